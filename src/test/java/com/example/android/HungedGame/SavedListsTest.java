/*
 * Robolectric tests for saved verb lists handled in MainActivity. The list of lists is reached
 * through the table's fab, the select-verbs screen creates and edits lists, and each row's popup
 * menu offers practise, edit, rename and delete. Each test empties the "verbs" table, inserts rows
 * directly, and checks results two ways: the table read in _ID order, and the names in the
 * laid-out RecyclerView. Popup menus aren't part of the activity's view tree, so they are found
 * among the views of the shadow window manager.
 */
package com.example.android.HungedGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/** Jobs 4-10: the list of saved lists, opening, creating, editing, renaming and deleting lists. */
@RunWith(RobolectricTestRunner.class)
public class SavedListsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void emptyDatabase() {
        // Each test starts with no saved lists, so row counts and positions depend only on what it
        // inserts.
        db().delete("verbs", null, null);
    }

    private static SQLiteDatabase db() {
        return VerbsDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private static void insertList(String name, String indexs) {
        ContentValues values = new ContentValues();
        values.put("entryid", 1);
        values.put("name_list", name);
        values.put("indexs", indexs);
        db().insert("verbs", null, values);
    }

    /** "name=indexs" of every row, in insertion order. */
    private static List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Sorting by _ID gives insertion order, so a renamed or edited list stays at its original
        // position in the result.
        try (Cursor c = db().query("verbs", new String[]{"name_list", "indexs"}, null, null, null, null, "_ID")) {
            while (c.moveToNext()) rows.add(c.getString(0) + "=" + c.getString(1));
        }
        return rows;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /** Starts the app and taps the table's FAB: the list of lists. */
    private RecyclerView openLists() {
        // The controller is kept so tests can call recreate().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        activity.findViewById(R.id.fab).performClick();
        idle();
        return listsView();
    }

    private RecyclerView listsView() {
        RecyclerView lists = activity.findViewById(R.id.list_of_lists);
        // Measuring and laying out at 480 by 2000 pixels on every call binds all rows, including
        // rows added after the last call.
        lists.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lists.layout(0, 0, 480, 2000);
        return lists;
    }

    private static List<String> names(RecyclerView lists) {
        List<String> names = new ArrayList<>();
        // Reads the laid-out children in order, which matches adapter order only while every row
        // fits in the 2000-pixel height.
        for (int i = 0; i < lists.getChildCount(); i++)
            names.add(((TextView) lists.getChildAt(i).findViewById(R.id.list_name)).getText().toString());
        return names;
    }

    private static View row(RecyclerView lists, int position) {
        return lists.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a row's menu with its more button and returns the popup's list of items. */
    private ListView rowMenu(int position) {
        row(listsView(), position).findViewById(R.id.more).performClick();
        idle();
        return popupList();
    }

    /** The item list of the popup window shown last. */
    private ListView popupList() {
        // The last view the window manager holds is the popup shown most recently, and findList
        // searches it depth-first for the first ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return findList(windows.get(windows.size() - 1));
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = findList(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> menuTitles(ListView menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            titles.add(String.valueOf(((MenuItem) menu.getAdapter().getItem(i)).getTitle()));
        return titles;
    }

    private void pick(ListView menu, int itemId) {
        // Items are matched by id rather than position, because the most-used row's menu has fewer
        // items. If no item matches, nothing is clicked, but the looper still idles.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId)
                menu.performItemClick(null, i, i);
        idle();
    }

    private void rowAction(int position, int itemId) {
        pick(rowMenu(position), itemId);
    }

    private ListView selectTable() {
        return activity.findViewById(R.id.listDict);
    }

    private void tick(int... rows) {
        ListView table = selectTable();
        // A table position is taken as the verb index, so ticking 2, 5 and 9 saves "2,5,9".
        // Ticking a row a second time unticks it.
        for (int r : rows) table.performItemClick(null, r, r);
        idle();
    }

    private void fab() {
        activity.findViewById(R.id.fab).performClick();
        idle();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void accept(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types a name into the open name/rename dialog and accepts it. */
    private static void typeName(String name) {
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.new_name)).setText(name);
        accept(dialog);
    }

    /** From the list of lists: FAB, tick rows, save, type the name. */
    private void createList(String name, int... rows) {
        // The first fab opens select-verbs from the list of lists, and the second fab saves,
        // opening the name dialog.
        fab();
        tick(rows);
        fab();
        typeName(name);
    }

    @Test
    public void job4_tableFabShowsMostUsedThenListsInNameOrder() {
        insertList("zoo", "1");
        insertList("Animals", "2");
        RecyclerView lists = openLists();
        assertTrue(screen() instanceof ListOfListsFragment);
        assertEquals("My lists", title());
        // "Most used verbs" comes first, then saved lists by name, even though "zoo" was inserted
        // before "Animals".
        assertEquals(List.of("Most used verbs", "Animals", "zoo"), names(lists));
    }

    @Test
    public void job5_tappingAListShowsItsVerbsAndItsFabStartsTheExercise() {
        insertList("Travel", "2,5,9");
        insertList("Work", "0");
        RecyclerView lists = openLists();
        // Travel sorts before Work, so it sits at position 1, just after the most-used row.
        row(lists, 1).findViewById(R.id.list_name).performClick();
        idle();
        assertEquals("Travel", title());
        ListView table = activity.findViewById(R.id.listDict);
        // Three verbs plus the item at position 0 make 4 items, and rows 1 to 3 must match
        // col1Words at indexes 2, 5 and 9.
        assertEquals(4, table.getAdapter().getCount());
        List<String> verbs = new ArrayList<>();
        for (int i = 1; i < 4; i++) verbs.add(VerbTableTest.cell(table, i, R.id.col1));
        assertEquals(List.of(col1(2), col1(5), col1(9)), verbs);
        fab();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Travel", activity.getSharedPreferences("recPrefs", 0).getString("clickedNameList", ""));
    }

    private static String col1(int index) {
        return String.valueOf(VerbsListFragment.col1Words.get(index));
    }

    @Test
    public void job6_createListTicksCountsSavesNamesAndReturnsToTheLists() {
        openLists();
        fab();
        assertTrue(screen() instanceof SelectVerbsFragment);
        assertEquals("Create list", title());
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        idle();
        assertEquals("Create list (245)", title());
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        idle();
        assertEquals("Create list", title());
        tick(2, 5, 9);
        assertEquals("Create list (3)", title());
        fab();
        AlertDialog dialog = latestDialog();
        // With no lists saved, the name dialog suggests "List 2".
        assertEquals("List 2", ((EditText) dialog.findViewById(R.id.new_name)).getText().toString());
        typeName("Travel");
        assertTrue(screen() instanceof ListOfListsFragment);
        assertEquals(List.of("Travel=2,5,9"), rows());
        RecyclerView lists = listsView();
        assertEquals(List.of("Most used verbs", "Travel"), names(lists));
        // Only the new row carries a ScaleAnimation, and the most-used row has none.
        assertTrue(shadowOf(row(lists, 1)).getAnimations().get(0) instanceof ScaleAnimation);
        assertEquals(List.of(), shadowOf(row(lists, 0)).getAnimations());

        // Saving under a taken name stores it as "Travel(1)" in a new row.
        createList("Travel", 1, 3);
        assertEquals(List.of("Travel=2,5,9", "Travel(1)=1,3"), rows());
        assertEquals(List.of("Most used verbs", "Travel", "Travel(1)"), names(listsView()));
    }

    @Test
    public void job7_editTicksTheListsVerbsAndSavingUpdatesTheRow() {
        insertList("Travel", "2,5,9");
        openLists();
        rowAction(1, R.id.menu_edit_list);
        assertTrue(screen() instanceof SelectVerbsFragment);
        // Editing ticks the list's three verbs and shows the count. Ticking 5 again unticks it,
        // and saving rewrites the same row.
        assertEquals("Travel (3)", title());
        tick(5);
        assertEquals("Travel (2)", title());
        fab();
        assertEquals("\"Travel\" modified", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Travel=2,9"), rows());
        assertTrue(screen() instanceof ListOfListsFragment);
    }

    @Test
    public void job8_renameToATakenNameAddsTheSuffixAlsoAfterRotation() {
        insertList("Home", "1");
        insertList("Travel", "2");
        openLists();
        ListView menu = rowMenu(1);
        // Row 1 is Home, since Home sorts before Travel.
        pick(menu, R.id.menu_rename_list);
        AlertDialog dialog = latestDialog();
        assertEquals("Home", ((EditText) dialog.findViewById(R.id.new_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.new_name)).setText("Travel");
        // The rename dialog and the text typed into it must survive the activity being recreated.
        controller.recreate();
        activity = controller.get();
        idle();
        dialog = latestDialog();
        assertEquals("Travel", ((EditText) dialog.findViewById(R.id.new_name)).getText().toString());
        accept(dialog);
        // Home's row keeps its place but takes the name "Travel(1)", because "Travel" is taken.
        assertEquals(List.of("Travel(1)=1", "Travel=2"), rows());
        assertEquals(List.of("Most used verbs", "Travel", "Travel(1)"), names(listsView()));
    }

    @Test
    public void job9_deleteAfterConfirmingAlsoAfterRotation() {
        insertList("Home", "1");
        insertList("Travel", "2");
        openLists();
        // Row 2 is Travel. Cancel leaves both rows, and Accept on a second attempt removes it.
        rowAction(2, R.id.menu_delete_list);
        AlertDialog dialog = latestDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, rows().size());
        rowAction(2, R.id.menu_delete_list);
        accept(latestDialog());
        assertEquals(List.of("Home=1"), rows());
        assertEquals(List.of("Most used verbs", "Home"), names(listsView()));

        // The confirmation opened for Home must still be showing after recreate, with its title,
        // message and button text intact.
        rowAction(1, R.id.menu_delete_list);
        controller.recreate();
        activity = controller.get();
        idle();
        dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete \"Home\"", title(dialog));
        assertEquals("Are you sure you want to delete this list?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Accept", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        accept(dialog);
        assertEquals(List.of(), rows());
        assertEquals(List.of("Most used verbs"), names(listsView()));
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void job10_backWithTicksAsksAndSavingNothingOnlyToasts() {
        openLists();
        fab();
        // Saving with nothing ticked only shows a toast, with no name dialog and no new row.
        fab();
        assertEquals("Select some verbs first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), rows());
        // Once a verb is ticked, back asks first and stays on select-verbs until the answer is
        // accepted. Leaving that way saves nothing.
        tick(4);
        activity.onBackPressed();
        idle();
        AlertDialog dialog = latestDialog();
        assertEquals("Leave without saving the verbs you selected?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(screen() instanceof SelectVerbsFragment);
        accept(dialog);
        assertTrue(screen() instanceof ListOfListsFragment);
        assertEquals(List.of(), rows());
    }

    @Test
    public void rowMenuOffersPractiseOnlyOnMostUsedAndOpensOnLongPress() {
        insertList("Travel", "2,5,9");
        openLists();
        // The most-used row's menu has only Practise, while a saved list's menu has four items. A
        // long press on the name opens the same popup as the more button.
        assertEquals(List.of("Practise"), menuTitles(rowMenu(0)));
        row(listsView(), 1).findViewById(R.id.list_name).performLongClick();
        idle();
        ListView menu = popupList();
        assertEquals(List.of("Practise", "Edit list", "Rename list", "Delete"), menuTitles(menu));
        pick(menu, R.id.menu_practise);
        assertEquals(ExerciseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Travel", activity.getSharedPreferences("recPrefs", 0).getString("clickedNameList", ""));
    }

    @Test
    public void suffixRulesOnCreateAndRename() {
        // A suffixed name stored before the plain one must still be skipped.
        insertList("Mine(1)", "2");
        insertList("Mine", "1");
        insertList("Home", "3");
        openLists();
        createList("Mine", 4);
        assertEquals("Mine(2)=4", rows().get(3));
        // An empty name falls back to the suggested default name.
        createList("", 6);
        assertEquals("List 6=6", rows().get(4));
        // Lists in name order: Most used, Home, List 6, Mine, Mine(1), Mine(2).
        rowAction(1, R.id.menu_rename_list);
        typeName("Home");
        assertEquals("Home=3", rows().get(2));
        rowAction(1, R.id.menu_rename_list);
        typeName("Mine");
        assertEquals("Mine(3)=3", rows().get(2));
    }

    @Test
    public void saveKeepsTheTickedRowsAsAscendingIndexString() {
        openLists();
        fab();
        // Ticking 244 before 0 still stores "0,244", so indexes are saved in ascending order, not
        // tick order.
        tick(244, 0);
        fab();
        typeName("Ends");
        assertEquals(List.of("Ends=0,244"), rows());
        rowAction(1, R.id.menu_edit_list);
        assertEquals("Ends (2)", title());
        tick(10);
        fab();
        assertEquals(List.of("Ends=0,10,244"), rows());
        rowAction(1, R.id.menu_edit_list);
        // Unticking all three verbs and saving only shows the toast and leaves the row unchanged.
        // Back then asks, and accepting returns to the list of lists.
        tick(0, 10, 244);
        fab();
        assertEquals("Select some verbs first", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Ends=0,10,244"), rows());
        activity.onBackPressed();
        idle();
        accept(latestDialog());
        fab();
        // Select all on a new list saves all 245 indexes, from 0 to 244, in order.
        shadowOf(activity).clickMenuItem(R.id.action_select_all);
        fab();
        typeName("All");
        StringBuilder all = new StringBuilder("0");
        for (int i = 1; i < 245; i++) all.append(',').append(i);
        assertEquals("All=" + all, rows().get(1));
    }
}
