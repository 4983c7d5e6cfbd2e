/*
 * Supplies the lead tabs of a ViewPager, and each fragment gets the same campaign model under the
 * key "campaignleadmodel" in its arguments. Position 0 maps to the new-leads fragment, 1 to
 * follow-up and 2 to overdue. getCount reports the tab total the caller passed in, so that number
 * and the switch cases must agree.
 */
package in.calbelio.homebookingindia.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.UI.FollowupLeadFragment;
import in.calbelio.homebookingindia.UI.NewLeadFragment;
import in.calbelio.homebookingindia.UI.OverdueLeadFragment;

public class Tab_Adapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;
    Bundle bundle;
    Campaign_Lead_Model campaignleadmodel;

    public Tab_Adapter(Context context, FragmentManager fm, int totalTabs, Campaign_Lead_Model campaignleadmodel) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.campaignleadmodel= campaignleadmodel;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
        // it keeps the ones it creates, so each tab sees the model as it was when the tab was
        // created.
        switch (position) {
            case 0:
                bundle = new Bundle();
                // Storing the model with putSerializable needs Campaign_Lead_Model to implement
                // Serializable, and the fragments must read it back with the same key.
                bundle.putSerializable("campaignleadmodel", campaignleadmodel);
                NewLeadFragment newLeadFragment = new NewLeadFragment(); newLeadFragment.setArguments(bundle);
                return newLeadFragment;
            case 1:
                bundle = new Bundle();
                bundle.putSerializable("campaignleadmodel", campaignleadmodel);
                FollowupLeadFragment followupLeadFragment = new FollowupLeadFragment(); followupLeadFragment.setArguments(bundle);
                return followupLeadFragment;
            case 2:
                bundle = new Bundle();
                bundle.putSerializable("campaignleadmodel", campaignleadmodel);
                OverdueLeadFragment overdueLeadFragment = new OverdueLeadFragment(); overdueLeadFragment.setArguments(bundle);
                return overdueLeadFragment;

        }
        return null;
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
