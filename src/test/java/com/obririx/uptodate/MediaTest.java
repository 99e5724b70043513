/*
 * Checks the pictures and videos pages of SwipeMain, where entries are grouped into one row per
 * chosen category, each with a horizontal list and a button that opens ShowMoreActivity. The page
 * helper signs in, optionally stores the "Set" choice and opens SwipeMain on a type and tab. From
 * there, categories, entries and showMore walk from the category list to a row's entries and on to
 * the full grid. The tests cover a first run with no choice, offline and unreachable-server
 * states, case-insensitive grouping, bookmarks and video playback.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MediaTest extends AppTest {

    /** The news screen on the pictures (1) or videos (2) page, for a reader who chose those categories. */
    static SwipeMain page(String email, String chosen, String type, String tab) {
        App.signedIn(email);
        // A null choice leaves "Set" unwritten, which is how the first-run test reaches the
        // category picker.
        if (chosen != null) {
            App.prefs().edit().putString("Set", chosen).commit();
        }
        // Either extra may be passed as null; tests do so for type when they want neither a
        // category nor BOOKMARKS.
        return App.open(SwipeMain.class, new Intent(RuntimeEnvironment.getApplication(), SwipeMain.class).putExtra("type", type).putExtra("tab", tab));
    }

    static RecyclerView categories(SwipeMain swipe, int count) {
        return App.rows(swipe.findViewById(R.id.recView_notify), count);
    }

    static RecyclerView entries(View row) {
        return row.findViewById(R.id.home_recycler_view_horizontal);
    }

    static RecyclerView showMore(SwipeMain swipe, View row, int more, String stat) {
        // The more button's intent must carry the row's own category title as ShowName and the
        // given ShowStat ("image", "bookmark" or "video" here); the same intent then opens
        // ShowMoreActivity.
        row.findViewById(more).performClick();
        Intent intent = App.started(swipe);
        assertEquals(App.text(row, R.id.tv_movie_category), intent.getStringExtra("ShowName"));
        assertEquals(stat, intent.getStringExtra("ShowStat"));
        return App.rows(App.open(ShowMoreActivity.class, intent).findViewById(R.id.recyShowMore), 1);
    }

    @Test
    public void firstRunWithoutChosenCategoriesOpensThePicker() {
        SwipeMain swipe = page("first@example.com", null, null, "1");
        // The picker is started on top of the news screen rather than replacing it: the pictures
        // page still renders its empty message, and SwipeMain is not finishing.
        assertEquals(SelectCategoryActivity.class.getName(), App.started(swipe).getComponent().getClassName());
        App.waitFor(() -> App.texts(swipe.getWindow().getDecorView()).contains("No Images Found !"));
        assertFalse(swipe.isFinishing());
    }

    @Test
    public void offlinePicturesPageOffersToTryAgain() {
        App.signedIn("offline@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection before the news screen is
        // created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeMain swipe = page("offline@example.com", "[\"Sports\"]", "Sports", "1");
        View pictures = null;
        for (Fragment page : swipe.getSupportFragmentManager().getFragments()) {
            pictures = page instanceof TabSecond_Image ? page.getView() : pictures;
        }
        View offline = pictures.findViewById(R.id.reLNoInternet);
        assertEquals(View.VISIBLE, offline.getVisibility());
        // Try again restarts SwipeMain on the same type and pictures tab and finishes the current
        // instance.
        offline.findViewById(R.id.btnTryAgainThird).performClick();
        Intent again = App.started(swipe);
        assertEquals("1", again.getStringExtra("tab"));
        assertEquals("Sports", again.getStringExtra("type"));
        assertTrue(swipe.isFinishing());
    }

    @Test
    public void picturesAreGroupedByTheChosenCategoriesWhateverTheirCase() {
        // The stored choice mixes a lowercase sports with Business; the rows come back titled
        // Business then Sports, so category matching ignores case.
        SwipeMain swipe = page("pictures@example.com", "[\"sports\",\"Business\"]", null, "1");
        RecyclerView rows = categories(swipe, 2);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Business", App.text(App.row(rows, 0), R.id.tv_movie_category));
        View sports = App.row(rows, 1);
        assertEquals("Sports", App.text(sports, R.id.tv_movie_category));
        RecyclerView pictures = entries(sports);
        assertEquals(2, pictures.getAdapter().getItemCount());
        assertEquals("Sports picture 1", App.text(App.row(pictures, 0), R.id.tv_title));

        RecyclerView grid = showMore(swipe, sports, R.id.txtMore, "image");
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping a grid picture opens a dialog holding a zoomable PhotoView, and its close button
        // must dismiss it.
        App.row(grid, 1).findViewById(R.id.image_show_more).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertTrue(full.findViewById(R.id.imageView2) instanceof PhotoView);
        full.findViewById(R.id.imgclose).performClick();
        assertFalse(full.isShowing());
    }

    @Test
    public void bookmarkedPicturesAreListed() {
        String email = "saved@example.com";
        App.signedIn(email);
        // The adapter is built only to reach its inner AddBookMark task, which is then run for
        // this email and id 21.
        RecycleViewAdapterWelcome2 adapter = new RecycleViewAdapterWelcome2(RuntimeEnvironment.getApplication(), null, null, "load", null);
        adapter.new AddBookMark("Sports picture 1", "", "", "", "Sports", email, "21").execute();
        // The bookmark is saved asynchronously, so the test polls the server's bookmark listing
        // for this email until it includes id 21.
        App.waitFor(() -> StoryTest.serverSays("image.php?TYPE=BOOKMARKS&STATUS=1&EMAIL=" + email, "\"business_id\":\"21\""));

        SwipeMain swipe = page(email, "[\"Sports\",\"India\"]", "BOOKMARKS", "1");
        RecyclerView rows = categories(swipe, 2);
        View sports = App.row(rows, 1);
        // With type BOOKMARKS, India still gets a row but with no entries, while Sports lists the
        // one bookmarked picture.
        assertEquals(0, entries(App.row(rows, 0)).getAdapter().getItemCount());
        assertEquals(1, entries(sports).getAdapter().getItemCount());
        RecyclerView grid = showMore(swipe, sports, R.id.txtMore, "bookmark");
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Sports picture 1", App.text(App.row(grid, 0), R.id.tv_title));
    }

    @Test
    public void videosAreGroupedByTheChosenCategoriesAndPlay() {
        SwipeMain swipe = page("videos@example.com", "[\"SPORTS\"]", null, "2");
        RecyclerView rows = categories(swipe, 1);
        View sports = App.row(rows, 0);
        RecyclerView videos = entries(sports);
        assertEquals(2, videos.getAdapter().getItemCount());
        // The thumbnail tap must start an intent whose videoID is the full video URL; opening
        // VideoPlayActivity with it must hand that URL to the VideoView that is its content's
        // first child.
        App.row(videos, 0).findViewById(R.id.imageWeb).performClick();
        Intent play = App.started(swipe);
        assertEquals(App.stub().base + "video/23.mp4", play.getStringExtra("videoID"));
        VideoPlayActivity player = App.open(VideoPlayActivity.class, play);
        VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(App.stub().base + "video/23.mp4", shadowOf(view).getVideoURIString());

        RecyclerView grid = showMore(swipe, sports, R.id.txtMoreVideo, "video");
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Sports video 2", App.text(App.row(grid, 1), R.id.tv_title));
    }

    @Test
    public void picturesAndVideosStopLoadingAndSaySoWhenTheServerCannotBeReached() {
        // These URLs are static fields that outlive this test, so the originals are saved here and
        // put back in finally.
        String pictures = DbUrl.IMAGE_NEWS_URL;
        String videos = DbUrl.VIDEO_NEWS_URL;
        DbUrl.IMAGE_NEWS_URL = "http://127.0.0.1:1/image.php";
        DbUrl.VIDEO_NEWS_URL = "http://127.0.0.1:1/video.php";
        try {
            // Runs once with no type and once with BOOKMARKS, each time checking both the pictures
            // and the videos fragments.
            for (String type : new String[] {null, "BOOKMARKS"}) {
                SwipeMain swipe = page("unreachable@example.com", "[\"Sports\"]", type, "1");
                for (Fragment page : swipe.getSupportFragmentManager().getFragments()) {
                    if (page instanceof TabSecond_Image || page instanceof TabThird) {
                        View spinner = page.getView().findViewById(R.id.spin_kitImage);
                        // A failed fetch must hide both the spinner and the loading text rather
                        // than leave them showing.
                        App.waitFor(() -> spinner.getVisibility() == View.GONE);
                        assertEquals(View.GONE, page.getView().findViewById(R.id.txtLoadImage).getVisibility());
                    }
                }
            }
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error Fetching Data"));
        } finally {
            DbUrl.IMAGE_NEWS_URL = pictures;
            DbUrl.VIDEO_NEWS_URL = videos;
        }
    }
}
