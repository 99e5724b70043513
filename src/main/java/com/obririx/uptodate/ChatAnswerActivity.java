/*
 * Shows the questions asked under the stored email, with their answers, as a vertical chat-style
 * list. onCreate applies the saved theme, closes the screen when there is no active network, and
 * wires the views. It then starts QuestionAnswer with the email from shared preferences. That task
 * downloads JSON from DbUrl.GET_QUESTION off the UI thread and parses its products array into
 * AskQuestion records in dataModels on the UI thread. It then attaches a RecyclerAdapterChatAnswer
 * and scrolls to the last entry. Pull-to-refresh recreates the whole activity instead of rerunning
 * the task, and the back image returns to SwipeMain.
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
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself as the adapter's item listener, but onItemClick is empty, so tapping a row does
 * nothing.
 */
public class ChatAnswerActivity extends AppCompatActivity implements RecyclerAdapterChatAnswer.ItemListener{
    RecyclerView recycler_view;
    RelativeLayout rlSearch,rlMain;
    ImageView imgBack;

    RecyclerAdapterChatAnswer welcomeAdapter;
    private ProgressDialog pDialog;
    /**
     * JSON_STRING is reused as the per-line read buffer inside doInBackground, so it is written
     * from the background thread.
     */
    String email, JSON_STRING ;
    // products JSONArray
    private static final String TAG_PRODUCTS = "products";
    /**
     * These are the JSON keys read from each products entry. getString throws JSONException when a
     * key is missing, and that ends parsing for the whole remaining list.
     */
    private static final String TAG_QUESTION_ID = "question_id";
    private static final String TAG_QUESTION_TITLE = "question_title";
    private static final String TAG_QUESTION_DESCRIPTION = "question_description";
    private static final String TAG_QUESTION_IMAGE = "question_image";
    private static final String TAG_QUESTION_DATE = "question_date";
    private static final String TAG_EMAILID = "email_id";
    private static final String TAG_QUESTION_ANSWER_DESC = "question_answer_desc";
    private static final String TAG_QUESTION_ANSWER_IMAGE = "question_answer_image";
    private static final String TAG_QUESTION_ANSWER_DATE = "question_answer_date";
    private static final String TAG_QUESTION_STATUS = "question_status";
    private static final String TAG_SUCCESS = "success";

    public String themeStatus;
    /**
     * Preference file and keys. The Theme value is compared with the string "true" to choose dark
     * mode, and Email supplies the query parameter.
     */
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public static final String Theme = "themeKey";
    SharedPreferences sharedpreferences;
    SwipeRefreshLayout pullToRefresh;

    GifImageView gifImageView;

    private static final float MIN_ALPHA = 1.0f;
    private static final float MIN_SCALE = 1.0f;


    ArrayList<HashMap<String, String>> productsList;

