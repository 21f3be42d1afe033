// Stand-in helper shared by the Google Mobile Ads, StartApp and Unity Ads stand-ins (not part of
// any SDK): draws the plain "Publicidad" placeholder used instead of real ads.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

public final class AdPlaceholders {

    public static final String TEXT = "Publicidad";

    private AdPlaceholders() {
    }

    /** Makes the view a placeholder ad: "Publicidad" in white on dark grey, at least the given size. */
    public static void style(TextView view, int widthDp, int heightDp) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setText(TEXT);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(Math.round(widthDp * density));
        view.setMinHeight(Math.round(heightDp * density));
    }

    /**
     * Shows a placeholder interstitial: a dialog saying "Publicidad", closed by a tap. Call on the
     * main thread. Shows nothing (and returns false) unless the context is a live Activity.
     */
    public static boolean showInterstitial(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView text = new TextView(activity);
        style(text, 300, 250);
        text.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(text);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return true;
    }
}
