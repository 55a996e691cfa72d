/*
 * Robolectric tests that drive ExerciseActivity in two modes. In list mode a RecyclerView shows
 * rows with three editable columns, and the fab first checks the answers and then resets them. In
 * sequence mode, chosen by setting the preference "mode" to 2, one verb is asked at a time through
 * fab_check. Saved lists are inserted straight into the "verbs" table of the shared helper's
 * database, and the list to open is written to the "recPrefs" key "clickedNameList" before the
 * activity is built. Rows are reached by adapter position, with a forced layout when a row isn't
 * bound, and results are read from the spans on each answer's text.
 */
package com.example.android.HungedGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11-15: list and sequence exercises, their menu, "create list" and recent mistakes. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * Assigned by start(). Helpers read the activity through it, so after recreate() they see the
     * new instance rather than the destroyed one.
     */
    private ActivityController<ExerciseActivity> controller;

    /** The shared database helper is static: each test opens its own Datas.db. */
    @Before
    @After
    public void closeDatabase() throws Exception {
        // The helper keeps a private static "instance". Closing it and nulling both that field and
        // MainActivity.dbHelper means the next getInstance call builds a new helper, and no static
        // reference to the closed one survives into another test.
        java.lang.reflect.Field instance = VerbsDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is null when no test has opened the database yet, or when the previous
        // @Before/@After run already cleared it.
        if (instance.get(null) != null) {
            ((VerbsDatabaseHelper) instance.get(null)).close();
        }
        instance.set(null, null);
        MainActivity.dbHelper = null;
    }

    /**
     * Uses the same preference file name the activities read. The callers use commit(), which
     * writes synchronously, so the value is in place before the activity is built.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("recPrefs", Context.MODE_PRIVATE);
    }

    private static SQLiteDatabase db() {
        return VerbsDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * The indexes are comma-separated verb positions, for example "0,1,2,3,4,5,6,7,8,9" for the
     * first ten verbs. The list exercise then reports 11 adapter items, because answer rows start
     * at position 1.
     */
    private static void saveList(String name, String indexes) {
        ContentValues values = new ContentValues();
        values.put("entryid", 1);
        values.put("name_list", name);
        values.put("indexs", indexes);
        db().insert("verbs", null, values);
    }

    /** MainActivity first, its practise item, then the started exercise on the named list. */
    private ExerciseActivity start(String list) {
        // The practise menu item is clicked so that the intent is the one the app builds. That
        // click writes "all" into clickedNameList, which is why the named list is written only
        // afterwards; passing null keeps "all", giving the "All verbs" title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clickMenuItem(R.id.action_practise);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), intent.getComponent().getClassName());
        if (list != null) {
            prefs().edit().putString("clickedNameList", list).commit();
        }
        // The idle lets posted work, such as adapter fills and dialogs, run before the caller
        // asserts anything.
        controller = Robolectric.buildActivity(ExerciseActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private RecyclerView rows() {
        return controller.get().findViewById(R.id.list_exers1);
    }

    /**
     * A holder is null when its row is off screen or not yet laid out. In that case the list
     * scrolls to the row and is measured and laid out at 1000 by 3000 pixels, so the RecyclerView
     * binds it. If the row still isn't bound, the final lookup throws a NullPointerException.
     */
    private EditText field(int row, int id) {
        RecyclerView list = rows();
        if (list.findViewHolderForAdapterPosition(row) == null) {
            list.scrollToPosition(row);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
        }
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * requestFocus must succeed, and setCurrentFocus makes the activity's shadow report this field
     * as focused before the text changes.
     */
    private void type(int row, int id, String text) {
        EditText edit = field(row, id);
        assertTrue(edit.requestFocus());
        shadowOf(controller.get()).setCurrentFocus(edit);
        edit.setText(text);
    }

    /**
     * Idling after the click lets dialogs and view updates that the click posts appear before the
     * next assertion.
     */
    private void click(int id) {
        controller.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Accepted past forms of the verbs at adapter rows 1 to 10 of the ten-verb list, so row i + 1
     * takes PAST[i].
     */
    private static final String[] PAST = {"Abode", "Arose", "Awoke", "Was", "Bore", "Beat", "Became", "Befell", "Begot", "Began"};

    /**
     * Only spans covering the first character are read. Text that isn't Spanned throws
     * ClassCastException, and text with no color span throws ArrayIndexOutOfBoundsException, so
     * call this only on answers that have already been checked.
     */
    private static int color(CharSequence text) {
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, 1, ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }

    /**
     * Like color(), this looks only at spans covering the first character.
     */
    private static boolean struck(CharSequence text) {
        return ((Spanned) text).getSpans(0, 1, StrikethroughSpan.class).length > 0;
    }

    /**
     * The dialog that the menu item opens is taken to be the latest one shown and is cast to
     * AlertDialog.
     */
    private AlertDialog menuDialog(int itemId) {
        shadowOf(controller.get()).clickMenuItem(itemId);
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The click passes a null view and id 0, so the dialog's item listener can depend only on the
     * position.
     */
    private static void pick(AlertDialog dialog, int position) {
        dialog.getListView().performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    private static String title(ExerciseActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private String seq(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /**
     * Returns the indexs column of the first row the query yields for that name, or null when no
     * row matches.
     */
    private static String stored(String name) {
        android.database.Cursor c = db().query("verbs", new String[]{"indexs"}, "name_list=?", new String[]{name}, null, null, null);
        String indexes = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return indexes;
    }

    @Test
    public void listExerciseChecksAnswersShowsScoreAndReplays() {
        // Ten verbs give 11 adapter items. Rows 1 to 7 get correct answers, row 8 a wrong one
        // ("Befallen" instead of "Befell"), and rows 9 and 10 stay empty, so the expected score is
        // 7, which falls in the "Very good" band.
        saveList("Ten", "0,1,2,3,4,5,6,7,8,9");
        ExerciseActivity activity = start("Ten");
        assertEquals("Ten", title(activity));
        assertEquals(11, rows().getAdapter().getItemCount());
        // a pause and resume keeps ads on, with one banner in the frame
        controller.pause().resume();
        assertTrue(app.ads.InterstitialManager.isEnabled());
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.lay_ad)).getChildCount());
        // In the default column choice the infinitive and the participle are shown, and the past
        // column is the one left blank to answer.
        assertEquals("Abide", field(1, R.id.edit_1).getText().toString());
        assertEquals("", field(1, R.id.edit_2).getText().toString());
        assertEquals("Abode/Abided", field(1, R.id.edit_3).getText().toString());
        for (int i = 0; i < 7; i++) {
            type(i + 1, R.id.edit_2, PAST[i]);
        }
        type(8, R.id.edit_2, "Befallen");
        click(R.id.fab);
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("Very good", text(score, R.id.txt_title));
        assertEquals("7", text(score, R.id.txt_score));
        // After checking, a right answer takes one color. A wrong one shows the typed text, a
        // newline and the correct form, in another color and struck through. An empty row is
        // filled with the correct form in a third color.
        CharSequence right = field(1, R.id.edit_2).getText();
        assertEquals(0xFF009933, color(right));
        CharSequence wrong = field(8, R.id.edit_2).getText();
        assertEquals("Befallen\nBefell", wrong.toString());
        assertEquals(0xFFFF0000, color(wrong));
        assertTrue(struck(wrong));
        CharSequence empty = field(9, R.id.edit_2).getText();
        assertEquals("Begot", empty.toString());
        assertEquals(0xFF0000FF, color(empty));
        score.dismiss();
        // A second fab press after the score dialog clears every answer and enables the fields
        // again.
        click(R.id.fab);
        assertEquals("", field(1, R.id.edit_2).getText().toString());
        assertTrue(field(8, R.id.edit_2).isEnabled());
    }

    @Test
    public void scrollingAwayKeepsTypedAnswers() {
        // With no list named, all verbs are loaded, so row 1 can scroll far out of view.
        start(null);
        type(1, R.id.edit_2, "Abode");
        RecyclerView list = rows();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 800);
        // Scrolling 2000 pixels inside an 800-pixel-high list recycles row 1's holder. When it
        // comes back, the typed answer must therefore come from data the adapter kept, not from
        // the old view.
        list.scrollBy(0, 2000);
        list.scrollBy(0, -2000);
        assertEquals("Abode", field(1, R.id.edit_2).getText().toString());
    }

    @Test
    public void rotationKeepsTypedAnswersAndResults() {
        saveList("Ten", "0,1,2,3,4,5,6,7,8,9");
        start("Ten");
        type(1, R.id.edit_2, "Abode");
        type(2, R.id.edit_2, "Arised");
        // The first recreate happens before checking, to keep the typed text. The second happens
        // after checking, and the colors, the appended correct form and the strikethrough must
        // survive it.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Abode", field(1, R.id.edit_2).getText().toString());
        assertEquals("Arised", field(2, R.id.edit_2).getText().toString());
        click(R.id.fab);
        ShadowDialog.getLatestDialog().dismiss();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF009933, color(field(1, R.id.edit_2).getText()));
        assertEquals("Arised\nArose", field(2, R.id.edit_2).getText().toString());
        assertTrue(struck(field(2, R.id.edit_2).getText()));
        // sequence mode keeps the typed answer and the checked result too
        controller.pause().stop().destroy();
        // Preference "mode" set to 2 opens the sequence layout, and the one-verb list "3" makes
        // the single question predictable.
        saveList("One", "3");
        prefs().edit().putInt("mode", 2).commit();
        start("One");
        ((EditText) controller.get().findViewById(R.id.edit_1)).setText("Wos");
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Wos", seq(R.id.edit_1));
        click(R.id.fab_check);
        ShadowDialog.getLatestDialog().dismiss();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("Wos\nWas/Were", seq(R.id.edit_1));
    }

    @Test
    @Config(qualifiers = "es")
    public void meaningsToggleInSpanish() {
        // The "es" qualifier makes the meaning menu item visible. Meanings stay hidden until it is
        // clicked, and clicking it also changes the item's title.
        ExerciseActivity activity = start(null);
        assertEquals("All verbs", title(activity));
        android.view.MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_meaning);
        assertTrue(item.isVisible());
        assertEquals(View.GONE, field(1, R.id.meaning).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_meaning);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, field(1, R.id.meaning).getVisibility());
        assertEquals("soportar/acatar", field(1, R.id.meaning).getText().toString());
        assertEquals("Hide meanings", ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_meaning).getTitle().toString());
    }

    @Test
    public void sequenceExerciseAsksOneVerbAtATimeThenShowsStats() {
        // The three verbs may come in any order, so each prompt's infinitive is recorded in a set
        // and the answer is chosen from it.
        saveList("Three", "3,21,9");
        prefs().edit().putInt("mode", 2).commit();
        ExerciseActivity activity = start("Three");
        assertEquals("Three", title(activity));
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            String infinitive = seq(R.id.edit_0);
            seen.add(infinitive);
            assertEquals("", seq(R.id.edit_1));
            // Only Be gets a wrong answer ("Wos"), so the run should end with 2 hits and 1 fail.
            String answer = infinitive.equals("Be") ? "Wos" : infinitive.equals("Break") ? "Broke" : "Began";
            ((EditText) activity.findViewById(R.id.edit_1)).setText(answer);
            click(R.id.fab_check);
            // After each of the first two checks the field shows the result, with the correct form
            // appended when the answer was wrong. Another fab_check then moves to the next verb.
            // The third check opens the stats dialog instead.
            if (i < 2) {
                assertEquals(answer.equals("Wos") ? "Wos\nWas/Were" : answer, seq(R.id.edit_1));
                click(R.id.fab_check);
            }
        }
        assertEquals(3, seen.size());
        Dialog stats = ShadowDialog.getLatestDialog();
        assertEquals("2", text(stats, R.id.txt_hits));
        assertEquals("1", text(stats, R.id.txt_fails));
        // 2 of 3 is 66.7 percent, and the expected text is "66%", so the percentage is cut rather
        // than rounded.
        assertEquals("66%", text(stats, R.id.txt_score));
        stats.dismiss();
        // fab_check after the stats dialog starts a new round with an empty field, and the fresh
        // stats show zero hits.
        click(R.id.fab_check);
        assertEquals("", seq(R.id.edit_1));
        click(R.id.fab_stats);
        assertEquals("0", text(ShadowDialog.getLatestDialog(), R.id.txt_hits));
    }

    @Test
    public void menuChoosesColumnListAndRemembersMode() {
        saveList("Ten", "0,1,2,3,4,5,6,7,8,9");
        ExerciseActivity activity = start(null);
        assertEquals("All verbs", title(activity));
        // All verbs give 246 adapter items: 245 verbs and one item at position 0.
        assertEquals(246, rows().getAdapter().getItemCount());
        AlertDialog columns = menuDialog(R.id.action_column);
        assertEquals(4, columns.getListView().getCount());
        assertEquals("Random", columns.getListView().getItemAtPosition(3));
        // Choice 0 leaves the first column empty to answer and shows the past forms in the second
        // column.
        pick(columns, 0);
        assertEquals("", field(1, R.id.edit_1).getText().toString());
        assertEquals("Abode/Abided", field(1, R.id.edit_2).getText().toString());
        // Choice 3, "Random", picks the empty column per row. Forty rows are scanned so that each
        // of the three columns is expected to turn up empty at least once.
        pick(menuDialog(R.id.action_column), 3);
        java.util.Set<Integer> hidden = new java.util.HashSet<>();
        int[] ids = {R.id.edit_1, R.id.edit_2, R.id.edit_3};
        for (int row = 1; row <= 40; row++) {
            for (int c = 0; c < 3; c++) {
                if (field(row, ids[c]).getText().length() == 0) hidden.add(c);
            }
        }
        assertEquals(3, hidden.size());
        // Position 1 of the list dialog is "Most used verbs", and saved lists follow from position
        // 2.
        AlertDialog lists = menuDialog(R.id.action_list);
        assertEquals("Most used verbs", lists.getListView().getItemAtPosition(1));
        assertEquals("Ten", lists.getListView().getItemAtPosition(2));
        pick(lists, 2);
        assertEquals("Ten", title(activity));
        assertEquals(11, rows().getAdapter().getItemCount());
        // Picking a list also stores its name in clickedNameList, so the choice carries over to
        // later starts.
        assertEquals("Ten", prefs().getString("clickedNameList", null));
        pick(menuDialog(R.id.action_list), 1);
        assertEquals("Most used verbs", title(activity));
        assertEquals(101, rows().getAdapter().getItemCount());
        // The mode item writes 2 into "mode" and swaps in the sequence layout, which has
        // fab_check.
        shadowOf(activity).clickMenuItem(R.id.action_mode);
        ShadowLooper.idleMainLooper();
        assertEquals(2, prefs().getInt("mode", 0));
        assertTrue(activity.findViewById(R.id.fab_check) != null);
        controller.pause().stop().destroy();
        // start(null) leaves "mode" alone, so the new activity opens in sequence mode without the
        // list RecyclerView.
        ExerciseActivity again = start(null);
        assertTrue(again.findViewById(R.id.fab_check) != null);
        assertEquals(null, again.findViewById(R.id.list_exers1));
    }

    @Test
    public void createListFromExerciseReturnsWithListDialogOpen() {
        ExerciseActivity activity = start(null);
        AlertDialog lists = menuDialog(R.id.action_list);
        // The list dialog's negative button opens the create-list screen inside ExerciseActivity,
        // using the same table id as the main screen.
        lists.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(lists.isShowing());
        android.widget.ListView verbs = activity.findViewById(R.id.listDict);
        assertEquals("Create list", title(activity));
        // Table positions 3 and 21 are stored as the indexes "3,21".
        verbs.performItemClick(null, 3, 0);
        verbs.performItemClick(null, 21, 0);
        click(R.id.fab);
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.new_name)).setText("Travel");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3,21", stored("Travel"));
        // After saving, the exercise returns on all verbs, and a new list dialog shows the saved
        // list at position 2.
        assertTrue(activity.findViewById(R.id.list_exers1) != null);
        assertEquals(246, rows().getAdapter().getItemCount());
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        assertEquals("Travel", again.getListView().getItemAtPosition(2));
        // backing out of select-verbs with nothing ticked also returns with the dialog open
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.listDict) != null);
        // With nothing ticked, back returns at once, and a new list dialog is shown rather than
        // the old instance.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.list_exers1) != null);
        AlertDialog third = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(third.isShowing() && third != again);
    }

    @Test
    public void leavingSavesWrongAnswersAsRecentMistakes() {
        saveList("Ten", "0,1,2,3,4,5,6,7,8,9");
        ExerciseActivity activity = start("Ten");
        // Rows 2 and 5 get wrong answers, row 6 a right one, and the other rows stay empty. Only
        // the wrong typed answers become mistakes: index 4 (row 5) is stored before index 1 (row
        // 2).
        type(2, R.id.edit_2, "Arised");
        type(5, R.id.edit_2, "Beared");
        type(6, R.id.edit_2, "Beat");
        click(R.id.fab);
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("4,1", stored("Recent mistakes"));
        assertEquals("Your mistakes have been saved in the list \"Recent mistakes\"", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerMatchingAcceptsAlternativesInSlashOrCommaForm() {
        // Rows 1 to 7 all ask verb 3 ("Be"), so one verb can be answered in seven different forms,
        // and row 8 asks verb 27.
        saveList("Be", "3,3,3,3,3,3,3,27");
        start("Be");
        String[] typed = {"was/were", "WERE", "were, was", " was ", "was/gone", "was, gone", "Wasn't", "burned"};
        for (int i = 0; i < typed.length; i++) {
            type(i + 1, R.id.edit_2, typed[i]);
        }
        click(R.id.fab);
        ShadowDialog.getLatestDialog().dismiss();
        // Case, surrounding spaces and the order of comma-separated forms don't matter. Pairing a
        // right form with a wrong one, or typing a word that merely starts with a right form, is
        // marked wrong.
        boolean[] right = {true, true, true, true, false, false, false, true};
        for (int i = 0; i < typed.length; i++) {
            assertEquals(typed[i], right[i] ? 0xFF009933 : 0xFFFF0000, color(field(i + 1, R.id.edit_2).getText()));
        }
        // the sequence exercise applies the same rules with its own code
        controller.pause().stop().destroy();
        saveList("One", "3");
        prefs().edit().putInt("mode", 2).commit();
        ExerciseActivity activity = start("One");
        ((EditText) activity.findViewById(R.id.edit_1)).setText("were, was");
        click(R.id.fab_check);
        assertEquals(0xFF009933, color(((EditText) activity.findViewById(R.id.edit_1)).getText()));
        ShadowDialog.getLatestDialog().dismiss();
        // With a one-verb list the first check ends the round. After the stats dialog is
        // dismissed, fab_check starts a new round so a second answer can be typed.
        click(R.id.fab_check);
        ((EditText) activity.findViewById(R.id.edit_1)).setText("was, gone");
        click(R.id.fab_check);
        assertEquals(0xFFFF0000, color(((EditText) activity.findViewById(R.id.edit_1)).getText()));
    }

    @Test
    public void scoreBandsFollowTheScoreOutOfTen() {
        saveList("Ten", "0,1,2,3,4,5,6,7,8,9");
        start("Ten");
        String[] bands = {"Very bad", "Bad", "Bad", "Good", "Good", "Very good", "Very good", "Outstanding", "Perfect! All answers right"};
        // Each pass answers the first `right` rows correctly and leaves the rest empty. For
        // example, right = 4 expects score "4" and bands[2], "Bad". The second fab press resets
        // the answers so they don't carry into the next pass.
        for (int right = 2; right <= 10; right++) {
            for (int i = 0; i < right; i++) {
                type(i + 1, R.id.edit_2, PAST[i]);
            }
            click(R.id.fab);
            Dialog score = ShadowDialog.getLatestDialog();
            assertEquals(String.valueOf(right), text(score, R.id.txt_score));
            assertEquals(bands[right - 2], text(score, R.id.txt_title));
            score.dismiss();
            click(R.id.fab);
        }
    }

    @Test
    public void recentMistakesPutNewestFirstWithoutRepeatsAndKeepFifteen() {
        // The list starts with 14 stored indexes, 100 to 113.
        saveList("Recent mistakes", "100,101,102,103,104,105,106,107,108,109,110,111,112,113");
        saveList("Ten", "0,1,2,3,4,5,6,7,8,9");
        ExerciseActivity activity = start("Ten");
        type(2, R.id.edit_2, "Arised");
        type(5, R.id.edit_2, "Beared");
        click(R.id.fab);
        ShadowDialog.getLatestDialog().dismiss();
        // The second round repeats mistake index 1 and adds index 9 (row 10, "Begun" instead of
        // "Began").
        click(R.id.fab);
        type(2, R.id.edit_2, "Arised");
        type(10, R.id.edit_2, "Begun");
        click(R.id.fab);
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The new indexes 9, 1 and 4 go in front, and index 1 is stored once. That makes 17
        // indexes, cut to 15, so 112 and 113 drop off.
        assertEquals("9,1,4,100,101,102,103,104,105,106,107,108,109,110,111", stored("Recent mistakes"));
        // the sequence exercise merges with its own code
        saveList("One", "7");
        prefs().edit().putInt("mode", 2).commit();
        activity = start("One");
        ((EditText) activity.findViewById(R.id.edit_1)).setText("Befallen");
        click(R.id.fab_check);
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The wrong answer for index 7 is put first and pushes 111 off the end, keeping 15
        // entries.
        assertEquals("7,9,1,4,100,101,102,103,104,105,106,107,108,109,110", stored("Recent mistakes"));
    }
}
