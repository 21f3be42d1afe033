// Stand-in for the Firebase Cloud Messaging SDK: FirebaseMessaging. Subscribing only records the
// topic.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = ConcurrentHashMap.newKeySet();

    private FirebaseMessaging() {
    }

    /** The instance. */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes to a topic, e.g. "news". */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
