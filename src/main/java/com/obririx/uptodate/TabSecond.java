/*
 * Loads one news feed from a backend and shows it in a vertical RecyclerView. onCreateView applies
 * the saved night-mode choice, reads the hosting activity's "type" extra and starts one loader
 * task for that feed, passing the stored email where the feed needs it. Each loader shows a
 * blocking ProgressDialog, fetches a JSON body on a background thread, and parses its "products"
 * array into dataModels and dataModelsLike on the main thread. It then installs a new
 * RecycleViewAdapterWelcome2 and layout manager and dismisses the dialog. The loaders share the
 * pDialog field, the JSON key constants and the static dataModead list, which Advertisement fills
 * and every adapter receives.
 */
package com.obririx.uptodate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
 * Fragment showing one news feed, chosen by the "type" extra on the hosting activity's intent.
 * Each feed is fetched by its own AsyncTask, parsed into the lists below and shown in
 * recycler_view through a RecycleViewAdapterWelcome2.
 */
public class TabSecond extends Fragment implements RecycleViewAdapterWelcome2.ItemListener {

    /**
     * Handle to the "mypref" preferences file, reread before each lookup of the theme or the
     * email.
     */
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    /**
     * Key of the stored email, which loaders send as the EMAIL query parameter.
     */
    public static final String Email = "emailKey";
    /**
     * Last theme string read from preferences; assigned only when the Theme key exists.
     */
    public String themeStatus;
    /**
     * Key of the theme flag; only the exact string "true" selects night mode.
     */
    public static final String Theme = "themeKey";
    /**
     * Stays null when no email is stored, and is then sent as null in the query.
     */
    String email;

    /**
     * One dialog field shared by every loader: each onPreExecute replaces it, and onPostExecute
     * and onDestroyView dismiss whatever it holds at that moment.
     */
    private ProgressDialog pDialog;
    /**
     * Each TabSecond has its own lists, so one instance's load never changes the list under
     * another's adapter. Each loader clears dataModels and dataModelsLike only after a response
     * reports success 1, so a failed load leaves this instance's earlier items in place.
     */
    ArrayList<DataModel> dataModels = new ArrayList<>();
    ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    /**
     * Static, so one list serves every TabSecond instance; only Advertisement fills it, and each
     * loader passes it to its adapter.
     */
    static ArrayList<DataModelLike> dataModead = new ArrayList<>();
    /**
     * Target list view; loaders rebuild its adapter and layout manager, and their error toasts use
     * its context.
     */
    RecyclerView recycler_view;
    private ViewPager mViewPager;
    private static final float MIN_SCALE = 1.0f;
    private static final float MIN_ALPHA = 1.0f;


    /**
     * Applies the stored theme, inflates layout_second and chooses a loader from the "type" extra.
     * It returns the view at once, empty; rows appear only when that loader's onPostExecute runs
     * on the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        mViewPager = getActivity().findViewById(R.id.container);

        sharedpreferences = getContext().getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);
        // With no stored Theme key the global night mode is left as it was and setTheme is not
        // called.
        if (sharedpreferences.contains(Theme)) {
            themeStatus = (sharedpreferences.getString(Theme, ""));

            // Case-sensitive: a stored "True" or "1" counts as not dark and sets MODE_NIGHT_NO.
            if (themeStatus.equals("true")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

            // Reads back the global mode set just above, so the context style always follows the
            // stored flag; it runs before the layout is inflated below.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                getContext().setTheme(R.style.DarkTheme);
            } else {
                getContext().setTheme(R.style.AppTheme);
            }
        }

        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.layout_second, parent, false);
        // Routing examples: null gives TopStories("topstories"), "Trending" gives
        // TrendNews("trending"), "MyFeed" gives LoadNews("business"), and "sports" gives
        // LoadNews("sports").
        String type=getActivity().getIntent().getStringExtra("type");
        recycler_view = rootView.findViewById(R.id.recyText);
        // A missing extra is handled like TOPSTORIES, with the same task and the same type string.
        if (type==null){
            sharedpreferences = getContext().getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email=(sharedpreferences.getString(Email, ""));
            }
            new TopStories("topstories",email).execute();
        }
        else if (type.equals("ALLNEWS")){
            // Only this branch uses case-sensitive equals, so "allnews" falls through to the last
            // branch and runs LoadNews("allnews"). AllNews sends no email, so preferences are not
            // read here.
            new AllNews().execute();
        }
        else if (type.equalsIgnoreCase("TRENDING")){
            sharedpreferences = getContext().getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email=(sharedpreferences.getString(Email, ""));
            }
            // Trending and top stories both use TrendNews or TopStories, which call the same
            // endpoint with a different TYPE value.
            new TrendNews("trending",email).execute();
        }
        else if (type.equalsIgnoreCase("TOPSTORIES")){
            sharedpreferences = getContext().getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email=(sharedpreferences.getString(Email, ""));
            }
            new TopStories("topstories",email).execute();
        }
        else if (type.equalsIgnoreCase("MYFEED")){
            sharedpreferences = getContext().getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email=(sharedpreferences.getString(Email, ""));
            }
            // MYFEED is sent to the server as the "business" type, not as "MYFEED".
            new LoadNews("business",email).execute();
        }
        else if (type.equalsIgnoreCase("BOOKMARKS")){
            sharedpreferences = getContext().getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email=(sharedpreferences.getString(Email, ""));
            }
            // The literal "BOOKMARKS" becomes the TYPE query value of the bookmark request.
            new LoadBookmarkNews("BOOKMARKS",email).execute();
        }
        else {
            sharedpreferences = getContext().getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email=(sharedpreferences.getString(Email, ""));
            }
            // Any other extra value is sent as the TYPE parameter exactly as received.
            new LoadNews(type,email).execute();
        }

        // The view returns before any data exists; the adapter is set later by the loader.
        return rootView;
    }

    /**
     * A load still running when the view goes takes its dialog with it, so no window is leaked
     * and its later dismiss has nothing left to do.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Every loader's doInBackground uses this field to hold the line it is currently reading.
     */
    String JSON_STRING;
    /**
     * Replaced by a new adapter at the end of each load, including failed ones.
     */
    RecycleViewAdapterWelcome2 welcomeAdapter;

