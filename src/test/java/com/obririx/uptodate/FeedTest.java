/*
 * Robolectric tests that drive the real screens against the test server. They check the full feed,
 * its offline copy in Database and the like that is refused without a network; the first headline
 * each feed type shows; and that a failed or stalled load still stops the spinner and shows an
 * error toast. firstHeadline waits until rows appear or reLInternet is hidden, then reads either
 * the first headline or the not-found text.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FeedTest extends AppTest {

    /** The first headline of the feed of that type, or the not-found text when it is empty. */
    static String firstHeadline(String type) {
        SwipeMain swipe = App.feed(type);
        RecyclerView list = swipe.findViewById(R.id.recyWelcome);
        View online = swipe.findViewById(R.id.reLInternet);
        // An empty feed never adds rows, so the hidden reLInternet view is the other way this wait
        // can end.
        App.waitFor(() -> list.getChildCount() > 0 || online.getVisibility() == View.GONE);
        return online.getVisibility() == View.GONE ? App.text(swipe.findViewById(R.id.relSearch), R.id.txtNotFound) : App.text(App.row(list, 0), R.id.txtHeadline);
    }

    @Test
    public void allNewsIsShownAndKeptForOffline() {
        App.signedIn("feed@example.com");
        // Waits for all 13 rows, which the server's full feed holds.
        RecyclerView list = App.rows(App.feed(null).findViewById(R.id.recyWelcome), 13);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("India story 1", App.text(App.row(list, 0), R.id.txtHeadline));
        // The same 13 entries must already be stored locally for the offline run below.
        assertEquals(13, new Database(RuntimeEnvironment.getApplication()).newsCount());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second feed must come from Database, as the next assertions
        // check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView offline = App.feed(null).findViewById(R.id.recyWelcome);
        assertEquals(13, offline.getAdapter().getItemCount());
        // The offline copy keeps the server's order: row 4 is the second business story.
        assertEquals("Business story 2", App.text(App.row(offline, 4), R.id.txtHeadline));
        App.row(offline, 4).findViewById(R.id.like).performClick();
        assertEquals("Please Check Your Internet Connection!", ShadowToast.getTextOfLatestToast());
        // The tag stays like_outline, so the refused like changed nothing locally.
        assertEquals("like_outline", App.row(offline, 4).findViewById(R.id.like).getTag());
    }

    @Test
    public void createMethodRoutesEveryType() {
        App.signedIn("routes@example.com");
        // Each call opens a new news screen for one type; ALL NEWS and Trending start with the
        // same story, while an empty BOOKMARKS or Weather feed gives its own not-found text.
        assertEquals("India story 1", firstHeadline("ALL NEWS"));
        assertEquals("India story 1", firstHeadline("Trending"));
        assertEquals("India story 2", firstHeadline("TOP STORIES"));
        assertEquals("Business story 1", firstHeadline("My Feed"));
        assertEquals("No Bookmarks Found !", firstHeadline("BOOKMARKS"));
        assertEquals("Sports story 1", firstHeadline("Sports"));
        assertEquals("No News Found !", firstHeadline("Weather"));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysSoEvenAfterTheReaderLeft() throws Exception {
        App.signedIn("failed@example.com");
        // Stores a category choice before any screen opens.
        App.prefs().edit().putString("Set", "[\"Sports\"]").commit();
        String all = DbUrl.LOAD_ALL_NEWS;
        String trending = DbUrl.LOAD_TREND_NEWS;
        int shown;
        // A loopback socket with backlog 1 that never accepts or answers, so a request to it
        // stalls instead of failing.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Nothing listens on loopback port 1, so the all-news request fails at once with a
            // connection error.
            DbUrl.LOAD_ALL_NEWS = "http://127.0.0.1:1/cate.php";
            SwipeMain swipe = App.feed(null);
            App.waitFor(() -> swipe.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
            assertEquals(View.GONE, swipe.findViewById(R.id.txtLoad).getVisibility());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Fetching Data"));

            DbUrl.LOAD_TREND_NEWS = "http://127.0.0.1:" + silent.getLocalPort() + "/trending.php";
            App.feed("Top Stories");
            // The screens are closed while the stalled request is still open, so its error must
            // arrive after the reader has left.
            App.closeAll();
            // Counted after closing, so only a toast shown later can satisfy the final wait.
            shown = ShadowToast.shownToastCount();
        } finally {
            // Restored in finally because the DbUrl fields are static and every later test in the
            // run shares them.
            DbUrl.LOAD_ALL_NEWS = all;
            DbUrl.LOAD_TREND_NEWS = trending;
        }
        // The stalled request must end on its own and still show a toast.
        App.waitFor(() -> ShadowToast.shownToastCount() > shown);
    }
}
