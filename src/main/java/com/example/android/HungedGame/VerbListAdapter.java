/*
 * Feeds a ListView of irregular verbs. Position 0 is a header of column titles, and each later
 * position shows the verb at index order.get(position) in VerbsListFragment's static word lists.
 * getView reuses the VerbRowHolder stored in a recycled view's tag and styles the view as header
 * or verb row. For verb rows it also highlights the current filter in each word through
 * highlightMatch and attaches SpeakClickListeners, so tapping a column plays that form. The
 * meaning column appears only when the fragment's hasTranslation is 1 and translations has
 * entries.
 */
package com.example.android.HungedGame;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;

final class VerbListAdapter extends BaseAdapter {
    final VerbsListFragment owner;
    final ArrayList order;
    /**
     * Text passed to highlightMatch for every word; it is null until something sets it.
     */
    String filter = null;

    VerbListAdapter(VerbsListFragment owner, ArrayList order) {
        this.owner = owner;
        this.order = order;
        // Row 0 is the header row
        if (order.size() > 0 && ((Integer) order.get(0)) >= 0) {
            order.add(0, -1);
        }
    }

    @Override
    public final int getCount() {
        return order.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are built straight from order and the static lists, so no item object is returned.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        VerbRowHolder holder;

        VerbsListFragment fragment = owner;

        if (view == null) {
            // The smaller row layout is chosen only at inflation: hasTranslation is 1, the screen
            // is in portrait, and screenWidthDp is below 590. A recycled view keeps whichever
            // layout it was first inflated with.
            if (fragment.hasTranslation == 1 &&
                    fragment.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT &&
                    fragment.screenWidthDp < 590) {
                view = fragment.requireActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.row_verb_small, parent, false);
            } else {
                view = fragment.requireActivity()
                        .getLayoutInflater()
                        .inflate(R.layout.row_verb, parent, false);
            }
            holder = new VerbRowHolder(view);

            // The holder is stored in the view's tag, so a recycled view skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (VerbRowHolder) view.getTag();
        }

        ArrayList thisOrder = order;

        if (position == 0) {
            // 8dp converted to pixels, used as the left margin of the header's first title.
            float density = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8, fragment.getResources().getDisplayMetrics());


            LinearLayout.LayoutParams titleLayoutParams =
                    (LinearLayout.LayoutParams) holder.column1.getLayoutParams();
            titleLayoutParams.setMargins((int) density, 0, 0, 0);
            holder.column1.setLayoutParams(titleLayoutParams);

            holder.speakButton1.setVisibility(View.GONE);
            holder.speakButton2.setVisibility(View.GONE);
            holder.speakButton3.setVisibility(View.GONE);
            // A reused verb row's listeners would speak its old verb; the header speaks nothing.
            holder.layout1.setOnClickListener(null);
            holder.layout2.setOnClickListener(null);
            holder.layout3.setOnClickListener(null);

            String title = fragment.getString(
                    R.string.infinitive);
            holder.column1.setText(title);

            String title1 = fragment.getString(
                    R.string.past);
            holder.column2.setText(title1);

            String title2 = fragment.getString(
                    R.string.participle);
            holder.column3.setText(title2);

            String title3 = fragment.getString(
                    R.string.meaning);
            holder.column4.setText(title3);

            holder.column1.setTypeface(null, Typeface.BOLD);
            holder.column2.setTypeface(null, Typeface.BOLD);
            holder.column3.setTypeface(null, Typeface.BOLD);
            holder.column4.setTypeface(null, Typeface.BOLD);

            // The meaning column needs both the flag and a non-empty translations list; verb rows
            // use the same test.
            if (fragment.hasTranslation == 1 && VerbsListFragment.translations.size() > 0) {
                holder.meaningLayout
                        .setVisibility(View.VISIBLE);
            } else {
                holder.meaningLayout
                        .setVisibility(View.GONE);
            }
        } else {
            LinearLayout.LayoutParams titleLayoutParams =
                    (LinearLayout.LayoutParams) holder.column1.getLayoutParams();
            // Verb rows clear the header's left margin, because this view may have shown the
            // header before.
            titleLayoutParams.setMargins(0, 0, 0, 0);
            holder.column1.setLayoutParams(titleLayoutParams);

            holder.speakButton1.setVisibility(View.VISIBLE);
            holder.speakButton2.setVisibility(View.VISIBLE);
            holder.speakButton3.setVisibility(View.VISIBLE);

            holder.column1.setTypeface(null, Typeface.NORMAL);
            holder.column2.setTypeface(null, Typeface.NORMAL);
            holder.column3.setTypeface(null, Typeface.NORMAL);
            holder.column4.setTypeface(null, Typeface.NORMAL);

            // Every word passes through highlightMatch with the current filter before it is
            // displayed.
            holder.column1.setText(VerbsListFragment.highlightMatch(
                    fragment,
                    (String) VerbsListFragment.col1Words.get((Integer) thisOrder.get(position)), filter));
            holder.column2.setText(VerbsListFragment.highlightMatch(
                    fragment,
                    (String) VerbsListFragment.col2Words.get((Integer) thisOrder.get(position)), filter));
            holder.column3.setText(VerbsListFragment.highlightMatch(
                    fragment,
                    (String) VerbsListFragment.col3Words.get((Integer) thisOrder.get(position)), filter));

            if (fragment.hasTranslation == 1 && VerbsListFragment.translations.size() > 0) {
                holder.meaningLayout
                        .setVisibility(View.VISIBLE);
                holder.column4.setText(VerbsListFragment.highlightMatch(
                        fragment,
                        (String) VerbsListFragment.translations.get((Integer) thisOrder.get(position)), filter));
            } else {
                holder.meaningLayout
                        .setVisibility(View.GONE);
            }

            // The new listeners capture this position and replace any left from the view's
            // previous row.
            SpeakClickListener listener = new SpeakClickListener(this, position, holder, 0);
            holder.layout1.setOnClickListener(listener);
            SpeakClickListener listener2 = new SpeakClickListener(this, position, holder, 1);
            holder.layout2.setOnClickListener(listener2);
            SpeakClickListener listener3 = new SpeakClickListener(this, position, holder, 2);
            holder.layout3.setOnClickListener(listener3);
        }

        // Only the last position shows the bottom spacer; when the list holds just the header,
        // that is the header.
        if (position == thisOrder.size() - 1) {
            holder.bottomMargin
                    .setVisibility(View.VISIBLE);
        } else {
            holder.bottomMargin
                    .setVisibility(View.GONE);
        }
        view.setPadding(0, 0, 0, 0);

        return view;
    }
}
