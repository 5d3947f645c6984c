// Stand-in for the Firebase Realtime Database client: the database is the JSON file that the
// system property firebase.database names, one instance a file. The file is read anew each time a
// listener is added; then each listener still added is handed the value at its path when that has
// changed since it was last handed one, or the reason none can be read if it has had none yet.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final String path;
    private final List<Listening> listening = new ArrayList<>();

    private FirebaseDatabase(String path) {
        this.path = path;
    }

    public static synchronized FirebaseDatabase getInstance() {
        String path = System.getProperty("firebase.database");
        FirebaseDatabase database = INSTANCES.get(path);
        if (database == null)
            INSTANCES.put(path, database = new FirebaseDatabase(path));
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, null, null);
    }

    private static class Listening {
        final DatabaseReference reference;
        final ValueEventListener listener;
        String handed;

        Listening(DatabaseReference reference, ValueEventListener listener) {
            this.reference = reference;
            this.listener = listener;
        }
    }

    void add(DatabaseReference reference, ValueEventListener listener) {
        listening.add(new Listening(reference, listener));
        new Handler(Looper.getMainLooper()).post(this::sync);
    }

    void remove(DatabaseReference reference, ValueEventListener listener) {
        listening.removeIf(l -> l.listener == listener && l.reference.path().equals(reference.path()));
    }

    private void sync() {
        Object root;
        try {
            root = read();
        } catch (DatabaseError error) {
            for (Listening l : new ArrayList<>(listening))
                if (l.handed == null && listening.remove(l))
                    l.listener.onCancelled(error);
            return;
        }
        for (Listening l : new ArrayList<>(listening)) {
            DataSnapshot snapshot = l.reference.snapshot(root);
            String value = String.valueOf(snapshot.getValue(Object.class));
            if (listening.contains(l) && !value.equals(l.handed)) {
                l.handed = value;
                l.listener.onDataChange(snapshot);
            }
        }
    }

    private Object read() throws DatabaseError {
        if (path == null)
            throw new DatabaseError("No database: the system property firebase.database names none");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            throw new DatabaseError("Cannot read the database " + path + ": " + e);
        }
    }
}
