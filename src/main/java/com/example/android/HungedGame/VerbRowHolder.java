/*
 * Keeps the views of one verb-list row, looked up once when VerbListAdapter inflates either row
 * layout, since both are read with the same ids. Recycled rows are then rebound without new
 * lookups. The three column areas take the speak click listeners, the text views show the forms
 * and the meaning, meaningLayout switches the meaning column on or off, and bottomMargin is the
 * spacer shown under the last row.
 */
package com.example.android.HungedGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

final class VerbRowHolder {
        final LinearLayout layout1;
        final LinearLayout layout2;
        final LinearLayout layout3;
        final TextView column1;
        final TextView column2;
        final TextView column3;
        final TextView column4;
        final ImageView speakButton1;
        final ImageView speakButton2;
        final ImageView speakButton3;
        final LinearLayout meaningLayout;
        final View bottomMargin;

        VerbRowHolder(View row) {
            layout1 = row.findViewById(R.id.lay1);
            layout2 = row.findViewById(R.id.lay2);
            layout3 = row.findViewById(R.id.lay3);
            column1 = row.findViewById(R.id.col1);
            column2 = row.findViewById(R.id.col2);
            column3 = row.findViewById(R.id.col3);
            column4 = row.findViewById(R.id.col4);
            speakButton1 = row.findViewById(R.id.but_spk1);
            speakButton2 = row.findViewById(R.id.but_spk2);
            speakButton3 = row.findViewById(R.id.but_spk3);
            meaningLayout = row.findViewById(R.id.lay_meaning);
            bottomMargin = row.findViewById(R.id.last_bottom_margin);
        }
    }
