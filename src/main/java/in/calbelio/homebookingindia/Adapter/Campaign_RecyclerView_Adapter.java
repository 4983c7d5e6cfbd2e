/*
 * Shows one card per campaign lead summary in a RecyclerView, filling in the project and campaign
 * names plus the new, follow-up and overdue counts from the list given to the constructor. The
 * adapter keeps a reference to that list rather than copying it, so callers that change it must
 * notify the adapter. Taps on a card go through the inner ViewHolder to whichever
 * RecyclerViewItemClickListener was last passed to setClickListener, along with the card's adapter
 * position.
 */
package in.calbelio.homebookingindia.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.calbelio.homebookingindia.Models.Campaign_Lead_Model;
import in.calbelio.homebookingindia.R;

import java.util.List;

public class Campaign_RecyclerView_Adapter extends RecyclerView.Adapter<Campaign_RecyclerView_Adapter.ViewHolder> {

    private List<Campaign_Lead_Model> campaign_lead_list;
    private Context mContext;
    private RecyclerViewItemClickListener clickListener;

    public Campaign_RecyclerView_Adapter(List<Campaign_Lead_Model> campaign_lead_list, Context context) {
        this.campaign_lead_list = campaign_lead_list;
        this.mContext = context;
    }

    /**
     * The holder is an inner class rather than a static one, so onClick reads the adapter's
     * current clickListener at tap time, and a listener set after the cards exist still gets their
     * clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtProjectName, txtCampaignName, txtNew, txtFollowup, txtOverdue;

        public ViewHolder(View view) {
            super(view);

            txtProjectName = (TextView) view.findViewById(R.id.txtProjectName);
            txtCampaignName = (TextView) view.findViewById(R.id.txtCampaignName);
            txtNew = (TextView) view.findViewById(R.id.txtNew);
            txtFollowup = (TextView) view.findViewById(R.id.txtFollowup);
            txtOverdue = (TextView) view.findViewById(R.id.txtOverdue);

            view.setTag(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
                // removed or before layout, so a listener that indexes the list should check for
                // it.
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }

    public Campaign_RecyclerView_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself; the
        // parent is still passed so the card's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cards_layout_lead, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Campaign_RecyclerView_Adapter.ViewHolder holder, int position) {
        Campaign_Lead_Model campaign_lead_model = campaign_lead_list.get(position);

        holder.txtProjectName.setText(campaign_lead_model.getProjectName());
        holder.txtCampaignName.setText(campaign_lead_model.getCampaignName());
        // The count labels read like "New (3)" for a count of 3, and the same way for Followup and
        // Overdue.
        holder.txtNew.setText("New ("+campaign_lead_model.getCampaign_Lead_Count()+")");
        holder.txtFollowup.setText("Followup ("+campaign_lead_model.getFollowup_Lead_Count()+")");
        holder.txtOverdue.setText("Overdue ("+campaign_lead_model.getOverDue_Lead_Count()+")");
    }

    @Override
    public int getItemCount() {
        return (campaign_lead_list == null) ? 0 : campaign_lead_list.size();
    }

    public void setClickListener(RecyclerViewItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