    /**
     * Click callback from RecycleViewAdapterWelcome2; the body is empty, so clicks reported
     * through it do nothing here.
     */
    @Override
    public void onItemClick(DataModelLike p) {

    }

    /**
     * Keys read from the server JSON: "success" holds the status code and "products" the array of
     * items, each with the business_* fields below.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_TYPE = "business_type";
    private static final String TAG_HEADING = "business_heading";
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_STATUS = "business_status";
    /**
     * Read only by LoadBookmarkNews, which uses it as the row id in place of business_id.
     */
    private static final String TAG_BUSINESS_SELECTED_ID = "business_selected_id";
    private static final String TAG_MESSAGE = "business_message";
    private static final String TAG_MEDIA = "business_media";
    private static final String TAG_SOURCE = "business_source";
    private static final String TAG_PRODUCTS = "products";
    ArrayList arrayList;
    ArrayList horiList;
    ArrayList<HashMap<String, String>> productsList;
ProgressBar progressBar;

    /**
     * Loads one typed feed; type and mail are captured at construction and used for both the query
     * and the rows built.
     */
    class LoadNews extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;
        String mail;
        LoadNews(String type ,String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading News, Please wait...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot close it; only onPostExecute or onDestroyView
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            // Query values are URL-encoded. Example: type "sports" with a missing email gives
            // ...?TYPE=sports&EMAIL=null&STATUS=1.
            json_url=DbUrl.LOAD_TYPE_NEWS + "?" + "TYPE=" + Uri.encode(type) +"&EMAIL="+Uri.encode(mail)+ "&STATUS=1";
        }

