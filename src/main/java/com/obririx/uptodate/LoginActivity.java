/*
 * Launcher that shows the sign-in form only when no email is stored in the private "mypref"
 * preferences, and otherwise goes straight to MainActivity. Night mode comes from the stored theme
 * flag before anything is drawn. Submitting a trimmed, non-blank email saves it and leaves through
 * openHome, which finishes this screen.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * The launcher: asks once for the reader's email, which every request sends, and goes on to the
 * category home. With an email already stored it goes straight on.
 */
public class LoginActivity extends AppCompatActivity {
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public static final String Theme = "themeKey";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Set before super.onCreate so the activity is created in the chosen mode; any value but
        // "true", including a missing key, means day mode.
        AppCompatDelegate.setDefaultNightMode(sharedpreferences.getString(Theme, "").equals("true")
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        // Only the presence of the key is checked, not its value.
        if (sharedpreferences.contains(Email)) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        final EditText edtEmail = findViewById(R.id.edtEmail);
        findViewById(R.id.btnSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty and is refused with a
                // toast.
                String email = edtEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter your email", Toast.LENGTH_LONG).show();
                    return;
                }
                sharedpreferences.edit().putString(Email, email).apply();
                openHome();
            }
        });
    }

    void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen, so Back from the home screen does not return to it.
        finish();
    }
}
