/*
 * Static getters and setters, one pair per key, over the default SharedPreferences file, each
 * getter falling back to its _DEF constant or an inline default. Every setter writes with commit,
 * which finishes the disk write before returning; its success flag is ignored. The ad interval,
 * last interstitial and last remote-config refresh values feed the timing checks in GMUtil. This
 * file is not the package-named file FiveStarsDialog writes, so its rating counter is not visible
 * here.
 */
package madrid.catalogo.bibliometro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

public class Prefs {

    private static final String TAG = Prefs.class.getSimpleName();

    private static final String OPT_COMPARTIR_WHATSAPP = "compartirWhatsapp";
    /**
     * Sharing via WhatsApp is on until set otherwise.
     */
    public static final boolean OPT_COMPARTIR_WHATSAPP_DEF = true;

    private static final String OPT_AD_INTERVAL = "adInterval";
    /**
     * Seconds: 300, five minutes once GMUtil multiplies by 1000.
     */
    public static final int OPT_AD_INTERVAL_DEF = 60 * 5;

    private static final String OPT_ADNETWORK_MEDIATION = "adNetworkMediation";
    public static final int OPT_ADNETWORK_MEDIATION_DEF = 1;

    private static final String OPT_NATIVEAD_POSITION = "nativeAdPosition";
    public static final int OPT_NATIVEAD_POSITION_DEF = 3;

    private static final String OPT_NATIVEADS_MANAGER_SIZE = "nativesAdManagerSize";
    public static final int OPT_NATIVEADS_MANAGER_SIZE_DEF = 3;

    /**
     * GMUtil compares this and the refresh time with System.currentTimeMillis, so both must hold
     * epoch milliseconds.
     */
    private static final String OPT_LASTTIME_INTER = "lastTimeInter";
    private static final String OPT_LAST_REFRESH_REMOTE_CONFIG = "lastRefreshRemoteConfig";

    /**
     * Stored under this exact string; changing it would leave days saved under the old key unread.
     */
    private static final String OPT_DAYTOREFRESH_REMOTE_CONFIG = "dayToRefreahRemoteConfig";

    private static final String PREFS_NOVEDADES = "prefs.novedades";
    public static final boolean PREFS_NOVEDADES_DEF = false;

    private static final String PREFS_FAVORITOS = "prefs.favoritos";
    public static final boolean PREFS_FAVORITOS_DEF = false;


    private static final String OPT_ACEPTAR_COOKIES = "aceptarCookies";
    private static final boolean OPT_ACEPTAR_COOKIES_DEF = false;

    private static final String OPT_VERSION = "version";

    private static final String OPT_REFRESH_URLS = "refreshURLS";

