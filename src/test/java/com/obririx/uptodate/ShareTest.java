/*
 * Renders the all-news feed with native graphics at a fixed phone screen size, so that real pixels
 * can be compared. It then checks the files the share buttons write and the chooser intents that
 * send them. colourOf reads a source picture's top-left pixel, and near compares two colours with
 * a tolerance. allNews prepares a signed-in reader with storage permission, and sharedFile unwraps
 * the stream URI from a chooser.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareTest extends AppTest {

    static int colourOf(String picture) throws Exception {
        try (InputStream in = new URL(picture).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    static boolean near(int expected, int actual) {
        // Each of red, green and blue may differ by at most 15, and alpha is ignored: a red of 200
        // against 214 passes, while 200 against 216 fails. The slack absorbs scaling and JPEG
        // loss.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16 && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    /** The news screen's feed of all news, with the permission the share asks for. */
    static SwipeMain allNews(String email) {
        App.signedIn(email);
        App.prefs().edit().putString("Set", "[\"Sports\"]").commit();
        // The share writes a file to external storage, so the permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return App.feed(null);
    }

    static Uri sharedFile(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and the file URI sits in that
        // inner intent's EXTRA_STREAM.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharedPictureShowsTheTappedStory() throws Exception {
        SwipeMain swipe = allNews("share@example.com");
        RecyclerView list = App.rows(swipe.findViewById(R.id.recyWelcome), 13);
        App.row(list, 12);
        View story = App.row(list, 1);
        int colour = colourOf(App.stub().base + "img/2.png");
        ImageView picture = story.findViewById(R.id.imageNews);
        // Waits until the row's picture has loaded as a bitmap of the expected colour, so the
        // later capture cannot catch an empty or placeholder image.
        App.waitFor(() -> {
            Drawable shown = picture.getDrawable();
            return shown instanceof BitmapDrawable && near(colour, ((BitmapDrawable) shown).getBitmap().getPixel(2, 2));
        });

        story.findViewById(R.id.share).performClick();
        // The share completes asynchronously, so the test polls until an activity has been
        // started.
        App.waitFor(() -> shadowOf(swipe).peekNextStartedActivity() != null);
        File shared = new File(Environment.getExternalStorageDirectory(), "Uptodate/news.jpg");
        assertEquals(Uri.fromFile(shared), sharedFile(App.started(swipe)));
        Bitmap image = BitmapFactory.decodeFile(shared.getPath());
        // The saved image is as wide as the story row, and at the picture's vertical centre it
        // shows the picture's colour, so the file is a capture of the tapped row.
        assertEquals(story.getWidth(), image.getWidth());
        assertTrue(near(colour, image.getPixel(image.getWidth() / 2, picture.getTop() + picture.getHeight() / 2)));
    }

    @Test
    public void advertRowsShowAndShareTheAdvertPicture() {
        SwipeMain swipe = allNews("advert@example.com");
        View advert = App.row(App.rows(swipe.findViewById(R.id.recyWelcome), 13), 3);
        assertEquals(View.VISIBLE, advert.findViewById(R.id.cardAdvertisement).getVisibility());
        // Row 3 is an advert: its advert card shows and the normal story card is hidden.
        assertEquals(View.GONE, advert.findViewById(R.id.cardViewWelcome).getVisibility());

        advert.findViewById(R.id.imgShareAd).performClick();
        File shared = new File(Environment.getExternalStorageDirectory(), "Uptodate/ads.png");
        assertEquals(Uri.fromFile(shared), sharedFile(App.started(swipe)));
        assertTrue(BitmapFactory.decodeFile(shared.getPath()).getWidth() > 0);

        // An advert whose picture can't be fetched shares the picture its row shows.
        SwipeMain again = allNews("advert2@example.com");
        RecyclerView list = App.rows(again.findViewById(R.id.recyWelcome), 13);
        ((RecycleViewAdapterWelcome2) list.getAdapter()).mValues.get(3).source = "http://127.0.0.1:1/advert.png";
        // The advert's source now points at a failing address, and the earlier file is deleted so
        // the check below proves a new one was written.
        shared.delete();
        App.row(list, 3).findViewById(R.id.imgShareAd).performClick();
        assertEquals(Uri.fromFile(shared), sharedFile(App.started(again)));
        assertTrue(BitmapFactory.decodeFile(shared.getPath()).getWidth() > 0);
    }
}
