// Stand-in for the Firebase Realtime Database client: a path in the JSON tree of FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class DatabaseReference {

    private final DatabaseReference parent;
    private final String key;

    DatabaseReference(DatabaseReference parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(this, pathString);
    }

    private DataSnapshot snapshot(Object root) {
        return parent == null ? new DataSnapshot(null, root) : parent.snapshot(root).child(key);
    }

    /** Hands the listener the snapshot at this path, or the reason none can be read, on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                snapshot = snapshot(FirebaseDatabase.getInstance().read());
            } catch (DatabaseError error) {
                listener.onCancelled(error);
                return;
            }
            listener.onDataChange(snapshot);
        });
        return listener;
    }
}
