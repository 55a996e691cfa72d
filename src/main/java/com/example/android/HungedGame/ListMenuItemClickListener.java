/*
 * Handles a choice from a list row's popup menu and, as a ListRefresher, reloads the names and
 * rebinds the rows. onMenuItemClick reloads the lists and takes the selected name from cursor row
 * position-1, along with its indexs for stored lists. It then practises, edits, renames or deletes
 * that list. Rename and delete open dialogs under tags that ListOfListsFragment.onResume looks up
 * to reattach listeners.
 */
package com.example.android.HungedGame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import dialogs.ConfirmationDialogFragment;

public final class ListMenuItemClickListener implements PopupMenu.OnMenuItemClickListener, ListRefresher {
    public final ListAdapter adapter;
    public final int position;

    public ListMenuItemClickListener(ListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Reloads listNames and rebinds every row, since a new name can move rows in name order.
     */
    @Override
    public final void refresh() {
        ListAdapter adapter = this.adapter;
        adapter.fragment.reloadLists();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final int position = this.position;
        ListAdapter adapter = this.adapter;
        ListOfListsFragment frag = adapter.fragment;
        // loadLists also rebuilds listNames, so the cursor order matches the positions on screen.
        // If it returns null, nothing happens.
        Cursor c = frag.loadLists();
        if (c != null) {
            // Position 0 is the fixed entry. It gets no indexs, and its menu offers no edit,
            // rename or delete.
            if (position == 0) frag.selectedListName = frag.getString(R.string.most_used);
            else {
                c.moveToPosition(position - 1);
                frag.selectedListName = c.getString(c.getColumnIndexOrThrow("name_list"));
                frag.selectedIndexs = c.getString(c.getColumnIndexOrThrow("indexs"));
            }
            if (item.getItemId() == R.id.menu_practise) {
                SharedPreferences.Editor editor = frag.preferences.edit();
                // The fixed entry is stored as "most" rather than under its display name.
                if (position == 0) editor.putString("clickedNameList", "most");
                else editor.putString("clickedNameList", frag.selectedListName);
                editor.apply();
                frag.startActivity(new Intent(frag.getContext(), ExerciseActivity.class));
            }
            else if (item.getItemId() == R.id.menu_edit_list) {
                ListOfListsListener l = frag.listener;
                if (l != null) {
                    String selectedName = frag.selectedListName;
                    // The stored indexs string gets a leading "#", so "1,4" is passed as "#1,4".
                    String indexs = "#" + frag.selectedIndexs;
                    ((MainActivity) l).showSelectVerbsFragment(selectedName, indexs);
                }
            } else if (item.getItemId() == R.id.menu_rename_list) {
                RenameListDialog dialog = new RenameListDialog();
                dialog.setListName(frag.selectedListName);
                // The dialog receives a fresh listener for the same adapter and position, whose
                // refresh reloads the names and rebinds every row.
                dialog.listener = new ListMenuItemClickListener(adapter, position);
                dialog.show(frag.requireActivity().getSupportFragmentManager(), "renameListDialogFragment");
            } else if (item.getItemId() == R.id.menu_delete_list) {
                ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                dialog.setTitle(frag.getString(R.string.delete) +
                        " \"" + frag.selectedListName + "\"");
                dialog.setMessage(frag.getString(R.string.confir_delete));
                dialog.setNegativeButtonText(frag.getString(R.string.cancel));
                dialog.setPositiveButtonText(frag.getString(R.string.accept));
                // A confirmed deletion runs through a TaskRunner that holds the adapter, and it
                // acts on the selectedListName set above.
                dialog.setListener(new TaskRunner(2, adapter));
                dialog.show(frag.requireActivity().getSupportFragmentManager(), "confirmationDialogFragment");
            }
            // The cursor is closed after every branch, because the dialogs keep only
            // selectedListName and not the cursor.
            c.close();
        }
        return false;
    }
}
