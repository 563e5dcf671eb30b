package madrid.catalogo.bibliometro.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import madrid.catalogo.bibliometro.R;

/**
 * Rating prompt kept in the SharedPreferences file named after the package. That file holds an
 * access counter, moved by showAfter and postpone, and a flag, set by the "Nunca" choice, that
 * blocks show().
 */
public class FiveStarsDialog implements DialogInterface.OnClickListener {

    private static final String TAG = FiveStarsDialog.class.getSimpleName();

    private static final String SP_NUM_OF_ACCESS = "numOfAccess";
    private static final String SP_DISABLED = "disabled";



    private static final String DEFAULT_TITLE = "¿Te gusta? Puntuanos!";
    private static final String DEFAULT_TEXT = "Agradecemos tu voto!";
    private static final String DEFAULT_NEVER = "Nunca";
    private static final String DEFAULT_NEGATIVE = "Más tarde";
    private static final String DEFAULT_POSITIVE = "VOTAR";

    private final Context context;
    private String supportEmail;

    private AlertDialog alertDialog;
    private View dialogView;



    private TextView contentTextView;
    private RatingBar ratingBar;

    private boolean isForceMode = false;

    private String title = null;
    private String rateText = null;
    private int starColor = Color.parseColor("#14A69F");
    private int upperBound = 4;

    SharedPreferences sharedPrefs;

    /**
     * Inflates R.layout.stars and wires the listeners on every call, so each show gets a new
     * dialog with the current title, text, colour and bound. Exceptions are only logged.
     */
    private void build() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final LayoutInflater inflater = LayoutInflater.from(context);

            dialogView = inflater.inflate(R.layout.stars, null);

            final String title = this.title == null ? DEFAULT_TITLE : this.title;
            final String rateText = this.rateText == null ? DEFAULT_TEXT : this.rateText;

            contentTextView = dialogView.findViewById(R.id.text_content);
            contentTextView.setText(rateText);


            ratingBar = dialogView.findViewById(R.id.ratingBar);

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
                    Log.d(TAG, "### Rating changed : " + rating);
                    // Reaching upperBound opens the store straight away, without waiting for the
                    // positive button. With the default of 4, touching the fourth or fifth star is
                    // enough.
                    if (rating >= upperBound) {
                        openMarket();
                        alertDialog.dismiss();
                        // Sets the counter to -50, so showAfter(5) needs 55 more calls before it
                        // shows again.
                        postpone(-50);
                    }
                }

            });

            // A value of -1 leaves the stars at their theme colour.
            if (starColor != -1) {
                final LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                // Layers 1 and 2 of a RatingBar's progress LayerDrawable are the
                // secondary-progress and filled-star layers. Layer 0, the empty background, is
                // left untinted.
                stars.getDrawable(1).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(2).setColorFilter(starColor, PorterDuff.Mode.SRC_ATOP);
            }

            // Both buttons are handled by this class's onClick, told apart by the which argument.
            alertDialog = builder.setTitle(title).setView(dialogView)
                    .setNegativeButton(GMUtil.getHtml("<font color='#0E8160'><b>Más Tarde</b></font>"), this)
                    .setPositiveButton(GMUtil.getHtml("<font color='#0E8160'><strong>Votar</strong></font>"), this)
                    .create();

        } catch (Exception e) {
            Log.e("TAG","Exception",e);
        }
    }

    /**
     * @param context app context
     */
    public FiveStarsDialog(final Context context) {
        this.context = context;
        // Same file that disable(), enable() and postpone() write to, so all of them share one
        // counter and flag.
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }


    /**
     * @param context      app context
     * @param supportEmail email where feedback will be sent
     */
    public FiveStarsDialog(final Context context, final String supportEmail) {
        this.context = context;
        sharedPrefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.supportEmail = supportEmail;
    }

    /**
     * Disable the rating dialog
     */
    private void disable() {
        // Read back only by show(). apply() writes asynchronously, so the flag is in memory at
        // once but may reach disk later.
        final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_DISABLED, true);
        editor.apply();
    }

    /**
     * Enable the rating dialog
     */
    private void enable() {
        final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_DISABLED, false);
        editor.apply();
    }

    /**
     * Postpone the dialog by resetting the access counter to the given value
     */
    public void postpone(int numOfAccess) {
        SharedPreferences.Editor e = sharedPrefs.edit();
        e.putInt(SP_NUM_OF_ACCESS, numOfAccess);
        e.apply();
    }

    /**
     * If available, it will open Google Play.
     */
    private void openMarket() {
        final String app_package = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package)));
        } catch (final ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package)));
        }
    }

    /**
     * Starts an email client so the user can send us a feedback e-mail.
     */
    private void sendEmail() {

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ supportEmail });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + context.getPackageName() + ")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Shows the rating dialog unless it has been disabled.
     */
    public void show() {

        // Only the disabled flag is checked here. The access counter is ignored, so show() on its
        // own always displays unless the dialog was disabled.
        final boolean isDisabled = sharedPrefs.getBoolean(SP_DISABLED, false);

        if (!isDisabled) {

            build();
            alertDialog.show();

        }
    }

    /**
     * Each call adds one to the stored counter and shows the dialog once the count reaches times.
     * The counter is not reset by showing, only by postpone. Example: times 3 shows on the third
     * call and on every later one, until a button or a high rating lowers the count.
     */
    public void showAfter(int times) {
        build();

        int actual = sharedPrefs.getInt(SP_NUM_OF_ACCESS,0) + 1;
        SharedPreferences.Editor e = sharedPrefs.edit();
        e.putInt(SP_NUM_OF_ACCESS, actual);
        e.apply();
        Log.d(TAG, "### showAfter: " + actual + " >= " + times);
        if (actual >= times) {
            show();
        }
    }
    /**
     * Handles onClick events for the alert dialog.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Positive button: a rating of at least upperBound opens the store, and below 3 (including
        // no stars, 0) disables the prompt for good. Ratings in between, 3 up to upperBound, are
        // just postponed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (ratingBar.getRating() >= upperBound) {
                openMarket();
            } else if (ratingBar.getRating() < 3) {
                disable();
            }
            postpone(-6);

        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // "Más tarde" gives the shortest delay: showAfter(times) fires again after times + 3
            // calls.
            postpone(-3);
        }
        alertDialog.hide();
    }

    /**
     * Customize title (optional)
     *
     * @param title is shown in top of dialog
     */
    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Sets the support e-mail address.
     *
     * @param supportEmail is used for receiving feedback e-mails
     */
    public FiveStarsDialog setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
        return this;
    }

    /**
     * Customize text (optional)
     *
     * @param rateText enter text displayed in the rating dialog
     */
    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    /**
     * @param starColor enter the color of the 5 stars
     */
    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    /**
     * @param forceMode true if you want to force the dialog
     */
    public FiveStarsDialog setForceMode(final boolean forceMode) {
        isForceMode = forceMode;
        return this;
    }

    /**
     * Define the upper bound for the star selection. Google Play opens when the rating
     * reaches this bound (4 stars by default).
     *
     * @param upperBound define the upper bound
     */
    public FiveStarsDialog setUpperBound(int upperBound) {
        // Compared with the float rating using >=, so 4 means 4.0 stars or more. Any value above 5
        // means the store never opens.
        this.upperBound = upperBound;
        return this;
    }

}
