/*
 * Increments one version code's count under the day's node. The listener is given the day's
 * reference, reads the snapshot once and writes the stored number plus one under versionCodeId.
 */
package stick;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

// Counts one more device of this version code in the day's node
class StickmanGameDailyListener implements ValueEventListener {
    private final String dateKey;
    private final DatabaseReference reference;
    private final String versionCodeId;

    StickmanGameDailyListener(Context context, String dateKey, DatabaseReference reference, String versionCodeId) {
        this.dateKey = dateKey;
        this.reference = reference;
        this.versionCodeId = versionCodeId;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Object count = snapshot.child(versionCodeId).getValue();
        // A stored 41 becomes 42. A missing or non-numeric value starts the count at 1.
        reference.child(versionCodeId).setValue(count instanceof Number ? ((Number) count).longValue() + 1 : 1L);
        StickmanGameUtils.log("counted " + versionCodeId + " on " + dateKey);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        StickmanGameUtils.log(error.getMessage());
    }
}
