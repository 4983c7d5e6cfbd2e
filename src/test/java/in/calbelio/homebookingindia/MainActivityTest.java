/*
 * Drives the home screen's check-in and check-out button against the local attendance table, and
 * the campaign card grid that is shown while a day is open. setUp prepares the phone through
 * Fixtures.phone, stores the downloaded fixture data and seeds three leads, one for each tab. Each
 * test therefore starts with one campaign and no open attendance row. openToday asks the database
 * for today's rows that are still open. batteryReceivers counts the application's receivers for
 * battery broadcasts. The tests use these two helpers to read state that the screen keeps outside
 * its views.
 */
package in.calbelio.homebookingindia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Models.AttendanceModel;
import in.calbelio.homebookingindia.UI.LeadListActivity;
import in.calbelio.homebookingindia.UI.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 (check in and out) and the campaign grid of job 4, on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Database db;

    @Before
    public void setUp() {
        Fixtures.phone();
        db = Fixtures.downloaded();
        Fixtures.lead(db, "L1", "Meena", "0", "");
        Fixtures.lead(db, "L2", "Arjun", "1", Fixtures.days(2));
        Fixtures.lead(db, "L3", "Kiran", "3", Fixtures.days(-2));
    }

    private ArrayList<AttendanceModel> openToday() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added; month index 2 goes in as "3". All three
        // parts are passed unpadded, as plain numbers turned into strings.
        return db.Check_Todays_Checkin(String.valueOf(c.get(Calendar.YEAR)),
                String.valueOf(c.get(Calendar.MONTH) + 1), String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
    }

    @Test
    public void checkInShowsTheGridAndCheckOutClosesTheRowAfterConfirming() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = activity.findViewById(R.id.btnCheckinout);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals("Check-In", button.getText().toString());
        // Before check-in, the button offers Check-In and the grid takes no space at all.
        assertEquals(View.GONE, grid.getVisibility());

        button.performClick();
        ArrayList<AttendanceModel> open = openToday();
        assertEquals(1, open.size());
        assertEquals(Fixtures.USER_ID, open.get(0).getAccountID());
        // On this test phone, the mock-location flag is expected to be stored as "0".
        assertEquals("0", open.get(0).getCheckin_MockSettingsOn());
        assertEquals("Check-Out", button.getText().toString());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // The grid's card counts each of the campaign's tabs.
        grid.measure(0, 0);
        // A RecyclerView creates and binds its cards only during layout. Measuring it and laying
        // it out at 1080 by 1920 gives getChildAt(0) a card instead of null.
        grid.layout(0, 0, 1080, 1920);
        View card = grid.getChildAt(0);
        assertEquals("Green Park", ((TextView) card.findViewById(R.id.txtProjectName)).getText().toString());
        // Each count is 1 because setUp seeded exactly one lead for each tab.
        assertEquals("New (1)", ((TextView) card.findViewById(R.id.txtNew)).getText().toString());
        assertEquals("Followup (1)", ((TextView) card.findViewById(R.id.txtFollowup)).getText().toString());
        assertEquals("Overdue (1)", ((TextView) card.findViewById(R.id.txtOverdue)).getText().toString());

        // A tap on the card opens that campaign's lead list.
        card.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeadListActivity.class.getName(), next.getComponent().getClassName());

        // Check-out asks first: Cancel keeps the day open, OK closes it.
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is Cancel. Pressing it must leave the day open, and the next
        // assertion checks this.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, openToday().size());
        button.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, openToday().size());
        // The day's only row is expected to have a check-out time once OK is pressed.
        assertNotEquals("", db.getAttendanceData().get(0).getCheckOut());
        assertEquals("Check-In", button.getText().toString());
        assertEquals(View.GONE, grid.getVisibility());
    }

    private static long batteryReceivers() {
        // Counts registered receivers across the whole application whose filter includes
        // ACTION_BATTERY_CHANGED, not only those of one activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)).count();
    }

    @Test
    public void reopeningWhileCheckedInShowsCheckOutAndChecksOutWithFreshReadings() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().findViewById(R.id.btnCheckinout).performClick();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Check-Out", ((Button) again.findViewById(R.id.btnCheckinout)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.recycler_view).getVisibility());
        // The screen left behind lets go of its battery receiver.
        first.pause().stop().destroy();
        // Each screen registers a receiver. After the first screen is destroyed, exactly one is
        // expected to remain: the one held by the screen that is still open.
        assertEquals(1, batteryReceivers());

        // The level 55 sent here is what check-out is expected to store as the battery reading.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 55));
        ShadowLooper.idleMainLooper();
        // Midnight passes before the check-out is confirmed.
        db.DoCommond("Update Attendance Set Checkin='" + Fixtures.days(-1).substring(0, 10) + " 23:50:00'");
        again.findViewById(R.id.btnCheckinout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AttendanceModel row = db.getAttendanceData().get(0);
        assertNotEquals("", row.getCheckOut());
        assertEquals("55", row.getCheckout_BatteryLevel());
        assertEquals("Check-In", ((Button) again.findViewById(R.id.btnCheckinout)).getText().toString());
    }

    @Test
    public void everyCheckInIsKeptPastTheNinth() {
        // Eleven closed days are inserted, with i - 11 running from -11 to -1, and each row has
        // the same check-in and check-out. All eleven are expected back, not only the latest nine.
        for (int i = 0; i < 11; i++) {
            AttendanceModel day = new AttendanceModel();
            day.setAccountID(Fixtures.USER_ID);
            day.setCheckIn(Fixtures.days(i - 11));
            day.setCheckOut(Fixtures.days(i - 11));
            db.Attendance_insertData(day);
        }
        assertEquals(11, db.getAttendanceData().size());
    }

    @Test
    public void openingTheScreenClosesYesterdaysOpenRow() {
        AttendanceModel yesterday = new AttendanceModel();
        yesterday.setAccountID(Fixtures.USER_ID);
        yesterday.setCheckIn(Fixtures.days(-1));
        yesterday.setCheckOut("");
        // An empty check-out marks yesterday's row as still open.
        db.Attendance_insertData(yesterday);

        // Only setup is run. The open row from yesterday is expected to be closed while the screen
        // starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        String checkOut = db.getAttendanceData().get(0).getCheckOut();
        // The closing time is expected to carry today's date, compared on its first ten
        // characters.
        assertTrue(checkOut.startsWith(Fixtures.days(0).substring(0, 10)));
    }
}
