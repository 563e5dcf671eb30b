/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 * It serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, so the banner stays empty; the library's loadAd requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
