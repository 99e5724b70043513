/*
 * Serves as the menu screen: the same category strip and server-loaded three-column grid as
 * MainActivity, plus a settings icon, a back icon and an options menu. onCreate binds the views,
 * starts LoadCategory, gets the FirebaseAuth instance and wires both icons. The task fills the
 * static dataModels list and installs the grid adapter once the response arrives. Strip and grid
 * taps open SwipeMain with the tapped category's text as "type", the back icon opens SwipeMain and
 * closes this screen, and signOut signs out through the FirebaseAuth instance obtained in
 * onCreate.
 */
package com.obririx.uptodate;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends AppCompatActivity implements RecyclerViewAdapter.ItemListener, RecyclerViewAdapterWithColor.ItemListener {
    /**
     * Static and separate from MainActivity's list; it is emptied only on a response whose success
     * is 1, so a failed load shows the categories of the last good one.
     */
    static ArrayList<DataModelGrid> dataModels = new ArrayList<>();
    RecyclerViewAdapterWithColor horizontalAdapter;
    ImageView imgBack, imgSetting;
    /**
     * Line buffer for the download loop in LoadCategory; it is null once the body has been read.
     */
    String JSON_STRING;
    RecyclerView horizontal_recycler_view;
    RecyclerView recyclerView;
    ArrayList arrayList, horiList;
    ArrayList<HashMap<String, String>> productsList;
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_CATEGORY_ID = "cat_id";
    private static final String TAG_CATEGORY_HEADING = "cat_heading";
    private static final String TAG_CATEGORY_MEDIA = "cat_media";
    private static final String TAG_BUSINESS_SOURCE = "business_source";
    private static final String TAG_BUSINESS_MESSAGE = "business_message";
    private static final String TAG_SUCCESS = "success";
    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // setStatusBarColor exists only from API 21; older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0E9779"));
        }

        recyclerView = findViewById(R.id.recyclerView);
        imgBack = findViewById(R.id.backtonews);
        imgSetting = findViewById(R.id.settingid);
        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        // Started after recyclerView is found, which onPostExecute needs; that callback cannot run
        // until onCreate has returned, as both run on the main thread.
        new LoadCategory().execute();

        // Must be set before signOut is called, since signOut uses it directly.
        auth = FirebaseAuth.getInstance();

        arrayList = new ArrayList<DataModelGrid>();
        arrayList.add(new DataModelGrid("India", R.drawable.battle, "#09A9FF"));
        arrayList.add(new DataModelGrid("Business", R.drawable.beer, "#3E51B1"));
        arrayList.add(new DataModelGrid("Politics", R.drawable.ferrari, "#673BB7"));
        arrayList.add(new DataModelGrid("Sports", R.drawable.jetpack_joyride, "#4BAA50"));
        arrayList.add(new DataModelGrid("Technology", R.drawable.three_d, "#F94336"));
        arrayList.add(new DataModelGrid("Startups", R.drawable.terraria, "#0A9B88"));
        arrayList.add(new DataModelGrid("Entertainment", R.drawable.three_d, "#F94336"));
        arrayList.add(new DataModelGrid("Hatke", R.drawable.terraria, "#0A9B88"));
        arrayList.add(new DataModelGrid("International", R.drawable.three_d, "#F94336"));
        arrayList.add(new DataModelGrid("Automobile", R.drawable.terraria, "#0A9B88"));
        arrayList.add(new DataModelGrid("Science", R.drawable.three_d, "#F94336"));
        arrayList.add(new DataModelGrid("Travel", R.drawable.terraria, "#0A9B88"));
        arrayList.add(new DataModelGrid("Miscellaneous", R.drawable.three_d, "#F94336"));
        arrayList.add(new DataModelGrid("Fashion", R.drawable.terraria, "#0A9B88"));

        // add data to horizontal recyclerview
        horiList = new ArrayList<DataModelGrid>();
        horiList.add(new DataModelGrid("India", R.drawable.battle, "#09A9FF"));
        horiList.add(new DataModelGrid("Business", R.drawable.beer, "#3E51B1"));
        horiList.add(new DataModelGrid("Politics", R.drawable.ferrari, "#673BB7"));
        horiList.add(new DataModelGrid("Sports", R.drawable.jetpack_joyride, "#4BAA50"));
        horiList.add(new DataModelGrid("Technology", R.drawable.three_d, "#F94336"));
        horiList.add(new DataModelGrid("Startups", R.drawable.terraria, "#0A9B88"));

        // adapter of recyclerview
        horizontalAdapter = new RecyclerViewAdapterWithColor(MenuActivity.this, horiList, this);
        // setadapter to recyclerview
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        // add horizontal layoutmanager to recyclerview
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(MenuActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);

        //Settings Activity
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings opens on top of this screen, which stays in the back stack.
                Intent intent = new Intent(getApplicationContext(), SettingsPrefActivity.class);
                startActivity(intent);
            }
        });
        //Back to News
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SwipeMain without a "type" extra and closes this screen, while a category
                // tap keeps it open.
                Intent intent = new Intent(getApplicationContext(), SwipeMain.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling so that this activity ends here.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(DataModelGrid item) {
        // Handles taps in the top strip; grid taps go to LoadCategory.onItemClick, which builds
        // the same intent.
        Intent intent = new Intent(MenuActivity.this, SwipeMain.class);
        intent.putExtra("type", item.text);
        startActivity(intent);
    }

    /**
     * Same loader as in MainActivity, except that it logs the response.
     */
    class LoadCategory extends AsyncTask<Void, Void, String> implements RecyclerViewAdapter.ItemListener {
        String json_url;

        @Override
        protected void onPreExecute() {
            // The same endpoint as MainActivity's loader, taken from DbUrl.
            json_url = DbUrl.LOAD_CATEGORY_URL;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                URL url = new URL(json_url);
                // The connection uses HttpURLConnection defaults, so the request is a GET with no
                // added headers or timeouts.
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream is = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder stringBuilder = new StringBuilder();

                // Each line gets a trailing newline, and the trim below drops the last one, so the
                // lines "{" and "}" give "{\n}".
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                is.close();
                con.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // As in MainActivity, a failure hands JSONObject an empty string, whose JSONException
            // is caught in onPostExecute.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObj = new JSONObject(result);


                // Logged only after the body parses, so an unparseable response never reaches the
                // log.
                Log.d("All User: ", jsonObj.toString());

                // getInt throws when "success" is absent; any value other than 1 keeps the
                // previous dataModels contents.
                int success = jsonObj.getInt(TAG_SUCCESS);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // getString throws for a product missing any of these keys, ending the
                        // loop with only the products before it added.
                        String id = c.getString(TAG_CATEGORY_ID);
                        String heading = c.getString(TAG_CATEGORY_HEADING);
                        String media = c.getString(TAG_CATEGORY_MEDIA);

                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(TAG_CATEGORY_ID, id);
                        map.put(TAG_CATEGORY_HEADING, heading);
                        map.put(TAG_CATEGORY_MEDIA, media);

                        dataModels.add(new DataModelGrid(heading, media));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so even a failed parse installs an adapter over the
            // current, possibly stale or empty, list.
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(getApplicationContext(), dataModels, this);
            recyclerView.setAdapter(adapter);

            // Three columns filled row by row, so 10 categories give rows of 3, 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(MenuActivity.this, 3, RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void onItemClick(DataModelGrid dataModelGrid) {
            // The intent uses the application context because the task is not a Context;
            // startActivity belongs to the outer activity.
            Intent intent = new Intent(getApplicationContext(), SwipeMain.class);
            intent.putExtra("type", dataModelGrid.text);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the superclass handling, whose result is returned.
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Signs the current Firebase user out through the instance obtained in onCreate.
     */
    public void signOut(){
        auth.signOut();
    }
}
