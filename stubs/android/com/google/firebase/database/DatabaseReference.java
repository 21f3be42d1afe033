// Stand-in for the Firebase Realtime Database SDK: DatabaseReference, a path in the tree. A
// one-time read GETs <firebase.database.url><path>.json on a background thread and reports the
// result on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONTokener;

public class DatabaseReference {

    static final String URL_PROPERTY = "firebase.database.url";

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** The reference to a child path, e.g. "url" under "Conexiones" is "Conexiones/url". */
    public DatabaseReference child(String child) {
        // Joined as given, without the real SDK's path validation.
        return new DatabaseReference(path + "/" + child);
    }

    /** Reads the value at this path once and calls the listener back on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Thread reader = new Thread(() -> {
            Runnable callback;
            try {
                final DataSnapshot snapshot = new DataSnapshot(read());
                callback = () -> listener.onDataChange(snapshot);
            } catch (IOException | JSONException | RuntimeException e) {
                final DatabaseError error = new DatabaseError(String.valueOf(e.getMessage()));
                callback = () -> listener.onCancelled(error);
            }
            new Handler(Looper.getMainLooper()).post(callback);
        }, "firebase-database-read");
        reader.setDaemon(true);
        reader.start();
    }

    /** GETs this path as JSON and returns the parsed top value (object, array or primitive). */
    private Object read() throws IOException, JSONException {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            throw new IOException("System property " + URL_PROPERTY + " is not set");
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path + ".json").openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + connection.getURL());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            return new JSONTokener(body).nextValue();
        } finally {
            connection.disconnect();
        }
    }
}
