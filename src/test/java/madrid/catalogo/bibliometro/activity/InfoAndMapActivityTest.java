/*
 * Tests the info and map screens through subclasses that record the intent passed to navigateUpTo,
 * so that the up target can be checked. The info test also checks the intent of the menu share.
 */
package madrid.catalogo.bibliometro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import madrid.catalogo.bibliometro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoAndMapActivityTest {

    /** Robolectric's task manager does not carry out navigateUpTo: these keep what it is asked. */
    public static class Info extends InfoActivity {
        Intent up;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            // The real implementation still runs, so the activity behaves as in the app; only the
            // intent is kept.
            return super.navigateUpTo(upIntent);
        }
    }

    public static class Map extends MapActivity {
        Intent up;

        @Override
        public boolean navigateUpTo(Intent upIntent) {
            up = upIntent;
            return super.navigateUpTo(upIntent);
        }
    }

    @Test
    public void infoSharesTheAppAndUpReturnsToTheList() {
        Info info = Robolectric.buildActivity(Info.class).setup().get();
        shadowOf(info).clickMenuItem(R.id.action_shareBooks);
        Intent share = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The info share carries only the compartirDesc text and goes straight to one package,
        // with no chooser.
        assertEquals(info.getString(R.string.compartirDesc), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(info).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), info.up.getComponent().getClassName());
    }

    @Test
    public void mapShowsItsImageAndUpReturnsToTheList() {
        Map map = Robolectric.buildActivity(Map.class).setup().get();
        // A non-null drawable shows that the map image was set when the layout was inflated.
        assertNotNull(((ImageView) map.findViewById(R.id.mapa)).getDrawable());

        shadowOf(map).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), map.up.getComponent().getClassName());
    }
}
