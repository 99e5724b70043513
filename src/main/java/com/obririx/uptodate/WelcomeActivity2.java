/*
 * Shows one vertical news list, choosing the server feed from the "type" extra of the intent that
 * started the screen. onCreate applies the stored night-mode choice, warns when there is no active
 * network, then starts an advertisement task and one feed task. Each task downloads text on a
 * background thread and parses it as JSON on the main thread in onPostExecute. Each feed task
 * refills the instance lists and installs a new RecycleViewAdapterWelcome2, passing a mode string
 * and the static advertisement list that the advertisement task refills.
 */
package com.obririx.uptodate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's item listener so each adapter built here can pass this activity back as
 * the receiver of taps; see onItemClick.
 */
public class WelcomeActivity2 extends AppCompatActivity implements RecycleViewAdapterWelcome2.ItemListener {
    /**
     * Looked up in onCreate before any feed task starts, so each onPostExecute can set its adapter
     * and layout manager on it.
     */
    RecyclerView recycler_view;
    /**
     * Each WelcomeActivity2 has its own lists, so a new one never shows another screen's feed.
     * Each news task clears both before refilling them, but only when the server answers with
     * success equal to 1.
     */
    ArrayList<DataModel> dataModels = new ArrayList<>();
    ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    /**
     * Static, so one list is shared by every WelcomeActivity2 instance and outlives any single
     * screen. Only Advertisement writes it, and each feed task passes it to the adapter it builds.
     */
    static ArrayList<DataModelLike> dataModead = new ArrayList<>();
    RecycleViewAdapterWelcome2 welcomeAdapter;
    /**
     * Scratch variable for the line-by-line read loop of every task's doInBackground. Each loop
     * ends when it becomes null, and no code reads it afterwards.
     */
    String JSON_STRING;
    private ProgressDialog pDialog;
    ArrayList arrayList;
    ArrayList horiList;
    /**
     * Each server reply must be a JSON object whose success key holds the int 1 and whose products
     * key holds an array of objects with the business_* keys below.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_HEADING = "business_heading";
    private static final String TAG_BUSINESS_MESSAGE = "business_message";
    private static final String TAG_BUSINESS_MEDIA = "business_media";
    private static final String TAG_BUSINESS_SOURCE = "business_source";
    private static final String TAG_BUSINESS_STATUS = "business_status";
    private static final String TAG_BUSINESS_TYPE = "business_type";
    /**
     * Only LoadBookmarkNews reads this key, and uses its value as the item id in place of
     * business_id.
     */
    private static final String TAG_BUSINESS_SELECTED_ID = "business_selected_id";
    private static final float MIN_SCALE = 1.0f;
    private static final float MIN_ALPHA = 1.0f;
    ArrayList<HashMap<String, String>> productsList;
    String email;
    /**
     * Preference key for the theme choice, stored as a string; only the exact value "true" selects
     * dark mode in onCreate.
     */
    public static final String Theme = "themeKey";
    public String themeStatus;
    /**
     * Name of the preference file; onCreate opens it in private mode each time it needs the theme
     * or the email.
     */
    public static final String mypreference = "mypref";
    /**
     * Preference key for the user's email, sent as the EMAIL query parameter by the feed tasks
     * that take one.
     */
    public static final String Email = "emailKey";
    SharedPreferences sharedpreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate because the theme has to be chosen before the
        // base class and setContentView create the views.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // When the key is absent, this block neither changes the night mode nor calls setTheme, so
        // the screen keeps the theme it would otherwise get.
        if (sharedpreferences.contains(Theme)) {
            themeStatus = sharedpreferences.getString(Theme, "");
            // Any stored value other than the exact string "true" selects day mode.
            if (themeStatus.equals("true")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // Reads back the process-wide mode just set, so DarkTheme is applied exactly when the
            // stored value is "true" and AppTheme otherwise.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                setTheme(R.style.DarkTheme);
            } else {
                setTheme(R.style.AppTheme);
            }
        }
        // getActiveNetworkInfo returns null when there is no default network, which is the only
        // case checked here.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            // show() does not block, so onCreate keeps running after the dialog appears and still
            // starts the network tasks below; the screen closes only when the user presses OK.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle("Internet_Error")
                    .setMessage(" Please Check Connection")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes this activity, returning to whatever screen is underneath.
                            finish();
                        }
                    });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.show();
        }
        // Runs after setTheme so the chosen theme applies to the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // setStatusBarColor exists only from API 21. Clearing the translucent flag and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed before the window paints the bar in the
        // given color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0E9779"));
        }
        // The advertisement download starts before the feed task. Its onPostExecute fills the
        // static list that the feed adapter also receives.
        Advertisement advertisement = new Advertisement();
        advertisement.execute();
        Intent intent = getIntent();
        // Picks the feed. A missing extra loads "music", "ALLNEWS" loads every item without an
        // email, three names map to their own tasks, "MYFEED" becomes "business", and any other
        // value is passed through as the TYPE query value.
        String type = intent.getStringExtra("type");
        recycler_view = findViewById(R.id.recyWelcome);
        // A null type must be checked first, because every later branch calls a method on type.
        if (type == null) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                // If the key is absent, email keeps its earlier value, which is null for a new
                // activity, and the task receives that.
                email = sharedpreferences.getString(Email, "");
            }
            LoadNews obj = new LoadNews("music", email);
            obj.execute();
            CheckID check = new CheckID("music");
        } else if (type.equals("ALLNEWS")) {
            AllNews obj = new AllNews();
            obj.execute();
        } else if (type.equalsIgnoreCase("TRENDING")) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            // Case-insensitive match, so "trending" or "Trending" both start TrendNews with the
            // lower-case type "trending".
            TrendNews obj = new TrendNews("trending", email);
            obj.execute();
        } else if (type.equalsIgnoreCase("TOPSTORIES")) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            // TopStories calls the same endpoint as TrendNews; only the TYPE value and the adapter
            // mode differ.
            TopStories obj = new TopStories("topstories", email);
            obj.execute();
        } else if (type.equalsIgnoreCase("MYFEED")) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            // The "MYFEED" screen asks LoadNews for the "business" type, so its items are tagged
            // "business".
            LoadNews obj = new LoadNews("business", email);
            obj.execute();
        } else if (type.equalsIgnoreCase("BOOKMARKS")) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            // Bookmarks use the category endpoint with TYPE=BOOKMARKS, but a separate task because
            // the reply carries extra per-item fields.
            LoadBookmarkNews obj = new LoadBookmarkNews("BOOKMARKS", email);
            obj.execute();
        } else {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            // An unrecognised value is sent as-is, so an intent with type "sports" requests
            // TYPE=sports and tags every item "sports".
            LoadNews obj = new LoadNews(type, email);
            obj.execute();
        }
    }

    /**
     * Taps reported by the adapter are ignored here; any behavior on tap must come from the
     * adapter itself.
     */
    @Override
    public void onItemClick(DataModelLike item) {
    }
    // LoadRecycleView
    class LoadNews extends AsyncTask<Void, Void, String> {
        /**
         * Loads one category feed for a type and email, then rebuilds the list in adapter mode
         * "load". Each item is tagged with the requested type and keeps its own business_status.
         */
        String type, json_url, mail;

        /**
         * mail may be null when no email is stored.
         */
        LoadNews(String type, String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // The URL is built on the main thread just before the request, with type and mail
            // URL-encoded. For example, type "music" with no stored email makes the query
            // end in ?TYPE=music&EMAIL=null.
            json_url = DbUrl.LOAD_TYPE_NEWS + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                // The connection uses HttpURLConnection's default GET method. getInputStream
                // throws IOException for an HTTP error status, which sends control to the catch
                // below.
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                // Each line is appended with a newline, so the text keeps its line breaks; the
                // trim on return removes only leading and trailing whitespace.
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Any failure yields "", which makes new JSONObject throw in onPostExecute. The catch
            // then skips the refill, and the adapter is rebuilt from the lists unchanged.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Nothing here calls publishProgress, so this override only forwards to the base
            // class.
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            int success;
            try {
                // Throws JSONException on "" or on text that is not a JSON object, and control
                // jumps straight to the catch.
                JSONObject jsonObj = new JSONObject(result);
                Log.d("All User: ", jsonObj.toString());
                success = jsonObj.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // Any other value, or a missing success key, leaves both lists as this screen's
                // previous load left them. The adapter below is still rebuilt from them, so the
                // screen can show entries from its earlier request.
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    // The lists are cleared only after a products array has been found. If
                    // getJSONArray throws, the old contents stay.
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // getString throws when a key is missing, which stops the loop midway. For
                    // example, if the third product lacks business_status, the lists keep only the
                    // first two items and the adapter shows those two.
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String id = c.getString(TAG_BUSINESS_ID);
                        String heading = c.getString(TAG_BUSINESS_HEADING);
                        String message = c.getString(TAG_BUSINESS_MESSAGE);
                        String media = c.getString(TAG_BUSINESS_MEDIA);
                        String source = c.getString(TAG_BUSINESS_SOURCE);
                        String bstatus = c.getString(TAG_BUSINESS_STATUS);
                        Log.d("B ID", id);
                        Log.d("B heading", heading);
                        Log.d("B message", message);
                        Log.d("B media", media);
                        Log.d("B source", source);
                        Log.d("Bstatus", bstatus);
                        HashMap<String, String> business = new HashMap<String, String>();
                        business.put(TAG_BUSINESS_ID, id);
                        business.put(TAG_BUSINESS_HEADING, heading);
                        business.put(TAG_BUSINESS_MESSAGE, message);
                        business.put(TAG_BUSINESS_MEDIA, media);
                        business.put(TAG_BUSINESS_SOURCE, source);
                        // dataModels gets the requested type rather than a per-item one; the
                        // adapter below reads only dataModelsLike.
                        dataModels.add(new DataModel(id, heading, message, source, media, type));
                        // The adapter list also keeps each item's business_status, which the other
                        // feed tasks fill differently.
                        dataModelsLike.add(new DataModelLike(id, heading, message, source, media, type, bstatus));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether or not parsing succeeded, so the screen always gets a fresh adapter in
            // mode "load" over the current list contents plus the advertisement list.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity2.this, dataModelsLike, WelcomeActivity2.this, "load", dataModead);
            recycler_view.setAdapter(welcomeAdapter);
            // A new vertical, non-reversed layout manager is attached with each adapter.
            LinearLayoutManager llm = new LinearLayoutManager(WelcomeActivity2.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(llm);
        }
    }

    // Load Bookmarks RecycleView
    class LoadBookmarkNews extends AsyncTask<Void, Void, String> {
        /**
         * Loads bookmarked items through the category endpoint with TYPE=BOOKMARKS and shows them
         * in adapter mode "bookmarks".
         */
        String type, json_url, mail;

        LoadBookmarkNews(String type, String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // Same URL pattern as LoadNews, so a null mail also reaches the server as the text
            // null here.
            json_url = DbUrl.LOAD_TYPE_NEWS + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            int success;
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.d("All User: ", jsonObj.toString());
                success = jsonObj.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String id = c.getString(TAG_BUSINESS_ID);
                        String heading = c.getString(TAG_BUSINESS_HEADING);
                        String message = c.getString(TAG_BUSINESS_MESSAGE);
                        String media = c.getString(TAG_BUSINESS_MEDIA);
                        String source = c.getString(TAG_BUSINESS_SOURCE);
                        // This local type shadows the task's field, so each item gets its own
                        // business_type from the reply rather than "BOOKMARKS".
                        String type = c.getString(TAG_BUSINESS_TYPE);
                        // Bookmark replies must also carry business_selected_id; if it is missing,
                        // getString throws and the loop stops at that item.
                        String selectedId = c.getString(TAG_BUSINESS_SELECTED_ID);
                        String bstatus = c.getString(TAG_BUSINESS_STATUS);
                        Log.d("BookID", id);
                        Log.d("B heading", heading);
                        Log.d("B message", message);
                        Log.d("B media", media);
                        Log.d("B source", source);
                        HashMap<String, String> business = new HashMap<String, String>();
                        business.put(TAG_BUSINESS_ID, id);
                        business.put(TAG_BUSINESS_HEADING, heading);
                        business.put(TAG_BUSINESS_MESSAGE, message);
                        business.put(TAG_BUSINESS_MEDIA, media);
                        business.put(TAG_BUSINESS_SOURCE, source);
                        // dataModels tags every bookmark with the fixed type "technology",
                        // whatever the item's own type.
                        dataModels.add(new DataModel(id, heading, message, source, media, "technology"));
                        // The adapter item's id is business_selected_id, not business_id, and its
                        // status is always empty. business_status is still required, since reading
                        // it throws if it is missing.
                        dataModelsLike.add(new DataModelLike(selectedId, heading, message, source, media, type, ""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Mode "bookmarks" tells the adapter it is showing saved items.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity2.this, dataModelsLike, WelcomeActivity2.this, "bookmarks", dataModead);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(WelcomeActivity2.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(llm);
        }
    }

    // All News
    class AllNews extends AsyncTask<Void, Void, String> {
        /**
         * Fetches every news item from one endpoint with no query parameters and no email, and
         * shows them in adapter mode "allnews".
         */
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.LOAD_ALL_NEWS;
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            int success;
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.d("All User: ", jsonObj.toString());
                success = jsonObj.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length1", "Length=" + products.length());
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String id = c.getString(TAG_BUSINESS_ID);
                        String heading = c.getString(TAG_BUSINESS_HEADING);
                        String message = c.getString(TAG_BUSINESS_MESSAGE);
                        String media = c.getString(TAG_BUSINESS_MEDIA);
                        String source = c.getString(TAG_BUSINESS_SOURCE);
                        // Each item carries its own business_type, since this feed mixes
                        // categories.
                        String type = c.getString(TAG_BUSINESS_TYPE);
                        Log.d("B ID", id);
                        Log.d("B heading", heading);
                        Log.d("B message", message);
                        Log.d("B media", media);
                        Log.d("B source", source);
                        Log.d("Btype", type);
                        HashMap<String, String> business = new HashMap<String, String>();
                        business.put(TAG_BUSINESS_ID, id);
                        business.put(TAG_BUSINESS_HEADING, heading);
                        business.put(TAG_BUSINESS_MESSAGE, message);
                        business.put(TAG_BUSINESS_MEDIA, media);
                        business.put(TAG_BUSINESS_SOURCE, source);
                        business.put(TAG_BUSINESS_TYPE, type);
                        dataModels.add(new DataModel(id, heading, message, source, media, type));
                        // No business_status is read from this feed, so each adapter item gets an
                        // empty status.
                        dataModelsLike.add(new DataModelLike(id, heading, message, source, media, type,""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the length of the list's toString text, not the number of items.
            Log.d("DataLength= ",String.valueOf(dataModelsLike.toString().length()));
            // Mode "allnews" marks items whose status field is empty.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity2.this, dataModelsLike, WelcomeActivity2.this, "allnews", dataModead);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(WelcomeActivity2.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(llm);
        }
    }

    // Trending News
    class TrendNews extends AsyncTask<Void, Void, String> {
        /**
         * Loads the trending feed through LOAD_TREND_NEWS with the given type and email, and shows
         * it in adapter mode "trending".
         */
        String json_url, type, mail;

        TrendNews(String type, String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // With type "trending", the query is ?TYPE=trending&EMAIL= followed by the encoded
            // email.
            json_url = DbUrl.LOAD_TREND_NEWS + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                // Logs the whole body, including the trailing newline that is trimmed off on
                // return.
                Log.d("JsonString", stringBuilder.toString());
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            int success;
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.d("All User: ", jsonObj.toString());
                success = jsonObj.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String id = c.getString(TAG_BUSINESS_ID);
                        String heading = c.getString(TAG_BUSINESS_HEADING);
                        String message = c.getString(TAG_BUSINESS_MESSAGE);
                        String media = c.getString(TAG_BUSINESS_MEDIA);
                        String source = c.getString(TAG_BUSINESS_SOURCE);
                        String bstatus = c.getString(TAG_BUSINESS_STATUS);
                        // Read as btype so it does not hide the task's type field, which the
                        // dataModels line below still uses.
                        String btype = c.getString(TAG_BUSINESS_TYPE);
                        Log.d("B ID", id);
                        Log.d("B heading", heading);
                        Log.d("B message", message);
                        Log.d("B media", media);
                        Log.d("B source", source);
                        HashMap<String, String> business = new HashMap<String, String>();
                        business.put(TAG_BUSINESS_ID, id);
                        business.put(TAG_BUSINESS_HEADING, heading);
                        business.put(TAG_BUSINESS_MESSAGE, message);
                        business.put(TAG_BUSINESS_MEDIA, media);
                        business.put(TAG_BUSINESS_SOURCE, source);
                        // dataModels is tagged with the requested type "trending", while the
                        // adapter item below takes the server's per-item btype and status.
                        dataModels.add(new DataModel(id, heading, message, source, media, type));
                        dataModelsLike.add(new DataModelLike(id, heading, message, source, media, btype,bstatus));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Mode "trending" lets the adapter tell this feed apart, even though its items have
            // the same shape as top stories.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity2.this, dataModelsLike, WelcomeActivity2.this, "trending", dataModead);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(WelcomeActivity2.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(llm);
        }
    }

    // Top Stories
    class TopStories extends AsyncTask<Void, Void, String> {
        /**
         * Same flow as TrendNews against the same endpoint, differing only in the TYPE it sends
         * and the adapter mode "topstories".
         */
        String json_url, type, mail;

        TopStories(String type, String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // Uses LOAD_TREND_NEWS, so the server tells the two feeds apart only by
            // TYPE=topstories.
            json_url = DbUrl.LOAD_TREND_NEWS + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                Log.d("JsonString", stringBuilder.toString());
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            int success;
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.d("All User: ", jsonObj.toString());
                success = jsonObj.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String id = c.getString(TAG_BUSINESS_ID);
                        String heading = c.getString(TAG_BUSINESS_HEADING);
                        String message = c.getString(TAG_BUSINESS_MESSAGE);
                        String media = c.getString(TAG_BUSINESS_MEDIA);
                        String source = c.getString(TAG_BUSINESS_SOURCE);
                        // Both business_type and business_status must be present in each item, or
                        // the loop stops at the first item lacking one.
                        String btype = c.getString(TAG_BUSINESS_TYPE);
                        String status = c.getString(TAG_BUSINESS_STATUS);
                        Log.d("B ID", id);
                        Log.d("B heading", heading);
                        Log.d("B message", message);
                        Log.d("B media", media);
                        Log.d("B source", source);
                        Log.d("Btypes", btype);
                        Log.d("BtopStat", status);
                        HashMap<String, String> business = new HashMap<String, String>();
                        business.put(TAG_BUSINESS_ID, id);
                        business.put(TAG_BUSINESS_HEADING, heading);
                        business.put(TAG_BUSINESS_MESSAGE, message);
                        business.put(TAG_BUSINESS_MEDIA, media);
                        business.put(TAG_BUSINESS_SOURCE, source);
                        dataModels.add(new DataModel(id, heading, message, source, media, type));
                        dataModelsLike.add(new DataModelLike(id, heading, message, source, media, btype, status));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Mode "topstories" is the only thing that sets this screen apart from the trending
            // one in the adapter.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity2.this, dataModelsLike, WelcomeActivity2.this, "topstories", dataModead);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(WelcomeActivity2.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(llm);
        }
    }

    // Posts the news type to the server
    class CheckID extends AsyncTask<Void, Void, String> {
        /**
         * Sends the news type to CHECK_ID_URL as a form POST and logs whether the plain-text reply
         * is "success".
         */
        String type, json_url;

        CheckID(String type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.CHECK_ID_URL;
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) is needed before getOutputStream can send a request body.
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                // Builds a form-encoded body with both name and value URL-encoded in UTF-8. For
                // example, type "music" gives new_type=music.
                String data = URLEncoder.encode("new_type", "UTF-8") + "=" +
                        URLEncoder.encode(type, "UTF-8");
                bufferedWriter.write(data);
                // The body is flushed and its streams closed before getInputStream, which sends
                // the request and then waits for the reply.
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                Log.d("JsonString", stringBuilder.toString());
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On failure this task returns null, while the other tasks return "".
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            // The reply is compared as plain text after trimming, not parsed as JSON, so only the
            // exact text success counts as success.
            if (result.equals("success")) {
                Log.d(" Response"," Successfull");
            } else {
                Log.d(" Response","Not Successfull");
            }
        }
    }

    // Advertisements
    class Advertisement extends AsyncTask<Void, Void, String> {
        /**
         * Downloads advertisement items into the static list that every feed adapter receives; it
         * does not build an adapter itself.
         */
        String json_url;

        @Override
        protected void onPreExecute() {
            // Plain GET to a fixed URL with no parameters.
            json_url = DbUrl.ADVERTISEMENT_URL;
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... params) {
            URL url = null;
            try {
                url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("Get Data=", result);
            int success;
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.d("All User: ", jsonObj.toString());
                success = jsonObj.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                if (success == 1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    // The shared list is cleared only on success == 1, so after a failed download
                    // it keeps the advertisements from the last good reply, even one made by an
                    // earlier screen.
                    dataModead.clear();
                    Log.d("Product Length1", "Length=" + products.length());
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        String id = c.getString(TAG_BUSINESS_ID);
                        String heading = c.getString(TAG_BUSINESS_HEADING);
                        String message = c.getString(TAG_BUSINESS_MESSAGE);
                        String media = c.getString(TAG_BUSINESS_MEDIA);
                        String source = c.getString(TAG_BUSINESS_SOURCE);
                        String type = c.getString(TAG_BUSINESS_TYPE);
                        Log.d("B ID", id);
                        Log.d("B heading", heading);
                        Log.d("B message", message);
                        Log.d("B media", media);
                        Log.d("B source", source);
                        Log.d("Btype", type);
                        HashMap<String, String> business = new HashMap<String, String>();
                        business.put(TAG_BUSINESS_ID, id);
                        business.put(TAG_BUSINESS_HEADING, heading);
                        business.put(TAG_BUSINESS_MESSAGE, message);
                        business.put(TAG_BUSINESS_MEDIA, media);
                        business.put(TAG_BUSINESS_SOURCE, source);
                        business.put(TAG_BUSINESS_TYPE, type);
                        // Each advertisement becomes a DataModelLike with its own type and an
                        // empty status, the same shape the feed items use.
                        dataModead.add(new DataModelLike(id, heading, message, source, media, type,""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the text length of this screen's feed list, not of the advertisement list just
            // filled.
            Log.d("DataLength= ",String.valueOf(dataModelsLike.toString().length()));
        }
    }

}