    /**
     * Backing list for the adapter. It is cleared before each successful parse so rerunning the
     * task does not duplicate rows.
     */
    ArrayList<AskQuestion> dataModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so that it applies to the
        // inflated views. With no Theme key saved, neither the night mode nor the theme is
        // touched, and the manifest theme stays.
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        if (sharedpreferences.contains(Theme)) {
            themeStatus = sharedpreferences.getString(Theme, "");

            if (themeStatus.equals("true")) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

            // Reads back the mode that was just set, so the chosen style follows the "true" test
            // above.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                setTheme(R.style.DarkTheme);
            } else {
                setTheme(R.style.AppTheme);
            }
        }

        //Check the NETWORK AVAILABILITY
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. finish() only schedules the
        // close, so onCreate still continues below, inflates the layout and starts the request.
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf == null) {
            Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection!", Toast.LENGTH_LONG).show();
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_answer);


        // Status-bar coloring needs API 21 or later. Older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0E9779"));
        }

        recycler_view = findViewById(R.id.recView_chat);
        imgBack = findViewById(R.id.back_to_swipe);
        rlSearch = findViewById(R.id.relSearchQues);
        rlMain = findViewById(R.id.relQues);
        gifImageView = findViewById(R.id.gifSearchQues);

        pullToRefresh  = findViewById(R.id.RefreshChat);
        // Setting the refresh colors.
        pullToRefresh.setColorSchemeColors(Color.RED, Color.YELLOW, Color.BLUE);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // Without an Email key, email stays null and QuestionAnswer receives null.
        if (sharedpreferences.contains(Email)) {
            email = sharedpreferences.getString(Email, "");
        }

        // The request runs once per activity instance. A refresh gets new data only by creating a
        // new instance.
        QuestionAnswer qa = new QuestionAnswer(email);
        qa.execute();

        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Navigates explicitly to SwipeMain and finishes this screen, rather than popping
                // the back stack.
                Intent intent = new Intent(ChatAnswerActivity.this, SwipeMain.class);
                startActivity(intent);
                finish();
            }
        });

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // finish the current activity
                finish();
                // Again calling the same activity
                Intent intent = new Intent(ChatAnswerActivity.this, ChatAnswerActivity.class);
                // Finishing and restarting reruns onCreate from the top, so the theme, network
                // check and fetch all happen again. The spinner on the old instance is left
                // running, and it goes away with that instance.
                startActivity(intent);
                Toast.makeText(ChatAnswerActivity.this,"Refreshed",Toast.LENGTH_LONG).show();
            }
        });

        // Picks the GIF and background of the empty-state panel rlSearch to match the theme.
        // Without a Theme key, the layout's own defaults stay.
        if (sharedpreferences.contains(Theme)) {
            themeStatus = sharedpreferences.getString(Theme, "");

            if (themeStatus.equals("true")) {
                gifImageView.setImageResource(R.drawable.teles_black);
                rlSearch.setBackgroundColor(Color.parseColor("#080609"));
            } else {
                gifImageView.setImageResource(R.drawable.teles_white);
                rlSearch.setBackgroundColor(Color.parseColor("#F7F9F6"));
            }
        }
    }

    @Override
    public void onItemClick(AskQuestion item) {

    }

    /**
     * Non-static inner task, so it can reach the activity's views and dataModels directly.
     */
    class QuestionAnswer extends AsyncTask<Void, Void, String> {

        String mail, json_url,type;

        QuestionAnswer(String mail) {
            this.mail = mail;
        }

        protected void onPreExecute() {
            json_url = DbUrl.GET_QUESTION + "?email="+Uri.encode(mail);
        }

        /**
         * Reads the whole body line by line, re-adding "\n", and returns it trimmed. A malformed
         * URL or any I/O error returns "" instead.
         */
        protected String doInBackground(Void... arg0) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while((JSON_STRING = bufferedReader.readLine())!= null){
                    stringBuilder.append(JSON_STRING+"\n");
                }
                Log.d("JsonString",stringBuilder.toString());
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

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the UI thread. A success value of 1 rebuilds dataModels from products. Any other
         * value shows the empty-state panel and hides the main list.
         */
        protected void onPostExecute(String result) {
            try {

                JSONObject jsonObj = new JSONObject(result);
                // A missing success key throws JSONException and goes to the catch below.
                if (jsonObj.getInt(TAG_SUCCESS)==1) {
                    JSONArray products = jsonObj.getJSONArray(TAG_PRODUCTS);
                    dataModels.clear();
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);

                        // Storing each json item in variable
                        String q_id = c.getString(TAG_QUESTION_ID);
                        String q_title = c.getString(TAG_QUESTION_TITLE);
                        String q_description = c.getString(TAG_QUESTION_DESCRIPTION);
                        String q_image = c.getString(TAG_QUESTION_IMAGE);
                        String q_date = c.getString(TAG_QUESTION_DATE);
                        String email_id = c.getString(TAG_EMAILID);
                        String q_answer_desc = c.getString(TAG_QUESTION_ANSWER_DESC);
                        String q_answer_image = c.getString(TAG_QUESTION_ANSWER_IMAGE);
                        String q_answer_date = c.getString(TAG_QUESTION_ANSWER_DATE);
                        String q_status = c.getString(TAG_QUESTION_STATUS);



                        dataModels.add(new AskQuestion(q_id,q_title,q_description,q_image,q_date,email_id,q_answer_desc,q_answer_image,q_status,q_answer_date));
                        // The size is at least 1 right after add, so the empty-state panel hides
                        // once any entry is parsed. An empty products array changes neither panel.
                        if (dataModels.size() != 0) {
                            rlSearch.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // not found products
                    rlSearch.setVisibility(View.VISIBLE);
                    rlMain.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                // A failed request returns "", which lands here too.
                e.printStackTrace();
                Toast.makeText(ChatAnswerActivity.this, "Error Fetching Data", Toast.LENGTH_SHORT).show();
            }

            // Sits after the try/catch, so the adapter is attached on success, on a non-1 status
            // and on a parse error alike. After an error the list holds whatever was parsed before
            // the failure.
            welcomeAdapter = new RecyclerAdapterChatAnswer(ChatAnswerActivity.this, dataModels, ChatAnswerActivity.this);
            // Keeps up to 11 recycled views of view type 0 and 11 off-screen cached views.
            recycler_view.getRecycledViewPool().setMaxRecycledViews(0, 11);
            recycler_view.setItemViewCacheSize(11);
            recycler_view.setAdapter(welcomeAdapter);

            // use a linear layout manager for a vertical list
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatAnswerActivity.this, LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(linearLayoutManager);
            // Scrolls to the last, newest entry so the list opens at its bottom like a chat.
            recycler_view.scrollToPosition(dataModels.size()-1);

        }
    }
}
