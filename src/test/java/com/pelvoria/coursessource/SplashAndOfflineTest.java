/*
 * Checks the splash and offline screens. The splash starts the main menu after two seconds, or the
 * offline screen when no network is active. Each content screen opened offline starts the offline
 * screen and finishes.
 */
package com.pelvoria.coursessource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class SplashAndOfflineTest extends Screens {

    @Test
    public void splashOpensTheMainMenuAfterTwoSecondsOrTheOfflineScreen() {
        MainActivity splash = open(MainActivity.class);
        // At 1900 ms nothing has started; another 100 ms reaches the two-second mark.
        idle(Duration.ofMillis(1900));
        assertNull(next());
        idle(Duration.ofMillis(100));
        assertEquals(Basic_Categorie.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clears the active network, which the screens read as being offline.
        offline();
        splash = open(MainActivity.class);
        idle(Duration.ofSeconds(2));
        assertEquals(Internet_Not_Available.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineScreenShowsAnAnimation() {
        LottieAnimationView animation = open(Internet_Not_Available.class).findViewById(R.id.animation_view);
        assertNotNull(animation.getDrawable());
    }

    @Test
    public void everyContentScreenSendsTheUserToTheOfflineScreen() {
        offline();
        for (Class<? extends Activity> screen : Arrays.asList(Basic_Categorie.class, Categorie_Detail.class,
                Item_Detail.class, Download2.class, Game_Play.class)) {
            // One set of extras covers what each of these screens reads.
            Activity activity = open(screen, "title", "Programming", "pagetitle", "Programming",
                    "position", "1", "exp", "null", "link", "https://example.com/games/puzzle");
            // The message names the screen, so a failure shows which one stayed.
            assertEquals(screen.getName(), Internet_Not_Available.class.getName(), next().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
