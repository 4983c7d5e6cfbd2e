package in.calbelio.homebookingindia;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.AccountsModel;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.Models.LeadStatusModel;
import in.calbelio.homebookingindia.Models.SubLeadStatusModel;
import in.calbelio.homebookingindia.Models.UserModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test data put in through Database's own methods, as a sign-in and a download would. */
final class Fixtures {
    static final String USER_ID = "7";

    static Database db() {
        return new Database(RuntimeEnvironment.getApplication());
    }

    /** The phone as a salesperson has it: permissions granted, mock locations off. */
    static void phone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, "0");
    }

    /** A signed-in user, the accounts, and statuses: 1 and 3 want a follow-up, 1 has sub-statuses. */
    static Database downloaded() {
        Database db = db();
        db.User_insertData(new UserModel(USER_ID, "asha@example.com"));
        db.Accounts_insertData(new AccountsModel(USER_ID, "Asha"));
        db.Accounts_insertData(new AccountsModel("8", "Ravi"));
        status(db, "1", "Interested", "1");
        status(db, "2", "Not Interested", "0");
        status(db, "3", "Call Back", "1");
        SubLeadStatusModel sub = new SubLeadStatusModel();
        sub.setID("11");
        sub.setSubLeadStatusName("Site visit");
        sub.setLeadStatusID("1");
        db.SubLeadStatus_insertData(sub);
        return db;
    }

    private static void status(Database db, String id, String name, String followup) {
        LeadStatusModel model = new LeadStatusModel();
        model.setID(id);
        model.setLeadStatusName(name);
        model.setFollowup(followup);
        db.LeadStatus_insertData(model);
    }

    static Campaign_Lead_Model lead(Database db, String leadID, String name, String statusID, String followup) {
        Campaign_Lead_Model lead = new Campaign_Lead_Model();
        lead.setCampaignID("C1");
        lead.setProjectID("P1");
        lead.setLeadID(leadID);
        lead.setCampaignName("Diwali Offer");
        lead.setProjectName("Green Park");
        lead.setLeadName(name);
        lead.setMobileNo("98765" + leadID);
        lead.setMobileNo_2("");
        lead.setAccountID(USER_ID);
        lead.setLeadStatusID(statusID);
        lead.setSubLeadStatusID("0");
        lead.setFollowup(followup);
        lead.setRemarks("");
        db.Campaign_Lead_insertData(lead);
        return lead;
    }

    /** A follow-up time this many days from now, in the database's format. */
    static String days(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return G.Insert_DateFormat(cal);
    }

    /** Runs the main looper until the condition holds, while AsyncTasks work on their own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        fail("timed out");
    }
}