        /**
         * Runs on a worker thread. It reads the whole body line by line, joins the lines with "\n"
         * and trims the ends.
         */
        @Override
        protected String doInBackground(Void... voids) {


            URL url;
            HttpURLConnection httpURLConnection=null;
            try {
                url = new URL(json_url);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                // HttpURLConnection throws IOException here for error statuses such as 404 or 500,
                // so those end in the empty-string return as well.
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!=null) {
                    stringBuilder.append(JSON_STRING+"\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                // trim drops the "\n" appended after the last line, along with any surrounding
                // whitespace.
                return stringBuilder.toString().trim();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Empty string on any network failure; onPostExecute then fails to parse it, says so
            // and keeps the old list contents.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread with the body from doInBackground. Parsing, list updates and
         * adapter setup all happen here.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A missing "success" key throws and shows the toast. org.json coerces a numeric
                // string, so "success":"1" also passes.
                int success = jsonObject.getInt(TAG_SUCCESS);

                // Any other value, for example 0, skips the update with no toast; the old items
                // stay and a new adapter is still built over them.
                if (success == 1) {
                    // products found
                    JSONArray product = jsonObject.getJSONArray(TAG_PRODUCTS);
                    // Clearing happens only after getJSONArray succeeds, so a response without
                    // "products" leaves the old rows in place.
                    dataModels.clear();
                    dataModelsLike.clear();


                    for (int i = 0; i < product.length(); i++) {
                        JSONObject c = product.getJSONObject(i);

                        // getString throws on a missing key. Items before the failing one stay in
                        // the freshly cleared lists, and those are what the adapter shows.
                        String id = c.getString(TAG_BUSINESS_ID);
                        String name = c.getString(TAG_HEADING);
                        String message = c.getString(TAG_MESSAGE);
                        String media = c.getString(TAG_MEDIA);
                        String source = c.getString(TAG_SOURCE);
                        String status = c.getString(TAG_BUSINESS_STATUS);
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, id);
                        map.put(TAG_HEADING, name);
                        map.put(TAG_MESSAGE, message);
                        map.put(TAG_MEDIA, media);
                        map.put(TAG_SOURCE, source);

                        // DataModel takes the requested feed type, not the item's business_type.
                        dataModels.add(new DataModel(id,name,message,source,media,type));

                        // The rows shown get the requested type plus the item's business_status.
                        dataModelsLike.add(new DataModelLike(id,name,message,source,media,type,status));


                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Shown for unparsable bodies, including the empty string returned after a network
                // failure.
                Toast.makeText(recycler_view.getContext(), "Error Fetching Data", Toast.LENGTH_SHORT).show();
            }
            // A fresh adapter on every load, given mode "load" and the shared advertisement list.
            // It runs after success and after failure alike.
            welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike,TabSecond.this,"load",dataModead);
            // Keeps up to 11 spare views of view type 0 in the pool, and caches 11 off-screen item
            // views.
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recycler_view.setItemViewCacheSize(11);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // Vertical and not reversed, so the first product is shown at the top.
            recycler_view.setLayoutManager(linearLayoutManager);
            // Dismisses whatever pDialog holds now, which is normally the dialog this task opened.
            pDialog.dismiss();
        }
    }


    /**
     * Loads the user's bookmarks from the typed-news endpoint, building rows from each item's own
     * type and selected id.
     */
    class LoadBookmarkNews extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;
        String mail;
        LoadBookmarkNews(String type ,String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Bookmarks, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // Unlike LoadNews there is no STATUS parameter, giving
            // ...?TYPE=BOOKMARKS&EMAIL=<encoded mail>.
            json_url=DbUrl.LOAD_TYPE_NEWS + "?" + "TYPE=" + Uri.encode(type) +"&EMAIL="+Uri.encode(mail);
        }

