// Stand-in for the Firebase Instance ID SDK: FirebaseInstanceId. The token is a random UUID made
// once per process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * A new token in each process. The real token persists across app restarts.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    /** The instance. */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This process's token. */
    public String getToken() {
        return token;
    }
}
