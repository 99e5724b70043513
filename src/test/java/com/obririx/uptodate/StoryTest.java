/*
 * Drives the all-news story feed end to end against the served news API: likes and bookmarks made
 * on a row must reach the server and come back when the feed is reopened, like counts are
 * shortened, a rebound row shows only its new item's state, and "read more" opens the story page.
 * The helpers read the server's copy through App.get, so a test can check the server independently
 * of what the screen shows. Each test first signs in with its own email, so the bookmarks and like
 * flags the server keeps for one email do not leak into another test.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class StoryTest extends AppTest {

    /**
     * The 13 rows are the served story feed: twelve stories, with the advertisement put in at
     * position 3. So rows 0, 1 and 2 are stories with ids 1, 2 and 7, row 3 is the advert, and
     * rows 4 to 8 have ids 8, 13, 14, 19 and 20.
     */
    static RecyclerView allNews() {
        return App.rows(App.feed(null).findViewById(R.id.recyWelcome), 13);
    }

    /** The server's row for the story in the all-news feed of the email. */
    static JSONObject onServer(String email, String id) throws Exception {
        // Reads the same feed the app shows, for the same email, and returns the first product
        // whose business_id matches.
        JSONArray products = new JSONObject(App.get("cate.php?STATUS=0&EMAIL=" + email)).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("business_id").equals(id)) {
                return products.getJSONObject(i);
            }
        }
        // A missing story fails the test with its id rather than returning null to the caller.
        throw new AssertionError("no story " + id);
    }

    /**
     * Turns any failure of App.get into an AssertionError, so the waitFor conditions below can
     * call it without a throws clause.
     */
    static boolean serverSays(String endpoint, String text) {
        try {
            return App.get(endpoint).contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void likeAndUnlikeReachTheServerAndComeBack() throws Exception {
        String email = "like@example.com";
        App.signedIn(email);
        // Row 1 is India story 2 (id "2"), which the server serves with 7 likes.
        View story = App.row(allNews(), 1);
        assertEquals("7", App.text(story, R.id.like_count));
        story.findViewById(R.id.like).performClick();
        assertEquals("8", App.text(story, R.id.like_count));
        // The new count is checked with waitFor rather than one read. The server adds one like per
        // liking email, so 7 becomes 8, and business_status turns to "1" for this email only.
        App.waitFor(() -> serverSays("cate.php?STATUS=0&EMAIL=" + email, "\"business_likes\":\"8\""));
        assertEquals("1", onServer(email, "2").getString("business_status"));

        // Reopening the feed rebinds the row from the server's reply, so the count of 8 and the
        // filled "like" tag prove that the like was stored there.
        View again = App.row(allNews(), 1);
        assertEquals("8", App.text(again, R.id.like_count));
        assertEquals("like", again.findViewById(R.id.like).getTag());
        again.findViewById(R.id.like).performClick();
        assertEquals("7", App.text(again, R.id.like_count));
        assertEquals("like_outline", again.findViewById(R.id.like).getTag());
        App.waitFor(() -> serverSays("cate.php?STATUS=0&EMAIL=" + email, "\"business_likes\":\"7\""));
        assertEquals("0", onServer(email, "2").getString("business_status"));
    }

    @Test
    public void likeCountsAreShortenedToThousandsAndMillions() {
        App.signedIn("counts@example.com");
        RecyclerView list = allNews();
        // The counts line up with the rows by position. Row 3 is skipped because it is the advert.
        // 1234 shows as "1.2 K", 15300 as "15.3 K" and 2500000 as "2.5 M", while values under a
        // thousand stay whole.
        String[] shown = {"0", "7", "999", "1.2 K", "15.3 K", "2.5 M"};
        int[] rows = {0, 1, 2, 4, 5, 6};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], App.text(App.row(list, rows[i]), R.id.like_count));
        }
        // Liking the story with 999 likes gives 1000, which is already shortened with one decimal
        // as "1.0 K".
        View nineNineNine = App.row(list, 2);
        nineNineNine.findViewById(R.id.like).performClick();
        assertEquals("1.0 K", App.text(nineNineNine, R.id.like_count));
    }

    @Test
    public void bookmarkByIconOrHeadlineAndListThemFromTheHomeGrid() throws Exception {
        String email = "mark@example.com";
        String bookmarks = "readall.php?TYPE=bookmarks&STATUS=0&EMAIL=" + email;
        App.signedIn(email);
        RecyclerView list = allNews();
        View first = App.row(list, 0);
        TextView headline = first.findViewById(R.id.txtHeadline);
        // Bookmarking story 1 by its icon fills the icon and recolours the headline. The server
        // then lists the story under the bookmarks feed with business_selected_id "1".
        first.findViewById(R.id.bookmark).performClick();
        assertEquals("bookmark", first.findViewById(R.id.bookmark).getTag());
        assertEquals(first.getResources().getColor(R.color.bookmarkText), headline.getCurrentTextColor());
        App.waitFor(() -> serverSays(bookmarks, "\"business_selected_id\":\"1\""));

        // A click on the headline toggles the same bookmark, so here it removes it both on screen
        // and on the server.
        headline.performClick();
        assertEquals("bookmark_outline", first.findViewById(R.id.bookmark).getTag());
        App.waitFor(() -> !serverSays(bookmarks, "\"business_selected_id\":\"1\""));

        View second = App.row(list, 1);
        ((TextView) second.findViewById(R.id.txtHeadline)).performClick();
        assertEquals("bookmark", second.findViewById(R.id.bookmark).getTag());
        App.waitFor(() -> serverSays(bookmarks, "\"business_selected_id\":\"2\""));

        // The home grid holds the six categories followed by the five named feeds, which makes 11
        // tiles with Bookmarks last at index 10.
        MainActivity home = (MainActivity) App.follow(App.open(LoginActivity.class));
        View tile = App.row(App.rows(home.findViewById(R.id.recyclerView), 11), 10);
        assertEquals("Bookmarks", App.text(tile, R.id.textView));
        tile.performClick();
        // Only story 2 is still bookmarked for this email. The bookmarks list shows it without a
        // bookmark icon.
        RecyclerView saved = App.rows(App.follow(home).findViewById(R.id.recyWelcome), 1);
        assertEquals(1, saved.getAdapter().getItemCount());
        View row = App.row(saved, 0);
        assertEquals("India story 2", App.text(row, R.id.txtHeadline));
        assertEquals(View.GONE, row.findViewById(R.id.bookmark).getVisibility());
    }

    @Test
    public void aRowBoundAgainShowsItsOwnStateAndAnUnbookmarkedHeadlineKeepsTheThemeColour() {
        App.signedIn("rebind@example.com");
        // The theme preference is set together with night mode. The expected unbookmarked headline
        // colour is then white, not the day colour.
        App.prefs().edit().putString("themeKey", "true").commit();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        try {
            RecyclerView list = allNews();
            View row = App.row(list, 7);
            TextView headline = row.findViewById(R.id.txtHeadline);
            // Bookmarking and then unbookmarking must put the theme colour back on the headline,
            // not leave the bookmark colour behind.
            row.findViewById(R.id.bookmark).performClick();
            row.findViewById(R.id.bookmark).performClick();
            assertEquals(Color.WHITE, headline.getCurrentTextColor());

            row.findViewById(R.id.like).performClick();
            row.findViewById(R.id.bookmark).performClick();
            // Row 7 (id 19) is liked and bookmarked, and its holder is then bound to position 8
            // (id 20), which has neither. The title, both icon tags and the colour must all come
            // from item 8, with nothing carried over from item 7.
            list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(7), 8);
            assertEquals(((RecycleViewAdapterWelcome2) list.getAdapter()).mValues.get(8).getTitle(), headline.getText().toString());
            assertEquals("like_outline", row.findViewById(R.id.like).getTag());
            assertEquals("bookmark_outline", row.findViewById(R.id.bookmark).getTag());
            assertEquals(Color.WHITE, headline.getCurrentTextColor());
        } finally {
            // Night mode is process-wide, so it is reset even when an assertion fails, or later
            // tests would start in night mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Test
    public void readMoreOpensTheStoryLink() {
        App.signedIn("read@example.com");
        SwipeMain swipe = App.feed(null);
        View story = App.row(App.rows(swipe.findViewById(R.id.recyWelcome), 1), 0);
        // Row 0 is story 1, whose link is the server's story/1 page. The click is expected to
        // start an activity with that link in the "url" extra.
        story.findViewById(R.id.read_more).performClick();
        Intent web = App.started(swipe);
        assertEquals(App.stub().base + "story/1", web.getStringExtra("url"));
        WebActivity page = (WebActivity) App.open(WebActivity.class, web);
        // The page's WebView is taken as the first child of the activity's content view, and it
        // must have loaded exactly that link.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(App.stub().base + "story/1", shadowOf(view).getLastLoadedUrl());
    }
}
