/*
 * Shows a scrolling list of image news, grouped by category, inside a tab of the SwipeMain screen.
 * When the view is built, the fragment reads the theme flag, the user's chosen category names and
 * email from the "mypref" preferences, and checks for an active network. Offline, it shows a retry
 * panel. Online, CreateMethod picks a plain or bookmark fetch, which runs as a Volley GET. The
 * response handler keeps only the categories the user selected, fills dataList with one
 * DataCategory per match, and hands it to an ImageHomeAdapter on the RecyclerView. Two AsyncTask
 * inner classes run the same fetch and parse over HttpURLConnection, behind a blocking progress
 * dialog.
 */
package com.obririx.uptodate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Registered as the adapter's item listener so the fragment can receive clicks on a DataModelLike
 * entry.
 */
public class TabSecond_Image extends Fragment implements RecycleViewAdapterWelcome2.ItemListener {


    /**
     * Read from preferences under Email before each fetch. It stays null if the key was never
     * stored, so the request carries whatever value it last held.
     */
    String email;
    /**
     * Used as the line buffer by both AsyncTask readers, so each line of a response body passes
     * through this field while the background thread reads it.
     */
    String JSON_STRING;
    ProgressBar progressBar;
    TextView textLoad;
    private static final String TAG = "MainActivity";
    TextView textImage;
    /**
     * Key of the integer status in the server's JSON; only the value 1 is treated as a usable
     * result by every parser here.
     */
    private static final String TAG_SUCCESS = "success";
    /**
     * Key of a per-category string that is passed unchanged into each DataCategory next to the
     * category name.
     */
    private static final String TAG_CATEGORY_SOURCE = "catsource";

    /**
     * Key of the array of category objects; each one carries catname and catsource.
     */
    private static final String TAG_CATEGORY = "category";
    /**
     * Key of the flat array of items; each item names its category in business_type.
     */
    private static final String TAG_PRODUCTS = "products";
    /**
     * The keys from here down are read from every item object. A missing key throws JSONException
     * and abandons the whole parse.
     */
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_STATUS = "business_status";
    private static final String TAG_BUSINESS_TYPE = "business_type";
    private static final String TAG_BUSINESS_HEADING = "business_heading";
    private static final String TAG_BUSINESS_SELECTED_ID = "business_selected_id";
    private static final String TAG_BUSINESS_MESSAGE = "business_message";
    private static final String TAG_BUSINESS_MEDIA = "business_media";
    private static final String TAG_BUSINESS_SOURCE = "business_source";
    private static final String TAG_BOOKMARKS_STATUS = "bookmarks_status";
    private static final String TAG_CATEGORY_COUNT = "catcount";
    private static final String TAG_CATEGORY_NAME = "catname";
    private static final float MIN_ALPHA = 1.0f;
    /**
     * Category names the user picked, parsed from the "Set" preference. It stays empty when none
     * were saved, and then no category can match.
     */
    List<String> arrPackageData = new ArrayList<>();
    /**
     * Categories ready for display, in response order, each holding its matching items. It is
     * created in onCreateView before any fetch appends to it.
     */
    private List<DataCategory> dataList;
    private static final float MIN_SCALE = 1.0f;
    static ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment. Each parse clears it once per
     * category, which leaves only the last category's items once a response is done.
     */
    static ArrayList<DataModel> dataModels = new ArrayList<>();
    /**
     * Preference key whose string value "true" selects the dark theme; any other stored value
     * selects the light theme.
     */
    public static final String Theme = "themeKey";
    public String themeStatus;
    RelativeLayout rl, rl2,relSearch;
    GifImageView gifImageView;
    /**
     * Name of the private preferences file that holds the theme, email and category selections.
     */
    public static final String mypreference = "mypref";

    /**
     * Preference key for the signed-in user's email, sent as the EMAIL query parameter.
     */
    public static final String Email = "emailKey";
    ArrayList<HashMap<String, String>> productsList;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ImageHomeAdapter adapter;
    SharedPreferences sharedpreferences;
    private ViewPager mViewPager;
    /**
     * Shared by both AsyncTask classes, which create it in onPreExecute and dismiss it in
     * onPostExecute.
     */
    private ProgressDialog pDialog;
    /**
     * Static copy of the activity's "type" extra. Retry and refresh pass it back to SwipeMain so
     * the restarted screen opens in the same mode.
     */
    static String type;
    SwipeRefreshLayout pullToRefresh;

