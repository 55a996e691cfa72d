/*
 * Runs a drill over three parallel word-form columns: each round shows one entry's three forms
 * from line-indexed raw resources, blanks one column and grades what the user types into it.
 * onViewCreated loads the columns and any meanings for the device language, turns the chosen list
 * (built-in, all entries, or a stored row of the verbs table) into allIndexes, then either
 * rebuilds the saved round or calls nextWord. The check button drives a three-step cycle kept in
 * state: "check" grades through checkAnswer, "next" draws another entry, and "replay" clears the
 * counters once hits plus fails reach the list size. Wrong answers pile up in mistakes, which
 * saveMistakes merges into a capped list row. Database handles are static fields on MainActivity
 * shared with other screens, and round state survives recreation through the Bundle keys written
 * in onSaveInstanceState.
 */
package com.example.android.HungedGame;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import dialogs.ChooseColumnDialogFragment;
import app.ads.StatsDialog;
import app.ads.StatsDialogConfig;
import app.ads.ViewClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class SequenceExerciseFragment extends Fragment {
	
    /**
     * Number of graded checks answered correctly; hits plus fails is compared with
     * allIndexes.size() to detect the end of a session.
     */
    private int hits;
    private int fails;
    private ImageView checkButton;
    private View rootView;

     /**
      * Only saveMistakes assigns and closes this; onViewCreated uses its own local cursor.
      */
     Cursor cursor;
     SharedPreferences prefs;
     ListCountListener listener;
    ListDialogFragment listDialog;
    
    
    final Random random = new Random();
    /**
     * One of "check", "next" or "replay"; onCheckClicked branches on it and onViewCreated picks
     * the button icon from it when restoring.
     */
    private String state = "check";
    String listName = "";

    /**
     * Line n of each column file describes the same entry, so all three lists, and meanings, are
     * read with the same curIndex.
     */
    final ArrayList col1Words = new ArrayList();
    final ArrayList col2Words = new ArrayList();
    final ArrayList col3Words = new ArrayList();
    final ArrayList meanings = new ArrayList();
    /**
     * Indexes of wrongly answered entries, each with a leading comma, e.g. ",5,12,5"; saveMistakes
     * strips the first comma and removes repeats.
     */
    private String mistakes = "";
    /**
     * True only between a restore in onCreateView and the end of onViewCreated; while set,
     * checkAnswer reuses the restored userAnswer instead of reading the field.
     */
    private boolean restoring = false;
    /**
     * 1 when a meanings file was loaded for the device language, 0 otherwise; gates every read of
     * meanings.
     */
    private int hasMeaning = 0;
    /**
     * Column to blank on each new entry, read from preferences; 0, 1 or 2 fix the column, any
     * other value makes nextWord and selectColumn pick one at random per entry.
     */
    private int savedColumn = -1;
    final String language = Locale.getDefault().getLanguage();

    /**
     * Entry indexes of the active list; the full pool a session draws from.
     */
    private final ArrayList allIndexes = new ArrayList();
    /**
     * Indexes not yet drawn in the current pass; nextWord removes each draw and refills from
     * allIndexes when it runs empty, so no entry repeats within a pass.
     */
    private ArrayList remainingIndexes = new ArrayList();
    /**
     * When 1, loadIndexes ignores its argument and takes every line of the first column.
     */
    int loadAll = 0;
    /**
     * Set by requestRefresh; onViewCreated shows the list chooser once and clears it, so the
     * dialog opens only after the view exists.
     */
    private boolean pendingRefresh = false;

    /**
     * Column being asked for this round (0, 1 or 2); selects which field checkAnswer reads and
     * marks.
     */
    private int currentColumn = 0;
    /**
     * The stored form for the blank column, which may hold alternatives separated by "/".
     */
    private String expectedAnswer = "";
    private String userAnswer = "";
    private int curIndex = 0; //the index of current word in the list
   
   


    //===================================Life-Cycle===============================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu (true);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keys here must match those written in onSaveInstanceState; savedColumn is not saved and
        // is read again from preferences in onViewCreated.
        if (savedInstanceState != null) {
            remainingIndexes = savedInstanceState.getIntegerArrayList("custom_list_copy");
            state = savedInstanceState.getString("currentState");
            loadAll = savedInstanceState.getInt("load_all");
            // onSaveInstanceState always stores true, so any recreated instance takes the restore
            // branch in onViewCreated.
            restoring = savedInstanceState.getBoolean("restoring");
            currentColumn = savedInstanceState.getInt("current_col");
            hits = savedInstanceState.getInt("hits");
            fails = savedInstanceState.getInt("fails");
            expectedAnswer = savedInstanceState.getString("curHiddenWd");
            mistakes = savedInstanceState.getString("mMistakes");
            userAnswer = savedInstanceState.getString("answer");
            curIndex = savedInstanceState.getInt("curIndex");
        }
        return inflater.inflate(
                R.layout.fragment_sequence_exercise, container, false);
    }
    
	 @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement ListCountListener; any other context fails at
            // attach with a ClassCastException.
            listener = (ListCountListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement ListOfListsListener");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the static handles on MainActivity on each resume, so code reading
        // MainActivity.readableDatabase and writableDatabase uses the helper returned for the
        // current context.
        MainActivity.dbHelper = VerbsDatabaseHelper.getInstance(requireContext());
        if (MainActivity.dbHelper != null) {
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        // A dialog brought back by the fragment manager after recreation is a new object whose
        // listener field is unset, so it is found by tag and given a fresh listener; the tags must
        // match the ones used when showing the dialogs, as in showListChooser.
        ChooseColumnDialogFragment chooserDialog = (ChooseColumnDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("chooseColumnDialog");
        if (chooserDialog != null) {
            chooserDialog.setListener(new ListOfListsSelectListener(this, 0));
        }

        listDialog = (ListDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("chooseListDialogFragment");
        if (listDialog != null) {
            listDialog.listener = new ListOfListsSelectListener(this, 1);
        }
        // Lets the ad manager refresh its ad when the fragment returns to the foreground.
        MainActivity.adManager.reloadIfStale();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // Hides the meaning action while this screen is shown; menu items are re-prepared each
        // time the menu is shown.
        menu.findItem(R.id.action_meaning).setVisible(false);
    }
	
	//========================= private void checkAnswer ==========================
	 private void checkAnswer(boolean fromUser) {
	        // Grades the current round and redraws the asked field; fromUser is true only from a
	        // check press, so a restore redraws the result without counting it again. Each counted
	        // call adds exactly one to hits or fails.
	        EditText editText_1 = (EditText) rootView.findViewById(R.id.edit_0);
	        EditText editText_2 = (EditText) rootView.findViewById(R.id.edit_1);
	        EditText editText_3 = (EditText) rootView.findViewById(R.id.edit_2);

	        // On restore the field may no longer hold the typed text, so the answer saved in the
	        // Bundle is used instead.
	        if (!restoring) {
	            if (currentColumn == 0)
	                userAnswer = editText_1.getText().toString();
	            else if (currentColumn == 1)
	                userAnswer = editText_2.getText().toString();
	            else if (currentColumn == 2)
	                userAnswer = editText_3.getText().toString();
	        }

	        SpannableString spannable;
	        boolean isCorrect;

	        // A blank answer counts as a fail and simply reveals the expected form in blue.
	        if (userAnswer.equals("")) {
	            spannable = new SpannableString(expectedAnswer);
	            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            if (fromUser) fails++;
	        } else {
	            // Split the answer on "/", or on "," when it contains one
	            String[] firstOption = userAnswer.split("/");
	            // For example "got, gotten" is split on "," into "got" and " gotten", while
	            // "got/gotten" is split on "/"; a comma anywhere wins over slashes.
	            if (userAnswer.contains(",")) {
	                firstOption = userAnswer.split(",");
	            }

	            // Check equality after trim + ignore case
	            boolean ok = userAnswer.trim().equalsIgnoreCase(expectedAnswer);
	            // When the whole answer doesn't equal the stored form, each typed part must match
	            // one "/" alternative. With expected "got/gotten", "gotten" and "got, gotten"
	            // pass, but "got/went" gets one match out of two parts and fails.
	            if (!ok) {
	                // every part of the answer must match one of the expected forms like "had/has"
	                String[] expectedList = expectedAnswer.split("/");

	                int matches = 0;
	                for (String u : firstOption) {
	                    for (String e : expectedList) {
	                        if (e.trim().equalsIgnoreCase(u.trim())) {
	                            matches++;
	                            break;
	                        }
	                    }
	                }
	                // The length check rejects input made only of separators, such as "/", which
	                // String.split turns into an empty array.
	                ok = (firstOption.length > 0 && matches == firstOption.length);
	            }

	            isCorrect = ok;

	            if (isCorrect) {
	                spannable = new SpannableString(userAnswer);
		            // Correct answers are drawn in bold green.
		            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#009933")), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // green
		            // make bold
		            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		            // tick icon on draw-end for API 21+
		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		                // The tick is placed at the end of the asked field only; nextWord and
		                // selectColumn remove it again for the next round.
		                if (currentColumn == 0)
		                    editText_1.setCompoundDrawablesWithIntrinsicBounds(null, null,
		                            ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_check_green_24dp, null), null);
		                else if (currentColumn == 1)
		                    editText_2.setCompoundDrawablesWithIntrinsicBounds(null, null,
		                            ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_check_green_24dp, null), null);
		                else if (currentColumn == 2)
		                    editText_3.setCompoundDrawablesWithIntrinsicBounds(null, null,
		                            ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.ic_check_green_24dp, null), null);
		            }
		            // Counted only for a real press, never on restore.
		            if (fromUser) hits++;
	            }  else {
	                // Incorrect: keep wrong text red + strikethrough, show expected below in blue
		            mistakes += "," + curIndex;
	                // The typed text and the expected form share one string split by a newline, so
	                // the blue span starts at userAnswer.length() + 1 to skip the newline; e.g.
	                // "goed" and "went" give red 0 to 4 and blue 5 to 9.
	                String correctWord = userAnswer + "\n" + expectedAnswer;
	                spannable = new SpannableString(correctWord);
	                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, userAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), userAnswer.length() + 1, correctWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spannable.setSpan(new StrikethroughSpan(), 0, userAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                if (fromUser) fails++;
	            }


	            
	        }

	        // apply chosen column edits
	        if (currentColumn == 0)
	            editText_1.setText(spannable);
	        else if (currentColumn == 1)
	            editText_2.setText(spannable);
	        else if (currentColumn == 2)
	            editText_3.setText(spannable);

	        // fill meaning
	        if (hasMeaning == 1)
	            ((TextView) rootView.findViewById(R.id.edit_3)).setText((CharSequence) meanings.get(curIndex));

	        // lock all fields
	        editText_1.setFocusable(false);
	        editText_2.setFocusable(false);
	        editText_3.setFocusable(false);
	    }

	//==============================private void resetCheckIcon =============================
	    private void resetCheckIcon() {
	        // Returns the button to its grading role; every path that shows a fresh entry calls
	        // this so the next press grades.
	        checkButton.setImageResource(R.drawable.ic_check_2);
	        state = "check";
	    }

	//==================================nextWord() ===================================
	    final void nextWord() {
	        // If the private list is empty, load it again from the allIndexes list 
	        if (remainingIndexes.size() == 0)
	            remainingIndexes = new ArrayList(allIndexes);
	        //picks a random index in the private list and removes it from this list so it will not repeat
	        if (remainingIndexes.size() > 0) {
	            // Equivalent to nextInt(size), giving a position from 0 to size - 1; nextInt would
	            // throw on size 0, which the guard above prevents. If allIndexes is empty,
	            // curIndex keeps its previous value.
	            int random_pos = random.nextInt(remainingIndexes.size() - 1 - 0 + 1) + 0;
	            // curIndex is what checkAnswer later records in mistakes.
	            curIndex = (int) remainingIndexes.get(random_pos); //save the current random index for use with mistakes
	            remainingIndexes.remove(random_pos);
	        }

	        EditText editText_1 = (EditText) rootView.findViewById(R.id.edit_0);
	        EditText editText_2 = (EditText) rootView.findViewById(R.id.edit_1);
	        EditText editText_3 = (EditText) rootView.findViewById(R.id.edit_2);
	        TextView txtMeaning = (TextView) rootView.findViewById(R.id.edit_3);

	        // All three forms are shown first; the asked field is cleared further down once the
	        // column is known.
	        editText_1.setText((CharSequence) col1Words.get(curIndex)); //infinitive
	        editText_2.setText((CharSequence) col2Words.get(curIndex)); //past
	        editText_3.setText((CharSequence) col3Words.get(curIndex)); //participle

	        // Grey marks the given forms, black (set below) the one to type.
	        editText_1.setTextColor(Color.parseColor("#8A000000")); //grey
	        editText_2.setTextColor(Color.parseColor("#8A000000"));
	        editText_3.setTextColor(Color.parseColor("#8A000000"));

//===== Remove the check Mark
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            editText_1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	            editText_2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	            editText_3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	        }
//=====
	        editText_1.setFocusable(false);
	        editText_2.setFocusable(false);
	        editText_3.setFocusable(false);
	        
	        if (hasMeaning == 1) //set meaning text
	            txtMeaning.setText((CharSequence) meanings.get(curIndex));

	        // Reloaded from savedColumn every entry, because the random branch overwrites
	        // currentColumn with the column it drew.
	        currentColumn = savedColumn; //save the current column (if it is 2 or 0 or 1 it must be not set to random

	        // Only the asked field is made touch-focusable, enabled and focused; the others stay
	        // unfocusable so only one field takes input.
	        if (currentColumn == 0) {
	            expectedAnswer = (String) col1Words.get(curIndex);
	            editText_1.setEnabled(true);
	            editText_1.setFocusableInTouchMode(true);
	            editText_1.setTextColor(Color.parseColor("#DE000000")); //black
	            editText_1.requestFocus();
	            editText_1.setText("");
	            
	        } else if (currentColumn == 1) {
	            expectedAnswer = (String) col2Words.get(curIndex);
	            editText_2.setEnabled(true);
	            editText_2.setFocusableInTouchMode(true);
	            editText_2.setTextColor(Color.parseColor("#DE000000")); //black
	            editText_2.requestFocus();
	            editText_2.setText("");
	           
	        } else if (currentColumn == 2) {
	            expectedAnswer = (String) col3Words.get(curIndex);
	            editText_3.setEnabled(true);
	            editText_3.setFocusableInTouchMode(true);
	            editText_3.setTextColor(Color.parseColor("#DE000000")); //black
	            editText_3.requestFocus();
	            editText_3.setText("");
	            
	        } else {
	            // Any savedColumn outside 0 to 2 lands here, drawing a column from 0 to 2 anew for
	            // each entry.
	            currentColumn = random.nextInt(3);

	            if (currentColumn == 0) {
	                expectedAnswer = (String) col1Words.get(curIndex);
	                editText_1.setEnabled(true);
	                editText_1.setFocusableInTouchMode(true);
	                editText_1.setTextColor(Color.parseColor("#DE000000")); //black
	                editText_1.requestFocus();
	                editText_1.setText("");
	                
	            } else if (currentColumn == 1) {
	                expectedAnswer = (String) col2Words.get(curIndex);
	                editText_2.setEnabled(true);
	                editText_2.setFocusableInTouchMode(true);
	                editText_2.setTextColor(Color.parseColor("#DE000000")); //black
	                editText_2.requestFocus();
	                editText_2.setText("");
	                
	            } else if (currentColumn == 2) {
	                expectedAnswer = (String) col3Words.get(curIndex);
	                editText_3.setEnabled(true);
	                editText_3.setFocusableInTouchMode(true);
	                editText_3.setTextColor(Color.parseColor("#DE000000")); //black
	                editText_3.requestFocus();
	                editText_3.setText("");
	                
	            }
	        }
	    }

	//====================== loadWordList() ===========================
		public final void loadWordList(ArrayList wordlist, int rawID) throws IOException 
		    {
		       
		    	// One list entry per line. Line n of col_1, col_2, col_3 and each meanings file
		    	// must describe the same verb, since all are read with one index. The list is
		    	// emptied first, so a fragment shown again does not hold its lines twice.
		    	wordlist.clear();
		    	// Raw resources are read with the platform default charset, and readLine drops
		    	// line terminators, so each list item is one line without its newline.
		    	InputStream is = getResources().openRawResource(rawID);
		    	BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    	String line;

		        while ((line = reader.readLine()) != null)
		        {
		        	wordlist.add(line);
		        
		        }

		    	is.close();
		    }
		  
	//========================= loadIndexes() ===============================
    public final void loadIndexes(String list) {
        // The all-entries case needs col1Words filled first, so loadWordList must run before this;
        // its size sets how many indexes exist.
        if (loadAll == 1) {
            allIndexes.clear();

            for (int i = 0; i < col1Words.size(); i++)
                allIndexes.add(i);
            
        } else {
            // a trailing comma so the last index is also parsed
            String stringIndexes = list + ",";

            // Splits on commas by hand: with "4,9" the text becomes "4,9,", and the commas at
            // positions 1 and 3 yield 4 and 9. Pieces must be plain integers; an empty or spaced
            // piece makes parseInt throw NumberFormatException.
            int length = stringIndexes.length();
            int previousComma = 0;

            allIndexes.clear();

            for (int i = 0; i < length; i++) {
                if (stringIndexes.charAt(i) == ',') {
                    allIndexes.add(Integer.parseInt(stringIndexes.substring(previousComma, i)));
                    previousComma = i + 1;
                }
            }
        }
    }

	//===================== view setup ======================================	


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Kept for later use by checkAnswer, nextWord and the static helpers, which all look up
        // fields through it.
        this.rootView = view;

        // Keeps the soft keyboard closed when the screen opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Setting FABs & OnClickListeners
        ImageView statsButton = (ImageView) rootView.findViewById(R.id.fab_stats);
        // The two buttons get the same listener class, told apart by the code 0 or 1.
        statsButton.setOnClickListener(new ViewClickListener(this,0));

        checkButton = (ImageView) rootView.findViewById(R.id.fab_check);
        checkButton.setOnClickListener(new ViewClickListener(this,1));

        MainActivity.adManager.loadInterstitial();

        // The same handle setup as onResume; it must run before the verbs table is queried below.
        MainActivity.dbHelper = VerbsDatabaseHelper.getInstance(requireContext());
        if (MainActivity.dbHelper != null) {
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

//==== Loading the verb columns and the meanings for the device language
        try {
            // The three columns and the meanings file must stay line-aligned, as every one is
            // indexed by the same entry number.
            loadWordList(col1Words, R.raw.col_1);
			loadWordList(col2Words, R.raw.col_2);
			loadWordList(col3Words, R.raw.col_3);

            // Only these five languages load meanings; any other language leaves hasMeaning at 0,
            // and the meaning row is hidden at the end of this method.
            switch (language) {
                case "fr":
                    loadWordList(meanings, R.raw.french);
                    hasMeaning = 1;
                    break;
                case "es":
                    loadWordList(meanings, R.raw.spanish);
                    hasMeaning = 1;
                    break;
                case "pt":
                    loadWordList(meanings, R.raw.portuguese);
                    hasMeaning = 1;
                    break;
                case "ru":
                    loadWordList(meanings, R.raw.russian);
                    hasMeaning = 1;
                    break;
                case "ar":
                    loadWordList(meanings, R.raw.arabic);
                    hasMeaning = 1;
                    break;
                default:
                    hasMeaning = 0;
            }
        } catch (Exception e) {
            // A failed read only shows a toast; lists not reached keep what they held before.
            Toast.makeText(requireContext(), "Error", Toast.LENGTH_SHORT).show();
        }


        prefs = requireActivity().getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        // Defaults to column 1 when nothing has been chosen yet.
        savedColumn = prefs.getInt("mHiddenCol", 1);
        listName = prefs.getString("clickedNameList", "all");


        // matches() tests the whole name as a pattern, so for these plain words it works as an
        // exact comparison; the stored key is then swapped for a localized title.
        if (listName.matches("most")) {
            listName = getString(R.string.most_used);

            loadIndexes("2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244");
            
        } else if (listName.matches("all")) {
            listName = getString(R.string.show_list);

            loadAll = 1;
            // The empty argument is ignored because loadAll is now 1.
            loadIndexes("");
            
        } else {
            // Any other name refers to a row of the verbs table whose indexs column holds a
            // comma-separated index list.
            String listIndex;
            String listNameEscaped = listName;

            if (MainActivity.dbHelper == null) {
                MainActivity.dbHelper = new VerbsDatabaseHelper(requireContext());
                MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
                MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
            }

            // The name is passed as a selection argument, so characters in it are not read as SQL.
            Cursor cursor = MainActivity.readableDatabase.query("verbs", new String[]{"indexs"},
                    "name_list=?", new String[]{listNameEscaped}, null, null, null); //get the indexes of the chosen list
            if (cursor != null) {
                if (cursor.moveToFirst())
                    listIndex = cursor.getString(cursor.getColumnIndexOrThrow("indexs"));

                else
                    listIndex = "";
                cursor.close();
            } else {
                listIndex = "";
            }

            // A missing row or empty list falls back to the built-in list, and the title changes
            // to match.
            if (listIndex.matches("")) {
                listName = getString(R.string.most_used);
                loadIndexes("2,3,5,6,9,15,19,21,22,24,26,27,29,31,33,37,38,41,42,43,45,46,47,48,49,51,52,53,54,55,56,59,61,66,67,71,73,75,76,78,80,81,82,85,86,87,88,90,93,94,95,98,99,100,101,102,104,105,107,113,114,133,135,136,150,153,155,156,158,159,160,165,167,170,171,173,175,180,184,186,187,190,191,192,195,196,207,208,210,211,212,213,215,216,219,224,231,233,238,244");
               
            } else {
                loadIndexes(listIndex);
            }
        }

        // A restored pass keeps its remaining indexes; otherwise a new pass starts from the full
        // list.
        if (remainingIndexes.size() == 0)
            remainingIndexes = new ArrayList(allIndexes);

        AppCompatActivity appCompatActivity = ((AppCompatActivity) requireActivity()); //to show the name of the List in the ActionBar
        ActionBar actionBar  = appCompatActivity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(listName);
        }
        
        // The chooser waits until here because showListChooser needs an attached activity and its
        // fragment manager.
        if (pendingRefresh) {
            showListChooser();
            
            pendingRefresh = false;
        }

        //=========================================================
        if (restoring) { //change the fab Icon to the proper icon
            // Rebuilds the on-screen round from saved values instead of drawing a new entry, so
            // the same entry and progress come back after recreation.
            switch (state) {
                case "next":
                    checkButton.setImageResource(R.drawable.ic_next_24dp);
                    // Redraws the graded answer with fromUser false, so hits and fails are
                    // unchanged.
                    checkAnswer(false);
                    break;
                case "replay":
                    checkButton.setImageResource(R.drawable.ic_replay2_24dp);
                    checkAnswer(false);
                    break;
                case "check":
                    checkButton.setImageResource(R.drawable.ic_check_2);
                    // Within this case state is "check", so the flag is true and the asked field
                    // is opened for input again.
                    boolean shouldBeEnabled = !state.equals("next") && !state.equals("replay");

                    EditText editText_1 = (EditText) rootView.findViewById(R.id.edit_0);
                    EditText editText_2 = (EditText) rootView.findViewById(R.id.edit_1);
                    EditText editText_3 = (EditText) rootView.findViewById(R.id.edit_2);
                    TextView txtMeaning = (TextView) rootView.findViewById(R.id.edit_3);

                    if (hasMeaning == 1)
                        txtMeaning.setText((CharSequence) meanings.get(curIndex));

                    editText_1.setFocusable(false);
                    editText_2.setFocusable(false);
                    editText_3.setFocusable(false);

                    editText_1.setTextColor(Color.parseColor("#8A000000")); //grey
                    editText_2.setTextColor(Color.parseColor("#8A000000"));
                    editText_3.setTextColor(Color.parseColor("#8A000000"));

//==== Remove the check Mark
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        editText_1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        editText_2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        editText_3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
//====
                    if (currentColumn == 0) {
                        if (shouldBeEnabled) {
                            editText_1.setEnabled(true);
                            editText_1.setFocusableInTouchMode(true);
                        }

                        editText_1.setTextColor(Color.parseColor("#DE000000")); //black
                        editText_1.requestFocus();
                        editText_1.setText("");
                    } else if (currentColumn == 1) {
                        if (shouldBeEnabled) {
                            editText_2.setEnabled(true);
                            editText_2.setFocusableInTouchMode(true);
                        }

                        editText_2.setTextColor(Color.parseColor("#DE000000")); //black
                        editText_2.requestFocus();
                        editText_2.setText("");
                    } else if (currentColumn == 2) {
                        if (shouldBeEnabled) {
                            editText_3.setEnabled(true);
                            editText_3.setFocusableInTouchMode(true);
                        }

                        editText_3.setTextColor(Color.parseColor("#DE000000")); //black
                        editText_3.requestFocus();
                        editText_3.setText("");
                    }
                    break;
            }
            // Cleared after the rebuild, so later presses read the typed answer from the field.
            restoring = false;
        } else
            nextWord();

        // Without meanings the meaning row is removed and labels and fields grow to 18sp to use
        // the space.
        if (hasMeaning == 0) {
            ((LinearLayout) rootView.findViewById(R.id.lay_meaning)).setVisibility(View.GONE);
            TextView palabra_1 = (TextView) rootView.findViewById(R.id.txt_infinitve);
            TextView palabra_2 = (TextView) rootView.findViewById(R.id.txt_past);
            TextView palabra_3 = (TextView) rootView.findViewById(R.id.txt_participle);
            TextView txtMeaning = (TextView) rootView.findViewById(R.id.txt_meaning);
        
            EditText editText_1 = (EditText) rootView.findViewById(R.id.edit_0);
            EditText editText_2 = (EditText) rootView.findViewById(R.id.edit_1);
            EditText editText_3 = (EditText) rootView.findViewById(R.id.edit_2);

            palabra_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            palabra_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            palabra_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txtMeaning.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            editText_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            editText_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            editText_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

	//======================== Method that gets called when the user pushes the botton check_fab ========================
	public static void onCheckClicked(SequenceExerciseFragment sef) {
        // Called with the fragment as argument; the outcome depends on state, and each branch
        // leaves state ready for the next press.
        switch (sef.state) {
            case "check":
                // Grades the answer and counts it as a hit or fail.
                sef.checkAnswer(true);

                // Ends the session after as many graded checks as the list has entries; with a
                // 3-entry list the third check switches to replay and opens the stats.
                if (sef.hits + sef.fails >= sef.allIndexes.size()) {
                    sef.checkButton.setImageResource(R.drawable.ic_replay2_24dp);
                    sef.state = "replay";

                    // The stats dialog receives config 1 here and 0 from showStats.
                    StatsDialog dialogFragment = new StatsDialog();
                    dialogFragment.setHits(sef.hits);
                    dialogFragment.setFails(sef.fails);
                    dialogFragment.show(sef.requireActivity().getSupportFragmentManager(), "statsDialogFragment");
                    dialogFragment.setConfig(new StatsDialogConfig(1));
                } else {
                    //replaces check icon with next icon
                    sef.checkButton.setImageResource(R.drawable.ic_next_24dp);
                    sef.state = "next";
                }
                break;
            // Draws another entry and returns the button to check.
            case "next":
                sef.nextWord();
                sef.resetCheckIcon();
                break;
            // Reached from "replay": counters are reset and the emptied pass is refilled by
            // nextWord from the full list.
            default:
                resetSession(sef);

                sef.nextWord();
                sef.resetCheckIcon();
                break;
        }
	}

    /**
     * Shows the current counts without changing state or counters.
     */
    public static void showStats(SequenceExerciseFragment sef) {
        StatsDialog dialogFragment = new StatsDialog();
        dialogFragment.setHits(sef.hits);
        dialogFragment.setFails(sef.fails);
        dialogFragment.show(sef.requireActivity().getSupportFragmentManager(), "statsDialogFragment");
        dialogFragment.setConfig(new StatsDialogConfig(0));
    }

    /**
     * Clears the counters and empties remainingIndexes, so the following nextWord starts a full
     * new pass.
     */
    static void resetSession(SequenceExerciseFragment sef) {
        sef.hits = 0;
        sef.fails = 0;
        sef.remainingIndexes.clear();

        sef.resetCheckIcon();
    }

	//============================setcolumn===================================
	 static void selectColumn(SequenceExerciseFragment sef, int hiddenColumn) {
        // Applies a new hidden column to the entry already shown, without drawing a new entry or
        // changing counters, and stores the choice for later sessions.
        sef.savedColumn = hiddenColumn;
        sef.currentColumn = hiddenColumn;

        EditText editText_1 = (EditText) sef.rootView.findViewById(R.id.edit_0);
        EditText editText_2 = (EditText) sef.rootView.findViewById(R.id.edit_1);
        EditText editText_3 = (EditText) sef.rootView.findViewById(R.id.edit_2);
        TextView txtMeaning = (TextView) sef.rootView.findViewById(R.id.edit_3);

        // Restores all three forms of the same curIndex before blanking the newly chosen column.
        editText_1.setText((CharSequence) sef.col1Words.get(sef.curIndex)); //infinitive
        editText_2.setText((CharSequence) sef.col2Words.get(sef.curIndex)); //past
        editText_3.setText((CharSequence) sef.col3Words.get(sef.curIndex)); //participle

        editText_1.setFocusable(false);
        editText_2.setFocusable(false);
        editText_3.setFocusable(false);

        editText_1.setTextColor(Color.parseColor("#8A000000")); //grey
        editText_2.setTextColor(Color.parseColor("#8A000000"));
        editText_3.setTextColor(Color.parseColor("#8A000000"));

//==== Remove the check Mark
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText_1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            editText_2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            editText_3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
//====

        if (sef.hasMeaning == 1)
            txtMeaning.setText((CharSequence) sef.meanings.get(sef.curIndex));

        // Kept equal to savedColumn; for values outside 0 to 2 the random branch below replaces
        // it.
        sef.currentColumn = sef.savedColumn;

        if (sef.currentColumn == 0) {
            sef.expectedAnswer = (String) sef.col1Words.get(sef.curIndex);
            editText_1.setEnabled(true);
            editText_1.setFocusableInTouchMode(true);
            editText_1.setTextColor(Color.parseColor("#DE000000")); //black
            editText_1.requestFocus();
            editText_1.setText("");
            
        } else if (sef.currentColumn == 1) {
            sef.expectedAnswer = (String) sef.col2Words.get(sef.curIndex);
            editText_2.setEnabled(true);
            editText_2.setFocusableInTouchMode(true);
            editText_2.setTextColor(Color.parseColor("#DE000000")); //black
            editText_2.requestFocus();
            editText_2.setText("");
            
        } else if (sef.currentColumn == 2) {
            sef.expectedAnswer = (String) sef.col3Words.get(sef.curIndex);
            editText_3.setEnabled(true);
            editText_3.setFocusableInTouchMode(true);
            editText_3.setTextColor(Color.parseColor("#DE000000")); //black
            editText_3.requestFocus();
            editText_3.setText("");
        } else {
            sef.currentColumn = sef.random.nextInt(3);

            if (sef.currentColumn == 0) {
                sef.expectedAnswer = (String) sef.col1Words.get(sef.curIndex);
                editText_1.setEnabled(true);
                editText_1.setFocusableInTouchMode(true);
                editText_1.setTextColor(Color.parseColor("#DE000000")); //black
                editText_1.requestFocus();
                editText_1.setText("");
                
            } else if (sef.currentColumn == 1) {
                sef.expectedAnswer = (String) sef.col2Words.get(sef.curIndex);
                editText_2.setEnabled(true);
                editText_2.setFocusableInTouchMode(true);
                editText_2.setTextColor(Color.parseColor("#DE000000")); //black
                editText_2.requestFocus();
                editText_2.setText("");
                
            } else if (sef.currentColumn == 2) {
                sef.expectedAnswer = (String) sef.col3Words.get(sef.curIndex);
                editText_3.setEnabled(true);
                editText_3.setFocusableInTouchMode(true);
                editText_3.setTextColor(Color.parseColor("#DE000000")); //black
                editText_3.requestFocus();
                editText_3.setText("");

            }
        }
        // Persisted under the same key onViewCreated reads, so the choice outlives this fragment.
        SharedPreferences.Editor editor = sef.prefs.edit();
        editor.putInt("mHiddenCol", sef.savedColumn);
        editor.apply();

        // The entry is asked again in the new column, so the button goes back to check.
        sef.resetCheckIcon();
    }
    /**
     * Asks for the list chooser to open at the next onViewCreated rather than at once.
     */
    public final void requestRefresh() {
        pendingRefresh = true;
    }

    /**
     * The tag here is the one onResume looks up to reattach the listener after recreation.
     */
    public final void showListChooser() {
        listDialog = new ListDialogFragment();
        listDialog.listener = new ListOfListsSelectListener(this, 1);
        listDialog.show(requireActivity().getSupportFragmentManager(), "chooseListDialogFragment");
    }
	
	//======================Store Data ==============================
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Pairs with the reads in onCreateView; the word lists are not saved and are loaded again
        // from resources.
        outState.putIntegerArrayList("custom_list_copy", remainingIndexes);
        outState.putString("currentState", state);
        outState.putInt("load_all", loadAll);
        outState.putInt("current_col", currentColumn);
        outState.putInt("hits", hits);
        outState.putInt("fails", fails);
        outState.putInt("curIndex", curIndex);
        outState.putString("curHiddenWd", expectedAnswer);
        outState.putString("mMistakes", mistakes);
        outState.putString("answer", userAnswer);
        // Marks the Bundle so the next onViewCreated rebuilds this round instead of drawing a new
        // entry.
        outState.putBoolean("restoring", true);

    }

    //=============== queries all the name lists with their indexes ========================
    public final Cursor queryNameList() {
        // Initialize database if needed
        if (MainActivity.dbHelper == null) {
            MainActivity.dbHelper = new VerbsDatabaseHelper(requireContext());
            MainActivity.writableDatabase = MainActivity.dbHelper.getWritableDatabase();
            MainActivity.readableDatabase = MainActivity.dbHelper.getReadableDatabase();
        }

        String[] projection = {
                "name_list",
                "indexs"
        };

        // Sorts list names alphabetically without regard to letter case.
        String sortOrder = "name_list COLLATE NOCASE ASC";

        Cursor result = null;
        // Returns null when no readable database is available; callers must check for null and
        // close the cursor.
        if (MainActivity.readableDatabase != null) {
            result = MainActivity.readableDatabase.query(
                    "verbs",
                    projection,
                    null,  //selection
                    null,  //selectionArgs
                    null,  //groupBy
                    null,  //having
                    sortOrder
            );
        }

        return result;
    }


	
	/**
	 * Merges this session's wrong answers into the list row named by R.string.recent_mistakes:
	 * newest first, each index once, at most 15 entries.
	 */
	public final void saveMistakes() {

		String str,
				first,
				last;

		String list_name = requireActivity().getString(R.string.recent_mistakes);
		String list_ExistingMistakes = "";
        boolean listExists = false;

        // Kept in the field and closed below once the existing row, if any, has been read.
        cursor = queryNameList();

		if (cursor != null) {
			int totalCollections = cursor.getCount();

			// Walks every list row looking for the mistakes list by exact name; its stored indexes
			// are merged with the new ones.
			if (cursor.moveToFirst()) { //go to the first name_list
				for (int i = 0; i < totalCollections; i++) {
					if (cursor.getString(cursor.getColumnIndexOrThrow("name_list")).equals(list_name)) { //look if there is a name list with the same name
						list_ExistingMistakes = cursor
								.getString(cursor.getColumnIndexOrThrow("indexs")); //get the indexes of that list

                        listExists = true;
						break;
					}
					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)
			cursor.close();

		// Runs only when at least one mistake was recorded, since mistakes starts with a comma.
		if (mistakes.length() > 1) {
            String mistakesList = mistakes.substring(1);//remove the first ","

			// last holds, as text, the end position of the next piece to cut; it starts at length
			// - 1, which sends the first piece found to the else branch and cuts it to the end of
			// the string.
			last = mistakesList.length() - 1 + "";
			first = mistakesList.length() + "";

			StringBuilder sb = new StringBuilder();
			final ArrayList indexes = new ArrayList();

			// walk the list backwards so the most recent mistakes come first, skipping duplicates
			for (int i = mistakesList.length() - 1; i >= 0; i--) {
				// Trace for "5,12,5": the comma at 4 yields "5", the comma at 1 yields "12", and
				// position 0 yields "5" again, already seen and so skipped; sb ends as ",5,12".
				if ((mistakesList.charAt(i) == ',' || i == 0)) {

					// Stepping i to -1 makes substring(i + 1) start at 0, so the first index is
					// included; the loop then ends.
					if (i == 0) i--;

					// Otherwise the piece runs from just after this comma up to the previous
					// comma's position held in last.
					if ((!last.matches(first)) && (Integer.parseInt(last) != mistakesList.length()-1)) //if last is not equal to current position save it
						str = mistakesList.substring(i + 1, Integer.parseInt(last));
					else //if last is equal to current position
						str = mistakesList.substring(i + 1);

					// Linear search for repeats; indexes lists the values already added to sb.
					boolean found = false;
					int lookFor = Integer.parseInt(str);// must be an integer
					for (int j = 0; j < indexes.size(); j++) {

						if ((int) indexes.get(j) == lookFor) {
							found = true;
							break;
						}
					}

					if (!found) {
						sb.append(",");
						sb.append(str);
						indexes.add(Integer.parseInt(str));
					}
					// The comma just handled becomes the end of the next piece to the left.
					last = i+"";
				}
			}
			// Stored entries that are among the new ones keep only their new place.
			String olderMistakes = "";
			// With stored "3,12,7" and new "5,12", this keeps "3,7,", so the final list reads
			// "5,12,3,7". Stored entries must be integers for Integer.valueOf.
			for (String stored : list_ExistingMistakes.split(","))
				if (!stored.equals("") && !indexes.contains(Integer.valueOf(stored))) olderMistakes += stored + ",";
			list_ExistingMistakes = olderMistakes;
			// New mistakes go before the entries already stored, e.g. "5,12" plus stored "3,7"
			// gives "5,12,3,7,". This leaves a trailing comma, which is removed below.
			mistakesList = sb.substring(1) + "," + list_ExistingMistakes;

			// Counts commas to cap the list at 15 entries.
			int totalWords = 0;
			boolean truncated = false;
            //make sure that the mistakes does not have more than 15 words
			for (int i = 0; i < mistakesList.length(); i++) {
				if (mistakesList.charAt(i) == ',') {
					totalWords += 1;
				}

				// At the 15th comma the text is cut just before it, leaving exactly 15 entries and
				// no trailing comma, which is why truncated skips the trim below.
				if (totalWords == 15) {
					mistakesList = mistakesList.substring(0, i);
					truncated = true;
					break;
				}

			}

			//REMOVE THE LAST , IF IT EXISTS
			if (!truncated && mistakesList.charAt(mistakesList.length() - 1) == ',') {
				// Without a cut the text always ends in a comma from the join above, so the last
				// character is removed.
				mistakesList = mistakesList.substring(0, mistakesList.length() - 1);
			}

			ContentValues values = new ContentValues();

            // An existing row is updated by name; otherwise a new row is inserted with entryid 1.
            if (listExists) {
                values.put("indexs", mistakesList);
                if (MainActivity.writableDatabase != null) {
                    MainActivity.writableDatabase.update("verbs", values, "name_list=?", new String[]{list_name});
                }
            } else {
                values.put("entryid", 1);
                values.put("name_list", list_name);
                values.put("indexs", mistakesList);

                if (MainActivity.writableDatabase != null) {
                    MainActivity.writableDatabase.insert("verbs", null, values);
                }
            }

            // The notice is shown unless the "show_errors_warning" preference has been set to
            // false.
            if (prefs.getBoolean("show_errors_warning", true)) {
                Toast toast = Toast.makeText(requireContext(), getString(R.string.saved_errors_mns) + " \"" + list_name + "\"", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
		}
	}
}
