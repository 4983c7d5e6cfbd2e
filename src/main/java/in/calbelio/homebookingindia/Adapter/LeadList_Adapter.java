/*
 * Feeds a ListView with one row per lead, showing the lead name and, when the lead's date
 * difference is not zero, its status and follow-up time colored by the sign of that difference.
 * getView builds each row from a newly inflated layout and reads the lead at that index straight
 * from the list passed to the constructor, which is kept by reference. Row colors come from the
 * context's resources, so that context has to stay valid for as long as the list is shown.
 */
package in.calbelio.homebookingindia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.R;

import java.util.ArrayList;

public class LeadList_Adapter extends BaseAdapter {
    private ArrayList<Campaign_Lead_Model> list_campaign_lead_Data;
    private LayoutInflater layoutInflater;
    public Context context;

    public LeadList_Adapter(Context aContext, ArrayList<Campaign_Lead_Model> listData){
        this.context=aContext;
        this.list_campaign_lead_Data=listData;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return list_campaign_lead_Data.size();
    }

    @Override
    public Object getItem(int i) {
        return list_campaign_lead_Data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // Inflating with a null root drops the layout params set on the row XML's root, and the
        // ListView gives the row default ones instead.
        convertView = layoutInflater.inflate(R.layout.list_leadlist_row, null);

        TextView txtLeadName = (TextView) convertView
                .findViewById(R.id.txtLeadName);

        LinearLayout llFollowup = (LinearLayout) convertView
                .findViewById(R.id.llFollowup);

        TextView txtLeadStatus = (TextView) convertView
                .findViewById(R.id.txtLeadStatus);

        TextView txtActionDateTime = (TextView) convertView
                .findViewById(R.id.txtActionDateTime);


        txtLeadName.setText(list_campaign_lead_Data.get(i).getLeadName());

        long dateDiff = list_campaign_lead_Data.get(i).getDateDiff();

        // A zero difference hides the whole follow-up block, leaving only the name, in the row's
        // default color.
        if(dateDiff==0){
            llFollowup.setVisibility(View.GONE);
        }
        else{
            txtLeadStatus.setText(list_campaign_lead_Data.get(i).getLeadStatus());

            txtActionDateTime.setText(list_campaign_lead_Data.get(i).getFollowup());


            // Upcoming follow-ups are shown in blue, overdue ones in red
            if(dateDiff>0) {
                txtLeadName.setTextColor(context.getResources().getColor(R.color.colorBlue));
                txtLeadStatus.setTextColor(context.getResources().getColor(R.color.colorBlue));
                txtActionDateTime.setTextColor(context.getResources().getColor(R.color.colorBlue));
            }
            else  if(dateDiff<0) {
                txtLeadName.setTextColor(context.getResources().getColor(R.color.colorRed));
                txtLeadStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
                txtActionDateTime.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
        }

        return convertView;
    }
}
