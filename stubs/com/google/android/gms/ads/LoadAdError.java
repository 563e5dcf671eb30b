/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the app calls.
 * It serves no ad.
 */
package com.google.android.gms.ads;

/** What every load reports: there is no ad to serve. */
public class LoadAdError {
}
