package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database: its records come from the "database" object of the
 * server file (see FirebaseApp).
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        // the records are local already: nothing to persist
    }

    /** A reference to the record at path, such as "s/a". */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
