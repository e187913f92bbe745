package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseReference: a path in the local JSON tree. */
public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    /** A path may hold "/" to go down several levels at once. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    /** All data is local already, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }
}
