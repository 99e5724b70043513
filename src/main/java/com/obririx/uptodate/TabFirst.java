/*
 * Shows a scrolling list of news rows for the screen type given in the host activity's intent,
 * taken from the local Database when no network is active or from a server request otherwise.
 * onCreateView applies the stored theme and binds the views. It then either fills the list from
 * databaseSqlite.getAllRecords() and returns, or calls CreateMethod, which reads the stored email
 * and starts one of five Volley loaders. Each loader parses the JSON reply on the main thread,
 * clears and refills the static lists, builds a new RecycleViewAdapterWelcome2 tagged with a mode
 * string and switches between the spinner, list and not-found panels. Only loadAllNews writes the
 * parsed rows back to the database that the offline path reads, and pull-to-refresh on both paths
 * restarts SwipeMain instead of reloading in place.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements RecycleViewAdapterWelcome2.ItemListener, so every adapter built below can take this
 * fragment as its listener argument.
 */
public class TabFirst extends Fragment implements RecycleViewAdapterWelcome2.ItemListener
{
    String JSON_STRING;
    ArrayList<HashMap<String, String>> productsList;
    SharedPreferences sharedpreferences;
    /**
     * The private preference file read here. Email holds the address sent as EMAIL in every
     * request. Theme holds the string "true" for dark mode, and any other stored value is treated
     * as light.
     */
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public static final String Theme = "themeKey";
    /**
     * Last value read under the Theme key, kept as a string and compared with "true".
     */
    public String themeStatus;
    /**
     * Keys of the server's JSON reply: a top-level integer success flag, a products array, and the
     * per-item fields that the loaders read. getString throws JSONException for any key that an
     * item lacks.
     */
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_HEADING = "business_heading";
    private static final String TAG_BUSINESS_MESSAGE = "business_message";
    private static final String TAG_BUSINESS_STATUS = "business_status";
    private static final String TAG_BUSINESS_SOURCE = "business_source";
    private static final String TAG_BUSINESS_TYPE = "business_type";
    private static final String TAG_BUSINESS_SELECTED_ID = "business_selected_id";
    private static final String TAG_BUSINESS_MEDIA = "business_media";
    private static final String TAG_BOOKMARKS_STATUS = "bookmarks_status";
    private static final String TAG_BUSINESS_LIKES = "business_likes";
    private ViewPager mViewPager;
    /**
     * Address read from preferences by CreateMethod. If the Email key is absent it keeps its
     * earlier value, which is null on a new fragment.
     */
    String email;
    /**
     * rl2 is the panel shown when a load returns rows. relSearch is the not-found panel holding
     * gifImageView and textImage.
     */
    RelativeLayout rl2,relSearch;
    ProgressBar progressBar;
    TextView textLoad;
    GifImageView gifImageView;
    TextView textImage;
    RecyclerView recycler_view;
    /**
     * Static, so these lists are shared by every TabFirst instance and by every load; each
     * successful reply clears and refills dataModels and dataModelsLike before building the
     * adapter.
     */
    static ArrayList<DataModel> dataModels = new ArrayList<>();
    static ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    /**
     * Given as the last adapter argument by the online loaders. Only loadAllNews clears it, and
     * nothing in this class adds to it.
     */
    static ArrayList<DataModelLike> dataModead = new ArrayList<>();
    /**
     * Screen type from the intent, set in onCreateView. Because it is static, a newer instance
     * overwrites it for all, and the refresh listeners read it when the swipe happens, not when
     * they are installed.
     */
    static String type;
    RecycleViewAdapterWelcome2 welcomeAdapter;
    /**
     * Local store read on the offline path and written by loadAllNews.
     */
    Database databaseSqlite;
    SwipeRefreshLayout pullToRefresh;

    private static final float MIN_SCALE = 1f;
    private static final float MIN_ALPHA = 1.0f;

