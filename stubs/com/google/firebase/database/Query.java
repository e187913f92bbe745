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

/**
 * Stand-in for Firebase's Query. A listener gets the data at this path as the file holds it when the
 * listener is added, on the main thread after the caller has returned, in the order the listeners
 * were added, as Firebase's callbacks come later on the main thread.
 */
public class Query {

    final String path;

    Query(String path) {
        this.path = path;
    }

    public void addValueEventListener(ValueEventListener listener) {
        deliver(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    private void deliver(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(readDatabase()).child(path);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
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
