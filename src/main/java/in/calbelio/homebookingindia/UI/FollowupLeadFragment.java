/*
 * Shows the follow-up leads of one campaign and project in a list and opens the lead screen when a
 * row is tapped. The campaign arrives as a serialized Campaign_Lead_Model under the argument key
 * campaignleadmodel. Its campaign and project ids go to G.HBIDB.getCampaign_Lead_Data with the
 * filter Followup, and the result feeds a LeadList_Adapter. A tapped row's model is passed on to
 * LeadActivity together with the type followup.
 */
package in.calbelio.homebookingindia.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import in.calbelio.homebookingindia.Adapter.LeadList_Adapter;
import in.calbelio.homebookingindia.Global.G;
import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.R;

public class FollowupLeadFragment extends Fragment {

    private Campaign_Lead_Model campaignleadmodel;
    ListView leadlistfollowup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_followup_lead, container, false);

        // The fragment must be created with this argument: if it is absent, campaignleadmodel
        // stays null and reading its ids in initializeViews throws.
        if (getArguments() != null) {
            campaignleadmodel = (Campaign_Lead_Model) getArguments().getSerializable("campaignleadmodel");

        }

        initializeViews(view);
        return view;
    }

    private void initializeViews(final View view) {

        leadlistfollowup = (ListView) view.findViewById(R.id.leadlistfollowup);

        // Leads are fetched once, while the view is built; the list does not reload by itself if
        // the stored data changes later.
        LeadList_Adapter leadListAdapterFollowup = new LeadList_Adapter(view.getContext(), G.HBIDB.getCampaign_Lead_Data(campaignleadmodel.getCampaignID(),
                campaignleadmodel.getProjectID(), "Followup"));
        leadlistfollowup.setAdapter(leadListAdapterFollowup);

        leadlistfollowup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {

                // The cast holds only while LeadList_Adapter's items are Campaign_Lead_Model
                // objects.
                Campaign_Lead_Model campaign_lead_model_select = (Campaign_Lead_Model) leadlistfollowup.getItemAtPosition(position);
                Intent intent = new Intent(view.getContext(), LeadActivity.class);
                intent.putExtra("campaign_lead_model_select", campaign_lead_model_select);
                // The extra keys and the type value must match what the receiving activity reads,
                // or it will not find the lead or know which list it came from.
                intent.putExtra("type", "followup");
                startActivity(intent);

            }
        });
    }
}
