/*
 * Drives MainActivity under Robolectric and checks the book list, the filters, search, selection
 * mode, the menu links, and the rating and cookies prompts. Before each test, start() calls
 * StandIn.start(), clears the static MainActivity.mDbHelper and launches the activity. It then
 * opens a second BibliometroDatabase on the activity, so expected lists and counts come from the
 * database rather than from fixed numbers. The helpers row, text and select each end by calling
 * Ui.idle() before anything is read. restart() rebuilds the activity, so a test can check what
 * outlasts a launch, such as preferences, database rows and prompts that show only once.
 */
package madrid.catalogo.bibliometro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.StandIn;
import madrid.catalogo.bibliometro.Ui;
import madrid.catalogo.bibliometro.data.BibliometroDatabase;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that restart() can take the running activity through pause, stop and destroy before
     * launching a new one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;
    /**
     * The test's own connection, opened in start() and closed in close(); tests compute expected
     * lists through it and write favourites with it.
     */
    private BibliometroDatabase db;

    @Before
    public void start() throws Exception {
        StandIn.start();
        // The field is static, so it outlives a test; setting it to null means every launch starts
        // without the previous test's value.
        MainActivity.mDbHelper = null;
        activity = launch();
        db = new BibliometroDatabase(activity).open();
    }

    @After
    public void close() {
        // Closes only the test's connection; the activity it launched is not destroyed here.
        db.close();
    }

    private MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible; list is looked up again on
        // every launch because restart() replaces the activity and its views.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.idle();
        list = controller.get().findViewById(R.id.recycler_view);
        return controller.get();
    }

    /**
     * scrollToPosition only records the target until the next layout, so the explicit 480 by 800
     * measure and layout make the list bind a holder for that position. If none is bound,
     * findViewHolderForAdapterPosition gives null and .itemView throws NullPointerException.
     */
    private View row(int position) {
        Ui.idle();
        list.scrollToPosition(position);
        Ui.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The cast fails if id is not a TextView in that row.
     */
    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * Counts the blank row that the tests expect after the books, so every count below is the
     * number of books plus one.
     */
    private int rows() {
        return list.getAdapter().getItemCount();
    }

    /**
     * findItem gives null if the toolbar's menu has no such item.
     */
    private MenuItem menu(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Calls the activity's handler directly rather than clicking the toolbar item.
     */
    private void select(int id) {
        activity.onOptionsItemSelected(menu(id));
        Ui.idle();
    }

    private static List<Integer> ids(List<LibroBean> libros) {
        List<Integer> ids = new ArrayList<>();
        for (LibroBean libro : libros) ids.add(libro.getId());
        return ids;
    }

    @Test
    public void browseListsTheBooksByTitleWithColouredIconsAndOneBlankRow() {
        // With all three flags false this is the unfiltered list, whose order the first row is
        // compared against: title order.
        ArrayList<LibroBean> libros = db.getLibros(false, false, false);
        assertEquals(libros.size() + 1, rows());
        assertEquals(libros.get(0).getTitulo(), text(0, R.id.primero));
        assertEquals(libros.get(0).getAutor(), text(0, R.id.segundo));
        // In title order the round icon shows the title's first character.
        assertEquals(libros.get(0).getTitulo().substring(0, 1), text(0, R.id.icon_text));
        // The last row is the blank one, with an empty title.
        assertEquals("", text(rows() - 1, R.id.primero));

        // The icon background must be a GradientDrawable whose colour is one of the entries of the
        // mdcolor_600 array; which entry is not checked.
        int colour = ((GradientDrawable) row(0).findViewById(R.id.icon_text).getBackground()).getColor().getDefaultColor();
        TypedArray colours = activity.getResources().obtainTypedArray(R.array.mdcolor_600);
        boolean fromArray = false;
        // The |= keeps a match once found; getColor gives the default 0 for an entry that is not
        // defined.
        for (int i = 0; i < colours.length(); i++) fromArray |= colours.getColor(i, 0) == colour;
        // The TypedArray must not be read after recycle().
        colours.recycle();
        assertTrue(fromArray);

        // Swipe down reloads with the stored filters.
        Prefs.setPrefsNovedades(activity, true);
        // onRefresh is called directly, after the novedades preference was set, so the reload is
        // expected to show only novedades plus the blank row.
        activity.onRefresh();
        assertEquals(db.getLibros(false, true, false).size() + 1, rows());
    }

    @Test
    public void fabTogglesTheOrderBetweenAuthorAndTitle() {
        // One click switches to author order: the author moves to the first line and the title to
        // the second.
        activity.findViewById(R.id.fab).performClick();
        Ui.idle();
        // A third argument of true is the author-ordered list this test compares against.
        ArrayList<LibroBean> porAutor = db.getLibros(false, false, true);
        assertEquals(porAutor.get(0).getAutor(), text(0, R.id.primero));
        assertEquals(porAutor.get(0).getTitulo(), text(0, R.id.segundo));
        LibroBean last = porAutor.get(porAutor.size() - 1);
        // rows() - 2 is the last book, because rows() - 1 is the blank row.
        assertEquals(last.getAutor(), text(rows() - 2, R.id.primero));
        // In author order the icon takes the author's first character.
        assertEquals(last.getAutor().substring(0, 1), text(rows() - 2, R.id.icon_text));

        // A second click goes back to title order.
        activity.findViewById(R.id.fab).performClick();
        Ui.idle();
        assertEquals(db.getLibros(false, false, false).get(0).getTitulo(), text(0, R.id.primero));
    }

    @Test
    public void filtersNarrowTheListAndCombine() {
        // Choosing novedades stores the preference and checks the menu item.
        select(R.id.menu_novedades);
        assertTrue(Prefs.getPrefNovedades(activity));
        assertTrue(menu(R.id.menu_novedades).isChecked());
        int novedades = db.getLibros(false, true, false).size();
        // Guards against a seed with no novedades, which would reduce the next check to 1 == 1.
        assertTrue(novedades > 0);
        assertEquals(novedades + 1, rows());

        LibroBean libro = db.getLibros(false, true, false).get(0);
        // Written through the test's connection; the screen only sees it when the favoritos filter
        // reloads the list.
        libro.setFavorito(1);
        db.updateFavorito(libro);
        select(R.id.menu_favoritos);
        // Both filters apply at once: the one marked book plus the blank row. This needs the fresh
        // database to hold no other favourite among the novedades.
        assertEquals(2, rows());
        assertEquals(libro.getTitulo(), text(0, R.id.primero));

        // borrarFiltros clears both preferences and lists every row of the table.
        select(R.id.menu_borrarFiltros);
        assertFalse(Prefs.getPrefNovedades(activity));
        assertFalse(Prefs.getPrefFavoritos(activity));
        assertEquals(db.getCountLibros() + 1, rows());
    }

    @Test
    public void filtersThatMatchNothingOpenSinResultadosAndAceptarClearsThem() {
        // A fresh database has no favourite, so the favoritos filter matches nothing.
        select(R.id.menu_favoritos);
        AlertDialog dialog = (AlertDialog) Ui.dialog("Sin resultados");
        assertNotNull(dialog);
        // Only the blank row remains.
        assertEquals(1, rows());

        // BUTTON_NEGATIVE is the button this test expects to clear the favoritos preference and
        // reload every book.
        Ui.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        Ui.idle();
        assertFalse(Prefs.getPrefFavoritos(activity));
        assertEquals(db.getCountLibros() + 1, rows());
    }

    @Test
    public void searchListsTheBooksThatHoldTheTextOrTheYear() {
        // The search action shows a custom view in the action bar that holds edtSearch.
        select(R.id.action_search);
        EditText search = activity.getSupportActionBar().getCustomView().findViewById(R.id.edtSearch);

        // The screen gets lower-case text while the expected list is searched with "REDONDO". The
        // row counts only match if the search upper-cases first, as
        // GMUtil.procesarYLimpiarTextoFiltro does.
        search.setText("redondo");
        // IME_ACTION_SEARCH plays the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.idle();
        List<Integer> found = ids(db.searchLibrosBy("REDONDO", false));
        // The word must match some books but not all, so the row count really tests the filter.
        assertTrue(found.size() > 1 && found.size() < db.getCountLibros());
        assertEquals(found.size() + 1, rows());
        // 2335 is one of the newest seeded ids and must be among the matches.
        assertTrue(found.contains(2335));

        // A year is matched as text too, through the same searchLibrosBy.
        search.setText("2019");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.idle();
        int year = db.searchLibrosBy("2019", false).size();
        assertTrue(year > 1);
        assertEquals(year + 1, rows());

        // A second tap on the action clears the field; an empty search lists every book.
        select(R.id.action_search);
        assertEquals("", search.getText().toString());
        // Searching with the emptied field lists every book.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.idle();
        assertEquals(db.getCountLibros() + 1, rows());

        // The up arrow closes the field and reloads with the filters.
        Prefs.setPrefsNovedades(activity, true);
        // The up arrow reaches the activity as the android.R.id.home menu item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Ui.idle();
        // The custom view may stay set; the field counts as closed when DISPLAY_SHOW_CUSTOM is
        // off.
        assertFalse(activity.getSupportActionBar().getCustomView() != null
                && (activity.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
        assertEquals(db.getLibros(false, true, false).size() + 1, rows());
    }

    @Test
    public void rowStarKeepsTheFavouriteAndMarkingOpensTheSharePrompt() {
        // The id is taken before the click, so the lookups below follow that book whatever the row
        // shows later.
        int id = db.getLibros(false, false, false).get(0).getId();
        // The star writes FAVORITO to the database at once; turning it on also opens a prompt
        // titled with the favorito string.
        row(0).findViewById(R.id.icon_star).performClick();
        assertEquals(1, db.getLibroById(id).getFavorito());
        AlertDialog prompt = (AlertDialog) Ui.dialog(activity.getString(R.string.favorito));
        assertNotNull(prompt);
        // The positive button is expected to start a share whose EXTRA_TEXT holds the book's
        // title.
        Ui.click(prompt, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Ui.started(activity).getStringExtra(Intent.EXTRA_TEXT).contains(db.getLibroById(id).getTitulo()));

        prompt.dismiss();
        row(0).findViewById(R.id.icon_star).performClick();
        // A second click clears the favourite and opens no new prompt.
        assertEquals(0, db.getLibroById(id).getFavorito());
        assertNull(Ui.dialog(activity.getString(R.string.favorito)));
    }

    /**
     * Reads MainActivity's private actionMode field by reflection; null means no selection mode.
     * getDeclaredField throws NoSuchFieldException if the field is renamed.
     */
    private ActionMode actionMode() throws Exception {
        Field field = MainActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(activity);
    }

    @Test
    public void selectionCountsTheRowsAndSharesTheSelectedBooks() throws Exception {
        ArrayList<LibroBean> libros = db.getLibros(false, false, false);
        // A long click starts selection mode with one row, and the mode's title is the count of
        // selected rows.
        row(0).performLongClick();
        assertEquals("1", actionMode().getTitle());
        // In selection mode, both a plain click and a click on the icon toggle a row instead of
        // opening the book; the test uses both.
        row(1).performClick();
        row(2).findViewById(R.id.icon_text).performClick();
        assertEquals("3", actionMode().getTitle());
        // Clicking row 2 again deselects it, so the count goes from 3 to 2.
        row(2).performClick();
        assertEquals("2", actionMode().getTitle());
        // None of those clicks opened the detail screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The share action sits in the action mode bar, so it is found from the decor view rather
        // than the toolbar.
        activity.getWindow().getDecorView().findViewById(R.id.action_shareBooks).performClick();
        Ui.idle();
        String text = Ui.started(activity).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(libros.get(0).getTextToShare()));
        assertTrue(text.contains(libros.get(1).getTextToShare()));
        // Row 2 was deselected, so its text must be absent.
        assertFalse(text.contains(libros.get(2).getTextToShare()));
        // Sharing ends the mode and clears the rows' activated state.
        assertNull(actionMode());
        assertFalse(row(0).isActivated());

        // Dropping the last selected row ends the mode.
        row(3).performLongClick();
        // Deselecting the only selected row leaves the count at zero.
        row(3).performClick();
        assertNull(actionMode());
    }

    @Test
    public void rowTapOpensTheBookDetail() {
        // Row 1 rather than row 0 shows that the extra carries that row's book id and not a
        // constant.
        row(1).performClick();
        Intent intent = Ui.started(activity);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The id travels in the BOOK_DETAIL int extra; 0 is what a missing extra would give.
        assertEquals(db.getLibros(false, false, false).get(1).getId(), intent.getIntExtra(DetailActivity.BOOK_DETAIL, 0));

        // The blank last row opens nothing.
        row(rows() - 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuLinksShareRateAndOpenTheOtherScreens() {
        select(R.id.menu_compartirApp);
        Intent share = Ui.started(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing the app is an ACTION_SEND whose text is the compartirDesc string.
        assertEquals(activity.getString(R.string.compartirDesc), share.getStringExtra(Intent.EXTRA_TEXT));

        select(R.id.menu_valorar);
        // valorar and policy open intents whose data string is the matching string resource.
        assertEquals(activity.getString(R.string.appMarketLink), Ui.started(activity).getDataString());
        select(R.id.menu_policy);
        assertEquals(activity.getString(R.string.policyLink), Ui.started(activity).getDataString());
        select(R.id.menu_info);
        assertEquals(InfoActivity.class.getName(), Ui.started(activity).getComponent().getClassName());
        select(R.id.menu_map);
        assertEquals(MapActivity.class.getName(), Ui.started(activity).getComponent().getClassName());
    }

    /**
     * Finds the rating prompt among every dialog Robolectric recorded as shown, by the presence of
     * ratingBar. Dismissed dialogs stay in that list, hence the isShowing check. The prompt is a
     * framework AlertDialog, not the appcompat one the other dialogs are cast to.
     */
    private android.app.AlertDialog ratingDialog() {
        Ui.idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ratingBar) != null) {
                return (android.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    private void restart() {
        // Destroys the current activity before launching a new one; preferences and the database
        // carry over.
        controller.pause().stop().destroy();
        // Dismisses every recorded dialog, so the next launch is judged only by what it shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        activity = launch();
    }

    @Test
    public void ratingPromptOpensAtStartAndItsButtonsPostponeOrDisableIt() {
        // A fresh launch shows the rating prompt.
        android.app.AlertDialog rating = ratingDialog();
        assertNotNull(rating);
        // The negative button postpones the prompt: the next launch shows none.
        Ui.click(rating, DialogInterface.BUTTON_NEGATIVE);
        restart();
        assertNull(ratingDialog());

        // Voting under three stars disables it for good.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putInt("numOfAccess", 5).commit();
        restart();
        rating = ratingDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(2);
        // Two stars and the positive button disable the prompt, so even with numOfAccess at 5 the
        // next launch shows none.
        Ui.click(rating, DialogInterface.BUTTON_POSITIVE);
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putInt("numOfAccess", 5).commit();
        restart();
        assertNull(ratingDialog());
    }

    @Test
    public void fourStarsOrMoreOpenTheMarket() {
        ((RatingBar) ratingDialog().findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("market://details?id=madrid.catalogo.bibliometro",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertNull(ratingDialog());
    }

    @Test
    public void adsGoThroughTheStandInAndNoneIsShown() {
        // Due at start by GMUtil and Prefs: requested, and the stand-in serves none.
        assertTrue(madrid.catalogo.bibliometro.util.GMUtil.checkShowInterstitialAd(activity));
        // The banner container is expected to hold no child view after start.
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.adViewBanner)).getChildCount());
        // The stored time of the last interstitial stays more than an hour in the past, so nothing
        // updated it.
        assertTrue(Prefs.getLastInterstitialAd(activity) < System.currentTimeMillis() - 3600 * 1000);
        // With an interstitial due, a row tap still opens the detail screen.
        row(0).performClick();
        assertEquals(DetailActivity.class.getName(), Ui.started(activity).getComponent().getClassName());
    }

    @Test
    public void cookiesNoticeShowsOnce() {
        String title = activity.getString(R.string.cookiesTitle);
        // The notice shows on the first launch and stores the acceptance, so after a restart it
        // stays hidden.
        assertNotNull(Ui.dialog(title));
        assertTrue(Prefs.getAceptarCookies(activity));
        restart();
        assertNull(Ui.dialog(title));
    }
}
