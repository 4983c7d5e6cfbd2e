/*
 * Checks, under Robolectric, the screen that splits one downloaded campaign's leads into New,
 * Followup and Overdue tabs. The open helper builds the launch intent from the first campaign in
 * the local database, runs the activity through setup, and then drains the main looper so that
 * work posted during start-up has run before any view is read. The row helper renders a single
 * adapter row on its own, so a test can read its text and colour without laying out the list. The
 * first test seeds four leads and checks which tab shows each one and how a tap hands a lead on.
 * The second checks what the screen does when the user comes back to it.
 */
package in.calbelio.homebookingindia;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.UI.LeadActivity;
import in.calbelio.homebookingindia.UI.LeadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a campaign's leads under its New, Followup and Overdue tabs. */
@RunWith(RobolectricTestRunner.class)
public class LeadListActivityTest {

    private ActivityController<LeadListActivity> open(Database db) {
        // Index 0 is used, so the database must hold at least one campaign or get(0) throws. With
        // these fixtures, that campaign's title is expected to be Green Park.
        Campaign_Lead_Model campaign = db.getCampaign_ProjectData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeadListActivity.class);
        // The campaign is passed under the key "campaignleadmodel". Leads come back out of started
        // intents through getSerializableExtra.
        intent.putExtra("campaignleadmodel", campaign);
        ActivityController<LeadListActivity> controller = Robolectric.buildActivity(LeadListActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static TextView row(ListView list, int position, int id) {
        // Passing null as the convertView makes the adapter inflate a fresh row for that position,
        // whatever the ListView has laid out itself. The cast assumes the id names a TextView in
        // the row layout.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void eachTabListsItsLeadsInItsColour() {
        Database db = Fixtures.downloaded();
        // Each lead is given as id, name, status and follow-up date. Status 0 with no date is
        // expected only on New, status 1 two days ahead only on Followup, and status 3 two days
        // back only on Overdue. L4, with status 2 and no date, is expected on no tab, which is why
        // each list counts exactly one.
        Fixtures.lead(db, "L1", "Meena", "0", "");
        Fixtures.lead(db, "L2", "Arjun", "1", Fixtures.days(2));
        Fixtures.lead(db, "L3", "Kiran", "3", Fixtures.days(-2));
        Fixtures.lead(db, "L4", "Dev", "2", "");
        LeadListActivity activity = open(db).get();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Followup", tabs.getTabAt(1).getText().toString());
        assertEquals("Green Park", activity.getSupportActionBar().getTitle().toString());

        ListView fresh = activity.findViewById(R.id.leadlistnew);
        assertEquals(1, fresh.getAdapter().getCount());
        assertEquals("Meena", row(fresh, 0, R.id.txtLeadName).getText().toString());

        ListView followup = activity.findViewById(R.id.leadlistfollowup);
        assertEquals(1, followup.getAdapter().getCount());
        TextView arjun = row(followup, 0, R.id.txtLeadStatus);
        assertEquals("Interested", arjun.getText().toString());
        // In the Followup list, the status text "Interested" is expected to be drawn in the blue
        // colour resource.
        assertEquals(activity.getResources().getColor(R.color.colorBlue), arjun.getCurrentTextColor());

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Overdue is page index 2, the third tab. Idling lets the page change finish before the
        // overdue list is looked up.
        ShadowLooper.idleMainLooper();
        ListView overdue = activity.findViewById(R.id.leadlistoverdue);
        assertEquals(1, overdue.getAdapter().getCount());
        TextView kiran = row(overdue, 0, R.id.txtLeadName);
        assertEquals("Kiran", kiran.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.colorRed), kiran.getCurrentTextColor());

        // A tap opens the lead with its tab's type.
        overdue.performItemClick(null, 0, 0);
        // getNextStartedActivity removes and returns the oldest intent that has not been read yet,
        // so this is the intent the tap on row 0 fired.
        Intent lead = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeadActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals("overdue", lead.getStringExtra("type"));
        assertEquals("L3", ((Campaign_Lead_Model) lead.getSerializableExtra("campaign_lead_model_select")).getLeadID());
    }

    @Test
    public void comingBackFromALeadRebuildsTheLists() {
        Database db = Fixtures.downloaded();
        Fixtures.lead(db, "L1", "Meena", "0", "");
        ActivityController<LeadListActivity> controller = open(db);
        // Pausing, stopping and then restarting drives onRestart, as when the user returns from
        // LeadActivity. The test expects the screen to finish itself and start a new
        // LeadListActivity in its place.
        controller.pause().stop().restart();
        assertTrue(controller.get().isFinishing());
        assertEquals(LeadListActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
