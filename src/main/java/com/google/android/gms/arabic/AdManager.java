/*
 * Two static entry points that each build a default AdRequest with an ad unit string from
 * resources and pass it, with a callback, to Pg.b or qs.b. Each callback casts the object it
 * receives back to that same type and calls it, so no state is kept between calls.
 */
package com.google.android.gms.arabic;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import crossletters.breakgames.com.R;

public class AdManager {
    // The interstitial between levels.
    public static void show(final Context context) {
        Pg.b(context, context.getString(R.string.Interstitia), new AdRequest.Builder().build(), new Rg() {
            @Override
            public void b(Object loadedAd) {
                // A plain Context that is not an Activity leaves the received object unused,
                // because e is called with an Activity.
                if (context instanceof Activity) {
                    ((Pg) loadedAd).e((Activity) context);
                }
            }
        });
    }

    // The callers grant the reward themselves; the ad is only loaded and shown here.
    public static void showRewardedAd(final Activity activity) {
        // The lambda handed to c ignores its argument.
        qs.b(activity, activity.getString(R.string.rewd), new AdRequest.Builder().build(), new rs() {
            @Override
            public void b(Object loadedAd) {
                ((qs) loadedAd).c(activity, reward -> { });
            }
        });
    }
}
