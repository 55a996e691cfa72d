/*
 * Caches the views of one list row so that each bind reuses them.
 */
package com.example.android.HungedGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

final class ListViewHolder extends RecyclerView.ViewHolder {
    final LinearLayout rootLayout;
    final View bottomMargin;
    final TextView nameText;
    final ImageView moreButton;
    final View divider;
    /**
     * Each field is found by id in the row view. The adapter uses rootLayout for the animation,
     * nameText and moreButton for clicks, and divider and bottomMargin for last-row spacing.
     */
    ListViewHolder(View v) {
        super(v);
        nameText = v.findViewById(R.id.list_name);
        moreButton = v.findViewById(R.id.more);
        divider = v.findViewById(R.id.divider);
        rootLayout = v.findViewById(R.id.lay_root);
        bottomMargin = v.findViewById(R.id.last_bottom_margin);
    }

}
