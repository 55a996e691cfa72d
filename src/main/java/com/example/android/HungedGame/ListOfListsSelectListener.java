/*
 * Handles the list-picker dialog for a sequence exercise. Picking a list loads that list's verb
 * indexes into the owning fragment, records the choice under "clickedNameList" in its preferences,
 * retitles the action bar and restarts the session. Dismissing the dialog recounts the saved lists
 * and reports the total to the hosting ExerciseActivity. Positions 0 and 1 are the built-in all
 * and most-used lists, and later positions map onto rows of the saved-list query.
 */
package com.example.android.HungedGame;

import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.appcompat.app.AppCompatActivity;

import com.irregularVerbs88.android.IrregularVerbs88.R;
import dialogs.DialogListener;

final class ListOfListsSelectListener
        implements DialogListener, ListDialogListener {
    final SequenceExerciseFragment owner;

    @Override
    public void onDismiss() {
        Cursor cursor = owner.queryNameList();
        if (cursor != null) {
            boolean isEmpty = !cursor.moveToFirst();
            // The count adds the two built-in entries to the saved rows, so 4 saved lists give 6,
            // while an empty query gives 3.
            int listCount = isEmpty ? 3 : cursor.getCount() + 2;
            if (owner.listener != null) {
                ((ExerciseActivity) owner.listener).updateSequenceListCount(String.valueOf(listCount));
            }
            cursor.close();
        }
    }

    @Override
    public void onItemSelected(ListDialogFragment dialog, int position) {
        owner.cursor = owner.queryNameList();
        SharedPreferences.Editor editor = owner.prefs.edit();
        owner.loadAll = 0;

        if (position == 0) {
            owner.listName = owner.getString(R.string.show_list);
            owner.loadAll = 1;
            owner.loadIndexes("");
            editor.putString("clickedNameList", "all");
            editor.apply();

        } else if (position == 1) {
            owner.listName = owner.getString(R.string.most_used);
            owner.loadIndexes("2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244");
            editor.putString("clickedNameList", "most");
            editor.apply();

        } else {
            // Saved lists start at dialog position 2, so position 5 reads cursor row 3; the cursor
            // must be freshly queried, as is done at the top of this method.
            owner.cursor.moveToPosition(position - 2);
            owner.listName = owner.cursor.getString(owner.cursor.getColumnIndexOrThrow("name_list"));
            owner.loadIndexes(owner.cursor.getString(owner.cursor.getColumnIndexOrThrow("indexs")));
            editor.putString("clickedNameList", owner.listName);
            editor.apply();
        }

        if (owner.cursor != null) {
            owner.cursor.close();
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) owner.requireActivity();
        androidx.appcompat.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(owner.listName);
        }

        // The session is reset before nextWord so that the first word comes from the newly loaded
        // indexes.
        SequenceExerciseFragment.resetSession(owner);
        owner.nextWord();
        dialog.dismiss();
    }

    @Override
    public void onPositionPicked(int position) {
        SequenceExerciseFragment.selectColumn(owner, position);
    }

    public ListOfListsSelectListener(SequenceExerciseFragment fragment) {
        owner = fragment;
    }

    /**
     * The kind argument is ignored.
     */
    public ListOfListsSelectListener(SequenceExerciseFragment fragment, int kind) {
        this(fragment);
    }
}
