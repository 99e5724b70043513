/*
 * Shows a two-column grid of news items for one category, with the "ShowStat" intent extra
 * choosing which server endpoint to query: image, bookmark or video. onCreate applies the saved
 * theme before the layout is inflated, then reads the intent extras and the stored email, and
 * starts at most one loader. Each loader sends a single Volley GET. Its response listener parses
 * the JSON, keeps only items whose business_type equals the category name, and refills
 * dataModelsLike before attaching a fresh adapter to the shared RecyclerView. Pull-to-refresh does
 * not reload in place; it restarts the activity with the same extras.
 */
package com.obririx.uptodate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowMoreActivity extends AppCompatActivity {
/**
 * The single RecyclerView; each loader response replaces both its adapter and its layout manager.
 */
RecyclerView recyclerView;

    /**
     * This screen's own list. The loaders here only ever clear it.
     */
    ArrayList<DataModelLike> dataModels = new ArrayList<>();
    /**
     * Grid adapter used by the image and bookmark loaders, rebuilt on every parsed response.
     */
    RecyclerAdapterShowMore adapter;

    /**
     * Adapter used only by loadVideoNews; setting it displaces any adapter the other loaders
     * attached.
     */
    RecyclerAdapterShowMoreVideo adapter2;
    /**
     * Created in onCreate; each response with success 1 appends one DataCategory to it, and
     * nothing here clears it.
     */
    private List<DataCategory> dataList;

    private ProgressDialog pDialog;

    LinearLayoutManager layoutManager;
    /**
     * Keys read from each object of the products array; business_type is also the value compared
     * with the category name to filter items.
     */
    private static final String TAG_BOOKMARKS_STATUS = "bookmarks_status";
    private static final String TAG_BUSINESS_ID = "business_id";
    private static final String TAG_BUSINESS_HEADING="business_heading";
    private static final String TAG_BUSINESS_MESSAGE="business_message";
    private static final String TAG_BUSINESS_MEDIA="business_media";
    private static final String TAG_BUSINESS_SOURCE="business_source";
    private static final String TAG_BUSINESS_TYPE="business_type";
    private static final String TAG_BUSINESS_STATUS="business_status";
    private static final String TAG_BUSINESS_SELECTED_ID = "business_selected_id";
    private static final String TAG_CATEGORY_NAME="catname";
    private static final String TAG_CATEGORY_SOURCE="catsource";
    private static final String TAG_CATEGORY_COUNT="catcount";


    private static final String TAG_CATEGORY="category";
    /**
     * Top-level response keys: an integer success flag and the products array.
     */
    private static final String TAG_SUCCESS= "success";
    private static final String TAG_PRODUCTS= "products";
    /**
     * This screen's own list, so a screen still loading when it is refreshed or left does not
     * change another one's. Each loader clears it at the start of a response with success 1, and
     * all adapters here are built on this same list.
     */
    ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    String JSON_STRING;
ArrayList<String> arrPackageData;
    SwipeRefreshLayout pullToRefresh;
    TextView txtHeaderName;
/**
 * Copied from the launching intent's ShowName, ShowType and ShowStat extras; cardtype is only
 * passed on again when refreshing.
 */
String cardname,cardtype,cardStat;
    /**
     * Preferences file name and keys; the Theme key holds the string "true" when night mode is
     * chosen.
     */
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public static final String Theme = "themeKey";
    public String themeStatus;
/**
 * Stays null when the preferences have no Email key.
 */
String email;
    /**
     * setTheme must run before super.onCreate and setContentView so the inflated views use the
     * chosen style. With no Theme key stored, neither the night mode nor the theme is changed
     * here, so whatever was already in effect is kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        sharedpreferences=getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        if (sharedpreferences.contains(Theme)) {
            themeStatus = sharedpreferences.getString(Theme, "");

            // Only the exact string "true" selects night mode; any other stored value selects day
            // mode.
            if(themeStatus.equals("true")){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            }else{
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // Reads back the global mode just set, so the style applied always matches the branch
            // taken above.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                setTheme(R.style.DarkTheme);
            } else{

                setTheme(R.style.AppTheme);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more);
        // setStatusBarColor exists from API 21. Clearing the translucent flag and adding the
        // draw-system-bar-backgrounds flag are both needed for the colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0E9779"));
        }
        txtHeaderName = findViewById(R.id.txtHeader);
        dataList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyShowMore);

        Intent i = getIntent();
        cardname = i.getStringExtra("ShowName");
        cardtype = i.getStringExtra("ShowType");
        cardStat = i.getStringExtra("ShowStat");
        sharedpreferences=getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        if (sharedpreferences.contains(Email)) {
            email = sharedpreferences.getString(Email, "");
        }
        pullToRefresh = findViewById(R.id.RefreshMore);

        pullToRefresh.setColorSchemeColors(Color.RED,Color.YELLOW,Color.BLUE);

        // cardStat must not be null, since equals is called on it. Each of the three values starts
        // one loader. Any other value leaves the grid without an adapter and only sets up the
        // swipe listener. The header gets two leading spaces.
        if(cardStat.equals("image")) {
            txtHeaderName.setText("  " + cardname);
            loadImageNews(cardname,email);
    }
        if(cardStat.equals("bookmark")) {
            txtHeaderName.setText("  " + cardname);
            loadBookmarkImageNews(cardname,email);
        }
        if(cardStat.equals("video")) {
            txtHeaderName.setText("  " + cardname);
            loadVideoNews(cardname,email);
        }
        // The new instance reads the email from preferences again rather than from the intent. The
        // toast is shown by the instance that is finishing.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reopen this screen with the same extras to reload its content
                finish();
                Intent i = new Intent(ShowMoreActivity.this, ShowMoreActivity.class);
                i.putExtra("ShowName", cardname);
                i.putExtra("ShowType", cardtype);
                i.putExtra("ShowStat", cardStat);
                startActivity(i);

                Toast.makeText(ShowMoreActivity.this, "Refreshed", Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * Builds the query with Uri.encode so spaces or "&" in the category cannot split the
     * parameters. For example, "Top Stories" becomes TYPE=Top%20Stories. The method returns once
     * the request is queued, and results arrive later in the listener.
     */
    void loadImageNews(String cardname,String email) {



        String URL = DbUrl.LOAD_SHOWMORE_IMAGE_URL + "?TYPE=" + Uri.encode(cardname) + "&EMAIL=" + Uri.encode(email) + "&STATUS=1";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

    try {
        JSONObject jsonObject = new JSONObject(response);
        // getInt throws if success is missing or not numeric. That, like a body that is not JSON,
        // ends in the catch with only a stack trace.
        int succ = jsonObject.getInt(TAG_SUCCESS);
        // The lists are cleared only when success is 1. For any other value, the adapter below is
        // built on whatever this screen's list already held.
        if (succ == 1) {

dataModels.clear();
            dataModelsLike.clear();

            JSONArray result = jsonObject.getJSONArray(TAG_PRODUCTS);
            for (int i = 0; i < result.length(); i++) {
                JSONObject c = result.getJSONObject(i);


                // Although TYPE was already sent to the server, items are filtered again by an
                // exact, case-sensitive match. With types A, B, A and cardname A, two items are
                // kept.
                String strCatName = c.getString(TAG_BUSINESS_TYPE);
                if(cardname.equals(strCatName)) {
                    String strBusId = c.getString(TAG_BUSINESS_ID);
                String strBusHeading = c.getString(TAG_BUSINESS_HEADING);
                String strBusMessage = c.getString(TAG_BUSINESS_MESSAGE);
                String strBusMedia = c.getString(TAG_BUSINESS_MEDIA);
                String strBusSource = c.getString(TAG_BUSINESS_SOURCE);
                String strBusStatus = c.getString(TAG_BUSINESS_STATUS);
                String strBusType = c.getString(TAG_BUSINESS_TYPE);
                // Any missing key makes getString throw, which jumps to the catch before the
                // adapter below is rebuilt, so the rest of that response is dropped.
                String strBookStatus = c.getString(TAG_BOOKMARKS_STATUS);
                HashMap<String, String> product = new HashMap<>();
                product.put(TAG_BUSINESS_ID, strBusId);
                product.put(TAG_BUSINESS_HEADING, strBusHeading);
                product.put(TAG_BUSINESS_MESSAGE, strBusMessage);
                product.put(TAG_BUSINESS_MEDIA, strBusMedia);
                product.put(TAG_BUSINESS_SOURCE, strBusSource);


                // The eight-argument constructor carries the bookmark status. The video loader
                // uses the seven-argument form without it.
                DataModelLike obj = new DataModelLike(strBusId, strBusHeading, strBusMessage, strBusSource, strBusMedia, strBusType, strBusStatus, strBookStatus);
                dataModelsLike.add(obj);
            }
            }


            DataCategory categoryObj = new DataCategory(dataModelsLike, cardname,"image");
            dataList.add(categoryObj);
        }
        // The adapter is attached even when success is not 1, so the grid shows the current
        // contents of this screen's list.
        adapter = new RecyclerAdapterShowMore(ShowMoreActivity.this, dataModelsLike);


        recyclerView.setAdapter(adapter);
        // A new two-column vertical layout manager is set on each response, replacing the previous
        // one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ShowMoreActivity.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);




    } catch (JSONException e) {
        e.printStackTrace();
    }
                    }

                },new Response.ErrorListener() {
            // A failed request changes nothing on screen but a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowMoreActivity.this, "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // 40000 ms for the single attempt. With zero retries, the backoff multiplier never takes
        // effect.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // A new queue is created and started on every load rather than shared between calls.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);


                   }
    /**
     * Same flow as loadImageNews, but it queries the bookmark endpoint and shows the results with
     * the same image grid adapter and the "image" category label.
     */
    void loadBookmarkImageNews(String cardname,String email) {



        String URL = DbUrl.LOAD_BOOKMARK_IMAGE_URL + "?TYPE=" + Uri.encode(cardname) + "&EMAIL=" + Uri.encode(email) + "&STATUS=1";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int succ = jsonObject.getInt(TAG_SUCCESS);
                                // As in loadImageNews, the lists are cleared only on success 1,
                                // and the adapter below is attached whatever the value.
                                if (succ == 1) {

                                    dataModels.clear();
                                    dataModelsLike.clear();

                                    JSONArray result = jsonObject.getJSONArray(TAG_PRODUCTS);
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject c = result.getJSONObject(i);


                                        String strCatName = c.getString(TAG_BUSINESS_TYPE);
                                        // Same exact match on business_type as the image loader.
                                        if(cardname.equals(strCatName)) {
                                            String strBusId = c.getString(TAG_BUSINESS_ID);
                                            String strBusHeading = c.getString(TAG_BUSINESS_HEADING);
                                            String strBusMessage = c.getString(TAG_BUSINESS_MESSAGE);
                                            String strBusMedia = c.getString(TAG_BUSINESS_MEDIA);
                                            String strBusSource = c.getString(TAG_BUSINESS_SOURCE);
                                            String strBusStatus = c.getString(TAG_BUSINESS_STATUS);
                                            String strBusType = c.getString(TAG_BUSINESS_TYPE);
                                            // bookmarks_status is required here. Its absence
                                            // throws and skips the adapter rebuild.
                                            String strBookStatus = c.getString(TAG_BOOKMARKS_STATUS);
                                            HashMap<String, String> product = new HashMap<>();
                                            product.put(TAG_BUSINESS_ID, strBusId);
                                            product.put(TAG_BUSINESS_HEADING, strBusHeading);
                                            product.put(TAG_BUSINESS_MESSAGE, strBusMessage);
                                            product.put(TAG_BUSINESS_MEDIA, strBusMedia);
                                            product.put(TAG_BUSINESS_SOURCE, strBusSource);


                                            DataModelLike obj = new DataModelLike(strBusId, strBusHeading, strBusMessage, strBusSource, strBusMedia, strBusType, strBusStatus, strBookStatus);
                                            dataModelsLike.add(obj);
                                        }
                                    }


                                    DataCategory categoryObj = new DataCategory(dataModelsLike, cardname,"image");
                                    dataList.add(categoryObj);
                                }
                                // Replaces adapter, so the grid shows this screen's list after
                                // every parsed response.
                                adapter = new RecyclerAdapterShowMore(ShowMoreActivity.this, dataModelsLike);


                                recyclerView.setAdapter(adapter);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(ShowMoreActivity.this, 2, GridLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(gridLayoutManager);




                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }

                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowMoreActivity.this, "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // One attempt of up to 40 seconds, as in the other loaders.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);


    }
    /**
     * Like the image loader, but it sends STATUS=2 to the video endpoint. It does not read
     * bookmarks_status, so video items need not carry that key.
     */
    void loadVideoNews(String cardname,String email) {



        String URL = DbUrl.LOAD_VIDEO_URL + "?TYPE=" + Uri.encode(cardname) + "&EMAIL=" + Uri.encode(email) + "&STATUS=2";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int succ = jsonObject.getInt(TAG_SUCCESS);
                                // On any success value other than 1, the video adapter below is
                                // built over whatever the list already held.
                                if (succ == 1) {

                                    dataModels.clear();
                                    dataModelsLike.clear();

                                    JSONArray result = jsonObject.getJSONArray(TAG_PRODUCTS);
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject c = result.getJSONObject(i);


                                        String strCatName = c.getString(TAG_BUSINESS_TYPE);
                                        if(cardname.equals(strCatName)) {
                                            String strBusId = c.getString(TAG_BUSINESS_ID);
                                            String strBusHeading = c.getString(TAG_BUSINESS_HEADING);
                                            String strBusMessage = c.getString(TAG_BUSINESS_MESSAGE);
                                            String strBusMedia = c.getString(TAG_BUSINESS_MEDIA);
                                            String strBusSource = c.getString(TAG_BUSINESS_SOURCE);
                                            String strBusStatus = c.getString(TAG_BUSINESS_STATUS);
                                            String strBusType = c.getString(TAG_BUSINESS_TYPE);
                                            HashMap<String, String> product = new HashMap<>();
                                            product.put(TAG_BUSINESS_ID, strBusId);
                                            product.put(TAG_BUSINESS_HEADING, strBusHeading);
                                            product.put(TAG_BUSINESS_MESSAGE, strBusMessage);
                                            product.put(TAG_BUSINESS_MEDIA, strBusMedia);
                                            product.put(TAG_BUSINESS_SOURCE, strBusSource);


                                            // The seven-argument constructor, used because no
                                            // bookmark status was read for video items.
                                            DataModelLike obj = new DataModelLike(strBusId, strBusHeading, strBusMessage, strBusSource, strBusMedia, strBusType, strBusStatus);
                                            dataModelsLike.add(obj);
                                        }
                                    }


                                    DataCategory categoryObj = new DataCategory(dataModelsLike, cardname,"vieo");
                                    dataList.add(categoryObj);
                                }
                                // Sets the video adapter in place of any image adapter on the
                                // shared RecyclerView.
                                adapter2 = new RecyclerAdapterShowMoreVideo(ShowMoreActivity.this, dataModelsLike);


                                recyclerView.setAdapter(adapter2);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(ShowMoreActivity.this, 2, GridLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(gridLayoutManager);




                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                    }

                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ShowMoreActivity.this, "Error Fetching Data "+ error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Same single 40-second attempt and per-call queue as the other loaders.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);


    }

}
