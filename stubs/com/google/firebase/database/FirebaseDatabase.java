// Stand-in for the Firebase Realtime Database client: the database is the JSON file that the
// system property firebase.database names, read anew for each listener.
package com.google.firebase.database;

import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(null, null);
    }

    Object read() throws DatabaseError {
        String path = System.getProperty("firebase.database");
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
