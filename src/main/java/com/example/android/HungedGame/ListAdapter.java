/*
 * Binds the fragment's list names to RecyclerView rows and opens a popup menu for each row. Each
 * bind gives the name a RowClickListener of kind 0, the more button one of kind 1, and the name a
 * RowLongClickListener, and each of these keeps the bound position. Row 0 is the fixed most-used
 * entry, and any row p above it matches cursor row p-1 from loadLists. showPopupMenu hides edit,
 * rename and delete for row 0.
 */
package com.example.android.HungedGame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;

final class ListAdapter extends RecyclerView.Adapter {
    final ListOfListsFragment fragment;
    /**
     * Both places that build this adapter pass fragment.listNames. This is the same list that the
     * bind reads names from and that loadLists rebuilds in place.
     */
    final ArrayList lists;

    ListAdapter(ListOfListsFragment frag, ArrayList lists) {
        this.fragment = frag;
        this.lists = lists;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ListViewHolder listHolder = (ListViewHolder) holder;
        ListOfListsFragment fragment = this.fragment;
        CharSequence name = (CharSequence) fragment.listNames.get(position);
        listHolder.nameText.setText(name);
        RowClickListener clickListener =
                new RowClickListener(this, position, 0);
        listHolder.nameText.setOnClickListener(clickListener);
        RowClickListener moreClickListener =
                new RowClickListener(this, position, 1);
        listHolder.moreButton.setOnClickListener(moreClickListener);
        RowLongClickListener longClickListener =
                new RowLongClickListener(this, listHolder, position);
        listHolder.nameText.setOnLongClickListener(longClickListener);
        ArrayList lists = this.lists;
        // Index of the last row. With four names it is 3, so only position 3 shows the bottom
        // margin and hides the divider.
        int listSize = lists.size() - 1;
        View divider = listHolder.divider, bottomMargin = listHolder.bottomMargin;
        if (position == listSize) {
            bottomMargin.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            bottomMargin.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
        int scroll = fragment.scrollPosition;
        // loadLists sets scrollPosition for a newly added list. Resetting it to -1 once the
        // animation starts makes the grow effect play only on that row's first bind.
        if (position == scroll) {
            // Grows the row from zero to full size around its centre over one second.
            ScaleAnimation scaling = new ScaleAnimation(
                    0, 1, 0, 1,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f
            );
            scaling.setDuration(1000);
            LinearLayout rootLayout = listHolder.rootLayout;
            rootLayout.startAnimation(scaling);
            fragment.scrollPosition = -1;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View rowView = layoutInflater.inflate(R.layout.row_lists, parent, false);

        return new ListViewHolder(rowView);
    }

    @Override
    public final int getItemCount() {
        return this.lists.size();
    }

    /**
     * Used for taps on the more button, so the menu is anchored to the tapped view.
     */
    public static void showMenuFor(ListAdapter adapter, int i, View v) {
        adapter.showPopupMenu(i, v);
    }

    /**
     * Used for long presses on the name, so the menu is anchored to the row's more button instead
     * of the name.
     */
    public static void showMenuForHolder(ListAdapter adapter, ListViewHolder holder, int position) {
        adapter.showPopupMenu(position, holder.moreButton);
    }

    private void showPopupMenu(int position, View v) {
        PopupMenu popup = new PopupMenu(fragment.requireContext(), v);
        popup.inflate(R.menu.menu_row_list_of_lists);
        // Row 0 is the fixed list, so only the items not hidden here, such as practise, stay
        // available for it.
        if (position == 0) {
            popup.getMenu().findItem(R.id.menu_edit_list).setVisible(false);
            popup.getMenu().findItem(R.id.menu_rename_list).setVisible(false);
            popup.getMenu().findItem(R.id.menu_delete_list).setVisible(false);
        }
        // The helper displays the PopupMenu's own menu so that icons can be forced on, while the
        // click listener stays registered on the PopupMenu.
        MenuPopupHelper popupHelper = new MenuPopupHelper(fragment.requireContext(),
                (MenuBuilder) popup.getMenu(), v);
        popupHelper.setForceShowIcon(true);
        ListMenuItemClickListener listener =
                new ListMenuItemClickListener(this, position);
        popup.setOnMenuItemClickListener(listener);
        popupHelper.show();
    }
}
