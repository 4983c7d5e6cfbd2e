/*
 * Signs a user in by sending user name, password and IMEI to the login endpoint in the background,
 * then reads loginStatus from the JSON reply on the main thread. An inactive or already-registered
 * status shows an error alert. Any other status replaces the stored user, stores the returned FTP
 * settings, opens MainActivity and closes the login screen.
 */
package in.calbelio.homebookingindia.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.HttpHandler;
import in.calbelio.homebookingindia.Models.FTPModel;
import in.calbelio.homebookingindia.Models.UserModel;
import in.calbelio.homebookingindia.R;
import in.calbelio.homebookingindia.UI.LoginActivity;
import in.calbelio.homebookingindia.UI.MainActivity;

import org.json.JSONObject;

public class LoginAPI extends AsyncTask<String, Void, String> {
    private Context context;
    private ProgressDialog progDailog;

    public LoginAPI(Context context) {
        this.context = context;
        // Replaces the shared G.HBIDB database handle, which onPostExecute then writes through.
        G.HBIDB = new Database(context);
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, context.getString(R.string.loading));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... data) {
        HttpHandler h = new HttpHandler();
        // Arguments must be user name, password and IMEI in that order; fewer than three throws
        // ArrayIndexOutOfBoundsException.
        String UserName = data[0];
        String Password = data[1];
        String IMEI = data[2];

        String url = context.getString(R.string.API_URL) + "User/UserLogin";
        url += "?UserName=" + Uri.encode(UserName);
        url += "&Password=" + Uri.encode(Password);
        url += "&IMEI=" + Uri.encode(IMEI);
        return h.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            JSONObject jObj = new JSONObject(result);
            String loginStatus = jObj.getString("loginStatus");
            if (loginStatus.equalsIgnoreCase(context.getString(R.string.loginstatus_inactive).toLowerCase())) {
                G.showAlertDialog(context, "Error", "Sorry! Incorrect user or password.", false);
            } else if (loginStatus.equalsIgnoreCase(context.getString(R.string.loginstatus_alreadyregistered).toLowerCase())) {
                G.showAlertDialog(context, "Error", "User Already Registered", false);
            } else {
                // Clearing the User table first leaves exactly one stored user after a successful
                // login.
                G.HBIDB.DoCommond("Delete From User");
                G.HBIDB.User_insertData(new UserModel(jObj.getString("uid"), jObj.getString("userName")));

                FTPModel ftpModel = new FTPModel();
                ftpModel.setHOST(jObj.getString("ftP_HOST"));
                ftpModel.setPORT(jObj.getString("ftP_PORT"));
                ftpModel.setUSER(jObj.getString("ftP_USER"));
                ftpModel.setPASS(jObj.getString("ftP_PASS"));
                G.HBIDB.FTP_insertData(ftpModel);

                // MainActivity starts before the LoginActivity cast; if the context is another
                // type, the ClassCastException lands in the catch below.
                context.startActivity(new Intent(context, MainActivity.class));
                ((LoginActivity) context).finish();
            }
        } catch (Exception ex) {
            // A malformed reply or a missing key such as uid makes the JSON calls throw; the
            // message is logged and shown as a toast instead.
            Log.d("jsondata", ex.getMessage());
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Placed after the try so the dialog closes on success, alerts and exceptions alike.
        progDailog.dismiss();
        this.cancel(true);
    }
}
