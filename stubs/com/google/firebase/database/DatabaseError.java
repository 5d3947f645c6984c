// Stand-in for the Firebase Realtime Database client: why no data could be read.
package com.google.firebase.database;

public class DatabaseError extends Exception {

    DatabaseError(String message) {
        super(message);
    }
}
