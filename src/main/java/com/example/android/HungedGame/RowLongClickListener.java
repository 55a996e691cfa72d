/*
 * Opens a row's popup menu on a long press of its name, anchored to the row's more button.
 */
package com.example.android.HungedGame;

import android.view.View;

public final class RowLongClickListener implements View.OnLongClickListener {
    public final ListAdapter adapter;
    public final ListViewHolder holder;
    public final int position;

    public RowLongClickListener(ListAdapter adapter,
                                ListViewHolder holder,
                                int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public final boolean onLongClick(View v) {
        int position = this.position;
        ListAdapter adapter = this.adapter;
        ListViewHolder holder = this.holder;
        ListAdapter.showMenuForHolder(adapter, holder, position);

        // Returning true marks the long press as handled, so releasing it does not also fire the
        // name's click listener.
        return true;
    }
}
