/*
 * Lets a user record the result of a call to one campaign lead and write it back to the local
 * Campaign_Lead table. The lead arrives as a serialized model in the intent, and
 * InitializeComponent fills the screen from it. It also builds the lead-status and sub-status
 * radio groups from the database. Radio, spinner and picker listeners keep the selected status
 * models and Cal_Followup_Date current. Validation must pass before SaveData runs an UPDATE keyed
 * by campaign, project and lead IDs. Save and Next then reopens this activity on the next lead
 * that the same query returns.
 */
package in.calbelio.homebookingindia.UI;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.AccountsModel;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.Models.LeadStatusModel;
import in.calbelio.homebookingindia.Models.SubLeadStatusModel;
import in.calbelio.homebookingindia.R;

import java.util.ArrayList;
import java.util.Calendar;

public class LeadActivity extends AppCompatActivity {
    TextView txtLeadName, txtCallPhone1, txtCallPhone2, txtLastCallLeadStatus;
    EditText txtFollowup_DateTime, txtReamrks;
    LinearLayout lllastcallleadstatus, llfollowup, llsubleadstatus;
    RelativeLayout rlLeadStatus_RB, rlSubLeadStatus_RB;
    /**
     * Follow-up moment shared by the spinner, both pickers and Validation; SaveData formats it
     * only when the chosen status needs a follow-up.
     */
    Calendar Cal_Followup_Date;
    Spinner spFollowup, spAssignTo;
    ArrayList<String> strfollowupaction;
    /**
     * Null until a lead-status radio is checked, and Validation refuses to save while it is null.
     */
    LeadStatusModel leadStatusModel_select;
    SubLeadStatusModel subleadStatusModel_select;
    Button btnSaveandNext, btnsave, btncancel;
    Toolbar toolbar;
    private ActionBar actionbar;
    SharedPreferences pref;
    Campaign_Lead_Model campaignleadmodel;
    /**
     * Used with the campaign and project IDs to pick the next lead after Save and Next, and
     * forwarded to that next screen.
     */
    String Type = "";

    /**
     * Needs the "campaign_lead_model_select" extra; its three IDs go into default shared
     * preferences before the UI is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        G.HBIDB = new Database(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        campaignleadmodel = (Campaign_Lead_Model) getIntent().getSerializableExtra("campaign_lead_model_select");
        Type = getIntent().getStringExtra("type");

        pref.edit().putString("CampaignID", campaignleadmodel.getCampaignID()).apply();
        pref.edit().putString("ProjectID", campaignleadmodel.getProjectID()).apply();
        pref.edit().putString("LeadID", campaignleadmodel.getLeadID()).apply();
        InitializeComponent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Last call status turns blue when G.getDateMinuteDiff of the stored follow-up is positive and
     * red when negative. The first follow-up spinner entry is disabled and grey. Later entries set
     * the follow-up to now plus 10 minutes, plus 1 hour, or plus 1 day, or open the pickers. Radio
     * button IDs are the status IDs, so checkedId maps straight back to a database row. Call links
     * do nothing on Android M and later without CALL_PHONE.
     */
    private void InitializeComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle(campaignleadmodel.getProjectName() + " Lead's");

        // Widget/Control
        txtLeadName = (TextView) findViewById(R.id.txtLeadName);
        txtLastCallLeadStatus = (TextView) findViewById(R.id.txtLastCallLeadStatus);
        txtFollowup_DateTime = (EditText) findViewById(R.id.txtFollowup_DateTime);
        txtReamrks = (EditText) findViewById(R.id.txtReamrks);
        lllastcallleadstatus = (LinearLayout) findViewById(R.id.lllastcallleadstatus);
        llsubleadstatus = (LinearLayout) findViewById(R.id.llsubleadstatus);
        llfollowup = (LinearLayout) findViewById(R.id.llfollowup);
        rlLeadStatus_RB = (RelativeLayout) findViewById(R.id.rlLeadStatus_RB);
        rlSubLeadStatus_RB = (RelativeLayout) findViewById(R.id.rlSubLeadStatus_RB);
        txtCallPhone1 = (TextView) findViewById(R.id.txtCallPhone1);
        txtCallPhone2 = (TextView) findViewById(R.id.txtCallPhone2);
        spFollowup = (Spinner) findViewById(R.id.spFollowup);
        spAssignTo = (Spinner) findViewById(R.id.spAssignTo);
        btnSaveandNext = (Button) findViewById(R.id.btnSaveandNext);
        btnsave = (Button) findViewById(R.id.btnsave);
        btncancel = (Button) findViewById(R.id.btncancel);

