/*
 * Dialog for naming a new saved list of verbs. bindNameField pre-fills the field with the current
 * name. saveNewList inserts a row holding the chosen name and the ticked verb indexes into the
 * verbs table, adding a numeric suffix if the name is already taken. The name and indexes survive
 * recreation through the saved-state bundle. After the insert, the name is recorded in recPrefs
 * and the SelectVerbsFragment behind the listener is notified.
 */
package com.example.android.HungedGame;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ads.DialogClickListener;
import app.ads.TextDialogClickListener;
import app.ads.TextDialogShowListener;

import com.irregularVerbs88.android.IrregularVerbs88.R;

public class RenameListDialogFragment extends DialogFragment {
    public static final int initialValue = 0;
    private AlertDialog dialog;
    private String currentListName = "";
    private String indexString = "";
    /**
     * Set by the caller; when non-null, saveNewList requires it to be an ActionRunner.
     */
    SaveListListener listener;

    // Stores the ticked verbs as ",2,5,9"; saveNewList cuts the first comma.
    public final void setIndexList(String str) {
        this.indexString = str;
    }

    public final void setListName(String str) {
        // Used as the pre-filled text and as the fallback when the field is left empty.
        this.currentListName = str;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the typed text rather than currentListName, so edits survive rotation;
        // onCreateDialog reads both keys back.
        EditText editText = (EditText) this.dialog.findViewById(R.id.new_name);
        bundle.putString("currentListName", editText != null ? editText.getText().toString() : "");
        bundle.putString("str_index", this.indexString);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Restores the state saved above; a missing key yields null.
        if (bundle != null) {
            this.currentListName = bundle.getString("currentListName");
            this.indexString = bundle.getString("str_index");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.name_list));
        builder.setView(R.layout.dialog_rename_list);
        // Shared holder for the name field; filled once the dialog is shown
        EditText[] nameField = new EditText[1];
        builder.setNegativeButton(R.string.cancel, new DialogClickListener(0));
        builder.setPositiveButton(R.string.accept, new TextDialogClickListener(this, nameField, 0));
        AlertDialog alertDialog = builder.create();
        this.dialog = alertDialog;
        alertDialog.setOnShowListener(new TextDialogShowListener(this, nameField, 0));
        return this.dialog;
    }

    /**
     * Looks up the name field in the shown dialog, stores it in the shared holder and pre-fills
     * it, putting the cursor after the last character so typing appends.
     */
    public static void bindNameField(RenameListDialogFragment dialogFragment, EditText[] fieldReference) {
        EditText editText = (EditText) dialogFragment.dialog.findViewById(R.id.new_name);
        fieldReference[0] = editText;
        if (editText != null) {
            editText.setText(dialogFragment.currentListName);
            fieldReference[0].setSelection(dialogFragment.currentListName.length());
        }
    }

    /**
     * Requires a bound field and an indexString of at least one character, because substring(1)
     * throws on an empty string. An empty entry falls back to currentListName, so with the current
     * name "Mine", blank input saves "Mine" or a suffixed form of it.
     */
    public static void saveNewList(RenameListDialogFragment dialogFragment, EditText[] fieldReference) {
        String name = fieldReference[0].getText().toString();
        if (name.length() < 1) {
            name = dialogFragment.currentListName;
        }
        String str = dialogFragment.indexString;
        String indexes = str.substring(1);
        int count = 0;
        String uniqueName = name;

        // Append a counter while the name is already taken
        Cursor cursor = MainActivity.readableDatabase.query("verbs", new String[]{"name_list", "indexs"}, null, null, null, null, "entryid COLLATE NOCASE ASC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Each row equal to the current candidate bumps the suffix and scans all rows
                // again, e.g. rows "Mine(1)" and "Mine", in any order, give "Mine(2)".
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("name_list")).equals(uniqueName)) {
                        count++;
                        uniqueName = name + "(" + count + ")";
                        // Restarts the scan: moveToPosition(-1) together with i = -1 means the
                        // loop's moveToNext and i++ both land back on row 0, so the loop ends only
                        // after a full pass finds no match.
                        cursor.moveToPosition(-1);
                        i = -1;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        ContentValues contentValues = new ContentValues();
        // Every inserted row gets entryid 1, the column the query above sorts by.
        contentValues.put("entryid", Integer.valueOf(1));
        // Both branches store the same value, since uniqueName still equals name while count is 0.
        if (count == 0) {
            contentValues.put("name_list", name);
        } else {
            contentValues.put("name_list", uniqueName);
        }
        contentValues.put("indexs", indexes);
        SQLiteDatabase database = MainActivity.writableDatabase;
        if (database != null) {
            // The insert is skipped when the handle is null, but the prefs write and the callbacks
            // below still run.
            database.insert("verbs", null, contentValues);
        }
        SharedPreferences.Editor editor = dialogFragment.requireContext().getSharedPreferences("recPrefs", Context.MODE_PRIVATE).edit();
        // Stores the suffixed name, which the callbacks below receive too.
        editor.putString("lastAddedList", uniqueName);
        editor.apply();
        SaveListListener callback = dialogFragment.listener;
        if (callback != null) {
            // The listener must be an ActionRunner, or this cast throws ClassCastException.
            ActionRunner savedListener = (ActionRunner) callback;
            int kind = savedListener.type;
            SelectVerbsFragment fragment = savedListener.fragment;
            // Kind 0 calls notifyListSaved; any other kind calls notifyListCreated.
            switch (kind) {
                case 0:
                    SelectVerbsFragment.notifyListSaved(fragment, uniqueName);
                    break;
                default:
                    SelectVerbsFragment.notifyListCreated(fragment, uniqueName);
                    break;
            }
        }
    }
}
