/*
 * Robolectric tests of MainActivity's table screen. A toolbar SearchView filters and highlights
 * the verb ListView, tapping cells plays clips with an in-layout toast and a speaker icon, and the
 * fab and back button move between three tagged fragments. Menu items that start other activities
 * are also covered. Every MediaPlayer is captured on creation, so the source resource of the last
 * one shows which clip played. A fixed media duration lets the looper clock be advanced past each
 * clip's end.
 */
package com.example.android.HungedGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4, 18, 19: search, pronunciation, the table's FAB, the main menu and back navigation. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity activity;
    private ListView table;
    /**
     * Filled in creation order by the create listener, so its last element is the player most
     * recently made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        // Every clip lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Registered before setup so that players created while the activity starts are captured
        // too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        table = activity.findViewById(R.id.listDict);
    }

    private void type(String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Passing false to setQuery changes the text without submitting, which fires the text
        // listener; the idle then lets the filtered adapter post its results.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_filter).getActionView();
        search.setQuery(text, false);
        ShadowLooper.idleMainLooper();
    }

    private CharSequence text(int row, int id) {
        // Asks the adapter for a fresh view with a null convertView, so any row can be read,
        // visible or not, and the raw CharSequence keeps its spans.
        return ((TextView) table.getAdapter().getView(row, null, table).findViewById(id)).getText();
    }

    /** Taps the cell (lay1/lay2/lay3) of a row on screen; returns the row view. */
    private View tap(int row, int layout) {
        ShadowLooper.idleMainLooper();
        // Uses the laid-out child, offset by the first visible position, so only rows on screen
        // can be tapped. The returned view is the one whose speaker icons change.
        View view = table.getChildAt(row - table.getFirstVisiblePosition());
        view.findViewById(layout).performClick();
        return view;
    }

    private String toast() {
        TextView toast = activity.findViewById(R.id.my_toast);
        // Reads the activity's own my_toast view, not a system Toast, and reports "(hidden)" when
        // it isn't visible.
        return toast.getVisibility() == View.VISIBLE ? toast.getText().toString() : "(hidden)";
    }

    private int lastClip() {
        return shadowOf(players.get(players.size() - 1)).getSourceResId();
    }

    private static boolean lit(ImageView icon) {
        // The icon counts as lit when its drawable was created from spk_on_28dp.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.spk_on_28dp;
    }

    private String screen() {
        ShadowLooper.idleMainLooper();
        // Returns the first visible fragment of the three tags, with the action bar title, or
        // "none" when none is visible.
        for (String tag : new String[] {"mVerbsListFragment", "mListOfListsFragment", "mSelectVerbsFragment"}) {
            androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (f != null && f.isVisible()) {
                return tag + ":" + activity.getSupportActionBar().getTitle();
            }
        }
        return "none";
    }

    @Test
    public void searchFiltersWordStartsFirstAndHighlights() {
        type("bro");
        // The count includes the item at position 0, so five items mean four matching verbs,
        // starting at row 1.
        assertEquals(5, table.getAdapter().getCount());
        assertEquals("Break", text(1, R.id.col1).toString());
        type("read");
        // "Read" starts a word, so it comes before Misread, Spread and Tread.
        assertEquals(5, table.getAdapter().getCount());
        assertEquals("Read", text(1, R.id.col1).toString());
        assertEquals("Misread", text(2, R.id.col1).toString());
        assertEquals("Tread", text(4, R.id.col1).toString());
        Spanned misread = (Spanned) text(2, R.id.col1);
        BackgroundColorSpan[] spans = misread.getSpans(0, misread.length(), BackgroundColorSpan.class);
        assertEquals(1, spans.length);
        // In "Misread" the highlight runs from 3 to the exclusive end 7, covering exactly "read".
        // The next assertion checks that the first four characters of Tread's second column carry
        // no highlight.
        assertEquals(3, misread.getSpanStart(spans[0]));
        assertEquals(7, misread.getSpanEnd(spans[0]));
        assertEquals(0, ((Spanned) text(4, R.id.col2)).getSpans(0, 4, BackgroundColorSpan.class).length);
        // An empty query restores all 246 items, starting again with Abide.
        type("");
        assertEquals(246, table.getAdapter().getCount());
        assertEquals("Abide", text(1, R.id.col1).toString());
    }

    @Test
    public void tappingCellsPlaysEachFormInTurn() {
        // Row 1: Abide | Abode/Abided | Abode/Abided
        View row = tap(1, R.id.lay2);
        ImageView icon = row.findViewById(R.id.but_spk2);
        assertEquals("Abode", toast());
        assertEquals(R.raw.abode, lastClip());
        assertTrue(lit(icon));
        // Advancing 1100 ms passes the 1000 ms length set in start(), so the first clip completes
        // and the second form, "Abided", starts.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("Abided", toast());
        assertEquals(R.raw.abided, lastClip());
        // Once the last form has finished, the toast hides and the icon goes back to its off
        // state.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("(hidden)", toast());
        assertFalse(lit(icon));
        tap(1, R.id.lay1);
        assertEquals("Abide", toast());
        assertEquals(R.raw.abide, lastClip());
        assertTrue(lit(row.findViewById(R.id.but_spk1)));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("(hidden)", toast());
        assertFalse(lit(row.findViewById(R.id.but_spk1)));
    }

    @Test
    public void readMisreadAndKeywordVerbsPlayTheirRenamedClips() {
        // Read's shown forms are spelled the same in every column, but each column plays a clip of
        // its own.
        type("read");
        tap(1, R.id.lay2);
        assertEquals("Read", toast());
        assertEquals(R.raw.read_, lastClip());
        tap(1, R.id.lay3);
        assertEquals("Read", toast());
        assertEquals(R.raw.read__, lastClip());
        tap(2, R.id.lay2);
        assertEquals("Misread", toast());
        assertEquals(R.raw.misread_, lastClip());
        tap(2, R.id.lay3);
        assertEquals("Misread", toast());
        assertEquals(R.raw.misread__, lastClip());
        tap(1, R.id.lay1);
        assertEquals(R.raw.read, lastClip());
        // Searching "done" finds Do through another of its forms, and tapping the infinitive plays
        // do_.
        type("done");
        tap(1, R.id.lay1);
        assertEquals("Do", toast());
        assertEquals(R.raw.do_, lastClip());
        type("re-lay");
        tap(1, R.id.lay1);
        assertEquals("Re-lay", toast());
        assertEquals(R.raw.relay, lastClip());
        tap(1, R.id.lay3);
        assertEquals(R.raw.relaid, lastClip());
    }

    @Test
    public void fabOpensListsAndBackWalksTheScreens() {
        // The table's fab opens the list of lists, and the first row is the most-used list.
        activity.findViewById(R.id.fab).performClick();
        assertEquals("mListOfListsFragment:" + activity.getString(R.string.available_lists), screen());
        RecyclerView lists = activity.findViewById(R.id.list_of_lists);
        TextView mostUsed = lists.getChildAt(0).findViewById(R.id.list_name);
        assertEquals(activity.getString(R.string.most_used), mostUsed.getText().toString());
        mostUsed.performClick();
        assertEquals("mVerbsListFragment:" + activity.getString(R.string.most_used), screen());
        activity.onBackPressed();
        assertEquals("mListOfListsFragment:" + activity.getString(R.string.available_lists), screen());
        activity.findViewById(R.id.fab).performClick();
        assertTrue(screen().startsWith("mSelectVerbsFragment:"));
        activity.onBackPressed();
        assertEquals("mListOfListsFragment:" + activity.getString(R.string.available_lists), screen());
        // Back from the lists screen rebuilds the full table with the app name as title. Only a
        // further back press finishes the activity.
        activity.onBackPressed();
        assertEquals("mVerbsListFragment:" + activity.getString(R.string.app_name), screen());
        table = activity.findViewById(R.id.listDict);
        assertEquals(246, table.getAdapter().getCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "fr")
    public void menuPractiseMoreAppsAndPrivacy() {
        shadowOf(activity).clickMenuItem(R.id.action_practise);
        Intent practise = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), practise.getComponent().getClassName());
        // Starting practise from this menu stores "all" as the list to open.
        assertEquals("all", activity.getSharedPreferences("recPrefs", Context.MODE_PRIVATE)
                .getString("clickedNameList", null));

        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        // With checkActivities on, startActivity throws when nothing resolves the market intent.
        // Its message is captured so it can be compared with the toast the app shows on a second
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String message = null;
        try {
            activity.startActivity(market);
        } catch (Exception e) {
            message = e.getMessage();
        }
        shadowOf(activity).clickMenuItem(R.id.action_more_apps);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy link ends with "hl=fr", matching the "fr" qualifier.
        assertTrue(privacy.getDataString(), privacy.getDataString().endsWith("hl=fr"));
    }

    @Test
    public void selectAllFlipsEveryTickAndTheIcon() {
        // The first fab opens the list of lists, screen() idles it, and the second fab opens
        // select-verbs.
        activity.findViewById(R.id.fab).performClick();
        screen();
        activity.findViewById(R.id.fab).performClick();
        String create = activity.getString(R.string.create_list);
        assertEquals("mSelectVerbsFragment:" + create, screen());
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        // Select all ticks all 245 verbs and shows the count in the title, and the icon switches
        // to ic_select_all. A second click clears the ticks, the count and the icon change.
        assertEquals("mSelectVerbsFragment:" + create + " (245)", screen());
        assertEquals(R.drawable.ic_select_all_24dp, selectAllIcon());
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        assertEquals("mSelectVerbsFragment:" + create, screen());
        assertEquals(R.drawable.ic_deselect_all_24dp, selectAllIcon());
    }

    private int selectAllIcon() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_select_all).getIcon()).getCreatedFromResId();
    }
}
