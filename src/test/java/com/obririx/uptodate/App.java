package com.obririx.uptodate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiStub;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app as a reader would, against the news API stand-in. */
class App {

    static NewsApiStub stub() {
        try {
            return NewsApiStub.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    static void signedIn(String email) {
        stub();
        prefs().edit().putString("emailKey", email).commit();
    }

    /** Lets the main looper and the app's background work run until done holds. */
    static void waitFor(BooleanSupplier done) {
        run(600, done);
        assertTrue("timed out waiting", done.getAsBoolean());
    }

    /** Lets the main looper and the app's background work run for a while. */
    static void settle() {
        run(150, () -> false);
    }

    static void run(int rounds, BooleanSupplier done) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Ends the screens a test opened: AppCompat keeps every live activity and recreates them all
     * when the night mode changes, which the next test's screens would do.
     */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The news screen on its first page, showing the feed of that type (null: all news). */
    static SwipeMain feed(String type) {
        return open(SwipeMain.class, new Intent(RuntimeEnvironment.getApplication(), SwipeMain.class).putExtra("type", type));
    }

    /** The intent the activity started last, which must exist. */
    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Opens the screen that from started, as Android would. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = started(from);
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits until the list has at least count rows laid out. */
    static RecyclerView rows(View list, int count) {
        RecyclerView recyclerView = (RecyclerView) list;
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() >= count && recyclerView.getChildCount() > 0);
        return recyclerView;
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Every text the view shows, depth first. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** What the stand-in answers to a GET, to read the server's side of a change. */
    static String get(String endpoint) throws IOException {
        try (InputStream in = new URL(DbUrl.DOMAIN_NAME + "androidapi/" + endpoint).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
