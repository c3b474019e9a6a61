// Stand-in for Meta's Audience Network SDK (an ad service, not served here): it only keeps which apps initialized it.
package com.facebook.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AudienceNetworkAds {
    private static final Set<Context> initialized = Collections.newSetFromMap(new WeakHashMap<>());

    public static void initialize(Context context) {
        initialized.add(context.getApplicationContext());
    }

    public static boolean isInitialized(Context context) {
        return initialized.contains(context.getApplicationContext());
    }
}
