/*
 * Checks the main screen's verb table under Robolectric. Each test starts MainActivity, builds row
 * views straight from the list's adapter and reads the text of their cells. In the default locale
 * the table has a header row followed by the verbs, and the meaning layout is hidden; with the
 * Spanish qualifier that layout is visible.
 */
package com.example.android.HungedGame;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the verb table of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VerbTableTest {

    /**
     * Idling the main looper after setup lets anything posted during start-up run before the table
     * is read.
     */
    static ListView startTable() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.listDict);
    }

    /**
     * Each call inflates a fresh row view (a null convertView), so no view is recycled between
     * cells.
     */
    static String cell(ListView table, int row, int id) {
        View view = table.getAdapter().getView(row, null, table);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHeaderAnd245Verbs() {
        ListView table = startTable();
        // The count of 246 is one header row at position 0 plus 245 verbs, so verb rows start at
        // position 1.
        assertEquals(246, table.getAdapter().getCount());
        assertEquals("Infinitive", cell(table, 0, R.id.col1));
        assertEquals("Abide", cell(table, 1, R.id.col1));
        assertEquals("Abode/Abided", cell(table, 1, R.id.col2));
        assertEquals("Abode/Abided", cell(table, 1, R.id.col3));
        View row = table.getAdapter().getView(1, null, table);
        assertEquals(View.GONE, row.findViewById(R.id.lay_meaning).getVisibility());
    }

    @Test
    @Config(qualifiers = "es")
    public void showsMeaningsInSpanish() {
        ListView table = startTable();
        View row = table.getAdapter().getView(1, null, table);
        // The es qualifier switches resources to Spanish, which is the only case here where the
        // meaning layout shows and col4 holds a translation.
        assertEquals(View.VISIBLE, row.findViewById(R.id.lay_meaning).getVisibility());
        assertEquals("soportar/acatar", cell(table, 1, R.id.col4));
    }
}
