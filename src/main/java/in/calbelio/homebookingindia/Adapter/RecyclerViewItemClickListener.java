/*
 * Callback that the RecyclerView adapter calls with the tapped view and its adapter position.
 */
package in.calbelio.homebookingindia.Adapter;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onClick(View view, int position);
}
