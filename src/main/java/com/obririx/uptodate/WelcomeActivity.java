/*
 * Picks a news feed from the launching intent's "type" extra, fetches it over HTTP as JSON in an
 * AsyncTask, and shows the parsed items in a vertical RecyclerView. onCreate first applies the
 * stored night-mode choice and theme, then starts exactly one of AllNews, TrendNews,
 * LoadBookmarkNews or LoadNews. Each loader builds its URL in onPreExecute and reads the whole
 * response body in doInBackground. In onPostExecute, on the main thread, it checks success, turns
 * each entry of the products array into model objects held in the activity's shared dataModels and
 * dataModelsLike lists, and installs a fresh RecycleViewAdapterWelcome2 with a vertical layout
 * manager. Errors are only printed, and every loader still rebuilds the adapter from whatever the
 * lists then hold.
 */
package com.obririx.uptodate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 * Screen that loads one news feed, chosen by the "type" intent extra, and shows it in a vertical
 * RecyclerView. Loading runs in inner AsyncTasks, which reach this activity's views and
 * lists.
 */
public class WelcomeActivity extends AppCompatActivity implements RecycleViewAdapterWelcome2.ItemListener {
    /**
     * Looked up in onCreate before any loader starts, so each onPostExecute can attach its adapter
     * and layout manager to it.
     */
    RecyclerView recycler_view;
    ArrayList arrayList, horiList;

    private ProgressDialog pDialog;
    /**
     * JSON keys shared by all loaders: a response is an object with a numeric success and a
     * products array, and each product is read through the business_* keys below.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_HEADING = "business_heading";
    private static final String TAG_BUSINESS_MESSAGE = "business_message";
    private static final String TAG_BUSINESS_MEDIA = "business_media";
    private static final String TAG_BUSINESS_SOURCE = "business_source";
    /**
     * Read only by AllNews, which takes each item's category from the response instead of from the
     * task.
     */
    private static final String TAG_BUSINESS_TYPE = "business_type";
    /**
     * Read by LoadNews and LoadBookmarkNews and passed as the last DataModelLike argument; neither
     * TrendNews nor AllNews reads it.
     */
    private static final String TAG_BUSINESS_STATUS = "business_status";

    /**
     * The preference file and keys every screen reads and writes.
     */
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public static final String Theme = "themeKey";
    /**
     * Reassigned to the same preference file in several onCreate branches; each call opens
     * mypreference in private mode.
     */
    SharedPreferences sharedpreferences;
    public String themeStatus;
    /**
     * Used by every loader's background thread as the current-line holder of its read loop, so it
     * holds the last line read, or null once reading ends.
     */
    String JSON_STRING;
    /**
     * Replaced with a new adapter at the end of each onPostExecute, so only the most recent load's
     * adapter stays attached.
     */
    RecycleViewAdapterWelcome2 welcomeAdapter;
    /**
     * Each WelcomeActivity has its own lists, so a new one never shows another screen's feed.
     * Loaders clear them only after a response reports success 1.
     */
    ArrayList<DataModel> dataModels = new ArrayList<>();
    /**
     * The list every loader hands to the adapter; only AllNews, LoadBookmarkNews, LoadNews and
     * TrendNews clear and refill it.
     */
    ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    private static final float MIN_SCALE = 1f;
    private static final float MIN_ALPHA = 1f;
    /**
     * Stays null unless onCreate finds the Email key; the null is then passed as the mail argument
     * of a loader.
     */
    String email;

