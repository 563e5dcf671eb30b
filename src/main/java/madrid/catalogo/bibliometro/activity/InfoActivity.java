/*
 * Shows a detail screen whose toolbar offers up navigation and a share action, and places ads on
 * it. onCreate starts the asynchronous interstitial load first; the load callback stores the ad in
 * the interstitial field and shows it at once, recording the show time through Prefs. The banner
 * request is sent only when both GMUtil.isFirstWeek and GMUtil.isFirstHoursAfterLastUpdate return
 * false.
 */
package madrid.catalogo.bibliometro.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.util.GMUtil;
import madrid.catalogo.bibliometro.util.Prefs;

/**
 * Info screen with a toolbar that has up navigation, a banner ad and an interstitial ad.
 */
public class InfoActivity extends AppCompatActivity {

    public static final String TAG = "InfoActivity";

    public static final String BOOK_DETAIL = "extra.bookDetail";

    private EditText etLugarEdAnio;
    private EditText etDescFisica;
    private EditText etEdicion;
    private EditText etSinopsis;
    private LibroBean book;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        createInterstitialAdmobAd();
        loadAdmobBanner();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is called
        // below, or those calls get no bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The else branch catches every other item, including the up arrow, so any item except
        // share sends the user back to MainActivity.
        if (id == R.id.action_shareBooks) {
            compartirApp();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            navigateUpTo(intent);
        }
        // Returning true in both branches marks every selection as handled.
        return true;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Listener evento share app
     */
    private void compartirApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.compartirDesc));
        // WhatsApp is tried first; if starting it throws, for example because no app handles the
        // package, the package is cleared and a general chooser is shown instead.
        try {
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            sendIntent.setPackage(null);
            startActivity(Intent.createChooser(sendIntent, "Compartir por:"));
        }
    }


    /**
     * Cargamos los anuncios
     */
    private void loadAdmobBanner() {
        // Both GMUtil checks must be false for the banner to load, so ads stay hidden during
        // either period.
        if((!GMUtil.isFirstWeek(this)) && (!GMUtil.isFirstHoursAfterLastUpdate(this))) {
            AdView adView = findViewById(R.id.adViewInfo);
            adView.loadAd(GMUtil.getAdRequestInstance());
        }
    }

    protected void createInterstitialAdmobAd() {
        // The load runs asynchronously; on failure the callback does nothing, leaving interstitial
        // null so no ad is ever shown.
        InterstitialAd.load(this, getResources().getString(R.string.intersticial_ad_unit_id), GMUtil.getAdRequestInstance(this), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
                showInterstitialAdmobAd();
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    protected void showInterstitialAdmobAd() {
        try {
            if (interstitial != null) {
                interstitial.show(this);
                // The timestamp is saved only after show returns without throwing, so a failed
                // show leaves the previous value in Prefs.
                Prefs.setLastInterstitialAd(this, System.currentTimeMillis());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error en showInterstitialAdmobAd", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
