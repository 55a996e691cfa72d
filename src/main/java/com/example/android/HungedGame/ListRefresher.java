/*
 * Declares a single no-argument, no-result callback, refresh().
 */
package com.example.android.HungedGame;

interface ListRefresher
{
    void refresh();
}
