package com.obririx.uptodate;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One notification in full: the "Head", "Detail" and "Date" extras on the card the list uses.
 */
public class Notification_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_notify_tab);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.txtHead)).setText(intent.getStringExtra("Head"));
        ((TextView) findViewById(R.id.txtDiscr)).setText(intent.getStringExtra("Detail"));
        ((TextView) findViewById(R.id.txtDateTime)).setText(intent.getStringExtra("Date"));
    }
}
