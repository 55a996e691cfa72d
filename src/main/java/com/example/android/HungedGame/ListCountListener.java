/*
 * Declares an empty package-private interface with no members to implement.
 */
package com.example.android.HungedGame;

interface ListCountListener {
}
