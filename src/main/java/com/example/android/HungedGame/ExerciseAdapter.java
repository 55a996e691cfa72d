/*
 * Runs the verb-form exercise list. Position 0 is a header, and each later position is one verb,
 * whose index into the fragment's column lists is order.get(position). prepareExercise chooses
 * which form each row asks for and blanks the answers. EditTextWatcher copies focused typing into
 * typedAnswers. checkAnswers grades those answers into styled answerSpans and a score out of 10,
 * which onBindViewHolder shows once showingResults is set. The static setters change the level,
 * the meaning column or the verb order and then rebind every row; setLevel and setOrder also throw
 * away typed answers.
 */
package com.example.android.HungedGame;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.irregularVerbs88.android.IrregularVerbs88.R;

import java.util.ArrayList;

final class ExerciseAdapter extends RecyclerView.Adapter {
    final ExerciseFragment fragment;
    /**
     * Adapter position of the field that last gained focus, or -1 before any has; losing focus
     * does not reset it.
     */
    int focusedPosition = -1;
    /**
     * Column of that field: 0 infinitive, 1 past, 2 participle, or -1 before any field has gained
     * focus.
     */
    int focusedColumn = -1;
    /**
     * A value from 0 to 2 makes every row ask for that one column; 3 or more makes prepareExercise
     * pick a column at random for each row.
     */
    private int level = 0;
    /**
     * When true, each row's answer field shows its graded span from answerSpans and is disabled.
     * The constructor's prepareExercise call sets it to false before any bind.
     */
    private boolean showingResults = true;
    private boolean showMeaning = false;
    /**
     * Verb index for each adapter position, with -1 at index 0 as the header slot; the list passed
     * in is changed in place.
     */
    ArrayList order;
    /**
     * Typed text for each adapter position, one String for every position including the header, so
     * indexes match adapter positions.
     */
    ArrayList typedAnswers = new ArrayList();
    /**
     * Column each position asks for (0, 1 or 2), one entry per position; the header's entry is
     * never read.
     */
    ArrayList exerciseTypes = new ArrayList();
    /**
     * Graded text for each position, built by checkAnswers with null at index 0 for the header; it
     * stays empty until the first check.
     */
    final ArrayList answerSpans = new ArrayList();
    ExerciseAdapter(ExerciseFragment fragment, ArrayList order) {
        this.fragment = fragment;
        this.order = order;
        // Slot 0 becomes the header, so verb rows run from 1 to order.size() - 1.
        order.add(0, -1);
        prepareExercise();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(
                R.layout.item_exercise, recyclerView, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ExerciseViewHolder holder = (ExerciseViewHolder) viewHolder;
        EditText infinitiveEdit = holder.infinitiveEdit;
        EditText pastEdit = holder.pastEdit;
        EditText participleEdit = holder.participleEdit;
        EditText meaningEdit = holder.meaningEdit;
        if (position == 0) {
            String infinitiveName = fragment.getString(R.string.infinitive);
            infinitiveEdit.setText(infinitiveName);
            String pastName = fragment.getString(R.string.past);
            pastEdit.setText(pastName);
            String participleName = fragment.getString(R.string.participle);
            participleEdit.setText(participleName);
            // Like the rows, the header shows the meaning column only when meanings were loaded.
            if (showMeaning && fragment.extraWords.size() > 0) {
                String meaningName = fragment.getString(R.string.meaning);
                meaningEdit.setText(meaningName);
                meaningEdit.setVisibility(View.VISIBLE);
            } else {
                meaningEdit.setVisibility(View.GONE);
            }
            infinitiveEdit.setTypeface(null, Typeface.BOLD);
            pastEdit.setTypeface(null, Typeface.BOLD);
            participleEdit.setTypeface(null, Typeface.BOLD);
            meaningEdit.setTypeface(null, Typeface.BOLD);

            infinitiveEdit.setEnabled(false);
            pastEdit.setEnabled(false);
            participleEdit.setEnabled(false);
            meaningEdit.setEnabled(false);
            infinitiveEdit.setTextColor(Color.parseColor("#DE000000"));
            pastEdit.setTextColor(Color.parseColor("#DE000000"));
            participleEdit.setTextColor(Color.parseColor("#DE000000"));
            meaningEdit.setTextColor(Color.parseColor("#DE000000"));
            // With meanings shown in portrait, all four columns shrink to 14sp.
            if (showMeaning && fragment.extraWords.size() > 0) {
                if (fragment.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    infinitiveEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    pastEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    participleEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    meaningEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            } else {
                infinitiveEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                pastEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                participleEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                meaningEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        } else {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) infinitiveEdit.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            infinitiveEdit.setLayoutParams(layoutParams);
            // A reused header view keeps its 16dp top margin, so verb rows set it back to 0.
            LinearLayout.LayoutParams mainParams =
                    (LinearLayout.LayoutParams) holder.mainLayout.getLayoutParams();
            mainParams.topMargin = 0;
            holder.mainLayout.setLayoutParams(mainParams);
            infinitiveEdit.setTypeface(null, Typeface.NORMAL);
            pastEdit.setTypeface(null, Typeface.NORMAL);
            participleEdit.setTypeface(null, Typeface.NORMAL);
            meaningEdit.setTypeface(null, Typeface.NORMAL);

            // A reused view still holds the watchers of the row it showed before (kept in its
            // tag); they go first, so only this row's watchers store text.
            infinitiveEdit.removeTextChangedListener((TextWatcher) infinitiveEdit.getTag());
            pastEdit.removeTextChangedListener((TextWatcher) pastEdit.getTag());
            participleEdit.removeTextChangedListener((TextWatcher) participleEdit.getTag());
            // The new watchers are attached before the fields are filled below, so every setText
            // in this method passes through them; their focus check decides whether the text
            // counts as an answer.
            EditTextWatcher watcher = new EditTextWatcher(this, holder, position, 0);
            infinitiveEdit.addTextChangedListener(watcher);
            infinitiveEdit.setTag(watcher);
            EditTextWatcher watcher2 = new EditTextWatcher(this, holder, position, 1);
            pastEdit.addTextChangedListener(watcher2);
            pastEdit.setTag(watcher2);
            EditTextWatcher watcher3 = new EditTextWatcher(this, holder, position, 2);
            participleEdit.addTextChangedListener(watcher3);
            participleEdit.setTag(watcher3);

            // One FocusChangeListener per column is made with this row's position and the column
            // numbers 0, 1 and 2, the same numbers the watchers' kinds use.
            FocusChangeListener focusChangeListener = new FocusChangeListener(this, position, 0);
            infinitiveEdit.setOnFocusChangeListener(focusChangeListener);
            FocusChangeListener focusChangeListener2 = new FocusChangeListener(this, position, 1);
            pastEdit.setOnFocusChangeListener(focusChangeListener2);
            FocusChangeListener focusChangeListener3 = new FocusChangeListener(this, position, 2);
            participleEdit.setOnFocusChangeListener(focusChangeListener3);

            // Type 0 asks for the infinitive. Only that field is enabled and focusable, and it
            // gets the header's text color while the given forms get another. The past and
            // participle come from column2 and column3.
            if ((Integer) exerciseTypes.get(position) == 0) {
                infinitiveEdit.setEnabled(true);
                pastEdit.setEnabled(false);
                participleEdit.setEnabled(false);
                meaningEdit.setEnabled(false);
                // setFocusableInTouchMode(true) also makes the view focusable again, undoing a
                // setFocusable(false) left from an earlier binding of this view.
                infinitiveEdit.setFocusableInTouchMode(true);
                pastEdit.setFocusable(false);
                participleEdit.setFocusable(false);
                meaningEdit.setFocusable(false);
                infinitiveEdit.setTextColor(Color.parseColor("#DE000000"));
                pastEdit.setTextColor(Color.parseColor("#8A000000"));
                participleEdit.setTextColor(Color.parseColor("#8A000000"));
                meaningEdit.setTextColor(Color.parseColor("#8A000000"));
                // Before grading, the field shows what was typed so far, so a row scrolled away
                // and back keeps its answer. After grading, it shows the colored result and is
                // locked.
                if (!showingResults) {
                    infinitiveEdit.setText((CharSequence) typedAnswers.get(position));
                } else {
                    infinitiveEdit.setText((CharSequence) answerSpans.get(position));
                    infinitiveEdit.setEnabled(false);
                }
                pastEdit
                        .setText(
                                (String) fragment.column2.get((Integer) order.get(position)));
                participleEdit.setText(
                        (String) fragment.column3.get((Integer) order.get(position)));
            } else if ((Integer) exerciseTypes.get(position) == 1) {
                infinitiveEdit.setEnabled(false);
                pastEdit.setEnabled(true);
                participleEdit.setEnabled(false);
                meaningEdit.setEnabled(false);
                infinitiveEdit.setFocusable(false);
                pastEdit.setFocusableInTouchMode(true);
                participleEdit.setFocusable(false);
                meaningEdit.setFocusable(false);
                infinitiveEdit.setTextColor(Color.parseColor("#8A000000"));
                pastEdit.setTextColor(Color.parseColor("#DE000000"));
                participleEdit.setTextColor(Color.parseColor("#8A000000"));
                meaningEdit.setTextColor(Color.parseColor("#8A000000"));
                if (!showingResults) {
                    pastEdit.setText((CharSequence) typedAnswers.get(position));
                } else {
                    pastEdit
                            .setText((CharSequence) answerSpans.get(position));
                    pastEdit.setEnabled(false);
                }
                infinitiveEdit
                        .setText(
                                (String) fragment.column1.get((Integer) order.get(position)));
                participleEdit.setText(
                        (String) fragment.column3.get((Integer) order.get(position)));
            } else if ((Integer) exerciseTypes.get(position) == 2) {
                infinitiveEdit.setEnabled(false);
                pastEdit.setEnabled(false);
                participleEdit.setEnabled(true);
                meaningEdit.setEnabled(false);
                infinitiveEdit.setFocusable(false);
                pastEdit.setFocusable(false);
                participleEdit.setFocusableInTouchMode(true);
                meaningEdit.setFocusable(false);
                infinitiveEdit.setTextColor(Color.parseColor("#8A000000"));
                pastEdit.setTextColor(Color.parseColor("#8A000000"));
                participleEdit.setTextColor(Color.parseColor("#DE000000"));
                meaningEdit.setTextColor(Color.parseColor("#8A000000"));
                if (!showingResults) {
                    participleEdit.setText((CharSequence) typedAnswers.get(position));
                } else {
                    participleEdit.setText((CharSequence) answerSpans.get(position));
                    participleEdit.setEnabled(false);
                }
                infinitiveEdit
                        .setText(
                                (String) fragment.column1.get((Integer) order.get(position)));
                pastEdit
                        .setText(
                                (String) fragment.column2.get((Integer) order.get(position)));
            }
            // extraWords is indexed by verb in the same way as the column lists, through
            // order.get(position).
            if (showMeaning && fragment.extraWords.size() > 0) {
                meaningEdit.setText(
                        (String) fragment.extraWords.get((Integer) order.get(position)));
                meaningEdit.setVisibility(View.VISIBLE);
                if (fragment.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_PORTRAIT) {
                    infinitiveEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    pastEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    participleEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    meaningEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            } else {
                // Without meanings, every field goes back to 18sp, so a reused view does not keep
                // the smaller size.
                meaningEdit.setVisibility(View.GONE);
                infinitiveEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                pastEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                participleEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                meaningEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        }

        View bottomMargin = holder.bottomMargin;
        if (position == 0) {
            // 16dp converted to pixels for this screen, used as the header's top margin.
            float density = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16, fragment.getResources().getDisplayMetrics());
            LinearLayout mainLayout = holder.mainLayout;
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mainLayout.getLayoutParams();
            layoutParams.topMargin = (int) density;
            layoutParams.bottomMargin = 0;
            mainLayout.setLayoutParams(layoutParams);
            // Only the last verb row shows the bottom spacer view. The header hides it even when
            // it is the only position.
            bottomMargin.setVisibility(View.GONE);
        } else if (position == order.size() - 1) {
            bottomMargin.setVisibility(View.VISIBLE);
        } else {
            bottomMargin.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        // The count includes the header, so an exercise of n verbs has n + 1 items.
        return order.size();
    }

    /**
     * Only a gain of focus is recorded. After focus is lost, the last values remain, but the
     * watchers ignore later changes because the focused view no longer matches.
     */
    public static void onInfinitiveFocus(ExerciseAdapter exerciseAdapter, int position,
                                         boolean hasFocus) {
        if (hasFocus) {
            exerciseAdapter.focusedPosition = position;
            exerciseAdapter.focusedColumn = 0;
        }
    }

    /**
     * Column 2 is the participle, matching the kind given to the watcher on participleEdit.
     */
    public static void onParticipleFocus(ExerciseAdapter exerciseAdapter, int position,
                                         boolean hasFocus) {
        if (hasFocus) {
            exerciseAdapter.focusedPosition = position;
            exerciseAdapter.focusedColumn = 2;
        }
    }

    /**
     * Column 1 is the past form, matching the watcher on pastEdit.
     */
    public static void onPastFocus(ExerciseAdapter exerciseAdapter, int position,
                                   boolean hasFocus) {
        if (hasFocus) {
            exerciseAdapter.focusedPosition = position;
            exerciseAdapter.focusedColumn = 1;
        }
    }

    /**
     * A new level means new row types, so typed answers are cleared and results are hidden before
     * every row rebinds.
     */
    static void setLevel(ExerciseAdapter exerciseAdapter, int level) {
        exerciseAdapter.level = level;
        exerciseAdapter.prepareExercise();
        exerciseAdapter.notifyDataSetChanged();
    }

    /**
     * Rows read showMeaning while binding, so a rebind is enough; answers and results are kept.
     */
    static void setShowMeaning(ExerciseAdapter exerciseAdapter, boolean showMeaning) {
        exerciseAdapter.showMeaning = showMeaning;
        exerciseAdapter.notifyDataSetChanged();
    }

    /**
     * The list passed in should hold only verb indexes, because a -1 is added at its index 0
     * without any check. Answers and types are then rebuilt for the new size.
     */
    static void setOrder(ExerciseAdapter exerciseAdapter, ArrayList order) {
        exerciseAdapter.order = order;
        order.add(0, -1);
        exerciseAdapter.prepareExercise();
        exerciseAdapter.notifyDataSetChanged();
    }

    /**
     * Blanks every answer, one per position, but keeps exerciseTypes, so the same columns are
     * asked again; results are hidden.
     */
    static void clearAnswers(ExerciseAdapter exerciseAdapter) {
        exerciseAdapter.typedAnswers.clear();
        for (int position = 0; position < exerciseAdapter.order.size(); position++) {
            exerciseAdapter.typedAnswers.add("");
        }
        exerciseAdapter.showingResults = false;
        exerciseAdapter.notifyDataSetChanged();
    }

    /**
     * Grades every verb row against the column its type asks for and returns a score out of 10.
     * The spans go into answerSpans for onBindViewHolder, but this method does not notify the
     * adapter, so rows show them only after the caller rebinds.
     */
    static int checkAnswers(ExerciseAdapter exerciseAdapter) {
        int correctCount = 0;
        exerciseAdapter.answerSpans.clear();
        // Index 0 stays null for the header, so answerSpans lines up with adapter positions.
        exerciseAdapter.answerSpans.add(null);
        for (int row = 1; row < exerciseAdapter.order.size(); row++) {
            String typed =
                    (String) exerciseAdapter.typedAnswers.get(row);
            String expected = "";
            if ((Integer) exerciseAdapter.exerciseTypes.get(row) == 0) {
                expected = (String) exerciseAdapter.fragment.column1.get((Integer) exerciseAdapter.order.get(row));
            } else if ((Integer) exerciseAdapter.exerciseTypes.get(row) == 1) {
                expected = (String) exerciseAdapter.fragment.column2.get((Integer) exerciseAdapter.order.get(row));
            } else if ((Integer) exerciseAdapter.exerciseTypes.get(row) == 2) {
                expected = (String) exerciseAdapter.fragment.column3.get((Integer) exerciseAdapter.order.get(row));
            }
            // A blank answer shows the expected form in blue. It is neither counted correct nor
            // added to mistakeIndexes.
            if (typed.equals("")) {
                SpannableString spannableString = new SpannableString(expected);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                exerciseAdapter.answerSpans.add(spannableString);
            } else {
                boolean hasAnswer = false;
                // A match on the whole string after trimming the typed text, ignoring case, is
                // enough; for example, expected "Went" and typed " went " is correct.
                if (typed.trim().equalsIgnoreCase(expected)) {
                    hasAnswer = true;
                } else {
                    // Otherwise the typed text is split on commas if it has any, else on slashes,
                    // and every part must equal one of the expected form's slash-separated
                    // alternatives. For example, with expected "Got/Gotten", "gotten, got" splits
                    // into "gotten" and " got"; both match, so it is correct. "got/went" fails on
                    // "went".
                    String[] typedParts = typed.split("/");
                    if (typed.contains(",")) {
                        typedParts = typed.split(",");
                    }
                    int answersMatched = 0;
                    for (String part : typedParts) {
                        String[] expectedParts = expected.split("/");
                        int length2 = expectedParts.length;
                        boolean answerFound = false;
                        for (int i = 0; i < length2; i++) {
                            if (expectedParts[i].trim().equalsIgnoreCase(part.trim())) {
                                answerFound = true;
                            }
                        }
                        if (answerFound) {
                            answersMatched++;
                        }
                    }
                    // Check if all answers have been found
                    if (typedParts.length > 0 && answersMatched == typedParts.length) {
                        hasAnswer = true;
                    }
                }
                if (hasAnswer) {
                    // A correct answer keeps the user's own text, shown bold in a fixed color, and
                    // adds one to the score.
                    SpannableString spannableString2 = new SpannableString(typed);
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#009933")), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    exerciseAdapter.answerSpans.add(spannableString2);
                    correctCount++;
                } else {
                    // Each wrong row appends a comma and its verb index to the fragment's
                    // mistakeIndexes string; mistakes on verbs 4 and then 9 append ",4,9".
                    exerciseAdapter.fragment.mistakeIndexes = exerciseAdapter.fragment.mistakeIndexes + "," + exerciseAdapter.order.get(row);
                    // The typed text is struck through in red, then a newline, then the expected
                    // form in blue. The blue span starts at typed.length() + 1 to skip the
                    // newline.
                    SpannableString spannableString3 = new SpannableString(typed + "\n" + expected);
                    spannableString3.setSpan(new ForegroundColorSpan(Color.RED), 0, typed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString3.setSpan(new ForegroundColorSpan(Color.BLUE), typed.length() + 1, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString3.setSpan(new StrikethroughSpan(), 0, typed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    exerciseAdapter.answerSpans.add(spannableString3);
                }
            }
        }
        exerciseAdapter.showingResults = true;
        // Correct rows times 10, divided by the number of verb rows and cut to an int. For
        // example, 7 of 9 correct gives 70 / 9 = 7.77, returned as 7. With no verb rows the float
        // division is 0 / 0, which is NaN and casts to 0.
        return (int) ((((float) correctCount) * 10.0f) / ((float) (exerciseAdapter.order.size() - 1)));
    }

    /**
     * Sets one blank answer per position, picks each position's type and hides results. It does
     * not notify the adapter; setLevel and setOrder do that after calling it.
     */
    private void prepareExercise() {
        typedAnswers.clear();
        for (int i = 0; i < order.size(); i++) {
            typedAnswers.add("");
        }

        exerciseTypes.clear();
        // Levels 0 to 2 fix the asked column. Any higher level draws 0, 1 or 2 for each position
        // from the fragment's random generator.
        if (level < 3) {
            for (int i = 0; i < order.size(); i++) {
                exerciseTypes.add(level);
            }
        } else {
            for (int i = 0; i < order.size(); i++) {
                exerciseTypes.add(fragment.random.nextInt(3));
            }
        }
        showingResults = false;
    }
}
