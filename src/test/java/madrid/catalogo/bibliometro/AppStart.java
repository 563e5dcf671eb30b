/*
 * Prints what the launch produced rather than asserting on it. The StandIn server is started first
 * so that every network task launched during setup reaches it. The activity then runs its full
 * setup lifecycle and the queued AsyncTasks are drained; only after that are dialogs, stored
 * preferences and list rows read.
 */
package madrid.catalogo.bibliometro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import madrid.catalogo.bibliometro.adapter.MessagesAdapter;
import madrid.catalogo.bibliometro.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a launcher does (README: the start command): the manifest's
 * launcher intent opens its activity, with every address the app calls pointed at the stand-in
 * server; the dialogs that the start opens, the remote settings that it stores and the rows that
 * the book list shows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("Stand-in server: " + StandIn.start());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher intent rather than being named here, which
        // is why the unchecked cast warning is suppressed.
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Without draining the tasks first, the dialogs and preferences they create would not
        // exist yet when printed.
        Ui.tasks();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog: " + Ui.title(dialog));
        }
        System.out.println("Remote settings: version " + Prefs.getVersion(activity) + ", ad interval " + Prefs.getAdInterval(activity) + " s");

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MessagesAdapter adapter = (MessagesAdapter) list.getAdapter();
        System.out.println(activity.getTitle() + ": " + adapter.getItemCount() + " rows");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound by hand into a fresh holder, so every position is printed whether
            // or not it was laid out on screen; numbering starts at one.
            MessagesAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            System.out.println(String.format("%4d  %s | %s | %s", i + 1,
                    ((TextView) row.itemView.findViewById(R.id.primero)).getText(),
                    ((TextView) row.itemView.findViewById(R.id.segundo)).getText(),
                    ((TextView) row.itemView.findViewById(R.id.lugar)).getText()));
        }
    }
}
