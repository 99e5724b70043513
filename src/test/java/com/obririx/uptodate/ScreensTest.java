/*
 * Covers the screens reached from the news screen: the category picker, questions, notifications,
 * menu and settings, plus the older feed activities. fromNewsScreen opens SwipeMain on tab "0"
 * with Sports chosen, taps one of its header buttons and returns the activity that tap started.
 * startedType asserts which screen an intent targets and returns its type extra. Several tests
 * read server state through NewsApiStub, or swap a static DbUrl field for a failing address and
 * restore it afterwards.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import newsapi.NewsApiStub;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTest {

    /** Taps the news screen's button and opens the screen it starts. */
    static Activity fromNewsScreen(String email, int button) throws Exception {
        // Storing a choice keeps SwipeMain from starting the category picker, so the activity
        // App.follow returns is the one the button starts.
        SwipeMain swipe = MediaTest.page(email, "[\"Sports\"]", null, "0");
        swipe.findViewById(button).performClick();
        return App.follow(swipe);
    }

    static String startedType(Activity from, Class<?> screen) {
        Intent intent = App.started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("type");
    }

    @Test
    public void choosingCategoriesReachesTheServerAndIsReadBack() throws Exception {
        String email = "choose@example.com";
        // With no stored choice the news screen starts the picker, which App.follow returns.
        SelectCategoryActivity picker = (SelectCategoryActivity) App.follow(MediaTest.page(email, null, null, "1"));
        RecyclerView rows = App.rows(picker.findViewById(R.id.recySelectCate), 6);
        NewsApiStub stub = App.stub();
        // Before any tap the stub already lists India for this email, so the picker starts from
        // that server-side choice.
        App.waitFor(() -> stub.choices(email).equals(Set.of("India")));

        // Row 3 is Sports and row 0 is India; each tap toggles that category on the server, and
        // the count text follows from "2 selected" to "1 selected".
        App.row(rows, 3).findViewById(R.id.btnCateItems).performClick();
        App.waitFor(() -> stub.choices(email).equals(Set.of("India", "Sports")));
        App.waitFor(() -> App.text(picker.getWindow().getDecorView(), R.id.txtCount).equals("2 selected"));
        App.row(rows, 0).findViewById(R.id.btnCateItems).performClick();
        App.waitFor(() -> stub.choices(email).equals(Set.of("Sports")));
        App.waitFor(() -> App.text(picker.getWindow().getDecorView(), R.id.txtCount).equals("1 selected"));

        // Rows bound again keep the reader's choice: India stays off, and a holder that showed
        // the chosen Sports shows Business as not chosen, so a tap adds it.
        rows.getAdapter().bindViewHolder(rows.findViewHolderForAdapterPosition(0), 0);
        RecyclerView.ViewHolder recycled = rows.findViewHolderForAdapterPosition(3);
        rows.getAdapter().bindViewHolder(recycled, 1);
        recycled.itemView.findViewById(R.id.btnCateItems).performClick();
        App.waitFor(() -> stub.choices(email).equals(Set.of("Sports", "Business")));
        recycled.itemView.findViewById(R.id.btnCateItems).performClick();
        App.waitFor(() -> stub.choices(email).equals(Set.of("Sports")));
        // After the two toggles, the holder is bound back to position 3 so it matches the adapter
        // again before saving.
        rows.getAdapter().bindViewHolder(recycled, 3);

        // Saving writes the choice to "Set" as a JSON array and returns to SwipeMain; the
        // clear-top flag is checked by masking, since other flags may be set too.
        picker.findViewById(R.id.btnSaveCate).performClick();
        assertEquals("[\"Sports\"]", App.prefs().getString("Set", null));
        Intent news = App.started(picker);
        assertEquals(SwipeMain.class.getName(), news.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, news.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null choice makes page leave "Set" alone, so both the pictures and videos tabs must
        // read back only the saved Sports.
        for (String tab : new String[] {"1", "2"}) {
            RecyclerView chosen = MediaTest.categories(MediaTest.page(email, null, null, tab), 1);
            assertEquals(1, chosen.getAdapter().getItemCount());
            assertEquals("Sports", App.text(App.row(chosen, 0), R.id.tv_movie_category));
        }
    }

    @Test
    public void questionsShowTheAnswerCardOnlyWhereAnswered() throws Exception {
        // NewsApiStub.READER is the email whose two questions are listed, the first answered and
        // the second not.
        Activity chat = fromNewsScreen(NewsApiStub.READER, R.id.btnQuestions);
        RecyclerView rows = App.rows(chat.findViewById(R.id.recView_chat), 2);
        // relSearchQues stays hidden while questions exist and shows when there are none, as the
        // end of this test checks.
        assertEquals(View.GONE, chat.findViewById(R.id.relSearchQues).getVisibility());
        View answered = App.row(rows, 0);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.cardViewAdmin).getVisibility());
        assertEquals("Counting ends on Friday evening.", App.text(answered, R.id.txtDiscrAdmin));
        assertEquals(View.GONE, App.row(rows, 1).findViewById(R.id.cardViewAdmin).getVisibility());

        // The user and answer pictures load asynchronously, so their cards are polled until
        // visible.
        App.waitFor(() -> answered.findViewById(R.id.cardViewUserImage).getVisibility() == View.VISIBLE);
        App.waitFor(() -> answered.findViewById(R.id.cardViewAdminImage).getVisibility() == View.VISIBLE);
        answered.findViewById(R.id.imgQuestionUser).performClick();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertTrue(((ImageView) full.findViewById(R.id.imageView2)).getDrawable() != null);

        // The answered row's holder bound to the unanswered question shows neither its answer
        // card nor its picture, and a picture that is slow to come does not hold up the bind.
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        rows.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.GONE, answered.findViewById(R.id.cardViewAdmin).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.cardViewUserImage).getVisibility());
        // A ServerSocket with a backlog of one accepts the connection at socket level but never
        // answers, so a fetch of its slow.png hangs until the socket closes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A question using this URL in two of its fields is appended straight to the adapter's
            // mValues list, giving it position 2.
            String slow = "http://127.0.0.1:" + silent.getLocalPort() + "/slow.png";
            ((RecyclerAdapterChatAnswer) rows.getAdapter()).mValues.add(new AskQuestion("3", "Slow?", "", slow, "", "", "", slow, "1", ""));
            // The socket closes after three seconds so the hanging fetch ends; the bind must
            // return within two, before that close, so it cannot be waiting for the picture.
            Executors.newSingleThreadScheduledExecutor().schedule(() -> { silent.close(); return null; }, 3, TimeUnit.SECONDS);
            long start = System.nanoTime();
            rows.getAdapter().bindViewHolder(holder, 2);
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(2));
        }

        Activity none = fromNewsScreen("noquestions@example.com", R.id.btnQuestions);
        // For an email with no questions, the list layout is hidden once loading finishes and the
        // search layout shows instead.
        App.waitFor(() -> none.findViewById(R.id.relQues).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.relSearchQues).getVisibility());
    }

    @Test
    public void notificationsListAndOpenInDetail() throws Exception {
        Activity list = fromNewsScreen("notes@example.com", R.id.btnNotifications);
        RecyclerView rows = App.rows(list.findViewById(R.id.recyWelcome), 3);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 1 is the second notification; its card opens Notification_Detail, whose heading,
        // text and date must match that entry.
        App.row(rows, 1).findViewById(R.id.cardViewNotify).performClick();
        Activity detail = App.follow(list);
        assertTrue(detail instanceof Notification_Detail);
        assertEquals("Notice 2", App.text(detail.getWindow().getDecorView(), R.id.txtHead));
        assertEquals("New stories in Politics.", App.text(detail.getWindow().getDecorView(), R.id.txtDiscr));
        assertEquals("2026-12-02", App.text(detail.getWindow().getDecorView(), R.id.txtDateTime));
    }

    @Test
    public void menuOpensTheNewsScreenSettingsAndSignsOut() throws Exception {
        MenuActivity menu = (MenuActivity) fromNewsScreen("menu@example.com", R.id.btnMenu);
        RecyclerView grid = App.rows(menu.findViewById(R.id.recyclerView), 6);
        // Grid row 3 and strip row 1 both start SwipeMain, with the type set to the tapped
        // category.
        App.row(grid, 3).performClick();
        assertEquals("Sports", startedType(menu, SwipeMain.class));
        App.row(App.rows(menu.findViewById(R.id.horizontal_recycler_view), 6), 1).performClick();
        assertEquals("Business", startedType(menu, SwipeMain.class));
        menu.findViewById(R.id.settingid).performClick();
        startedType(menu, SettingsPrefActivity.class);
        // signOut is called directly before going back; the back button still starts SwipeMain and
        // finishes the menu.
        menu.signOut();
        menu.findViewById(R.id.backtonews).performClick();
        startedType(menu, SwipeMain.class);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuOpensAndItsStripWorksWhenTheServerCannotBeReached() throws Exception {
        String url = DbUrl.LOAD_CATEGORY_URL;
        // Only the category list URL fails: the grid still gets an adapter with no items, while
        // the six-row strip keeps working, so the strip does not depend on that request.
        DbUrl.LOAD_CATEGORY_URL = "http://127.0.0.1:1/androidapi/read_category.php";
        try {
            MenuActivity menu = (MenuActivity) fromNewsScreen("closed@example.com", R.id.btnMenu);
            RecyclerView grid = menu.findViewById(R.id.recyclerView);
            App.waitFor(() -> grid.getAdapter() != null);
            assertEquals(0, grid.getAdapter().getItemCount());
            App.row(App.rows(menu.findViewById(R.id.horizontal_recycler_view), 6), 2).performClick();
            assertEquals("Politics", startedType(menu, SwipeMain.class));
            assertFalse(menu.isFinishing());
        } finally {
            DbUrl.LOAD_CATEGORY_URL = url;
        }
    }

    @Test
    public void darkThemeSwitchIsStoredAndFollowed() throws Exception {
        App.signedIn("dark@example.com");
        App.prefs().edit().putString("Set", "[\"Sports\"]").commit();
        SettingsPrefActivity settings = App.open(SettingsPrefActivity.class);
        ((SwitchCompat) settings.findViewById(R.id.switchTheme)).setChecked(true);
        // The switch stores "true" as a string under themeKey and sets the app-wide default night
        // mode, which the feed opened next follows.
        assertEquals("true", App.prefs().getString("themeKey", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        SwipeMain swipe = App.feed("Weather");
        App.waitFor(() -> swipe.findViewById(R.id.reLInternet).getVisibility() == View.GONE);
        // Once loading finishes, the search bar's background must be this exact ARGB value under
        // the dark theme.
        assertEquals(0xFF080609, ((ColorDrawable) swipe.findViewById(R.id.relSearch).getBackground()).getColor());

        ((SwitchCompat) settings.findViewById(R.id.switchTheme)).setChecked(false);
        // Turning the switch off must store "false" and set the default night mode to
        // MODE_NIGHT_NO.
        assertEquals("false", App.prefs().getString("themeKey", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void olderFeedScreensShowTheFeedOfTheirType() {
        App.signedIn("older@example.com");
        // Both older feed activities take the type extra and must list the same two Sports
        // stories.
        for (Class<? extends Activity> screen : List.of(WelcomeActivity.class, WelcomeActivity2.class)) {
            Activity feed = App.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "Sports"));
            RecyclerView rows = App.rows(feed.findViewById(R.id.recyWelcome), 2);
            assertEquals(2, rows.getAdapter().getItemCount());
            assertEquals("Sports story 1", App.text(App.row(rows, 0), R.id.txtHeadline));
        }
    }
}
