/*
 * Declares a broadcast receiver whose onReceive ignores its context and intent and performs no
 * action at all.
 */
package com.example.android.HungedGame.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for IAB broadcasts
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
