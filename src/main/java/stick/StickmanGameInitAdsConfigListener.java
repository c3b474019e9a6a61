/*
 * Handles the Firebase fetch as its parent does. Only the Flurry fallback differs: it goes through
 * initFlurryConfigRemote instead of initFlurryConfig.
 */
package stick;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

// As its parent, falling back through StickmanGameApp's Flurry fetch
class StickmanGameInitAdsConfigListener extends StickmanGameInitConfigListener {
    StickmanGameInitAdsConfigListener(FirebaseRemoteConfig remoteConfig, Activity activity, String flurryKey) {
        super(remoteConfig, activity, flurryKey);
    }

    @Override
    void fetchFlurryConfig() {
        StickmanGameApp.initFlurryConfigRemote(activity);
    }
}
