/*
 * Hosts the app's screens as fragments swapped in one container: a verbs list, either main or
 * custom, a list of lists, and a verb selector. Each is added or replaced under a fixed tag so
 * onCreate can find it again after recreation. Back presses and callbacks move between these
 * screens, and most in-app moves let the interstitial manager show an ad first. Database handles
 * live in static fields that are opened in onResume, closed and cleared in onDestroy, and read
 * directly by other classes. Ads and the no-ads purchase are toggled through static helpers and
 * the options menu, which is rebuilt with invalidateOptionsMenu whenever ad or selection state
 * changes.
 */
package com.example.android.HungedGame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.ads.InterstitialManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements ListOfListsListener, Callback, ActionCallback {

    /**
     * Shared with other classes; assigned in onResume and cleared in onDestroy, so code running
     * outside that window can see null.
     */
    public static VerbsDatabaseHelper dbHelper;
    public static SQLiteDatabase writableDatabase;
    public static SQLiteDatabase readableDatabase;
    /**
     * Replaced with a new manager on every onCreate; onBackPressed checks it for null before each
     * use.
     */
    public static InterstitialManager adManager;

    private AdView adView;
    /**
     * Stays null if BillingManager construction throws in onCreate; each use below checks for
     * null.
     */
    private BillingManager billingHelper;
    private ListOfListsFragment listOfListsFragment;
    private SelectVerbsFragment selectVerbsFragment;
    /**
     * Package-visible, unlike the other fragment fields; onBackPressed also reuses or creates it
     * to show the main list.
     */
    VerbsListFragment verbsListFragment;
    private SharedPreferences prefs;

    /**
     * Turns ads off globally, hides the banner and rebuilds the menu so onPrepareOptionsMenu hides
     * the no-ads item. The banner is looked up again and cached in adView so onPause, onResume and
     * onDestroy act on it.
     */
    static void hideAdView(MainActivity mainActivity) {
        InterstitialManager.disableAds();
        AdView adView1 = (AdView) mainActivity.findViewById(R.id.adView);
        mainActivity.adView = adView1;
        adView1.setVisibility(View.GONE);
        mainActivity.invalidateOptionsMenu();
    }

    /**
     * Reverses hideAdView: it enables ads, shows and loads the banner, preloads an interstitial,
     * registers the listed test device ids with the ads SDK, then rebuilds the menu so the no-ads
     * item reappears. It needs adManager to be set, which onCreate does.
     */
    static void showAdView(MainActivity mainActivity) {
        InterstitialManager.enableAds();
        AdView adView1 = (AdView) mainActivity.findViewById(R.id.adView);
        mainActivity.adView = adView1;
        adView1.setVisibility(View.VISIBLE);
        AdView adView2 = mainActivity.adView;
        InterstitialManager.loadBanner(adView2);
        adManager.loadInterstitial();
        // Devices that should receive test ads
        ArrayList testDeviceIdsList = new ArrayList();
        testDeviceIdsList.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIdsList.add("6C39311E7ECEB9FCAF817FBC7FA33F9E");
        testDeviceIdsList.add("C77A2795AF8E4D08884FF216F7B6A036");
        testDeviceIdsList.add("7A321C5B75830F0179B555E600566065");
        testDeviceIdsList.add("A5D3FFCF0C3824135A5FDEA6679166E2");
        testDeviceIdsList.add("59FEFF28EC52F4E6677B40B71CEEBEA1");
        testDeviceIdsList.add("49A5BCF3F69DBB6987D2757C987CEFE0");
        testDeviceIdsList.add("74406C6640ADC23D1C09B72966616AEB");
        testDeviceIdsList.add("B3621155C2B29DACB73999571129F8C4");
        RequestConfiguration.Builder configurationBuilder = new RequestConfiguration.Builder();
        configurationBuilder.setTestDeviceIds(testDeviceIdsList);
        RequestConfiguration requestConfiguration = configurationBuilder.build();
        // The ids take effect only once they are installed as the global request configuration.
        MobileAds.setRequestConfiguration(requestConfiguration);
        mainActivity.invalidateOptionsMenu();
    }

    /**
     * Opens the selector for one saved list with a fade, passing its number and name; a new
     * fragment is always created and replaces the old reference.
     */
    public final void showSelectVerbsFragment(String nameList, String numListStr) {
        selectVerbsFragment = new SelectVerbsFragment();
        selectVerbsFragment.setNumListStr(numListStr);
        selectVerbsFragment.setNameList(nameList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.container, selectVerbsFragment, "mSelectVerbsFragment");
        transaction.commit();
    }

    /**
     * Opens a saved list's verbs in custom mode, so a later back press returns to the list of
     * lists; indexString is handed to the fragment as is.
     */
    public final void showVerbsListFragment(String titleList, String indexString) {
        verbsListFragment = new VerbsListFragment();
        verbsListFragment.setCustom(true);
        verbsListFragment.setTitleList(titleList);
        verbsListFragment.indexes = indexString;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        transaction.replace(R.id.container, verbsListFragment, "mVerbsListFragment");
        transaction.commit();
    }

    public final void showListOfListsFragmentWithAnimation() {
        // Any exception from building or committing the transaction, such as committing after
        // state has been saved, is dropped and the current screen stays.
        try {
            listOfListsFragment = new ListOfListsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_down_in_ver, R.anim.slide_down_out_ver);
            transaction.replace(R.id.container, listOfListsFragment, "mListOfListsFragment");
            transaction.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Like showSelectVerbsFragment, but it sets only the list number and leaves the fragment's
     * list name unset.
     */
    public final void showSelectVerbsFragmentQuick(String numListStr) {
        selectVerbsFragment = new SelectVerbsFragment();
        selectVerbsFragment.setNumListStr(String.valueOf(numListStr));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.container, selectVerbsFragment, "mSelectVerbsFragment");
        transaction.commit();
    }

    @Override
    public final void run() {
        // Callback entry point that returns to the list of lists with a fade, reusing the existing
        // fragment when there is one instead of creating a new one as
        // showListOfListsFragmentWithAnimation does.
        if (listOfListsFragment == null) {
            listOfListsFragment = new ListOfListsFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.container, listOfListsFragment, "mListOfListsFragment");
        transaction.commit();
    }

    /**
     * The verbs list is checked first, then select-verbs, then the list of lists; the first whose
     * isVisible() holds decides. A custom verbs list and select-verbs go to the list of lists; the list of
     * lists goes to the main verbs list. Otherwise the default back action runs. Each in-app step
     * may show an interstitial.
     */
    @Override
    public final void onBackPressed() {
        VerbsListFragment currentVerbsList = verbsListFragment;
        // The custom check matters: when the main verbs list is showing, it falls through, and
        // because neither other screen is visible, the default back action runs.
        if (currentVerbsList == null || !currentVerbsList.isVisible() || !verbsListFragment.isCustom()) {
            SelectVerbsFragment currentSelectVerbs = this.selectVerbsFragment;
            if (currentSelectVerbs == null || !currentSelectVerbs.isVisible()) {
                ListOfListsFragment currentListOfLists = this.listOfListsFragment;
                if (currentListOfLists == null || !currentListOfLists.isVisible()) {
                    super.onBackPressed();
                } else {
                    // In every in-app branch, the interstitial check runs before the fragment
                    // transaction.
                    if (adManager != null) {
                        adManager.showIfDue(false);
                    }
                    if (verbsListFragment == null) {
                        verbsListFragment = new VerbsListFragment();
                    }
                    // Reset to main mode, because the reused fragment may still be flagged custom
                    // from showVerbsListFragment.
                    verbsListFragment.setCustom(false);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_up_in_ver, R.anim.slide_up_out_ver);
                    transaction.replace(R.id.container, verbsListFragment, "mVerbsListFragment");
                    transaction.commit();
                }
            } else if (selectVerbsFragment.hasUnsavedChanges()) {
                selectVerbsFragment.showExitConfirmation();
            } else {
                if (adManager != null) {
                    adManager.showIfDue(false);
                }
                if (listOfListsFragment == null) {
                    listOfListsFragment = new ListOfListsFragment();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                transaction.replace(R.id.container, listOfListsFragment, "mListOfListsFragment");
                transaction.commit();
            }
        } else {
            if (adManager != null) {
                adManager.showIfDue(false);
            }
            if (listOfListsFragment == null) {
                listOfListsFragment = new ListOfListsFragment();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Slide-right is the reverse of the slide-left used to open a custom list in
            // showVerbsListFragment.
            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            transaction.replace(R.id.container, listOfListsFragment, "mListOfListsFragment");
            transaction.commit();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Same preference file that RenameListDialogFragment writes lastAddedList to.
        prefs = getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
        // A failure here is swallowed and leaves billingHelper null, which the menu handler and
        // onDestroy guard against.
        try {
            this.billingHelper = new BillingManager(this, new SearchQueryListener(this));
        } catch (Exception e) {
        }
        AppRater appRater = new AppRater(this);
        appRater.checkRatingPrompt();
        // Must be set before any back press or showAdView call, since both use it.
        adManager = new InterstitialManager(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
        // On a fresh start, the main verbs list is added. On recreation the fragment manager
        // restores the fragments itself, so the fields are only rebound by tag; adding again would
        // stack a second copy.
        if (bundle == null) {
            verbsListFragment = new VerbsListFragment();
            verbsListFragment.setCustom(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, verbsListFragment, "mVerbsListFragment");
            transaction.commit();
            return;
        }
        // These tags must match the ones used in every add and replace call; a missing tag leaves
        // that field null, which the null checks in onBackPressed handle.
        verbsListFragment = (VerbsListFragment) getSupportFragmentManager().findFragmentByTag("mVerbsListFragment");
        listOfListsFragment = (ListOfListsFragment) getSupportFragmentManager().findFragmentByTag("mListOfListsFragment");
        selectVerbsFragment = (SelectVerbsFragment) getSupportFragmentManager().findFragmentByTag("mSelectVerbsFragment");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.verbs_menu, menu);
        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search_filter).getActionView();
        // getActionView can return null, so the query listener is attached only when a SearchView
        // exists.
        if (searchView != null) {
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        // adView stays null until hideAdView or showAdView has looked up the banner, so there may
        // be nothing to destroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Closes the helper and both handles, then clears the statics so no other class reuses
        // closed databases; the next onResume fetches them again.
        VerbsDatabaseHelper verbsDatabaseHelper = dbHelper;
        if (verbsDatabaseHelper != null) {
            verbsDatabaseHelper.close();
        }
        SQLiteDatabase readable = readableDatabase;
        if (readable != null) {
            readable.close();
        }
        SQLiteDatabase writable = writableDatabase;
        if (writable != null) {
            writable.close();
        }
        dbHelper = null;
        readableDatabase = null;
        writableDatabase = null;
        BillingManager billingManager = billingHelper;
        if (billingManager != null) {
            billingManager.destroy();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_practise) {
            // Stores "all" as the clicked list name in recPrefs before the exercise screen opens;
            // apply writes asynchronously.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("clickedNameList", "all");
            editor.apply();
            startActivity(new Intent(this, ExerciseActivity.class));
        } else if (menuItem.getItemId() == R.id.action_more_apps) {
            // startActivity throws when no installed app handles the store intent; the exception
            // message is toasted instead of crashing.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:examplepublisher")));
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (menuItem.getItemId() == R.id.action_no_ads) {
            BillingManager billingManager = billingHelper;
            if (billingManager != null) {
                billingManager.launchPurchaseFlow();
            }
        } else if (menuItem.getItemId() == R.id.action_privacy) {
            // API 24 and later read the first entry of the locale list, while older versions use
            // the single deprecated locale field. The language code becomes the hl parameter, so a
            // French locale gives hl=fr.
            Locale locale = Build.VERSION.SDK_INT >= 24
                    ? getResources().getConfiguration().getLocales().get(0)
                    : getResources().getConfiguration().locale;
            String policyUrl = "http://www.examplepublisher.example/policies/english_irregular_verbs.php?hl="
                    + locale.getLanguage();
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(policyUrl)));
        } else if (menuItem.getItemId() == R.id.action_select_all) {
            // Toggles the selection: with all selected it clears it, otherwise it selects all, and
            // with no selector fragment nothing changes. invalidateOptionsMenu then makes
            // onPrepareOptionsMenu update the icon.
            if (selectVerbsFragment == null || !selectVerbsFragment.isAllSelected()) {
                if (selectVerbsFragment != null && !selectVerbsFragment.isAllSelected()) {
                    selectVerbsFragment.setAllSelected(true);
                }
            } else {
                selectVerbsFragment.setAllSelected(false);
            }
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // Does nothing before hideAdView or showAdView has cached the banner.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem selectAllItem = menu.findItem(R.id.action_select_all);
        // The icon follows the selector's current state; with no selector fragment, the icon is
        // left as inflated.
        if (selectAllItem != null && selectVerbsFragment != null) {
            if (selectVerbsFragment.isAllSelected()) {
                selectAllItem.setIcon(R.drawable.ic_select_all_24dp);
            } else {
                selectAllItem.setIcon(R.drawable.ic_deselect_all_24dp);
            }
        }
        MenuItem noAdsItem = menu.findItem(R.id.action_no_ads);
        if (noAdsItem != null) {
            // The no-ads purchase is offered only while ads are enabled.
            noAdsItem.setVisible(InterstitialManager.isEnabled());
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-fetched on each resume because onDestroy closes and clears the statics; both handles
        // come from the same helper.
        dbHelper = VerbsDatabaseHelper.getInstance(this);
        VerbsDatabaseHelper verbsDatabaseHelper = dbHelper;
        if (verbsDatabaseHelper != null) {
            writableDatabase = verbsDatabaseHelper.getWritableDatabase();
            readableDatabase = dbHelper.getReadableDatabase();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
