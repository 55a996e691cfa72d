/*
 * Holds a no-argument action, which ActionRunner runs when a confirmation is accepted.
 */
package com.example.android.HungedGame;

interface Callback {
    void run();
}
