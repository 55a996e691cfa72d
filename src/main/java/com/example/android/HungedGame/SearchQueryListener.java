/*
 * Filters the verbs list as the search text changes and, as a BillingListener, holds the activity
 * that NoAdsUpdater uses for ad changes.
 */
package com.example.android.HungedGame;

import androidx.appcompat.widget.SearchView;

import billing.BillingListener;

final class SearchQueryListener implements SearchView.OnQueryTextListener, BillingListener {
    final MainActivity activity;

    public SearchQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submitting needs no action, because filtering has already followed each change.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        MainActivity activity = this.activity;
        VerbsListFragment frag = activity.verbsListFragment;
        // Ignored while the verbs table is absent.
        if (frag != null) frag.filterVerbs(newText);
        return true;
    }
}
