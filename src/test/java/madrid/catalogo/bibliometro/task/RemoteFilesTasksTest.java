/*
 * Each test sets Robolectric's clock, clears MainActivity.mDbHelper and launches MainActivity. It
 * then checks what the start-up tasks stored through Prefs, or whether the actualizar dialog
 * showed. By default the served config gives an ad interval of 600, mediation 2, native position 5
 * and manager size 4, and the version file offers 1.2.20, newer than the installed 1.2.19.
 * startServing instead serves a folder that the test fills with one file of its own. Preferences
 * carry over between launches within a test, which the timing test relies on.
 */
package madrid.catalogo.bibliometro.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import madrid.catalogo.bibliometro.R;
import madrid.catalogo.bibliometro.StandIn;
import madrid.catalogo.bibliometro.Ui;
import madrid.catalogo.bibliometro.activity.MainActivity;
import madrid.catalogo.bibliometro.util.Prefs;
import standin.StandInServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The remote settings and the version check, as a fresh install runs them at its start. GMUtil and
 * Prefs are instrumented so that they read the clock that each test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "madrid.catalogo.bibliometro.util")
public class RemoteFilesTasksTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void pointAtTheStandIn() throws Exception {
        StandIn.start();
    }

    /** That hour of that day of this month, in the zone that the app reads the day in. */
    private static long at(int dayOfMonth, int hour) {
        // Only the day and the hour are set; the year, the month and the minutes come from
        // Calendar.getInstance(). For example, at(15, 12) is the 15th of this month at 12 with the
        // current minutes.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        day.set(Calendar.HOUR_OF_DAY, hour);
        return day.getTimeInMillis();
    }

    /** Starts the app at that time and waits for the tasks that its start runs. */
    private void startAt(long time) throws Exception {
        // Moves the clock before the launch, so the start-up tasks judge the date by it.
        SystemClock.setCurrentTimeMillis(time);
        // The field is static and outlives the previous launch; it is cleared so each launch
        // starts without that value.
        MainActivity.mDbHelper = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tasks();
    }

    /** Starts the app on a 15th over a stand-in of the test's own files/NAME, holding TEXT. */
    private void startServing(String name, String text) throws Exception {
        // newFolder throws if files already exists, so startServing can run only once per test.
        Path files = folder.newFolder("files").toPath();
        Files.write(files.resolve(name), text.getBytes(StandardCharsets.UTF_8));
        // Handed the parent of files/, because StandInServer looks up a requested path under
        // files/ in its data folder.
        StandInServer other = StandIn.startOver(files.getParent());
        try {
            startAt(at(15, 12));
        } finally {
            // Stopped in finally so the socket closes even if the launch throws.
            other.stop();
        }
    }

    @Test
    public void aFreshInstallStoresTheServedSettingsOnA15th() throws Exception {
        startAt(at(15, 12));
        // These are the values that config.xml and version.xml hold when the app starts on the
        // 15th at noon.
        assertEquals(600, Prefs.getAdInterval(activity));
        assertEquals(2, Prefs.getAdNetworkMediation(activity));
        assertEquals(5, Prefs.getNativeAdPosition(activity));
        assertEquals(4, Prefs.getNativesAdsManagerSize(activity));
        assertEquals("1.2.20", Prefs.getVersion(activity));
    }

    @Test
    public void aNewerVersionOpensActualizarWhichOpensTheStore() throws Exception {
        // The 1st is also a refresh day, and 1.2.20 is newer than the installed version, so
        // actualizar shows.
        startAt(at(1, 12));
        Dialog actualizar = Ui.dialog(activity.getString(R.string.actualizar));
        assertNotNull(actualizar);
        // BUTTON_NEGATIVE is the button expected to open the store page.
        Ui.click(actualizar, DialogInterface.BUTTON_NEGATIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.appGooglePlayLink), store.getDataString());
    }

    @Test
    public void theInstalledVersionOpensNothing() throws Exception {
        // Serving the installed version opens no dialog.
        startServing("version.xml", "<version>1.2.19</version>");
        assertNull(Ui.dialog(activity.getString(R.string.actualizar)));
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        // 1.10.0 beats 1.2.19 only if the parts compare as numbers (10 > 2); compared as text,
        // "10" sorts before "2".
        startServing("version.xml", "<version>1.10.0</version>");
        assertNotNull(Ui.dialog(activity.getString(R.string.actualizar)));
    }

    @Test
    public void aFileWithoutAValueLeavesThatSettingAsItWas() throws Exception {
        // Set on the application context before the launch, so the test can see whether these
        // values survive.
        Prefs.setAdInterval(RuntimeEnvironment.getApplication(), 90);
        Prefs.setNativeAdPosition(RuntimeEnvironment.getApplication(), 7);
        // Mediation has a value, nativeAdPosition is empty, and the interval and manager size are
        // absent. The empty and missing values keep 90 and 7, and the manager size, never set,
        // stays at its default.
        startServing("config.xml", "<config><adNetworkMediation>3</adNetworkMediation><nativeAdPosition></nativeAdPosition></config>");
        assertEquals(3, Prefs.getAdNetworkMediation(activity));
        assertEquals(90, Prefs.getAdInterval(activity));
        assertEquals(7, Prefs.getNativeAdPosition(activity));
        assertEquals(Prefs.OPT_NATIVEADS_MANAGER_SIZE_DEF, Prefs.getNativesAdsManagerSize(activity));
    }

    @Test
    public void aRefreshRunsOnlyOnThe1stOr15thAnd12hAfterTheLast() throws Exception {
        // The 14th is not a refresh day: the interval stays at its default and no version check
        // shows actualizar.
        startAt(at(14, 12));
        assertEquals(Prefs.OPT_AD_INTERVAL_DEF, Prefs.getAdInterval(activity));
        assertNull(Ui.dialog(activity.getString(R.string.actualizar)));

        // On the 15th at 01:00 the refresh runs and stores 600.
        startAt(at(15, 1));
        assertEquals(600, Prefs.getAdInterval(activity));
        Prefs.setAdInterval(activity, 90);
        // At 12:00 only 11 hours have passed since the 01:00 refresh, so the 90 written just
        // before is kept.
        startAt(at(15, 12));
        assertEquals(90, Prefs.getAdInterval(activity));
        // At 14:00, 13 hours after the last refresh at 01:00, it runs again and stores 600.
        startAt(at(15, 14));
        assertEquals(600, Prefs.getAdInterval(activity));
    }
}
