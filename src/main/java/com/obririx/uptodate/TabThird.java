/*
 * Shows video news grouped by the categories the user has picked. When the view is created, it
 * applies the saved day or night theme. It then decodes the chosen category names from a JSON list
 * in shared preferences and checks for an active network. Offline, it shows a no-connection panel
 * whose button and pull-to-refresh both restart SwipeMain on tab "2". Online, loadVideoNews
 * fetches the feed with Volley, keeps only categories whose name matches a chosen one, collects
 * their products and binds the resulting DataCategory list to HomeAdapter. The inner AsyncTask
 * VideoNews parses the same feed shape over HttpURLConnection behind a blocking progress dialog.
 */
package com.obririx.uptodate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.android.volley.Response;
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
import java.lang.reflect.Type;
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
 * Implements the item listener of RecycleViewAdapterWelcome2, but its onItemClick body is empty,
 * so clicks reported through that interface have no effect here.
 */
public class TabThird extends Fragment implements RecycleViewAdapterWelcome2.ItemListener
{
    /**
     * Categories built from the feed, in feed order. It is created fresh in the online branch of
     * onCreateView, appended to by the response handlers, then handed to HomeAdapter.
     */
    private List<DataCategory> dataList;
    HomeAdapter adapter;
    LinearLayoutManager layoutManager;
    private ProgressDialog pDialog;
    /**
     * Static, so it is shared by every instance of this fragment. Both parsers clear it once per
     * category, and only VideoNews adds to it.
     */
    static ArrayList<DataModel> dataModels = new ArrayList<>();
    /**
     * Both parsers declare a local list with this same name, so each category's items are built in
     * that local list rather than in this field.
     */
    static ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    private ViewPager mViewPager;
    ArrayList<HashMap<String, String>> productsList;
    RecyclerView recyclerView;
    GifImageView gifImageView;
    TextView textImage,textLoad;
    String JSON_STRING;
    RelativeLayout rl,rl2,relSearch;
    SharedPreferences sharedpreferences;
    /**
     * Category names the user picked, decoded from the "Set" preference and compared
     * case-insensitively against the feed's category names.
     */
    List<String> arrPackageData = new ArrayList<>();
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    String email;
    /**
     * The stored value "true" means dark theme; any other stored value means light.
     */
    public static final String Theme = "themeKey";
    public String themeStatus;
    SwipeRefreshLayout pullToRefresh;
    ProgressBar progressBar;
    private static final float MIN_SCALE = 1.0f;
    private static final float MIN_ALPHA = 1.0f;

