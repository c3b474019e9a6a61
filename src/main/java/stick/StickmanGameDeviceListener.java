/*
 * Handles one read of the device's node. Only when no record exists does it write the device map
 * and pass the version code to registerDatabaseListener, which does the day's count. The device is
 * marked registered in both cases. A device already in the database is therefore not counted
 * again, which the registration test checks by the day's count staying at 42.
 */
package stick;

import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

// Writes the device's record when the database has none yet and counts it for the day, then marks it registered
class StickmanGameDeviceListener implements ValueEventListener {
    private final Context context;
    private final String androidId;
    private final DatabaseReference reference;
    private final String uniqueKey;
    private final FirebaseApp app;

    StickmanGameDeviceListener(Context context, String androidId, DatabaseReference reference, String uniqueKey, FirebaseApp app) {
        this.context = context;
        this.androidId = androidId;
        this.reference = reference;
        this.uniqueKey = uniqueKey;
        this.app = app;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // An existing record skips both the write and the daily count.
        if (!snapshot.exists()) {
            int versionCode = StickmanGameApp.getVersionCode(context, context.getPackageName());
            Map<String, Object> device = new HashMap<>();
            device.put("android_id", androidId);
            // Brand and model are joined, with the spaces removed from the model, in the same form
            // the HTTP provider's query carries.
            device.put("device", Build.BRAND + Build.MODEL.replace(" ", ""));
            device.put("package", context.getPackageName());
            device.put("version_code", versionCode);
            device.put("sdk", Build.VERSION.SDK_INT);
            device.put("app_version", StickmanGameApp.appVersion);
            device.put("referrer", StickmanGameApp.getReferrer());
            reference.setValue(device);
            StickmanGameApp.registerDatabaseListener(context, String.valueOf(versionCode), app);
        }
        // Marking also happens when the record already existed, so a cleared local flag is
        // restored without a second count.
        StickmanGameUtils.markRegistered(context);
        StickmanGameUtils.log("registered " + uniqueKey);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        StickmanGameUtils.log(error.getMessage());
    }
}
