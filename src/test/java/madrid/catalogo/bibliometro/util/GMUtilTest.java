/*
 * Checks GMUtil's text helpers and its interstitial timing under Robolectric, with fixed inputs
 * and their expected outputs.
 */
package madrid.catalogo.bibliometro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import madrid.catalogo.bibliometro.model.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GMUtilTest {

    @Test
    public void searchTextIsUpperCasedWithoutAccentsWildcardsOrBlanksAround() {
        // Blanks around the text are trimmed, the text is upper-cased, ú loses its accent while ü
        // and ñ keep theirs, and the LIKE wildcards _ and % are dropped. A null input gives an
        // empty string.
        assertEquals("PINGÜINO ÑANDU", GMUtil.procesarYLimpiarTextoFiltro(" pingüino ñandú_% "));
        assertEquals("", GMUtil.procesarYLimpiarTextoFiltro(null));
    }

    @Test
    public void bookInfoForTheCatalogueLosesItsInitials() {
        // A one-letter word goes but its blanks stay, leaving two spaces between GARCIA and
        // MARQUEZ.
        assertEquals("GARCIA  MARQUEZ", GMUtil.quitarIniciales("GARCIA J MARQUEZ"));
        assertEquals("", GMUtil.quitarIniciales(null));
        // Everything from " : " on is dropped.
        assertEquals("978-84-233-6564-7", GMUtil.cleanISBN("978-84-233-6564-7 : rústica"));
    }

    @Test
    public void copiesAreSortedByTheirFirstLetterAndCleaned() {
        List<LocationBean> copias = new ArrayList<>();
        copias.add(new LocationBean("Depósito Bibliometro", "Disponible"));
        // cleanLocation strips the leading word and upper-cases the rest, giving "BIBLIOMETRO
        // SOL".
        copias.add(new LocationBean(GMUtil.cleanLocation("Localización Bibliometro Sol"), "Prestado"));
        // Sorted by first letter, B comes before D, and the input list keeps its order.
        List<LocationBean> sorted = GMUtil.sortByName(copias);
        assertEquals("BIBLIOMETRO SOL", sorted.get(0).getEstacion());
        assertEquals("Depósito Bibliometro", sorted.get(1).getEstacion());
        assertEquals("Depósito Bibliometro", copias.get(0).getEstacion());
    }

    @Test
    public void interstitialWaitsForTheIntervalSinceTheLastOne() {
        // The activity is only built, not created; these calls need it only as a context for
        // Prefs.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // With no stored last time, the interstitial is due.
        assertTrue(GMUtil.checkShowInterstitialAd(activity));
        Prefs.setLastInterstitialAd(activity, System.currentTimeMillis());
        // Just shown, so the interval has not passed.
        assertFalse(GMUtil.checkShowInterstitialAd(activity));
        Prefs.setAdInterval(activity, 0);
        // With an interval of 0 it is due again at once.
        assertTrue(GMUtil.checkShowInterstitialAd(activity));
    }
}
