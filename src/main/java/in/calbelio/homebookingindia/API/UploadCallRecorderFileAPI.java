package in.calbelio.homebookingindia.API;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.FTPModel;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads one call recording from G.getPath to the FTP server stored at login, and answers
 * "status|FileName|CampaignID|ProjectID|LeadID", or null when the upload fails.
 */
public class UploadCallRecorderFileAPI extends AsyncTask<String, Void, String> {
    private TaskCompleted mCallback;
    private Context context;
    private ProgressDialog progDailog;
    private FTPModel ftpModel;

    public UploadCallRecorderFileAPI(Context context) {
        this.context = context;
        mCallback = (TaskCompleted) context;
    }

    @Override
    protected void onPreExecute() {
        progDailog = G.showProgressDialog(context, "Uploading Call Recording...");
        // Read here, on the main thread: the database is opened and closed by each call, so a read
        // from the background could find it closed under it.
        ftpModel = G.HBIDB.getFTPData();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String FileName = params[0];
        FTPClient ftpClient = new FTPClient();
        try {
            ftpClient.connect(ftpModel.getHOST(), Integer.parseInt(ftpModel.getPORT()));
            if (!ftpClient.login(ftpModel.getUSER(), ftpModel.getPASS())) {
                return null;
            }
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            InputStream in = new FileInputStream(new File(G.getPath(context), FileName));
            boolean stored = ftpClient.storeFile(FileName, in);
            in.close();
            ftpClient.logout();
            if (stored) {
                return "Success|" + FileName + "|" + params[1] + "|" + params[2] + "|" + params[3];
            }
        } catch (Exception e) {
            Log.e("UploadCallRecorder", "FTP upload failed: " + e.getMessage());
        } finally {
            try {
                if (ftpClient.isConnected()) {
                    ftpClient.disconnect();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        progDailog.dismiss();
        mCallback.onTaskComplete(result, G.SourceAPI_UploadCallRecorderFile);
        this.cancel(true);
    }
}
