/*
 * Settings screen with one switch. The switch starts checked only when the stored theme value
 * equals "true". Each change saves "true" or "false" and sets AppCompat's default night mode at
 * once, which recreates the open AppCompat activities.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Settings: the dark theme switch, stored as the string "true" or "false" under themeKey, which
 * every screen reads.
 */
public class SettingsPrefActivity extends AppCompatActivity {
    public static final String mypreference = "mypref";
    public static final String Theme = "themeKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SwitchCompat switchTheme = findViewById(R.id.switchTheme);
        // setChecked runs before the listener is attached, so restoring the state does not write
        // it back.
        switchTheme.setChecked(sharedpreferences.getString(Theme, "").equals("true"));
        switchTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // String.valueOf gives exactly "true" or "false", the form LoginActivity compares
                // against.
                sharedpreferences.edit().putString(Theme, String.valueOf(isChecked)).apply();
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        });
    }
}
