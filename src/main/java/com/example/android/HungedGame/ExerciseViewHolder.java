/*
 * Holds one exercise row's four EditTexts, its main LinearLayout and its bottom spacer view. They
 * are found once when the row is inflated, so ExerciseAdapter can rebind them at any position,
 * header or verb row, without new lookups.
 */
package com.example.android.HungedGame;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

final class ExerciseViewHolder extends RecyclerView.ViewHolder {
    final EditText infinitiveEdit;

    final EditText pastEdit;

    final EditText participleEdit;

    final EditText meaningEdit;

    final LinearLayout mainLayout;

    final View bottomMargin;
    ExerciseViewHolder(View itemView) {
        super(itemView);
        infinitiveEdit = itemView.findViewById(R.id.edit_1);
        pastEdit = itemView.findViewById(R.id.edit_2);
        participleEdit = itemView.findViewById(R.id.edit_3);
        meaningEdit = itemView.findViewById(R.id.meaning);
        mainLayout = itemView.findViewById(R.id.lay_main);
        bottomMargin = itemView.findViewById(R.id.last_bottom_margin);
    }
}
