/*
 * Plays the sound of one verb form when a column area of a verb-list row is tapped.
 * VerbListAdapter makes one listener per column for each bound verb row; clickKind 0 is the
 * infinitive, 1 the past and any other value the participle. onClick turns the stored position
 * into a verb index through the adapter's order and reads the word from the matching static list
 * on VerbsListFragment. It then passes the word and that column's speaker button to the fragment's
 * playVerbSound.
 */
package com.example.android.HungedGame;

import android.view.View;

public final class SpeakClickListener implements View.OnClickListener {
    public final int clickKind;
    public final VerbListAdapter adapter;
    public final int position;
    public final VerbRowHolder holder;
    public SpeakClickListener(VerbListAdapter adapter, int position, VerbRowHolder holder, int clickKind) {
        this.clickKind = clickKind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (clickKind) {
            case 0: {
                // The position is the one captured when the row was bound; each rebind gives the
                // row new listeners.
                String text = (String) VerbsListFragment.col1Words.get((Integer) adapter.order.get(position));
                adapter.owner.playVerbSound(holder.speakButton1, text);
                break;
            }
            case 1: {
                // "Read" and "Misread" get a suffix so that the past form is spoken apart from the infinitive
                String text = ((!((String) VerbsListFragment.col2Words
                        .get((Integer) adapter.order.get(position))).equals("Read") &&
                        !((String) VerbsListFragment.col2Words
                        .get((Integer) adapter.order.get(position))).equals("Misread")))
                        ? (String) VerbsListFragment.col2Words
                        .get((Integer) adapter.order.get(position))
                        : (String) VerbsListFragment.col2Words
                        .get((Integer) adapter.order.get(position)) + "_";
                adapter.owner.playVerbSound(holder.speakButton2, text);
                break;
            }
            default: {
                // When the participle is "Read", it gets a two-underscore suffix, different from
                // the past form's single underscore.
                String text = ((!((String) VerbsListFragment.col3Words.
                        get((Integer) adapter.order.get(position))).equals("Read") &&
                        !((String) VerbsListFragment.col2Words.
                        get((Integer) adapter.order.get(position))).equals("Misread")))
                        ? (String) VerbsListFragment.col3Words.
                        get((Integer) adapter.order.get(position))
                        : (String) VerbsListFragment.col3Words
                        .get((Integer) adapter.order.get(position)) + "__";
                adapter.owner.playVerbSound(holder.speakButton3, text);
                break;
            }
        }
    }
}
