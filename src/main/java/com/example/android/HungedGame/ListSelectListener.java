/*
 * Handles the list-picker dialog for the verb exercise. Picking a list parses its indexes into the
 * owning fragment, saves the choice under "clickedNameList", reorders the adapter rows, resets the
 * floating button and retitles the action bar. Dismissing the dialog requeries the saved lists and
 * reports their count to the hosting ExerciseActivity. Dialog position 0 means all verbs, 1 means
 * the most-used set, and 2 onward means a saved row.
 */
package com.example.android.HungedGame;

import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import com.irregularVerbs88.android.IrregularVerbs88.R;
import dialogs.DialogListener;

final class ListSelectListener implements DialogListener, ListDialogListener {
    final ExerciseFragment owner;

    public ListSelectListener(ExerciseFragment exerciseFragment) {
        owner = exerciseFragment;
    }

    @Override
    public void onDismiss() {
        Cursor cursor = owner.queryVerbLists();
        if (cursor != null) {
            // Two built-in entries are added to the saved rows, so 3 saved lists report 5, while
            // an empty result reports 3.
            int listCount = cursor.moveToFirst() ? cursor.getCount() + 2 : 3;
            if (owner.listener != null) {
                ((ExerciseActivity) owner.listener).updateListCount(String.valueOf(listCount));
            }
            cursor.close();
        }
    }

    @Override
    public void onItemSelected(ListDialogFragment listDialogFragment, int n) {
        owner.cursor = owner.queryVerbLists();
        SharedPreferences.Editor editor = owner.prefs.edit();
        owner.loadAll = 0;
        if (n == 0) {
            owner.listName = owner.getString(R.string.show_list);
            owner.loadAll = 1;
            owner.parseIndexes("");
            editor.putString("clickedNameList", "all");
            editor.apply();
        } else if (n == 1) {
            owner.listName = owner.getString(R.string.most_used);
            owner.parseIndexes("2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244");
            editor.putString("clickedNameList", "most");
            editor.apply();
        } else {
            // Position n maps to cursor row n - 2, so position 2 is the first saved list.
            owner.cursor.moveToPosition(n - 2);
            owner.listName = owner.cursor.getString(owner.cursor.getColumnIndexOrThrow("name_list"));
            owner.parseIndexes(owner.cursor.getString(owner.cursor.getColumnIndexOrThrow("indexs")));
            editor.putString("clickedNameList", owner.listName);
            editor.apply();
        }
        if (owner.cursor != null) {
            owner.cursor.close();
        }
        // The row order follows the visibleIndexes set by parseIndexes, so this step must run
        // after the branch above; with no adapter, the rows are not reordered here.
        if (owner.adapter != null) {
            ExerciseAdapter.setOrder(owner.adapter, owner.visibleIndexes);
            ExerciseFragment.resetFab(owner);
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) owner.requireActivity();
        androidx.appcompat.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(owner.listName);
        }
        listDialogFragment.dismiss();
    }

    @Override
    public void onPositionPicked(int n) {
        // The picked position is passed on as the column to hide.
        ExerciseFragment.setHiddenColumn(owner, n);
    }

    /**
     * The kind argument is ignored.
     */
    public ListSelectListener(ExerciseFragment exerciseFragment, int kind) {
        this(exerciseFragment);
    }
}
