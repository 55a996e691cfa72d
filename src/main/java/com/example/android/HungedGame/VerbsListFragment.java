/*
 * Shows the irregular verb table and plays pronunciations. onViewCreated loads three form columns
 * from raw resources into static lists indexed by verb number, plus a translation file for
 * Spanish, Russian, Arabic, Portuguese or French. It then hands VerbListAdapter an index list: all
 * 245 verbs, or a custom list whose indexes, title and flag survive recreation through the saved
 * state. filterVerbs ranks matching indexes by where the query falls in a word, and highlightMatch
 * builds highlighted excerpts. playVerbSound starts the first form and stores any further
 * slash-separated forms in word2 and word3, which the static play methods read later, so it must
 * run before them.
 */
package com.example.android.HungedGame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.irregularVerbs88.android.IrregularVerbs88.R;

import app.ads.CompletionListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class VerbsListFragment extends Fragment {
    /**
     * Read once when the fragment object is created, so a language change while it lives is not
     * seen. It picks the translation file and sets hasTranslation in onViewCreated.
     */
    final String language = Locale.getDefault().getLanguage();
    /**
     * Comma-separated verb indexes such as "0,1,2". onViewCreated builds them for the full list; a
     * custom list supplies its own and keeps them across recreation through the saved state.
     */
    String indexes;
    /**
     * 1 when a translation file was chosen for the device language; filterVerbs then also searches
     * translations, so that list must have been loaded.
     */
    int hasTranslation = 0;
    /**
     * Screen width in density-independent pixels, recomputed on view creation and on configuration
     * change.
     */
    float screenWidthDp;
    ActionCallback listener;
    private String titleList = "";
    private boolean isCustom = false;
    /**
     * mainPlayer plays the first form; firstPlayer and secondPlayer play the forms after the first
     * and second slash. playVerbSound releases all three before starting.
     */
    private MediaPlayer mainPlayer,firstPlayer,secondPlayer;
    private View rootView;
    /**
     * Icon of the row currently playing; set by playVerbSound and switched off by the stop
     * methods, which expect it to be non-null.
     */
    private ImageView speakerIcon;
    /**
     * Verb indexes the adapter shows, in display order.
     */
    private ArrayList<Integer> indexList =new ArrayList<>();
    private ListView verbsListView;
    /**
     * Matches collected by filterVerbs in rank order.
     */
    private final ArrayList<Integer> filteredIndexes=new ArrayList<>();
    /**
     * Indexes not yet matched during a filter; parseIndexes refills it and each filter pass
     * removes what it matches.
     */
    private final ArrayList<Integer> remainingIndexes=new ArrayList<>();
    /**
     * Second and third forms split out of a slash-separated string, read later by the static play
     * methods.
     */
    private String word2,word3;
    /**
     * Static and shared by every instance: line n of each raw file belongs to verb index n, so the
     * four lists are read in parallel by index.
     */
    public static final ArrayList<String> col1Words=new ArrayList<>();
    public static final ArrayList<String> col2Words=new ArrayList<>();
    public static final ArrayList<String> col3Words=new ArrayList<>();
    public static final ArrayList<String> translations=new ArrayList<>();



    /**
     * Builds the text shown for a search hit: a window of up to 1000 characters on either side of
     * the middle of the match, with "..." where text was cut and the query highlighted. Example:
     * matchStart 1500 with a 4-letter query gives from 502 and to 2502, so both ellipses appear
     * when the text is longer than 2502 characters.
     */
    static SpannableString highlightMatch(VerbsListFragment Fragment,String text,String query) {
        SpannableString spannableString=null;
        // No query or no case-insensitive match: the text is returned unchanged and unhighlighted.
        if (query == null || !text.toLowerCase().contains(query.toLowerCase())) {
            spannableString = new SpannableString(text);
            return spannableString;
        }
        // Newlines become spaces so the excerpt reads as one line.
        String fullNoSpace=text.replace('\n',' ');
        String lowerText = fullNoSpace.toLowerCase();
        String lowerQuery = query.toLowerCase();
        String before="";
        String after="";
        // Calculate match start index
        int matchStart = lowerText.indexOf(lowerQuery);
        // Only reached when the match relied on a newline, since the earlier check ran on the
        // original text; spannableString is still null here, so null is returned.
        if(matchStart<0) {return spannableString;}
        // The window is centred on the middle of the match rather than its start.
        int from=(int) matchStart-1000+(query.length()/2);
        int to=(int) matchStart+(query.length()/2)+1000;
        if (from<0) {from=0;}
        else
        {before="...";}
        if (to>fullNoSpace.length()){to=fullNoSpace.length();}
        else {after="...";}
        String fin=before+fullNoSpace.substring(from,to)+after;
        spannableString=new SpannableString(fin);
        // Searched again in the excerpt, because the cut and the "..." prefix move the match to a
        // new position.
        int start = fin.toLowerCase().indexOf(query.toLowerCase());
        if (start >= 0) {
            int end = start + query.length();
            spannableString.setSpan(
                    new BackgroundColorSpan(Color.parseColor("#b3fff7")), // Highlight color
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        else
        {
            // If the query is not found in the excerpt, the whole excerpt between the ellipses is
            // highlighted instead.
            spannableString.setSpan(
                    new BackgroundColorSpan(Color.parseColor("#b3fff7")), before.length(), // Highlight color
                    fin.length()-after.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return spannableString;
    }



    /**
     * Hides the in-layout text view used as a toast with a 300 ms fade-out. It reads rootView, so
     * it only works after onViewCreated; it returns quietly when the fragment is detached or the
     * view is absent.
     */
    private void hideToast() {
        if (getActivity() == null) {return;}
        TextView myToast = (TextView) rootView.findViewById(R.id.my_toast);
        if (myToast == null) {return;}

        myToast.setVisibility(View.GONE);

        Animation animate = new AlphaAnimation(1f, 0f);
        animate.setDuration(300L);
        myToast.startAnimation(animate);
    }
    /**
     * Shows msg in the same view with a 300 ms fade-in; the text stays visible until hideToast
     * runs.
     */
    private void showToast(String msg) {
        if (getActivity() == null) {return;}
        TextView myToast = (TextView) rootView.findViewById(R.id.my_toast);
        if (myToast == null) {return;}
        myToast.setText(msg);
        Animation animate = new AlphaAnimation(0f, 1f);
        animate.setDuration(300);
        myToast.setVisibility(View.VISIBLE);
        myToast.startAnimation(animate);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These keys must match the ones written in onSaveInstanceState(Bundle).
        if (savedInstanceState != null) {
            // Restored here, before onViewCreated reads them to pick the title, the button icon
            // and the index list.
            titleList = savedInstanceState.getString("titleList");
            indexes = savedInstanceState.getString("indexes");
            isCustom = savedInstanceState.getBoolean("isCustom");
        }

        return inflater.inflate(R.layout.fragment_verbs_list, container, false);
    }


    /**
     * The host activity must implement ActionCallback; otherwise attaching fails with a
     * ClassCastException whose message names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement ListOfListsListener");
        }
    }
    /**
     * Enables options menu callbacks so onPrepareOptionsMenu runs.
     */
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Floating button action: a custom list starts ExerciseActivity, and the full list asks the
     * host to show the list of lists. The host is cast to MainActivity, so any other host would
     * throw; nothing happens when listener is null.
     */
    public static void onFabClicked(VerbsListFragment Fragment){
        if(Fragment.isCustom){
            if (Fragment.listener != null) {
                MainActivity main=(MainActivity) Fragment.listener;
                main.startActivity(new Intent(main,ExerciseActivity.class));
            }
        }
        else {
            if (Fragment.listener != null) {
                MainActivity main=(MainActivity) Fragment.listener;
                main.showListOfListsFragmentWithAnimation();
            }
        }

    }

    /**
     * Plays the pronunciation of ver, which is one verb form or two or three forms separated by
     * slashes. Every player and the previous speaker icon are reset first, so a new tap interrupts
     * any sound still running, including a chain of forms.
     */
    public void playVerbSound(ImageView iport,String ver) {
        // stop can throw on a player the static play or stop methods already released without
        // clearing the field, so failures are ignored and the field is cleared here.
        if(mainPlayer!=null){
            try {
                mainPlayer.stop();
                mainPlayer.reset();
                mainPlayer.release();
            } catch (Exception ignored) {
            }
            mainPlayer = null;
        }
        if(firstPlayer!=null){
            try {
                firstPlayer.stop();
                firstPlayer.reset();
                firstPlayer.release();
            } catch (Exception ignored) {
            }
            firstPlayer = null;
        }
        if(secondPlayer!=null){
            try {
                secondPlayer.stop();
                secondPlayer.reset();
                secondPlayer.release();
            } catch (Exception ignored) {
            }
            secondPlayer = null;
        }
        if(speakerIcon!=null) {
            speakerIcon.setImageResource(R.drawable.spk_off_28dp);
        }
        hideToast();
        speakerIcon = iport;
        // Without a slash the single form plays directly; with slashes the first part plays now
        // and the rest is stored in word2 and word3.
        int slashIndex = ver.indexOf('/');
        int[] csSlashIndices = {-1, -1};
        int csNumSlashes = 0;
        if (slashIndex == -1) {
            String word;
            // Trailing underscores are dropped for display, e.g. "Read__" shows "Read".
            switch (ver) {
                case "Read_":
                case "Read__":
                    showToast((ver.subSequence(0,4)).toString());
                    break;
                case "Misread_":
                case "Misread__":
                    showToast((ver.subSequence(0,7)).toString());
                    break;
                default:
                    showToast(ver);
                    break;

            }

            // Maps display forms to raw resource names that differ, e.g. "Re-lay" to "Relay" and
            // "Do" to "do_"; other forms are used as they are.
            switch (ver) {
                case "Re-lay":
                    word = "Relay";
                    break;
                case "Re-laid":
                    word = "Relaid";
                    break;
                case "Do":
                    word = "do_";
                    break;
                case "Throw":
                    word = "throw_";
                    break;
                case "Break":
                    word = "break_";
                    break;
                case "Catch":
                    word = "catch_";
                    break;
                default:
                    word = ver;
                    break;
            }
            if(getContext()==null){return;}
            // The resource is looked up by its lowercase name in the raw folder; when create
            // yields null nothing plays and the icon stays off.
            mainPlayer = MediaPlayer.create(requireActivity(),
                    requireActivity().getApplicationContext().getResources().getIdentifier(word.toLowerCase(Locale.US), "raw", "com.irregularVerbs88.android.IrregularVerbs88"));
            if (mainPlayer != null) {
                mainPlayer.setOnCompletionListener(new CompletionListener( VerbsListFragment.this,0));
                mainPlayer.start();
                speakerIcon.setImageResource(R.drawable.spk_on_28dp);
            }
        }
        else {
            // Records slash positions; csSlashIndices holds only two, so ver must contain at most
            // two slashes.
            for (int i = 0; i < ver.length(); i++) {
                if (ver.charAt(i) == '/') {
                    csSlashIndices[csNumSlashes] = i;
                    csNumSlashes++;
                }
            }
            // One slash, e.g. "A/B": A plays now, B is kept in word2, and the completion listener
            // gets code 1.
            if (csNumSlashes==1) {
                String str1;
                str1 = ver.substring(0, csSlashIndices[0]);
                word2 = ver.substring(csSlashIndices[0] + 1);
                if(getContext()==null){return;}
                mainPlayer = MediaPlayer.create(requireContext(),
                        requireActivity().getApplicationContext().getResources().getIdentifier(str1.toLowerCase(Locale.US), "raw", "com.irregularVerbs88.android.IrregularVerbs88"));
                if (mainPlayer != null) {
                    mainPlayer.setOnCompletionListener(new CompletionListener(VerbsListFragment.this,1));
                    showToast(str1);
                    mainPlayer.start();
                    speakerIcon.setImageResource(R.drawable.spk_on_28dp);
                }
            }
            else {
                // Two slashes, e.g. "A/B/C": A plays now, B and C go to word2 and word3, and the
                // listener gets code 2. Slash forms skip the name mapping and underscore trimming
                // used for single forms.
                if (csNumSlashes ==2) {
                    String str1;
                    str1 = ver.substring(0, csSlashIndices[0]);
                    word2 = ver.substring(csSlashIndices[0] + 1, csSlashIndices[1]);
                    word3 = ver.substring(csSlashIndices[1] + 1);
                    if(getContext()==null){return;}
                    mainPlayer = MediaPlayer.create(requireContext(),
                            requireActivity().getApplicationContext().getResources().getIdentifier(str1.toLowerCase(Locale.US), "raw", "com.irregularVerbs88.android.IrregularVerbs88"));
                    if (mainPlayer != null) {
                        mainPlayer.setOnCompletionListener(new CompletionListener(VerbsListFragment.this,2));
                        showToast(str1);
                        mainPlayer.start();
                        speakerIcon.setImageResource(R.drawable.spk_on_28dp);
                    }
                }
            }
        }
    }
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Kept so the toast helpers can find their view.
        this.rootView = rootView;
        FloatingActionButton fab =  rootView.findViewById(R.id.fab);
        if(isCustom){fab.setImageResource(R.drawable.ic_popup_practise_white_24dp);}
        else {fab.setImageResource(R.drawable.ic_lists_24dp);}
        fab.setOnClickListener(new ClickHandler(4,this));

        DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
        // Example: 1080 pixels at density 2.625 gives about 411 dp.
        screenWidthDp = metrics.widthPixels / metrics.density;

        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity)requireActivity()).getSupportActionBar();
        if(!isCustom) {
            if (actionBar != null) {actionBar.setTitle(getString(R.string.app_name));}
        }
        else {
            if (actionBar != null) {actionBar.setTitle(titleList);}
        }
        // Translations exist only for these five languages; the switch below also resets the flag
        // for any other language.
        if(language.equals("es")||language.equals("ru")||language.equals("ar")||language.equals("pt")||language.equals("fr")){hasTranslation=1;}
        if(!isCustom) {
        // The full list is the string "0,1,...,244", which is 245 indexes; a custom list keeps the
        // indexes it was given.
        StringBuilder buffer=new StringBuilder();
            for (int i = 0; i < 245; ++i) {
                buffer.append(",").append(i);
            }
            indexes=(buffer.substring(1));
        }

        parseIndexes(indexes);
        // Read failures are ignored, so the list shows whatever lines were loaded.
        try {
            readRawLines(col1Words,R.raw.col_1);
            readRawLines(col2Words,R.raw.col_2);
            readRawLines(col3Words,R.raw.col_3);
            switch(language){
                case "ru":
                    readRawLines(translations,R.raw.russian);
                    break;
                case "es":
                    readRawLines(translations,R.raw.spanish);
                    break;
                case "pt":
                    readRawLines(translations,R.raw.portuguese);
                    break;
                case "ar":
                    readRawLines(translations,R.raw.arabic);
                    break;
                case "fr":
                    readRawLines(translations,R.raw.french);
                    break;
                default:
                    hasTranslation=0;
            }
        } catch (Exception ignored) {
        }
        // Hardware volume keys then adjust the media stream that the players use.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        VerbListAdapter adapter;
        verbsListView = rootView.findViewById(R.id.listDict);
        adapter = new VerbListAdapter(VerbsListFragment.this,indexList);
        verbsListView.setAdapter(adapter);
        // Rows are not clickable as a whole, while focusable views inside them can take focus and
        // clicks.
        verbsListView.setItemsCanFocus(true);
        verbsListView.setFocusable(false);
        verbsListView.setFocusableInTouchMode(false);
        verbsListView.setClickable(false);
        verbsListView.setFastScrollEnabled(true);

    }

    /**
     * Splits indexes into indexList and remainingIndexes, clearing both first. Example: "3,17"
     * becomes "3,17," and yields 3, then 17. An empty entry, as in an empty string or "3,,4",
     * makes Integer.parseInt throw NumberFormatException. After a filter, indexList is the same
     * object as filteredIndexes, so this also refills that list.
     */
    public void parseIndexes(String indexes) {
        // trailing comma so that the last index is parsed as well
        String indStr = indexes + ",";
        int strLen = indStr.length();
        indexList.clear();
        remainingIndexes.clear();
        int indStart=0;
        for (int i = 0; i < strLen; ++i) {
            if (indStr.charAt(i) != ',') {
                continue;
            }
            int num = Integer.parseInt(indStr.substring(indStart, i));
            indexList.add(num);
            remainingIndexes.add(num);
            indStart = i + 1;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics metrics = this.requireContext().getResources().getDisplayMetrics();
        screenWidthDp = metrics.widthPixels / metrics.density;
        // In portrait, a new adapter lets rows lay out again for the
        // new screenWidthDp. The first visible row and its pixel offset are restored, so the
        // scroll position does not jump.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int firstPos = this.verbsListView.getFirstVisiblePosition();
            // The first child's top, negative when it is partly scrolled off, is the offset to
            // restore; it stays zero when the list has no children.
            View firstView = this.verbsListView.getChildAt(0);
            int top = 0;
            if (firstView != null) {
                top=firstView.getTop();
            }
            VerbListAdapter adapter = new VerbListAdapter(this, this.indexList);
            this.verbsListView.setAdapter(adapter);
            this.verbsListView.setSelectionFromTop(firstPos, top);
        }
    }

    public boolean isCustom() {
        return isCustom;
    }

    /**
     * Must be set before the view is created, since onViewCreated reads it.
     */
    public void setCustom(boolean custom) {
        isCustom = custom;
    }
    /**
     * Plays word2 and shows it in the toast, with listener code 4. It releases mainPlayer without
     * clearing the field, and it needs word2 set by a slash-separated playVerbSound call.
     */
    @SuppressLint("DiscouragedApi")
    public static void playFirstWord(VerbsListFragment Fragment){
        if(Fragment.mainPlayer!=null){
            Fragment.mainPlayer.release();
        }
        if(Fragment.getContext()==null){return;}
        Fragment.firstPlayer=MediaPlayer.create(Fragment.requireContext(),Fragment.requireActivity().getApplicationContext().getResources().getIdentifier(Fragment.word2.toLowerCase(Locale.US),"raw","com.irregularVerbs88.android.IrregularVerbs88"));
        if(Fragment.firstPlayer!=null) {
            Fragment.firstPlayer.setOnCompletionListener(new CompletionListener(Fragment, 4));
            Fragment.firstPlayer.start();
            Fragment.hideToast();
            Fragment.showToast(Fragment.word2);
        }
    }


    /**
     * Plays word3 after releasing firstPlayer, with listener code 5; only the two-slash case sets
     * word3.
     */
    @SuppressLint("DiscouragedApi")
    public static void playSecondWord(VerbsListFragment Fragment){
        if (Fragment.firstPlayer!=null){Fragment.firstPlayer.release();}
        if(Fragment.getContext()==null){return;}
        Fragment.secondPlayer=MediaPlayer.create(Fragment.requireContext(),Fragment.requireActivity().getApplicationContext().getResources().getIdentifier(Fragment.word3.toLowerCase(Locale.US),"raw","com.irregularVerbs88.android.IrregularVerbs88"));
        if(Fragment.secondPlayer!=null) {
            Fragment.secondPlayer.setOnCompletionListener(new CompletionListener(Fragment, 5));
            Fragment.secondPlayer.start();
            Fragment.showToast(Fragment.word3);
        }
    }
    /**
     * Like playFirstWord but with listener code 3 and without hiding the toast first; it releases
     * mainPlayer, not firstPlayer.
     */
    @SuppressLint("DiscouragedApi")
    public static void replayFirstWord(VerbsListFragment Fragment){
        if(Fragment.mainPlayer!=null){
            Fragment.mainPlayer.release();
        }
        if(Fragment.getContext()==null){return;}
        Fragment.firstPlayer=MediaPlayer.create(Fragment.requireContext(),Fragment.requireActivity().getApplicationContext().getResources().getIdentifier(Fragment.word2.toLowerCase(Locale.US),"raw","com.irregularVerbs88.android.IrregularVerbs88"));
        if(Fragment.firstPlayer!=null) {
            Fragment.firstPlayer.setOnCompletionListener(new CompletionListener(Fragment, 3));
            Fragment.showToast(Fragment.word2);
            Fragment.firstPlayer.start();
        }
    }

    /**
     * Ends single-form playback: hides the toast, tells the ad manager no sound is playing, resets
     * the icon and releases mainPlayer. speakerIcon must already be set by playVerbSound.
     */
    public static void stopMainSound(VerbsListFragment Fragment) {

        Fragment.hideToast();
        MainActivity.adManager.setSoundPlaying(false);
        Fragment.speakerIcon.setImageResource(R.drawable.spk_off_28dp);
        if (Fragment.mainPlayer != null) {
            Fragment.mainPlayer.release();
        }
    }

    /**
     * Same steps for firstPlayer.
     */
    public static void stopFirstSound(VerbsListFragment Fragment) {
        Fragment.hideToast();
        MainActivity.adManager.setSoundPlaying(false);
        Fragment.speakerIcon.setImageResource(R.drawable.spk_off_28dp);
        if (Fragment.firstPlayer != null) {
            Fragment.firstPlayer.release();
        }
    }

    /**
     * Same steps for secondPlayer, releasing it first.
     */
    public static void stopSecondSound(VerbsListFragment Fragment) {
        if (Fragment.secondPlayer != null) {
            Fragment.secondPlayer.release();
        }
        Fragment.hideToast();
        MainActivity.adManager.setSoundPlaying(false);
        Fragment.speakerIcon.setImageResource(R.drawable.spk_off_28dp);
    }
    public void setTitleList(String title) {
        titleList = title;
    }
    /**
     * Keys must match those read in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("titleList", titleList);
        outState.putString("indexes", indexes);
        outState.putBoolean("isCustom", isCustom);
    }

    /**
     * Appends one element per line of the raw resource, without clearing arr, and decodes with the
     * platform default charset.
     */
    public void readRawLines(ArrayList arr,int resource) throws IOException {
        InputStream in_s=(InputStream)getResources().openRawResource(resource);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in_s));
        String line;
        while((line=bufferedReader.readLine())!=null){
            arr.add(line);
        }
        in_s.close();
    }
    /**
     * Filters and ranks the rows for query. A blank query restores the full index list and clears
     * the adapter filter. Otherwise each verb's forms, plus its translation when hasTranslation is
     * 1, are joined as " a b c " and matched in three passes. Each pass takes rows out of
     * remainingIndexes, so a verb appears once, at its best rank.
     */
    public void filterVerbs(String query) {

        String queryText = query.trim();
        if (queryText.length() < 1) {
            parseIndexes(indexes);
            VerbListAdapter adapter =  new VerbListAdapter(VerbsListFragment.this,indexList);
            adapter.filter = null;
            verbsListView.setAdapter(adapter);
            return;
        }

        parseIndexes(indexes);
        int i, counter;
        queryText = queryText.toLowerCase();
        filteredIndexes.clear();
        // matches at a word start come first, then matches at a word end, then any other match
        counter = remainingIndexes.size();
        // Removing at i and then stepping i back keeps the next item from being skipped.
        for (i = 0; i < remainingIndexes.size() && i < counter; ++i) {
            String start = (" " + col1Words.get((int) remainingIndexes.get(i)).toLowerCase() + " " + col2Words.get((int) remainingIndexes.get(i)).toLowerCase() + " " + col3Words.get((int) remainingIndexes.get(i)).toLowerCase() + " ");
            if(hasTranslation==1){
                start+= (translations.get((int) remainingIndexes.get(i))).toLowerCase()+" ";
            }
            // A leading space means the query begins a word, e.g. "go" matches " go went gone "
            // here.
            if (start.contains(" " + queryText)) {
                filteredIndexes.add(remainingIndexes.get(i));
                remainingIndexes.remove(i);
                --counter;
                --i;
            }
        }
        counter = remainingIndexes.size();
        for (i = 0; i < remainingIndexes.size() && i < counter; ++i) {
            String start = (" " + col1Words.get((int)remainingIndexes.get(i)).toLowerCase() + " " + col2Words.get((int)remainingIndexes.get(i)).toLowerCase()+ " " + col3Words.get((int)remainingIndexes.get(i)).toLowerCase() + " ");
            if(hasTranslation==1){
                start+= (translations.get((int) remainingIndexes.get(i))).toLowerCase()+" ";
            }
            // A trailing space means the query ends a word, e.g. "go" in " undergo underwent
            // undergone ".
            if (start.contains(queryText + " ")) {
                filteredIndexes.add(remainingIndexes.get(i));
                remainingIndexes.remove(i);
                --counter;
                --i;
            }
        }
        counter = remainingIndexes.size();
        for (i = 0; i < remainingIndexes.size() && i < counter; ++i) {
            String start = (" " + col1Words.get((int)remainingIndexes.get(i)).toLowerCase() + " " + col2Words.get((int)remainingIndexes.get(i)).toLowerCase()+" " +col3Words.get((int)remainingIndexes.get(i)).toLowerCase()+" ");
            if(hasTranslation==1){
                start+= (translations.get((int) remainingIndexes.get(i))).toLowerCase()+" ";
            }
            // Any substring, e.g. "go" inside "forgot".
            if (start.contains(queryText)) {
                filteredIndexes.add((int)remainingIndexes.get(i));
                remainingIndexes.remove(i);
                --counter;
                --i;
            }
        }
        // indexList now points at filteredIndexes itself, so later parseIndexes and filter calls
        // clear and reuse that list.
        indexList=filteredIndexes;
        VerbListAdapter adapter =  new VerbListAdapter(VerbsListFragment.this,indexList);
        // The adapter gets the original query, untrimmed and in its original case.
        adapter.filter = query;
        verbsListView.setAdapter(adapter);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Uses reflection to call the internal setOptionalIconsVisible on the support library's
        // MenuBuilder, so overflow items show icons. A missing method is ignored; any other
        // reflection failure is rethrown unchecked.
        String menuClassName = menu.getClass().getSimpleName();

        if (menuClassName.equals("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // Custom lists hide four items; select all is hidden in every case.
        if(isCustom){
            menu.findItem(R.id.action_practise).setVisible(false);
            menu.findItem(R.id.action_more_apps).setVisible(false);
            menu.findItem(R.id.action_privacy).setVisible(false);
            menu.findItem(R.id.action_no_ads).setVisible(false);
        }
        menu.findItem(R.id.action_select_all).setVisible(false);
    }






}