    //Declaration Tag
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_HEADING = "business_heading";
    private static final String TAG_BUSINESS_MEDIA = "business_media";
    private static final String TAG_BUSINESS_SOURCE = "business_source";
    private static final String TAG_BUSINESS_TYPE = "business_type";
    private static final String TAG_BUSINESS_MESSAGE = "business_message";
    private static final String TAG_BUSINESS_STATUS = "business_status";
    private static final String TAG_BUSINESS_SELECTED_ID = "business_selected_id";
    private static final String TAG_CATEGORY = "category";
    private static final String TAG_CATEGORY_SOURCE ="catsource";
    private static final String TAG_CATEGORY_NAME ="catname";
    private static final String TAG_CATEGORY_COUNT ="catcount";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG = "MainActivity";
    /**
     * Set from the activity intent's "type" extra and forwarded by every refresh handler when
     * SwipeMain is restarted; it is null if the extra is absent.
     */
    static String type;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = getActivity().findViewById(R.id.container);
        sharedpreferences = getContext().getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // The theme is applied only when the key exists; otherwise the current default night mode
        // is kept. For example, "false" gives MODE_NIGHT_NO, and the context theme then follows
        // the resulting mode, here AppTheme.
        if (sharedpreferences.contains(Theme))
        {
            themeStatus = (sharedpreferences.getString(Theme, ""));
            if(themeStatus.equals("true"))
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            else
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                getContext().setTheme(R.style.DarkTheme);
            }
            else
            {
                getContext().setTheme(R.style.AppTheme);
            }
        }
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.layout_third, container, false);

        // Static, so the latest created instance overwrites the value seen by any other.
        type = getActivity().getIntent().getStringExtra("type");

        Gson gson = new Gson();
        // Holds a JSON array of category names; the empty-string default means nothing has ever
        // been saved.
        String json = sharedpreferences.getString("Set", "");
        rl = view.findViewById(R.id.reLNoInternet);
        rl2 = view.findViewById(R.id.reLInternet);
        relSearch=view.findViewById(R.id.relSearch);
        gifImageView=view.findViewById(R.id.gifSearch);
        textImage=view.findViewById(R.id.txtNotFound);
        final Button btnRefresh = view.findViewById(R.id.btnTryAgainThird);
        recyclerView = view.findViewById(R.id.recView_notify);
        progressBar = view.findViewById(R.id.spin_kitImage);
        textLoad = view.findViewById(R.id.txtLoadImage);
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);

        pullToRefresh = view.findViewById(R.id.RefreshVideo);
        pullToRefresh.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);

        // In this branch arrPackageData stays empty while the fragment goes on to build the view.
        if(json.isEmpty())
        {
            // Starts the category picker without returning, so setup continues and a later feed
            // load finds no name to match.
            Toast.makeText(getContext(),"Category Not Selected",Toast.LENGTH_LONG).show();
            startActivity(new Intent(getContext(), SelectCategoryActivity.class));
        }
        else
        {
            // This local Type shadows the static type field only inside this block. TypeToken
            // keeps the List<String> element type, so Gson decodes ["Sports","Tech"] into two
            // strings.
            Type type = new TypeToken<List<String>>() {}.getType();
            arrPackageData = gson.fromJson(json, type);
        }
        // Only a null active network counts as offline; a connected but unreachable network still
        // goes on to the fetch and ends in the Volley error listener.
        ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork)
        {
            rl.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            textLoad.setVisibility(View.GONE);
            // Retry finishes the activity and launches SwipeMain with the same type and tab "2",
            // so this fragment is rebuilt and the network check runs again.
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), SwipeMain.class);
                    intent.putExtra("type", type);
                    intent.putExtra("tab", "2");
                    startActivity(intent);
                    Toast.makeText(getContext(),"Refreshed",Toast.LENGTH_LONG).show();
                }
            });
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), SwipeMain.class);
                    intent.putExtra("type", type);
                    intent.putExtra("tab", "2");
                    startActivity(intent);
                    Toast.makeText(getContext(),"Refreshed",Toast.LENGTH_LONG).show();
                }
            });
            // Returns early, so loadVideoNews is never called while offline.
            return view;
        }
        else
        {
            // Picks search-panel artwork and a background matching the theme; with no Theme key
            // they keep their layout defaults.
            if (sharedpreferences.contains(Theme))
            {
                themeStatus = (sharedpreferences.getString(Theme, ""));
                if(themeStatus.equals("true"))
                {
                    gifImageView.setImageResource(R.drawable.teles_black);
                    relSearch.setBackgroundColor(Color.parseColor("#080609"));
                }
                else
                {
                    gifImageView.setImageResource(R.drawable.teles_white);
                    relSearch.setBackgroundColor(Color.parseColor("#F7F9F6"));
                }
            }
            // Kept hidden until the response handler fills the list and makes it visible.
            recyclerView.setVisibility(View.INVISIBLE);
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), SwipeMain.class);
                    intent.putExtra("type", type);
                    intent.putExtra("tab", "2");
                    startActivity(intent);
                    Toast.makeText(getContext(),"Refreshed",Toast.LENGTH_LONG).show();
                }
            });

            // Must exist before loadVideoNews, because the response handler appends to it.
            dataList = new ArrayList<>();
            loadVideoNews();
        }
       return view;
    }

    /**
     * Queues a GET to DbUrl.VIDEO_NEWS_URL. Volley delivers the listener callbacks on the main
     * thread, so they update views directly.
     */
    void loadVideoNews(){
        String urls = DbUrl.VIDEO_NEWS_URL;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urls, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Expects an object with an int "success", a "products" array and a "category"
                    // array whose entries carry catname and catsource.
                    JSONObject jsonObject = new JSONObject(response);
                    int success = jsonObject.getInt(TAG_SUCCESS);
                    if (success == 1) {

                        JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                        JSONArray categories = jsonObject.getJSONArray(TAG_CATEGORY);
                        // Output order follows the feed's category array, not the saved list. Each
                        // matching saved entry adds one DataCategory, so a saved list with both
                        // "Tech" and "tech" adds category "Tech" twice.
                        for (int i = 0; i < categories.length(); i++) {
                            // A new list per category, so each DataCategory gets its own items.
                            ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
                            JSONObject jsonObject2 = categories.getJSONObject(i);
                            String cat_name = jsonObject2.getString(TAG_CATEGORY_NAME);
                            String cat_source = jsonObject2.getString(TAG_CATEGORY_SOURCE);
                            dataModels.clear();
                            dataModelsLike.clear();
                            for (int l = 0; l < arrPackageData.size(); l++) {
                                // The category match ignores case, but the product match below
                                // does not. Saved "tech" matches category "Tech", whose products
                                // then need business_type exactly "Tech". A matched category with
                                // no products still adds a DataCategory with an empty list.
                                if(arrPackageData.get(l).equalsIgnoreCase(cat_name))
                                {
                                    for (int j = 0; j < products.length(); j++) {
                                        JSONObject jo = products.getJSONObject(j);
                                        if (cat_name.equals(jo.getString(TAG_BUSINESS_TYPE))) {
                                            String business_id = jo.getString(TAG_BUSINESS_ID);
                                            String business_heading = jo.getString(TAG_BUSINESS_HEADING);
                                            String business_message = jo.getString(TAG_BUSINESS_MESSAGE);
                                            String business_media = jo.getString(TAG_BUSINESS_MEDIA);
                                            String business_source = jo.getString(TAG_BUSINESS_SOURCE);
                                            String business_status = jo.getString(TAG_BUSINESS_STATUS);
                                            String business_type = jo.getString(TAG_BUSINESS_TYPE);
                                            HashMap<String, String> product = new HashMap<>();
                                            product.put(TAG_BUSINESS_ID, business_id);
                                            product.put(TAG_BUSINESS_HEADING, business_heading);
                                            product.put(TAG_BUSINESS_MESSAGE, business_message);
                                            product.put(TAG_BUSINESS_MEDIA, business_media);
                                            product.put(TAG_BUSINESS_SOURCE, business_source);
                                            // A missing field in any product makes getString throw
                                            // JSONException and jumps to the catch. The adapter is
                                            // then never set, so even categories already built are
                                            // not shown.
                                            dataModelsLike.add(new DataModelLike(business_id, business_heading, business_message, business_source, business_media, business_type, business_status));
                                        }
                                    }
                                    dataList.add(new DataCategory(dataModelsLike, cat_name, cat_source));
                                }
                            }
                        }
                        // A new adapter and layout manager are built on every successful response,
                        // replacing any earlier binding.
                        adapter = new HomeAdapter(dataList, getContext());
                        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(layoutManager);
                        // Allows 11 recycled views of view type 0 and caches 11 item views off
                        // screen.
                        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 11);
                        recyclerView.setItemViewCacheSize(11);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);
                        // The not-found text is set in advance. The search panel is hidden only
                        // when at least one category was built, for example it stays visible when
                        // no chosen category appears in the feed.
                        textImage.setText("No Videos Found !");
                        if(dataList.size() != 0)
                        {
                            relSearch.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // Any success value other than 1 shows the not-found panel and hides the
                        // whole online content area.
                        relSearch.setVisibility(View.VISIBLE);
                        rl2.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        textLoad.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the trace is printed and the spinner and loading text
                    // stop. The list stays invisible.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    textLoad.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Uses the RecyclerView's context for the toast. A null error message is
                // concatenated as the text "null".
                Toast.makeText(recyclerView.getContext(), "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                textLoad.setVisibility(View.GONE);
            }
        });
        // single attempt, no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemClick(DataModelLike dataModel)
    {

    }

    /**
     * Loads the same feed on a background thread. onPreExecute shows a non-cancelable dialog,
     * doInBackground reads the whole body, and onPostExecute parses it and binds. Its own type
     * field shadows the outer static one and is the value passed to DataModel.
     */
    class VideoNews extends AsyncTask<Void,Void,String> {
        String json_url,mail,type;
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getContext());
            pDialog.setMessage("Loading Video, Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            // The URL is set here on the main thread, before doInBackground reads it.
            json_url = DbUrl.VIDEO_NEWS_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                // Appends each line with a newline, then trims the result. The JSON_STRING field
                // is left null once the loop ends.
                while (( JSON_STRING = bufferedReader.readLine()) != null)
                {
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
            // On any I/O failure it returns "". new JSONObject rejects that in onPostExecute,
            // which then binds whatever dataList already holds.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String json)
        {
            // Dismissed first, so the dialog closes even when parsing fails.
            pDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(json);
                int success = jsonObject.getInt(TAG_SUCCESS);
                if (success == 1) {

                    JSONArray products = jsonObject.getJSONArray(TAG_PRODUCTS);
                    JSONArray categories = jsonObject.getJSONArray(TAG_CATEGORY);
                    for (int i = 0; i < categories.length(); i++) {
                        ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
                        JSONObject jsonObject2 = categories.getJSONObject(i);
                        String cat_name = jsonObject2.getString(TAG_CATEGORY_NAME);
                        String cat_source = jsonObject2.getString(TAG_CATEGORY_SOURCE);
                        // Cleared per category, so after the loop the static list holds only the
                        // items added during the last category iteration.
                        dataModels.clear();
                        dataModelsLike.clear();
                        for (int l = 0; l < arrPackageData.size(); l++) {
                            if(arrPackageData.get(l).equalsIgnoreCase(cat_name))
                            {
                                for (int j = 0; j < products.length(); j++) {
                                    JSONObject jo = products.getJSONObject(j);
                                    if (cat_name.equals(jo.getString(TAG_BUSINESS_TYPE))) {
                                        String business_id = jo.getString(TAG_BUSINESS_ID);
                                        String business_heading = jo.getString(TAG_BUSINESS_HEADING);
                                        String business_message = jo.getString(TAG_BUSINESS_MESSAGE);
                                        String business_media = jo.getString(TAG_BUSINESS_MEDIA);
                                        String business_source = jo.getString(TAG_BUSINESS_SOURCE);
                                        String business_status = jo.getString(TAG_BUSINESS_STATUS);
                                        String business_type = jo.getString(TAG_BUSINESS_TYPE);
                                        HashMap<String, String> product = new HashMap<>();
                                        product.put(TAG_BUSINESS_ID, business_id);
                                        product.put(TAG_BUSINESS_HEADING, business_heading);
                                        product.put(TAG_BUSINESS_MESSAGE, business_message);
                                        product.put(TAG_BUSINESS_MEDIA, business_media);
                                        product.put(TAG_BUSINESS_SOURCE, business_source);
                                        // Items go both to the static dataModels list, tagged with
                                        // this task's type, and to the category's local list.
                                        dataModels.add(new DataModel(business_id, business_heading, business_message, business_source, business_media, type));
                                        dataModelsLike.add(new DataModelLike(business_id, business_heading, business_message, business_source, business_media, business_type, business_status));
                                    }
                                }
                                dataList.add(new DataCategory(dataModelsLike, cat_name, cat_source));
                            }

                        }
                        // Runs after each category in the loop; the dialog was already dismissed
                        // at the start of onPostExecute.
                        pDialog.dismiss();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Binding runs even after a JSONException, so the list is set with whatever was built.
            // Unlike loadVideoNews, it changes no visibility of the list, spinner or search panel.
            adapter = new HomeAdapter(dataList, getContext());
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recyclerView.setItemViewCacheSize(11);
            recyclerView.setAdapter(adapter);
        }
    }
}