    ArrayList<HashMap<String, String>> productsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is settled before super.onCreate because setTheme only affects views inflated
        // afterwards; with no Theme key stored, neither the night mode nor the theme is changed
        // here.
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        if (sharedpreferences.contains(Theme)) {
            themeStatus = (sharedpreferences.getString(Theme, ""));
            // Only the exact string "true" turns night mode on; any other stored value, "false" or
            // "TRUE" for instance, selects day mode.
            if (themeStatus.equals("true")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // Reads back the global night mode just set, so a stored "true" leads to DarkTheme and
            // every other stored value to AppTheme.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                setTheme(R.style.DarkTheme);
            } else {
                setTheme(R.style.AppTheme);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // setStatusBarColor exists from API 21 on; the translucent-status flag is cleared and
        // system-bar drawing enabled so the window paints the bar in the parsed color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0E9779"));
        }

        Intent intent = getIntent();
        // The extra is absent when the activity is started without it, so null is tested first and
        // the equals calls below never run on null.
        String type = intent.getStringExtra("type");
        recycler_view = findViewById(R.id.recyWelcome);

        // A missing type behaves the same as MYFEED: the "business" feed for the stored email.
        if (type == null) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            // The email is read only when the key exists, so on a device with no stored Email the
            // loader receives null.
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            new LoadNews("business", email).execute();
        } else if (type.equals("ALLNEWS")) {
            new AllNews().execute();
        } else if (type.equalsIgnoreCase("TRENDING")) {
            new TrendNews("trending").execute();
        } else if (type.equalsIgnoreCase("MYFEED") || type.equalsIgnoreCase("TOPSTORIES")) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            new LoadNews("business", email).execute();
        } else if (type.equalsIgnoreCase("BOOKMARKS")) {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            new LoadBookmarkNews("BOOKMARKS", email).execute();
        } else {
            sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            new LoadNews(type, email).execute();
        }
    }

    @Override
    public void onItemClick(DataModelLike item) {
    }

    /**
     * Fetches DbUrl.ENTERTAINMENT_URL with no query parameters and refills dataModels with items
     * labelled "entertainment".
     */
    class LoadEntertainmentNews extends AsyncTask<Void, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            // Set on the main thread before doInBackground starts, so the background thread reads
            // a fixed URL.
            json_url = DbUrl.ENTERTAINMENT_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                // The URL constructor throws MalformedURLException for an unparsable string; both
                // that and I/O errors are caught below.
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                // InputStreamReader without a charset argument decodes with the platform default
                // charset.
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    // readLine strips line terminators, so one "\n" is appended per line and the
                    // final trim removes the last, e.g. lines "{" and "}" become "{\n}".
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Reached after either exception, so onPostExecute receives null rather than a body.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the main thread, which is why the views can be touched at its
            // end.
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                // getInt throws JSONException when success is missing or not numeric; the catch
                // then skips straight to the adapter setup.
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // Any other value, such as 0, leaves both lists exactly as they were.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    // Only dataModels is emptied here; dataModelsLike keeps whatever an earlier
                    // load put in it.
                    dataModels.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        // Each element must be an object holding all five keys; getString throws
                        // on a missing one, ending the loop with earlier items kept, e.g. if the
                        // third of five lacks business_media, two items remain.
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // The category argument is the fixed "entertainment" rather than a value
                        // from the response.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, "entertainment");
                        dataModels.add(obj1);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built from dataModelsLike, which this task neither clears nor fills,
            // and replaces any adapter set earlier.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            // Vertical and not reversed, so the first list item sits at the top.
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }

    /**
     * Same flow as LoadEntertainmentNews against DbUrl.SPORT_URL, labelling each item "sports".
     */
    class LoadSportNews extends AsyncTask<Void, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.SPORT_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                // A successful read returns the trimmed body; only the two caught exceptions lead
                // to the null below.
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // A non-1 success or a JSON error before this point leaves dataModels unchanged.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // Fixed label "sports"; the response's own fields beyond the five read
                        // keys are ignored.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, "sports");
                        dataModels.add(obj1);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // As in the other category loaders, the adapter shows dataModelsLike, which this task
            // does not change.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }

    /**
     * Same flow against DbUrl.TECHNOLOGY_URL, labelling each item "technology".
     */
    class LoadTechnologyNews extends AsyncTask<Void, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.TECHNOLOGY_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // Only success exactly 1 refills dataModels; the products array must then exist or
                // getJSONArray throws.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // Fixed label "technology" for every product in the array.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, "technology");
                        dataModels.add(obj1);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter and layout manager are installed even when parsing failed.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }

    /**
     * Same flow against DbUrl.READ_URL, labelling each item "business".
     */
    class LoadBusinessNews extends AsyncTask<Void, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.READ_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // Any success value other than 1 skips straight to the adapter setup with
                // unchanged lists.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // Fixed label "business", independent of what the response holds.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, "business");
                        dataModels.add(obj1);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shows dataModelsLike as it stood before this task ran.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }


    /**
     * Loads DbUrl.LOAD_ALL_NEWS without parameters and keeps each item's own category from
     * business_type.
     */
    class AllNews extends AsyncTask<Void, Void, String> {
        String json_url;

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.LOAD_ALL_NEWS;
            // Logged on the main thread before the request starts.
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // On failure an empty string comes back; new JSONObject("") then throws JSONException,
            // which is caught, so the lists keep their contents and the adapter is rebuilt over
            // them.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // A reply with success other than 1 keeps the lists from any earlier load.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    // Both lists are emptied together so that dataModelsLike and dataModels stay
                    // aligned index by index as the loop adds one item to each.
                    dataModelsLike.clear();
                    Log.d("Product Length1", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        // business_type is required for every item here; a product without it ends
                        // the loop with the items before it kept.
                        String businessType = c.getString(TAG_BUSINESS_TYPE);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        Log.d("Btype", businessType);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);
                        map.put(TAG_BUSINESS_TYPE, businessType);

                        // The category comes from the response, so one load can mix items of
                        // different types.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, businessType);
                        // The last argument is an empty string because this loader does not read
                        // business_status.
                        DataModelLike obj2 = new DataModelLike(businessId, businessHeading, businessMessage, businessSource, businessMedia, businessType, "");
                        dataModels.add(obj1);
                        dataModelsLike.add(obj2);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the length of the list's text form, not the item count, e.g. an empty list logs
            // 2 for "[]".
            Log.d("DataLength= ", String.valueOf(dataModelsLike.toString().length()));
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }

    /**
     * Loads bookmarked items for the stored email from LOAD_TYPE_NEWS; the type given to the
     * constructor is both the query value and the type of every item.
     */
    class LoadBookmarkNews extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;
        String mail;

        /**
         * Both values are kept for onPreExecute, which runs on the main thread before the request.
         */
        LoadBookmarkNews(String type, String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // type and mail are URL-encoded into the query. When no email is stored, mail is null
            // and the query ends in EMAIL=null.
            json_url = DbUrl.LOAD_TYPE_NEWS + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Failures return an empty string, which fails JSON parsing in onPostExecute and
            // leaves the lists untouched.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // Lists are replaced only when success is 1; other values leave the previous items
                // visible.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        // business_status is required for every item; a missing one ends the loop
                        // with the items before it kept.
                        String businessStatus = c.getString(TAG_BUSINESS_STATUS);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // The type stamped on each item is the constructor's value, "BOOKMARKS"
                        // from onCreate, not a value from the response.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, type);
                        // Unlike DataModel, DataModelLike also receives the status read from the
                        // response.
                        DataModelLike obj2 = new DataModelLike(businessId, businessHeading, businessMessage, businessSource, businessMedia, type, businessStatus);

                        dataModels.add(obj1);
                        dataModelsLike.add(obj2);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built from dataModelsLike, refilled above when success is 1.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }

    /**
     * Loads the feed of one type for one email from LOAD_TYPE_NEWS; onCreate uses it for the
     * default, MYFEED, TOPSTORIES and unmatched types.
     */
    class LoadNews extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;
        String mail;

        LoadNews(String type, String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            // Uri.encode percent-escapes reserved characters, e.g. type "world news" is sent as
            // TYPE=world%20news; the email goes into EMAIL the same way.
            json_url = DbUrl.LOAD_TYPE_NEWS + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // An empty string on failure makes the JSONObject constructor throw, so the catch
            // skips the refill.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // The lists are replaced only on success 1; otherwise the screen shows what
                // dataModelsLike already held.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        // Every product must carry business_status here; without it the loop stops
                        // with the items before it kept.
                        String businessStatus = c.getString(TAG_BUSINESS_STATUS);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        Log.d("status", businessStatus);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // Each item is labelled with the requested type, e.g. "business" for
                        // MYFEED, not a value from the response.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, type);
                        // The status from the response is the last argument, pairing each
                        // DataModelLike with its DataModel at the same index.
                        DataModelLike obj2 = new DataModelLike(businessId, businessHeading, businessMessage, businessSource, businessMedia, type, businessStatus);

                        dataModels.add(obj1);
                        dataModelsLike.add(obj2);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Replaces the adapter even when this reply failed to parse, so the list shows
            // whatever dataModelsLike holds.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }


    /**
     * Loads trending items from LOAD_TREND_NEWS using only a TYPE parameter, with no email.
     */
    class TrendNews extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;

        TrendNews(String type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            // With "trending" from onCreate this appends "?TYPE=trending"; the encoding leaves
            // that plain value unchanged.
            json_url = DbUrl.LOAD_TREND_NEWS + "?TYPE=" + Uri.encode(type);
            Log.d("URL", json_url);
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);

                // Establish a connection with the server

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Getting response from server
                InputStream inputStream = connection.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // reading line by line

                while ((JSON_STRING = buffer.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                // Logs the untrimmed body, trailing newline included, before the streams are
                // closed.
                Log.d("JsonString", stringBuilder.toString());
                buffer.close();
                inputStream.close();
                connection.disconnect();
                return stringBuilder.toString().trim();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // An empty string on failure leads to a caught JSONException and unchanged lists.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("Get Data=", s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                Log.d("All User: ", jsonObject.toString());
                int success = jsonObject.getInt(TAG_SUCCESS);
                Log.d("Success: ", "val=" + success);
                // Only success 1 clears and refills both lists.
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();
                    Log.d("Product Length", "Length=" + products.length());
                    // looping through all products
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String businessId = c.getString(TAG_BUSINESS_ID);
                        String businessHeading = c.getString(TAG_BUSINESS_HEADING);
                        String businessMessage = c.getString(TAG_BUSINESS_MESSAGE);
                        String businessMedia = c.getString(TAG_BUSINESS_MEDIA);
                        String businessSource = c.getString(TAG_BUSINESS_SOURCE);
                        Log.d("B ID", businessId);
                        Log.d("B heading", businessHeading);
                        Log.d("B message", businessMessage);
                        Log.d("B media", businessMedia);
                        Log.d("B source", businessSource);
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, businessId);
                        map.put(TAG_BUSINESS_HEADING, businessHeading);
                        map.put(TAG_BUSINESS_MESSAGE, businessMessage);
                        map.put(TAG_BUSINESS_MEDIA, businessMedia);
                        map.put(TAG_BUSINESS_SOURCE, businessSource);

                        // Every item is labelled with the task's type, "trending" when started
                        // from onCreate.
                        DataModel obj1 = new DataModel(businessId, businessHeading, businessMessage, businessSource, businessMedia, type);
                        // Status is an empty string because this loader does not read
                        // business_status.
                        DataModelLike obj2 = new DataModelLike(businessId, businessHeading, businessMessage, businessSource, businessMedia, type, "");

                        dataModels.add(obj1);
                        dataModelsLike.add(obj2);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Installs a fresh adapter and vertical layout manager at the end of the load, whether
            // or not parsing succeeded.
            welcomeAdapter = new RecycleViewAdapterWelcome2(WelcomeActivity.this, dataModelsLike, WelcomeActivity.this, "load", dataModelsLike);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager manager = new LinearLayoutManager(WelcomeActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(manager);
        }
    }
}
