/*
 * Uploads one attendance record as query parameters on a single request URL, built in the
 * background while a fixed "Uploading Attendance..." dialog is shown. The record holds check-in
 * and check-out coordinates, mock-location flags, battery levels and times. The server's raw reply
 * goes back to the creating context through TaskCompleted, tagged G.SourceAPI_AttendanceAPI.
 */
package in.calbelio.homebookingindia.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.HttpHandler;
import in.calbelio.homebookingindia.R;

public class AttendanceAPI extends AsyncTask<String, Void, String> {
    private TaskCompleted mCallback;
    private Context context;
    private ProgressDialog progDailog;

    public AttendanceAPI(Context context) {
        this.context = context;
        // Requires the context to implement TaskCompleted; otherwise construction throws
        // ClassCastException.
        mCallback = (TaskCompleted) context;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, "Uploading Attendance...");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpHandler h = new HttpHandler();

        // Expects exactly twelve strings in this order: attendance ID, account ID, check-in
        // latitude, longitude, mock flag and battery, the same four for check-out, then check-in
        // and check-out times. Fewer throws ArrayIndexOutOfBoundsException, and a null coordinate
        // throws NullPointerException on length().
        String MAttendanceID = params[0];
        String AccountID = params[1];
        String Checkin_Latitude = params[2];
        // An empty coordinate is sent as "0", so a missing fix gives Checkin_Latitude=0 rather
        // than an empty parameter; other empty values go out empty.
        if (Checkin_Latitude.length() == 0) {
            Checkin_Latitude = "0";
        }
        String Checkin_Longitude = params[3];
        if (Checkin_Longitude.length() == 0) {
            Checkin_Longitude = "0";
        }
        String Checkin_MockSettingsON = params[4];
        String Checkin_BatteryLevel = params[5];
        String Checkout_Latitude = params[6];
        if (Checkout_Latitude.length() == 0) {
            Checkout_Latitude = "0";
        }
        String Checkout_Longitude = params[7];
        if (Checkout_Longitude.length() == 0) {
            Checkout_Longitude = "0";
        }
        String Checkout_MockSettingsON = params[8];
        String Checkout_BatteryLevel = params[9];
        String Checkin = params[10];
        String Checkout = params[11];

        String url = context.getString(R.string.API_URL) + "Attendance/AddAttendanceData";
        // Each value is percent-encoded with Uri.encode, so a time such as 09:30 travels as
        // 09%3A30 and a space as %20.
        url += "?MAttendanceID=" + Uri.encode(MAttendanceID);
        url += "&AccountID=" + Uri.encode(AccountID);
        url += "&Checkin_Latitude=" + Uri.encode(Checkin_Latitude);
        url += "&Checkin_Longitude=" + Uri.encode(Checkin_Longitude);
        url += "&Checkin_MockSettingsON=" + Uri.encode(Checkin_MockSettingsON);
        url += "&Checkin_BatteryLevel=" + Uri.encode(Checkin_BatteryLevel);
        url += "&Checkout_Latitude=" + Uri.encode(Checkout_Latitude);
        url += "&Checkout_Longitude=" + Uri.encode(Checkout_Longitude);
        url += "&Checkout_MockSettingsON=" + Uri.encode(Checkout_MockSettingsON);
        url += "&Checkout_BatteryLevel=" + Uri.encode(Checkout_BatteryLevel);
        url += "&Checkin=" + Uri.encode(Checkin);
        url += "&Checkout=" + Uri.encode(Checkout);
        return h.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {
        progDailog.dismiss();
        mCallback.onTaskComplete(result, G.SourceAPI_AttendanceAPI);
        this.cancel(true);
    }
}
