package madrid.catalogo.bibliometro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** What the tests read off the screen: dialogs by their title. */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the AsyncTasks started so far, which run one after another, then for their ends. */
    public static void tasks() throws Exception {
        java.util.concurrent.FutureTask<Void> last = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(last);
        last.get(10, java.util.concurrent.TimeUnit.SECONDS);
        idle();
    }

    /** Taps a dialog's button; the dialog hands the tap on through the main looper. */
    public static void click(android.app.Dialog dialog, int which) {
        android.widget.Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /** The next intent the activity started, the one inside a chooser. */
    public static android.content.Intent started(android.app.Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return android.content.Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(android.content.Intent.EXTRA_INTENT) : intent;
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
            if (dialog.isShowing() && title.equals(String.valueOf(title(dialog)))) {
                return dialog;
            }
        }
        return null;
    }
}
