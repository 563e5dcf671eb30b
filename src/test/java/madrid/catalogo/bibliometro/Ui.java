/*
 * Helpers that let Robolectric tests settle the main looper, wait for AsyncTasks, and find or tap
 * dialogs and started intents.
 */
package madrid.catalogo.bibliometro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** What the tests read off the screen: dialogs by their title. */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTasks started so far, which run one after another, then for their ends. */
    public static void tasks() throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so an empty task queued
        // now ends only after every earlier task. The 10-second limit fails a stuck test with a
        // timeout instead of hanging it.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(10, TimeUnit.SECONDS);
        // Background work is done by now, but results are posted to the main looper, and idle()
        // delivers them.
        idle();
    }

    /** Taps a dialog's button; the dialog hands the tap on through the main looper. */
    public static void click(Dialog dialog, int which) {
        // Dialogs may be AndroidX or platform AlertDialogs, whose getButton methods come from
        // unrelated classes.
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** The next intent the activity started, the one inside a chooser. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the real intent in EXTRA_INTENT, so tests get the inner action, package
        // and extras. Throws if nothing was started.
        return Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    public static CharSequence title(Dialog dialog) {
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (title == null) {
            title = dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
        }
        return title == null ? null : title.getText();
    }

    /** The showing dialog with that title, or null. */
    public static Dialog dialog(String title) {
        idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into the text null, so an untitled dialog does
            // not throw here.
            if (dialog.isShowing() && title.equals(String.valueOf(title(dialog)))) {
                return dialog;
            }
        }
        return null;
    }
}
