package in.calbelio.homebookingindia.API;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.HttpHandler;
import in.calbelio.homebookingindia.R;
import in.calbelio.homebookingindia.UI.LoginActivity;

/**
 * Signs the stored user out on the server, then clears the local user and returns to the login
 * screen in place of the calling activity.
 */
public class LogOutAPI extends AsyncTask<String, Void, String> {
    private Context context;
    private ProgressDialog progDailog;
    private String UserID;

    public LogOutAPI(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, context.getString(R.string.loading));
        // Read on the main thread, as the database is not shared with the background.
        UserID = G.UserID(G.HBIDB);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... data) {
        HttpHandler h = new HttpHandler();
        String url = context.getString(R.string.API_URL) + "User/UserLogOut";
        url += "?UserID=" + Uri.encode(UserID);
        return h.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {
        progDailog.dismiss();
        if (result == null) {
            G.showAlertDialog(context, "Error", "Logout failed, please try again.", false);
        } else {
            G.HBIDB.DoCommond("Delete From User");
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
        }
        this.cancel(true);
    }
}
