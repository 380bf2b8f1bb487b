// Stand-in for loopinglayout (com.bekawestberg:loopinglayout, not served by Maven Central): called members only.
// Lays the items out in a plain line (no wrap-around).
package com.bekawestberg.loopinglayout.library;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LoopingLayoutManager extends LinearLayoutManager {
    public LoopingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
