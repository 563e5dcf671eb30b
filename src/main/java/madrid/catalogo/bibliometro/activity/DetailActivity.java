/*
 * Shows one catalogue book, read by the integer id passed in the launching intent, and lets the
 * user mark it as a favourite, share it or open its location. onCreate opens the static database
 * helper, loads the book into the book field, fills the text fields and loads the cover into
 * imagenView; the later handlers read both of these. Sharing builds a send intent from the book's
 * share text and, when a cover bitmap can be read from the view, a JPEG copy of it served through
 * the app's FileProvider. Toggling the favourite saves the flag through the same helper, updates
 * the button icon and may offer to share. Ad loading runs at creation, gated by GMUtil checks.
 */
package madrid.catalogo.bibliometro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.data.BibliometroDatabase;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.util.GMUtil;
import madrid.catalogo.bibliometro.util.Prefs;

/**
 * Screen for a single book. Every handler reads the book field that onCreate sets from the id
 * extra.
 */
public class DetailActivity extends AppCompatActivity {
    public static final String TAG = "DetailActivity";
    /**
     * Intent extra key under which callers pass the book's integer id.
     */
    public static final String BOOK_DETAIL = "extra.bookDetail";
    /** Covers server: the cover of a book is at this address, its ISBN and "-M.jpg". */
    public static String URL_COVERS = "http://covers.openlibrary.org/b/isbn/";

    private LibroBean book;
    private EditText etLugarEdAnio;
    private EditText etDescFisica;
    private EditText etSinopsis;
    private EditText etMateria;
    private EditText etLocalizar;
    private EditText etEdicion;

    private ImageView imagenView;

    /**
     * Static, so every instance of this screen shares one helper; it is created once and opened
     * again on each load.
     */
    public static BibliometroDatabase mDbHelper;

    FloatingActionButton favorite;

    private MenuItem shareItemMenu;

    /**
     * Set only when an interstitial finishes loading; null until then.
     */
    private InterstitialAd interstitial;

    /**
     * Builds the screen in a fixed order: the layout first, since the ad and toolbar lookups need
     * its views, then the book, then the fields that read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_detail);

        loadAdmobBanner();
        createInterstitialAdmobAd();

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Toolbar setup failures are only printed, so the screen still opens without the styled
        // action bar.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                    getResources().getColor(android.R.color.transparent)));
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must be assigned before loadBook runs, because loadBook calls showFavoriteIcon,
        // which tints this button.
        favorite = findViewById(R.id.fab);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFavoriteIconClicked();
            }
        });

        // A missing extra gives id 0, which is passed to the database as is.
        int idLibro = getIntent().getIntExtra(BOOK_DETAIL, 0);
        loadBook(idLibro);

        String edicion = book.getEdicion();
        String lugarEdAnio = book.getLugarEditorAnio();

        // Joins place, publisher and year with the edition: "Madrid, 2005" and "2ª ed." give
        // "Madrid, 2005, 2ª ed."; an empty place with edition "3" gives ", 3".
        lugarEdAnio = TextUtils.isEmpty(lugarEdAnio) ? "" : lugarEdAnio;

        if (!TextUtils.isEmpty(edicion)) {
            lugarEdAnio = lugarEdAnio.concat(", ".concat(edicion));
        }

        TextView tv = findViewById(R.id.titulo);
        tv.setText(book.getTitulo());

        tv = findViewById(R.id.autor);
        tv.setText(book.getAutor());

        etLugarEdAnio = findViewById(R.id.campo_lugarEdAnio);
        etLugarEdAnio.setText(lugarEdAnio);

        etDescFisica = findViewById(R.id.campo_descFisica);
        etDescFisica.setText(book.getDescFisica());

        etSinopsis = findViewById(R.id.campo_sinopsis);
        etSinopsis.setText(GMUtil.normaliza(book.getSinopsis()));

        etMateria = findViewById(R.id.campo_materia);
        etMateria.setText(GMUtil.normaliza(book.getMateria()));

        etLocalizar = findViewById(R.id.campo_localizar);
        // The location field holds a fixed label rather than book data, and it acts as one more
        // button.
        etLocalizar.setText("Localizar");

        // The cover URL is URL_COVERS, then the ISBN, then "-M.jpg"; ISBN 1234567890 gives
        // .../isbn/1234567890-M.jpg. It loads as a centre-cropped bitmap, and the back mipmap is
        // shown if loading fails. The share code later copies whatever bitmap ends up in this
        // view.
        imagenView = findViewById(R.id.imagen);

        //Imagen
        Glide.with(this).load(URL_COVERS.
                concat(book.getIsbn()).concat("-M.jpg")).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).
                centerCrop().
                error(R.mipmap.back).
                into(imagenView);


        // The floating button, the location area and the location field all run openLocation.
        FloatingActionButton localizar = findViewById(R.id.location);
        localizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocation(v);
            }
        });

        // This button shares with a fixed target package forced and falls back to a chooser.
        FloatingActionButton fShare = findViewById(R.id.whatsapp);
        fShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartirLibro(book.getTextToShare());
            }
        });

        LinearLayout l = findViewById(R.id.area_localizar);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocation(v);
            }
        });

        etLocalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocation(v);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        // Keeps a reference to the share item.
        shareItemMenu = menu.findItem(R.id.action_shareBooks);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Home goes back. Any other item shares without forcing a target package.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        compartirLibro(book.getTextToShare(), false);
        return true;
    }


    /**
     * favorite must already be assigned, because showFavoriteIcon tints it. The book returned here
     * replaces the book field.
     */
    private void loadBook(int idLibro) {
        openMDbHelper();
        book = mDbHelper.getLibroById(idLibro);
        showFavoriteIcon();
    }

