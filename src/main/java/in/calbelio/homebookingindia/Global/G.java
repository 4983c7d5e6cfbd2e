/*
 * Shared static helpers used across the app. They cover fixed-pattern date formatters and the
 * functions that format the current time or a Calendar with them, a minute difference between a
 * stored timestamp and now, user lookups from the local Database, connectivity and device-id
 * checks, and ready-made toast, progress and alert dialogs. The formatters are single shared
 * instances and every date helper goes through them, so strings made by the database pattern are
 * what getDateMinuteDiff expects to parse. The methods keep no state of their own besides these
 * static fields.
 */
package in.calbelio.homebookingindia.Global;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import in.calbelio.homebookingindia.Models.UserModel;
import in.calbelio.homebookingindia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class G {

    //###### SIMPLE DATE FORMATTERS ###############################


    public static SimpleDateFormat display_edittext_dateFormatter = new SimpleDateFormat(
            "dd-MMM-yyyy HH:mm", Locale.US
    );

    public static SimpleDateFormat display_dateFormatter = new SimpleDateFormat(
            "dd-MMM-yyyy HH:mm", Locale.US
    );

    /**
     * Storage format with seconds and a 24-hour clock, used by Insert_DateFormat, getDateTime,
     * getDatabaseDateTime and getDateMinuteDiff.
     */
    public static SimpleDateFormat database_dateFormatter = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US
    );

    /**
     * Digits only with no separators, so the result can go straight into a file name.
     */
    public static SimpleDateFormat file_dateFormatter = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.US
    );

    public static String strMaxChar = "00";

    public static String SourceAPI_AccountsAPI = "AccountsAPI";
    public static String SourceAPI_AttendanceAPI = "AttendanceAPI";
    public static String SourceAPI_LeadAPI = "LeadAPI";
    public static String SourceAPI_SubLeadStatusAPI = "SubLeadStatusAPI";
    public static String SourceAPI_UpdateLeadAPI = "UpdateLeadAPI";
    public static String SourceAPI_UploadCallRecorderFile = "UploadCallRecorderFileAPI";
    public static String SourceAPI_LeadStatusAPI = "LeadStatusAPI";

    public static Database HBIDB;

    public static String Insert_DateFormat(
            Calendar cal
    ) {
        return database_dateFormatter.format(cal.getTime());
    }

    public static String Display_Edittext_DateFormat(
            Calendar cal
    ) {
        return display_edittext_dateFormatter.format(cal.getTime());
    }

    public static String getDateTime() {
        return database_dateFormatter.format(Calendar.getInstance().getTime());
    }

    public static String getForFileDateTime() {
        return file_dateFormatter.format(Calendar.getInstance().getTime());
    }

    /**
     * The result is positive when sDate is in the future and negative when it is past. The current
     * time is formatted and parsed back first so both sides have whole-second precision.
     * TimeUnit.convert truncates toward zero, so 150 seconds ahead gives 2 and 59 seconds behind
     * gives 0. An sDate that can't be parsed is caught, printed and returns 0, the same as no
     * difference.
     */
    public static long getDateMinuteDiff(String sDate) {
        long minute = 0;
        try {
            Date FollowupDate = database_dateFormatter.parse(sDate);
            Date CurrentDate = database_dateFormatter.parse(G.getDatabaseDateTime());

            long diff = FollowupDate.getTime() - CurrentDate.getTime();
            minute = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minute;
    }

    public static String getDatabaseDateTime() {
        return database_dateFormatter.format(Calendar.getInstance().getTime());
    }

    /**
     * Returns the app-specific Music directory on external storage, which is removed along with
     * the app.
     */
    public static String getPath(Context aContext){
        return aContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
    }


    public static void Toast(Context aContext,String msg){
        Toast.makeText(aContext, msg, Toast.LENGTH_LONG).show();
    }

    public static String IMEINumber(Context aContext){
        String deviceID = "";

        // getDeviceId needs READ_PHONE_STATE to have been granted; without it no id is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(aContext, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            return deviceID;
        }

        TelephonyManager tm = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
        deviceID = tm.getDeviceId();

        return  deviceID;
    }

    /**
     * The dialog can't be cancelled, so the spinner stays up until the caller dismisses the
     * returned dialog.
     */
    public static ProgressDialog showProgressDialog(Context aContext, String aMessage) {

        ProgressDialog progressdialog = new ProgressDialog(aContext);

        progressdialog.setMessage(aMessage);
        progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdialog.setCancelable(false);
        progressdialog.show();
        return progressdialog;
    }

    public static void showAlertDialog(Context aContext,String aTitle,String aMessage, Boolean aIsSuccess) {
        AlertDialog alertDialog = new AlertDialog.Builder(aContext).create();
        alertDialog.setTitle(aTitle);
        alertDialog.setMessage(aMessage);
        alertDialog.setIcon(aIsSuccess ? R.drawable.success : R.drawable.fail);
        // The empty handler only lets the dialog close, which AlertDialog buttons do on click
        // anyway.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        alertDialog.show();
    }

    /**
     * Returns the first stored user's ID, or an empty string when there is no user row.
     */
    public static  String UserID(Database aDatabase){
        ArrayList<UserModel> list_user_data = aDatabase.getUserData();

        if(list_user_data.size()>0){
            return list_user_data.get(0).getID();
        }
        else{
            return "";
        }
    }

    /**
     * Uses the same first-row rule as UserID and returns the user name, or an empty string.
     */
    public static  String UserName(Database aDatabase){
        ArrayList<UserModel> list_user_data = aDatabase.getUserData();

        if(list_user_data.size()>0){
            return list_user_data.get(0).getUserName();
        }
        else{
            return "";
        }
    }

    /**
     * Only an active Wi-Fi or mobile network counts; any other network type, or no active network
     * at all, gives false.
     */
    public static boolean CheckInternet(Context aContext) {
        boolean IsConnect = false;
        ConnectivityManager cm = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                IsConnect = true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to the mobile provider's data plan
                IsConnect = true;
            }
        } else {
            IsConnect = false;
        }
        return IsConnect;
    }


}
