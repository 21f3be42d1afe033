// Stand-in for the Firebase Instance ID SDK: FirebaseInstanceId. The token is a random UUID made
// once per process (method names as the app calls them).
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    /** The instance. */
    public static FirebaseInstanceId b() {
        return INSTANCE;
    }

    /** This process's token. */
    public String c() {
        return token;
    }
}
