/*
 * Checks the two list screens below the main menu and the game page against the example database.
 * The category screen lists its node's children and opens the tapped one as an item list. The item
 * list shows titles and expiries, opens a download or game page, and filters by search. Banner
 * cards follow the "Ads Status" switches. Screens opens each screen with its extras and lets the
 * database reply before the checks run.
 */
package com.pelvoria.coursessource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListsTest extends Screens {

    @Test
    public void categoryScreenListsItsNodeAndOpensTheTappedList() {
        Categorie_Detail category = open(Categorie_Detail.class, "title", "Free Courses", "pagetitle", "Free Courses");
        assertEquals("Free Courses", ((TextView) category.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("Programming", "Design", "Games", "Business"),
                rows(category, R.id.basic_categorie_title));
        // Category rows take the tap on their inner cardView, while item rows below take it on the
        // row view itself.
        row(category, 0).findViewById(R.id.cardView).performClick();
        Intent list = next();
        assertEquals(Item_Detail.class.getName(), list.getComponent().getClassName());
        assertEquals("Programming", list.getStringExtra("title"));
        // Both extras carry the tapped row's name, just as this screen was itself opened with
        // "Free Courses" twice.
        assertEquals("Programming", list.getStringExtra("pagetitle"));
    }

    @Test
    public void everyFourthCategoryAndItemRowCarriesABannerUnlessAdsAreOff() throws Exception {
        // The main menu's listeners keep "Ad Units" and "Ads Status" on the device, so the item list
        // has them before its own node arrives.
        open(Basic_Categorie.class);
        Categorie_Detail category = open(Categorie_Detail.class, "title", "Free Courses", "pagetitle", "Free Courses");
        // Of the four rows, only the fourth, index 3, shows its banner card.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), banners(category));
        Item_Detail items = open(Item_Detail.class, "title", "Programming", "pagetitle", "Programming");
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), banners(items));

        database("Ads Status/Category Ban Ad=of", "Ads Status/Detail Ban Ad=of");
        // The menu is opened again so that its listeners store the edited switches before the
        // lists read them.
        open(Basic_Categorie.class);
        category = open(Categorie_Detail.class, "title", "Free Courses", "pagetitle", "Free Courses");
        assertEquals(Collections.nCopies(4, View.GONE), banners(category));
        items = open(Item_Detail.class, "title", "Programming", "pagetitle", "Programming");
        assertEquals(Collections.nCopies(4, View.GONE), banners(items));
    }

    @Test
    public void itemListShowsExpiriesAndOpensTheDownloadOrGamePage() {
        Item_Detail items = open(Item_Detail.class, "title", "Programming", "pagetitle", "Programming");
        // The loading animation is gone once the rows have arrived.
        assertEquals(View.GONE, items.findViewById(R.id.animation_view).getVisibility());
        assertEquals(Arrays.asList("Java Basics", "Python Start", "Web Pages", "SQL Queries"),
                rows(items, R.id.item_detail_title));
        // Rows without an expiry show an empty line rather than the "Expire At" prefix.
        assertEquals(Arrays.asList("Expire At : 31 Dec 2026", "", "", "Expire At : 15 Jan 2027"),
                rows(items, R.id.item_detail_expire));
        row(items, 0).performClick();
        Intent download = next();
        assertEquals(Download2.class.getName(), download.getComponent().getClassName());
        assertEquals("Programming", download.getStringExtra("title"));
        assertEquals("1", download.getStringExtra("position"));
        // exp carries the bare date, without the prefix shown in the row.
        assertEquals("31 Dec 2026", download.getStringExtra("exp"));

        row(open(Item_Detail.class, "title", "Games", "pagetitle", "Games"), 0).performClick();
        Intent game = next();
        assertEquals(Game_Play.class.getName(), game.getComponent().getClassName());
        assertEquals("https://example.com/games/puzzle", game.getStringExtra("link"));
    }

    @Test
    public void searchMatchesTitlesWhateverTheCaseAndSaysWhenNothingMatches() throws InterruptedException {
        // Typing before the list has arrived filters nothing.
        ((SearchView) start(Item_Detail.class, "title", "Programming", "pagetitle", "Programming").get()
                .findViewById(R.id.searchView)).setQuery("py", false);
        Item_Detail items = open(Item_Detail.class, "title", "Programming", "pagetitle", "Programming");
        search(items, "PYTHON", Collections.singletonList("Python Start"));
        row(items, 0).performClick();
        // The position belongs to the item, not to its place in the filtered list: the only row
        // shown still gives "2".
        assertEquals("2", next().getStringExtra("position"));

        // No match leaves one placeholder row, whose tap only shows a toast and starts nothing.
        search(items, "cobol", Collections.singletonList("No Result Found\nTry Another Word"));
        row(items, 0).performClick();
        assertEquals("No Result Found\nTry Another Word", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Each of the four titles contains an s in either case, so the full list comes back.
        search(items, "s", Arrays.asList("Java Basics", "Python Start", "Web Pages", "SQL Queries"));
    }

    /** Types the query and waits for the filter, which works off the main thread, to show these rows. */
    private static void search(Item_Detail items, String query, List<String> expected) throws InterruptedException {
        ((SearchView) items.findViewById(R.id.searchView)).setQuery(query, false);
        // Up to 200 rounds of a 10 ms sleep, about two seconds in all, give the filter thread time
        // to finish. Idling then runs what that thread posted to the main looper. The final assert
        // reports a mismatch if the rows never settle.
        for (int wait = 0; wait < 200 && !expected.equals(rows(items, R.id.item_detail_title)); wait++) {
            Thread.sleep(10);
            idle(Duration.ZERO);
        }
        assertEquals(expected, rows(items, R.id.item_detail_title));
    }

    @Test
    public void gamePageLoadsItsLinkInTheWebView() {
        Game_Play game = open(Game_Play.class, "link", "https://example.com/games/puzzle");
        WebView web = game.findViewById(R.id.web);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://example.com/games/puzzle", shadowOf(web).getLastLoadedUrl());
    }
}
