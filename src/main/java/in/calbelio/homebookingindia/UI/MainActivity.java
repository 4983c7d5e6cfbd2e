/*
 * Runs the home screen of a field app: a check-in/check-out button backed by the local Attendance
 * table, a drawer that downloads server data or uploads attendance and leads, and a two-column
 * grid of campaign rows read from the local database. A single fused-location fix fills Latitude,
 * Longitude and the mock flag, and a battery receiver fills BatteryLevel; these string fields are
 * the shared state written into attendance rows. Server tasks report back through onTaskComplete,
 * keyed by a source string, and each branch starts the next task. Download runs LeadStatus, then
 * SubLeadStatus, then Accounts, then Lead; upload sends attendance rows one at a time, then leads
 * one at a time, each lead's recordings before its local rows are removed.
 */
package in.calbelio.homebookingindia.UI;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import in.calbelio.homebookingindia.API.AccountsAPI;
import in.calbelio.homebookingindia.API.AttendanceAPI;
import in.calbelio.homebookingindia.API.LeadAPI;
import in.calbelio.homebookingindia.API.LeadStatusAPI;
import in.calbelio.homebookingindia.API.LogOutAPI;
import in.calbelio.homebookingindia.API.SubLeadStatusAPI;
import in.calbelio.homebookingindia.API.TaskCompleted;
import in.calbelio.homebookingindia.API.UpdateLeadAPI;
import in.calbelio.homebookingindia.API.UploadCallRecorderFileAPI;
import in.calbelio.homebookingindia.Adapter.Campaign_RecyclerView_Adapter;
import in.calbelio.homebookingindia.Adapter.RecyclerViewItemClickListener;
import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Global.RunTimePermission;
import in.calbelio.homebookingindia.Models.AccountsModel;
import in.calbelio.homebookingindia.Models.AttendanceModel;
import in.calbelio.homebookingindia.Models.Campaign_Lead_CallRecorder_Model;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.Models.LeadStatusModel;
import in.calbelio.homebookingindia.Models.SubLeadStatusModel;
import in.calbelio.homebookingindia.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements  TaskCompleted,  RecyclerViewItemClickListener {
    // Request code for resolving the location settings.
    private static final int REQUEST_PERMISSIONS_LOCATION_SETTINGS_REQUEST_CODE = 33;
    // The desired interval for location updates. Inexact. Updates may be more or less frequent.
    protected static long MIN_UPDATE_INTERVAL = 1000 * 30;
    /**
     * Created in InitializeComponent and null before that, which stopLocationUpdates guards
     * against.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Takes one fix and then stops, since its handler calls stopLocationUpdates once the
     * coordinates are stored.
     */
    LocationCallback mLocationCallback;
    /**
     * Built by checkForLocationRequest, which InitializeComponent calls before
     * checkForLocationSettings and callCurrentLocation, since both read it.
     */
    LocationRequest locationRequest;
    /**
     * Set only when callCurrentLocation has to ask for permission; otherwise it stays null.
     */
    private RunTimePermission runTimePermission;
    Location lastLocation = null;
    Location currentLocation = null;
    /**
     * The application context registers the battery receiver in InitializeComponent and
     * unregisters it in onDestroy, so both calls use the same context.
     */
    private Context mContext;
    /**
     * Latitude and Longitude stay empty until the first fix, so a check-in made before then stores
     * empty coordinates. MockSettingsON only ever moves from "0" to "1" within one instance.
     * BatteryLevel stays "0" until the receiver first fires.
     */
    String Latitude = "", Longitude = "", MockSettingsON = "0", BatteryLevel = "0";
    private ActionBar actionbar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    NavigationView navigationView;
    Toolbar toolbar;
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs right after registration
     * with the current value and again on each change.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The raw level is stored without scaling by EXTRA_SCALE; -1 marks an intent that
            // lacks the level extra.
            BatteryLevel = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        }
    };
    RecyclerView recyclerView;
    /**
     * onClick looks rows up here by adapter position, so this must be the same list the adapter
     * was given; RecyclerViewBind sets both together.
     */
    ArrayList<Campaign_Lead_Model> Campaign_Project_Data;
    FrameLayout flcheckinout;
    /**
     * Its label text is the only record of whether the user is checked in; the click handler
     * compares it with the two string resources.
     */
    Button btnCheckinout;
    /**
     * Created only when the screen opens with no check-in for today, and dismissed by the first
     * location fix; otherwise it stays null.
     */
    ProgressDialog progDailog;
    /**
     * Raised before each lead upload and passed to UpdateLeadAPI. It is never reset, so it counts
     * every lead sent by this instance, starting at 1.
     */
    int LeadUploadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Replaces the shared database handle kept in G on every creation. It must come before
        // InitializeComponent, which queries it at once.
        G.HBIDB = new Database(this);
        mContext = getApplicationContext();
        InitializeComponent();
        // Checked at creation and again by the location fix; the same flag goes into both check-in
        // and check-out.
        if (isMockSettingsON(this) == true) {
            MockSettingsON = "1";
        }
    }

    //To Refresh Activity
    public void onRestart() {
        // Returning to this screen finishes it and starts a fresh copy with the same intent, so
        // InitializeComponent rebuilds the button state, grid and location fix from the database.
        // The old instance unregisters its receiver in onDestroy.
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the drawer toggle adjust its indicator to the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location request's answer goes to the listener, which retries after a grant.
        if (runTimePermission != null) {
            runTimePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the screen in the not-checked-in state. Characters 6 and 7 of the check-in string are
     * greyed and bolded (end index 8 is exclusive), a 60×60 pixel icon is set, the check-in colour
     * is applied and the grid is hidden. The string must be at least 8 characters long or setSpan
     * throws.
     */
    private void Checkin_Text() {
        Spannable word = new SpannableString(getString(R.string.checkin));
        word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorgrayDark)), 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        word.setSpan(new StyleSpan(Typeface.BOLD), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCheckinout.setText(word);
        Drawable img = getResources().getDrawable(R.drawable.checkin);
        // setCompoundDrawables draws only with explicit bounds; the 60 is pixels, not dp.
        img.setBounds(0, 0, 60, 60);
        btnCheckinout.setCompoundDrawables(img, null, null, null);
        flcheckinout.setBackgroundColor(getResources().getColor(R.color.Checkin));
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Puts the screen in the checked-in state: characters 6 to 8 of the check-out string are
     * styled (the string must be at least 9 characters long), and the grid is shown and reloaded.
     */
    private void Checkout_Text() {
        Spannable word = new SpannableString(getString(R.string.checkout));
        word.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorgrayDark)), 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        word.setSpan(new StyleSpan(Typeface.BOLD), 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCheckinout.setText(word);
        Drawable img = getResources().getDrawable(R.drawable.checkout);
        img.setBounds(0, 0, 60, 60);
        btnCheckinout.setCompoundDrawables(img, null, null, null);
        flcheckinout.setBackgroundColor(getResources().getColor(R.color.Checkout));
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerViewBind();
    }

    /**
     * The date is read once here. Drawer actions compare against that day, while the check-out
     * dialog reads a fresh date. Download needs a check-in row for today; upload needs none, so it
     * runs only after check-out. The button label is the only check-in/out state, so the two
     * strings must differ. When not checked in on open, yesterday's open row is closed with the
     * current time. Either way the battery receiver is registered and one location fix is
     * requested, for the check-in or the check-out.
     */
    private void InitializeComponent() {
        Calendar calendar = Calendar.getInstance();
        final int CurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        final int CurrentMonth = calendar.get(Calendar.MONTH) + 1;
        final int CurrentYear = calendar.get(Calendar.YEAR);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //To Set Hamburger
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
            }

            public void onDrawerOpened(View drawerView) {
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        navigationView.inflateMenu(R.menu.drawer_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_downloaddata:
                        ArrayList<AttendanceModel> mArrTodayCheckin = G.HBIDB.Check_Todays_Checkin(String.valueOf(CurrentYear), String.valueOf(CurrentMonth), String.valueOf(CurrentDay));
                        if (mArrTodayCheckin.size() > 0) {
                            if (G.CheckInternet(MainActivity.this) == true) {
                                new LeadStatusAPI(MainActivity.this).execute();
                            } else {
                                G.showAlertDialog(MainActivity.this, getResources().getString(R.string.alertbox_nointernet_title), getResources().getString(R.string.alertbox_nointernet_message), false);
                            }
                        } else {
                            G.showAlertDialog(MainActivity.this, "Check-In", "Please Check-In to download data", false);
                        }
                        break;
                    case R.id.nav_uploaddata:
                        ArrayList<AttendanceModel> mArrOpenCheckin = G.HBIDB.Check_Todays_Checkin(String.valueOf(CurrentYear), String.valueOf(CurrentMonth), String.valueOf(CurrentDay));
                        if (mArrOpenCheckin.size() == 0) {
                            if (G.CheckInternet(MainActivity.this) == true) {
                                UploadAttendanceData();
                            } else {
                                G.showAlertDialog(MainActivity.this, getResources().getString(R.string.alertbox_nointernet_title), getResources().getString(R.string.alertbox_nointernet_message), false);
                            }
                        } else {
                            G.showAlertDialog(MainActivity.this, "Check-Out", "Please Check-Out to upload data", false);
                        }
                        break;
                    case R.id.nav_logout:
                        if (G.CheckInternet(MainActivity.this) == true) {
                            new LogOutAPI(MainActivity.this).execute();
                        } else {
                            G.showAlertDialog(MainActivity.this, getResources().getString(R.string.alertbox_nointernet_title), getResources().getString(R.string.alertbox_nointernet_message), false);
                        }
                        break;
                }
                return true;
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(1), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        flcheckinout = (FrameLayout) findViewById(R.id.flcheckinout);
        btnCheckinout = (Button) findViewById(R.id.btnCheckinout);
        Checkin_Text();
        btnCheckinout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCheckinout.getText().toString().equalsIgnoreCase(getResources().getString(R.string.checkin).toLowerCase())) {
                    //Enter Checkin
                    AttendanceModel model = new AttendanceModel();
                    model.setAccountID(G.UserID(G.HBIDB));
                    model.setCheckin_Latitude(Latitude);
                    model.setCheckin_Longitude(Longitude);
                    model.setCheckin_MockSettingsOn(MockSettingsON);
                    model.setCheckin_BatteryLevel(BatteryLevel);
                    model.setCheckout_Latitude("0");
                    model.setCheckout_Longitude("0");
                    model.setCheckout_MockSettingsOn("0");
                    model.setCheckout_BatteryLevel("0");
                    model.setCheckIn(G.getDatabaseDateTime());
                    model.setCheckOut("");
                    G.HBIDB.Attendance_insertData(model);
                    Checkout_Text();
                } else if (btnCheckinout.getText().toString().equalsIgnoreCase(getResources().getString(R.string.checkout).toLowerCase())) {
                    //Enter Checkout
                    AlertDialog ad = new AlertDialog.Builder(MainActivity.this).create();
                    ad.setMessage("Are you sure you want to Check-Out ?");
                    ad.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar c = Calendar.getInstance();
                            int todayD = c.get(Calendar.DAY_OF_MONTH);
                            int todayM = c.get(Calendar.MONTH) + 1;
                            int todayY = c.get(Calendar.YEAR);
                            ArrayList<AttendanceModel> mArrOpenCheckin = G.HBIDB.Check_Todays_Checkin(String.valueOf(todayY), String.valueOf(todayM), String.valueOf(todayD));
                            if (mArrOpenCheckin.size() == 0) {
                                // Checked in before midnight: the open row is yesterday's.
                                c.add(Calendar.DAY_OF_MONTH, -1);
                                mArrOpenCheckin = G.HBIDB.Check_Yesterday_Checkout(String.valueOf(c.get(Calendar.YEAR)), String.valueOf(c.get(Calendar.MONTH) + 1), String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                            }
                            G.HBIDB.DoCommond("Update Attendance Set " +
                                    "Checkout='" + G.getDatabaseDateTime() + "', " +
                                    "Checkout_Latitude='" + Latitude + "', " +
                                    "Checkout_Longitude='" + Longitude + "', " +
                                    "Checkout_MockSettingsON='" + MockSettingsON + "', " +
                                    "Checkout_BatteryLevel='" + BatteryLevel + "' " +
                                    "Where ID=" + mArrOpenCheckin.get(0).getID() + "");
                            Checkin_Text();
                        }
                    });
                    ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    ad.show();
                }
            }
        });
        ArrayList<AttendanceModel> mArrTodayCheckin = G.HBIDB.Check_Todays_Checkin(String.valueOf(CurrentYear), String.valueOf(CurrentMonth), String.valueOf(CurrentDay));
        if (mArrTodayCheckin.size() > 0) {
            Checkout_Text();
        } else {
            progDailog = new ProgressDialog(this);
            progDailog.setMessage("Loading...");
            progDailog.setIndeterminate(false);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(true);
            progDailog.show();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            ArrayList<AttendanceModel> mArrYesterdayCheckin = G.HBIDB.Check_Yesterday_Checkout(String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            if (mArrYesterdayCheckin.size() > 0) {
                G.HBIDB.DoCommond("Update Attendance Set Checkout='" + G.getDatabaseDateTime() + "' Where ID=" + mArrYesterdayCheckin.get(0).getID() + "");
            }
            Checkin_Text();
        }
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(mBroadcastReceiver, ifilter);

        //Current Location
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.this);
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                currentLocation = locationResult.getLastLocation();
                Latitude = String.valueOf(currentLocation.getLatitude());
                Longitude = String.valueOf(currentLocation.getLongitude());
                // The deprecated setting is not kept on current Android versions; the fix tells.
                if (currentLocation.isFromMockProvider()) {
                    MockSettingsON = "1";
                }
                // The loading dialog is shown only when the screen opens before check-in.
                if (progDailog != null) {
                    progDailog.dismiss();
                }
                stopLocationUpdates();
            }
        };
        checkForLocationRequest();
        checkForLocationSettings();
        callCurrentLocation();
    }

    /**
     * Reloads the campaign rows and builds a new adapter on each call; it runs on check-in and
     * after every handled server reply, so the grid reflects inserts and deletes.
     */
    private void RecyclerViewBind() {
        //Recyclerbind
        Campaign_Project_Data = G.HBIDB.getCampaign_ProjectData();
        Campaign_RecyclerView_Adapter mAdapter = new Campaign_RecyclerView_Adapter(Campaign_Project_Data, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(this);
    }

    /**
     * Shared callback for all API tasks; the source string picks the branch. A null result is
     * ignored with no message. Any parse error or missing key is logged and shown as a toast, and
     * the chain stops there, so download tables refreshed earlier stay refreshed.
     */
    public void onTaskComplete(String result, String source) {
        if (result != null) {
            try {
                JSONObject object;
                if (source.equalsIgnoreCase(G.SourceAPI_LeadStatusAPI.toLowerCase())) {
                    //Delete
                    G.HBIDB.DoCommond("Delete From LeadStatus");
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        LeadStatusModel leadStatusModel = new LeadStatusModel();
                        leadStatusModel.setID(array.getJSONObject(i).getString("id"));
                        leadStatusModel.setLeadStatusName(array.getJSONObject(i).getString("leadStatusName"));
                        leadStatusModel.setFollowup(array.getJSONObject(i).getString("followup"));
                        G.HBIDB.LeadStatus_insertData(leadStatusModel);
                    }
                    // Download step two starts only after every lead status has been stored.
                    new SubLeadStatusAPI(MainActivity.this).execute();
                } else if (source.equalsIgnoreCase(G.SourceAPI_SubLeadStatusAPI.toLowerCase())) {
                    G.HBIDB.DoCommond("Delete From SubLeadStatus");
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        SubLeadStatusModel subLeadStatusModel = new SubLeadStatusModel();
                        subLeadStatusModel.setID(array.getJSONObject(i).getString("id"));
                        subLeadStatusModel.setSubLeadStatusName(array.getJSONObject(i).getString("subLeadStatusName"));
                        subLeadStatusModel.setLeadStatusID(array.getJSONObject(i).getString("leadStatusID"));
                        G.HBIDB.SubLeadStatus_insertData(subLeadStatusModel);
                    }
                    new AccountsAPI(MainActivity.this).execute();
                } else if (source.equalsIgnoreCase(G.SourceAPI_AccountsAPI.toLowerCase())) {
                    G.HBIDB.DoCommond("Delete From Accounts");
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        AccountsModel accountsModel = new AccountsModel();
                        accountsModel.setID(array.getJSONObject(i).getString("uid"));
                        accountsModel.setUserName(array.getJSONObject(i).getString("userName"));
                        G.HBIDB.Accounts_insertData(accountsModel);
                    }
                    // The lead download is requested for the value G.UserID reads from the
                    // database.
                    new LeadAPI(MainActivity.this).execute(G.UserID(G.HBIDB));
                } else if (source.equalsIgnoreCase(G.SourceAPI_LeadAPI.toLowerCase())) {
                    // Leads are not cleared first. A row is inserted only if no local row has the
                    // same campaign, project and lead IDs, so local edits to existing leads
                    // survive. For example, if the server sends A and B and A is already stored,
                    // only B is inserted.
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        ArrayList<Campaign_Lead_Model> mArrModel = G.HBIDB.Check_Campaign_Lead_Data(
                                array.getJSONObject(i).getString("campaignID"),
                                array.getJSONObject(i).getString("projectID"),
                                array.getJSONObject(i).getString("leadID"));
                        if (mArrModel.size() == 0) {
                            Campaign_Lead_Model campaign_lead_model = new Campaign_Lead_Model();
                            campaign_lead_model.setCampaignID(array.getJSONObject(i).getString("campaignID"));
                            campaign_lead_model.setProjectID(array.getJSONObject(i).getString("projectID"));
                            campaign_lead_model.setLeadID(array.getJSONObject(i).getString("leadID"));
                            campaign_lead_model.setCampaignName(array.getJSONObject(i).getString("campaignName"));
                            campaign_lead_model.setProjectName(array.getJSONObject(i).getString("projectName"));
                            campaign_lead_model.setLeadName(array.getJSONObject(i).getString("leadName"));
                            campaign_lead_model.setMobileNo(array.getJSONObject(i).getString("mobileNo"));
                            campaign_lead_model.setMobileNo_2(array.getJSONObject(i).getString("mobileNo_2"));
                            campaign_lead_model.setAccountID(array.getJSONObject(i).getString("accountID"));
                            campaign_lead_model.setLeadStatusID(array.getJSONObject(i).getString("leadStatusID"));
                            campaign_lead_model.setSubLeadStatusID(array.getJSONObject(i).getString("subLeadStatusID"));
                            campaign_lead_model.setFollowup(array.getJSONObject(i).getString("followup"));
                            G.HBIDB.Campaign_Lead_insertData(campaign_lead_model);
                        }
                    }
                    // Shown once, when the final download step finishes.
                    G.Toast(MainActivity.this, "Data Sync");
                } else if (source.equalsIgnoreCase(G.SourceAPI_AttendanceAPI.toLowerCase())) {
                    // The server echoes the attendanceID it stored; that local row is deleted and
                    // the next row is sent. When no rows remain, lead upload starts.
                    object = new JSONObject(result);
                    // sqlEscapeString wraps the value in single quotes and doubles any quotes
                    // inside it.
                    G.HBIDB.DoCommond("Delete From Attendance Where ID=" + DatabaseUtils.sqlEscapeString(object.getString("attendanceID")));
                    ArrayList<AttendanceModel> mArrModel = G.HBIDB.getAttendanceData();
                    if (mArrModel.size() > 0) {
                        UploadAttendanceData();
                    } else {
                        UploadLeadsData();
                    }
                } else if (source.equalsIgnoreCase(G.SourceAPI_UpdateLeadAPI.toLowerCase())) {
                    //Update for Leads
                    object = new JSONObject(result);
                    String CampaignID = object.getString("campaignID");
                    String ProjectID = object.getString("projectID");
                    String LeadID = object.getString("leadID");
                    // After a lead is accepted, its recordings are sent one file at a time,
                    // starting with the first row of this list. When the list is empty, the lead
                    // and its recording rows are deleted and the next lead is sent.
                    ArrayList<Campaign_Lead_CallRecorder_Model> mArrModel = G.HBIDB.getCampaign_Lead_CallRecorder_List(CampaignID, ProjectID, LeadID);
                    if (mArrModel.size() > 0) {
                        String FileName = mArrModel.get(0).getFileName();
                        new UploadCallRecorderFileAPI(MainActivity.this).execute(FileName, CampaignID, ProjectID, LeadID);
                    } else {
                        G.HBIDB.DoCommond("Delete From Campaign_Lead_CallRecorder Where CampaignID=" + DatabaseUtils.sqlEscapeString(CampaignID) + " And ProjectID=" + DatabaseUtils.sqlEscapeString(ProjectID) + " And LeadID=" + DatabaseUtils.sqlEscapeString(LeadID));
                        G.HBIDB.DoCommond("Delete From Campaign_Lead Where CampaignID=" + DatabaseUtils.sqlEscapeString(CampaignID) + " And ProjectID=" + DatabaseUtils.sqlEscapeString(ProjectID) + " And LeadID=" + DatabaseUtils.sqlEscapeString(LeadID));
                        UploadLeadsData();
                    }
                } else if (source.equalsIgnoreCase(G.SourceAPI_UploadCallRecorderFile.toLowerCase())) {
                    // split takes a regex, so the bar is quoted; a bare "|" would split between
                    // every character. Fields 1 to 4 are read and field 0 is ignored. For example,
                    // "x|a.mp3|5|7|9" gives FileName a.mp3, CampaignID 5, ProjectID 7 and LeadID
                    // 9.
                    String[] data = result.split(Pattern.quote("|"));
                    String FileName = data[1];
                    String CampaignID = data[2];
                    String ProjectID = data[3];
                    String LeadID = data[4];
                    G.HBIDB.DoCommond("Update Campaign_Lead_CallRecorder Set " +
                            "Uploaded='1' " +
                            "Where CampaignID=" + DatabaseUtils.sqlEscapeString(CampaignID) + " And ProjectID=" + DatabaseUtils.sqlEscapeString(ProjectID) + " And LeadID=" + DatabaseUtils.sqlEscapeString(LeadID) + " And FileName=" + DatabaseUtils.sqlEscapeString(FileName));
                    // The same lookup as in the lead branch decides whether another file follows
                    // or the lead is finished.
                    ArrayList<Campaign_Lead_CallRecorder_Model> mArrModel = G.HBIDB.getCampaign_Lead_CallRecorder_List(CampaignID, ProjectID, LeadID);
                    if (mArrModel.size() > 0) {
                        new UploadCallRecorderFileAPI(MainActivity.this).execute(mArrModel.get(0).getFileName(), CampaignID, ProjectID, LeadID);
                    } else {
                        G.HBIDB.DoCommond("Delete From Campaign_Lead_CallRecorder Where CampaignID=" + DatabaseUtils.sqlEscapeString(CampaignID) + " And ProjectID=" + DatabaseUtils.sqlEscapeString(ProjectID) + " And LeadID=" + DatabaseUtils.sqlEscapeString(LeadID));
                        G.HBIDB.DoCommond("Delete From Campaign_Lead Where CampaignID=" + DatabaseUtils.sqlEscapeString(CampaignID) + " And ProjectID=" + DatabaseUtils.sqlEscapeString(ProjectID) + " And LeadID=" + DatabaseUtils.sqlEscapeString(LeadID));
                        UploadLeadsData();
                    }
                }
                // Reached after every branch that completes without an exception, including the
                // upload branches.
                RecyclerViewBind();
            } catch (Exception e) {
                Log.d("jsondata", e.getMessage());
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends only the first lead from getAll_Lead_Data. onTaskComplete deletes that lead once it
     * succeeds and calls back here, so the loop ends with the "Data Sync" toast when the list is
     * empty.
     */
    private void UploadLeadsData() {
        ArrayList<Campaign_Lead_Model> mArrLead = G.HBIDB.getAll_Lead_Data();
        if (mArrLead.size() > 0) {
            String CampaignID = mArrLead.get(0).getCampaignID();
            String ProjectID = mArrLead.get(0).getProjectID();
            String LeadID = mArrLead.get(0).getLeadID();
            String LeadStatusID = mArrLead.get(0).getLeadStatusID();
            String SubLeadStatusID = mArrLead.get(0).getSubLeadStatusID();
            String Followup = mArrLead.get(0).getFollowup();
            String Remarks = mArrLead.get(0).getRemarks();
            String AccountID = mArrLead.get(0).getAccountID();
            // Recordings are packed into one string that starts with a bar, each as
            // mobile@time@file@direction|. Two recordings give "|m1@t1@f1@d1|m2@t2@f2@d2|"; none
            // gives "|".
            String CallRecorderData = "|";
            //Get Call Recorder list
            ArrayList<Campaign_Lead_CallRecorder_Model> mArrCallRecorder = G.HBIDB.getCampaign_Lead_CallRecorder_List(CampaignID, ProjectID, LeadID);
            for (int i = 0; i < mArrCallRecorder.size(); i++) {
                CallRecorderData += mArrCallRecorder.get(i).getMobileNo() + "@";
                CallRecorderData += mArrCallRecorder.get(i).getCallDateTime() + "@";
                CallRecorderData += mArrCallRecorder.get(i).getFileName() + "@";
                CallRecorderData += mArrCallRecorder.get(i).getOutgoingIncoming() + "|";
            }
            LeadUploadCount++;
            new UpdateLeadAPI(MainActivity.this, LeadUploadCount).execute(
                    CampaignID, ProjectID, LeadID,
                    LeadStatusID, SubLeadStatusID, Followup, Remarks, AccountID, CallRecorderData);
        } else {
            G.Toast(MainActivity.this, "Data Sync");
        }
    }

    /**
     * Sends the first attendance row's twelve fields in a fixed order that AttendanceAPI relies
     * on. With no rows nothing is sent, so leads are uploaded only as the tail of an attendance
     * upload.
     */
    private void UploadAttendanceData() {
        ArrayList<AttendanceModel> mArrModel = G.HBIDB.getAttendanceData();
        if (mArrModel.size() > 0) {
            String ID = mArrModel.get(0).getID();
            String AccountID = mArrModel.get(0).getAccountID();
            String Checkin_Latitude = mArrModel.get(0).getCheckin_Latitude();
            String Checkin_Longitude = mArrModel.get(0).getCheckin_Longitude();
            String Checkin_MockSettingsOn = mArrModel.get(0).getCheckin_MockSettingsOn();
            String Checkin_BatteryLevel = mArrModel.get(0).getCheckin_BatteryLevel();
            String Checkout_Latitude = mArrModel.get(0).getCheckout_Latitude();
            String Checkout_Longitude = mArrModel.get(0).getCheckout_Longitude();
            String Checkout_MockSettingsOn = mArrModel.get(0).getCheckout_MockSettingsOn();
            String Checkout_BatteryLevel = mArrModel.get(0).getCheckout_BatteryLevel();
            String CheckIn = mArrModel.get(0).getCheckIn();
            String CheckOut = mArrModel.get(0).getCheckOut();
            new AttendanceAPI(MainActivity.this).execute(
                    ID, AccountID,
                    Checkin_Latitude, Checkin_Longitude, Checkin_MockSettingsOn, Checkin_BatteryLevel,
                    Checkout_Latitude, Checkout_Longitude, Checkout_MockSettingsOn, Checkout_BatteryLevel,
                    CheckIn, CheckOut);
        }
    }

    /**
     * Gives grid items offsets so that every column ends up the same width, with optional spacing
     * at the outer edges.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Columns come from the position modulo the span count, which assumes every item spans
            // exactly one column.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 4, column 0 gets left 4 and right 2, and column 1
                // gets left 2 and right 4. Both outer edges get 4, and the inner gap gets 2 + 2 =
                // 4. Integer division truncates.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so all gaps
                // between rows equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spacing 4 and 2 columns give column 0 left 0 and right 2, and
                // column 1 left 2 and right 0, so only the inner gap is spaced.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row except the first gets top spacing, so no space is added above the
                // grid.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Scales dp by display density and rounds; at density 2.0, the 1 dp grid spacing becomes 2 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes the list bound by the last RecyclerViewBind. The model goes in as an
        // intent extra, which requires it to be Serializable or Parcelable.
        Campaign_Lead_Model campaign_lead_model = Campaign_Project_Data.get(position);
        Intent in = new Intent(getBaseContext(), LeadListActivity.class);
        in.putExtra("campaignleadmodel", campaign_lead_model);
        startActivity(in);
    }

    /**
     * Any value other than "0" counts as enabled; a setting the device does not keep does not.
     */
    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        String allowMockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        if (allowMockLocation == null || allowMockLocation.equals("0"))
            return false;
        else
            return true;
    }

    /**
     * Checked on every resume, but it only shows a toast; location code still runs. A
     * SERVICE_VERSION_UPDATE_REQUIRED status shows nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //Code For Current Location
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainActivity.this);
        if (status != ConnectionResult.SUCCESS) {
            if (status != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                Toast.makeText(MainActivity.this, "Are you running in Emulator ? try a real device.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Covers leaving the screen before a fix has arrived; after a fix the callback has already
        // removed the updates.
        stopLocationUpdates();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes updates again in case the activity is destroyed without going through onStop.
        stopLocationUpdates();
        // Registered on the application context, so it would outlive this screen.
        mContext.unregisterReceiver(mBroadcastReceiver);
    }
    /**
     * The client is null until InitializeComponent has set location up.
     */
    private void stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }
    /**
     * Builds the request shared by the settings check and the update call: a 30,000 ms interval at
     * balanced power accuracy.
     */
    public void checkForLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(MIN_UPDATE_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }
    /**
     * Asks Play services whether the device settings can satisfy the request; success needs no
     * action. Any exception thrown while building the request is printed and ignored.
     */
    public void checkForLocationSettings() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.addLocationRequest(locationRequest);
            SettingsClient client = LocationServices.getSettingsClient(MainActivity.this);
            Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
            task.addOnSuccessListener(MainActivity.this, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                }
            });
            task.addOnFailureListener(MainActivity.this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Failures are expected as ApiException, and their status code picks the
                    // branch; status codes other than the two handled are ignored.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                // Shows the system dialog for turning location on, with request
                                // code 33.
                                resolvable.startResolutionForResult(MainActivity.this, REQUEST_PERMISSIONS_LOCATION_SETTINGS_REQUEST_CODE);
                            } catch (IntentSender.SendIntentException sendEx) {
                                // Ignore the error.
                                sendEx.printStackTrace();
                            }

                            break;

                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // This status means no dialog can fix the settings, so the user is
                            // only told.
                            Toast.makeText(MainActivity.this, "Setting change is not available.Try in another device.", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On API 23 and above, if neither fine nor coarse location is granted, both are requested
     * through RunTimePermission and the method returns. A grant calls it again; a denial leaves
     * the coordinates empty and the loading dialog open until the user cancels it.
     */
    public void callCurrentLocation() {
        try {
            // Either permission on its own is enough to continue; below API 23, permissions come
            // from installation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                runTimePermission = new RunTimePermission(MainActivity.this);
                runTimePermission.requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new RunTimePermission.RunTimePermissionListener() {
                    @Override
                    public void permissionGranted() {

                        callCurrentLocation();
                    }

                    @Override
                    public void permissionDenied() {

                    }
                });

                return;
            }
            // When reached from onCreate, Looper.myLooper() is the main looper, so the callback
            // runs on the UI thread and can dismiss the dialog.
            mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, Looper.myLooper());
        } catch (Exception e) {
            // Any exception here, such as a refused location permission, is printed, and no fix is
            // requested.
            e.printStackTrace();
        }
    }
}