        @Override
        protected String doInBackground(Void... voids) {


            URL url;
            HttpURLConnection httpURLConnection=null;
            try {
                url = new URL(json_url);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!=null) {
                    stringBuilder.append(JSON_STRING+"\n");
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
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);

                // As in LoadNews, success other than 1 keeps the earlier rows and shows no toast.
                if (success == 1) {
                    // products found
                    JSONArray product = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();


                    for (int i = 0; i < product.length(); i++) {
                        JSONObject c = product.getJSONObject(i);

                        String id = c.getString(TAG_BUSINESS_ID);
                        String name = c.getString(TAG_HEADING);
                        String message = c.getString(TAG_MESSAGE);
                        String media = c.getString(TAG_MEDIA);
                        String source = c.getString(TAG_SOURCE);
                        // This local shadows the task's type field, so rows take each item's
                        // business_type and not "BOOKMARKS".
                        String type = c.getString(TAG_TYPE);
                        // Required on every item; a missing business_selected_id throws and ends
                        // the loop at that item.
                        String selectedid=c.getString(TAG_BUSINESS_SELECTED_ID);
                        String status = c.getString(TAG_BUSINESS_STATUS);
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, id);
                        map.put(TAG_HEADING, name);
                        map.put(TAG_MESSAGE, message);
                        map.put(TAG_MEDIA, media);
                        map.put(TAG_SOURCE, source);

                        // The DataModel copy always gets the fixed type "technology" and the
                        // business_id.
                        dataModels.add(new DataModel(id,name,message,source,media,"technology"));

                        // Shown rows use business_selected_id as their id and an empty status.
                        dataModelsLike.add(new DataModelLike(selectedid,name,message,source,media,type,""));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(recycler_view.getContext(), "Error Fetching Data", Toast.LENGTH_SHORT).show();
            }
            // Mode "bookmarks" lets the adapter tell these rows apart from the other feeds.
            welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike,TabSecond.this,"bookmarks",dataModead);
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recycler_view.setItemViewCacheSize(11);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);
            pDialog.dismiss();
        }
    }


    /**
     * Loads every news item from a fixed URL, with no type or email filter.
     */
    class AllNews extends AsyncTask<Void, Void, String> {
        String json_url;


        AllNews() {

        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading All News, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // The request has no query string, so neither the type extra nor the stored email
            // reaches the server.
            json_url=DbUrl.LOAD_ALL_NEWS;
        }

        @Override
        protected String doInBackground(Void... voids) {


            URL url;
            HttpURLConnection httpURLConnection=null;
            try {
                url = new URL(json_url);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!=null) {
                    stringBuilder.append(JSON_STRING+"\n");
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
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    JSONArray product = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();


                    for (int i = 0; i < product.length(); i++) {
                        JSONObject c = product.getJSONObject(i);

                        String id = c.getString(TAG_BUSINESS_ID);
                        String name = c.getString(TAG_HEADING);
                        String message = c.getString(TAG_MESSAGE);
                        String media = c.getString(TAG_MEDIA);
                        String source = c.getString(TAG_SOURCE);
                        // Each item's own business_type is kept, since this feed mixes types.
                        String type = c.getString(TAG_TYPE);
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, id);
                        map.put(TAG_HEADING, name);
                        map.put(TAG_MESSAGE, message);
                        map.put(TAG_MEDIA, media);
                        map.put(TAG_SOURCE, source);
                        map.put(TAG_TYPE, type);

                        dataModels.add(new DataModel(id,name,message,source,media,type));

                        // Status is empty because this response is not read for business_status.
                        dataModelsLike.add(new DataModelLike(id,name,message,source,media,type,""));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(recycler_view.getContext(), "Error Fetching Data", Toast.LENGTH_SHORT).show();
            }
            // Logs the character length of the list's string form, not its item count; an empty
            // list logs 2, for "[]".
            Log.d("DataLength= ", String.valueOf(dataModelsLike.toString().length()));
            // Mode "allnews" marks the adapter's feed; the same shared advertisement list is
            // passed.
            welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike,TabSecond.this,"allnews",dataModead);
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recycler_view.setItemViewCacheSize(11);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);
            pDialog.dismiss();
        }
    }


    /**
     * Loads top stories; the type passed in, "topstories" from onCreateView, becomes the TYPE
     * query value.
     */
    class TopStories extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;
        String mail;
        TopStories(String type ,String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Top Stroies News, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // Same endpoint as TrendNews; only the TYPE value differs, "topstories" here against
            // "trending".
            json_url=DbUrl.LOAD_TREND_NEWS + "?" + "TYPE=" + Uri.encode(type) +"&EMAIL="+Uri.encode(mail) + "&STATUS=1";
        }

        @Override
        protected String doInBackground(Void... voids) {


            URL url;
            HttpURLConnection httpURLConnection=null;
            try {
                url = new URL(json_url);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!=null) {
                    stringBuilder.append(JSON_STRING+"\n");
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
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    JSONArray product = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();


                    for (int i = 0; i < product.length(); i++) {
                        JSONObject c = product.getJSONObject(i);

                        String id = c.getString(TAG_BUSINESS_ID);
                        String name = c.getString(TAG_HEADING);
                        String message = c.getString(TAG_MESSAGE);
                        String media = c.getString(TAG_MEDIA);
                        String source = c.getString(TAG_SOURCE);
                        // Named businessType so it does not shadow the task's type field, which
                        // DataModel uses below.
                        String businessType = c.getString(TAG_TYPE);
                        String status = c.getString(TAG_BUSINESS_STATUS);
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, id);
                        map.put(TAG_HEADING, name);
                        map.put(TAG_MESSAGE, message);
                        map.put(TAG_MEDIA, media);
                        map.put(TAG_SOURCE, source);

                        // DataModel gets the task type "topstories", while the row below gets the
                        // item's business_type and status.
                        dataModels.add(new DataModel(id,name,message,source,media,type));

                        dataModelsLike.add(new DataModelLike(id,name,message,source,media,businessType,status));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(recycler_view.getContext(), "Error Fetching Data", Toast.LENGTH_SHORT).show();
            }
            // Mode "topstories" marks the adapter's feed.
            welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike,TabSecond.this,"topstories",dataModead);
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recycler_view.setItemViewCacheSize(11);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);
            pDialog.dismiss();
        }
    }


    /**
     * Loads trending news; the code matches TopStories apart from the type it is given, its dialog
     * text and the adapter mode.
     */
    class TrendNews extends AsyncTask<Void, Void, String> {
        String type;
        String json_url;
        String mail;
        TrendNews(String type,String mail) {
            this.type = type;
            this.mail = mail;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Trending News, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // For type "trending" with no stored email this builds
            // ...?TYPE=trending&EMAIL=null&STATUS=1.
            json_url=DbUrl.LOAD_TREND_NEWS + "?" + "TYPE=" + Uri.encode(type) +"&EMAIL="+Uri.encode(mail) + "&STATUS=1";
        }

        @Override
        protected String doInBackground(Void... voids) {


            URL url;
            HttpURLConnection httpURLConnection=null;
            try {
                url = new URL(json_url);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!=null) {
                    stringBuilder.append(JSON_STRING+"\n");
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
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    JSONArray product = jsonObject.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    dataModelsLike.clear();


                    for (int i = 0; i < product.length(); i++) {
                        JSONObject c = product.getJSONObject(i);

                        String id = c.getString(TAG_BUSINESS_ID);
                        String name = c.getString(TAG_HEADING);
                        String message = c.getString(TAG_MESSAGE);
                        String media = c.getString(TAG_MEDIA);
                        String source = c.getString(TAG_SOURCE);
                        String status = c.getString(TAG_BUSINESS_STATUS);
                        // Both business_status and business_type are required; a missing one
                        // throws and stops the loop at that item.
                        String businessType = c.getString(TAG_TYPE);
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, id);
                        map.put(TAG_HEADING, name);
                        map.put(TAG_MESSAGE, message);
                        map.put(TAG_MEDIA, media);
                        map.put(TAG_SOURCE, source);

                        // DataModel takes the task type "trending", not the item's business_type.
                        dataModels.add(new DataModel(id,name,message,source,media,type));

                        dataModelsLike.add(new DataModelLike(id,name,message,source,media,businessType,status));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(recycler_view.getContext(), "Error Fetching Data", Toast.LENGTH_SHORT).show();
            }
            // Mode "trending" marks the adapter's feed.
            welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike,TabSecond.this,"trending",dataModead);
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recycler_view.setItemViewCacheSize(11);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);
            pDialog.dismiss();
        }
    }


    /**
     * Fetches advertisement items into the static dataModead list, which every loader's adapter
     * receives.
     */
    class Advertisement extends AsyncTask<Void, Void, String> {
        String json_url;


        Advertisement() {

        }

        @Override
        protected void onPreExecute() {
            // No dialog is shown, so this task neither replaces nor dismisses pDialog.
            json_url= DbUrl.ADVERTISEMENT_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            URL url;
            HttpURLConnection httpURLConnection=null;
            try {
                url = new URL(json_url);
                httpURLConnection = (HttpURLConnection)url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!=null) {
                    stringBuilder.append(JSON_STRING+"\n");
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
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    JSONArray product = jsonObject.getJSONArray(TAG_PRODUCTS);
                    // Clears the static list only after a success of 1 with a products array, so a
                    // failed fetch keeps earlier ads for every instance.
                    dataModead.clear();


                    for (int i = 0; i < product.length(); i++) {
                        JSONObject c = product.getJSONObject(i);

                        String id = c.getString(TAG_BUSINESS_ID);
                        String name = c.getString(TAG_HEADING);
                        String message = c.getString(TAG_MESSAGE);
                        String media = c.getString(TAG_MEDIA);
                        String source = c.getString(TAG_SOURCE);
                        String type = c.getString(TAG_TYPE);
                        HashMap<String, String> map = new HashMap<>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_BUSINESS_ID, id);
                        map.put(TAG_HEADING, name);
                        map.put(TAG_MESSAGE, message);
                        map.put(TAG_MEDIA, media);
                        map.put(TAG_SOURCE, source);
                        map.put(TAG_TYPE, type);

                        // Items become DataModelLike rows with an empty status, the same shape as
                        // the news rows.
                        dataModead.add(new DataModelLike(id,name,message,source,media,type,""));
                    }

                }

            } catch (JSONException e) {
                // Failures only print a stack trace; no toast appears and no adapter is rebuilt
                // here.
                e.printStackTrace();
            }
        }
    }



}
