/*
 * Caches six views of one selection row: four text columns, the row layout and a trailing margin.
 * SelectRowAdapter looks them up once per inflated row and reuses them through the view's tag.
 */
package com.example.android.HungedGame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

final class RowHolder {
    final TextView column1;
    final TextView column2;
    final TextView column3;
    final TextView column4;
    final LinearLayout mainLayout;
    final View bottomMargin;

    RowHolder(View view) {
        this.column1 = (TextView) view.findViewById(R.id.col1);
        this.column2 = (TextView) view.findViewById(R.id.col2);
        this.column3 = (TextView) view.findViewById(R.id.col3);
        this.column4 = (TextView) view.findViewById(R.id.col4);
        this.mainLayout = (LinearLayout) view.findViewById(R.id.lay_main);
        this.bottomMargin = view.findViewById(R.id.last_bottom_margin);
    }
}
