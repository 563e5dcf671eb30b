/*
 * Checks BibliometroDatabase against the seeded catalogue under Robolectric: which books count as
 * novedades, that seeded text was filled in, how an install at schema version 16 is upgraded, and
 * saving, updating and counting books. Each test gets a database opened in open() and closed in
 * close(), so a test that closes it early, as the upgrade test does, must reopen it before
 * asserting.
 */
package madrid.catalogo.bibliometro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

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

    /**
     * Lowers only the ASCII letters A to Z by adding 32, as SQLite's NOCASE does: 'B' (66) becomes
     * 'b' (98), while Á stays as it is. This makes the expected order match the database's.
     */
    private static String nocase(String s) {
        StringBuilder sb = new StringBuilder(s);
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) >= 'A' && sb.charAt(i) <= 'Z') sb.setCharAt(i, (char) (sb.charAt(i) + 32));
        }
        return sb.toString();
    }

    @Test
    public void novedadesAreTheLastBatchOnly() {
        List<Integer> novedades = ids(db.getLibros(false, true, false));
        // The novedades are exactly ids 2301 to 2335, 35 books, so any other book flagged as a
        // novedad fails the size check.
        assertEquals(35, novedades.size());
        for (int id = 2301; id <= 2335; id++) assertTrue(novedades.contains(id));
    }

    @Test
    public void seededBooksKeepTheirOwnWords() {
        // Book 2217's place, publisher and year must read back word for word.
        assertEquals("Barcelona : Libros del Asteroide, 2023", db.getLibroById(2217).getLugarEditorAnio());
        for (LibroBean libro : db.getLibros(false, false, false)) {
            LibroBean completo = db.getLibroById(libro.getId());
            // No book may keep the LIBRO_AUX marker in its synopsis or its place, publisher and
            // year; the assertion message shows the text that failed.
            assertFalse(completo.getSinopsis() + completo.getLugarEditorAnio(), (completo.getSinopsis() + completo.getLugarEditorAnio()).contains("LIBRO_AUX"));
        }
    }

    @Test
    public void anOlderInstallRunsOnlyTheLastSeed() {
        db.close();
        // With the file gone, the helper below creates a version 16 database from scratch.
        RuntimeEnvironment.getApplication().deleteDatabase("BIBLIOMETRODB");
        // The version 16 LIBRO table holds one book, id 7, marked as favourite and novedad.
        // Because the file is new, only onCreate runs and the empty onUpgrade is never reached.
        SQLiteOpenHelper old = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "BIBLIOMETRODB", null, 16) {
            @Override
            public void onCreate(SQLiteDatabase sql) {
                sql.execSQL("CREATE TABLE LIBRO (ID integer PRIMARY KEY, TITULO text NOT NULL, AUTOR text NOT NULL, ISBN text, EDICION text, "
                        + "LUGAR_EDITOR_ANIO text, DESC_FISICA text, INFO_COMPLETA text, SINOPSIS text, MATERIA text, FAVORITO integer DEFAULT 0, NOVEDAD integer DEFAULT 0)");
                sql.execSQL("INSERT INTO LIBRO (ID, TITULO, AUTOR, FAVORITO, NOVEDAD) VALUES (?, ?, ?, ?, ?)",
                        new Object[] {7, "Antiguo", "Autor", 1, 1});
            }

            @Override
            public void onUpgrade(SQLiteDatabase sql, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase runs onCreate, and close() releases the file before the app's helper
        // opens it at its own version.
        old.getWritableDatabase();
        old.close();

        // Reopening upgrades from version 16. The expected 36 books are the old one plus the 35 of
        // the last batch, so only that seed ran.
        db.open();
        assertEquals(36, db.getCountLibros());
        LibroBean antiguo = db.getLibroById(7);
        // The upgrade keeps the favourite but clears the old novedad flag, so only the newest
        // batch remains as novedades.
        assertEquals(1, antiguo.getFavorito());
        assertEquals(0, antiguo.getNovedad());
        assertEquals(35, db.getLibros(false, true, false).size());
    }

    @Test
    public void savingUpdatingAndCountingBooks() {
        int count = db.getCountLibros();
        LibroBean nuevo = new LibroBean();
        nuevo.setId(9001);
        nuevo.setTitulo("Nuevo");
        nuevo.setAutor("Autor");
        ArrayList<LibroBean> libros = new ArrayList<>();
        libros.add(nuevo);
        libros.add(db.getLibroById(2301));
        // saveLibros returns 1 for two books: 2301 already exists, so only 9001 counts.
        assertEquals(1, db.saveLibros(libros));
        assertTrue(db.exists(9001));
        assertFalse(db.exists(9002));
        // getLastId gives a String, "9001", after this save.
        assertEquals("9001", db.getLastId());
        assertEquals(count + 1, db.getCountLibros());

        nuevo.setFavorito(1);
        // updateLibro writes the bean's favourite flag; the fresh database has no other favourite,
        // so the favourites list is just 9001.
        db.updateLibro(nuevo);
        assertEquals(1, db.getLibroById(9001).getFavorito());
        assertEquals(List.of(9001), ids(db.getLibros(true, false, false)));

        // After resetNovedades no book is a novedad.
        db.resetNovedades();
        assertTrue(db.getLibros(false, true, false).isEmpty());
    }

    @Test
    public void freshInstallListsEverySeedBatchByTitle() {
        ArrayList<LibroBean> libros = db.getLibros(false, false, false);
        // With no filter the list holds every row of the table.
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
