package madrid.catalogo.bibliometro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import madrid.catalogo.bibliometro.model.LibroBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BibliometroDatabaseTest {

    private BibliometroDatabase db;

    @Before
    public void open() {
        db = new BibliometroDatabase(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    private static List<Integer> ids(List<LibroBean> libros) {
        List<Integer> ids = new ArrayList<>();
        for (LibroBean libro : libros) ids.add(libro.getId());
        return ids;
    }

    private static String nocase(String s) {
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) >= 'A' && sb.charAt(i) <= 'Z') sb.setCharAt(i, (char) (sb.charAt(i) + 32));
        }
        return sb.toString();
    }

    @Test
    public void freshInstallListsEverySeedBatchByTitle() {
        ArrayList<LibroBean> libros = db.getLibros(false, false, false);
        assertEquals(db.getCountLibros(), libros.size());
        List<Integer> ids = ids(libros);
        // One book from the oldest pieces and one from the newest.
        assertTrue(ids.contains(1776));
        assertTrue(ids.contains(2301));
        assertTrue(ids.contains(2335));
        for (int i = 1; i < libros.size(); i++) {
            // COLLATE NOCASE folds ASCII letters only.
            assertTrue(nocase(libros.get(i - 1).getTitulo()).compareTo(nocase(libros.get(i).getTitulo())) <= 0);
        }
    }
}
