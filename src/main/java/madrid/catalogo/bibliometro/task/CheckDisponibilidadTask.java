/*
 * Finds which Bibliometro locations hold a book, and whether each copy is available, by scraping
 * the Madrid library catalogue off the UI thread and handing the list to a LocationActivity.
 * doInBackground takes a cleaned title and an ISBN, tries an ISBN search first and falls back to a
 * title search when that finds nothing. Each search opens a fresh catalogue session, rewrites the
 * session URL into a search URL, then pairs a location cell with a status cell row by row into
 * LocationBean objects. Depot copies are folded into one entry, and results are dropped if the
 * activity is gone by the time they arrive.
 */
package madrid.catalogo.bibliometro.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import madrid.catalogo.bibliometro.activity.LocationActivity;
import madrid.catalogo.bibliometro.model.LocationBean;
import madrid.catalogo.bibliometro.util.GMUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CheckDisponibilidadTask extends AsyncTask<String, Void, List<LocationBean>> {

    private static final String TAG = "CheckDisponibilidadTask";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    /** Host of the libraries' online catalogue. */
    public static String URL_CATALOGO = "https://gestiona3.madrid.org";
    /**
     * Held weakly so a running request does not keep a closed screen in memory; onPostExecute
     * checks it before use.
     */
    WeakReference<Activity> context;

    public CheckDisponibilidadTask(Activity context){
        this.context = new WeakReference<>(context);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();

    }

    @Override
    protected List<LocationBean> doInBackground(String... params){

        // The immutable empty list is what a cancelled or failed search returns; onPostExecute
        // copies whatever arrives into a new ArrayList before passing it on.
        List<LocationBean> list = Collections.emptyList();

        if (isCancelled()) {
            return list;
        }

        // Callers must pass the title first and the ISBN second; with fewer arguments this throws
        // outside the try block below.
        String cleanTitle = params[0];
        String isbn = params[1];

        try {
            // Any exception from the session or search requests leaves list as the empty list.
            list = getAvalaibleLocations(cleanTitle, isbn);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<LocationBean> list) {
        Activity activity = context.get();
        // The request may outlive the screen, so results are dropped when the activity is gone,
        // finishing or destroyed (a rotation destroys it without finishing it).
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Any other activity type gets nothing.
        if (activity instanceof LocationActivity) {
            ((LocationActivity)activity).showLocationList(new ArrayList<>(list));
        }
    }

    /**
     * Title-only scraper for an older catalogue host: it reads column 3 as the location and column
     * 8 as the status of each copy table, and returns an empty list on any error.
     */
    protected List<LocationBean> getAvalaibleLocationsOLD(String cleanTitle) {

        String urlBook = "http://catalogos.munimadrid.es/cgi-bin/abnetopac/?SUBC=BMETRO&ACC=DOSEARCH&xsqf02=";
        try {

            urlBook = urlBook.concat(cleanTitle);

            Document doc = connectAndGetJSOUPDocument(urlBook, "http://catalogos.munimadrid.es/cgi-bin/abnetopac");

            Elements elements = doc.select("div#ejDetail>table td:eq(3)");
            Elements elements2 = doc.select("div#ejDetail>table td:eq(8)");

            List<LocationBean> list = new ArrayList<>(elements.size());

            boolean addDeposito = false;

            for (int i = 0; i < elements.size(); i++) {

                Element element = elements.get(i);
                // Cells are paired by index, so if the status column has fewer cells, get(i)
                // throws and the catch returns an empty list.
                Element element2 = elements2.get(i);

                // Matching rows are not listed one by one; a single depot entry is appended after
                // the loop, so three depot copies become one "Depósito Bibliometro / Disponible"
                // row.
                if (element != null && element.text() != null && !element.text().toUpperCase().contains("DEPÓSITO BIBLIOMETRO")) {
                    list.add(new LocationBean(element.text(),element2.text()));
                } else {
                    addDeposito = true;
                }
            }

            if (addDeposito)
                list.add(new LocationBean("Depósito Bibliometro", "Disponible"));


            return list;

        } catch (Exception e) {
            Log.e(TAG, "Exception on " + urlBook, e);
        }
        return Collections.emptyList();
    }

    /**
     * Two requests: the first does not follow redirects and only reads the meta refresh target,
     * the second fetches that target on the catalogue host with the first URL as referrer.
     */
    private static Document connectAndGetJSOUPDocument(String url, String referer) throws IOException, InterruptedException {

        Document response = Jsoup.connect(url)
                .header("Accept-Language", "es")
                .ignoreHttpErrors(true)
                .ignoreContentType(true)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                .followRedirects(false)
                .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                .referrer("http://catalogos.munimadrid.es/cgi-bin/abnetopac/")
                .timeout(3000)
                .get();

        // The first page only redirects through a meta refresh tag
        String newUrl = response.select("meta[http-equiv=Refresh]").attr("content").trim().replace("0; URL=", "");

        return Jsoup.connect("http://catalogos.munimadrid.es".concat(newUrl))
                .header("Accept-Language", "es")
                .ignoreHttpErrors(true)
                .ignoreContentType(true)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,;q=0.8")
                .followRedirects(true)
                .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                .referrer(url)
                .timeout(3000)
                .get();
    }

    protected List<LocationBean> getAvalaibleLocations(String cleanTitle, String isbn) throws IOException, InterruptedException {

        List<LocationBean> list = getLocationsByISBN(isbn);

        // A null or empty ISBN result triggers the title search; if the ISBN search's session
        // request throws, the exception propagates and the title search is not tried.
        if (list == null || list.isEmpty()) {
            list = getLocationsByInfo(cleanTitle);
        }

        return list;

    }

    /**
     * Title search: the session URL's "ACC=101" becomes "ACC=131&xsqf01=(title)", so "...?ACC=101"
     * with title Quijote becomes "...?ACC=131&xsqf01=(Quijote)".
     */
    protected List<LocationBean> getLocationsByInfo(String cleanTitle) throws IOException, InterruptedException {

        // The session request sits outside the try, so its failure propagates to doInBackground
        // instead of yielding an empty list.
        String urlSession = getURLSessionBibliometro2018();
        String urlBook = urlSession.replace("ACC=101", "ACC=131&xsqf01=(" + cleanTitle + ")");


        try {
            Log.d(TAG, "#CHECK urlSession: " + urlSession);
            Log.d(TAG, "#CHECK urlBook: " + urlBook);

            // Six-second timeout, no redirects, and the session URL as referrer.
            Document doc = Jsoup.connect(urlBook)
                    .header("Accept-Language", "es")
                    .ignoreHttpErrors(true)
                    .ignoreContentType(true)
                    .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                    .followRedirects(false)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                    .referrer(urlSession)
                    .timeout(6000)
                    .get();

            // Title results take the location from column 1 and the status from column 4 of the
            // tables under div#ejDetail.
            Elements elements = doc.select("div#ejDetail>div>table td:eq(1)");
            Elements elements2 = doc.select("div#ejDetail>div>table td:eq(4)");

            List<LocationBean> list = new ArrayList<>();

            boolean addDeposito = false;

            for (int i = 0; i < elements.size(); i++) {

                Element element = elements.get(i);
                Element element2 = elements2.get(i);


                Log.d(TAG, "#CHECK  " + element + " " + element2);

                // Matching on "SITO" catches the depot with or without the accent on DEPÓSITO, and
                // both spellings of BIBLIOMETRO that the check lists.
                if (element != null && element.text() != null && !element.text().toUpperCase().contains("SITO BIBLIOMETRO") && !element.text().toUpperCase().contains("SITO BIBIOMETRO")) {
                    list.add(new LocationBean(element.text(),element2.text()));
                } else {
                    addDeposito = true;
                }

            }

            if (addDeposito)
                list.add(new LocationBean("Depósito Bibliometro", "Disponible"));

            return list;

        } catch (Exception e) {
            Log.e(TAG, "Exception on " + urlSession, e);
        }
        return Collections.emptyList();
    }

    protected List<LocationBean> getLocationsByISBN(String isbn) throws IOException, InterruptedException {

        String urlSession = getURLSessionBibliometro2018();
        // Unlike the title search, the ISBN is passed through GMUtil.cleanISBN and placed in
        // xsqf01 without parentheses.
        String urlBook = urlSession.replace("ACC=101", "ACC=131&xsqf01=" + GMUtil.cleanISBN(isbn));

        try {

            Log.d(TAG, "#CHECK urlBook: " + urlBook);

            Document doc = Jsoup.connect(urlBook)
                    .header("Accept-Language", "es")
                    .ignoreHttpErrors(true)
                    .ignoreContentType(true)
                    .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                    .followRedirects(false)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                    .referrer(urlSession)
                    .timeout(6000)
                    .get();


            // ISBN results take the location from column 0 and the status from column 3 of the
            // copies table in section#copias_tableBMETRO.
            Elements elements = doc.select("section#copias_tableBMETRO>table td:eq(0)");
            Elements elements2 = doc.select("section#copias_tableBMETRO>table td:eq(3)");

            List<LocationBean> list = new ArrayList<>();

            boolean addDeposito = false;

            for (int i = 0; i < elements.size(); i++) {

                Element element = elements.get(i);
                Element element2 = elements2.get(i);


                Log.d(TAG, "#CHECK  " + GMUtil.cleanLocation(element.text()) + " " + GMUtil.cleanLocation(element2.text()));

                // The shorter "SITO BIB" covers every depot spelling the title search checks
                // separately.
                if (element != null && element.text() != null && !element.text().toUpperCase().contains("SITO BIB")) {
                    list.add(new LocationBean(GMUtil.cleanLocation(element.text()),GMUtil.cleanLocation(element2.text())));
                } else {
                    addDeposito = true;
                }

            }

            if (addDeposito)
                list.add(new LocationBean("Depósito Bibliometro", "Disponible"));

            // Only ISBN results are sorted; the depot entry is added before sorting, so its
            // position depends on GMUtil.sortByName, while title results keep page order.
            return GMUtil.sortByName(list);

        } catch (Exception e) {
            Log.e(TAG, "Exception on " + urlSession, e);
        }
        return Collections.emptyList();
    }

    /**
     * Loads the catalogue's search form page, following redirects, and builds from its form action
     * the session URL that both searches edit.
     */
    private static String getURLSessionBibliometro2018() throws IOException, InterruptedException {

        String path = "/biblio_publicas/cgi-bin/abnetopac?FORM=10";
        Document doc = Jsoup.connect(URL_CATALOGO.concat(path))
                .header("Accept-Language", "es")
                .ignoreHttpErrors(true)
                .ignoreContentType(true)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                .followRedirects(true)
                .userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
                .referrer("https://www.comunidad.madrid/cultura/oferta-cultural-ocio/bibliometro")
                .timeout(3000)
                .get();

        // The search form action carries the session path; turn it into a title search URL
        String newPath = doc.select("form#abnopid").attr("action").trim().replace("/NT0", "?ACC=101");

        // An action ending in "/NT0" yields a URL ending in "?ACC=101", the marker that
        // getLocationsByInfo and getLocationsByISBN replace with their query.
        return URL_CATALOGO.concat(newPath);

    }

    // Doubles straight and typographic apostrophes
    public static String cambiaComillas(String input) {
        // "\'\'" is just two straight quotes, so "O'Brien" becomes "O''Brien" and "l’amour"
        // becomes "l''amour"; null comes back as null.
        return input != null ? input.replaceAll("'","\'\'").replaceAll("’","''") : input;
    }

}
