package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's entry point (firebase-database is not served by Maven
 * Central). The database is the JSON tree in the file that the system property "firebase.database"
 * names, read each time a listener is added; a missing property or file is an empty database.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
