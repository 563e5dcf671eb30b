/*
 * Fetches the newest published version string of the app off the UI thread and passes it to
 * MainActivity.openNewVersionAvalaibleDialog. URLS_XML is tried in order, stopping at the first
 * source that yields a value. A page whose final location is not on play.google is read as XML
 * with a version element. A Play Store page is probed with three CSS selectors in turn.
 */
package madrid.catalogo.bibliometro.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;

import madrid.catalogo.bibliometro.activity.MainActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CheckNewVersionAvalaibleTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "CheckNewVersionTask";
    private static final String URL_CHECKNEWVERSION = "https://play.google.com/store/apps/details?id=madrid.catalogo.bibliometro";
    private static final String URL_CHECKNEWVERSION2 = "https://docs.google.com/uc?id=YOUR_VERSION_FILE_ID&export=download";

    /**
     * Order matters: the store page comes first, and the downloaded file is only fetched when the
     * store page gives no version.
     */
    public static final String[] URLS_XML = {URL_CHECKNEWVERSION, URL_CHECKNEWVERSION2};
    WeakReference<Activity> context;

    private boolean showAlertNoNewVersion = false;

    public CheckNewVersionAvalaibleTask(Activity context, boolean showAlertNoNewVersion){
        this.context = new WeakReference<>(context);
        this.showAlertNoNewVersion = showAlertNoNewVersion;
    }

    public CheckNewVersionAvalaibleTask(Activity context){
        this.context = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params){


        // Stays null when cancelled or when every source fails.
        String appVersionAvailable = null;

        if (isCancelled()) {
            return appVersionAvailable;
        }

        try {
            appVersionAvailable = connectAndParserVersion();
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        return appVersionAvailable;
    }

    @Override
    protected void onPostExecute(String appVersionAvailable) {
        Activity activity = context.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ((MainActivity)activity).openNewVersionAvalaibleDialog(appVersionAvailable);
    }

    protected String connectAndParserVersion() {

        String appVersionAvailable = null;
        try {

            Document doc;

            // The loop ends as soon as one source has set a version.
            for (int i = 0; i < URLS_XML.length && appVersionAvailable == null; i++) {
                try {
                    doc = Jsoup.connect(URLS_XML[i])
                            .timeout(30 * 1000)
                            .get();

                    // True when the fetched page's location does not contain "play.google", which
                    // is the case for the second URL.
                    boolean fromPlay = !doc.location().contains("play.google");

                    if (fromPlay) {
                        // A missing version element makes first() return null; the resulting
                        // exception is caught below and the next URL is tried.
                        appVersionAvailable = doc.select("version").first().ownText();

                    } else {//from PlayStore
                        // All three selectors run in turn; each one that matches overwrites the
                        // previous value, so the last match wins and failures keep the earlier
                        // value.
                        try {
                            appVersionAvailable = doc.select("div[itemprop=description] > content > div[jsname=sngebd] > div > i").first().ownText();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            appVersionAvailable = doc.select("div[jsname=sngebd] > div > i").first().ownText();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            appVersionAvailable = doc.select("br > div > i").first().ownText();
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    // try the next URL
                }

            }

        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
        // When no source yields a version the value is still null and trim throws; doInBackground
        // catches it and returns null.
        return appVersionAvailable.trim();
    }

}
