/*
 * Shows the book catalogue from a local database in a swipe-to-refresh list. The list can be
 * filtered by favourites and new titles (flags kept in preferences), searched from the toolbar,
 * ordered by author or title with the floating button, and multi-selected for sharing. Data flows
 * from loadBooks, which opens the shared static database helper and queries with the current flags
 * and order, into refreshBookList. refreshBookList refills the list instance that the adapter was
 * built with. The adapter reports row events back through MessageAdapterListener, and selection
 * state lives in the adapter while the action mode is open. Ad, rating, cookie, remote-config and
 * version-check work starts from onCreate.
 */
package madrid.catalogo.bibliometro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.adapter.MessagesAdapter;
import madrid.catalogo.bibliometro.data.BibliometroDatabase;
import madrid.catalogo.bibliometro.model.LibroBean;
import madrid.catalogo.bibliometro.task.CheckNewVersionAvalaibleTask;
import madrid.catalogo.bibliometro.task.RefreshRemoteConfigTask;
import madrid.catalogo.bibliometro.util.FiveStarsDialog;
import madrid.catalogo.bibliometro.util.GMUtil;
import madrid.catalogo.bibliometro.util.Prefs;

public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        MessagesAdapter.MessageAdapterListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * The adapter is constructed with this exact instance, so refreshBookList clears and refills
     * it in place; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<LibroBean> libros = new ArrayList<>();

    private MessagesAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private FloatingActionButton fab;

    private ActionModeCallback actionModeCallback;
    private Toolbar toolbar;
    private InterstitialAd interstitial;
    /**
     * False means order by title; it is read on every query, and the adapter keeps its own order
     * flag, which changeOrder must flip in step with this one.
     */
    public boolean ordenarPorAutor = false;

    /**
     * Static, so one helper is shared by every instance of this activity; it is created lazily in
     * openMDbHelper, opened on each load and closed in onDestroy.
     */
    public static BibliometroDatabase mDbHelper;

    /**
     * Non-null only while multi-selection is active; onDestroyActionMode sets it back to null so
     * the next selection starts a fresh mode.
     */
    private ActionMode actionMode;

    private MenuItem mSearchAction;

    /**
     * Decides what the search menu button does: open the bar when false, clear the typed text when
     * true.
     */
    private boolean isSearchOpened = false;
    private EditText edtSearch;
    /**
     * True for roughly one instance in three, depending on whether the creation time in
     * milliseconds is divisible by 3.
     */
    private final boolean isXV = (System.currentTimeMillis() % 3) == 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion callback is empty, so nothing here waits for initialization before the ad
        // loads that follow.
        MobileAds.initialize(this,  new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Starts the interstitial load early, because a loaded ad is shown as soon as it arrives.
        createInterstitialAdmobAd();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ordenarPorAutor = !ordenarPorAutor;

                Snackbar.make(view, (ordenarPorAutor) ? "Ordenando por Autor ..." : "Ordenando por Titulo ...", Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show();
                // Flips the adapter's own order flag so that it matches ordenarPorAutor before the
                // list is re-queried with the new order.
                mAdapter.changeOrder();
                loadBooks();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setOnRefreshListener(this);
        // This activity is passed both as context and as the listener that receives row, icon and
        // long-click events.
        mAdapter = new MessagesAdapter(this, libros, this, ordenarPorAutor);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        actionModeCallback = new ActionModeCallback();

        // Posting defers the first load until the view hierarchy is attached, so the refresh
        // indicator and adapter are ready when refreshBookList uses them.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBooks();
                    }
                }
        );

        // Everything after the list setup runs on each creation: the banner, the rating and cookie
        // dialogs, and the two remote checks, which are each gated by a time period.
        loadAdmobBanner();
        openRatingDialog();
        openCookiesDialog();
        refreshRemoteConfig();
        checkNewVersionAvalaible();
    }

    /**
     * Creates the helper only once per process but calls open on every load, so loads after
     * onDestroy closed it still find an open database.
     */
    private void openMDbHelper() {
        if (mDbHelper == null) {
            mDbHelper = new BibliometroDatabase(getApplicationContext());
        }
        mDbHelper.open();
    }

    private void loadBooks() {
        openMDbHelper();
        // The filter flags are re-read from preferences on each call, so menu changes apply to the
        // next load without being passed in.
        refreshBookList(mDbHelper.getLibros(Prefs.getPrefFavoritos(this), Prefs.getPrefNovedades(this), ordenarPorAutor));
    }

    /**
     * Expects a mutable result list, because a blank entry is appended to it; a search or filter
     * that finds nothing still yields one row.
     */
    private void refreshBookList(ArrayList<LibroBean> resultadoLibros) {
        swipeRefreshLayout.setRefreshing(true);
        libros.clear();
        // Emptiness must be tested before the blank entry is added, since afterwards the list is
        // never empty; with 0 results, the user gets one row and the no-results dialog.
        boolean sinResultados = resultadoLibros.isEmpty();
        // Trailing blank LibroBean, so for 3 results the adapter shows 4 rows; row clicks open
        // nothing for an entry whose id is 0.
        resultadoLibros.add(new LibroBean());
        for (LibroBean libroBean : resultadoLibros) {
            // A new random colour is given to every row on every reload, so colours change between
            // refreshes.
            libroBean.setColor(getRandomMaterialColor("600"));
            libros.add(libroBean);
        }
        mAdapter.notifyDataSetChanged();
        // Clearing the flag here also stops the spinner started by a swipe gesture, since
        // onRefresh ends up in this method.
        swipeRefreshLayout.setRefreshing(false);
        if (sinResultados) {
            openSinResultadosDialog();
        }
    }

    /**
     * Looks up the colour array named "mdcolor_" plus the suffix, for example "mdcolor_600" for
     * "600". It falls back to gray when no such array exists (identifier 0) or when the picked
     * entry is not a colour.
     */
    private int getRandomMaterialColor(String typeColor) {
        int returnColor = Color.GRAY;
        int arrayId = getResources().getIdentifier("mdcolor_" + typeColor, "array", getPackageName());

        if (arrayId != 0) {
            TypedArray colors = getResources().obtainTypedArray(arrayId);
            // Math.random is in [0, 1), so the index runs from 0 to length-1; with 10 colours and
            // 0.97, the index is 9.
            int index = (int) (Math.random() * colors.length());
            returnColor = colors.getColor(index, Color.GRAY);
            // TypedArray must be recycled after use, which is why the colour is read first.
            colors.recycle();
        }
        return returnColor;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so that openSearchTextBar and closeSearchText can swap its icon; both depend on the
        // menu having been created first.
        mSearchAction = menu.findItem(R.id.action_search);
        checkCheckablesItemsMenu(menu);
        return true;
    }

    /**
     * Re-derives the checked state and titles from preferences each time the menu is built;
     * resetCheckablesItemsMenu relies on this through invalidateOptionsMenu.
     */
    private void checkCheckablesItemsMenu(Menu menu) {
        MenuItem menuFavoritosItem = menu.findItem(R.id.menu_favoritos);
        menuFavoritosItem.setChecked(Prefs.getPrefFavoritos(this));
        if (menuFavoritosItem.isChecked()) {
            menuFavoritosItem.setTitle("Filtrar Favoritos  \u2713");
        } else {
            menuFavoritosItem.setTitle("Filtrar Favoritos");
        }
        MenuItem menuNovedadesItem = menu.findItem(R.id.menu_novedades);
        menuNovedadesItem.setChecked(Prefs.getPrefNovedades(this));
        if (menuNovedadesItem.isChecked()) {
            menuNovedadesItem.setTitle("Filtrar Novedades  \u2713");
        } else {
            menuNovedadesItem.setTitle("Filtrar Novedades");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow is enabled only by openSearchTextBar, so this branch leaves search mode
            // and reloads the unsearched, filtered list.
            case android.R.id.home:
                closeSearchText();
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                loadBooks();
                return true;
            case R.id.action_search:
                handleMenuSearch();
                return true;
            case R.id.menu_favoritos:
                // Each filter item flips its check, writes the new state to preferences and
                // reloads, since loadBooks reads the flag from preferences rather than from the
                // item.
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    item.setTitle("Filtrar Favoritos \u2713");
                } else {
                    item.setTitle("Filtrar Favoritos");
                }
                Prefs.setPrefsFavoritos(this, item.isChecked());
                loadBooks();
                return true;
            case R.id.menu_novedades:
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    item.setTitle("Filtrar Novedades \u2713");
                } else {
                    item.setTitle("Filtrar Novedades");
                }
                Prefs.setPrefsNovedades(this, item.isChecked());
                loadBooks();
                return true;
            // Clears both filters and reloads; the menu checks are refreshed by the rebuilt menu.
            case R.id.menu_borrarFiltros:
                resetCheckablesItemsMenu();
                loadBooks();
                return true;
            case R.id.menu_compartirApp:
                compartirApp();
                return true;
            case R.id.menu_valorar:
                openGooglePlayStore();
                return true;
            case R.id.menu_info:
                startActivity(new Intent(this, InfoActivity.class));
                return true;
            case R.id.menu_map:
                startActivity(new Intent(this, MapActivity.class));
                return true;
            case R.id.menu_policy:
                openPolicy();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both preference flags go false, then invalidateOptionsMenu makes checkCheckablesItemsMenu
     * redraw the unchecked titles; callers must reload the list themselves.
     */
    private void resetCheckablesItemsMenu() {
        Prefs.setPrefsNovedades(this, false);
        Prefs.setPrefsFavoritos(this, false);
        invalidateOptionsMenu();
    }

    /*Swipe controller*/
    @Override
    public void onRefresh() {
        // A swipe reloads with the current filters and order, which also drops any search result
        // on screen.
        loadBooks();
    }

    @Override
    public void onIconClicked(int position) {
        // Behaves like a long-click: the first icon tap starts the action mode, and every tap
        // toggles that row's selection.
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    @Override
    public void onIconImportantClicked(int position) {
        LibroBean libro = libros.get(position);
        // Only 0 becomes 1 and any other value becomes 0, so a stored 1 toggles to 0 and back
        // again.
        int nuevoFavorito = (libro.getFavorito() == 0) ? 1 : 0;
        libro.setFavorito(nuevoFavorito);
        // The database is updated before the in-memory row, and the share offer appears only when
        // a book has just been marked favourite.
        persistFavoriteBook(libro);
        libros.set(position, libro);

        mAdapter.notifyDataSetChanged();
        if (1 == nuevoFavorito) {
            openShareAlertDialog(libro.getTextToShare());
        }
    }

    public void openShareAlertDialog(final String textToShare) {
        try {

            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
            builder.setTitle(getResources().getString(R.string.favorito));

            // A failure while loading the icon is swallowed so that the dialog still shows without
            // an icon.
            try {
                builder.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
            } catch (Exception e) {
            }
            builder.setMessage(Html.fromHtml("<Big><b>" + getResources().getString(R.string.compartirText) + "</b></Big>"));
            builder.setNegativeButton("Ahora No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // Sharing uses the single-book message with its own intro line, not the
            // multi-selection variant.
            builder.setPositiveButton("Compartir", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {

                    shareBooks(textToShare);

                }
            });
            builder.show();
        } catch (Exception e) {
            Log.e("TAG", "Exception", e);
        }
    }

    private void goBack() {
        super.onBackPressed();
    }

    private void persistFavoriteBook(LibroBean libro) {
        // Relies on mDbHelper having been opened by loadBooks, which has always run before rows
        // exist to click.
        mDbHelper.updateFavorito(libro);
    }

    @Override
    public void onMessageRowClicked(int position) {
        // Each row click tries to show the loaded interstitial; when none has loaded,
        // showInterstitialAdmobAd does nothing.
        showInterstitialAdmobAd();

        // While any row is selected, a click changes the selection instead of opening the detail
        // screen.
        if (mAdapter.getSelectedItemCount() > 0) {
            enableActionMode(position);
        } else {
            LibroBean libro = libros.get(position);
            // Rows with id 0 open nothing.
            if (libro.getId() != 0) {
                Intent detailIntent = new Intent(this, DetailActivity.class);
                detailIntent.putExtra(DetailActivity.BOOK_DETAIL, libro.getId());
                startActivity(detailIntent);
            }
        }
    }

    @Override
    public void onRowLongClicked(int position) {
        enableActionMode(position);
    }

    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    /**
     * Precondition: actionMode is non-null, because both callers start it first. Toggling the last
     * selected row off gives a count of 0 and finishes the mode, which clears the adapter state;
     * otherwise the title shows the count, for example "2".
     */
    private void toggleSelection(int position) {
        mAdapter.toggleSelection(position);
        int count = mAdapter.getSelectedItemCount();

        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            // disable swipe refresh if action mode is enabled
            swipeRefreshLayout.setEnabled(false);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_shareBooks:
                    // The text is built before finish, because finishing calls
                    // onDestroyActionMode, which clears the selections the share reads.
                    shareBooks();
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears selections, re-enables swipe and nulls actionMode, so the next long-click or
            // icon tap starts a new mode.
            mAdapter.clearSelections();
            swipeRefreshLayout.setEnabled(true);
            actionMode = null;
            // Posted so that the animation reset runs after the recycler has handled the cleared
            // selection.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.resetAnimationIndex();
                }
            });
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed on this call.
            return false;
        }
    }

    // deleting the messages from recycler view
    private void deleteMessages() {
        mAdapter.resetAnimationIndex();
        List<Integer> selectedItemPositions =
                mAdapter.getSelectedItems();
        // Walks the selected positions from the last entry to the first; when the positions are
        // ascending, this keeps the earlier ones valid while later rows are removed.
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            mAdapter.removeData(selectedItemPositions.get(i));
        }
        mAdapter.notify();
    }


    // marking the selected books as favourites
    private void markFavoriteBooks() {
        mAdapter.resetAnimationIndex();
        List<Integer> selectedItemPositions =
                mAdapter.getSelectedItems();
        LibroBean libro;
        // Unlike the icon toggle, this sets every selected book to favourite 1 and persists each
        // one.
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            libro = libros.get(selectedItemPositions.get(i));
            libro.setFavorito(1);
            persistFavoriteBook(libro);
            libros.set(selectedItemPositions.get(i), libro);
        }
        mAdapter.notify();
    }


    private void shareBooks() {
        mAdapter.resetAnimationIndex();
        // One message holds an intro, the store link, a blank line, then each selected book's
        // share text, appended from the end of the selection list backwards with no added
        // separator.
        StringBuffer sb = new StringBuffer("Ya disponible en BliblioMetro ");
        sb.append(getResources().getString(R.string.appGooglePlayLink));
        sb.append("\n\n");
        List<Integer> selectedItemPositions = mAdapter.getSelectedItems();
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            sb.append(libros.get(selectedItemPositions.get(i)).getTextToShare());

        }
        compartirLibro(sb.toString());
    }

    private void shareBooks(String textToShare) {
        mAdapter.resetAnimationIndex();
        // Single-book message: intro, store link, a "\n\r" break, then the book's text.
        StringBuffer sb = new StringBuffer("Mira que libro he encontrado en BliblioMetro ");
        sb.append(getResources().getString(R.string.appGooglePlayLink));
        sb.append("\n\r");
        sb.append(textToShare);
        compartirLibro(sb.toString());
    }

    private void compartirApp() {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.compartirDesc));
        try {
            // First targets one fixed app package; if startActivity throws, for example because
            // that app is not installed, the package is cleared and a system chooser titled
            // "Compartir por:" is shown instead.
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception ex) {
            intent.setPackage(null);
            startActivity(Intent.createChooser(intent, "Compartir por:"));
        }

    }

    private void compartirLibro(String libro) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, libro);
        try {
            // Same fixed-package-then-chooser fallback as compartirApp, carrying the given text.
            intent.setPackage("com.whatsapp");
            startActivity(intent);
        } catch (Exception ex) {
            intent.setPackage(null);
            startActivity(Intent.createChooser(intent, "Compartir por:"));
        }

    }

    public void openGooglePlayStore() {
        // Opens the store link from resources with a view intent; there is no catch here, so a
        // device without a handler for the link throws.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(getResources().getString(R.string.appMarketLink)));
        startActivity(marketIntent);

    }

    public void openPolicy() {
        // Opens the policy link from resources, with the same uncaught startActivity as
        // openGooglePlayStore.
        Intent policyIntent = new Intent(Intent.ACTION_VIEW);
        policyIntent.setData(Uri.parse(getResources().getString(R.string.policyLink)));
        startActivity(policyIntent);

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true whenever the system reports any active network, without checking its
        // connection state further.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Precondition: search was opened, because edtSearch and mSearchAction are used without null
     * checks. The method undoes openSearchTextBar, and the caller handles the up arrow and the
     * reload.
     */
    protected void closeSearchText() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_search_white_24dp));
        fab.show();
        isSearchOpened = false;
    }

    protected void cleanSearchText() {
        // A second press of the search button clears the text and keeps focus, but does not reload
        // the list.
        edtSearch.setText("");
        edtSearch.requestFocus();
    }

    protected void openSearchTextBar() {
        final ActionBar actionBar = getSupportActionBar();
        fab.hide();
        actionBar.setDisplayShowCustomEnabled(true);
        // The search bar layout is placed into the action bar each time search opens, and
        // edtSearch is then looked up again from that new custom view.
        actionBar.setCustomView(R.layout.search_bar);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        edtSearch = actionBar.getCustomView()
                .findViewById(R.id.edtSearch);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action runs a query; other editor actions return
                // false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        edtSearch.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);

        // While search is open, the search item shows a delete icon, matching the clear action
        // that handleMenuSearch performs.
        mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_delete_white_24dp));

        isSearchOpened = true;
    }

    protected void handleMenuSearch() {
        if (isSearchOpened) {
            cleanSearchText();
        } else {
            openSearchTextBar();
        }
    }

    private void doSearch() {
        Snackbar.make(recyclerView, "Buscando...", Snackbar.LENGTH_SHORT)
                .setAction("Action", null).show();
        // The typed text is normalised by GMUtil before querying, and an empty result opens the
        // no-results dialog through refreshBookList.
        searchAndLoadBooksBy(GMUtil.procesarYLimpiarTextoFiltro(edtSearch.getText().toString()));
    }

    private void searchAndLoadBooksBy(String keyWordBuscada) {
        // Search ignores the favourite and new-title filters and applies only the current order.
        refreshBookList(mDbHelper.searchLibrosBy(keyWordBuscada, ordenarPorAutor));
    }


    public void openNewVersionAvalaibleDialog(String currentVersionPlaystore) {
        try {

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            // Version names are compared part by part as numbers, so "1.9" is older than "1.10". A
            // null store version skips the dialog.
            String[] instalada = packageInfo.versionName.split("\\.");
            String[] tienda = currentVersionPlaystore == null ? instalada : currentVersionPlaystore.split("\\.");
            int comparacion = 0;
            // The loop stops at the first part that differs; a missing part counts as "0", so
            // "2.1" against "2.1.3" compares "0" with "3", gives a negative result and shows the
            // dialog.
            for (int i = 0; comparacion == 0 && i < Math.max(instalada.length, tienda.length); i++) {
                String parteInstalada = i < instalada.length ? instalada[i] : "0";
                String parteTienda = i < tienda.length ? tienda[i] : "0";
                // Without leading zeros, the longer number is the larger one.
                comparacion = parteInstalada.length() != parteTienda.length()
                        ? parteInstalada.length() - parteTienda.length() : parteInstalada.compareTo(parteTienda);
            }
            // The dialog shows only when the store version is strictly newer; equal or newer
            // installed versions show nothing.
            if (currentVersionPlaystore != null && comparacion < 0) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
                builder.setTitle(getResources().getString(R.string.actualizar));

                try {
                    builder.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
                } catch (Exception e) {
                }
                builder.setMessage(Html.fromHtml("<Big><b>" + "Esta versión necesita actualizarse. ¿Desea actualizar a la versión más reciente?" + "</b></Big>"));

                // The dialog's only button, labelled Actualizar, opens the store link.
                builder.setNegativeButton("Actualizar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        marketIntent.setData(Uri.parse(getResources().getString(R.string.appGooglePlayLink)));
                        startActivity(marketIntent);

                    }
                });
                builder.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TAG", "Exception", e);
        }
    }

    protected void checkNewVersionAvalaible() {

        // The version check runs as a background task only when GMUtil reports that the refresh
        // period has passed.
        if (GMUtil.checkPeriodRefreshRemoteConfig(this)) {
            new CheckNewVersionAvalaibleTask(this).execute();
        }
    }

    protected void refreshRemoteConfig() {

        // Gated by the same period check as the version check, and likewise run as a background
        // task.
        if (GMUtil.checkPeriodRefreshRemoteConfig(this)) {
            new RefreshRemoteConfigTask(this).execute();
        }
    }

    protected void openCookiesDialog() {
        try {
            // The dialog appears until the preference is set, and it is set right after show
            // rather than on the button, so any dismissal counts as accepted and the dialog
            // appears once.
            if (!Prefs.getAceptarCookies(this)) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AlertWhiteDialogTheme);
                AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
                builder.setTitle(getResources().getString(R.string.cookiesTitle));
                TextView tvMessage = new TextView(MainActivity.this);
                tvMessage.setTextSize(18);
                tvMessage.setTextColor(Color.WHITE);
                tvMessage.setGravity(Gravity.LEFT);
                tvMessage.setPadding(10, 10, 10, 5);
                // LinkMovementMethod makes the anchor in the HTML text clickable inside the
                // dialog.
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                tvMessage.setText(Html.fromHtml("<p align=\"justify\">Esta app NO requiere ningún tipo de registro y NO recoge datos de carácter personal para el uso de las misma.\nLa app puede recopilar de forma automática como el ID de publicidad. Esta aplicación utiliza servicios y tecnologías de Google para mejorar su contenido y seguir ofreciéndolo de forma gratuita. Al utilizarla acepta el uso de cookies y/o identificadores. <a href=\'https://privacy-policy.example/\'>Ver Más Info</a></p>"));

                builder.setView(tvMessage);
                builder.setNegativeButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                Prefs.setAceptarCookies(this, true);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }
    }

    protected void createInterstitialAdmobAd() {
        // Loads only when GMUtil allows an interstitial now; on failure, interstitial stays null,
        // so later row clicks show nothing.
        if (GMUtil.checkShowInterstitialAd(this)) {
            InterstitialAd.load(this, getResources().getString(R.string.intersticial_ad_unit_id),GMUtil.getAdRequestInstance(this), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Stored for reuse by row clicks and also shown immediately on arrival.
                    interstitial = interstitialAd;
                    showInterstitialAdmobAd();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                }
            });
        }
    }

    protected void showInterstitialAdmobAd() {
        try {
            if (interstitial != null) {
                // The same ad object is shown again on later calls, and each show records the
                // current time in preferences.
                interstitial.show(this);
                Prefs.setLastInterstitialAd(this, System.currentTimeMillis());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error en showInterstitialAdmobAd", e);
        }
    }

    protected void openRatingDialog() {
        new FiveStarsDialog(this).setUpperBound(4).showAfter(1);
    }

    public void openSinResultadosDialog() {
        try {
            ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
            // If the unfiltered query also returns nothing, Aceptar reloads into another empty
            // result, and this dialog opens again.
            builder.setTitle("Sin resultados");

            try {
                builder.setIcon(getResources().getDrawable(R.mipmap.ic_launcher));
            } catch (Exception e) {
            }
            builder.setMessage(Html.fromHtml("<Big><b>" + "No existen resultados para los filstros seleccionados" + "</b></Big>"));
            builder.setNegativeButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Accepting clears both filters and reloads, so the user returns to the full
                    // list.
                    resetCheckablesItemsMenu();
                    loadBooks();
                }
            });
            builder.show();
        } catch (Exception e) {
            Log.e("TAG", "Exception", e);
        }

    }

    private void loadAdmobBanner() {
        // No banner is requested while GMUtil reports the first week.
        if (!GMUtil.isFirstWeek(this)) {
            AdView mAdView = findViewById(R.id.adViewBanner);
            mAdView.loadAd(GMUtil.getAdRequestInstance());
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the shared static helper; a later loadBooks reopens the same object through
        // openMDbHelper.
        mDbHelper.close();
        super.onDestroy();
    }
}
