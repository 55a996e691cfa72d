package com.example.android.HungedGame;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.irregularVerbs88.android.IrregularVerbs88.R;

import app.ads.DialogDismissListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class ExerciseFragment extends Fragment
{
    final Random random = new Random();
    private RecyclerView exerciseList;
    ExerciseAdapter adapter;
    SharedPreferences prefs;
    private FloatingActionButton fab;
    private View rootView;
    Cursor cursor;
    ListCountCallback listener;
    ListDialogFragment listDialog;
    /**
     * "check" until answers are marked, then "replay".
     */
    private String currentState = "check";
    private int hiddenColumn = -1;
    String listName = "";
    ArrayList visibleIndexes;
    final ArrayList column1 = new ArrayList<>();
    final ArrayList column2 = new ArrayList<>();
    final ArrayList column3 = new ArrayList<>();
    final ArrayList extraWords = new ArrayList<>(); // Verb meanings in the device language (Spanish, Russian, Arabic, French, Portuguese)
    /**
     * Expected to start with a comma, as in ",4,7"; consumed by saveRecentMistakes().
     */
    String mistakeIndexes = "";
    private boolean restoring = false;
    private ArrayList savedAnswers = new ArrayList<>();
    private ArrayList savedHiddenIndexes = new ArrayList<>();
    private boolean showingScore = false;
    private int meaningMode = 0; // 0: no meanings available, 1: meanings available
    private boolean showMeaning = false;
    final String language = Locale.getDefault().getLanguage();
    /**
     * 1 lists every row of column1 and ignores any stored indexes.
     */
    int loadAll = 0; // To determinate whether all verbs are to be loaded
    private boolean pendingListDialog = false;

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);

        try {
            // Activities containing this fragment must implement its callbacks
            listener = (ListCountCallback) context;
            return;

        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(context + " must implement ListOfListsListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // To handle onCreateOptionsMenu() method
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Recreate the fragment from a saved state
        if (savedInstanceState != null)
        {
            // Keys must match those written when the state is saved.
            savedAnswers = savedInstanceState.getStringArrayList("answers");
            savedHiddenIndexes = savedInstanceState.getIntegerArrayList("hiddenIndexes");
            currentState = savedInstanceState.getString("currentState");
            loadAll = savedInstanceState.getInt("load_all");
            restoring = savedInstanceState.getBoolean("restoring");
            showingScore = savedInstanceState.getBoolean("showingScore");
            showMeaning = savedInstanceState.getBoolean("showMeaning");
        }

        return inflater.inflate(R.layout.fragment_exercise, container, false);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
        // Visible only when a meaning file was loaded for the device language.
        menu.findItem(R.id.action_meaning).setVisible(meaningMode == 1);
    }


    // Return true if verb meanings are available for the device language
    public final boolean isMeaningMode()
    {
        return (meaningMode == 1);
    }


    @Override
    public final void onResume()
    {
        super.onResume();

        VerbsDatabaseHelper dbHelper = VerbsDatabaseHelper.getInstance(getContext());
        MainActivity.dbHelper = dbHelper;
        if (dbHelper != null)
        {
            MainActivity.writableDatabase = dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        // Re-connect the listeners of restored dialogs to this fragment so call back can work properly
        dialogs.ChooseColumnDialogFragment dialogFragment = (dialogs.ChooseColumnDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("chooseColumnDialog");
        if (dialogFragment!=null)
        {
            dialogFragment.setListener(new ListSelectListener(this, 0));
        }

        // "chooseListDialogFragment" must match the tag used in showListDialog(), or a recreated
        // dialog is not found and keeps no listener into this fragment.
        ListDialogFragment dialogFragment_2 = (ListDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("chooseListDialogFragment");
        listDialog = dialogFragment_2;
        if (listDialog != null)
        {
            listDialog.listener = new ListSelectListener(this, 1);
        }

        MainActivity.adManager.reloadIfStale();
    }


    public final boolean isShowMeaning()
    {
        return showMeaning;
    }


    // Save the current state of the verb exercise fragment so it can be restored
    // when the configuration changes.
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // adapter must exist here. "restoring" is always saved as true so the next view creation
        // takes the restore path.
        outState.putIntegerArrayList("hiddenIndexes", adapter.exerciseTypes);
        outState.putStringArrayList("answers", adapter.typedAnswers);
        outState.putString("currentState", currentState);
        outState.putInt("load_all", loadAll);
        outState.putBoolean("restoring", true);
        outState.putBoolean("showingScore", showingScore);
        outState.putBoolean("showMeaning", showMeaning);
    }


    // Fills visibleIndexes with the indexes of all verbs in a list.
    // indexes - A String that is composed of a sequence of indexes separated by comma.
    public final void parseIndexes(String indexes)
    { if (loadAll == 1)
      { visibleIndexes.clear();
        // In load-all mode the argument is ignored and every row of column1 is listed, so column1
        // must be loaded first.
        for (int ind = 0; ind < column1.size(); ind++)
        { visibleIndexes.add(ind);
        }
      } else
        { indexes = indexes + ",";  // Be sure indexes ends with ,
          // Here indexes must be integers separated by single commas with no spaces; an empty
          // string or empty token makes Integer.parseInt throw NumberFormatException. Example:
          // "2,5" becomes "2,5," and yields 2 and 5.
          int start = 0;
          int end;

          end = indexes.length();
          visibleIndexes.clear();

          for (int ind = 0; ind < end; ind++)
          { if (indexes.charAt(ind) == ',')
            { String sNumber = indexes.substring(start, ind);
              visibleIndexes.add(Integer.parseInt(sNumber));
              start = ind + 1;
            }
          }
        }
    }

    // Check the answers and, if asked, show the score
    private void showResult(boolean showScore)
    {
        int userScore = ExerciseAdapter.checkAnswers(adapter);

        if (exerciseList.getAdapter() != null)
        {
            exerciseList.getAdapter().notifyDataSetChanged();
        }

        fab.setImageResource(R.drawable.ic_replay);
        currentState = "replay";
        // Hides the keyboard once answers are checked.
        View currentFocus = requireActivity().getCurrentFocus();
        if (currentFocus != null)
        {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        if (showScore)
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            @SuppressLint("InflateParams")
            View dialogView = inflater.inflate(R.layout.lay_score, null);
            TextView txtTitle_Msg = dialogView.findViewById(R.id.txt_title);
            TextView txtScore = dialogView.findViewById(R.id.txt_score);
            ImageView imgGoodJob = dialogView.findViewById(R.id.img_good_job);
            ImageView imgEmoticon = dialogView.findViewById(R.id.img_emoticon);

            txtScore.setText(String.valueOf(userScore));

            // Bands: 0–2 very bad, 3–4 bad, 5–6 good, 7–8 very good, 9 outstanding, 10 and above
            // the top message.
            if (userScore < 3)
            {
                imgEmoticon.setImageResource(R.drawable.very_bad_24dp);
                txtTitle_Msg.setText(R.string.very_bad);
                imgGoodJob.setColorFilter(Color.parseColor("#cc0000"));
                txtScore.setTextColor(Color.parseColor("#cc0000"));
            } else
            {
                if (userScore < 5)
                {
                    imgEmoticon.setImageResource(R.drawable.bad_24dp);
                    txtTitle_Msg.setText(R.string.bad);
                    imgGoodJob.setColorFilter(Color.parseColor("#ff0000"));
                    txtScore.setTextColor(Color.parseColor("#ff0000"));
                } else
                {
                    if (userScore < 7)
                    {
                        imgEmoticon.setImageResource(R.drawable.good_24dp);
                        txtTitle_Msg.setText(R.string.good);
                        imgGoodJob.setColorFilter(Color.parseColor("#ff6600"));
                        txtScore.setTextColor(Color.parseColor("#ff6600"));
                    } else
                    {
                        if (userScore < 9)
                        {
                            imgEmoticon.setImageResource(R.drawable.very_good_24dp);
                            txtTitle_Msg.setText(R.string.very_good);
                            imgGoodJob.setColorFilter(Color.parseColor("#009900"));
                            txtScore.setTextColor(Color.parseColor("#009900"));
                        } else
                        {
                            if (userScore == 9)
                            {
                                imgEmoticon.setImageResource(R.drawable.outstanding_24dp);
                                txtTitle_Msg.setText(R.string.outstanding);
                                imgGoodJob.setColorFilter(Color.parseColor("#006600"));
                                txtScore.setTextColor(Color.parseColor("#006600"));
                            } else
                            {
                                imgEmoticon.setImageResource(R.drawable.outstanding_24dp);
                                txtTitle_Msg.setText(R.string.very_outstanding);
                                imgGoodJob.setColorFilter(Color.parseColor("#006600"));
                                txtScore.setTextColor(Color.parseColor("#006600"));
                            }
                        }
                    }
                }
            }

            dialogBuilder.setView(dialogView);
            dialogBuilder.setOnDismissListener(new DialogDismissListener(this, userScore));
            dialogBuilder.create().show();
            // Saved with the state so a recreated fragment re-opens the score dialog.
            showingScore = true;
        }
    }

    /**
     * Acts only when the adapter exists: stores the column under "mHiddenCol", read back in
     * onViewCreated with default 1, and returns the button to the check state.
     */
    static void setHiddenColumn(ExerciseFragment fragment, int column)
    {
        if (fragment.adapter != null)
        {
            fragment.hiddenColumn = column;
            ExerciseAdapter.setLevel(fragment.adapter, column);

            // Save changes.
            android.content.SharedPreferences.Editor editor = fragment.prefs.edit();
            editor.putInt("mHiddenCol", fragment.hiddenColumn);
            editor.apply();

            fragment.fab.setImageResource(R.drawable.ic_check);
            fragment.currentState = "check";
        }
    }

    public static void onScoreDialogDismissed(ExerciseFragment fragment, int result)
    {
        fragment.showingScore = false;

        // Only a score of exactly 10 counts as perfect.
        if (result == 10)
        {
            MainActivity.adManager.setPerfectScore(true);
        }
    }
    
    // Check the answers, or reset the exercise list and refresh it when already checked
    public static void onFabClicked(ExerciseFragment fragment)
    {
        // currentState is "check" or "replay"; in the replay state the answers are cleared and the
        // exercise starts over.
        if (fragment.currentState.equals("check"))
        {
            fragment.showResult(true);
        } else
        {
            ExerciseAdapter.clearAnswers(fragment.adapter);

            if (fragment.exerciseList.getAdapter()!=null)
            {
                fragment.exerciseList.getAdapter().notifyDataSetChanged();
            }

            fragment.fab.setImageResource(R.drawable.ic_check);
            fragment.currentState = "check";
        }
    }

    static void resetFab(ExerciseFragment fragment)
    {
        fragment.fab.setImageResource(R.drawable.ic_check);
        fragment.currentState = "check";
    }

    // Read the lines of the resource file and add them to arrayList
    public final void readLinesInto(ArrayList arrayList, int resourceId) throws IOException
    {
        // Replaces arrayList with one entry per line, so a fragment shown again (back from
        // select-verbs) does not hold its lines twice; text uses the platform default charset.
        arrayList.clear();
        InputStream inputStream = getResources().openRawResource(resourceId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        while ((line = reader.readLine()) != null)
        {
            arrayList.add(line);
        }

        inputStream.close();
    }

    public final void saveRecentMistakes()
    {
        Context context = requireActivity();
        String toBeSaved = "";
        String saved_errors = context.getString(R.string.recent_mistakes);
        String savedName;
        String existingIndexes = "";
        boolean isRecent = false;           // Recent mistakes entry isn't in name_list database

        savedName = "";

        // Verify if Recent Mistakes List exists
        cursor = queryVerbLists();
        if (cursor != null)
        {
            int count = cursor.getCount();

            if (cursor.moveToFirst())
            {
                for (int i = 0; i < count; i++)
                {
                    savedName = cursor.getString(cursor.getColumnIndexOrThrow("name_list"));
                    // The row is found by exact match on the text of R.string.recent_mistakes.
                    if (savedName.equals(saved_errors))
                    {
                        // Save the existing indexes to append the new ones
                        existingIndexes = cursor.getString(cursor.getColumnIndexOrThrow("indexs"));
                        isRecent = true;            // Recent mistakes entry is in name_list database
                        break;
                    } else
                        cursor.moveToNext();
                }
            }

            cursor.close();
        }

        // Save errors
        if (mistakeIndexes.length() > 1)
        {
            // Runs only when at least one index follows the leading comma; otherwise the stored
            // list is left as it is.
            String decoded;
            String toBeAdded = "";
            String str1;
            ArrayList arrList = new ArrayList();
            String auxiliar;
            int counter = 0;            // Reset the commas counter
            boolean Break;              // True when the index is already in arrList

            // mistakeIndexes is expected to start with a comma, as in ",4,7"; that first character
            // is dropped here.
            decoded = mistakeIndexes.substring(1);

            // Scans backwards, so the last-listed index comes first and a repeated index keeps
            // only its last-listed place. Example: decoded "4,7,4" keeps "4", then "7", skips the
            // earlier "4", and toBeAdded becomes ",4,7".
            for (int ind_1 = decoded.length()-1, ind_2 = decoded.length(); ind_1 >= 0; ind_1--) // ind_1 moves back and ind_2 stays frontward
            {
                if ((decoded.charAt(ind_1) == ',') || (ind_1 == 0))
                {
                    int i_1;
                    if (ind_1 == 0)
                    {
                        // At position 0 this step back makes the token start at 0, so the first
                        // index keeps its first digit.
                        ind_1--;
                    }

                    // ind_2 still equal to the length means no comma has been met yet, so the
                    // token runs to the end.
                    if (ind_2 == (decoded.length())) // That's mean: Last mistake
                    {
                        auxiliar = decoded.substring(ind_1 + 1);
                    } else
                    {
                        auxiliar = decoded.substring(ind_1 + 1, ind_2);
                    }

                    i_1 = Integer.parseInt(auxiliar);
                    Break = false;
                    // Repeats within the new batch are skipped here; stored indexes that repeat
                    // a new one are dropped below.
                    for (int h=0; h<arrList.size(); h++)
                    {
                        if ((int) arrList.get(h) == i_1)
                        {
                            Break = true;
                            break;      // Break the for loop - h
                        }
                    }

                    if (!Break)
                    {
                        str1 = ",";

                        toBeAdded += str1;
                        toBeAdded += auxiliar;
                        arrList.add(Integer.parseInt(auxiliar));
                    }

                    ind_2 = ind_1;                          // Prepare ind_2 for the next cycle
                }
            }

            // Stored indexes that are among the new ones keep only their new place.
            String olderIndexes = "";
            for (String stored : existingIndexes.split(","))
                if (!stored.equals("") && !arrList.contains(Integer.valueOf(stored))) olderIndexes += stored + ",";
            existingIndexes = olderIndexes;

            // Migrate the old errors if there is space available
            // Limit to max (15 indexes). If exceed indexes, replace with the old ones, if possible
            toBeSaved = toBeAdded.substring(1)+","+existingIndexes;

            // Cuts at the 15th comma so at most 15 indexes are kept, new ones ahead of stored
            // ones. Example: "4,7," followed by 14 stored indexes keeps 4, 7 and the first 13
            // stored.
            for (int i = 0; i < toBeSaved.length(); i++)
            {
                if (toBeSaved.charAt(i)==',')
                {
                    counter++;
                    if (counter==15)
                    {
                        toBeSaved = toBeSaved.substring(0, i);
                        break;
                    }
                }
            }

            // Untruncated, the join leaves a trailing comma, as in "4,7,", which is removed here.
            if (toBeSaved.charAt(toBeSaved.length()-1)==',')
            {
                toBeSaved = toBeSaved.substring(0,toBeSaved.length()-1);
            }

            ContentValues values_1 = new ContentValues();
            // An existing row is updated in place; otherwise a new row is inserted with entryid 1.
            // Either write is skipped when no writable database is open.
            if (isRecent)
            {
                values_1.put("indexs", toBeSaved);
                if (MainActivity.writableDatabase != null)
                {
                    MainActivity.writableDatabase.update("verbs", values_1, "name_list=?", new String[]{saved_errors});
                }
            } else
            {
                values_1.put("entryid", 1);
                values_1.put("name_list", saved_errors);
                values_1.put("indexs", toBeSaved);
                if (MainActivity.writableDatabase != null)
                {
                    MainActivity.writableDatabase.insert("verbs", null, values_1);
                }
            }

            // The toast appears only until it has been shown once; the flag is then stored as
            // false.
            if (prefs.getBoolean("show_errors_warning", true))
            {
                Toast toast = Toast.makeText(getContext(), getString(R.string.saved_errors_mns) + " \"" + saved_errors + "\"", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Save changes.
                android.content.SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("show_errors_warning", false);
                editor.apply();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        rootView = view;

        // Avoid showing the keyboard when the fragment is restored.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MainActivity.adManager.loadInterstitial();

        visibleIndexes = new ArrayList();
        exerciseList = rootView.findViewById(R.id.list_exers1);
        exerciseList.setHasFixedSize(true);

        // Manage the layout using a LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        exerciseList.setLayoutManager(layoutManager);

        fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new ClickHandler(1, this));

        MainActivity.dbHelper = VerbsDatabaseHelper.getInstance(getContext());
        if (MainActivity.dbHelper != null)
        {
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        // Set the verb lists, according to the detected language. Meanings supported: Spanish, Russian, Arabic, Portuguese and French
        try
        {
            readLinesInto(column1, R.raw.col_1); // Add all lines from column_1 into the column1 ArrayList
            readLinesInto(column2, R.raw.col_2); // Add all lines from column_2 into the column2 ArrayList
            readLinesInto(column3, R.raw.col_3);

            // language is the code taken when the fragment was built; any other language leaves
            // meaningMode 0, which hides the meaning menu item.
            switch (language)
            {
                case "ru": // Add all lines from russian verbs into the extraWords ArrayList
                    readLinesInto(extraWords, R.raw.russian);
                    meaningMode = 1; // Meanings are available
                    break;

                case "es": // Add all lines from spanish verbs into the extraWords ArrayList
                    readLinesInto(extraWords, R.raw.spanish);
                    meaningMode = 1; // Meanings are available
                    break;

                case "ar": // Add all lines from arabic verbs into the extraWords ArrayList
                    readLinesInto(extraWords, R.raw.arabic);
                    meaningMode = 1; // Meanings are available
                    break;

                case "fr": // Add all lines from french verbs into the extraWords ArrayList
                    readLinesInto(extraWords, R.raw.french);
                    meaningMode = 1; // Meanings are available
                    break;

                case "pt": // Add all lines from portuguese verbs into the extraWords ArrayList
                    readLinesInto(extraWords, R.raw.portuguese);
                    meaningMode = 1; // Meanings are available
                    break;

                default:
                    meaningMode = 0;

            }
        } catch (Exception e)
        {
            // A failed read only shows a toast; lines read before the failure stay, and
            // meaningMode stays 0 if the failure comes before it is set.
            Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
        }

        prefs = requireActivity().getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        // Replaces the -1 held in the field; 1 is used until a column has been chosen.
        hiddenColumn = prefs.getInt("mHiddenCol", 1);
        listName = prefs.getString("clickedNameList", "all");

        // matches() must cover the whole string, so these act as exact checks for "most" and
        // "all".
        if (listName.matches("most"))
        {
            listName = getString(R.string.most_used);
            parseIndexes("2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244");
        } else
        {
            if (listName.matches("all"))
            {
                listName = getString(R.string.show_list);
                // loadAll must be set before this call, because parseIndexes("") would otherwise
                // throw on the empty token.
                loadAll = 1;
                parseIndexes("");
            } else
            {
                // Query the indexes of the selected list
                String storedIndexes = "";

                if (MainActivity.dbHelper == null)
                {
                    MainActivity.dbHelper = new VerbsDatabaseHelper(getContext());
                    MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
                    MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
                }

                String[] projection = {"indexs"};
                String selection = "name_list=?";
                Cursor cursor = MainActivity.readableDatabase.query("verbs", projection, selection, new String[]{listName}, null, null, null);
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        storedIndexes = cursor.getString(cursor.getColumnIndexOrThrow("indexs"));
                    }

                    cursor.close();
                }

                // No matching row, or an empty index string, falls back to the built-in most-used
                // list.
                if (storedIndexes.matches(""))
                {
                    listName = getString(R.string.most_used);
                    parseIndexes("2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244");
                } else
                {
                    parseIndexes(storedIndexes);
                }
            }
        }

        // Created only after visibleIndexes is filled; level and meaning are applied right after.
        adapter = new ExerciseAdapter(this, visibleIndexes);
        exerciseList.setAdapter(adapter);
        ExerciseAdapter.setLevel(adapter, hiddenColumn);
        ExerciseAdapter.setShowMeaning(adapter, showMeaning);

        /* Show verb list name on Toolbar */
        AppCompatActivity appCompatActivity = ((AppCompatActivity) requireActivity());
        ActionBar bar = appCompatActivity.getSupportActionBar();

        if (bar != null)
        {
            bar.setTitle(listName);
        }

        // A list dialog requested before the view existed is shown here, once.
        if (pendingListDialog)
        {
            showListDialog();
            pendingListDialog = false;
        }

        // Restored answers replace the new adapter's lists; in the replay state showResult
        // re-marks the answers and re-opens the score dialog only if it was open.
        if (restoring)
        {
            adapter.typedAnswers = savedAnswers;
            adapter.exerciseTypes = savedHiddenIndexes;

            if (currentState.equals("replay"))
            { showResult(showingScore);
              fab.setImageResource(R.drawable.ic_replay);
            }
            adapter.notifyDataSetChanged();
            requireActivity().invalidateOptionsMenu();
        }

        requireActivity().invalidateOptionsMenu();
    }


    /**
     * Returns all lists sorted by name ignoring case, or null when no readable database is open;
     * the caller must close the cursor.
     */
    public final Cursor queryVerbLists()
    {
        Cursor cursor = null;

        if (MainActivity.dbHelper == null)
        {
            MainActivity.dbHelper = new VerbsDatabaseHelper(getContext());
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        String[] projection = {"name_list", "indexs"};
        if (MainActivity.readableDatabase != null)
        {
            cursor = MainActivity.readableDatabase.query("verbs", projection, null, null, null, null, "name_list COLLATE NOCASE ASC");
        }

        return cursor;
    }


    /**
     * For a list dialog requested before the view is ready; onViewCreated shows it and clears it.
     */
    public final void markPendingListDialog()
    {
        this.pendingListDialog = true;
    }


    public final void showListDialog()
    {
        listDialog = new ListDialogFragment();
        listDialog.listener = new ListSelectListener(this, 1);
        listDialog.show(requireActivity().getSupportFragmentManager(), "chooseListDialogFragment");
    }


    /**
     * Flips meanings, updates the adapter if present, refreshes the menu and stores the choice
     * under "showMeaning". prefs is set in onViewCreated, so the view must exist first.
     */
    public final void toggleMeaning()
    {
        showMeaning = !showMeaning;

        if (adapter != null)
        {
            ExerciseAdapter.setShowMeaning(adapter, showMeaning);
        }

        requireActivity().invalidateOptionsMenu();

        android.content.SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showMeaning", showMeaning);
        editor.apply();
    }
}
