/*
 * Hosts one of two exercise screens in a single container: a list exercise in mode 1 and a
 * sequence exercise in mode 2, with the mode saved in shared preferences under "mode". Menu
 * actions go to whichever fragment matches the current mode, and switching mode swaps the fragment
 * and rebuilds the menu so onPrepareOptionsMenu can reset titles and visibility. Choosing a list
 * through updateListCount or updateSequenceListCount replaces the exercise with a verb selection
 * screen and closes the list dialog. Leaving that screen through back or run puts the mode's
 * exercise back. Fragment references are found again by tag after recreation, so the tags used in
 * transactions must stay the same everywhere.
 */
package com.example.android.HungedGame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import dialogs.ChooseColumnDialogFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.irregularVerbs88.android.IrregularVerbs88.R;

import app.ads.InterstitialManager;

public class ExerciseActivity extends AppCompatActivity implements ListCountCallback, ListCountListener, Callback {
    /**
     * Overwritten from preferences in onCreate and saved again on every toggle; code paths test
     * only 1 and 2.
     */
    private int mode = 1;
    /**
     * These three references may be null until a fragment is created here or found by its tag.
     */
    private ExerciseFragment exerciseFragment;
    private SequenceExerciseFragment sequenceFragment;
    private SelectVerbsFragment selectVerbsFragment;
    /**
     * Opened in onCreate; the mode toggle writes through it, so it must be set before any menu
     * action.
     */
    private SharedPreferences prefs;

