/*
 * Walks the app's chain of screens in a fixed order. Each pass drains the main looper and prints
 * the visible texts of the current activity. It then moves the clock on two seconds so that timed
 * starts can fire, and builds the activity that was started from that activity's own intent. The
 * walk stops once nothing with a component was started.
 */
package com.pelvoria.coursessource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric, doing the host's part: it launches MainActivity, lets the
 * splash run, starts each activity that a screen starts, and prints each screen's class and text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (activity != null) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.findViewById(android.R.id.content));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // No intent, or one with no component, such as a link to view, ends the walk.
            // asSubclass throws if the named class is not an activity.
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with its whole subtree, so only what a user could
        // see gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