    /**
     * Sets the stored theme on the host context before the layout is inflated, then binds the
     * views and takes one of two paths: fill the list from the database and return, or start the
     * network load that the intent's type selects.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Looked up in the host activity's view hierarchy rather than in this fragment's layout.
        mViewPager = getActivity().findViewById(R.id.container);
        sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The theme is applied only when a Theme value has been stored; otherwise the night mode
        // and context theme are left as they are.
        if (sharedpreferences.contains(Theme))
        {
            // getString falls back to "", but contains() has already confirmed the key, so the
            // stored value is what gets compared.
            themeStatus = sharedpreferences.getString(Theme, "");
            if(themeStatus.equals("true")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // Reads back the mode that was just set, so DarkTheme goes with a stored "true" and
            // AppTheme with any other stored value.
            if (AppCompatDelegate.getDefaultNightMode()== AppCompatDelegate.MODE_NIGHT_YES) {
                getContext().setTheme(R.style.DarkTheme);
            } else {
                getContext().setTheme(R.style.AppTheme);
            }
        }
        super.onCreate(savedInstanceState);
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not here.
        View rootView = inflater.inflate(R.layout.layout_first, container, false);
        rl2 =rootView.findViewById(R.id.reLInternet);
        relSearch=rootView.findViewById(R.id.relSearch);
        gifImageView=rootView.findViewById(R.id.gifSearch);
        textImage=rootView.findViewById(R.id.txtNotFound);
        recycler_view = rootView.findViewById(R.id.recyWelcome);
        progressBar = rootView.findViewById(R.id.spin_kit);
        textLoad = rootView.findViewById(R.id.txtLoad);
        // Created on both paths, but only the online path sets it as the spinner drawable; the
        // offline path returns first.
        Wave wave = new Wave();
        databaseSqlite=new Database(getContext());
        pullToRefresh = rootView.findViewById(R.id.pullToRefresh);
        pullToRefresh.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);
        // May be null when the intent has no "type" extra; CreateMethod treats null the same as
        // ALL NEWS.
        type=getActivity().getIntent().getStringExtra("type");


        // loading recycle view data In offline mode
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null only when no network is active. A connected network that
        // cannot reach the server still takes the online path and ends in the error toast.
        if (connectivityManager.getActiveNetworkInfo() == null){
            // loading the data from local data base
            dataModelsLike = databaseSqlite.getAllRecords();
            Log.d("Show ", "" + dataModelsLike);
            // Offline rows always use mode "allnews" and pass the same list as both the data and
            // the last argument, where the online loaders pass dataModead.
            welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike, this, "allnews", dataModelsLike);
            //Setting data to recyclerview
            recycler_view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            textLoad.setVisibility(View.GONE);
            // Keeps up to 50 recycled views of view type 0 and up to 50 detached rows in the item
            // cache, so rows scrolled off screen can be reused instead of inflated again.
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 50);
            recycler_view.setItemViewCacheSize(50);
            recycler_view.setAdapter(welcomeAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);

            // Installed before returning, so the offline screen can also be refreshed.
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh does not reload in place: it finishes the host activity and starts
                    // SwipeMain again with the current type and the tab extra "0", so the list
                    // comes back only through the new activity.
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), SwipeMain.class);
                    intent.putExtra("type", type);
                    intent.putExtra("tab", "0");
                    startActivity(intent);
                    Toast.makeText(getContext(), "Refreshed", Toast.LENGTH_LONG).show();
                }
            });

            // Returning here skips CreateMethod, the themed gif and background, and the Wave
            // spinner, which are set only on the online path.
            return rootView;
        }

        // Same restart as the offline listener, installed when a network is active.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivity().finish();
                Intent intent = new Intent(getContext(), SwipeMain.class);
                intent.putExtra("type", type);
                intent.putExtra("tab", "0");
                startActivity(intent );
                Toast.makeText(getContext(), "Refreshed", Toast.LENGTH_LONG).show();
            }
        });
        // Only starts the request. Volley posts the reply to the main thread, so it is handled
        // after onCreateView has returned and the steps below have already run.
        CreateMethod(type);

        // Picks the not-found gif and panel background to match the stored theme; with no stored
        // Theme the layout's own defaults stay.
        if (sharedpreferences.contains(Theme))
        {
            themeStatus = sharedpreferences.getString(Theme, "");
            if(themeStatus.equals("true")){
                gifImageView.setImageResource(R.drawable.teles_black);
                relSearch.setBackgroundColor(Color.parseColor("#080609"));
            }
            else{
                gifImageView.setImageResource(R.drawable.teles_white);
                relSearch.setBackgroundColor(Color.parseColor("#F7F9F6"));
            }
        }
        // Hidden until a successful reply makes it visible; INVISIBLE keeps its space in the
        // layout while the spinner shows.
        recycler_view.setVisibility(View.INVISIBLE);
        // Sets the Wave animation that is shown while the request is in flight.
        progressBar.setIndeterminateDrawable(wave);

        return rootView;


    }
    /**
     * Requests LOAD_TREND_NEWS with TYPE, EMAIL and STATUS=0, which is the same endpoint and query
     * that loadTrendingNews builds, and shows the rows in adapter mode "topstories". CreateMethod
     * calls it with the type "topstories", so the query starts with ?TYPE=topstories.
     */
    public void loadTopStories(final String type,final String email){
        String url = DbUrl.LOAD_TREND_NEWS + "?TYPE="+Uri.encode(type)+"&EMAIL="+Uri.encode(email)+"&STATUS=0";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A reply that is not a JSON object throws here into the catch below,
                            // which prints the stack trace and changes no view.
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws when success is missing or not a number, which also
                            // lands in the catch.
                            int success = jsonObject.getInt(TAG_SUCCESS);
                            // Any value other than 1 is handled as "nothing found".
                            if (success == 1)
                            {
                                // Getting Array of Products
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);

                                // Cleared before refilling so rows from an earlier load of any
                                // type do not stay in the shared static lists.
                                dataModels.clear();
                                dataModelsLike.clear();

                                // looping through All Products
                                for (int i = 0; i < products.length(); i++){
                                    // If an item lacks any of the keys read below, getString
                                    // throws and the loop stops, with the rows read so far already
                                    // in the lists and no adapter built.
                                    JSONObject c = products.getJSONObject(i);

                                    // Storing each json item in variable
                                    String business_id = c.getString(TAG_BUSINESS_ID);
                                    String business_heading = c.getString(TAG_BUSINESS_HEADING);
                                    String business_message = c.getString(TAG_BUSINESS_MESSAGE);
                                    String business_media = c.getString(TAG_BUSINESS_MEDIA);
                                    String business_source = c.getString(TAG_BUSINESS_SOURCE);
                                    String business_type = c.getString(TAG_BUSINESS_TYPE);
                                    String business_status = c.getString(TAG_BUSINESS_STATUS);
                                    String bookmarks_status=c.getString(TAG_BOOKMARKS_STATUS);
                                    String business_likes=c.getString(TAG_BUSINESS_LIKES);

                                    HashMap<String, String> product = new HashMap<>();
                                    product.put(TAG_BUSINESS_ID, business_id);
                                    product.put(TAG_BUSINESS_HEADING, business_heading);
                                    product.put(TAG_BUSINESS_MESSAGE, business_message);
                                    product.put(TAG_BUSINESS_MEDIA, business_media);
                                    product.put(TAG_BUSINESS_SOURCE, business_source);

                                    // In this loader the DataModel type is the requested type,
                                    // not the business_type from the item. loadAllNews uses the
                                    // item's type instead.
                                    dataModels.add(new DataModel(business_id, business_heading, business_message, business_source, business_media, type));
                                    // The like model keeps the item's own business_type, unlike
                                    // the DataModel on the line above.
                                    dataModelsLike.add(new DataModelLike(business_id, business_heading, business_message, business_source, business_media, business_type ,business_status, bookmarks_status,business_likes));

                                }
                                // A new adapter is built for every reply and replaces the previous
                                // one on the RecyclerView.
                                welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike, TabFirst.this,"topstories", dataModead);

