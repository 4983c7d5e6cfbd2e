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

/**
 * Lists the overdue leads for the campaign and project carried in the fragment arguments.
 * Tapping a lead opens LeadActivity with type "overdue".
 */
public class OverdueLeadFragment extends Fragment {

    private Campaign_Lead_Model campaignleadmodel;
    ListView leadlistoverdue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_overdue_lead, container, false);

        if (getArguments() != null) {
            campaignleadmodel = (Campaign_Lead_Model) getArguments().getSerializable("campaignleadmodel");
        }

        initializeViews(view);
        return view;
    }

    private void initializeViews(final View view) {

        leadlistoverdue = (ListView) view.findViewById(R.id.leadlistoverdue);

        LeadList_Adapter leadListAdapterOverdue = new LeadList_Adapter(view.getContext(), G.HBIDB.getCampaign_Lead_Data(campaignleadmodel.getCampaignID(),
                campaignleadmodel.getProjectID(), "Overdue"));
        leadlistoverdue.setAdapter(leadListAdapterOverdue);

        leadlistoverdue.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {

                Campaign_Lead_Model campaign_lead_model_select = (Campaign_Lead_Model) leadlistoverdue.getItemAtPosition(position);
                Intent intent = new Intent(view.getContext(), LeadActivity.class);
                intent.putExtra("campaign_lead_model_select", campaign_lead_model_select);
                intent.putExtra("type", "overdue");
                startActivity(intent);

            }
        });
    }
}
