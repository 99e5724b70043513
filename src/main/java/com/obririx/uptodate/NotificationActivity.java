/*
 * Shows the server's notifications in a vertical list. An empty adapter is attached at once over
 * the shared notifications list, then one Volley GET fills that list and tells the adapter to
 * redraw. The response must be a JSON object whose success is 1 and which holds a products array;
 * each product's five notify_ fields become one DataNotify. Parse errors are only printed and
 * network errors are ignored, so either way the list stays as it was.
 */
package com.obririx.uptodate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notification list from NOTIFICATION_MESSAGE_URL. A card opens Notification_Detail.
 */
public class NotificationActivity extends AppCompatActivity {
    ArrayList<DataNotify> notifications = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        recyclerView = findViewById(R.id.recyWelcome);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list that onResponse appends to, so notifyDataSetChanged is
        // enough to show new rows.
        recyclerView.setAdapter(new RecycleViewAdapterNotify(this, notifications, null));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, DbUrl.NOTIFICATION_MESSAGE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other success value, e.g. 0, leaves the list empty without a
                            // message.
                            if (jsonObject.getInt("success") == 1) {
                                JSONArray products = jsonObject.getJSONArray("products");
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject c = products.getJSONObject(i);
                                    // getString throws if any of the five keys is missing, which
                                    // aborts the loop: products added before it stay in the list,
                                    // but the adapter is never notified.
                                    notifications.add(new DataNotify(c.getString("notify_id"), c.getString("notify_head"),
                                            c.getString("notify_message"), c.getString("notify_date"), c.getString("notify_status")));
                                }
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley delivers the response on the main thread, which is why onResponse can touch the
        // adapter directly.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
}
