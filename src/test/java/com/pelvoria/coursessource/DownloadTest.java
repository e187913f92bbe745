/*
 * Checks the download page of one item against the example database. It covers which item and
 * description the page shows for a position and expiry, and the countdown that holds back the
 * download button. It also covers how the download and preview links open under the "Ads Status"
 * switches, and where related cards lead. Each case edits the database through database(), opens
 * the page with open(), and reads what was started with next().
 */
package com.pelvoria.coursessource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DownloadTest extends Screens {

    /**
     * Position "1" shows Java Basics and "2" shows Python Start, the first two titles of the
     * Programming list.
     */
    private static Download2 openItem(String position, String exp) {
        return open(Download2.class, "title", "Programming", "position", position, "exp", exp);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void downloadPageShowsTheItemWithOrWithoutExpiry() {
        Download2 page = openItem("1", "31 Dec 2026");
        assertEquals("Java Basics", text(page.findViewById(R.id.title)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.expire_date).getVisibility());
        assertEquals("Expire At : 31 Dec 2026", text(page.findViewById(R.id.expire_date)));
        String description = text(page.findViewById(R.id.desc));
        assertTrue(description.startsWith("Preview For This Specific Course") && description.endsWith("About Java Basics"));

        // With exp given as the text "null", the expiry line is gone and the description starts
        // with the download-guide line.
        page = openItem("2", "null");
        assertEquals(View.GONE, page.findViewById(R.id.expire_date).getVisibility());
        assertEquals("Facing Any Problem See The Download Guide First\n\tDescription\nAbout Python Start",
                text(page.findViewById(R.id.desc)));
    }

    @Test
    public void timerHidesTheDownloadButtonWhileItCountsDown() {
        Download2 page = openItem("2", "null");
        View button = page.findViewById(R.id.download_button);
        TextView timer = page.findViewById(R.id.timer);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals("Download Start in : 5 s", text(timer));
        // Six seconds passes the five-second countdown that the timer showed at first.
        idle(Duration.ofSeconds(6));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void downloadOpensTheLinkDirectlyOrAfterTheAdUnlessTheAdMustBeVisited() throws Exception {
        database("Ads Status/Download Pop Ad=of");
        // Before the item has arrived there is no link to open.
        start(Download2.class, "title", "Programming", "position", "1", "exp", "null").get()
                .findViewById(R.id.download_button).performClick();
        assertNull(next());
        openItem("1", "null").findViewById(R.id.download_button).performClick();
        assertEquals("https://example.com/get/1", next().getDataString());

        // With no edits, the page shows its pop ad first, and the same link still opens after it.
        database();
        openItem("1", "null").findViewById(R.id.download_button).performClick();
        assertEquals("https://example.com/get/1", next().getDataString());

        // With "Ad Clicked" on, the click waits until the ad has been visited: nothing starts and
        // a custom toast explains why.
        database("Ads Status/Ad Clicked=on");
        openItem("1", "null").findViewById(R.id.download_button).performClick();
        assertNull(next());
        // The toast has its own view, so its text is read from custom_toast_text inside it.
        assertEquals("\tAd Must be Visited \n \tTo Start Download ",
                text(ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)));
    }

    @Test
    public void previewOpensThePreviewLinkDirectlyOrAfterTheAd() throws Exception {
        database("Ads Status/Download Pop Preview Ad=of");
        // click() taps the first view whose text contains "Preview".
        click(openItem("1", "null"), "Preview");
        assertEquals("https://example.com/preview/1", next().getDataString());

        database();
        click(openItem("1", "null"), "Preview");
        assertEquals("https://example.com/preview/1", next().getDataString());
    }

    @Test
    public void relatedCardOpensItsDownloadPageInPlaceOrItsGame() throws Exception {
        relatedAll("Design");
        Download2 page = openItem("1", "null");
        row(page, 0).performClick();
        Intent related = next();
        assertEquals(Download2.class.getName(), related.getComponent().getClassName());
        assertEquals("Design", related.getStringExtra("title"));
        assertEquals("1", related.getStringExtra("position"));
        assertEquals("null", related.getStringExtra("exp"));
        // The page finishes, so the related page takes its place rather than stacking on it.
        assertTrue(page.isFinishing());

        relatedAll("Games");
        row(openItem("1", "null"), 0).performClick();
        Intent game = next();
        // A card from the Games node opens the game player with the game's link rather than a
        // download page.
        assertEquals(Game_Play.class.getName(), game.getComponent().getClassName());
        assertEquals("https://example.com/games/puzzle", game.getStringExtra("link"));
    }

    private static void relatedAll(String node) throws Exception {
        // All seven slots get the same node, so whichever slot the first card comes from, its node
        // is known.
        String[] edits = new String[7];
        for (int i = 0; i < 7; i++) {
            edits[i] = "Related Stuff/" + (i + 1) + "=" + node;
        }
        database(edits);
    }
}
