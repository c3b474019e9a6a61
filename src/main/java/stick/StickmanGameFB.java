/*
 * Returns the Firebase app of the given name. It builds the app from the options only when
 * getInstance throws IllegalStateException because no app of that name exists, so later calls with
 * other options get the existing app unchanged.
 */
package stick;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

class StickmanGameFB {
    // The named Firebase app, made from the given options the first time
    static FirebaseApp createApp(Context context, String appId, String apiKey, String databaseUrl, String storageBucket,
                                 String projectId, String name) {
        try {
            return FirebaseApp.getInstance(name);
        } catch (IllegalStateException e) {
            FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId(appId).setApiKey(apiKey)
                    .setDatabaseUrl(databaseUrl).setStorageBucket(storageBucket).setProjectId(projectId).build();
            return FirebaseApp.initializeApp(context, options, name);
        }
    }
}
