package in.calbelio.homebookingindia.UI;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import in.calbelio.homebookingindia.Adapter.Tab_Adapter;
import in.calbelio.homebookingindia.Global.Database;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.R;

/**
 * Shows one campaign's leads in three tabs, New, Followup and Overdue. The campaign comes from
 * MainActivity under "campaignleadmodel".
 */
public class LeadListActivity extends AppCompatActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    private ActionBar actionbar;
    Campaign_Lead_Model campaignleadmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_list);
        G.HBIDB = new Database(this);
        campaignleadmodel = (Campaign_Lead_Model) getIntent().getSerializableExtra("campaignleadmodel");
        InitializeComponent();
    }

    //To Refresh Activity
    public void onRestart() {
        super.onRestart();
        // Coming back from a lead rebuilds the tabs, so the lists show what was just saved.
        finish();
        startActivity(getIntent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void InitializeComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle(campaignleadmodel.getProjectName());

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("New"));
        tabLayout.addTab(tabLayout.newTab().setText("Followup"));
        tabLayout.addTab(tabLayout.newTab().setText("Overdue"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        Tab_Adapter adapter = new Tab_Adapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), campaignleadmodel);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
