/*
 * Builds the list-choice dialog: two fixed options followed by every list name in the verbs table,
 * sorted case-insensitively. Item clicks go to a DialogClickAdapter with code 3. The create-list
 * button gets its click handler only through attachClickListener, which needs the dialog created
 * here. A DialogShowListener is set on the dialog for when it shows.
 */
package com.example.android.HungedGame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import app.ads.DialogShowListener;

public class ListDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Read by ClickHandler code 0 when the create-list button is clicked; if it is null, that
     * click does nothing.
     */
    ListDialogListener listener;
    private androidx.appcompat.app.AlertDialog dialog;

    /**
     * Needs onCreateDialog to have run first, since dialog is null until then.
     */
    public static void attachClickListener(ListDialogFragment listDialogFragment) {
        listDialogFragment.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ClickHandler(0, listDialogFragment));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        String[] emptyItems = new String[0];
        // Opens the shared database helper and both handles if MainActivity has not done so yet,
        // so the query below has a database to read.
        if (MainActivity.dbHelper == null) {
            VerbsDatabaseHelper verbsDatabaseHelper = new VerbsDatabaseHelper(getContext());
            MainActivity.dbHelper = verbsDatabaseHelper;
            MainActivity.writableDatabase = verbsDatabaseHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }
        String[] columns = {"name_list", "indexs"};
        SQLiteDatabase database = MainActivity.readableDatabase;
        String[] items = emptyItems;
        // When no readable database exists, query stays null and the dialog shows an empty list,
        // without even the two fixed options.
        Cursor query = database != null ? database.query("verbs", columns, null, null, null, null, "name_list COLLATE NOCASE ASC") : null;
        if (query != null) {
            // The first two entries are fixed options, followed by the saved lists
            String[] listNames = new String[query.getCount() + 2];
            listNames[0] = getString(R.string.show_list);
            listNames[1] = getString(R.string.most_used);
            if (query.moveToFirst()) {
                // Walks the rows by count, writing from position 2; for example, 3 rows fill
                // positions 2, 3 and 4.
                for (int i = 0; i < query.getCount(); i++) {
                    listNames[i + 2] = query.getString(query.getColumnIndexOrThrow("name_list"));
                    query.moveToNext();
                }
            }
            query.close();
            items = listNames;
        }
        dialogBuilder.setItems(items, new DialogClickAdapter(3, this));
        dialogBuilder.setTitle(getString(R.string.choose_list));
        // The create-list button gets no click listener here; attachClickListener sets one once the
        // dialog shows, so a click leaves the dialog open and the listener decides.
        dialogBuilder.setNegativeButton(getString(R.string.create_list), null);
        androidx.appcompat.app.AlertDialog createdDialog = dialogBuilder.create();
        this.dialog = createdDialog;
        // Set after create and before the dialog is returned, so it is in place before the dialog
        // can be shown.
        createdDialog.setOnShowListener(new DialogShowListener(this, 0));
        return this.dialog;
    }
}
