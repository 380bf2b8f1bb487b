/*
 * Sends intents through LocalBroadcastManager, so they reach only receivers registered with it
 * inside this app process and are delivered asynchronously.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastUtils {
  public static void sendBroadcast(Context context, Intent intent) {
    sendBroadcastWithFlags(context, intent, BroadcastRequest.FLAG_NONE);
  }

  public static void sendBroadcastWithFlags(Context context, Intent intent, int flags) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
  }

  /**
   * Pairs an intent with bit flags. FLAG_ALTERNATE is a single bit, so flags combine with |, and
   * isDefault is true only when no bit is set.
   */
  public static class BroadcastRequest {

    public static final int FLAG_NONE = 0;

    public static final int FLAG_ALTERNATE = 1 << 0;

    public Intent intent;
    public int flags;

    public BroadcastRequest(Intent intent) {
      this(intent, FLAG_NONE);
    }

    public BroadcastRequest(Intent intent, int flags) {
      this.intent = intent;
      this.flags = flags;
    }

    public boolean isDefault() {
      return flags == FLAG_NONE;
    }
  }
}