    private AdView adView;
    /**
     * Taken from MainActivity.adManager only when ads are enabled at creation, so every use checks
     * for null.
     */
    private InterstitialManager adInterstitial;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.exercise_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hide keyboard
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        boolean success;
        switch (item.getItemId()) {
            // Show columns chooser dialog
            case R.id.action_column:
                if (mode ==1) {
                    if (exerciseFragment != null) {
                        ExerciseFragment fragment = exerciseFragment;
                        ChooseColumnDialogFragment columnDialog = new ChooseColumnDialogFragment();
                        // Mode 1 gets a ListSelectListener and mode 2 a ListOfListsSelectListener,
                        // each bound to its own fragment.
                        columnDialog.setListener(new ListSelectListener(fragment, 0));
                        columnDialog.show(fragment.getActivity().getSupportFragmentManager(), "chooseColumnDialog");
                    }
                } else if (mode ==2) {
                    if (sequenceFragment != null) {
                        SequenceExerciseFragment fragment = sequenceFragment;
                        ChooseColumnDialogFragment columnDialog = new ChooseColumnDialogFragment();
                        columnDialog.setListener(new ListOfListsSelectListener(fragment, 0));
                        columnDialog.show(fragment.getActivity().getSupportFragmentManager(), "chooseColumnDialog");
                    }
                }

                // The item counts as handled even when no fragment exists yet or mode is neither 1
                // nor 2.
                success = true;
                break;

            // Show verb lists
            case R.id.action_list:
                if (mode ==1) {
                    if (exerciseFragment != null) {
                        exerciseFragment.showListDialog();
                    }
                } else if (mode ==2) {
                    if (sequenceFragment != null) {
                        sequenceFragment.showListChooser();
                    }
                }

                success = true;
                break;

            // Change exercises mode
            case R.id.action_mode:
                if (mode ==1) {
                    // A new fragment is built on each switch, and the tag matches the one onCreate
                    // uses to find it after recreation.
                    sequenceFragment = new SequenceExerciseFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.container, sequenceFragment, "mSequenceExerciseFragment")
                            .commit();
                    mode = 2;
                    // apply writes in the background; the next onCreate reads this value to choose
                    // which fragment to add first.
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putInt("mode", mode);
                    prefsEditor.apply();
                } else{
                    exerciseFragment = new ExerciseFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.container, exerciseFragment, "mExerciseFragment")
                            .commit();
                    mode = 1;
                    SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putInt("mode", mode);
                    prefsEditor.apply();
                }
                // Makes onPrepareOptionsMenu run again so the mode title and the meaning item
                // match the new mode.
                supportInvalidateOptionsMenu();

                success = true;
                break;

            // Toggle verb meanings, then let the default handling decide the result
            case R.id.action_meaning:
                if (exerciseFragment != null) {
                    exerciseFragment.toggleMeaning();
                }

            // action_meaning falls through to here, so its result is whatever the superclass
            // returns.
            default:
                success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    // Dynamically set menu item visibility
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs only while the fragment is on screen; otherwise the item keeps its current state.
        if (exerciseFragment != null && exerciseFragment.isVisible()) {
            MenuItem item = menu.findItem(R.id.action_meaning);
            if (item != null) {
                if (exerciseFragment.isMeaningMode()) {
                    item.setVisible(true);
                    // Set the correct menu item title
                    if (exerciseFragment.isShowMeaning()) {
                        item.setTitle(getString(R.string.hide_meaning));
                    } else {
                        item.setTitle(getString(R.string.show_meaning));
                    }
                } else { item.setVisible(false); }
            }
        }

        // The mode item's title names the mode a toggle would switch to: sequence mode while mode
        // is 1, list mode otherwise, and it changes only while the sequence fragment is visible.
        if (sequenceFragment != null && sequenceFragment.isVisible()) {
            MenuItem item2 = menu.findItem(R.id.action_mode);
            if (item2 != null) {
                if (mode ==1) {
                    item2.setTitle(getString(R.string.sequence_mode));
                } else{
                    item2.setTitle(getString(R.string.list_mode));
                }
            }
        }

        // This runs after the fragment-based check, so the mode decides the meaning item's final
        // visibility: hidden in mode 2, shown in mode 1.
        if (mode == 2) {
            menu.findItem(R.id.action_meaning).setVisible(false);
        } else {
            menu.findItem(R.id.action_meaning).setVisible(true);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_exercises);

        // With no saved value the mode defaults to 1, the list exercise.
        prefs = getSharedPreferences("recPrefs", MODE_PRIVATE);
        mode = prefs.getInt("mode", 1);

        // Get ads in place
        if (!InterstitialManager.isEnabled()) {
            hideAdBanner();
        } else {
            showAdBanner();
            // The interstitial is shared with MainActivity instead of being created here.
            adInterstitial = MainActivity.adManager;
        }

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // On a fresh start only the fragment for the saved mode is added. After recreation the
        // fragment manager restores fragments itself, so only the references are looked up, and
        // either may come back null.
        if (savedInstanceState == null) {
            if (mode ==1) {
                exerciseFragment = new ExerciseFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, exerciseFragment, "mExerciseFragment")
                        .commit();

            } else {
                sequenceFragment = new SequenceExerciseFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.container, sequenceFragment, "mSequenceExerciseFragment")
                        .commit();
            }
        } else {
            exerciseFragment = (ExerciseFragment) getSupportFragmentManager().findFragmentByTag("mExerciseFragment");
            sequenceFragment = (SequenceExerciseFragment) getSupportFragmentManager().findFragmentByTag("mSequenceExerciseFragment");
        }
    }

    private void hideAdBanner() {
        // Collapses the ad frame so it takes no space in the layout.
        final LinearLayout adFrame = (LinearLayout) findViewById(R.id.lay_ad);
        adFrame.setVisibility(View.GONE);
    }

    private void showAdBanner() {
        // The banner is built in code and placed inside the lay_ad frame.
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.SMART_BANNER);

        final LinearLayout adFrame = (LinearLayout) findViewById(R.id.lay_ad);
        adFrame.addView(adView);

        // The emulator and each listed device ID receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("6C39311E7ECEB9FCAF817FBC7FA33F9E")
                .addTestDevice("C77A2795AF8E4D08884FF216F7B6A036")
                .addTestDevice("6C39311E7ECEB9FCAF817FBC7FA33F9E")
                .addTestDevice("A5D3FFCF0C3824135A5FDEA6679166E2")
                .addTestDevice("59FEFF28EC52F4E6677B40B71CEEBEA1")
                .addTestDevice("49A5BCF3F69DBB6987D2757C987CEFE0")
                .addTestDevice("74406C6640ADC23D1C09B72966616AEB")
                .addTestDevice("B3621155C2B29DACB73999571129F8C4")
                .build();

        adView.loadAd(adRequest);
        // The frame is shown once the load request is made, without waiting for the ad to arrive.
        adFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: the verb selection screen, then the sequence screen,
        // then the list screen, then the default. With a selection, showExitConfirmation asks
        // first. Otherwise the current mode's fragment is shown again and reopens its list dialog.
        if (selectVerbsFragment != null && selectVerbsFragment.isVisible()) {
            // With unsaved changes nothing is replaced here; the confirmation decides what happens
            // next.
            if (selectVerbsFragment.hasUnsavedChanges()) {
                selectVerbsFragment.showExitConfirmation();
            } else {
                if (mode ==1) {
                    if (exerciseFragment == null) {
                        exerciseFragment = new ExerciseFragment();
                    }

                    // The pending list dialog is marked before the replace, so the list chooser
                    // opens again once the fragment is attached.
                    exerciseFragment.markPendingListDialog();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.container, exerciseFragment, "mExerciseFragment")
                            .commit();
                } else if (mode ==2) {
                    if (sequenceFragment == null) {
                        sequenceFragment = new SequenceExerciseFragment();
                    }

                    // Asks the sequence fragment to refresh when it returns with the newly chosen
                    // verbs.
                    sequenceFragment.requestRefresh();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.container, sequenceFragment, "mSequenceExerciseFragment")
                            .commit();
                }
            }
        } else if (sequenceFragment != null && sequenceFragment.isVisible()) {
            // The mistakes are saved and the interstitial is shown before the activity finishes
            // through super.
            sequenceFragment.saveMistakes();

            if (adInterstitial != null) {
                // The interstitial may appear just before the activity closes.
                adInterstitial.showIfDue(true);
            }

            super.onBackPressed();
        } else if (exerciseFragment != null && exerciseFragment.isVisible()) {
            exerciseFragment.saveRecentMistakes();

            if (adInterstitial != null) {
                adInterstitial.showIfDue(true);
            }

            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each call builds a new selection fragment, hands it the chosen list and flags it with
     * markFromExercise before swapping it in.
     */
    public final void updateListCount(String list) {
        selectVerbsFragment = new SelectVerbsFragment();
        // String.valueOf on a null list yields the text "null" instead of throwing.
        selectVerbsFragment.setNumListStr(String.valueOf(list));
        selectVerbsFragment.markFromExercise();

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, selectVerbsFragment, "mSelectVerbsFragment")
                .commit();

        // Close the list dialog, looking it up if the fragment lost its reference
        ExerciseFragment fragment = exerciseFragment;
        // exerciseFragment must be non-null here, and a dialog found by tag is stored back on the
        // fragment.
        if (fragment.listDialog == null) {
            fragment.listDialog = (ListDialogFragment) fragment.getActivity().getSupportFragmentManager()
                    .findFragmentByTag("chooseListDialogFragment");
        }
        if (fragment.listDialog != null) {
            fragment.listDialog.dismiss();
        }
    }

    /**
     * The sequence-mode counterpart of updateListCount, with the same selection screen and tag.
     */
    public final void updateSequenceListCount(String list) {
        selectVerbsFragment = new SelectVerbsFragment();
        selectVerbsFragment.setNumListStr(String.valueOf(list));
        selectVerbsFragment.markFromExercise();

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, selectVerbsFragment, "mSelectVerbsFragment")
                .commit();

        // Because the stored reference is all that is used, a dialog whose reference was lost
        // stays open.
        SequenceExerciseFragment fragment = sequenceFragment;
        // Unlike updateListCount, this uses only the stored dialog reference and does no lookup by
        // tag. sequenceFragment must be set.
        if (fragment.listDialog != null) {
            fragment.listDialog.dismiss();
        }
    }

    @Override
    public final void run() {
        // commit only schedules the transaction, so the list dialog is marked pending before the
        // fragment is attached, just as in onBackPressed. Any other mode value does nothing.
        if (mode ==1) {
            if (exerciseFragment == null) {
                exerciseFragment = new ExerciseFragment();
            }

            // Restores the exercise for the current mode after the verb selection screen.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.container, exerciseFragment, "mExerciseFragment")
                    .commit();

            exerciseFragment.markPendingListDialog();
        } else if (mode ==2) {
            if (sequenceFragment == null) {
                sequenceFragment = new SequenceExerciseFragment();
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(R.id.container, sequenceFragment, "mSequenceExerciseFragment")
                    .commit();

            sequenceFragment.requestRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // adView is set only when showAdBanner ran, and it is destroyed before the superclass
        // tears the activity down.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Get ad in place
        if (!InterstitialManager.isEnabled()) {
            hideAdBanner();
            if (adInterstitial != null) {
                InterstitialManager.disableAds();
            }
        } else {
            adView.resume();
            if (adInterstitial != null) {
                InterstitialManager.enableAds();
            }
        }

        // Found again by tag so onBackPressed sees a selection fragment that the fragment manager
        // restored; it is null when none is attached.
        selectVerbsFragment = (SelectVerbsFragment) getSupportFragmentManager().findFragmentByTag("mSelectVerbsFragment");
    }
}
