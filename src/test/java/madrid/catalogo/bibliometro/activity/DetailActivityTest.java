/*
 * Each test opens the book detail screen with the intent extra the list uses, waits for the cover
 * load to settle, then checks views, the database and the intents the activity started. It covers
 * the fields, the cover or its placeholder, the favourite star, sharing and the locate actions.
 * The test keeps its own BibliometroDatabase handle to compare screen text with the stored book
 * and to see the favourite flag the screen writes.
 */
package madrid.catalogo.bibliometro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.StandIn;
import madrid.catalogo.bibliometro.Ui;
import madrid.catalogo.bibliometro.data.BibliometroDatabase;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.util.GMUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** A book that the stand-in holds a cover for, and one it holds none for. */
    private static final int CON_PORTADA = 2301;
    private static final int SIN_PORTADA = 2335;

    private BibliometroDatabase db;
    private DetailActivity activity;

    @Before
    public void start() throws Exception {
        StandIn.start();
        // DetailActivity keeps its database helper in a static field that outlives an activity;
        // clearing it before each test keeps one test's helper out of the next.
        DetailActivity.mDbHelper = null;
        // A separate handle on the same database, used for expected values and favourite checks;
        // closed after each test.
        db = new BibliometroDatabase(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Opens the detail as a row tap of the main screen opens it, and waits for the cover request
     * to end: Glide hands its result to the main looper, and a request left running would hold
     * the next test's request for the same cover.
     */
    private DetailActivity open(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("extra.bookDetail", id);
        activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ImageView imagen = activity.findViewById(R.id.imagen);
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each pass so
        // the cover result can land. On timeout it returns anyway, and the cover() checks that
        // follow fail.
        for (int i = 0; i < 200 && imagen.getDrawable() == null; i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        return activity;
    }

    private BitmapDrawable cover() {
        return (BitmapDrawable) ((ImageView) activity.findViewById(R.id.imagen)).getDrawable();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookWithItsEditionAndTheServedCover() throws Exception {
        LibroBean libro = db.getLibroById(CON_PORTADA);
        open(CON_PORTADA);
        assertEquals(libro.getTitulo(), text(R.id.titulo));
        assertEquals(libro.getAutor(), text(R.id.autor));
        // Compared with fixed text instead of stored fields, which pins the exact text the screen
        // builds for this book.
        assertEquals("Barcelona : Destino, 2024, Primera edición: septiembre de 2024", text(R.id.campo_lugarEdAnio));
        assertEquals("461 p. ; 23 cm", text(R.id.campo_descFisica));
        assertEquals(libro.getSinopsis(), text(R.id.campo_sinopsis));
        assertEquals(libro.getMateria(), text(R.id.campo_materia));
        // Decoded from what the stand-in served, not from the placeholder resource.
        assertEquals(-1, shadowOf(cover().getBitmap()).getCreatedFromResId());
    }

    @Test
    public void aBookWithoutACoverShowsThePlaceholder() throws Exception {
        open(SIN_PORTADA);
        // getCreatedFromResId separates the two cases: the placeholder has R.mipmap.back, while a
        // cover decoded from served bytes has -1.
        assertEquals(R.mipmap.back, shadowOf(cover().getBitmap()).getCreatedFromResId());
    }

    @Test
    public void starTogglesTheFavouriteAndMarkingOpensTheSharePrompt() throws Exception {
        open(CON_PORTADA);
        FloatingActionButton star = activity.findViewById(R.id.fab);
        // One tap updates three things together: the database flag, the filled star icon, and the
        // prompt titled R.string.favorito.
        star.performClick();
        assertEquals(1, db.getLibroById(CON_PORTADA).getFavorito());
        assertEquals(R.drawable.ic_star_black_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertNotNull(Ui.dialog(activity.getString(R.string.favorito)).isShowing());

        // Dismissing the prompt first means the later null check proves that no new prompt opened
        // on unmarking.
        Ui.dialog(activity.getString(R.string.favorito)).dismiss();
        star.performClick();
        assertEquals(0, db.getLibroById(CON_PORTADA).getFavorito());
        assertEquals(R.drawable.ic_star_border_black_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertNull(Ui.dialog(activity.getString(R.string.favorito)));
    }

    @Test
    public void whatsappAndMenuShareTheBookWithTheCover() throws Exception {
        LibroBean libro = db.getLibroById(CON_PORTADA);
        open(CON_PORTADA);
        activity.findViewById(R.id.whatsapp).performClick();
        Intent share = Ui.started(activity);
        // Ui.started unwraps the chooser, so this is the package of the inner send intent.
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(libro.getTextToShare()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.appGooglePlayLink)));
        assertEquals("image/jpg", share.getType());
        // The cover is attached as a stream whose URI ends in a fixed file name. Reading one byte
        // through the content resolver proves the file behind the URI exists and is not empty.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("bibliometroCoverBook.jpg"));
        // The receiving app opens the cover through the URI that it is handed.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream cover = activity.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue(cover.read() != -1);
        }

        // The menu share carries the same text but sets no package, so the user picks the app.
        shadowOf(activity).clickMenuItem(R.id.action_shareBooks);
        share = Ui.started(activity);
        assertNull(share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(libro.getTextToShare()));
    }

    @Test
    public void locateOpensTheLocationScreenOrSaysThereIsNoNetwork() throws Exception {
        LibroBean libro = db.getLibroById(CON_PORTADA);
        open(CON_PORTADA);
        activity.findViewById(R.id.location).performClick();
        Intent locate = Ui.started(activity);
        assertEquals(LocationActivity.class.getName(), locate.getComponent().getClassName());
        // The location screen gets the full info after quitarIniciales and the book's ISBN in
        // hyphenated form; area_localizar below starts the same screen.
        assertEquals(GMUtil.quitarIniciales(libro.getInfoCompleta()), locate.getStringExtra("bookInfo"));
        assertEquals("978-84-233-6564-7", locate.getStringExtra("isbn"));
        activity.findViewById(R.id.area_localizar).performClick();
        assertEquals(LocationActivity.class.getName(), Ui.started(activity).getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the tap must start nothing and
        // show errorConexionDesc in a snackbar instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.campo_localizar).performClick();
        Ui.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.errorConexionDesc), snackbar.getText().toString());
    }
}
