/*
 * Checks the main menu against the example database: its three cards, what a tap on each kind of
 * card does, and the group buttons that every list screen shares. It also checks the banner card
 * that every third menu row carries unless "Main Menu Ban Ad" is "of".
 */
package com.pelvoria.coursessource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainMenuTest extends Screens {

    @Test
    public void mainMenuListsItsCardsAndHidesTheLoadingText() {
        Basic_Categorie menu = open(Basic_Categorie.class);
        assertEquals(Arrays.asList("New courses every week", "Free Courses", "Our Website"),
                rows(menu, R.id.basic_categorie_title));
        assertEquals(View.GONE, menu.findViewById(R.id.animation_view).getVisibility());
    }

    @Test
    public void cardTapsOpenALinkOrACategoryOrOnlyToastAnAnnouncement() {
        Basic_Categorie menu = open(Basic_Categorie.class);
        // The third card holds a web address and opens it with ACTION_VIEW.
        row(menu, 2).findViewById(R.id.cardView).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/", link.getDataString());

        row(menu, 1).findViewById(R.id.cardView).performClick();
        Intent category = next();
        assertEquals(Categorie_Detail.class.getName(), category.getComponent().getClassName());
        assertEquals("Free Courses", category.getStringExtra("title"));
        assertEquals("Free Courses", category.getStringExtra("pagetitle"));

        // The first card is an announcement: it only shows a toast and starts nothing.
        row(menu, 0).findViewById(R.id.cardView).performClick();
        assertEquals("Just An Announcement \uD83D\uDE42", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void groupButtonsOpenTheirLinksOnEveryListScreen() {
        for (Class<? extends Activity> screen : Arrays.asList(Basic_Categorie.class,
                Categorie_Detail.class, Item_Detail.class)) {
            // Before "Groups Links" arrives a button opens nothing.
            click(start(screen, "title", "Programming", "pagetitle", "Programming").get(), "Join");
            assertNull(next());
            Activity activity = open(screen, "title", "Programming", "pagetitle", "Programming");
            // Each pair is a button label and the path that its link ends in.
            for (String[] button : new String[][] {{"Join", "w"}, {"Watch", "y"}, {"Follow", "p"}, {"Rate", "rate"}}) {
                click(activity, button[0]);
                assertEquals("https://example.com/" + button[1], next().getDataString());
            }
            click(activity, "Share");
            // Share is wrapped in a chooser, so the shared text sits in the intent carried as
            // EXTRA_INTENT.
            Intent chooser = next();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("https://example.com/share", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void everyThirdMenuCardCarriesABannerUnlessAdsAreOff() throws Exception {
        Basic_Categorie menu = open(Basic_Categorie.class);
        // With three cards, only the third, index 2, shows its banner.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), banners(menu));

        database("Ads Status/Main Menu Ban Ad=of");
        // Opening the menu again reads the edited database, so its third banner is hidden too.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), banners(open(Basic_Categorie.class)));
    }
}
