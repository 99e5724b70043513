/*
 * Checks LoginActivity as the launcher entry. An empty email is refused with a toast and nothing
 * is stored. A typed email is trimmed and stored under emailKey before MainActivity starts, and a
 * stored email moves on at once.
 */
package com.obririx.uptodate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void launcherAsksForTheEmailAndStoresIt() {
        App.stub();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.obririx.uptodate");
        LoginActivity login = App.open(LoginActivity.class, launch);
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(App.prefs().contains("emailKey"));

        ((EditText) login.findViewById(R.id.edtEmail)).setText(" ann@example.com ");
        // The field was given surrounding spaces, so the stored value shows that the email is
        // trimmed before saving.
        login.findViewById(R.id.btnSignIn).performClick();
        assertEquals("ann@example.com", App.prefs().getString("emailKey", null));
        assertEquals(MainActivity.class.getName(), App.started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStoredEmailGoesStraightOn() {
        // An email already in preferences skips the form: LoginActivity starts MainActivity and
        // finishes.
        App.signedIn("ann@example.com");
        LoginActivity login = App.open(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), App.started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
