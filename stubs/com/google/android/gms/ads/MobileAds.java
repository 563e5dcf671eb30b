/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 * It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Nothing to start: reports at once that initialization is complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The callback runs before initialize returns; the library reports completion later, with
        // a status holding each adapter's state.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
