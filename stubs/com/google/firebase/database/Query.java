package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's Query. A listener gets the data at this path as the file holds it when the
 * listener is added, on the main thread after the caller has returned, as Firebase's callbacks come
 * later on the main thread. A path on which addValueEventListener has been called is kept on the
 * device (the app removes no listener), so a later listener or single read there is answered from
 * that copy as now; any other path is answered one main-loop turn later, as from the server. Within
 * each kind the answers keep the order in which the listeners were added.
 */
public class Query {

    /** The kept paths, each under its database file, as each database has its own copy. */
    private static final Set<String> KEPT = new HashSet<>();

    final String path;

    Query(String path) {
        this.path = path;
    }

    public void addValueEventListener(ValueEventListener listener) {
        deliver(listener);
        KEPT.add(keptPath());
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(readDatabase()).child(path);
        final Handler main = new Handler(Looper.getMainLooper());
        if (KEPT.contains(keptPath())) {
            main.post(() -> listener.onDataChange(snapshot));
        } else {
            main.post(() -> main.post(() -> listener.onDataChange(snapshot)));
        }
    }

    /** "a" and "/a" are the same path. */
    private String keptPath() {
        return System.getProperty("firebase.database") + ":" + path.replaceFirst("^/+", "");
    }

    private static JSONObject readDatabase() {
        String name = System.getProperty("firebase.database");
        if (name == null || !new File(name).isFile()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(name + " is not a JSON object", e);
        }
    }
}
