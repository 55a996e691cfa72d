/*
 * Handles taps on a list row: kind 0, on the name, opens that list's verbs, and any other kind
 * opens the row's popup menu. Opening a list reloads the lists and records the clicked name in the
 * clickedNameList preference. It then passes the name and its indexs to
 * MainActivity.showVerbsListFragment.
 */
package com.example.android.HungedGame;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.irregularVerbs88.android.IrregularVerbs88.R;

public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final ListAdapter adapter;
    public final int position;
    public RowClickListener(ListAdapter adapter, int position, int kind){
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        int position = this.position;
        ListAdapter adapter = this.adapter;
        switch (kind) {
            case 0:
                ListOfListsFragment frag = adapter.fragment;
                // loadLists also rebuilds listNames. A null cursor means there is no database, and
                // the click is ignored.
                Cursor c = frag.loadLists();
                if (c != null) {
                    String indexs = "";
                    String nameList = "";
                    SharedPreferences.Editor editor = frag.preferences.edit();
                    //position=0 is for the most commonly used verbs.
                    if (position == 0) {
                        nameList = "most";
                        // The fixed entry's indexs come from this constant instead of from a
                        // stored row.
                        indexs = "2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244";
                        editor.putString("clickedNameList", nameList);
                        ListOfListsListener l = frag.listener;
                        if (l != null) {
                            // The fixed entry is stored as "most" but shown under its display
                            // name.
                            nameList = frag.getString(R.string.most_used);
                            ((MainActivity) l).showVerbsListFragment(nameList, indexs);
                        }
                    } else {
                        // Row positions are one past cursor rows, so position 3 reads cursor row
                        // 2.
                        c.moveToPosition(position - 1);
                        nameList = c.getString(c.getColumnIndexOrThrow("name_list"));
                        frag.selectedListName = nameList;
                        indexs = c.getString(c.getColumnIndexOrThrow("indexs"));
                        editor.putString("clickedNameList", nameList);
                        ListOfListsListener l = frag.listener;
                        if (l != null) {
                            ((MainActivity) l).showVerbsListFragment(frag.selectedListName, indexs);
                        }
                    }
                    c.close();
                    // The preference is applied even when no listener is attached.
                    editor.apply();
                }
                break;
            // Kind 1, from the more button, lands here, and the menu is anchored to the tapped
            // view.
            default: ListAdapter.showMenuFor(adapter, position, v);
        }
    }
}
