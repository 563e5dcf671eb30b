/*
 * Stateless static helpers: install and update age checks built on PackageManager timestamps,
 * cleanup of search text, locations and ISBNs, a connectivity check, and two scheduling checks
 * that compare the clock with times kept by Prefs. The scheduling checks only read Prefs, so
 * callers must record the refresh or ad time through the Prefs setters after acting, or the checks
 * keep returning true.
 */
package madrid.catalogo.bibliometro.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import madrid.catalogo.bibliometro.model.LocationBean;

public class GMUtil {

    /**
     * True while less than 432,000,000 ms (5 days) have passed since first install; a failed
     * package lookup returns false.
     */
    public static boolean isFirstMonth(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            if((System.currentTimeMillis()-firstInstallTime)<(1000L*60*60*24*5)) {    //5 días
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //TODO: definir una acción en este caso
        }
        return false;
    }

    /**
     * Same 5-day window as isFirstMonth, so both always give the same answer.
     */
    public static boolean isFirstWeek(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            if((System.currentTimeMillis()-firstInstallTime)<(1000L*60*60*24*5)) {    //5 días
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //TODO: definir una acción en este caso
        }
        return false;
    }

    /**
     * This window is 7 days, 604,800,000 ms.
     */
    public static boolean isFirst10Days(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            if((System.currentTimeMillis()-firstInstallTime)<(1000L*60*60*24*7)) {    //7 días
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //TODO: definir una acción en este caso
        }
        return false;
    }


    public static String procesarYLimpiarTextoFiltro(String filtro) {
        if(filtro==null || filtro.isEmpty()) return "";
        // Input _ and % are dropped first so that every _ left afterwards stands in for Ñ or Ü,
        // which keeps those letters from losing their marks in the accent stripping below.
        filtro = filtro.toUpperCase().replace("_","").replace("%","").replace("Ñ","_").replace("Ü","_");
        filtro = Normalizer.normalize(filtro, Normalizer.Form.NFD);	// Descompongo los caracteres acentuados (NFD)
        filtro = filtro.replaceAll("[\\p{InCombiningDiacriticalMarks}]", ""); // Elimino las marcas diacríticas
        // Placeholders come back: a _ after G becomes GÜ and any other becomes Ñ. Example:
        // "pingüino" goes PINGÜINO, PING_INO, PINGÜINO, while "canción" becomes CANCION.
        filtro = filtro.replaceAll("G_","GÜ").replace("_","Ñ");
        return filtro.trim();
    }
    public static String quitarIniciales(String detalle) {
        // Drops a lone capital letter with whitespace on both sides; the lookahead leaves the
        // following space, so "GARCIA J LOPEZ" becomes "GARCIA  LOPEZ" with two spaces. Null
        // becomes an empty string through normaliza.
        return normaliza(detalle).replaceAll("(\\s+[A-Z](?=\\s))", " ");
    }
    public static String quitarEspacios(String cadena) {
        if(cadena==null || cadena.isEmpty()) return "";
        return cadena.replaceAll("\\s","");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null);
    }

    public static boolean checkPeriodRefreshRemoteConfig(Context context) {
        try {
            // Pattern d gives the day of month with no leading zero, so only the 1st and 15th
            // match; on those days a refresh is allowed once 12 h (43,200,000 ms) have passed
            // since the stored last refresh.
            SimpleDateFormat format = new SimpleDateFormat("d");
            String time = format.format(new Date(System.currentTimeMillis()));
            if((time.equals("1") || time.equals("15"))) {
                if(System.currentTimeMillis() < (Prefs.getLastRefreshRemoteConfig(context)+12*60*60*1000)) return false;
                return true;

            } else {
               return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean checkShowInterstitialAd(Activity activity) {

        long lastTimeInter = Prefs.getLastInterstitialAd(activity);
        // The interval is stored in seconds; the default 300 becomes 300,000 ms.
        long intervalSms = Prefs.getAdInterval(activity)*1000;
        // No ad during the first 5 days after install or the first 6 hours after an update,
        // whatever the interval says.
        if( isFirstMonth(activity) || isFirstHoursAfterLastUpdate(activity)) return false;
        if(System.currentTimeMillis()<(lastTimeInter+intervalSms)) return false;
        return true;

    }

    public static void addTestDeviceFcbkAdSettings() {
    }

    public static String normaliza(String texto) {
        return texto==null?"":texto;
    }

    public static String cleanISBN(String isbn) {
        // Keeps only the text before the first " : ", so "123 : tapa blanda" gives "123"; null and
        // strings without it pass through.
        if(isbn!=null && isbn.contains(" : ")) return isbn.substring(0, isbn.indexOf(" : "));
        return isbn;
    }

    public static Spanned getHtml(String txt) {
        // HtmlCompat picks the Html.fromHtml form that the device's API level has.
        return HtmlCompat.fromHtml(txt, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static AdRequest getAdRequestInstance() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest getAdRequestInstance(Context context) {
        return new AdRequest.Builder().build();
    }

    public static boolean isFirstHoursAfterLastUpdate(Context context) {
        long lastUpdateTime = getLastUpdateTime(context);
        // 6 hours is 21,600,000 ms; if getLastUpdateTime fell back to 0 the difference is the
        // whole epoch time, so this returns false.
        if((System.currentTimeMillis()-lastUpdateTime)<(1000L*60*60*6)) {    //6 horas
            return true;
        } else {
            return false;
        }

    }

    public static String cleanLocation(String location) {
        // Uppercases first so the fixed labels match whatever case the source used, then strips
        // them and trims.
        return location.toUpperCase().replaceAll("747","").replaceAll("LOCALIZACIÓN","").replaceAll("SIGNATURA MÓDULO","").replaceAll(" / ","").replaceAll("DISPONIBILIDAD","").trim();
    }

    public static long getLastUpdateTime(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static List<LocationBean> sortByName(List<LocationBean> locations) {

        LocationBean[] a = locations.toArray(new LocationBean[locations.size()]);
        List<LocationBean> result = new ArrayList<LocationBean>(a.length);

        for (int i = 0; i < a.length; i++) {
            // swap into position i every later element whose first letter is smaller
            for (int j = i + 1; j < a.length; j++) {
                // Compares only the first char by code value, so lower-case or accented initials
                // sort after Z and order among stations sharing a letter is not guaranteed.
                // Example: Sol, Atocha, Retiro puts Atocha first at i=0, then Retiro, then Sol.
                if (((a[i]).getEstacion().charAt(0)) > a[j].getEstacion().charAt(0)) {
                    LocationBean swap = a[j];
                    a[j] = a[i];
                    a[i] = swap;
                }
            }

            // move first element to result
            result.add(a[i]);
        }
        return result;
    }
}
