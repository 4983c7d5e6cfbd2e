/*
 * Fetches the sub lead status list from the Master endpoint in the background while a progress
 * dialog is shown. It then delivers the raw response to the creating context via TaskCompleted,
 * tagged G.SourceAPI_SubLeadStatusAPI.
 */
package in.calbelio.homebookingindia.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.HttpHandler;
import in.calbelio.homebookingindia.R;

public class SubLeadStatusAPI extends AsyncTask<String, Void, String> {
    private TaskCompleted mCallback;
    private Context context;
    private ProgressDialog progDailog;

    public SubLeadStatusAPI(Context context) {
        this.context = context;
        // Construction throws ClassCastException unless the context implements TaskCompleted.
        mCallback = (TaskCompleted) context;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, context.getString(R.string.loading));
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpHandler h = new HttpHandler();
        return h.makeServiceCall(context.getString(R.string.API_URL) + "Master/GetSubLeadStatus");
    }

    @Override
    protected void onPostExecute(String result) {
        // Executes on the main thread once the request returns, closing the dialog before the
        // callback runs.
        progDailog.dismiss();
        mCallback.onTaskComplete(result, G.SourceAPI_SubLeadStatusAPI);
        this.cancel(true);
    }
}
