/*
 * Shows every verb from the raw resource files as a checkable list, so the user can build a new
 * named list or edit a saved one, stored in the verbs table as comma-separated indexes. The
 * checked array is the shared state: onViewCreated fills it from numListStr, row clicks flip it
 * through toggleChecked, setAllSelected sets it in bulk, and saveSelection turns it into an index
 * string. numListStr must be set before the view is created, and the saved instance state carries
 * the checks across recreation as a "1,0" string. Dialogs opened here are found again by tag in
 * onResume and given fresh ActionRunner listeners.
 */
package com.example.android.HungedGame;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.irregularVerbs88.android.IrregularVerbs88.R;
import dialogs.ConfirmationDialogFragment;
import app.ads.ItemClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class SelectVerbsFragment extends androidx.fragment.app.Fragment {
    private ListView listView;
    /**
     * Parallel lists filled line by line from the raw files, so the same index names one verb in
     * every column and in its translation.
     */
    final ArrayList col1Words = new ArrayList(), col2Words = new ArrayList(), col3Words = new ArrayList(), translatedWords = new ArrayList();
    private String nameList, indexList;
    /**
     * A copy of checked taken when a saved list opens, which hasUnsavedChanges compares against.
     */
    private boolean[] originalChecks;
    private boolean fromSavedList = false;
    /**
     * The number appended to the default name of a new list, parsed from numListStr when it has no
     * '#' prefix.
     */
    private int defaultNameIndex = 0;
    Callback callbacks;

    final String languageCode = Locale.getDefault().getLanguage();
    /**
     * Set to 1 only for the five languages that have a translation file, and 0 otherwise.
     */
    int languageFlag = 0;
    /**
     * restoring is true only after state was saved, which tells onViewCreated to keep the restored
     * checks instead of rebuilding them.
     */
    private boolean allSelected = false, restoring = false;
    /**
     * One slot per verb index; there are 300 slots by default, but after a restore the length
     * equals the number of saved entries.
     */
    boolean[] checked = new boolean[300];
    /**
     * Either '#' followed by a saved list's indexes, such as "#[3, 7]", or a plain number that
     * becomes defaultNameIndex.
     */
    private String numListStr = "";
    private boolean fromExercise = false;

    /**
     * Runs the host callback, then, only when the fragment was opened from an exercise, shows a
     * created toast and clears "lastAddedList" in "recPrefs".
     */
    public static void notifyListSaved(SelectVerbsFragment fragment, String listName) {
        if (fragment.callbacks != null) {
            fragment.callbacks.run();
        }
        if (fragment.fromExercise) {
            Toast.makeText(fragment.requireContext(), "\"" + listName + "\" " + fragment.getString(R.string.created), Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("recPrefs", Context.MODE_PRIVATE).edit();
            editor.putString("lastAddedList", "");
            editor.apply();
        }
    }

    /**
     * Performs the same steps as notifyListSaved.
     */
    public static void notifyListCreated(SelectVerbsFragment fragment, String listName) {
        if (fragment.callbacks != null) {
            fragment.callbacks.run();
        }

        if (fragment.fromExercise) {
            Toast.makeText(fragment.getContext(), "\"" + listName + "\" " + fragment.getString(R.string.created), Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("recPrefs", Context.MODE_PRIVATE).edit();
            editor.putString("lastAddedList", "");
            editor.apply();
        }
    }

    // Get number of verbs checked at the moment
    public int countChecked() {
        // Counts every slot of checked, not just those up to the number of loaded verbs.
        int count = 0;
        for (boolean b : checked) {
            if (b) count++;
        }
        return count;
    }

    // Update fragment title indicating the number of the selected verbs
    private void updateTitle() {
        // For a new list with 5 checks, the title becomes the create-list string followed by "
        // (5)"; with no checks, the count is left off.
        String newTitle = fromSavedList ? nameList : getString(R.string.create_list);

        int count = countChecked();
        if (count > 0) {
            newTitle = newTitle + " (" + count + ")";
        }

        AppCompatActivity appCompatActivity = (AppCompatActivity) requireActivity();
        androidx.appcompat.app.ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(newTitle);
        }
    }

    /**
     * Must be non-empty before onViewCreated runs, because that method reads its first character.
     */
    public void setNumListStr(String numListStr) {
        this.numListStr = numListStr;
    }

    /**
     * Used as the title and as the name_list key when saving a saved list.
     */
    public void setNameList(String nameList) {
        this.nameList = nameList;
    }

    // Clear the menu when coming from an exercise, otherwise hide the entries that don't apply here
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (fromExercise) {
            menu.clear();
        } else {
            MenuItem item = menu.findItem(R.id.action_search_filter);
            item.setVisible(false);
            menu.findItem(R.id.action_practise).setVisible(false);
            menu.findItem(R.id.action_more_apps).setVisible(false);
            menu.findItem(R.id.action_privacy).setVisible(false);
            menu.findItem(R.id.action_no_ads).setVisible(false);
        }
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Records the scroll offset of the first visible row, sets the first col1Words.size() slots,
     * swaps in a new adapter and scrolls back so the list does not jump to the top.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        int index = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        int top = (v == null) ? 0 : v.getTop();
        listView.setSelectionFromTop(index, top);
        int newSize = col1Words.size();
        for (int i = 0; i < newSize; i++) {
            checked[i] = allSelected;
        }
        SelectRowAdapter adapter = new SelectRowAdapter(SelectVerbsFragment.this,
                col1Words, col2Words, col3Words, translatedWords);
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(index, top);
        updateTitle();
    }

    // Mark this fragment as used from the "Select verbs manually" in "Practise" menu
    public void markFromExercise() {
        fromExercise = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStance) {
        // Restores the fields written by onSaveInstanceState, so restoring becomes true here.
        if (savedInstanceStance != null) {
            allSelected = savedInstanceStance.getBoolean("allSelected");
            fromExercise = savedInstanceStance.getBoolean("fromExercise");
            restoring = savedInstanceStance.getBoolean("restoring");
            numListStr = savedInstanceStance.getString("num_list_str");
            nameList = savedInstanceStance.getString("name_list");

            // Convert stored string onto boolean array
            String[] strArray = savedInstanceStance.getString("chk_index", "").split(",");
            boolean[] boolArray = new boolean[strArray.length];
            for (int i = 0; i < strArray.length; i++) {
                // Only "1" maps to true, so "0,1,1" becomes false, true, true.
                boolArray[i] = strArray[i].equals("1");
            }
            checked = boolArray;
        }
        return inflater.inflate(R.layout.fragment_select_verbs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList col3 = col3Words;
        ArrayList col2 = col2Words;
        ArrayList col1 = col1Words;
        ArrayList listTranslation = translatedWords;
        MainActivity.adManager.loadInterstitial();

        // By default languageFlag has no language so hide translation
        if (languageCode.equals("es") || languageCode.equals("ru") || languageCode.equals("ar") || languageCode.equals("pt") || languageCode.equals("fr"))
            languageFlag = 1;
        else
            languageFlag = 0;

        // Floating button clicks go to ClickHandler with code 3.
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new ClickHandler(3, this));

        // Get database
        MainActivity.dbHelper = VerbsDatabaseHelper.getInstance(getContext());
        // The database handles are shared through static MainActivity fields and are refreshed
        // both here and in onResume.
        if (MainActivity.dbHelper != null) {
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        // Load the verbs and, depending on the device language, their translations from res/raw
        try {
            readRawLines(col1, R.raw.col_1);
            readRawLines(col2, R.raw.col_2);
            readRawLines(col3, R.raw.col_3);
            switch (languageCode) {
                case "es":
                    readRawLines(listTranslation, R.raw.spanish);
                    break;
                case "fr":
                    readRawLines(listTranslation, R.raw.french);
                    break;
                case "ru":
                    readRawLines(listTranslation, R.raw.russian);
                    break;
                case "ar":
                    readRawLines(listTranslation, R.raw.arabic);
                    break;
                case "pt":
                    readRawLines(listTranslation, R.raw.portuguese);
                    break;
                default:
                    // Other languages load no translations, which leaves translatedWords empty.
                    languageFlag = 0;
            }
        } catch (Exception e) {
        }

        // Initialize array which will contain the checked verbs by the user
        if (numListStr.charAt(0) == '#') {
            // The list has name
            if (!restoring) {
                // Just when don't orientation changes, which destroy savedinstance
                String lst = numListStr.substring(1);
                // Digits accumulate in v, and a comma or ']' closes a number. For "[3, 7]", 3 is
                // added at the comma and 7 at ']'; for "3,7", the final 7 is added by the
                // last-character check.
                ArrayList<Integer> wordIndices = new ArrayList<>();
                StringBuilder v = new StringBuilder();
                boolean foundNumber = false;
                for (int ii = 0; ii < lst.length(); ii++) {
                    char actualChar = lst.charAt(ii);
                    if (actualChar != ',' && actualChar != '[' && actualChar != ']' && actualChar != ' ') {
                        v.append(actualChar);
                        // Avoid the skip of the last element in the list
                        if (ii == lst.length() - 1) wordIndices.add(Integer.parseInt(v.toString()));
                        foundNumber = true;
                    } else if ((actualChar == ',' || actualChar == ']') && foundNumber) {
                        wordIndices.add(Integer.parseInt(v.toString()));
                        v = new StringBuilder();
                    }
                }

                // Walks the verbs while j points at the next wanted index, which expects the
                // indexes in ascending order. For [2, 5], verbs 2 and 5 are checked, j stops at
                // the last entry, and every other slot is cleared.
                int j = 0;
                for (int i = 0; i < col1.size(); i++) {
                    if (i == (wordIndices.get(j))) {
                        checked[i] = true;
                        if (j == wordIndices.size() - 1) j = wordIndices.size() - 1;
                        else j++;
                    } else checked[i] = false;
                }
            }

            // The snapshot is also taken after a restore, so unsaved-change checks then compare
            // against the restored checks.
            originalChecks = checked.clone();
            fromSavedList = true;

        } else {
            // No name, list normal, good to 0 by default.
            defaultNameIndex = Integer.parseInt(numListStr);
            // A new list starts with no verb checked, unless checks were restored.
            if (!restoring) {
                for (int i = 0; i < col1.size(); i++) {
                    checked[i] = false;
                }
            }
        }


        // Initialize listView
        listView = view.findViewById(R.id.listDict);
        listView.setAdapter(new SelectRowAdapter(this,
                col1, col2, col3, listTranslation));
        // Row clicks go to ItemClickListener, which receives this fragment.
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setFastScrollEnabled(true);

        // Set correct Toolbar title
        updateTitle();
    }

    /**
     * The host must implement Callback; otherwise attaching fails with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ListOfListsListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        bundle.putBoolean("allSelected", allSelected);
        bundle.putBoolean("fromExercise", fromExercise);
        // Always written as true, so the recreated view keeps these checks rather than parsing
        // numListStr again.
        bundle.putBoolean("restoring", true);
        bundle.putString("num_list_str", numListStr);
        bundle.putString("name_list", nameList);

        // Converts boolean[] to string
        boolean[] boolArr = checked;
        // For checks true, false, true, the builder holds ",1,0,1", and cutting the leading comma
        // gives "1,0,1", the form that onCreateView splits.
        StringBuilder strBuilder = new StringBuilder();
        for (boolean b : boolArr) {
            if (b) strBuilder.append(",1");
            else strBuilder.append(",0");
        }

        if (strBuilder.length() > 0) {
            strBuilder = new StringBuilder(strBuilder.substring(1));
        }

        // Assign converted string
        bundle.putString("chk_index", strBuilder.toString());
    }

    /**
     * Dialogs recreated by the fragment manager are found by tag and given new ActionRunner
     * listeners: code 0 for the name dialog and code 3 for the confirmation.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.dbHelper = VerbsDatabaseHelper.getInstance(getContext());
        if (MainActivity.dbHelper != null) {
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        RenameListDialogFragment nameDialog = (RenameListDialogFragment)
                requireActivity().getSupportFragmentManager().findFragmentByTag("nameListDialogFragment");
        if (nameDialog != null) {
            nameDialog.listener = new ActionRunner(this, 0);
        }

        ConfirmationDialogFragment confirmDialog = (ConfirmationDialogFragment)
                requireActivity().getSupportFragmentManager().findFragmentByTag("confirmationDialogFragment");
        if (confirmDialog != null) {
            confirmDialog.setListener(new ActionRunner(this, 3));
        }

        MainActivity.adManager.reloadIfStale();
    }

    // Save list into the database
    public static void saveSelection(SelectVerbsFragment fragment) {
        // Both branches turn checked into a comma-led index string, so checks at 2 and 5 give
        // ",2,5"; an empty string means nothing is checked, and only a toast is shown.
        String tempIndex, list;
        if (fragment.fromSavedList) {
            fragment.indexList = "";
            for (int i = 0; i < fragment.checked.length; i++) {
                if (fragment.checked[i]) {
                    fragment.indexList = fragment.indexList + "," + String.valueOf(i);
                }
            }

            if (fragment.indexList.length() == 0) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.slect_some_wds), Toast.LENGTH_LONG).show();
            } else {
                // Save and update information into the database
                String listName = fragment.nameList;
                // Drops the leading comma, so ",2,5" becomes "2,5", which replaces the indexs
                // column of the verbs rows whose name_list matches.
                tempIndex = fragment.indexList.substring(1);
                // Only an index string whose first character isn't '-' is written to the database;
                // the callback runs either way.
                if (tempIndex.charAt(0) != '-') {
                    list = "\"" + listName + "\" " + (fragment.requireContext().getString(R.string.modified));
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("indexs", tempIndex);
                    if (MainActivity.writableDatabase != null)
                        MainActivity.writableDatabase.update("verbs", contentValues, "name_list=?", new String[]{String.valueOf(listName)});
                    Toast.makeText(fragment.getContext(), list, Toast.LENGTH_SHORT).show();
                }

                if (fragment.callbacks != null) {
                    fragment.callbacks.run();
                }
            }

        } else {
            // If it's not from a saved list, a new list to save is being created -> dialog to enter name
            fragment.indexList = "";
            for (int i = 0; i < fragment.checked.length; i++) {
                if (fragment.checked[i]) {
                    fragment.indexList = fragment.indexList + "," + String.valueOf(i);
                }
            }

            if (fragment.indexList.length() == 0) {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.slect_some_wds), Toast.LENGTH_LONG).show();
            } else {
                // The proposed name is the default-name string followed by defaultNameIndex, for
                // instance that string followed by 4.
                fragment.nameList = fragment.getString(R.string.default_name) + fragment.defaultNameIndex;
                RenameListDialogFragment renameListDialogFragment = new RenameListDialogFragment();
                renameListDialogFragment.setListName(fragment.nameList);
                // The dialog receives the index string with its leading comma, plus an
                // ActionRunner with code 1 to act on its result.
                renameListDialogFragment.setIndexList(fragment.indexList);
                renameListDialogFragment.listener = new ActionRunner(fragment, 1);
                renameListDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "nameListDialogFragment");
            }
        }
    }

    /**
     * Flips one verb, retitles with the new count and asks the adapter to redraw its rows from
     * checked.
     */
    public static void toggleChecked(SelectVerbsFragment fragment, int position) {
        fragment.checked[position] = !fragment.checked[position];
        fragment.updateTitle();
        ListView listView = fragment.listView;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            // Nothing should run here, because adapter is already initiated
            int index = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            listView.setAdapter(listView.getAdapter());
            listView.setSelectionFromTop(index, top);
        }
    }

    // Convert the raw resource file into a list, one entry per line
    public final void readRawLines(ArrayList words, int wordResource) throws IOException {
        // Appends each line in file order, so line k of every column file lands at index k of its
        // list.
        InputStream ins = getResources().openRawResource(wordResource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
        String line;

        while (null != (line = reader.readLine())) {
            words.add(line);
        }

        ins.close();
    }

    /**
     * A saved list counts as changed when any slot differs from the snapshot, and as unchanged
     * when no snapshot exists; a new list counts as changed once any verb is checked.
     */
    public boolean hasUnsavedChanges() {
        if (fromSavedList) {
            for (int i = 0; i < checked.length; i++) {
                if (originalChecks != null && originalChecks[i] != checked[i]) {
                    return true;
                }
            }
            return false;
        }
        // If new list
        return countChecked() > 0;
    }

    /**
     * The "confirmationDialogFragment" tag lets onResume find this dialog after recreation; the
     * listener gets ActionRunner code 2.
     */
    public void showExitConfirmation() {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setMessage(getString(R.string.confirm_exit_select_verbs));
        dialog.setNegativeButtonText(getString(R.string.cancel));
        dialog.setPositiveButtonText(getString(R.string.accept));
        dialog.setListener(new ActionRunner(this, 2));
        dialog.show(requireActivity().getSupportFragmentManager(), "confirmationDialogFragment");
    }
}
