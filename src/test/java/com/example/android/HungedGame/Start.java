package com.example.android.HungedGame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command of the README: launches MainActivity under Robolectric, the app's host here,
 * and prints what its first screen shows (the toolbar title and the first rows of the verb table).
 * Surefire runs it only when named: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        ListView table = activity.findViewById(R.id.listDict);
        System.out.println("Rows: " + table.getAdapter().getCount());
        for (int i = 0; i < 6 && i < table.getAdapter().getCount(); i++) {
            System.out.println(texts(table.getAdapter().getView(i, null, table)));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder line = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                line.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return line.toString();
    }
}
