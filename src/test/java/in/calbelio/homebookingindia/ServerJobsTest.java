/*
 * Runs sign-in, download, upload, sign-out and the drawer's offline checks end to end. Each test
 * gets a SalesServer started in-process from stubs/seed.json, and call recordings land in a new
 * temporary folder. The results of server calls are polled for with Fixtures.waitFor instead of
 * being read straight after the click. Helpers split the steps: signIn fills and submits the login
 * form for a given device id, answer waits for the alert that follows the progress dialog, opened
 * scans the started intents for a screen, and drawer fires a navigation item. signedIn combines
 * them to reach MainActivity as user 7.
 */
package in.calbelio.homebookingindia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.Campaign_Lead_CallRecorder_Model;
import in.calbelio.homebookingindia.Models.UserModel;
import in.calbelio.homebookingindia.UI.LoginActivity;
import in.calbelio.homebookingindia.UI.MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import salesserver.SalesServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 3, 7 and 8 (sign in, download, upload, sign out) against the sales server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so uploads from one
     * test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SalesServer server;
    private File uploads;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // SalesServer makes this folder the FTP user's home directory. Uploaded recordings
        // therefore appear here, where the upload test reads them back.
        uploads = folder.newFolder("ftp");
        // The seed path is relative to the working directory, so the tests must run from the
        // project root. HTTP_PORT is the port in the app's API_URL, which lets the app reach this
        // server.
        server = new SalesServer(new File("stubs/seed.json")).start(SalesServer.HTTP_PORT, uploads);
        Fixtures.phone();
    }

    @After
    public void tearDown() {
        // Stopping both servers frees their ports, so the next test's start can bind them again.
        server.stop();
    }

    private LoginActivity signIn(String device, String user, String password) {
        // Sets the id that the TelephonyManager shadow reports before the login screen is built.
        // device-A and device-B are how the tests tell two phones apart for the server's
        // one-device-per-user rule.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        // The click runs the form checks first. The request to the server happens only if they
        // pass.
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    private static String alert() {
        // Reads the message of the last AlertDialog shown anywhere in the app, not only in one
        // activity.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Whether the activity has started that screen in its own place (the permission request aside). */
    private static boolean opened(Activity activity, Class<?> screen) {
        // Idling first runs anything posted to the main thread, such as a startActivity that
        // follows the server's answer.
        ShadowLooper.idleMainLooper();
        // Each call removes one intent, so the loop empties the queue. Intents without a
        // component, such as the permission request, are skipped.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                // The result is true only when the screen was started and this activity is
                // finishing, meaning it replaced itself rather than staying underneath.
                return activity.isFinishing();
            }
        }
        return false;
    }

    /** The message of the alert that the server's answer brings, once the progress dialog is gone. */
    private static String answer() throws InterruptedException {
        // ProgressDialog is a subclass of AlertDialog, so without this check the progress dialog
        // would count as the answer.
        Fixtures.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return alert();
    }

    /**
     * performIdentifierAction fires the menu item as a tap would, without the drawer being opened.
     */
    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Signed in as user 7 on device-A with the stand-in's FTP settings, then MainActivity. */
    private MainActivity signedIn() throws Exception {
        LoginActivity login = signIn("device-A", "asha@example.com", "asha123");
        Fixtures.waitFor(() -> opened(login, MainActivity.class));
        // A new MainActivity is built only after the login screen has handed over to it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void signInStoresTheUserAndFtpSettingsAndOpensMain() throws Exception {
        LoginActivity login = signIn("device-A", "asha@example.com", "asha123");
        // It asks for what the phone has not granted yet, and only that.
        List<String> asked = Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CALL_PHONE));
        // The test expects READ_PHONE_STATE to be granted already and CALL_PHONE not, so only
        // CALL_PHONE is requested.
        assertFalse(asked.contains(Manifest.permission.READ_PHONE_STATE));
        Fixtures.waitFor(() -> opened(login, MainActivity.class));
        Database db = Fixtures.db();
        // 7 is the uid the server returns for this user. 2121 and "recordings" are the port and
        // user name from the seed's ftp block, which login returns and the app stores.
        assertEquals("7", G.UserID(db));
        assertEquals("2121", db.getFTPData().getPORT());
        assertEquals("recordings", db.getFTPData().getUSER());
    }

    @Test
    public void signInRefusalsShowTheirAlerts() throws Exception {
        LoginActivity wrong = signIn("device-A", "asha@example.com", "nope");
        // A wrong password makes the server answer Inactive, and the app shows this alert and
        // stays on the login screen.
        assertEquals("Sorry! Incorrect user or password.", answer());
        assertFalse(opened(wrong, MainActivity.class));

        // Ravi's password holds a space, &, #, + and %, and reaches the server whole.
        LoginActivity first = signIn("device-A", "ravi@example.com", "ravi 1&2#3+%");
        Fixtures.waitFor(() -> opened(first, MainActivity.class));
        // Clearing the alerts makes answer() wait for the second sign-in's alert instead of an
        // earlier one.
        ShadowAlertDialog.reset();
        LoginActivity other = signIn("device-B", "ravi@example.com", "ravi 1&2#3+%");
        // The user is still bound to device-A, so the same user signing in from device-B gets
        // AlreadyRegistered.
        assertEquals("User Already Registered", answer());
        assertFalse(opened(other, MainActivity.class));
    }

    @Test
    public void signInWithoutThePhonePermissionStillSignsIn() throws Exception {
        // As on the phone, the device id is refused to an app without READ_PHONE_STATE.
        shadowOf((Application) app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the app-level denial and the telephony shadow's flag are set, so reading the device
        // id fails as it would without the permission.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        LoginActivity login = signIn("device-A", "asha@example.com", "asha123");
        Fixtures.waitFor(() -> opened(login, MainActivity.class));
    }

    @Test
    public void signInChecksTheFormAndTheConnectionFirst() {
        // "asha" has no @ and is expected to fail the user-name check.
        LoginActivity bad = signIn("device-A", "asha", "asha123");
        assertEquals(app.getString(R.string.error_msg_username),
                ((TextInputLayout) bad.findViewById(R.id.inputLayoutUserName)).getError().toString());
        // A password of two spaces is expected to count as blank.
        LoginActivity blank = signIn("device-A", "asha@example.com", "  ");
        assertEquals(app.getString(R.string.error_msg_password),
                ((TextInputLayout) blank.findViewById(R.id.inputLayoutPassward)).getError().toString());
        // No dialog at all shows that neither invalid form got as far as the progress dialog or
        // the server.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A null active network is how the ConnectivityManager shadow reports that there is no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity offline = signIn("device-A", "asha@example.com", "asha123");
        assertEquals(View.GONE, offline.findViewById(R.id.llloginform).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.llnointernetconnection).getVisibility());
        assertEquals(app.getString(R.string.alertbox_nointernet_message), alert());
        assertFalse(opened(offline, MainActivity.class));
    }

    @Test
    public void downloadAfterCheckInStoresStatusesAccountsAndTheUsersLeads() throws Exception {
        Database db = Fixtures.db();
        // Stores user 7 locally without signing in, so the drawer's download has a user.
        db.User_insertData(new UserModel("7", "asha@example.com"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer(main, R.id.nav_downloaddata);
        assertEquals("Please Check-In to download data", alert());
        // Before check-in, download is refused and no lead is stored.
        assertEquals(0, db.getAll_Lead_Data().size());

        main.findViewById(R.id.btnCheckinout).performClick();
        drawer(main, R.id.nav_downloaddata);
        // The "Data Sync" toast marks the end of the download.
        Fixtures.waitFor(() -> "Data Sync".equals(ShadowToast.getTextOfLatestToast()));
        // The expected counts follow from the seed as served: three statuses, two sub-statuses
        // under status 1, two accounts, and user 7's three leads spread over two campaign
        // projects, two of which are New in C1/P1.
        assertEquals(3, db.getLeadStatusData_List().size());
        assertEquals(2, db.getSubLeadStatusData_List("1").size());
        assertEquals(2, db.getAccountsData().size());
        assertEquals(3, db.getAll_Lead_Data().size());
        assertEquals(2, db.getCampaign_ProjectData().size());
        assertEquals(2, db.getCampaign_Lead_Data("C1", "P1", "New").size());
    }

    @Test
    public void uploadAfterCheckOutSendsAttendanceLeadsAndRecordings() throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.btnCheckinout).performClick();
        drawer(main, R.id.nav_uploaddata);
        // While the day is still open, upload is refused.
        assertEquals("Please Check-Out to upload data", alert());

        drawer(main, R.id.nav_downloaddata);
        Fixtures.waitFor(() -> "Data Sync".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the download's toast makes the later wait detect the upload's own "Data Sync".
        ShadowToast.reset();
        Database db = Fixtures.db();
        String followup = Fixtures.days(1);
        // Status 1, sub-status 11, a follow-up for tomorrow and the new AccountID 8 hand L1 to
        // user 8. The & and + in the remarks show at the end whether the text survives query
        // encoding.
        db.DoCommond("Update Campaign_Lead Set LeadStatusID='1', SubLeadStatusID='11', Followup='" + followup
                + "', Remarks='Site visit on Sunday & 2+1 BHK', AccountID='8' Where LeadID='L1'");
        Campaign_Lead_CallRecorder_Model recording = new Campaign_Lead_CallRecorder_Model();
        recording.setCampaignID("C1");
        recording.setProjectID("P1");
        recording.setLeadID("L1");
        recording.setMobileNo("9876500001");
        recording.setCallDateTime(G.getDatabaseDateTime());
        recording.setFileName("call-L1.amr");
        recording.setOutgoingIncoming("Outgoing");
        db.Campaign_Lead_CallRecorder_insertData(recording);
        byte[] sound = "not really sound".getBytes(StandardCharsets.UTF_8);
        // The file is written under the name stored in the recording row, in the folder G.getPath
        // gives, so the upload can find it. The bytes do not need to be real audio.
        Files.write(new File(G.getPath(app), "call-L1.amr").toPath(), sound);

        main.findViewById(R.id.btnCheckinout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Check-out is confirmed with OK before upload, because upload is refused while a day is
        // open.
        ShadowLooper.idleMainLooper();
        drawer(main, R.id.nav_uploaddata);
        Fixtures.waitFor(() -> "Data Sync".equals(ShadowToast.getTextOfLatestToast()));

        // After a successful upload, the local attendance, lead and recording tables are all
        // expected to be empty.
        assertEquals(0, db.getAttendanceData().size());
        assertEquals(0, db.getAll_Lead_Data().size());
        assertEquals(0, db.getCampaign_Lead_CallRecorder_List("C1", "P1", "L1").size());
        assertEquals(1, server.attendance().size());
        // The file received over FTP must match the written bytes exactly.
        assertArrayEquals(sound, Files.readAllBytes(new File(uploads, "call-L1.amr").toPath()));
        // The lead went to Ravi's account with its outcome, whole.
        JSONArray ravis = new JSONArray(new Scanner(new URL(app.getString(R.string.API_URL) + "Lead/GetLead?UserID=8")
                .openStream(), "UTF-8").useDelimiter("\\A").next());
        String l1 = ravis.toString();
        // The server keeps the recording file names it receives, split on | from CallRecorderData,
        // so call-L1.amr shows up in the lead's JSON.
        assertTrue(l1, l1.contains("\"leadID\":\"L1\"") && l1.contains("\"followup\":\"" + followup + "\"")
                && l1.contains("Site visit on Sunday & 2+1 BHK") && l1.contains("call-L1.amr"));
    }

    @Test
    public void signOutFreesTheDeviceAndReturnsToSignIn() throws Exception {
        MainActivity main = signedIn();
        drawer(main, R.id.nav_logout);
        Fixtures.waitFor(() -> opened(main, LoginActivity.class));
        // After sign-out, the local user id is expected to be empty.
        assertEquals("", G.UserID(Fixtures.db()));

        // Sign-out freed the device binding, so device-B can now sign in as the same user, which
        // signInRefusalsShowTheirAlerts shows is refused otherwise.
        LoginActivity other = signIn("device-B", "asha@example.com", "asha123");
        Fixtures.waitFor(() -> opened(other, MainActivity.class));
    }

    @Test
    public void drawerItemsNeedAConnection() {
        Fixtures.db().User_insertData(new UserModel("7", "asha@example.com"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int item : new int[]{R.id.nav_uploaddata, R.id.nav_logout}) {
            // Clearing the alerts makes alert() read this item's dialog rather than the last
            // item's.
            ShadowAlertDialog.reset();
            drawer(main, item);
            assertEquals(app.getString(R.string.alertbox_nointernet_message), alert());
        }
        // Download is tried only after check-in, so the missing connection, not the check-in rule,
        // is what refuses it.
        main.findViewById(R.id.btnCheckinout).performClick();
        ShadowAlertDialog.reset();
        drawer(main, R.id.nav_downloaddata);
        assertEquals(app.getString(R.string.alertbox_nointernet_message), alert());
        // Nothing may be stored when download is refused for lack of a connection.
        assertEquals(0, Fixtures.db().getAll_Lead_Data().size());
    }
}