    /**
     * open runs on every load, even when the helper already exists, because onDestroy closes it.
     */
    private void openMDbHelper() {
        if (mDbHelper == null) {
            mDbHelper = new BibliometroDatabase(getApplicationContext());
        }
        mDbHelper.open();
    }

    /**
     * With no active network, only a snackbar appears on the clicked view. Otherwise the book's
     * full info, passed through GMUtil.quitarIniciales, and its ISBN go to LocationActivity as the
     * extras bookInfo and isbn.
     */
    private void openLocation(View v) {
        if (isNetworkConnected()) {
            String bookInfo = GMUtil.quitarIniciales(book.getInfoCompleta());
            Intent i = new Intent(this, LocationActivity.class);
            i.putExtra("bookInfo", bookInfo);
            i.putExtra("isbn", book.getIsbn());
            startActivity(i);
        } else {
            showTextOnSnackbar(v, getResources().getString(R.string.errorConexionDesc));
        }
    }

    /**
     * Checks only that some network info exists, not that it is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network gives null.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The default used by the buttons and the dialog: force the fixed target package.
     */
    private void compartirLibro(String textToShare) {
        compartirLibro(textToShare, true);
    }

    /**
     * The text is the book's share text, a line break, a fixed hashtag line and the store link
     * resource. The cover is then attached if possible. If anything in that step throws, such as a
     * null bitmap when no cover is drawn, the exception is printed and the intent stays plain
     * text.
     */
    private void compartirLibro(String textToShare, boolean forzarWhatsApp) {
        StringBuffer text = new StringBuffer();
        text.append(textToShare).append("\n")
                .append("Ya disponible en #BiblioMetro \n")
                .append(getResources().getString(R.string.appGooglePlayLink));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());


