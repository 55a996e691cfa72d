/*
 * Shows the saved verb lists, with a fixed most-used entry first, and hosts the dialogs that
 * rename or delete them. loadLists reads every row of the verbs table through static database
 * handles and rebuilds listNames in place. It returns the cursor, which the caller must close;
 * ListAdapter binds listNames directly, and cursor row k is list position k+1. onViewCreated
 * builds the list view and its adapter. onResume reopens the databases, reloads the lists and
 * reattaches listeners to dialogs that survived recreation.
 */
package com.example.android.HungedGame;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;

import dialogs.ConfirmationDialogFragment;

public class ListOfListsFragment extends androidx.fragment.app.Fragment {
    /**
     * These are static, so every instance and deleteSelectedList share the same helper and
     * database handles. loadLists and onResume reassign them.
     */
    public static VerbsDatabaseHelper databaseHelper;
    public static SQLiteDatabase writableDatabase;
    public static SQLiteDatabase readableDatabase;
    ListOfListsListener listener;
    SharedPreferences preferences;
    private RecyclerView listView;
    /**
     * Set by the row click and menu handlers to the name taken from the cursor. Rename and delete
     * act on this name.
     */
    String selectedListName;
    final ArrayList listNames = new ArrayList<>();
    /**
     * Adapter position to scroll to and animate, or -1 for none. loadLists sets it and the adapter
     * clears it after animating.
     */
    int scrollPosition = -1;
    String selectedIndexs = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_of_lists,
                container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement ListOfListsListener; any other context fails here
            // with a ClassCastException naming it.
            listener = (ListOfListsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ListOfListsListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A delete confirmed after recreation still needs the list the menu was opened for.
        if (savedInstanceState != null) selectedListName = savedInstanceState.getString("selectedListName");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedListName", selectedListName);
    }

    /**
     * Reloads listNames for callers that do not read the rows, closing the cursor.
     */
    final void reloadLists() {
        Cursor lists = loadLists();
        if (lists != null) lists.close();
    }

    /**
     * Returns an open cursor over all lists, sorted by name with case ignored, or null when there
     * is no readable database. The caller must close it.
     */
    public final Cursor loadLists() {
        Context context = requireActivity();
        SharedPreferences sharedPrefs = context.getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        // The name of a list added elsewhere is used only once: it is read and then cleared, so
        // only the first load after adding it sets scrollPosition.
        String newList = sharedPrefs.getString("lastAddedList", "");
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("lastAddedList", "");
        editor.apply();

        String[] projection = {"name_list", "indexs"};
        databaseHelper = VerbsDatabaseHelper.getInstance(getContext());
        if (databaseHelper != null) {
            writableDatabase = databaseHelper.getWritableDatabase();
            readableDatabase = databaseHelper.getReadableDatabase();
        }
        // If no readable database was obtained, the helper is asked once more before the query.
        if (readableDatabase == null) {
            databaseHelper = VerbsDatabaseHelper.getInstance(getContext());
            if (databaseHelper != null) {
                writableDatabase = databaseHelper.getWritableDatabase();
                readableDatabase = databaseHelper.getReadableDatabase();
            }
        }
        Cursor cursor = null;
        if (readableDatabase != null)
            cursor = readableDatabase.query("verbs", projection, null,
                null, null,
                null, "name_list COLLATE NOCASE ASC");
        //'NOCASE': Case is ignored for comparisons) .
        ArrayList listNames = this.listNames;
        listNames.clear();
        // Position 0 always holds the most-used entry, so each cursor row lands one position
        // later.
        listNames.add(getString(R.string.most_used));
        int i = 0;
        if (cursor != null) if (cursor.moveToFirst()) {
            while (i < cursor.getCount()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name_list"));
                listNames.add(name);
                // For example, rows animals, Body and colors with lastAddedList Body give
                // listNames [most-used, animals, Body, colors] and scrollPosition 2.
                if (newList.equals(name)) scrollPosition = i + 1;
                cursor.moveToNext();
                i++;
            }
        }
        return cursor;
    }

    // Deletes the selected list and shows the remaining lists again.
    public static void deleteSelectedList(ListOfListsFragment fragment) {
        // Without a writable database nothing is deleted, but the lists are still reloaded and
        // rebound.
        SQLiteDatabase writableDatabase = ListOfListsFragment.writableDatabase;
        if (writableDatabase != null) {
            writableDatabase.delete("verbs", "name_list=?",
                    new String[]{String.valueOf(fragment.selectedListName)});
        }
        fragment.reloadLists();
        // A new adapter is set instead of notifying the old one, so every row binds afresh.
        ListAdapter listAdapter = new ListAdapter(fragment, fragment.listNames);
        fragment.listView.setAdapter(listAdapter);
    }

    public final void refreshAdapter() {
        if (listView != null)
            if (listView.getAdapter() != null)
                listView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        databaseHelper = VerbsDatabaseHelper.getInstance(getContext());
        if (databaseHelper != null) {
            writableDatabase = databaseHelper.getWritableDatabase();
            readableDatabase = databaseHelper.getReadableDatabase();
        }
        try {
            reloadLists();
            refreshAdapter();
            // Scrolls to the list recorded as last added, which reloadLists found.
            listView.scrollToPosition(scrollPosition);
        } catch (Exception e) {
        }
        // The fragment manager recreates these dialogs without their listeners. The tags match
        // those used when ListMenuItemClickListener showed them, so new TaskRunners are attached.
        RenameListDialog renameDialog = (RenameListDialog) requireActivity().getSupportFragmentManager().findFragmentByTag("renameListDialogFragment");
        if (renameDialog != null) renameDialog.listener = new TaskRunner(0, this);
        ConfirmationDialogFragment dialog = (ConfirmationDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("confirmationDialogFragment");
        if (dialog != null) dialog.setListener(new TaskRunner(1, this));
        MainActivity.adManager.showBanner();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The banner is hidden while the view is built and shown again in onResume.
        MainActivity.adManager.hideBanner();
        AppCompatActivity activity = (AppCompatActivity) (requireActivity());
        androidx.appcompat.app.ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.available_lists));
        }
        // preferences is first set here, so the click handlers that edit it depend on the view
        // having been created.
        preferences = requireActivity().getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(new ClickHandler(2, this));
        listView = v.findViewById(R.id.list_of_lists);
        listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        // listNames must be filled before the adapter is set, because the adapter reads its size
        // and names directly.
        reloadLists();
        ListAdapter listAdapter = new ListAdapter(this, listNames);
        listView.setAdapter(listAdapter);
    }

}
