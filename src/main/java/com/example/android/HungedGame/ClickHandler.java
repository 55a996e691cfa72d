/*
 * Sends a view click to one of several fragments, chosen by the type code given at construction.
 * Each code casts the stored fragment to the class it expects. Code 0 forwards a list dialog's
 * button click to that dialog's listener. Code 2 counts saved lists and opens verb selection.
 * Codes 1, 3 and any other code call static handlers on their fragments.
 */
package com.example.android.HungedGame;

import android.database.Cursor;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    /**
     * The type must match the fragment's class, or onClick throws ClassCastException on the cast.
     */
    public ClickHandler(int i, Fragment fragment) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                ListDialogListener listDialogListener = ((ListDialogFragment) fragment).listener;
                if (listDialogListener != null) {
                    listDialogListener.onDismiss();
                    return;
                }
                return;
            case 1:
                ExerciseFragment.onFabClicked((ExerciseFragment) fragment);
                return;
            case 2:
                ListOfListsFragment listOfListsFragment = (ListOfListsFragment) fragment;
                Cursor loadLists = listOfListsFragment.loadLists();
                if (loadLists != null) {
                    // Starts at 2 for the two fixed entries, so an empty cursor gives 2 and a
                    // cursor of 3 rows gives 5.
                    int listCount = 2;
                    if (loadLists.moveToFirst()) {
                        listCount = loadLists.getCount() + 2;
                    }
                    loadLists.close();
                    // The listener must be a MainActivity, because the next call casts it.
                    ListOfListsListener listListener = listOfListsFragment.listener;
                    if (listListener != null) {
                        ((MainActivity) listListener).showSelectVerbsFragmentQuick(String.valueOf(listCount));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                SelectVerbsFragment.saveSelection((SelectVerbsFragment) fragment);
                return;
            default:
                VerbsListFragment.onFabClicked((VerbsListFragment) fragment);
                return;
        }
    }
}