        Bitmap largeIcon = getLocalBitmap(imagenView);
        try {
            // The name is fixed, so each share overwrites the previous cover copy in the external
            // cache directory.
            String temporalFileName = "bibliometroCoverBook.jpg";
            File temporalFileInAppDir = new File(getExternalCacheDir(), temporalFileName);

            try (FileOutputStream out = new FileOutputStream(temporalFileInAppDir)) {
                largeIcon.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            }

            // Readable by everyone, not only the owner. The receiving app opens it through the
            // app's FileProvider, with the read grant that the intent carries.
            temporalFileInAppDir.setReadable(true, false);
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", temporalFileInAppDir));
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type changes to image only after the stream extra is in place, so a failed
            // attach keeps text/plain.
            sendIntent.setType("image/jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // If the forced package is not installed, startActivity throws. The catch then clears the
        // package and shows a chooser with the same extras.
        try {
            if (forzarWhatsApp)
                sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            sendIntent.setPackage(null);
            startActivity(Intent.createChooser(sendIntent, "Compartir por:"));
        }
    }


    private void showTextOnSnackbar(View v, String s) {
        Snackbar.make(v, s, Snackbar.LENGTH_LONG).show();
    }


    /**
     * The banner is requested only when GMUtil.isFirstWeek is false; otherwise the ad view stays
     * empty.
     */
    private void loadAdmobBanner() {
        if (!GMUtil.isFirstWeek(this)) {
            AdView mAdView = findViewById(R.id.adViewLoc);
            mAdView.loadAd(GMUtil.getAdRequestInstance());
        }
    }

    /**
     * The interstitial loads only when GMUtil.checkShowInterstitialAd allows it, and it is shown
     * as soon as it loads. A failed load is ignored, so nothing is shown.
     */
    protected void createInterstitialAdmobAd() {
        if (GMUtil.checkShowInterstitialAd(this)) {
            InterstitialAd.load(this, getResources().getString(R.string.intersticial_ad_unit_id),
                    GMUtil.getAdRequestInstance(this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitial = ad;
                            showInterstitialAdmobAd();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    });
        }
    }

    protected void showInterstitialAdmobAd() {
        try {
            if (interstitial != null) {
                interstitial.show(this);
                // The show time is saved only if show returns without throwing.
                Prefs.setLastInterstitialAd(this, System.currentTimeMillis());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error en showInterstitialAdmobAd", e);
        }
    }


    /**
     * Closes the static helper that all instances share; openMDbHelper opens it again on the next
     * load.
     */
    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }


    /**
     * Saves the image view's bitmap as a JPEG at quality 90 in the public Downloads folder, under
     * a name stamped with the current milliseconds. It returns the file Uri, or null when writing
     * throws an IOException. The permission check only starts a request and does not wait for the
     * answer.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        checkPermission();

        Bitmap bmp = null;
        File file = null;
        Uri bmpUri = null;
        Drawable drawable;
        try {
            drawable = imageView.getDrawable();

            // A Glide drawable wraps a bitmap drawable, which is reached through getCurrent.
            if (drawable instanceof BitmapDrawable) {
                bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            } else
                if (drawable instanceof GlideDrawable) {
                bmp = ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
            }

            // Store image in the public Downloads directory
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            Log.e(TAG, "getLocalBitmapUri " + e.getMessage());
        }
        Log.i(TAG, "getLocalBitmapUri " + bmpUri);
        return bmpUri;
    }

    /**
     * The same bitmap lookup without writing a file. Any other drawable type, or any exception,
     * gives null, which makes compartirLibro send text only.
     */
    public Bitmap getLocalBitmap(ImageView imageView) {
        Bitmap bmp = null;
        Drawable drawable;
        try {
            drawable = imageView.getDrawable();

            if (drawable instanceof BitmapDrawable) {
                bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            } else if (drawable instanceof GlideDrawable) {
                bmp = ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
            }
        } catch (Exception e) {
            Log.e(TAG, "getLocalBitmap " + e.getMessage());
        }
        Log.i(TAG, "getLocalBitmapUri " + bmp);
        return bmp;
    }

    /**
     * Request code that onRequestPermissionsResult matches.
     */
    public static final int PERMISSION_WRITE = 0;

    /**
     * Returns true when storage writing is already granted. Otherwise it starts an asynchronous
     * request and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        boolean check = true;

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            check = false;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_WRITE);
        }
        Log.i(TAG, "checkPermission " + check);
        return check;
    }

    /**
     * Only the first grant result is checked. When PERMISSION_WRITE is granted, the book is shared
     * again with the fixed package forced.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            switch (requestCode) {
                case PERMISSION_WRITE:
                    Log.i(TAG, "onRequestPermissionsResult ");
                    compartirLibro(book.getTextToShare());
                    break;
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, with its background first,
     * or a white fill when it has none. A view not yet laid out has zero width, which
     * Bitmap.createBitmap rejects with an IllegalArgumentException.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        Log.i(TAG, "getBitmapFromView " + returnedBitmap.toString());
        return returnedBitmap;
    }


    /**
     * Flips the flag so that 0 becomes 1 and any other value becomes 0. The flag is saved before
     * the dialog, so declining to share keeps the new state. The share offer appears only when the
     * book becomes a favourite.
     */
    public void onFavoriteIconClicked() {

        book.setFavorito((book.getFavorito()==0 ? 1 : 0));
        persistFavoriteBook(book);
        if(1 == book.getFavorito()) {
            openShareAlertDialog(book.getTextToShare());
        }
        showFavoriteIcon();
    }

    /**
     * Only the value 1 counts as a favourite; any other value shows the outline star with the
     * normal tint.
     */
    private void showFavoriteIcon() {
        if(1 == book.getFavorito() ) {
            favorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_black_24dp));
            favorite.setColorFilter(ContextCompat.getColor(this, R.color.icon_tint_selected));
        } else {
            favorite.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_star_border_black_24dp));
            favorite.setColorFilter(ContextCompat.getColor(this, R.color.icon_tint_normal));
        }
    }

    /**
     * Relies on the helper that loadBook opened.
     */
    private void persistFavoriteBook(LibroBean book) {
        mDbHelper.updateFavorito(book);
    }

    /**
     * Shows a themed favourite dialog: "Compartir" shares with the fixed package forced and "Ahora
     * No" just closes it. A failure to set the launcher icon is ignored, and any other failure is
     * logged.
     */
    public void openShareAlertDialog(final String shareText) {

        try {
            ContextThemeWrapper ctw = new ContextThemeWrapper( this, R.style.AlertDialogTheme );
            AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
            builder.setTitle(getResources().getString(R.string.favorito));
            try {
                builder.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
            } catch (Exception e){}
            // The share prompt from resources is shown large and bold through Html.fromHtml.
            builder.setMessage(Html.fromHtml("<Big><b>"
                            + getResources().getString(R.string.compartirText)
                            + "</b></Big>")
            );

            builder.setNegativeButton("Ahora No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.setPositiveButton("Compartir", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    compartirLibro(shareText);
                }

            });

            builder.show();
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
    }
}
