/*
 * Category picker. It restores the previously saved names from the "Set" preference, a
 * Gson-encoded list of strings, then fetches all categories with one Volley GET. It passes the
 * categories, the selected list and itself to RecyclerViewAdapterSelectCategory. A local broadcast
 * named "custom-message" updates the count text. Save writes back whatever the selected list holds
 * at that moment and returns to SwipeMain.
 */
package com.obririx.uptodate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Category picker for the picture and video pages. The adapter sends each toggle to the server
 * and broadcasts the count; Save stores the choice as a JSON list under "Set" and reopens the news
 * screen.
 */
public class SelectCategoryActivity extends AppCompatActivity implements RecyclerViewAdapterSelectCategory.ItemListener {
    /**
     * The same preference file name as the other screens, so "Set" is read and written in one
     * shared store.
     */
    public static final String mypreference = "mypref";
    ArrayList<DataModelGrid> dataModels = new ArrayList<>();
    /**
     * Save stores this very list object, so only changes made to it are kept.
     */
    ArrayList<String> selected = new ArrayList<>();
    SharedPreferences sharedpreferences;
    RecyclerView recyclerView;
    TextView txtCount;

    BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // String concatenation turns a missing "item" extra into the text "null selected".
            txtCount.setText(intent.getStringExtra("item") + " selected");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The empty default means nothing was saved, and the list stays empty; otherwise a JSON
        // array such as ["Sports"] becomes the list the adapter gets.
        String json = sharedpreferences.getString("Set", "");
        if (!json.isEmpty()) {
            selected = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        txtCount = findViewById(R.id.txtCount);
        recyclerView = findViewById(R.id.recySelectCate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Paired with the unregister in onDestroy, so the receiver does not outlive the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(countReceiver, new IntentFilter("custom-message"));
        findViewById(R.id.btnSaveCate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedpreferences.edit().putString("Set", new Gson().toJson(selected)).apply();
                Intent intent = new Intent(SelectCategoryActivity.this, SwipeMain.class);
                // CLEAR_TOP removes the screens above an existing SwipeMain instead of stacking a
                // second news screen; with the standard launch mode that instance is recreated, so
                // its pages load again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        StringRequest stringRequest = new StringRequest(Request.Method.GET, DbUrl.LOAD_CATEGORY_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            if (jsonObj.getInt("success") == 1) {
                                JSONArray products = jsonObj.getJSONArray("products");
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject c = products.getJSONObject(i);
                                    // Each product adds its cat_heading and cat_media as one grid
                                    // item.
                                    dataModels.add(new DataModelGrid(c.getString("cat_heading"), c.getString("cat_media")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set outside the try, so a parse error still shows the categories read
                        // before it, possibly none.
                        recyclerView.setAdapter(new RecyclerViewAdapterSelectCategory(SelectCategoryActivity.this, dataModels, selected, SelectCategoryActivity.this));
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored: no adapter is ever attached and the list stays blank.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countReceiver);
        super.onDestroy();
    }

    /**
     * Required by the listener interface; it does nothing here.
     */
    @Override
    public void onItemClick(DataModelGrid item) {
    }
}
