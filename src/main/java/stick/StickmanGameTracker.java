/*
 * Registers itself with the application when constructed, and forwards only the tracked activity's
 * resume and pause to StickmanGameApp.onResume and onPause. It unregisters when that same activity
 * is destroyed. The checks compare by identity, so other activities of the application are
 * ignored. The remaining callbacks do nothing.
 */
package stick;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

// Follows the started activity: its pause and resume reach StickmanGameApp
class StickmanGameTracker implements Application.ActivityLifecycleCallbacks {
    private final Activity activity;

    StickmanGameTracker(Activity activity) {
        this.activity = activity;
        // Constructing a tracker is enough to start tracking; nothing else has to be called.
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        if (resumed == activity) {
            StickmanGameApp.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (paused == activity) {
            StickmanGameApp.onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // Unregistering here keeps the application from holding the destroyed activity through
        // this callback.
        if (destroyed == activity) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }
}
