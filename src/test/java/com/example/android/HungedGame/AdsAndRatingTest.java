package com.example.android.HungedGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.irregularVerbs88.android.IrregularVerbs88.R;

import app.ads.InterstitialManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 16 and 17: the rate prompt, the no-ads purchase and the interstitials. The app reads the
 * wall clock (System.currentTimeMillis), which Robolectric does not control, so time passing is
 * played by moving the stamps the code reads back by that much.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndRatingTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void reset() {
        InterstitialManager.disableAds();
        BillingClient.clearTestPurchases();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static boolean noAdsItemVisible(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.action_no_ads).isVisible();
    }

    private static int bannerVisibility(MainActivity activity) {
        return activity.findViewById(R.id.adView).getVisibility();
    }

    /** Moves a stored stamp back, as if that much time had passed since it was written. */
    private static void passTime(Context context, String file, String key, long millis) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, prefs.getLong(key, 0L) - millis).commit();
    }

    /** Main table -> FAB -> list of lists -> back; returns the interstitial shown, or null. */
    private static Dialog roundTripToLists(MainActivity activity) {
        ShadowDialog.reset();
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static AlertDialog ratePrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static AlertDialog startAndGetPrompt() {
        ShadowDialog.reset();
        start();
        return ratePrompt();
    }

    @Test
    public void firstStartShowsAdsAndUnpaidPurchaseKeepsThem() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, bannerVisibility(activity));
        assertTrue(noAdsItemVisible(activity));

        shadowOf(activity).clickMenuItem(R.id.action_no_ads);
        // The purchase flow was launched (it posts its unpaid answer) ...
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        ShadowLooper.idleMainLooper();
        // ... and ads stay on.
        assertTrue(InterstitialManager.isEnabled());
        assertEquals(View.VISIBLE, bannerVisibility(activity));
        assertTrue(noAdsItemVisible(activity));
    }

    @Test
    public void reportedPurchaseHidesBannerMenuItemAndInterstitials() {
        BillingClient.addTestPurchase("inglesdivino.com_eiv_no_ads");
        MainActivity activity = start();
        assertEquals(View.GONE, bannerVisibility(activity));
        assertFalse(noAdsItemVisible(activity));

        // Long past due, yet with ads off no interstitial shows and the list screen keeps the banner hidden.
        passTime(activity, "recPrefs", "lastAdShow", DAY);
        assertNull(roundTripToLists(activity));
        assertEquals(View.GONE, bannerVisibility(activity));
        assertFalse(InterstitialManager.isEnabled());
    }

    @Test
    public void interstitialTimingRules() {
        MainActivity activity = start();
        // Within the first 20 s a back step shows nothing.
        assertNull(roundTripToLists(activity));

        // 20 s after the start the next back step shows one.
        passTime(activity, "recPrefs", "lastAdShow", 20_001L);
        Dialog ad = roundTripToLists(activity);
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        ad.dismiss();

        // Not again for three minutes ...
        passTime(activity, "recPrefs", "lastAdShow", 170_000L);
        assertNull(roundTripToLists(activity));
        // ... then once more.
        passTime(activity, "recPrefs", "lastAdShow", 10_001L);
        assertNotNull(roundTripToLists(activity));
    }

    @Test
    public void ratePromptOnEleventhStart() {
        for (int i = 1; i <= 10; i++) {
            assertNull("start " + i, startAndGetPrompt());
        }
        AlertDialog prompt = startAndGetPrompt();
        assertNotNull(prompt);
        assertEquals("Rate It Now", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Remind Me Later", prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("No, Thanks", prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void ratePromptRules() {
        Context app = RuntimeEnvironment.getApplication();
        // A second start on day 7 asks.
        assertNull(startAndGetPrompt());
        passTime(app, "AppRater", "firstTimeStamp", 7 * DAY);
        AlertDialog prompt = startAndGetPrompt();
        assertNotNull(prompt);

        // "Remind me later" waits three days.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(startAndGetPrompt());
        passTime(app, "AppRater", "lastRemindMeLater", 2 * DAY);
        assertNull(startAndGetPrompt());
        passTime(app, "AppRater", "lastRemindMeLater", DAY);
        prompt = startAndGetPrompt();
        assertNotNull(prompt);

        // "No thanks" ends it for good.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        passTime(app, "AppRater", "lastRemindMeLater", 30 * DAY);
        assertNull(startAndGetPrompt());
    }

    @Test
    public void rateNowOpensStorePageOrWebPageAndEndsPrompt() {
        Context app = RuntimeEnvironment.getApplication();
        String id = app.getPackageName();
        // A store app handles market: links, so the store page opens.
        assertEquals(Uri.parse("market://details?id=" + id), rateNowFromPrompt(app));
        assertNull(startAndGetPrompt());
        passTime(app, "AppRater", "firstTimeStamp", 30 * DAY);
        assertNull("rating ends it for good", startAndGetPrompt());

        // On a fresh install without a store app, the web page opens.
        app.getSharedPreferences("AppRater", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + id);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        assertEquals(web, rateNowFromPrompt(app));
    }

    /** Starts twice a week apart, taps "Rate It Now" and returns the page it opened. */
    private static Uri rateNowFromPrompt(Context app) {
        start();
        passTime(app, "AppRater", "firstTimeStamp", 7 * DAY);
        AlertDialog prompt = startAndGetPrompt();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened.getData();
    }
}
