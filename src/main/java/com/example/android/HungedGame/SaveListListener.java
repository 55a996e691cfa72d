/*
 * Declares no members, so implementing it only marks the type.
 */
package com.example.android.HungedGame;

interface SaveListListener {
}
