/*
 * Requests the leads for one user in the background while a progress dialog is shown. It then
 * passes the raw response to the creating context via TaskCompleted, tagged G.SourceAPI_LeadAPI.
 */
package in.calbelio.homebookingindia.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.HttpHandler;
import in.calbelio.homebookingindia.R;

public class LeadAPI extends AsyncTask<String, Void, String> {
    private TaskCompleted mCallback;
    private Context context;
    private ProgressDialog progDailog;

    public LeadAPI(Context context) {
        this.context = context;
        // Construction fails with ClassCastException unless the context implements TaskCompleted.
        mCallback = (TaskCompleted) context;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, context.getString(R.string.loading));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... data) {
        HttpHandler h = new HttpHandler();
        // Takes the user ID as the first argument; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String UserID = data[0];

        String url = context.getString(R.string.API_URL) + "Lead/GetLead";
        url += "?UserID=" + Uri.encode(UserID);
        return h.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {
        progDailog.dismiss();
        mCallback.onTaskComplete(result, G.SourceAPI_LeadAPI);
        this.cancel(true);
    }
}