    /**
     * Builds the tab's view and starts loading. The theme is applied before inflation, the
     * category selection is read before any fetch can match against it, and the fetch starts only
     * when a network is present.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewPager = getActivity().findViewById(R.id.container);

        /***************Set Theme*************/

        sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The theme is only changed when the key exists. Without it, the app keeps its current
        // night mode and theme.
        if (sharedpreferences.contains(Theme)) {
            themeStatus = sharedpreferences.getString(Theme, "");
            if (themeStatus.equals("true")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            } else {

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            }
            // Reads back the mode that was just set, so the context theme always matches the
            // night-mode choice above.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {

                getContext().setTheme(R.style.DarkTheme);
            } else {

                getContext().setTheme(R.style.AppTheme);
            }
        }
        super.onCreate(savedInstanceState);
        /***************End of Theme*************/

        View view = inflater.inflate(R.layout.layout_third, container, false);
        Gson gson = new Gson();
        // "Set" holds a JSON array of category names. An empty value opens SelectCategoryActivity
        // and leaves arrPackageData empty.
        String json = sharedpreferences.getString("Set", "");
        if (json.isEmpty()) {
            Toast.makeText(getContext(), "Category Not Selected", Toast.LENGTH_LONG).show();
            Intent i = new Intent(getContext(), SelectCategoryActivity.class);
            startActivity(i);
        } else {
            // Gson builds the List<String> from the stored array; malformed JSON here would throw
            // and stop the view from being created.
            arrPackageData = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());

            for (String str : arrPackageData) {

            }
        }
        // Null when the activity was started without the extra; CreateMethod treats null like any
        // non-bookmark value.
        type = getActivity().getIntent().getStringExtra("type");
        rl = view.findViewById(R.id.reLNoInternet);
        rl2 = view.findViewById(R.id.reLInternet);
        relSearch=view.findViewById(R.id.relSearch);
        gifImageView=view.findViewById(R.id.gifSearch);
        textImage = view.findViewById(R.id.txtNotFound);
        Button btnTryAgain = view.findViewById(R.id.btnTryAgainThird);
        progressBar = view.findViewById(R.id.spin_kitImage);
        textLoad = view.findViewById(R.id.txtLoadImage);
        // Replaces the progress bar's default indeterminate drawable with the SpinKit wave
        // animation.
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);
        recyclerView = view.findViewById(R.id.recView_notify);
        pullToRefresh = view.findViewById(R.id.RefreshVideo);

        // The refresh spinner cycles through these three colours while pulling.
        pullToRefresh.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);

        // getActiveNetworkInfo returns null when no network is connected, which is the only case
        // treated as offline here. A connected network with no working internet still goes on to
        // fetch.
        ConnectivityManager conMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork == null) {
            rl.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            textLoad.setVisibility(View.GONE);
            // Retry restarts the host activity instead of re-fetching in place. It finishes
            // SwipeMain and opens a new one on tab "1" with the same type.
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    Intent i = new Intent(getContext(), SwipeMain.class);
                    i.putExtra("type",type);
                    i.putExtra("tab", "1");
                    startActivity(i);
                    Toast.makeText(getContext(), "Refreshed", Toast.LENGTH_LONG).show();
                }
            });
            /****Refresh Layout*****/
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getActivity().finish();
                    Intent i = new Intent(getContext(), SwipeMain.class);
                    i.putExtra("type",type);
                    i.putExtra("tab", "1");
                    startActivity(i);
                    Toast.makeText(getContext(), "Refreshed", Toast.LENGTH_LONG).show();
                }
            });
            /****End Refresh Layout*****/
        } else {
            // Picks the dark or light search animation and matching background for the
            // empty-result panel. When no theme key is stored, the layout's defaults stay.
            if (sharedpreferences.contains(Theme)) {
                themeStatus = sharedpreferences.getString(Theme, "");
                if (themeStatus.equals("true")) {
                    gifImageView.setImageResource(R.drawable.teles_black);
                    relSearch.setBackgroundColor(Color.parseColor("#080609"));
                } else {
                    gifImageView.setImageResource(R.drawable.teles_white);
                    relSearch.setBackgroundColor(Color.parseColor("#F7F9F6"));
                }
            }
            // The list stays hidden until a successful response installs an adapter and makes it
            // visible.
            recyclerView.setVisibility(View.INVISIBLE);
            /****Refresh Layout*****/
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getActivity().finish();
                    Intent i = new Intent(getContext(), SwipeMain.class);
                    i.putExtra("type",type);
                    i.putExtra("tab", "1");
                    startActivity(i);
                    Toast.makeText(getContext(), "Refreshed", Toast.LENGTH_LONG).show();
                }
            });
            /****End Refresh Layout*****/
            dataList = new ArrayList<DataCategory>();
            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            // Starts the fetch; everything shown afterwards is set from the network callbacks.
            CreateMethod(type);
        }
        return view;
    }


    /**
     * Fetches all image items for the user and builds the category list from them. The callbacks
     * run on the main thread, so they update views directly.
     */
    void loadImageNews(String type, String email) {
        // Type and email are URL-encoded into the query. A null email becomes the text "null",
        // because Java string concatenation renders null that way.
        final String IMAGE_URL = DbUrl.IMAGE_NEWS_URL + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(email) + "&STATUS=" + "1";
        // Volley delivers the whole body as one String to onResponse, or calls onErrorResponse on
        // a timeout or an HTTP or network failure.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, IMAGE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A body that is not a JSON object, or lacks "success", throws
                            // JSONException and lands in the catch below.
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt(TAG_SUCCESS) == 1) {
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                                JSONArray category = jsonObject.getJSONArray(TAG_CATEGORY);
                                // Outer loop over categories in the order the server sends them,
                                // which fixes the order of rows in the list.
                                for (int categoryIndex = 0; categoryIndex < category.length(); categoryIndex++) {
                                    ArrayList<DataModelLike> model = new ArrayList<>();
                                    JSONObject obj = category.getJSONObject(categoryIndex);
                                    String catname = obj.getString(TAG_CATEGORY_NAME);
                                    String catsource = obj.getString(TAG_CATEGORY_SOURCE);
                                    // Cleared per category, even for categories the user did not
                                    // select, so the static list ends up with only the final
                                    // category's items.
                                    dataModels.clear();
                                    model.clear();
                                    // Selection names are compared case-insensitively. For
                                    // example, a selected "sports" matches a category named
                                    // "Sports". A name selected twice, in any case, adds that
                                    // category twice.
                                    for (int packageIndex = 0; packageIndex < arrPackageData.size(); packageIndex++) {
                                        if ((TabSecond_Image.this.arrPackageData.get(packageIndex).equalsIgnoreCase(catname))) {
                                            for (int productIndex = 0; productIndex < products.length(); productIndex++) {
                                                JSONObject productObj = products.getJSONObject(productIndex);
                                                // Items are matched to the server's own catname with
                                                // case-sensitive equals. With catname "Sports", an
                                                // item typed "Sports" is kept and one typed "sports"
                                                // is not.
                                                if (catname.equals(productObj.getString(TAG_BUSINESS_TYPE))) {
                                                    String id = productObj.getString(TAG_BUSINESS_ID);
                                                    String heading = productObj.getString(TAG_BUSINESS_HEADING);
                                                    String message = productObj.getString(TAG_BUSINESS_MESSAGE);
                                                    String media = productObj.getString(TAG_BUSINESS_MEDIA);
                                                    String source = productObj.getString(TAG_BUSINESS_SOURCE);
                                                    String businessStatus = productObj.getString(TAG_BUSINESS_STATUS);
                                                    String businessType = productObj.getString(TAG_BUSINESS_TYPE);
                                                    String bookmarksStatus = productObj.getString(TAG_BOOKMARKS_STATUS);

                                                    HashMap<String, String> product = new HashMap<String, String>();
                                                    product.put(TAG_BUSINESS_ID, id);
                                                    product.put(TAG_BUSINESS_HEADING, heading);
                                                    product.put(TAG_BUSINESS_MESSAGE, message);
                                                    product.put(TAG_BUSINESS_MEDIA, media);
                                                    product.put(TAG_BUSINESS_SOURCE, source);
                                                    // DataModel gets this method's type parameter, while
                                                    // DataModelLike also carries the item's type, status
                                                    // and bookmark flag as sent.
                                                    dataModels.add(new DataModel(id, heading, message, source, media, type));
                                                    model.add(new DataModelLike(id, heading, message, source, media, businessType, businessStatus, bookmarksStatus));
                                                }
                                            }
                                            // Added even when no item matched, so a selected
                                            // category with no items still appears with an empty
                                            // model list.
                                            dataList.add(new DataCategory(model, catname, catsource));
                                        }
                                    }
                                }
                                // The "image" mode string tells ImageHomeAdapter it is showing the
                                // normal feed rather than bookmarks.
                                adapter = new ImageHomeAdapter(dataList, getContext(),"image");
                                layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(layoutManager);
                                // Keeps up to 11 recycled holders of view type 0 and 11 off-screen
                                // cached views, which cuts rebinding while scrolling back and
                                // forth.
                                recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 11);
                                recyclerView.setItemViewCacheSize(11);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);

                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                // The not-found text is set every time, but its panel is hidden
                                // only when at least one category was added. With none, relSearch
                                // keeps its current visibility and shows this text.
                                textImage.setText("No Images Found !");
                                if (dataList.size() != 0) {
                                    relSearch.setVisibility(View.GONE);
                                }

                            } else {
                                // Any success value other than 1 switches to the not-found panel
                                // and hides the main content layout.
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // On a parse failure the list stays invisible and only the loading
                            // indicators are removed, so the user sees no message.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            textLoad.setVisibility(View.GONE);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // A failed request stops the loading indicators and says so.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(recyclerView.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);
                    }
                });

        // A 40-second socket timeout with zero retries, so a slow server fails once after 40 s
        // instead of repeating the request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is created for each call rather than reused.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Same request and parse as loadImageNews, but for the bookmark view. It uses the "bookmark"
     * adapter mode and different empty-result handling.
     */
    void loadImageBookmarkNews(String type, String email) {
        final String IMAGE_URL = DbUrl.IMAGE_NEWS_URL + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(email) + "&STATUS=" + "1";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, IMAGE_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt(TAG_SUCCESS) == 1) {
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                                JSONArray category = jsonObject.getJSONArray(TAG_CATEGORY);
                                // Emptied before rebuilding, so the list holds only the categories
                                // from this response.
                                dataList.clear();
                                for (int categoryIndex = 0; categoryIndex < category.length(); categoryIndex++) {
                                    ArrayList<DataModelLike> model = new ArrayList<>();
                                    JSONObject obj = category.getJSONObject(categoryIndex);
                                    String catname = obj.getString(TAG_CATEGORY_NAME);
                                    String catsource = obj.getString(TAG_CATEGORY_SOURCE);
                                    dataModels.clear();
                                    model.clear();
                                    for (int packageIndex = 0; packageIndex < arrPackageData.size(); packageIndex++) {
                                        if ((TabSecond_Image.this.arrPackageData.get(packageIndex).equalsIgnoreCase(catname))) {
                                            for (int productIndex = 0; productIndex < products.length(); productIndex++) {
                                                JSONObject productObj = products.getJSONObject(productIndex);
                                                if (catname.equals(productObj.getString(TAG_BUSINESS_TYPE))) {
                                                    String id = productObj.getString(TAG_BUSINESS_ID);
                                                    String heading = productObj.getString(TAG_BUSINESS_HEADING);
                                                    String message = productObj.getString(TAG_BUSINESS_MESSAGE);
                                                    String media = productObj.getString(TAG_BUSINESS_MEDIA);
                                                    String source = productObj.getString(TAG_BUSINESS_SOURCE);
                                                    String businessStatus = productObj.getString(TAG_BUSINESS_STATUS);
                                                    String businessType = productObj.getString(TAG_BUSINESS_TYPE);
                                                    String bookmarksStatus = productObj.getString(TAG_BOOKMARKS_STATUS);

                                                    HashMap<String, String> product = new HashMap<String, String>();
                                                    product.put(TAG_BUSINESS_ID, id);
                                                    product.put(TAG_BUSINESS_HEADING, heading);
                                                    product.put(TAG_BUSINESS_MESSAGE, message);
                                                    product.put(TAG_BUSINESS_MEDIA, media);
                                                    product.put(TAG_BUSINESS_SOURCE, source);
                                                    dataModels.add(new DataModel(id, heading, message, source, media, type));
                                                    model.add(new DataModelLike(id, heading, message, source, media, businessType, businessStatus, bookmarksStatus));
                                                }
                                            }
                                            dataList.add(new DataCategory(model, catname, catsource));
                                        }
                                    }
                                }
                                // The "bookmark" mode string makes ImageHomeAdapter treat the rows
                                // as saved items.
                                adapter = new ImageHomeAdapter(dataList, getContext(),"bookmark");
                                layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 11);
                                recyclerView.setItemViewCacheSize(11);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);

                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                // Unlike loadImageNews, no not-found text is set here when every
                                // category is filtered out. The panel simply stays in its current
                                // state.
                                if (dataList.size() != 0) {
                                    relSearch.setVisibility(View.GONE);
                                }

                            } else {
                                // A non-1 success value is reported as having no bookmarks at all.
                                textImage.setText("No Bookmarks Found !");
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // As in loadImageNews, a malformed body leaves the list hidden and
                            // shows no message.
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            textLoad.setVisibility(View.GONE);
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(recyclerView.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);
                    }
                });

        // Same single-attempt, 40-second policy as the image feed.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }




    /**
     * Item clicks reach the fragment through this callback, which does nothing with them.
     */
    @Override
    public void onItemClick(DataModelLike dataModel) {
    }

    /**
     * Chooses between the two fetches from the activity's type. Only a case-insensitive
     * "BOOKMARKS" takes the bookmark path. Null and any other value load the image feed with
     * TYPE=image.
     */
    public void CreateMethod(String type) {
        // Null is checked first because equalsIgnoreCase is called on type below.
        if (type == null) {
            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email)) {
                email = sharedpreferences.getString(Email, "");
            }
            loadImageNews("image", email);
        } else {
            // For example, "bookmarks" or "Bookmarks" both send TYPE=BOOKMARKS, while "video"
            // falls through to the image feed.
            if (type.equalsIgnoreCase("BOOKMARKS")) {
                sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                if (sharedpreferences.contains(Email)) {
                    email = sharedpreferences.getString(Email, "");
                }
                loadImageBookmarkNews("BOOKMARKS", email);
            } else {
                sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
                if (sharedpreferences.contains(Email)) {
                    email = sharedpreferences.getString(Email, "");
                }
                loadImageNews("image", email);
            }
        }
    }
     /**
      * An AsyncTask version of the bookmark fetch. It blocks the screen with a progress dialog,
      * reads the response on a background thread, and fills the list on the main thread.
      */
     class LoadBookmarkImageNews extends AsyncTask<Void, Void, String> {
        String json_url;
        String type;
        String mail;
        LoadBookmarkImageNews(String type, String mail) {
            this.mail = mail;
            this.type = type;
        }
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Images, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // The URL is built on the main thread before doInBackground runs, so the background
            // step only reads json_url.
            json_url = DbUrl.IMAGE_NEWS_URL + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail) + "&STATUS=" + "1";
        }
        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                // Reads the body line by line and restores each newline. The trim below removes
                // the final trailing one.
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                // The streams are closed only on the success path. An exception skips straight to
                // the catch blocks.
                return stringBuilder.toString().trim();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any connection or read failure yields an empty string. That makes new JSONObject
            // throw in onPostExecute, so no categories are added.
            return "";
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing, so the dialog closes whether parsing succeeds or fails.
            pDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    JSONArray category = jsonObject.getJSONArray(TAG_CATEGORY);

                    for (int categoryIndex = 0; categoryIndex < category.length(); categoryIndex++) {
                        ArrayList<DataModelLike> model = new ArrayList<>();
                        JSONObject obj = category.getJSONObject(categoryIndex);
                        String catname = obj.getString(TAG_CATEGORY_NAME);
                        String catsource = obj.getString(TAG_CATEGORY_SOURCE);
                        dataModels.clear();
                        model.clear();

                        for (int packageIndex = 0; packageIndex < arrPackageData.size(); packageIndex++) {
                            // The same case-insensitive selection match and case-sensitive item
                            // match as the Volley handlers, but dataList is not cleared first, so
                            // matches are appended to whatever it already holds.
                            if ((arrPackageData.get(packageIndex).equalsIgnoreCase(catname))) {

                                for (int productIndex = 0; productIndex < products.length(); productIndex++) {
                                    JSONObject productObj = products.getJSONObject(productIndex);
                                    if (catname.equals(productObj.getString(TAG_BUSINESS_TYPE))) {
                                        String id = productObj.getString(TAG_BUSINESS_ID);
                                        String heading = productObj.getString(TAG_BUSINESS_HEADING);
                                        String message = productObj.getString(TAG_BUSINESS_MESSAGE);
                                        String media = productObj.getString(TAG_BUSINESS_MEDIA);
                                        String source = productObj.getString(TAG_BUSINESS_SOURCE);
                                        String businessStatus = productObj.getString(TAG_BUSINESS_STATUS);
                                        String businessType = productObj.getString(TAG_BUSINESS_TYPE);
                                        String bookmarksStatus = productObj.getString(TAG_BOOKMARKS_STATUS);

                                        HashMap<String, String> product = new HashMap<String, String>();
                                        product.put(TAG_BUSINESS_ID, id);
                                        product.put(TAG_BUSINESS_HEADING, heading);
                                        product.put(TAG_BUSINESS_MESSAGE, message);
                                        product.put(TAG_BUSINESS_MEDIA, media);
                                        product.put(TAG_BUSINESS_SOURCE, source);

                                        dataModels.add(new DataModel(id, heading, message, source, media, type));
                                        model.add(new DataModelLike(id, heading, message, source, media, businessType, businessStatus, bookmarksStatus));
                                    }
                                }
                                dataList.add(new DataCategory(model, catname, catsource));
                            }
                        }
                        pDialog.dismiss();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is installed even after a failed or non-1 response, showing whatever
            // dataList currently contains.
            adapter = new ImageHomeAdapter(dataList, getContext(), "bookmark");
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recyclerView.setItemViewCacheSize(11);
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * An AsyncTask version of the image feed fetch. Its TYPE is fixed to "image", and it logs the
     * category and item counts while parsing.
     */
    class VideoNews extends AsyncTask<Void, Void, String> {
        String json_url;
        String mail;
        /**
         * Fixed at "image", so both the query and every DataModel built here use that value.
         */
        String type = "image";

        VideoNews(String mail) {
            this.mail = mail;

        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Images, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // Same URL shape as the Volley fetches, with TYPE always "image" and the given email.
            json_url = DbUrl.IMAGE_NEWS_URL + "?TYPE=" + Uri.encode(type) + "&EMAIL=" + Uri.encode(mail) + "&STATUS=" + "1";
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(json_url);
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

            // Closed before parsing, so a malformed or empty result still clears the blocking
            // dialog.
            pDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int success = jsonObject.getInt(TAG_SUCCESS);
                if (success == 1) {
                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    JSONArray category = jsonObject.getJSONArray(TAG_CATEGORY);

                    for (int categoryIndex = 0; categoryIndex < category.length(); categoryIndex++) {
                        ArrayList<DataModelLike> model = new ArrayList<>();
                        // Logs the total category count once per category iteration, so it repeats
                        // category.length() times.
                        Log.d("Lenght of category ", " " + category.length());
                        JSONObject obj = category.getJSONObject(categoryIndex);
                        String catname = obj.getString(TAG_CATEGORY_NAME);
                        String catsource = obj.getString(TAG_CATEGORY_SOURCE);
                        dataModels.clear();
                        model.clear();

                        for (int packageIndex = 0; packageIndex < arrPackageData.size(); packageIndex++) {
                            if ((TabSecond_Image.this.arrPackageData.get(packageIndex).equalsIgnoreCase(catname))) {
                                Log.d("Product Length", "Length=" + products.length());
                                for (int productIndex = 0; productIndex < products.length(); productIndex++) {
                                    JSONObject productObj = products.getJSONObject(productIndex);
                                    if (catname.equals(productObj.getString(TAG_BUSINESS_TYPE))) {
                                        String id = productObj.getString(TAG_BUSINESS_ID);
                                        String heading = productObj.getString(TAG_BUSINESS_HEADING);
                                        String message = productObj.getString(TAG_BUSINESS_MESSAGE);
                                        String media = productObj.getString(TAG_BUSINESS_MEDIA);
                                        String source = productObj.getString(TAG_BUSINESS_SOURCE);
                                        String businessStatus = productObj.getString(TAG_BUSINESS_STATUS);
                                        String businessType = productObj.getString(TAG_BUSINESS_TYPE);
                                        String bookmarksStatus = productObj.getString(TAG_BOOKMARKS_STATUS);

                                        HashMap<String, String> product = new HashMap<String, String>();
                                        product.put(TAG_BUSINESS_ID, id);
                                        product.put(TAG_BUSINESS_HEADING, heading);
                                        product.put(TAG_BUSINESS_MESSAGE, message);
                                        product.put(TAG_BUSINESS_MEDIA, media);
                                        product.put(TAG_BUSINESS_SOURCE, source);

                                        dataModels.add(new DataModel(id, heading, message, source, media, type));
                                        model.add(new DataModelLike(id, heading, message, source, media, businessType, businessStatus, bookmarksStatus));
                                    }
                                }
                                dataList.add(new DataCategory(model, catname, catsource));
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Like the bookmark task, this installs the adapter regardless of the parse outcome,
            // using the "image" mode.
            adapter = new ImageHomeAdapter(dataList, getContext(), "image");
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recyclerView.setItemViewCacheSize(11);
            recyclerView.setAdapter(adapter);
        }
    }
}
