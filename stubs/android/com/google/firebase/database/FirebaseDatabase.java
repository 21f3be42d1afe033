// Stand-in for the Firebase Realtime Database SDK: FirebaseDatabase, the entry point. The tree is
// read over HTTP from the address in the system property "firebase.database.url".
package com.google.firebase.database;

public final class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    /** The instance. */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the given path, e.g. "Conexiones". */
    public DatabaseReference getReference(String path) {
        // Unlike the real SDK, invalid path characters are not rejected here.
        return new DatabaseReference(path);
    }
}
