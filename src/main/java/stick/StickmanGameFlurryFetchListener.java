/*
 * Overrides nothing, so it handles a fetch exactly as StickmanGameFlurryConfigListener does.
 */
package stick;

import android.content.Context;

import com.flurry.android.FlurryConfig;

class StickmanGameFlurryFetchListener extends StickmanGameFlurryConfigListener {
    StickmanGameFlurryFetchListener(FlurryConfig config, Context context) {
        super(config, context);
    }
}
