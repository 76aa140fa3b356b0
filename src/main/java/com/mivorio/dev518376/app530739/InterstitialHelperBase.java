/*
 * Keeps class-wide static state for pausing audio and later resuming it. A local broadcast
 * receiver listens for audio service state changes; when a pause arrives while a resume is
 * pending, it records the paused item and clears the pending flag.
 */
package com.mivorio.dev518376.app530739;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
  static AudioServiceReceiver audioReceiver;
  static AudioItem pausedItem;
  static boolean resumePending;
  static android.support.v4.content.LocalBroadcastManager broadcastManager;

  public static class AudioServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null && "".equals(intent.getAction())) {
        // Enum.valueOf throws for a state name that is absent or unknown, and only the Paused
        // state is handled.
        switch (AudioService.State.valueOf(intent.getStringExtra(""))) {
          case Paused:
            // remember the paused item only once while a resume is pending
            if (resumePending) {
              pausedItem = intent.getParcelableExtra("");
              resumePending = false;
            }
            break;
        }
      }
    }
  }

}
