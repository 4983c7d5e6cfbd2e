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
 * Lists the new leads for the campaign and project carried in the fragment arguments.
 * Tapping a lead opens LeadActivity with type "new".
 */
public class NewLeadFragment extends Fragment {

    private Campaign_Lead_Model campaignleadmodel;
    ListView leadlistnew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_lead, container, false);

        if (getArguments() != null) {
            campaignleadmodel = (Campaign_Lead_Model) getArguments().getSerializable("campaignleadmodel");
        }

        initializeViews(view);
        return view;
    }

    private void initializeViews(final View view) {

        leadlistnew = (ListView) view.findViewById(R.id.leadlistnew);

        LeadList_Adapter leadListAdapterNew = new LeadList_Adapter(view.getContext(), G.HBIDB.getCampaign_Lead_Data(campaignleadmodel.getCampaignID(),
                campaignleadmodel.getProjectID(), "New"));
        leadlistnew.setAdapter(leadListAdapterNew);

        leadlistnew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {

                Campaign_Lead_Model campaign_lead_model_select = (Campaign_Lead_Model) leadlistnew.getItemAtPosition(position);
                Intent intent = new Intent(view.getContext(), LeadActivity.class);
                intent.putExtra("campaign_lead_model_select", campaign_lead_model_select);
                intent.putExtra("type", "new");
                startActivity(intent);

            }
        });
    }
}
