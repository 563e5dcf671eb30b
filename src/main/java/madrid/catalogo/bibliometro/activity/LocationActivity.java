package madrid.catalogo.bibliometro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.adapter.LocationAdapter;
import madrid.catalogo.bibliometro.model.LocationBean;
import madrid.catalogo.bibliometro.task.CheckDisponibilidadTask;
import madrid.catalogo.bibliometro.util.GMUtil;
import madrid.catalogo.bibliometro.util.Prefs;

/**
 * Clase para la localizacion de ejemplares.
 * Si hay red, lanza la tarea asincrona que consulta la disponibilidad del libro
 * a partir de su informacion y su ISBN, y muestra el listado de LocationBean
 * que devuelve. Si no hay ejemplares disponibles se muestra un aviso que
 * permite volver atras.
 */

public class LocationActivity extends AppCompatActivity {

    private static final String TAG = "LocationActivity";

    private AlertDialog alertDialog;
    private Snackbar snackbar;
    private ProgressBar progressBar;
    private ArrayList<LocationBean> locationList;
    private LocationAdapter locationItemAdapter;
    private String bookInfo;
    private String isbn;
    private RecyclerView recyclerViewLocations;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        createInterstitialAdmobAd();
        loadAdmobBanner();

        // Both extras are passed to the task as they come, null if absent.
        this.bookInfo = getIntent().getStringExtra("bookInfo");
        this.isbn = getIntent().getStringExtra("isbn");
        // This runs before the progress bar is looked up and before the snackbar exists. That is
        // why showLocationList null-checks both.
        loadLocationList(bookInfo, isbn);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        /** objetos progressBar y snackBar **/
        progressBar = findViewById(R.id.progressBar);
        // The snackbar is created after the status dialog opens, so the dismiss in
        // openSendStatusDialog does not touch it. It stays until showLocationList dismisses it.
        showTextOnSnackbar(findViewById(R.id.toolbar),
                getResources().getString(R.string.localizandoEjeplares));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the home button is handled here. Other items go to super.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            navigateUpTo(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initLocationsExample() {
        locationList = new ArrayList<>();
    }


    /**
     * Si hay conexion ejecuta la tarea de disponibilidad sobre bookInfo e isbn
     * y muestra un dialogo de espera; si no, muestra un dialogo de error de conexion.
     */
    private void loadLocationList(String bookInfo, String isbn) {
        // With a network, the task starts and a waiting dialog without buttons is shown, which
        // showLocationList later dismisses. Without one, an error dialog with a close button is
        // shown and no task runs.
        if (GMUtil.isNetworkConnected(this)) {
            new CheckDisponibilidadTask(this).execute(bookInfo, isbn);

            String title="Localizando...";
            String text="Esta acción puede tardar varios segundos, espere por favor...";
            openSendStatusDialog(title, text,false);

        } else {
            String errorTitle = getResources().getString(
                    R.string.errorConexion);
            String errorText = getResources().getString(
                    R.string.errorConexionDesc);
            openSendStatusDialog(errorTitle, errorText, true);
        }
    }

    /**
     * Metodo que muestra la lista de localizaciones.
     * Si la lista contiene ejemplares, los muestra en la lista,
     * si no hay ninguno llama al openAlertDialog()
     *
     * @param listLocations
     */
    public void showLocationList(ArrayList<LocationBean> listLocations) {
        // se quitan los snack bar y la progressBar
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();

        }
        if (progressBar != null && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // An empty list opens the "no copies" dialog instead of the list. A null list throws here.
        if(listLocations.size()>0) {
            // The layout manager and adapter are recreated on every call.
            recyclerViewLocations=findViewById(R.id.recycler_location_view);
            RecyclerView.LayoutManager locationLayoutManager = new LinearLayoutManager(this);
            recyclerViewLocations.setLayoutManager(locationLayoutManager);

            locationItemAdapter = new LocationAdapter(listLocations);

            recyclerViewLocations.setAdapter(locationItemAdapter);
        }else{
            openAlertDialog();
        }

    }

    /**
     * Generamos un dialog de estado; si es de error, con boton para cerrarlo
     *
     * @param alertTitle
     * @param feedback
     * @param error
     */
    public void openSendStatusDialog(String alertTitle, String feedback,
                                     boolean error) {

        ContextThemeWrapper ctw;
        // An error dialog uses the dark theme and gets a Cerrar button. A status dialog has no
        // button.
        if (error) {
            ctw = new ContextThemeWrapper(this, R.style.AlertBlackDialogTheme);
        } else {
            ctw = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
        }

        AlertDialog.Builder statusDialog = new AlertDialog.Builder(ctw);
        statusDialog.setIcon(this.getResources().getDrawable(
                R.mipmap.ic_launcher));
        statusDialog.setTitle(alertTitle);
        statusDialog.setMessage(feedback);
        if (error) {
            statusDialog.setPositiveButton("Cerrar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
        }

        // Only the latest dialog is kept. A dialog already stored here is replaced without being
        // dismissed.
        alertDialog = statusDialog.create();
        alertDialog.show();

        if(snackbar!=null){
            snackbar.dismiss();
        }
    }

    private void showTextOnSnackbar(View contextView, String msg) {
        try {
            // LENGTH_INDEFINITE keeps the snackbar on screen until dismiss() is called.
            snackbar = Snackbar.make(contextView, msg,
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.show();
        } catch (Exception e) {
            Log.e("TAG", "Exception", e);
        }
    }

    /**
     * Metodo para abrir y mostrar un popUp cuando no existen ejemplares
     * en cualquiera de las localizaciones disponible en Bibliotecas de Madrid
     */
    public void openAlertDialog() {
        try {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AlertBlackDialogTheme);
            AlertDialog.Builder altLocation = new AlertDialog.Builder(ctw);
            altLocation.setTitle(getResources().getString(R.string.inlocalizable));
            // A failure loading the icon is ignored so the dialog still appears.
            try {
                altLocation.setIcon(this.getResources().getDrawable(R.mipmap.ic_launcher));
            } catch (Exception e) {
            }
            altLocation.setMessage(getResources().getString(R.string.ejemplaresSinlocalizar));
            altLocation.setNegativeButton("Volver", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // "Volver" leaves the screen through the default back behaviour.
                    goBack();
                }
            });
            altLocation.show();
        } catch (Exception e) {
            Log.e("TAG", "Exception", e);
        }
    }


    /**
     * Cargamos los anuncios del layout
     */
    private void loadAdmobBanner() {
        // Unlike the detail screen, only the first-week check applies here.
        if(!GMUtil.isFirstWeek(this)) {
            AdView adView = findViewById(R.id.adViewLoc);
            adView.loadAd(GMUtil.getAdRequestInstance());
        }
    }

    protected void createInterstitialAdmobAd() {
        // The interstitial is shown as soon as it loads, and a failed load is ignored.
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
                // The timestamp is stored only if show() returned without throwing.
                Prefs.setLastInterstitialAd(this, System.currentTimeMillis());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error en showInterstitialAdmobAd", e);
        }
    }




    @Override
    protected void onDestroy() {
        // A dialog still showing would leak its window once the screen is gone.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    private void goBack() {
        // This calls the superclass directly, so any onBackPressed override in this class is
        // skipped.
        super.onBackPressed();
    }



}