        txtLeadName.setText(campaignleadmodel.getLeadName());
        txtReamrks.setText(campaignleadmodel.getRemarks());

        if (Integer.valueOf(campaignleadmodel.getLeadStatusID()) > 0) {
            lllastcallleadstatus.setVisibility(View.VISIBLE);
            ArrayList<LeadStatusModel> data_lead_status = G.HBIDB.getLeadStatusData(campaignleadmodel.getLeadStatusID());
            txtLastCallLeadStatus.setText("Last Call Status: " + data_lead_status.get(0).getLeadStatusName());
            long result = G.getDateMinuteDiff(campaignleadmodel.getFollowup());
            if (result > 0) {
                txtLastCallLeadStatus.setTextColor(getResources().getColor(R.color.colorBlue));
            } else if (result < 0) {
                txtLastCallLeadStatus.setTextColor(getResources().getColor(R.color.colorRed));
            }
        }
        if (campaignleadmodel.getMobileNo_2().isEmpty()) {
            txtCallPhone2.setVisibility(View.GONE);
        }


        strfollowupaction = new ArrayList<String>();
        strfollowupaction.add(getString(R.string.select));
        strfollowupaction.add(getString(R.string.after10minutes));
        strfollowupaction.add(getString(R.string.after1hour));
        strfollowupaction.add(getString(R.string.tomorrow));
        strfollowupaction.add(getString(R.string.custom));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strfollowupaction) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFollowup.setAdapter(adapter);
        spFollowup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Cal_Followup_Date = Calendar.getInstance();
                int iDay = Cal_Followup_Date.get(Calendar.DAY_OF_MONTH);
                int iMonth = Cal_Followup_Date.get(Calendar.MONTH);
                int iYear = Cal_Followup_Date.get(Calendar.YEAR);
                int iHours = Cal_Followup_Date.get(Calendar.HOUR_OF_DAY);
                int iMinutes = Cal_Followup_Date.get(Calendar.MINUTE);

                if (position == 1) {
                    Cal_Followup_Date = Calendar.getInstance();
                    Cal_Followup_Date.set(iYear, iMonth, iDay, iHours, iMinutes + 10);
                    txtFollowup_DateTime.setText(G.Display_Edittext_DateFormat(Cal_Followup_Date));
                } else if (position == 2) {
                    Cal_Followup_Date = Calendar.getInstance();
                    Cal_Followup_Date.set(iYear, iMonth, iDay, iHours + 1, iMinutes);
                    txtFollowup_DateTime.setText(G.Display_Edittext_DateFormat(Cal_Followup_Date));
                } else if (position == 3) {
                    Cal_Followup_Date = Calendar.getInstance();
                    Cal_Followup_Date.set(iYear, iMonth, iDay + 1, iHours, iMinutes);
                    txtFollowup_DateTime.setText(G.Display_Edittext_DateFormat(Cal_Followup_Date));
                } else if (position == 4) {
                    showDatePicker();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        ArrayAdapter<AccountsModel> spadapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, G.HBIDB.getAccountsData());
        spadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAssignTo.setAdapter(spadapter);


        RelativeLayout.LayoutParams rprms;
        rprms = new RelativeLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        final RadioGroup radioGroup = new RadioGroup(getApplicationContext());
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        radioGroup.setLayoutParams(rprms);
        for (int i=0;i<G.HBIDB.getLeadStatusData_List().size();i++){
            final RadioButton radioButton = new RadioButton(getApplicationContext());
            radioButton.setId(Integer.valueOf(G.HBIDB.getLeadStatusData_List().get(i).getID()));
            radioButton.setText(G.HBIDB.getLeadStatusData_List().get(i).getLeadStatusName());
            radioButton.setTextColor(Color.BLACK);
            radioGroup.addView(radioButton);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                leadStatusModel_select = G.HBIDB.getLeadStatusData(String.valueOf(checkedId)).get(0);
                // A sub-status chosen under the previous status does not belong to this one.
                subleadStatusModel_select = null;
                if (leadStatusModel_select.getFollowup().equals("1")) {
                    llfollowup.setVisibility(View.VISIBLE);
                } else {
                    llfollowup.setVisibility(View.GONE);
                }

                ArrayList<SubLeadStatusModel> db_sublead_status = G.HBIDB.getSubLeadStatusData_List(leadStatusModel_select.getID());
                if (db_sublead_status.size() > 0) {
                    rlSubLeadStatus_RB.removeAllViews();
                    llsubleadstatus.setVisibility(View.VISIBLE);
                    final RadioGroup subradioGroup = new RadioGroup(getApplicationContext());
                    subradioGroup.setOrientation(LinearLayout.VERTICAL);
                    subradioGroup.setLayoutParams(rprms);
                    for (int j=0;j<db_sublead_status.size();j++){
                        final RadioButton subRadioButton = new RadioButton(getApplicationContext());
                        subRadioButton.setId(Integer.valueOf(db_sublead_status.get(j).getID()));
                        subRadioButton.setText(db_sublead_status.get(j).getSubLeadStatusName());
                        subRadioButton.setTextColor(Color.BLACK);
                        subradioGroup.addView(subRadioButton);
                    }
                    subradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId)
                        {
                            subleadStatusModel_select = G.HBIDB.getSubLeadStatusData(String.valueOf(checkedId)).get(0);
                        }
                    });
                    rlSubLeadStatus_RB.addView(subradioGroup);
                } else {
                    llsubleadstatus.setVisibility(View.GONE);
                }

            }
        });
        rlLeadStatus_RB.addView(radioGroup);


        txtFollowup_DateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        txtFollowup_DateTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                if (!arg1) {
                    try {
                        G.display_edittext_dateFormatter.parse(txtFollowup_DateTime.getText().toString());
                    } catch (Exception ex) {
                        G.Toast(LeadActivity.this, "Please chose date/time");
                        showDatePicker();
                    }
                }
            }
        });

        btnSaveandNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Validation()) {
                    SaveData();

                    if (G.HBIDB.getCampaign_Lead_Data(campaignleadmodel.getCampaignID(), campaignleadmodel.getProjectID(), Type).size() > 0) {
                        Intent lead = new Intent(getBaseContext(), LeadActivity.class);
                        lead.putExtra("campaign_lead_model_select", G.HBIDB.getCampaign_Lead_Data(campaignleadmodel.getCampaignID(), campaignleadmodel.getProjectID(), Type).get(0));
                        lead.putExtra("type", Type);
                        startActivity(lead);
                        finish();
                    }else{
                        finish();
                    }
                }
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Validation()) {
                    SaveData();
                   finish();
                }
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        txtCallPhone1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(LeadActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + campaignleadmodel.getMobileNo())));
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + campaignleadmodel.getMobileNo())));
                }
            }
        });

        txtCallPhone2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(LeadActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + campaignleadmodel.getMobileNo_2())));
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + campaignleadmodel.getMobileNo_2())));
                }
            }
        });


    }


    /**
     * Each failure blocks the later checks. A missing status skips the rest, and a missing
     * sub-status skips the follow-up parse, so at most one alert shows. A sub-status is required
     * only when the database lists some for the status.
     */
    private boolean Validation() {
        Boolean isValid = true;
        if (leadStatusModel_select == null) {
            isValid = false;
            G.showAlertDialog(LeadActivity.this, "Error", "Please Select Lead Status", false);
        }

        if (leadStatusModel_select != null) {
            if (G.HBIDB.getSubLeadStatusData_List(leadStatusModel_select.getID()).size() > 0) {
                if (subleadStatusModel_select == null) {
                    isValid = false;
                    G.showAlertDialog(LeadActivity.this, "Error", "Please Select Sub Lead Status", false);
                }
            }

            if (isValid) {
                if (leadStatusModel_select.getFollowup().equals("1")) {
                    try {
                        // SaveData stores the follow-up as the field shows it.
                        Cal_Followup_Date = Calendar.getInstance();
                        Cal_Followup_Date.setTime(G.display_edittext_dateFormatter.parse(txtFollowup_DateTime.getText().toString()));
                    } catch (Exception ex) {
                        isValid = false;
                        G.showAlertDialog(LeadActivity.this, "Error", "Please chose date & time", false);
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Relies on Validation having passed. With no sub-status it stores "0", and with no follow-up
     * it stores an empty string.
     */
    private void SaveData() {
        String LeadStatusID = leadStatusModel_select.getID();
        String SubLeadStatusID = "0";
        String FollowupData = "";
        // Values are quoted through sqlText so free text cannot break the SQL statement
        String Remarks = txtReamrks.getText().toString();
        // The assignee is matched by the spinner item's display text, and the first matching
        // account is used.
        String AccountID = G.HBIDB.getAccountsData(spAssignTo.getSelectedItem().toString()).get(0).getID();

        if (subleadStatusModel_select != null) {
            SubLeadStatusID = subleadStatusModel_select.getID();
        }
        if (leadStatusModel_select.getFollowup().equals("1")) {
            FollowupData = G.Insert_DateFormat(Cal_Followup_Date);
        }
        G.HBIDB.DoCommond("Update Campaign_Lead Set LeadStatusID=" + sqlText(LeadStatusID) + ", SubLeadStatusID=" + sqlText(SubLeadStatusID) + ", Followup=" + sqlText(FollowupData) + ", Remarks=" + sqlText(Remarks) + ", AccountID=" + sqlText(AccountID) + "  Where CampaignID=" + sqlText(campaignleadmodel.getCampaignID()) + "  And ProjectID=" + sqlText(campaignleadmodel.getProjectID()) + "  And LeadID=" + sqlText(campaignleadmodel.getLeadID()));
    }

    /**
     * String.valueOf turns null into the text null. sqlEscapeString then adds single quotes and
     * doubles inner ones, so it's becomes 'it''s'.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Date dialog preset to today; choosing a date chains into showTimePicker, so the field
     * changes only after a time is also set.
     */
    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        int iDay = c.get(Calendar.DAY_OF_MONTH);
        int iMonth = c.get(Calendar.MONTH);
        int iYear = c.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int iYear, int iMonth, int iDay) {
                Cal_Followup_Date = Calendar.getInstance();
                Cal_Followup_Date.set(iYear, iMonth, iDay);
                showTimePicker(iYear, iMonth, iDay);
            }
        }, iYear, iMonth, iDay);
        datePickerDialog.show();

    }

    /**
     * 24-hour dialog preset to now; the chosen date and time are written to the field, whose text
     * Validation parses back.
     */
    private void showTimePicker(final int iYear, final int iMonth, final int iDay) {
        Calendar c = Calendar.getInstance();
        int iHours = c.get(Calendar.HOUR_OF_DAY);
        int iMinutes = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int iHours, int iMinutes) {
                Cal_Followup_Date = Calendar.getInstance();
                Cal_Followup_Date.set(iYear, iMonth, iDay, iHours, iMinutes);
                txtFollowup_DateTime.setText(G.Display_Edittext_DateFormat(Cal_Followup_Date));
            }
        }, iHours, iMinutes, true);
        timePickerDialog.show();
    }
}
