// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase (not
// served): a small database whose tree is the JSON file named by the system property
// photolab.database (see README.md). Contacts nothing.
package com.google.firebase.database;

/**
 * Unlike Firebase, a path with slashes is looked up as one literal top-level key rather than as
 * nested children.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
