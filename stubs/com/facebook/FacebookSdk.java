// Stand-in for the Facebook SDK (not served here).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** Nothing to set up: the stand-in talks to no server. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
