// Stand-in for AdMob's rewarded ad, under the name the game uses (the Google Mobile Ads SDK is not
// served by any registry here). A load reports a loaded ad on the main looper; showing it reports the
// reward there.
package com.google.android.gms.arabic;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class qs {
    public interface RewardListener {
        void onUserEarnedReward(ps reward);
    }

    public static void b(Context context, String unitId, AdRequest request, final rs loadCallback) {
        Pg.main.post(() -> loadCallback.b(new qs()));
    }

    public void c(Activity activity, final RewardListener listener) {
        Pg.main.post(() -> listener.onUserEarnedReward(new ps()));
    }
}
