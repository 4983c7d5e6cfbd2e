package in.calbelio.homebookingindia;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.UI.LeadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5 (record a call's outcome) and job 6 (call a lead), on LeadActivity. */
@RunWith(RobolectricTestRunner.class)
public class LeadActivityTest {
    private Database db;

    @Before
    public void setUp() {
        db = Fixtures.downloaded();
    }

    private LeadActivity open(String filter, String type) {
        Campaign_Lead_Model lead = db.getCampaign_Lead_Data("C1", "P1", filter).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadActivity.class);
        intent.putExtra("campaign_lead_model_select", lead);
        intent.putExtra("type", type);
        LeadActivity activity = Robolectric.buildActivity(LeadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void pick(LeadActivity activity, int group, int id) {
        ((RadioGroup) ((RelativeLayout) activity.findViewById(group)).getChildAt(0)).check(id);
    }

    private static String alert() {
        ShadowLooper.idleMainLooper();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private Campaign_Lead_Model stored(String leadID) {
        return db.Check_Campaign_Lead_Data("C1", "P1", leadID).get(0);
    }

    @Test
    public void saveStoresTheOutcomeOnTheLead() {
        Fixtures.lead(db, "L1", "Meena", "0", "");
        LeadActivity activity = open("New", "new");
        assertEquals("Meena", ((TextView) activity.findViewById(R.id.txtLeadName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lllastcallleadstatus).getVisibility());

        pick(activity, R.id.rlLeadStatus_RB, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llfollowup).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llsubleadstatus).getVisibility());
        pick(activity, R.id.rlSubLeadStatus_RB, 11);
        ((Spinner) activity.findViewById(R.id.spFollowup)).setSelection(3); // Tomorrow
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.txtReamrks)).setText("Wants a 2BHK, call o'clock 6");
        ((Spinner) activity.findViewById(R.id.spAssignTo)).setSelection(1); // Ravi
        activity.findViewById(R.id.btnsave).performClick();

        assertTrue(activity.isFinishing());
        Campaign_Lead_Model saved = stored("L1");
        assertEquals("1", saved.getLeadStatusID());
        assertEquals("11", saved.getSubLeadStatusID());
        assertEquals("Wants a 2BHK, call o'clock 6", saved.getRemarks());
        assertEquals("8", saved.getAccountID());
        assertEquals(Fixtures.days(1).substring(0, 16), saved.getFollowup().substring(0, 16));
    }

    @Test
    public void eachMissingChoiceGivesItsAlertAndSavesNothing() {
        Fixtures.lead(db, "L1", "Meena", "0", "");
        LeadActivity activity = open("New", "new");
        View save = activity.findViewById(R.id.btnsave);

        save.performClick();
        assertEquals("Please Select Lead Status", alert());
        pick(activity, R.id.rlLeadStatus_RB, 1);
        save.performClick();
        assertEquals("Please Select Sub Lead Status", alert());
        pick(activity, R.id.rlSubLeadStatus_RB, 11);
        save.performClick();
        assertEquals("Please chose date & time", alert());

        assertFalse(activity.isFinishing());
        assertEquals("0", stored("L1").getLeadStatusID());

        // Cancel leaves without saving.
        activity.findViewById(R.id.btncancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("0", stored("L1").getLeadStatusID());
    }

    @Test
    public void saveStoresTheStatusAndFollowupThatAreShown() throws Exception {
        Fixtures.lead(db, "L1", "Meena", "0", "");
        LeadActivity activity = open("New", "new");
        pick(activity, R.id.rlLeadStatus_RB, 1);
        pick(activity, R.id.rlSubLeadStatus_RB, 11);
        pick(activity, R.id.rlLeadStatus_RB, 3); // Call Back has no sub-statuses
        ((Spinner) activity.findViewById(R.id.spFollowup)).setSelection(1); // After 10 minutes
        ShadowLooper.idleMainLooper();
        EditText followup = activity.findViewById(R.id.txtFollowup_DateTime);
        String shown = followup.getText().toString();
        // A date is picked, then the time picker is cancelled: the field keeps its time.
        followup.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 11, 25);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, followup.getText().toString());
        activity.findViewById(R.id.btnsave).performClick();

        Campaign_Lead_Model saved = stored("L1");
        assertEquals("3", saved.getLeadStatusID());
        assertEquals("0", saved.getSubLeadStatusID());
        assertEquals(G.Insert_DateFormat(calendarOf(shown)), saved.getFollowup());
    }

    private static Calendar calendarOf(String shown) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(G.display_edittext_dateFormatter.parse(shown));
        return c;
    }

    @Test
    public void saveAndNextWalksTheSameTab() {
        Fixtures.lead(db, "L3", "Kiran", "3", Fixtures.days(-2));
        Fixtures.lead(db, "L5", "Zoya", "3", Fixtures.days(-1));
        LeadActivity activity = open("Overdue", "overdue");
        TextView last = activity.findViewById(R.id.txtLastCallLeadStatus);
        assertEquals("Last Call Status: Call Back", last.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorRed), last.getCurrentTextColor());

        pick(activity, R.id.rlLeadStatus_RB, 2); // Not Interested: no follow-up, no sub-status
        assertEquals(View.GONE, activity.findViewById(R.id.llfollowup).getVisibility());
        activity.findViewById(R.id.btnSaveandNext).performClick();

        assertEquals("2", stored("L3").getLeadStatusID());
        assertEquals("", stored("L3").getFollowup());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("overdue", next.getStringExtra("type"));
        assertEquals("L5", ((Campaign_Lead_Model) next.getSerializableExtra("campaign_lead_model_select")).getLeadID());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheNumberCallsOnlyWithCallPhoneGranted() {
        Fixtures.lead(db, "L1", "Meena", "0", "");
        LeadActivity activity = open("New", "new");
        assertEquals(View.GONE, activity.findViewById(R.id.txtCallPhone2).getVisibility());

        activity.findViewById(R.id.txtCallPhone1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.txtCallPhone1).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:98765L1", call.getDataString());
    }
}
