package com.example.android.HungedGame;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import app.ads.DialogClickListener;
import app.ads.TextDialogClickListener;
import app.ads.TextDialogShowListener;

/**
 * Dialog for renaming a list. The name is stored in the "name_list" column of the "verbs" table
 * and repeated on every row of that list.
 */
public class RenameListDialog extends DialogFragment
{
    ListRefresher listener;
    private String listName = "";
    // What the name field starts with after recreation: the text typed before it.
    private String typedName;
    /**
     * These are static, so all instances share the same handles. Every call to onCreateDialog or
     * queryListNames reassigns them.
     */
    public static SQLiteDatabase writableDb;
    public static SQLiteDatabase readableDb;
    public static VerbsDatabaseHelper dbHelper;
    private AlertDialog dialog;

    public final void setListName(String name)
    {
        listName = name;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Save the name being typed and the list's old name
        super.onSaveInstanceState(savedInstanceState);

        EditText text = dialog.findViewById(R.id.new_name);
        String msgKey = "currentListName";
        // If the field isn't found, an empty name is saved rather than leaving the key unset.
        if(text != null)
            savedInstanceState.putString(msgKey, text.getText().toString());
        else
            savedInstanceState.putString(msgKey, "");
        savedInstanceState.putString("oldListName", listName);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Restores the list's old name, which renameList updates, and the text typed so far.
        if (savedInstanceState != null)
        {
            listName = savedInstanceState.getString("oldListName");
            typedName = savedInstanceState.getString("currentListName");
        }

        dbHelper = VerbsDatabaseHelper.getInstance(getContext());
        if(dbHelper != null)
        {
            writableDb = dbHelper.getWritableDatabase();
            readableDb = dbHelper.getReadableDatabase();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.rename_list));
        builder.setView(R.layout.dialog_rename_list);

        // One text field. initNameInput fills index 0 and renameList reads it, and the same array
        // and count go to both listeners.
        final int TOKENS = 1;
        final EditText[] inputText  = new EditText[TOKENS];

        builder.setNegativeButton(R.string.cancel, new DialogClickListener(TOKENS));
        builder.setPositiveButton(R.string.accept, new TextDialogClickListener(this, inputText, TOKENS));

        // Create the AlertDialog object and return it
        dialog = builder.create();
        dialog.setOnShowListener(new TextDialogShowListener(this, inputText, TOKENS));
        return dialog;
    }

    public static void initNameInput(RenameListDialog alertDialog, EditText[] tokens)
    {
        tokens[0]  = alertDialog.dialog.findViewById(R.id.new_name);
        if(tokens[0] != null)
        {
            String text = alertDialog.typedName != null ? alertDialog.typedName : alertDialog.listName;
            tokens[0].setText(text);
            // Puts the caret after the last character, so typing appends to the current name.
            tokens[0].setSelection(text.length());
        }
    }

    public static void renameList(RenameListDialog alertDialog, EditText[] tokens)
    {
        Cursor cursor = alertDialog.queryListNames();
        if (cursor != null)
        {
            int suffix = 0;
            String newName = tokens[0].getText().toString();
            if (cursor.moveToFirst())
            {
                // Añadir un sufijo numerado si el nombre ya lo usa otra lista
                String candidate = newName;
                int cursorCount = cursor.getCount();
                for (int i = 0; i < cursorCount; i++)
                {
                    String nameKey = cursor.getString(cursor.getColumnIndexOrThrow("name_list"));
                    // Rows that still carry this list's old name don't count as clashes, so
                    // keeping the same name leaves it unchanged. Each clash bumps the suffix and
                    // scans all rows again. Example: new name "A" meeting other lists' rows "A(1)"
                    // and "A", in any order, becomes "A(2)".
                    if (nameKey.equals(candidate) && !nameKey.equals(alertDialog.listName))
                    {
                        suffix ++;
                        candidate = newName + "(" + suffix + ")";
                        cursor.moveToPosition(-1);
                        i = -1;
                    }
                    cursor.moveToNext(); // pasar al siguiente registro
                }
                newName = candidate;
            }

            // Nuevo valor a actualizar
            ContentValues values = new ContentValues();
            values.put("name_list", newName);
            // Qué fila(s) será(n) actualizada(s)
            String selection = "name_list=?";
            // A single update renames every row of the old list, since the name is stored on each
            // row.
            if (writableDb != null)
                writableDb.update("verbs", values, selection, new String[]{String.valueOf(alertDialog.listName)});
            // Volver a consultar la base de datos
            Cursor requery = alertDialog.queryListNames();
            if (requery != null) requery.close();
            cursor.close();
            // The listener is refreshed only after the update and the close.
            if(alertDialog.listener != null)
                alertDialog.listener.refresh();
        }
    }

    /**
     * Returns null when no database handle can be obtained. Otherwise it returns a cursor sorted
     * by entryid, ignoring case, which the caller must close.
     */
    public final Cursor queryListNames()
    {
        // Necesita los siguientes datos
        String[] fields = {"name_list", "indexs"};

        // Leer la base de datos del Vocabulario
        dbHelper = VerbsDatabaseHelper.getInstance(getContext());
        if(dbHelper != null)
        {
            writableDb = dbHelper.getWritableDatabase();
            readableDb = dbHelper.getReadableDatabase();
        }
        if(readableDb == null)
        {
            dbHelper = VerbsDatabaseHelper.getInstance(getContext());
            if(dbHelper != null)
            {
                writableDb = dbHelper.getWritableDatabase();
                readableDb = dbHelper.getReadableDatabase();
            }
        }
        Cursor cursor = null;
        if (readableDb != null)
            cursor = readableDb.query("verbs", fields, null, null, null, null, "entryid COLLATE NOCASE ASC");
        else
            return null;

        // Recorrer todos los registros del Cursor
        if (cursor != null && cursor.moveToFirst())
        {
            int cursorCount = cursor.getCount();
            for (int i = 0; i < cursorCount; i++)
                cursor.moveToNext(); // pasar al siguiente registro
        }

        return cursor;
    }
}
