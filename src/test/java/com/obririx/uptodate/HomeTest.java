/*
 * Drives the signed-in home screen and the news screen through Robolectric, using the App helpers
 * to open activities and read what they show. The first test comes from LoginActivity, which moves
 * on to MainActivity when an email is stored. It then checks the category grid, the strip and the
 * SwipeMain intents their taps start. The second test opens SwipeMain directly with a stored
 * category choice and checks its pager, its three header buttons and the restart a pull-to-refresh
 * performs.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheServersCategoriesAndTheStrip() throws Exception {
        // With an email already stored, opening LoginActivity leads straight on, and App.follow
        // returns the MainActivity it started.
        App.signedIn("home@example.com");
        MainActivity home = (MainActivity) App.follow(App.open(LoginActivity.class));

        RecyclerView grid = App.rows(home.findViewById(R.id.recyclerView), 11);
        assertEquals(11, grid.getAdapter().getItemCount());
        ImageView picture = App.row(grid, 3).findViewById(R.id.imageView);
        // The picture loads asynchronously, so the test polls until a drawable is set rather than
        // asserting at once.
        App.waitFor(() -> picture.getDrawable() != null);
        assertEquals("Sports", App.text(App.row(grid, 3), R.id.textView));

        RecyclerView strip = App.rows(home.findViewById(R.id.horizontal_recycler_view), 6);
        assertEquals(6, strip.getAdapter().getItemCount());
        assertEquals("India", App.text(App.row(strip, 0), R.id.textView));
        // The first strip row's background is compared as an exact ARGB value, so a colour change
        // in the strip must update this number.
        assertEquals(0xFF09A9FF, ((ColorDrawable) App.row(strip, 0).findViewById(R.id.relativeLayout).getBackground()).getColor());
        App.row(strip, 2).performClick();
        Intent politics = App.started(home);
        assertEquals(SwipeMain.class.getName(), politics.getComponent().getClassName());
        assertEquals("Politics", politics.getStringExtra("type"));

        App.row(grid, 3).performClick();
        Intent news = App.started(home);
        assertEquals(SwipeMain.class.getName(), news.getComponent().getClassName());
        assertEquals("Sports", news.getStringExtra("type"));
    }

    @Test
    public void newsScreenHasThreePagesAndReachesMenuQuestionsAndNotifications() {
        App.signedIn("pages@example.com");
        // "Set" holds the chosen categories as a JSON array string; storing it keeps SwipeMain
        // from starting the category picker, as MediaTest's first-run case shows.
        App.prefs().edit().putString("Set", "[\"Sports\"]").commit();
        // The tab extra is a string, and "2" selects the third pager page, which the next asserts
        // check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeMain.class).putExtra("type", "Sports").putExtra("tab", "2");
        SwipeMain swipe = App.open(SwipeMain.class, intent);
        ViewPager pager = swipe.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof TabThird);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof TabSecond_Image);

        int[] buttons = {R.id.btnMenu, R.id.btnQuestions, R.id.btnNotifications};
        Class<?>[] screens = {MenuActivity.class, ChatAnswerActivity.class, NotificationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            swipe.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), App.started(swipe).getComponent().getClassName());
        }

        pager.setCurrentItem(0);
        App.rows(swipe.findViewById(R.id.recyWelcome), 1);
        SwipeRefreshLayout pull = swipe.findViewById(R.id.pullToRefresh);
        // Robolectric does not simulate the pull gesture, so the refresh listener is read from
        // SwipeRefreshLayout's private field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        Intent again = App.started(swipe);
        assertEquals(SwipeMain.class.getName(), again.getComponent().getClassName());
        assertEquals("0", again.getStringExtra("tab"));
        assertEquals("Sports", again.getStringExtra("type"));
        assertTrue(swipe.isFinishing());
    }
}
