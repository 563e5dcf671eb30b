package madrid.catalogo.bibliometro.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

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

@RunWith(RobolectricTestRunner.class)
public class RemoteFilesTasksTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        StandIn.start();
        MainActivity.mDbHelper = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
    }

    /** A stand-in over the test's own files/NAME, holding TEXT. */
    private StandInServer serving(String name, String text) throws Exception {
        Path files = folder.newFolder("files").toPath();
        Files.write(files.resolve(name), text.getBytes(StandardCharsets.UTF_8));
        return StandIn.startOver(files.getParent());
    }

    private void refresh() throws Exception {
        new RefreshRemoteConfigTask(activity).execute().get(10, TimeUnit.SECONDS);
        Ui.idle();
    }

    private void checkVersion() throws Exception {
        new CheckNewVersionAvalaibleTask(activity).execute().get(10, TimeUnit.SECONDS);
        Ui.idle();
    }

    @Test
    public void refreshStoresTheRemoteSettingsAndItsTime() throws Exception {
        long before = System.currentTimeMillis();
        refresh();
        assertEquals(600, Prefs.getAdInterval(activity));
        assertEquals(2, Prefs.getAdNetworkMediation(activity));
        assertEquals(5, Prefs.getNativeAdPosition(activity));
        assertEquals(4, Prefs.getNativesAdsManagerSize(activity));
        assertEquals("1.2.20", Prefs.getVersion(activity));
        assertTrue(Prefs.getLastRefreshRemoteConfig(activity) >= before);
    }

    @Test
    public void aFileWithoutAValueLeavesThatSettingAsItWas() throws Exception {
        Prefs.setAdInterval(activity, 90);
        Prefs.setNativeAdPosition(activity, 7);
        StandInServer other = serving("config.xml", "<config><adNetworkMediation>3</adNetworkMediation><nativeAdPosition></nativeAdPosition></config>");
        try {
            refresh();
        } finally {
            other.stop();
        }
        assertEquals(3, Prefs.getAdNetworkMediation(activity));
        assertEquals(90, Prefs.getAdInterval(activity));
        assertEquals(7, Prefs.getNativeAdPosition(activity));
        assertEquals(Prefs.OPT_NATIVEADS_MANAGER_SIZE_DEF, Prefs.getNativesAdsManagerSize(activity));
    }

    @Test
    public void aNewerVersionOpensActualizarWhichOpensTheStore() throws Exception {
        checkVersion();
        Dialog actualizar = Ui.dialog(activity.getString(R.string.actualizar));
        assertNotNull(actualizar);
        Ui.click(actualizar, DialogInterface.BUTTON_NEGATIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.appGooglePlayLink), store.getDataString());
    }

    @Test
    public void theInstalledVersionOpensNothing() throws Exception {
        StandInServer other = serving("version.xml", "<version>1.2.19</version>");
        try {
            checkVersion();
        } finally {
            other.stop();
        }
        assertNull(Ui.dialog(activity.getString(R.string.actualizar)));
    }
}
