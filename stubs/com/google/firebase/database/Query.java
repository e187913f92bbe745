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
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Firebase's Query. A listener gets the data at this path as the file holds it when the
 * listener is added, on the main thread after the caller has returned, as Firebase's callbacks come
 * later on the main thread; a value listener removed before then gets nothing. A path with a value
 * listener that has not been removed is kept on the device, so a later listener or single read there
 * is answered from that copy as now; any other path is answered one main-loop turn later, as from
 * the server. Within each kind the answers keep the order in which the listeners were added.
 */
public class Query {

    /**
     * The value listeners not removed, each with its path under its database file, as each database
     * has its own copy.
     */
    private static final Set<List<Object>> LISTENING = new HashSet<>();

    final String path;

    Query(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        deliver(listener, true);
        LISTENING.add(Arrays.asList(keptPath(), listener));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        LISTENING.remove(Arrays.asList(keptPath(), listener));
    }

    private void deliver(final ValueEventListener listener, final boolean live) {
        final DataSnapshot snapshot = new DataSnapshot(readDatabase()).child(path);
        final Handler main = new Handler(Looper.getMainLooper());
        final List<Object> listening = Arrays.asList(keptPath(), listener);
        final Runnable answer = () -> {
            if (!live || LISTENING.contains(listening)) {
                listener.onDataChange(snapshot);
            }
        };
        if (LISTENING.stream().anyMatch(kept -> kept.get(0).equals(listening.get(0)))) {
            main.post(answer);
        } else {
            main.post(() -> main.post(answer));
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