    /**
     * Cookie acceptance reads false until setAceptarCookies stores true.
     */
    public static boolean getAceptarCookies(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(OPT_ACEPTAR_COOKIES, OPT_ACEPTAR_COOKIES_DEF);
    }
    public static void setAceptarCookies(Context context, boolean aceptarCookies) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(OPT_ACEPTAR_COOKIES, aceptarCookies);
        e.commit();
    }

    public static String getVersion(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string until setVersion runs.
        return prefs.getString(OPT_VERSION, "");
    }
    public static void setVersion(Context context, String version) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putString(OPT_VERSION, version);
        e.commit();
    }


    public static long getLastInterstitialAd(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the last interstitial counts as one day ago, so with the default
        // 300 s interval the first GMUtil check passes: now is not below now minus 86,400,000 plus
        // 300,000.
        return prefs.getLong(OPT_LASTTIME_INTER, System.currentTimeMillis()-86400000);
    }
    public static void setLastInterstitialAd(Context context, long lastInterstitialAd) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putLong(OPT_LASTTIME_INTER, lastInterstitialAd);
        e.commit();
    }

    public static long getLastRefreshRemoteConfig(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With nothing stored, the last refresh counts as 86,400,000 ms (one day) ago, so the
        // first check on a refresh day passes the 12 h rule.
        return prefs.getLong(OPT_LAST_REFRESH_REMOTE_CONFIG, System.currentTimeMillis()-86400000);
    }
    /**
     * Stamps the current time itself rather than taking a value; call it after a refresh so
     * checkPeriodRefreshRemoteConfig blocks for the next 12 hours.
     */
    public static void setLastRefreshRemoteConfig(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putLong(OPT_LAST_REFRESH_REMOTE_CONFIG, System.currentTimeMillis());
        e.commit();
    }

    /**
     * Returns seconds, not milliseconds.
     */
    public static int getAdInterval(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(OPT_AD_INTERVAL, OPT_AD_INTERVAL_DEF);
    }
    /**
     * adInterval is in seconds and GMUtil multiplies it by 1000 as an int, so it must stay at or
     * below 2,147,483 to fit.
     */
    public static void setAdInterval(Context context, int adInterval) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(OPT_AD_INTERVAL, adInterval);
        e.commit();
    }

    public static int getAdNetworkMediation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(OPT_ADNETWORK_MEDIATION, OPT_ADNETWORK_MEDIATION_DEF);
    }
    public static void setAdNetworkMediation(Context context, int adNetwork) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(OPT_ADNETWORK_MEDIATION, adNetwork);
        e.commit();
    }

    public static int getNativeAdPosition(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(OPT_NATIVEAD_POSITION, OPT_NATIVEAD_POSITION_DEF);
    }
    public static void setNativeAdPosition(Context context, int adPosition) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(OPT_NATIVEAD_POSITION, adPosition);
        e.commit();
    }

    public static int getNativesAdsManagerSize(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(OPT_NATIVEADS_MANAGER_SIZE, OPT_NATIVEADS_MANAGER_SIZE_DEF);
    }
    public static void setNativesAdsManagerSize(Context context, int managerSize) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(OPT_NATIVEADS_MANAGER_SIZE, managerSize);
        e.commit();
    }

    public static boolean getCompartirWhatsapp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(OPT_COMPARTIR_WHATSAPP, OPT_COMPARTIR_WHATSAPP_DEF);
    }
    public static void setCompartirWhatsapp(Context context, boolean compartirWhatsapp) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(OPT_COMPARTIR_WHATSAPP, compartirWhatsapp);
        e.commit();
    }


    /**
     * 0 means unset: a read then draws a day with getRandomDay and stores it, and later reads
     * return the stored day. A draw of 0 is stored as 0, so the next read draws again.
     */
    public static int getDayToRefreshRemoteConfig(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int i = prefs.getInt(OPT_DAYTOREFRESH_REMOTE_CONFIG, 0);
        if(i==0) {
            return getRandomDay(context);
        } else {
            return i;
        }
    }

    private static int getRandomDay(Context context) {
        // nextInt(14) gives 0 to 13 inclusive.
        int n = new Random().nextInt(14);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(OPT_DAYTOREFRESH_REMOTE_CONFIG,n);
        e.commit();
        return n;
    }

    /**
     * Passing 0 clears the choice, so the next getDayToRefreshRemoteConfig draws a new random day.
     */
    public static void setDayToRefreshRemoteConfig(Context context, int day) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt(OPT_DAYTOREFRESH_REMOTE_CONFIG, day);
        e.commit();
    }


    /**
     * The novedades and favoritos flags both read false until set.
     */
    public static boolean getPrefNovedades(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREFS_NOVEDADES, PREFS_NOVEDADES_DEF);
    }
    public static void setPrefsNovedades(Context context, boolean novedades) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(PREFS_NOVEDADES, novedades);
        e.commit();
    }
    public static boolean getPrefFavoritos(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(PREFS_FAVORITOS, PREFS_FAVORITOS_DEF);
    }
    public static void setPrefsFavoritos(Context context, boolean favoritos) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(PREFS_FAVORITOS, favoritos);
        e.commit();
    }
}
