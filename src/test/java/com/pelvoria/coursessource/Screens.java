package com.pelvoria.coursessource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared setup: the example database, with edits, and screens opened with their intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    @Before
    public void exampleDatabase() throws Exception {
        database();
    }

    /** Points the database at a copy of stubs/database.json with each "path/key=value" edit made. */
    static void database(String... edits) throws Exception {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(new File("stubs/database.json").toPath()),
                StandardCharsets.UTF_8));
        for (String edit : edits) {
            String[] keys = edit.substring(0, edit.indexOf('=')).split("/");
            JSONObject node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                node = node.getJSONObject(keys[i]);
            }
            node.put(keys[keys.length - 1], edit.substring(edit.indexOf('=') + 1));
        }
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database", file.getPath());
    }

    /** Opens a screen with its extras given as name, value pairs, and lets its data arrive. */
    static <T extends Activity> T open(Class<T> type, String... extras) {
        T activity = start(type, extras).visible().get();
        idle(Duration.ZERO);
        return activity;
    }

    /** Opens a screen as open does, up to its resume, before any of its data has arrived. */
    static <T extends Activity> ActivityController<T> start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The next activity that the app started, from a screen or from the application context. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void offline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static View row(Activity activity, int position) {
        return ((ViewGroup) activity.findViewById(R.id.recycleView)).getChildAt(position);
    }

    /** The text of the view with this id in each row of the screen's list. */
    static List<String> rows(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = activity.findViewById(R.id.recycleView);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The visibility of the banner card in each row of the screen's list. */
    static List<Integer> banners(Activity activity) {
        List<Integer> visibility = new ArrayList<>();
        for (int i = 0; row(activity, i) != null; i++) {
            visibility.add(row(activity, i).findViewById(R.id.basic_categorie_ad_card).getVisibility());
        }
        return visibility;
    }

    /** Clicks the view of the screen that shows this text. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
