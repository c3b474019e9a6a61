/*
 * Handles the completion of a Remote Config fetch. On success it activates the config and then
 * stores every config key through storeConfig, which tells the game success. On failure it tells
 * the game false first, then calls fetchFlurryConfig when the Flurry key is non-empty. The
 * start-up test sees [false, true] on that fallback path and only [false] with an empty key.
 */
package stick;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

// Stores what Firebase Remote Config served; when the fetch fails and a Flurry key was given, asks Flurry Config
class StickmanGameInitConfigListener implements OnCompleteListener<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    final Activity activity;
    private final String flurryKey;

    StickmanGameInitConfigListener(FirebaseRemoteConfig remoteConfig, Activity activity, String flurryKey) {
        this.remoteConfig = remoteConfig;
        this.activity = activity;
        this.flurryKey = flurryKey;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // The store runs whatever the activation's outcome, because the callback does not
            // check activated. Because the listener is bound to the activity, the Tasks API drops
            // it when that activity stops.
            remoteConfig.activate().addOnCompleteListener(activity,
                    activated -> StickmanGameUtils.storeConfig(activity, remoteConfig::getString));
            return;
        }
        StickmanGameUtils.requestFinished(false);
        if (!TextUtils.isEmpty(flurryKey)) {
            fetchFlurryConfig();
        }
    }

    /**
     * Subclasses override this to choose which Flurry fetch is used as the fallback.
     */
    void fetchFlurryConfig() {
        StickmanGameApp.initFlurryConfig(activity);
    }
}
