/*
 * Downloads a small remote XML configuration off the UI thread and copies each recognised setting
 * into Prefs, returning nothing to the screen. Every node is read in its own try block, so a
 * missing or malformed value skips only that setting. The refresh timestamp is stored whenever a
 * document was fetched. Trying further URLs stops once an adInterval node has been read.
 */
package madrid.catalogo.bibliometro.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import madrid.catalogo.bibliometro.util.Prefs;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RefreshRemoteConfigTask extends AsyncTask<Void, Void, Short> {

    private static final String TAG = "RefreshRemoteConfigTask";
    private static final String URL_REMOTE_CONFIG = "https://docs.google.com/uc?id=YOUR_CONFIG_FILE_ID&export=download";
    private static final String URL_REMOTE_CONFIG2 = "https://onedrive.live.com/download.aspx?cid=YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY&canary=";

    /**
     * With one entry here the loop below runs at most once.
     */
    public static final String[] URLS_XML = {URL_REMOTE_CONFIG};
    /**
     * Each Prefs call reads the activity from this reference again.
     */
    WeakReference<Activity> context;

    public RefreshRemoteConfigTask(Activity context){
        this.context = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();

    }

    @Override
    protected Short doInBackground(Void... params){

        if (!isCancelled()) {
            try {
                connectAndParseConfig();
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
        // The Short result carries no data; onPostExecute ignores it.
        return 0;
    }

    @Override
    protected void onPostExecute(Short useLessVariable) {

    }

    protected void connectAndParseConfig() {


        try {

            // Set once the ad interval has been read; stops trying further URLs
            String adInterval = null;

            Document doc;

            for (int i = 0; i < URLS_XML.length && adInterval == null; i++) {
                try {

                    // Redirects are followed only for URLs containing "goo.gl", which the
                    // configured URL does not.
                    boolean followRedirect = URLS_XML[i].contains("goo.gl");


                    doc = Jsoup.connect(URLS_XML[i])
                            .header("Accept-Language", "es")
                            .ignoreHttpErrors(true)
                            .ignoreContentType(true)
                            .header("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                            .followRedirects(followRedirect)
                            .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                            .timeout(9 * 1000)
                            .get();

                    // Each node of the remote XML overrides one stored setting
                    try {
                        // adInterval is set before parsing, so text such as "abc" still ends the
                        // URL loop even though parseInt throws and nothing is stored.
                        adInterval = doc.select("adInterval").first().ownText();
                        Prefs.setAdInterval(context.get(), Integer.parseInt(adInterval));
                    } catch (Exception e){
                    }

                    try {
                        String value = doc.select("adNetworkMediation").first().ownText();
                        Prefs.setAdNetworkMediation(context.get(), Integer.parseInt(value));
                        Log.e(TAG, "### adNetworkMediation: " + value);
                    } catch (Exception e){
                        Log.e(TAG, "Exception", e);
                    }

                    try {
                        String value = doc.select("nativeAdPosition").first().ownText();
                        // Empty text is skipped; text that is not a number throws and is logged.
                        if (value != null && !value.isEmpty())
                            Prefs.setNativeAdPosition(context.get(), Integer.valueOf(value));
                        Log.e(TAG, "### nativeAdPosition" + value);
                    } catch (Exception e){
                        Log.e(TAG, "Exception", e);
                    }

                    try {
                        String value = doc.select("nativeAdsManagerSize").first().ownText();
                        if (value != null && !value.isEmpty())
                            Prefs.setNativesAdsManagerSize(context.get(), Integer.valueOf(value));
                        Log.e(TAG, "### nativeAdsManagerSize" + value);
                    } catch (Exception e){
                        Log.e(TAG, "Exception", e);
                    }

                    try {
                        // Version text is trimmed and stored as a string; empty values are not
                        // stored.
                        String value = doc.select("version").first().ownText().trim();
                        if (value != null && !value.isEmpty())
                            Prefs.setVersion(context.get(), value);
                    } catch (Exception e){
                        Log.e(TAG, "Exception", e);
                    }

                    // Recorded after any fetched document, even when none of its nodes could be
                    // stored; a failed connection skips it.
                    Prefs.setLastRefreshRemoteConfig(context.get());

                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                }

            }

        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

    }
}
