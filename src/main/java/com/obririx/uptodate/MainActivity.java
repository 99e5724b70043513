/*
 * Shows the category screen: a horizontal strip of six fixed categories and a three-column grid of
 * categories fetched as JSON from DbUrl.LOAD_CATEGORY_URL. onCreate tints the status bar, starts
 * the LoadCategory task and fills the strip from hard-coded DataModelGrid entries. LoadCategory
 * downloads the response off the main thread. It then parses it on the main thread into the static
 * dataModels list and only afterwards installs the grid's adapter and layout manager. A tap in
 * either list opens SwipeMain with the category text as the "type" extra; strip taps reach the
 * activity's onItemClick and grid taps reach the task's.
 */
package com.obririx.uptodate;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class MainActivity extends AppCompatActivity implements RecyclerViewAdapter.ItemListener, RecyclerViewAdapterWithColor.ItemListener {
    /**
     * Static, so it outlives this activity and is shared by every instance; it is cleared only
     * when a response reports success, so otherwise the grid shows whatever an earlier load left
     * in it.
     */
    static ArrayList<DataModelGrid> dataModels = new ArrayList<>();
    RecyclerViewAdapterWithColor horizontalAdapter;
    ImageView imgBack, imgSetting;
    /**
     * Serves as the line buffer of the download loop in LoadCategory and holds null once reading
     * ends.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerView);
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0E9779"));
        }

        horizontal_recycler_view = findViewById(R.id.horizontal_recycler_view);
        // recyclerView must already be assigned, since onPostExecute uses it; that callback runs
        // on the main thread, so it cannot run before onCreate returns.
        new LoadCategory().execute();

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
        horizontalAdapter = new RecyclerViewAdapterWithColor(MainActivity.this, horiList, this);
        // setadapter to recyclerview
        horizontal_recycler_view.setAdapter(horizontalAdapter);
        // add horizontal layoutmanager to recyclerview
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
    }


    @Override
    public void onItemClick(DataModelGrid item) {
        Intent intent = new Intent(MainActivity.this, SwipeMain.class);
        intent.putExtra("type", item.text);
        startActivity(intent);
    }

    /**
     * The task is also the grid's click listener, because onPostExecute passes this to
     * RecyclerViewAdapter.
     */
    class LoadCategory extends AsyncTask<Void, Void, String> implements RecyclerViewAdapter.ItemListener {
        String json_url;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the URL is fixed before the
            // request starts.
            json_url = DbUrl.LOAD_CATEGORY_URL;
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                InputStream is = con.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder stringBuilder = new StringBuilder();

                // Reads the body line by line, adding a newline after each; trim then drops the
                // last one, so the lines "{" and "}" give "{\n}".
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
            // Reached after a malformed URL or an I/O failure; parsing it in onPostExecute then
            // throws, and the grid is built from dataModels as it already stood.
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

                // getInt throws if "success" is missing; any value other than 1 leaves dataModels
                // untouched.
                int success = jsonObj.getInt(TAG_SUCCESS);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // getString throws for a product that lacks any of the three keys, which
                        // ends the loop with only the earlier products added.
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
            // Runs after the try block, so the grid gets an adapter even when parsing failed,
            // possibly over an empty or older list.
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(getApplicationContext(), dataModels, this);
            recyclerView.setAdapter(adapter);

            // Three columns, filled row by row, so 7 categories give rows of 3, 3 and 1.
            GridLayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 3, RecyclerView.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void onItemClick(DataModelGrid dataModelGrid) {
            // Only the intent is built with the application context; startActivity is the outer
            // activity's method.
            Intent intent = new Intent(getApplicationContext(), SwipeMain.class);
            intent.putExtra("type", dataModelGrid.text);
            startActivity(intent);
        }
    }
}
