/*
 * Turns a tap on a list row into SelectVerbsFragment.toggleChecked for that row's position; the
 * view and id the adapter supplies are ignored.
 */
package app.ads;

import android.view.View;
import android.widget.AdapterView;

import com.example.android.HungedGame.SelectVerbsFragment;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectVerbsFragment owner;

    public ItemClickListener(SelectVerbsFragment owner) {
        this.owner = owner;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SelectVerbsFragment.toggleChecked(this.owner, position);
    }
}
