// Stand-in for the Firebase Realtime Database's reference (not served here): a path into the app's in-memory tree;
// single-value listeners hear the node on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(database, childPath);
    }

    /**
     * This returns nothing, unlike Firebase's setValue, which returns a Task.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        synchronized (database) {
            Map<String, Object> node = database.tree;
            for (int i = 0; i < path.length - 1; i++) {
                node = (Map<String, Object>) node.compute(path[i], (k, v) -> v instanceof Map ? v : new HashMap<>());
            }
            node.put(path[path.length - 1], value instanceof Map ? new HashMap<>((Map<String, Object>) value) : value);
        }
    }

    /**
     * onCancelled is never called here, unlike Firebase, which calls it when a read is refused.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot = new DataSnapshot(database.tree);
            synchronized (database) {
                for (String key : path) {
                    snapshot = snapshot.child(key);
                }
            }
            listener.onDataChange(snapshot);
        });
    }
}
