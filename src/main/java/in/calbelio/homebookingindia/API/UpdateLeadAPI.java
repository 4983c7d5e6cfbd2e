package in.calbelio.homebookingindia.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.HttpHandler;
import in.calbelio.homebookingindia.R;

public class UpdateLeadAPI extends AsyncTask<String, Void, String> {
    private TaskCompleted mCallback;
    private Context context;
    private ProgressDialog progDailog;
    private int LeadUploadCount;

    public UpdateLeadAPI(Context context, int LeadUploadCount) {
        this.context = context;
        this.LeadUploadCount = LeadUploadCount;
        mCallback = (TaskCompleted) context;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, "Uploading Leads...");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        HttpHandler h = new HttpHandler();

        String url = context.getString(R.string.API_URL) + "Lead/UpdateLead";
        url += "?CampaignID=" + Uri.encode(params[0]);
        url += "&ProjectID=" + Uri.encode(params[1]);
        url += "&LeadID=" + Uri.encode(params[2]);
        url += "&LeadStatusID=" + Uri.encode(params[3]);
        url += "&SubLeadStatusID=" + Uri.encode(params[4]);
        url += "&Followup=" + Uri.encode(params[5]);
        url += "&Remarks=" + Uri.encode(params[6]);
        url += "&AccountID=" + Uri.encode(params[7]);
        url += "&CallRecorderData=" + Uri.encode(params[8]);
        url += "&LeadUploadCount=" + LeadUploadCount;
        return h.makeServiceCall(url);
    }

    @Override
    protected void onPostExecute(String result) {
        progDailog.dismiss();
        mCallback.onTaskComplete(result, G.SourceAPI_UpdateLeadAPI);
        this.cancel(true);
    }
}
