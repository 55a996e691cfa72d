/*
 * Supplies rows to a list widget from four parallel text lists. Each row is coloured by the
 * fragment's checked array, and the fourth column appears only when the fragment's languageFlag is
 * 1. Rows are recycled through RowHolder tags, so every bind sets all colours and visibilities
 * again.
 */
package com.example.android.HungedGame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;

final class SelectRowAdapter extends BaseAdapter {
    final SelectVerbsFragment fragment;
    /**
     * The four lists are read by the same position, so columns 2 and 3 need at least as many
     * entries as column 1, and column 4 does too whenever languageFlag is 1.
     */
    final ArrayList column1Texts;
    final ArrayList column2Texts;
    final ArrayList column3Texts;
    final ArrayList column4Texts;

    SelectRowAdapter(SelectVerbsFragment selectVerbsFragment, ArrayList firstColumn, ArrayList secondColumn, ArrayList thirdColumn, ArrayList fourthColumn) {
        this.fragment = selectVerbsFragment;
        this.column1Texts = firstColumn;
        this.column2Texts = secondColumn;
        this.column3Texts = thirdColumn;
        this.column4Texts = fourthColumn;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // The row count comes from the first column only; the checked array must also be this
        // long, or getView throws on a missing index.
        return this.column1Texts.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // Returns null for every position, so callers work with positions rather than items.
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        RowHolder rowHolder;
        SelectVerbsFragment selectVerbsFragment = this.fragment;
        // Inflates and tags a new row only when no recycled view is given; a recycled view must
        // come from this adapter, or the tag cast fails.
        if (view == null) {
            view = selectVerbsFragment.requireActivity().getLayoutInflater().inflate(R.layout.row_select_wds, viewGroup, false);
            rowHolder = new RowHolder(view);
            view.setTag(rowHolder);
        } else {
            rowHolder = (RowHolder) view.getTag();
        }
        // Both branches set the background and all four text colours, so a recycled row never
        // keeps the colours of the position it showed before.
        if (selectVerbsFragment.checked[i]) {
            rowHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(selectVerbsFragment.requireActivity(), R.color.selected_row_color));
            rowHolder.column1.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_primary));
            rowHolder.column2.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_primary));
            rowHolder.column3.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_primary));
            rowHolder.column4.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_primary));
        } else {
            rowHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(selectVerbsFragment.requireActivity(), android.R.color.transparent));
            rowHolder.column1.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_secondary));
            rowHolder.column2.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_secondary));
            rowHolder.column3.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_secondary));
            rowHolder.column4.setTextColor(ContextCompat.getColor(selectVerbsFragment.requireContext(), R.color.text_color_secondary));
        }
        rowHolder.column1.setText((CharSequence) this.column1Texts.get(i));
        rowHolder.column2.setText((CharSequence) this.column2Texts.get(i));
        rowHolder.column3.setText((CharSequence) this.column3Texts.get(i));
        // The fourth column is VISIBLE only when languageFlag is 1. Otherwise it is GONE and
        // column4Texts is not read.
        if (selectVerbsFragment.languageFlag == 1) {
            rowHolder.column4.setText((CharSequence) this.column4Texts.get(i));
            rowHolder.column4.setVisibility(View.VISIBLE);
        } else {
            rowHolder.column4.setVisibility(View.GONE);
        }
        // Only the last row shows the bottom margin; with 10 rows, that is position 9.
        if (i == this.column1Texts.size() - 1) {
            rowHolder.bottomMargin.setVisibility(View.VISIBLE);
        } else {
            rowHolder.bottomMargin.setVisibility(View.GONE);
        }
        // Resets padding on each bind, new or recycled, so every row has zero padding.
        view.setPadding(0, 0, 0, 0);
        return view;
    }
}