                                //Setting data to recyclerview
                                recycler_view.setVisibility(View.VISIBLE);
                                // The spinner and loading text are hidden on success whether or
                                // not any rows came back.
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 50);
                                recycler_view.setItemViewCacheSize(50);
                                recycler_view.setAdapter(welcomeAdapter);


                                // A fresh vertical, non-reversed layout manager is set on each
                                // reply.
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_view.setLayoutManager(linearLayoutManager);
                                // With zero rows the list is shown empty and neither panel
                                // changes; only a non-empty result shows rl2 and hides relSearch.
                                if(dataModelsLike.size()!=0) {
                                    rl2.setVisibility(View.VISIBLE);
                                    relSearch.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    textLoad.setVisibility(View.GONE);
                                }

                            }else{
                                // A non-success reply shows the not-found panel and hides the rows
                                // panel; the list keeps whatever adapter it had.
                                textImage.setText("No News Found !");
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The message is concatenated as is, so a null error message is shown as
                        // "null". The view's context stays there after the reader has left the
                        // screen, when getContext() is null.
                        Toast.makeText(recycler_view.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        // Only the spinner and text are hidden on error; the list stays invisible
                        // and neither panel is changed.
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);

                    }
                });
        // Each request gets a 40000 ms timeout and 0 retries, so it is attempted once and fails
        // after at most 40 s. The backoff multiplier has no effect when there are no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley.newRequestQueue creates and starts a new queue on every call, so each load runs
        // on its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    /**
     * Requests LOAD_ALL_NEWS with only EMAIL and STATUS=0, so no TYPE is sent. Each row is tagged
     * with the item's own business_type, and this is the one loader that saves the rows to the
     * local database used by the offline path.
     */
    public void loadAllNews(final String email){
        String url = DbUrl.LOAD_ALL_NEWS + "?EMAIL="+Uri.encode(email)+"&STATUS=0";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt(TAG_SUCCESS);
                            if (success == 1)
                            {
                                // Getting Array of Products
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);

                                // Also clears dataModead, which is then passed to the adapter
                                // below, so on this path that argument is always an empty list.
                                dataModead.clear();
                                dataModels.clear();
                                dataModelsLike.clear();

                                // looping through All Products
                                for (int i = 0; i < products.length(); i++){
                                    JSONObject c = products.getJSONObject(i);


                                    // Storing each json item in variable
                                    String business_id = c.getString(TAG_BUSINESS_ID);
                                    String business_heading = c.getString(TAG_BUSINESS_HEADING);
                                    String business_message = c.getString(TAG_BUSINESS_MESSAGE);
                                    String business_media = c.getString(TAG_BUSINESS_MEDIA);
                                    String business_source = c.getString(TAG_BUSINESS_SOURCE);
                                    String business_type = c.getString(TAG_BUSINESS_TYPE);
                                    String business_status = c.getString(TAG_BUSINESS_STATUS);
                                    String bookmarks_status=c.getString(TAG_BOOKMARKS_STATUS);
                                    String business_likes=c.getString(TAG_BUSINESS_LIKES);
                                    // Logs each item's likes value under the tag "SetLikes".
                                    Log.d("SetLikes" ,business_likes);

                                    HashMap<String, String> product = new HashMap<>();
                                    product.put(TAG_BUSINESS_ID, business_id);
                                    product.put(TAG_BUSINESS_HEADING, business_heading);
                                    product.put(TAG_BUSINESS_MESSAGE, business_message);
                                    product.put(TAG_BUSINESS_MEDIA, business_media);
                                    product.put(TAG_BUSINESS_SOURCE, business_source);
                                    product.put(TAG_BUSINESS_TYPE, business_type);


                                    // Unlike the typed loaders, the DataModel gets business_type
                                    // from the item, since no type was requested.
                                    dataModels.add(new DataModel(business_id, business_heading, business_message, business_source, business_media, business_type));
                                    dataModelsLike.add(new DataModelLike(business_id, business_heading, business_message, business_source, business_media, business_type ,business_status, bookmarks_status,business_likes));

                                }

                                // checking data base
                                if (databaseSqlite.newsCount() == 0){
                                    databaseSqlite.insertRecord(dataModelsLike);
                                }else {
                                    databaseSqlite.updateRecord(dataModelsLike);
                                }

                                // Mode "allnews" matches the mode used by the offline path in
                                // onCreateView.
                                welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike, TabFirst.this,"allnews", dataModead);

                                //Setting data to recyclerview
                                recycler_view.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 50);
                                recycler_view.setItemViewCacheSize(50);
                                recycler_view.setAdapter(welcomeAdapter);

                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_view.setLayoutManager(linearLayoutManager);
                                // As in the other loaders, only a non-empty result swaps the
                                // not-found panel for the rows panel.
                                if(dataModelsLike.size()!=0) {
                                    rl2.setVisibility(View.VISIBLE);
                                    relSearch.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    textLoad.setVisibility(View.GONE);
                                }

                            }else{
                                // A non-success reply leaves the database untouched, because the
                                // write happens only inside the success branch.
                                textImage.setText("No News Found !");
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    // On failure the spinner stops and a message is shown, as in the other loaders.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(recycler_view.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);
                    }
                });
        // Same single-attempt, 40000 ms policy as every other loader here.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    /**
     * Builds the same LOAD_TREND_NEWS request and parses the reply as loadTopStories does, but
     * uses adapter mode "trending". CreateMethod passes the type "trending".
     */
    public void loadTrendingNews(final String type,final String email){
        String url = DbUrl.LOAD_TREND_NEWS + "?TYPE="+Uri.encode(type)+"&EMAIL="+Uri.encode(email)+"&STATUS=0";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt(TAG_SUCCESS);
                            if (success == 1)
                            {
                                // Getting Array of Products
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);

                                // Cleared so the shared lists hold only this reply's rows.
                                dataModels.clear();
                                dataModelsLike.clear();

                                // looping through All Products
                                for (int i = 0; i < products.length(); i++){
                                    // Each item must carry all the keys read below, or getString
                                    // throws and the loop stops part way.
                                    JSONObject c = products.getJSONObject(i);

                                    // Storing each json item in variable
                                    String business_id = c.getString(TAG_BUSINESS_ID);
                                    String business_heading = c.getString(TAG_BUSINESS_HEADING);
                                    String business_message = c.getString(TAG_BUSINESS_MESSAGE);
                                    String business_media = c.getString(TAG_BUSINESS_MEDIA);
                                    String business_source = c.getString(TAG_BUSINESS_SOURCE);
                                    String business_status = c.getString(TAG_BUSINESS_STATUS);
                                    String business_type = c.getString(TAG_BUSINESS_TYPE);
                                    c.getString(TAG_BUSINESS_STATUS);
                                    String bookmarks_status=c.getString(TAG_BOOKMARKS_STATUS);
                                    String business_likes=c.getString(TAG_BUSINESS_LIKES);


                                    HashMap<String, String> product = new HashMap<>();
                                    product.put(TAG_BUSINESS_ID, business_id);
                                    product.put(TAG_BUSINESS_HEADING, business_heading);
                                    product.put(TAG_BUSINESS_MESSAGE, business_message);
                                    product.put(TAG_BUSINESS_MEDIA, business_media);
                                    product.put(TAG_BUSINESS_SOURCE, business_source);

                                    // The DataModel is tagged with the requested type, while the
                                    // like model on the next line keeps the item's business_type.
                                    dataModels.add(new DataModel(business_id, business_heading, business_message, business_source, business_media, type));
                                    dataModelsLike.add(new DataModelLike(business_id, business_heading, business_message, business_source, business_media, business_type ,business_status, bookmarks_status,business_likes));

                                }
                                // Mode "trending" tells the adapter which screen it is serving.
                                welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike, TabFirst.this,"trending", dataModead);

                                //Setting data to recyclerview

                                recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 50);
                                recycler_view.setItemViewCacheSize(50);
                                recycler_view.setAdapter(welcomeAdapter);
                                // Called right after setAdapter, on an adapter that already holds
                                // the freshly filled list.
                                welcomeAdapter.notifyDataSetChanged();
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_view.setLayoutManager(linearLayoutManager);
                                // Made visible after the adapter and layout manager are in place.
                                recycler_view.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                // Zero rows leaves an empty visible list and both panels
                                // unchanged.
                                if(dataModelsLike.size()!=0) {
                                    rl2.setVisibility(View.VISIBLE);
                                    relSearch.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    textLoad.setVisibility(View.GONE);
                                }

                            }else{
                                // Shown when success is not 1; the text matches the other news
                                // loaders.
                                textImage.setText("No News Found !");
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shown with the view's context, as in the other loaders.
                        Toast.makeText(recycler_view.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);

                    }
                });
        // One attempt with a 40 s timeout, as in the other loaders.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    /**
     * TYPE goes to LOAD_TYPE_NEWS. business_type is never read here, so both models are tagged
     * with the requested type.
     */
    public void loadNews(final String type,final String email){
        // Unlike the two loaders above, this one calls LOAD_TYPE_NEWS with TYPE, EMAIL and
        // STATUS=0.
        String url = DbUrl.LOAD_TYPE_NEWS + "?TYPE="+Uri.encode(type)+"&EMAIL="+Uri.encode(email)+"&STATUS=0";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt(TAG_SUCCESS);
                            if (success == 1)
                            {

                                // Getting Array of Products
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                                // Cleared before refilling so only this reply's rows remain.
                                dataModels.clear();
                                dataModelsLike.clear();

                                // looping through All Products
                                for (int i = 0; i < products.length(); i++){
                                    // A missing key in any item throws and stops the loop.
                                    JSONObject c = products.getJSONObject(i);

                                    // Storing each json item in variable
                                    String business_id = c.getString(TAG_BUSINESS_ID);
                                    String business_heading = c.getString(TAG_BUSINESS_HEADING);
                                    String business_message = c.getString(TAG_BUSINESS_MESSAGE);
                                    String business_media = c.getString(TAG_BUSINESS_MEDIA);
                                    String business_source = c.getString(TAG_BUSINESS_SOURCE);
                                    // business_type is not read, so the server's per-item type
                                    // plays no part in these rows.
                                    String business_status = c.getString(TAG_BUSINESS_STATUS);
                                    String bookmarks_status=c.getString(TAG_BOOKMARKS_STATUS);
                                    String business_likes=c.getString(TAG_BUSINESS_LIKES);


                                    HashMap<String, String> product = new HashMap<>();
                                    product.put(TAG_BUSINESS_ID, business_id);
                                    product.put(TAG_BUSINESS_HEADING, business_heading);
                                    product.put(TAG_BUSINESS_MESSAGE, business_message);
                                    product.put(TAG_BUSINESS_MEDIA, business_media);
                                    product.put(TAG_BUSINESS_SOURCE, business_source);


                                    dataModels.add(new DataModel(business_id, business_heading, business_message, business_source, business_media, type));
                                    // The requested type replaces business_type in the like
                                    // model as well, so every row is tagged with the type that was
                                    // asked for.
                                    dataModelsLike.add(new DataModelLike(business_id, business_heading, business_message, business_source, business_media, type ,business_status, bookmarks_status,business_likes));

                                }
                                // Mode "load" is used both for MY FEED and for any type that does
                                // not match a named screen.
                                welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike, TabFirst.this,"load", dataModead);

                                //Setting data to recyclerview
                                recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 50);
                                recycler_view.setItemViewCacheSize(50);
                                recycler_view.setAdapter(welcomeAdapter);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_view.setLayoutManager(linearLayoutManager);
                                // The list is made visible once the adapter and layout manager are
                                // set.
                                recycler_view.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                // Only a non-empty result shows rl2 and hides the not-found panel.
                                if(dataModelsLike.size()!=0) {
                                    rl2.setVisibility(View.VISIBLE);
                                    relSearch.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    textLoad.setVisibility(View.GONE);
                                }

                            }else{
                                // Non-success reply: the not-found panel replaces the rows panel.
                                textImage.setText("No News Found !");
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the spinner stops and the list stays hidden.
                        Toast.makeText(recycler_view.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);

                    }
                });
        // Single attempt, 40000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    /**
     * Calls the LOAD_TYPE_NEWS endpoint with TYPE "bookmarks" and fills the like models from
     * business_selected_id rather than business_id. It shows them in adapter mode "bookmarks" and
     * uses bookmark wording when nothing is found.
     */
    public void loadBookMarks(final String type,final String email){
        String url = DbUrl.LOAD_TYPE_NEWS + "?TYPE="+Uri.encode(type)+"&EMAIL="+Uri.encode(email)+"&STATUS=0";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int success = jsonObject.getInt(TAG_SUCCESS);
                            if (success == 1)
                            {

                                // Getting Array of Products
                                JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                                // Clears the shared lists; dataModead is left as it was.
                                dataModels.clear();
                                dataModelsLike.clear();

                                // looping through All Products
                                for (int i = 0; i < products.length(); i++){
                                    // Every item must carry the keys read below, including
                                    // business_selected_id, or the loop stops part way.
                                    JSONObject c = products.getJSONObject(i);

                                    // Storing each json item in variable
                                    String business_id = c.getString(TAG_BUSINESS_ID);
                                    String business_heading = c.getString(TAG_BUSINESS_HEADING);
                                    String business_message = c.getString(TAG_BUSINESS_MESSAGE);
                                    String business_media = c.getString(TAG_BUSINESS_MEDIA);
                                    String business_source = c.getString(TAG_BUSINESS_SOURCE);
                                    String business_type = c.getString(TAG_BUSINESS_TYPE);
                                    // Becomes the row id in the like model instead of business_id.
                                    String business_selected_id = c.getString(TAG_BUSINESS_SELECTED_ID);
                                    c.getString(TAG_BUSINESS_STATUS);


                                    HashMap<String, String> product = new HashMap<>();
                                    product.put(TAG_BUSINESS_ID, business_id);
                                    product.put(TAG_BUSINESS_HEADING, business_heading);
                                    product.put(TAG_BUSINESS_MESSAGE, business_message);
                                    product.put(TAG_BUSINESS_MEDIA, business_media);
                                    product.put(TAG_BUSINESS_SOURCE, business_source);

                                    // The DataModel type is the requested type, as in the other
                                    // loaders.
                                    dataModels.add(new DataModel(business_id, business_heading, business_message, business_source, business_media, type));
                                    // Seven-argument form: the id is business_selected_id, the
                                    // last argument is an empty string, and no status, bookmark or
                                    // like values are passed.
                                    dataModelsLike.add(new DataModelLike(business_selected_id,business_heading,business_message,business_source,business_media,business_type,""));
                                }

                                // Mode "bookmarks" tells the adapter it is listing bookmarked
                                // rows.
                                welcomeAdapter = new RecycleViewAdapterWelcome2(getContext(), dataModelsLike, TabFirst.this,"bookmarks", dataModead);

                                //Setting data to recyclerview
                                recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 50);
                                recycler_view.setItemViewCacheSize(50);
                                recycler_view.setAdapter(welcomeAdapter);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                recycler_view.setLayoutManager(linearLayoutManager);
                                // The list is made visible after the adapter and layout manager
                                // are set.
                                recycler_view.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                                // Zero bookmarks leaves an empty visible list and both panels
                                // unchanged.
                                if(dataModelsLike.size()!=0) {
                                    rl2.setVisibility(View.VISIBLE);
                                    relSearch.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    textLoad.setVisibility(View.GONE);
                                }


                            }else{
                                // Any success other than 1 shows the bookmark wording in the
                                // not-found panel.
                                textImage.setText("No Bookmarks Found !");
                                relSearch.setVisibility(View.VISIBLE);
                                rl2.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                textLoad.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error handling as the other loaders: a toast, and the spinner and
                        // text are hidden.
                        Toast.makeText(recycler_view.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);

                    }
                });
        // Single attempt, 40000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    /**
     * Maps the screen type from the intent to a loader, comparing case-insensitively. The null
     * check must come first because calling equalsIgnoreCase on null would throw. Null and "ALL
     * NEWS" both load all news. "MY FEED" requests TYPE business. Any other string, including an
     * empty one, is sent URL-encoded as the TYPE.
     */
    public void CreateMethod(String type)
    {
        // Checked before any equalsIgnoreCase call; a null type loads all news.
        if(type==null)
        {
            // Every branch reloads the preferences and reads Email in the same way before it picks
            // a loader.
            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                // Absent keys leave email as it was, so the request may carry an address from an
                // earlier call, or null.
                email = sharedpreferences.getString(Email, "");

            }
            loadAllNews(email);
        }
         else if(type.equalsIgnoreCase("ALL NEWS")){

            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                email = sharedpreferences.getString(Email, "");

            }
            // "All News" and "all news" also match, since the comparison ignores case.
            loadAllNews(email);
        }
        else if(type.equalsIgnoreCase("TRENDING")){

            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                email = sharedpreferences.getString(Email, "");

            }
            // The screen name is replaced with the lowercase, space-free type sent to the server;
            // "Trending" also matches.
            loadTrendingNews("trending",email);
        }
        else if(type.equalsIgnoreCase("TOP STORIES")){

            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                email = sharedpreferences.getString(Email, "");

            }
            // TOP STORIES is sent as "topstories" through its own loader, though the endpoint is
            // the one that trending uses.
            loadTopStories("topstories",email);
        }

         else if(type.equalsIgnoreCase("MY FEED")){

            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                email = sharedpreferences.getString(Email, "");

            }
            // MY FEED is sent as TYPE business, so every row it shows is tagged "business".
            loadNews("business",email);
        }

        else if(type.equalsIgnoreCase("BOOKMARKS")){

            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                email = sharedpreferences.getString(Email, "");

            }
            // Sets the bookmark wording before the request; the loader sets the same text again
            // when the reply is not a success.
            textImage.setText("No Bookmarks Found !");
            loadBookMarks("bookmarks",email);
        }
        else {
            sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            if (sharedpreferences.contains(Email))
            {
                email = sharedpreferences.getString(Email, "");

            }
            // Any other type is passed through unchanged apart from URL encoding. Example: "Sports
            // & Games" is sent as TYPE=Sports%20%26%20Games, and every row is tagged "Sports &
            // Games".
            loadNews(type,email);
        }
    }
    /**
     * Receives item clicks from every adapter built here; this fragment takes no action on them.
     */
    @Override
    public void onItemClick(DataModelLike item) {

    }
}
