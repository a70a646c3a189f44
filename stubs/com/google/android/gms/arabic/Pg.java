// Stand-in for AdMob's interstitial ad, under the name the game uses (the Google Mobile Ads SDK is not
// served by any registry here). A load reports a loaded ad on the main looper; showing it reports its
// dismissal there.
package com.google.android.gms.arabic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class Pg {
    static final Handler main = new Handler(Looper.getMainLooper());
    private od callback;

    public static void b(Context context, String unitId, AdRequest request, final Rg loadCallback) {
        main.post(() -> loadCallback.b(new Pg()));
    }

    public void c(od callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        main.post(() -> {
            if (callback != null) callback.b();
        });
    }
}
