/*
 * Follows one Flurry Config fetch to its end. A new fetch is activated, and an unchanged one goes
 * straight to storing. Activation stores each config key's string, "" when absent, through
 * storeConfig, which tells the game success. A final error tells the game failure, and retries are
 * waited out. The listener unregisters at either end, so each fetch reports once.
 */
package stick;

import android.content.Context;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

// Activates and stores what Flurry Config served, then stops listening
class StickmanGameFlurryConfigListener implements FlurryConfigListener {
    private final FlurryConfig config;
    private final Context context;

    StickmanGameFlurryConfigListener(FlurryConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public void onFetchSuccess() {
        config.activateConfig();
    }

    @Override
    public void onFetchNoChange() {
        onActivateComplete(true);
    }

    @Override
    public void onFetchError(boolean isRetrying) {
        if (!isRetrying) {
            config.unregisterListener(this);
            StickmanGameUtils.requestFinished(false);
        }
    }

    @Override
    public void onActivateComplete(boolean isCache) {
        config.unregisterListener(this);
        StickmanGameUtils.storeConfig(context, key -> config.getString(key, ""));
    }
}
