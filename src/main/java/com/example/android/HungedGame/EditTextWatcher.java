/*
 * Saves what the user types into an exercise row's answer field to the adapter's typedAnswers, at
 * that row's adapter position. onBindViewHolder makes one watcher per column each time a row is
 * bound, and kind picks the column. Text is stored only while that field has focus and matches the
 * position and column that the adapter's on...Focus methods last recorded.
 */
package com.example.android.HungedGame;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {
    /**
     * Picks the field and the focusedColumn value that must match: 0 is the infinitive, 1 the
     * past, and any other value the participle, column 2.
     */
    public final int kind;
    final ExerciseAdapter adapter;
    final ExerciseViewHolder holder;
    final int position;
    public EditTextWatcher(ExerciseAdapter adapter, ExerciseViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (kind) {
            case 0:
                // All three checks must hold: the activity's focused view is this holder's field,
                // focusedPosition is this row, and focusedColumn is this column. That way the text
                // onBindViewHolder sets on unfocused fields, such as given forms or restored
                // answers, is never stored as an answer.
                if (adapter.fragment.requireActivity().getCurrentFocus() ==
                        holder.infinitiveEdit &&
                        position == adapter.focusedPosition &&
                        adapter.focusedColumn == 0) {
                    adapter.typedAnswers.set(position, sequence.toString());
                }
                break;
            case 1:
                if (adapter.fragment.getActivity() != null &&
                        adapter.fragment.getActivity().getCurrentFocus() == holder.pastEdit &&
                        position == adapter.focusedPosition &&
                        adapter.focusedColumn == 1) {
                    adapter.typedAnswers.set(position, sequence.toString());
                }
                break;
            default:
                if (adapter.fragment.requireActivity().getCurrentFocus() ==
                        holder.participleEdit &&
                        position == adapter.focusedPosition &&
                        adapter.focusedColumn == 2) {
                    adapter.typedAnswers.set(position, sequence.toString());
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
