/*
 * Each test opens LocationActivity for one catalogue book, with the extras the detail screen
 * sends, and lets its search reach the StandIn server. The rows are then read back as "estacion |
 * estado" text. The tests cover the wait dialog, copies found by ISBN, the fallback search by
 * title, deposit copies folded into one row, the no-copies dialog that finishes the screen, and
 * the offline path that starts no search.
 */
package madrid.catalogo.bibliometro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.StandIn;
import madrid.catalogo.bibliometro.Ui;
import madrid.catalogo.bibliometro.data.BibliometroDatabase;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.util.GMUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    private LocationActivity activity;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        StandIn.start();
    }

    /** Opens the screen with the book's extras, as the detail screen does. */
    private void open(int id) {
        // The book is read and the handle closed before the activity starts, so the extras come
        // from stored data.
        BibliometroDatabase db = new BibliometroDatabase(RuntimeEnvironment.getApplication()).open();
        LibroBean libro = db.getLibroById(id);
        db.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class);
        intent.putExtra("bookInfo", GMUtil.quitarIniciales(libro.getInfoCompleta()));
        intent.putExtra("isbn", libro.getIsbn());
        activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recycler_location_view);
    }

    /** Waits for the task: the copies listed, or the "no copies" dialog. */
    private List<String> copias() throws InterruptedException {
        // Waits up to 200 passes of 50 ms for either outcome: an adapter on the list or the
        // inlocalizable dialog. Ui.dialog also idles the looper, so the task's result is delivered
        // while waiting.
        for (int i = 0; i < 200 && list.getAdapter() == null && Ui.dialog(activity.getString(R.string.inlocalizable)) == null; i++) {
            Thread.sleep(50);
            Ui.idle();
        }
        List<String> copias = new ArrayList<>();
        // The adapter is read again on every pass, so a screen that ended with the dialog and no
        // adapter yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            copias.add(((TextView) row.itemView.findViewById(R.id.estacion)).getText() + " | "
                    + ((TextView) row.itemView.findViewById(R.id.estado)).getText());
        }
        return copias;
    }

    @Test
    public void listsEachPlaceAndStatusFoundByIsbn() throws Exception {
        open(2301);
        Dialog espera = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The wait dialog is found by its title; it must have been shown during setup and be
            // closed once the copies arrive.
            if ("Localizando...".equals(String.valueOf(Ui.title(dialog)))) espera = dialog;
        }
        assertNotNull(espera);
        assertEquals(List.of("BIBLIOMETRO SOL | DISPONIBLE", "BIBLIOMETRO NUEVOS MINISTERIOS | PRESTADO",
                "BIBLIOMETRO MONCLOA | DISPONIBLE"), copias());
        assertFalse(espera.isShowing());
    }

    @Test
    public void depositCopiesFoldIntoOneRow() throws Exception {
        open(2335);
        // The deposit copies are expected as a single row, placed after the station copy.
        assertEquals(List.of("BIBLIOMETRO CHAMARTÍN | PRESTADO", "Depósito Bibliometro | Disponible"), copias());
    }

    @Test
    public void aBookTheIsbnDoesNotFindIsFoundByItsTitle() throws Exception {
        open(1779);
        // This book's ISBN search finds nothing, so the expected rows come from the search by
        // title.
        assertEquals(List.of("Bibliometro Embajadores | Disponible", "Depósito Bibliometro | Disponible"), copias());
    }

    @Test
    public void noCopiesOpensTheVolverDialog() throws Exception {
        open(1780);
        assertTrue(copias().isEmpty());
        Dialog volver = Ui.dialog(activity.getString(R.string.inlocalizable));
        assertNotNull(volver);
        // The negative button of the no-copies dialog finishes the screen.
        Ui.click(volver, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorDialogOpensAndNoSearchRuns() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before open, so the screen sees no network from onCreate on.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(2301);
        assertNotNull(Ui.dialog(activity.getString(R.string.errorConexion)));
        assertNull(Ui.dialog("Localizando..."));
        // Half a second and a looper pass give a search, if one had started, time to post an
        // adapter; the list must still have none.
        Thread.sleep(500);
        Ui.idle();
        assertNull(list.getAdapter());
    }
}
