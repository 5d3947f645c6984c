// Stand-in for the Firebase Realtime Database client: a path in the JSON tree of FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final DatabaseReference parent;
    private final String key;

    DatabaseReference(FirebaseDatabase database, DatabaseReference parent, String key) {
        this.database = database;
        this.parent = parent;
        this.key = key;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, this, pathString);
    }

    String path() {
        return parent == null ? "" : parent.path() + "/" + key;
    }

    DataSnapshot snapshot(Object root) {
        return parent == null ? new DataSnapshot(null, root) : parent.snapshot(root).child(key);
    }

    /** Hands the listener the snapshot at this path, on the main thread, and again when it changes. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.add(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.remove(this, listener);
    }
}
