/*
 * A RecyclerView adapter that shows each DataModelLike item either as a news card (headline,
 * description, picture, like count, like, bookmark and share buttons) or, when the title is
 * "uptodateadv", as an ad card with a picture and its own share button. Taps on like, bookmark or
 * the headline update the row at once and then send a fire-and-forget form POST through one of
 * four AsyncTask classes, with the user's email taken from the "mypref" preferences. Sharing a
 * story captures the row as a bitmap in ScreenShare, then createImage and combineImageIntoOne
 * write it as a JPEG under external storage and open a share chooser. Ad pictures go straight to a
 * file and a chooser from the click handler. State is shared at adapter level: hexColor,
 * themeStatus and sharedpreferences are set by every ViewHolder constructor and every bookmark
 * action, and each holder's setData reads hexColor, so the order in which holders are created and
 * actions are tapped decides which colors appear.
 */
package com.obririx.uptodate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.CONNECTIVITY_SERVICE;

/**
 * Binds mValues by position. The types string chooses between the normal feed look and the
 * "bookmarks" look in setData, where the like and bookmark icons are hidden.
 */
public class RecycleViewAdapterWelcome2 extends RecyclerView.Adapter<RecycleViewAdapterWelcome2.ViewHolder> {

    /**
     * Request code passed to ActivityCompat.requestPermissions for write access to external
     * storage; the hosting activity's permission result callback receives it.
     */
    public static final int RequestPermissionCode = 42;
    /**
     * Items bound to rows. getItemCount returns its size, and onBindViewHolder and the ad share
     * handler index it by adapter position.
     */
    ArrayList<DataModelLike> mValues;
    Context mContext;
    /**
     * May be null; ViewHolder.onClick checks for that before forwarding a row tap.
     */
    protected ItemListener mListener;
    Context context;
    /**
     * Each ViewHolder constructor reassigns lln and linearLayout, so they point to the views of
     * the most recently created row, not of any particular bound row.
     */
    public LinearLayout lln;
    public LinearLayout linearLayout;
    int cnt=1;
    URL u1;
    /**
     * Bitmap that the ad share handler compresses. It is read from the ad card's image view at tap
     * time, so it can still be the placeholder if Picasso has not finished.
     */
    Bitmap bmps;
    View vs;
    View vv;
    static ArrayList<DataModelLike> dataModelsLike = new ArrayList<>();
    ArrayList<DataModelLike> mValuesad;
    static ArrayList<DataModel> dataModels = new ArrayList<>();
    /**
     * "bookmarks" switches setData to the bookmark-list look; any other value shows the like and
     * bookmark icons.
     */
    String types;
    DataModelLike dlike;
    /**
     * Line buffer reused by the read loops of all four request tasks; each loop overwrites it line
     * by line.
     */
    String JSON_STRING;
    int index=0;
    ImageView imageShareFooter;
    /**
     * Reassigned from the "mypref" file at each use, so it has no state of its own beyond the last
     * lookup.
     */
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    /**
     * Preference key for the signed-in email. When the key is absent, the requests send an empty
     * string for new_email.
     */
    public static final String Email = "emailKey";
    /**
     * Preference key for the theme; the string "true" selects a white heading color, and any other
     * value selects black.
     */
    public static final String Theme="themeKey";
    /**
     * Set only when the Theme key exists. Otherwise it stays null, and the bookmark-remove branch
     * then picks black because "true".equals(null) is false.
     */
    public String themeStatus;

    /**
     * Heading color restored when a bookmark is removed, and given to rows bound as not
     * bookmarked. There is one value for the whole adapter. Each ViewHolder constructor sets it
     * from the theme, and each bookmark action saves the heading's current color into it.
     */
    String hexColor = "#000000";
    /**
     * ARGB int of the heading color read just before a bookmark turns the heading to the bookmark
     * color; hexColor is derived from it.
     */
    int bookcolor;

    /**
     * Stores the given lists by reference, so later changes the caller makes to values show up on
     * the next bind; mValuesad is only stored.
     */
    public RecycleViewAdapterWelcome2(Context context, ArrayList<DataModelLike> values, ItemListener itemListener,String types,ArrayList<DataModelLike> mValuesad) {
        mValues=values;
        mContext=context;
        mListener=itemListener;
        this.types=types;
        this.mValuesad=mValuesad;

    }

    /**
     * Inflates recycler_welcome2 with attachToRoot false because RecyclerView attaches the row
     * itself; the ViewHolder constructor then looks up every child view.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = layoutInflater.inflate(R.layout.recycler_welcome2,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Runs on each bind and replaces all listeners, whose closures capture this holder and this
     * position. Every click handler reads Vholder.item, so the handlers follow whatever item the
     * holder was last bound to.
     */
    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {
        Vholder.setData(mValues.get(position),Vholder);

        // setData has just made the news card visible, so this branch flips an ad row over to the
        // ad card.
        if (mValues.get(position).getTitle().equals("uptodateadv"))
        {
            // Replaces the main thread's StrictMode policy with one that permits everything,
            // including disk and network access on this thread.
            StrictMode.ThreadPolicy policyImage = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policyImage);
            try {
                // Building the URL only checks the source string. A malformed URL throws before
                // Picasso is called, so the catch leaves the news card showing and no ad image is
                // loaded.
                u1 = new URL(Vholder.item.getSource());

                // Picasso loads asynchronously into newsIMG and shows re_logo until the image
                // arrives.
                Picasso.with(mContext).load(Vholder.item.getSource()).placeholder(R.drawable.re_logo)
                        .into(Vholder.newsIMG);
                Vholder.cardNews.setVisibility(View.GONE);
                Vholder.cardAds.setVisibility(View.VISIBLE);
                cnt++;
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

        // Non-ad rows go through setData again with the same item, so the second pass writes the
        // same values as the first.
        if (!mValues.get(position).getTitle().equals("uptodateadv"))
            Vholder.setData(mValues.get(position),Vholder);

        Vholder.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    // The share capture works on this holder's item view, the tapped story.
                    new ScreenShare(Vholder, Vholder.itemView).execute();

            }
        });

        // Tapping the headline toggles the bookmark like the bookmark icon does, but it judges the
        // current state by the headline's text color instead of the icon's tag.
        Vholder.textHead.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network means no connection; only the toast is shown then, and
                // neither the views nor the server change.
                if (activeNetInfo != null) {

                    // Integer comparison of colors: the headline counts as bookmarked only when
                    // its color is exactly the bookmarkText resource color.
                    if (Vholder.textHead.getCurrentTextColor() == v.getResources().getColor(R.color.bookmarkText)) {

                        Vholder.bookmark.setBackgroundResource(R.drawable.bookmark_outline);
                        Toast.makeText(v.getContext(), "Bookmark Removed", Toast.LENGTH_SHORT).show();
                        Vholder.bookmark.setTag("bookmark_outline");
                        // Restores the color saved by the last bookmark action in this adapter or
                        // set from the theme, which is not necessarily this row's own earlier
                        // color.
                        Vholder.textHead.setTextColor(Color.parseColor(hexColor));

                        String newsID1 = Vholder.item.getId();
                        String newsTYPE1 = Vholder.item.getType();
                        sharedpreferences = mContext.getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);

                        String userEmail1 = "";
                        if (sharedpreferences.contains(Email)) {
                            userEmail1 = sharedpreferences.getString(Email, "");
                        }

                        // Fire-and-forget: onPostExecute ignores the result, so the views stay
                        // changed even if the request fails.
                        new DeleteBookMark(newsTYPE1, userEmail1, newsID1).execute();

                    } else {
                        // Example: a heading color of 0xFF000000 masked with 0xFFFFFF gives 0,
                        // formatted as "#000000". A color of 0xFFFFFFFF gives "#FFFFFF". The alpha
                        // byte is dropped.
                        bookcolor = Vholder.textHead.getCurrentTextColor();
                        hexColor = String.format("#%06X", (0xFFFFFF & bookcolor));

                        Vholder.bookmark.setBackgroundResource(R.drawable.bookmark);
                        Toast.makeText(v.getContext(), "News Bookmarked", Toast.LENGTH_SHORT).show();
                        Vholder.textHead.setTextColor(v.getResources().getColor(R.color.bookmarkText));
                        Vholder.bookmark.setTag("bookmark");

                        String newsID = Vholder.item.getId();
                        String newsTitle = Vholder.item.getTitle();
                        String newsDesc = Vholder.item.getDescription();
                        String newsImg = Vholder.item.getSource();
                        String newsUrl = Vholder.item.getUrl();
                        String newsTYPE = Vholder.item.getType();

                        sharedpreferences = mContext.getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);

                        String userEmail = "";
                        if (sharedpreferences.contains(Email)) {
                            userEmail = sharedpreferences.getString(Email, "");
                        }
                        new AddBookMark(newsTitle, newsDesc, newsImg, newsUrl, newsTYPE, userEmail, newsID).execute();
                    }
                }
                else
                {
                    Toast.makeText(mContext,"Please Check Your Internet Connection!",Toast.LENGTH_LONG).show();
                }

            }

        });

        // The like icon's tag, set by setData and by this handler, holds the state: "like_outline"
        // means not liked, "like" means liked. Any other tag does nothing.
        Vholder.like.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String lt=String.valueOf(Vholder.like.getTag());
                ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // Expects the item's like count to be a decimal string. It is the server's
                    // count, which already includes this user's like when status is "1".
                    Long likecount = Long.parseLong(Vholder.item.getLikecount());

                    if (lt.equals("like_outline")) {
                        // Example with a count of 10: when status is "0", a like shows 11 and a
                        // later unlike shows 10 again. When status is "1", an unlike shows 9 and
                        // liking again shows 10.
                        if (!Vholder.item.getStatus().equals("1"))
                            likecount = likecount + 1;


                        String countText = "" + likecount;
                        Log.d("Count", countText);

                        // Formatting works on the digit string and cuts off instead of rounding.
                        // 1234 becomes "1" + "." + "2" + " K" = "1.2 K", 1999 becomes "1.9 K", and
                        // 2500000 becomes "2.5 M".
                        if (likecount > 999) {
                            if (likecount > 999999)
                            {
                                countText = likecount.toString().substring(0, likecount.toString().length() - 6) + "." + likecount.toString().substring(likecount.toString().length() - 6, likecount.toString().length() - 5)+ " M";

                            }
                            else {
                            countText = likecount.toString().substring(0,likecount.toString().length()-3)+"."+likecount.toString().substring(likecount.toString().length()-3,likecount.toString().length()-2)+" K";}
                        }
                        // The icon, count and tag change before the request is sent, so the row
                        // reflects the tap even if the POST fails.
                        Vholder.like.setBackgroundResource(R.drawable.thumb_up);
                        Vholder.like_count.setText(countText);
                        Vholder.like.setTag("like");

                        String newsID = Vholder.item.getId();
                        String newsTYPE = Vholder.item.getType();

                        sharedpreferences = mContext.getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);

                        String userEmail = "";
                        if (sharedpreferences.contains(Email)) {
                            userEmail = sharedpreferences.getString(Email, "");
                        }

                        new Likes(newsTYPE, userEmail, newsID).execute();
                    } else if (lt.equals("like")) {

                        // Subtracts only when the server count includes this user's like (status
                        // "1"). Otherwise the count shown is the server's own.
                        if (Vholder.item.getStatus().equals("1"))
                            likecount = likecount - 1;


                        String countText = "" + likecount;

                        if (likecount > 999) {
                            if (likecount > 999999)
                            {
                                countText = likecount.toString().substring(0, likecount.toString().length() - 6) + "." + likecount.toString().substring(likecount.toString().length() - 6, likecount.toString().length() - 5)+ " M";

                            }
                            else {countText = likecount.toString().substring(0,likecount.toString().length()-3)+"."+likecount.toString().substring(likecount.toString().length()-3,likecount.toString().length()-2)+" K";}
                        }

                        Vholder.like.setBackgroundResource(R.drawable.thumb_up_outline);
                        Vholder.like_count.setText(countText);
                        Vholder.like.setTag("like_outline");
                        String newsID = Vholder.item.getId();
                        String newsTYPE = Vholder.item.getType();

                        sharedpreferences = mContext.getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);

                        String userEmail = "";
                        if (sharedpreferences.contains(Email)) {
                            userEmail = sharedpreferences.getString(Email, "");
                        }

                        // Sends the unlike with the same three fields as the like request.
                        new Unlikes(newsTYPE, userEmail, newsID).execute();

                    }
                }else
                {
                    Toast.makeText(mContext,"Please Check Your Internet Connection!",Toast.LENGTH_LONG).show();
                }

            }

        });

        // The bookmark icon's tag holds the state: "bookmark_outline" adds a bookmark, "bookmark"
        // removes it. Any other tag does nothing.
        Vholder.bookmark.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String book = String.valueOf(Vholder.bookmark.getTag());
                ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                        if (book.equals("bookmark_outline")) {
                        // Saves the heading color before it turns to bookmarkText, so a later
                        // removal from the headline can restore it.
                        bookcolor = Vholder.textHead.getCurrentTextColor();
                        hexColor = String.format("#%06X", (0xFFFFFF & bookcolor));

                        Vholder.bookmark.setBackgroundResource(R.drawable.bookmark);
                        Vholder.textHead.setTextColor(v.getResources().getColor(R.color.bookmarkText));
                        Toast.makeText(v.getContext(), "News Bookmarked", Toast.LENGTH_SHORT).show();


                        Vholder.bookmark.setTag("bookmark");
                        String newsID = Vholder.item.getId();
                        String newsTitle = Vholder.item.getTitle();
                        String newsDesc = Vholder.item.getDescription();
                        String newsImg = Vholder.item.getSource();
                        String newsUrl = Vholder.item.getUrl();
                        String newsTYPE = Vholder.item.getType();

                        sharedpreferences = mContext.getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);

                        String userEmail = "";
                        if (sharedpreferences.contains(Email)) {
                            userEmail = sharedpreferences.getString(Email, "");
                        }

                        // Sends the full item so the server can store the bookmark with its title,
                        // description, image, link and type.
                        new AddBookMark(newsTitle, newsDesc, newsImg, newsUrl, newsTYPE, userEmail, newsID).execute();

                    } else if (book.equals("bookmark")) {

                        Vholder.bookmark.setBackgroundResource(R.drawable.bookmark_outline);
                        Toast.makeText(v.getContext(), "Bookmark Removed", Toast.LENGTH_SHORT).show();
                        Vholder.bookmark.setTag("bookmark_outline");
                        // hexColor is reset to the theme's heading color, so a later removal from
                        // the heading restores it too until a new bookmark saves another color.
                        hexColor = "true".equals(themeStatus) ? "#ffffff" : "#000000";

                        Vholder.textHead.setTextColor(Color.parseColor(hexColor));

                        String newsID = Vholder.item.getId();
                        String newsTYPE = Vholder.item.getType();
                        sharedpreferences = mContext.getSharedPreferences(mypreference,
                                Context.MODE_PRIVATE);

                        String userEmail = "";
                        if (sharedpreferences.contains(Email)) {
                            userEmail = sharedpreferences.getString(Email, "");
                        }

                        new DeleteBookMark(newsTYPE, userEmail, newsID).execute();
                    }
                }
                else
                {
                    Toast.makeText(mContext,"Please Check Your Internet Connection!",Toast.LENGTH_LONG).show();
                }

            }
        });

        // Opens WebActivity with the item's url in the "url" extra; the intent is built from the
        // clicked view's context but started through mContext.
        Vholder.readTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String url = Vholder.item.getUrl();

                Intent intent = new Intent(v.getContext(), WebActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);



            }

        });

        // Shares the ad image as a file with the app's promotional text; the network check and the
        // permission check both come before any file is written.
        Vholder.imageShareads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For ad rows the picture shared is the one the row shows (the placeholder until
                // Picasso has loaded it), so nothing is downloaded on the main thread.
                if(mValues.get(position).getTitle().equals("uptodateadv")) {

                    bmps = ((BitmapDrawable) Vholder.newsIMG.getDrawable()).getBitmap();

                }
                ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // The share button is hidden while the share runs and shown again at the end
                    // of the handler on every path.
                    Vholder.imageShareads.setVisibility(View.GONE);
                    // Without write permission, the handler only asks for it and does not share;
                    // the user has to tap again once it is granted.
                    if (checkPermission()) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // JPEG at quality 100, built in memory before the file is opened.
                        bmps.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                        // Folder under the external storage root. Each ad share overwrites the
                        // same ads.png file in it.
                        String extr = Environment.getExternalStorageDirectory() + "/Uptodate/";

                        try {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            File folder = new File(extr);
                            if (!folder.exists())
                                folder.mkdirs();
                            File f = new File(extr, "ads.png");
                            // createNewFile returns false when the file exists; FileOutputStream
                            // truncates it either way, so the old image is replaced.
                            f.createNewFile();
                            FileOutputStream fo = new FileOutputStream(f);
                            fo.write(stream.toByteArray());
                            fo.close();
                            String imagePath = Environment.getExternalStorageDirectory()
                                    .getAbsolutePath() + "/Uptodate/ads.png";
                            File fileWithinMyDir = new File(imagePath);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Save Time. Download UPTODATE App, India's Fastest Growing News & GK Infographics App : " + "http://downloads.example/install.html");
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(fileWithinMyDir));
                            shareIntent.setType("image/*");
                            mContext.startActivity(Intent
                                    .createChooser(shareIntent, "Share"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        requestPermission();
                    }
                } else
                {
                    Toast.makeText(mContext,"Please Check Your Internet Connection!",Toast.LENGTH_LONG).show();
                }
                Vholder.imageShareads.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * One row per entry of mValues, ads included.
     */
    @Override
    public int getItemCount() {
        return mValues.size();
    }




    /**
     * Posts new_email, new_id and new_type to DbUrl.LIKES_URL. doInBackground returns the trimmed
     * response body, or null on an I/O error, and onPostExecute discards it.
     */
    class Likes extends AsyncTask<Void,Void,String>
    {

        String json_url;
        String title,type,email,selectedId;

        Likes(String type,String email,String selectedId)
        {
            this.type=type;
            this.email=email;
            this.selectedId=selectedId;
        }

        @Override
        protected void onPreExecute() {
            // The endpoint is read on the main thread in onPreExecute, before doInBackground runs
            // on the worker thread.
            json_url= DbUrl.LIKES_URL;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));

                // Form encoding, for example an email of "a b@c" is sent as "a+b%40c". All three
                // fields must be non-null for URLEncoder.encode.
                String data = URLEncoder.encode("new_email","UTF-8") + "=" + URLEncoder.encode(email,"UTF-8") + "&" +
                        URLEncoder.encode("new_id","UTF-8") + "=" + URLEncoder.encode(selectedId,"UTF-8") + "&" +
                        URLEncoder.encode("new_type","UTF-8") + "=" + URLEncoder.encode(type,"UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // For HTTP error statuses, getInputStream throws IOException, and the catch below
                // then makes the result null.
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                // readLine strips line endings; each line gets "\n" back, and the final trim
                // removes the last one and any surrounding whitespace.
                while ((JSON_STRING = bufferedReader.readLine())!= null)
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
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Same request shape as Likes, sent to DbUrl.UNLIKES_URL.
     */
    class Unlikes extends AsyncTask<Void,Void,String>
    {

        String json_url;
        String title,type,email,selectedId;

        Unlikes(String type,String email,String selectedId)
        {
            this.type=type;
            this.email=email;
            this.selectedId=selectedId;
        }

        @Override
        protected void onPreExecute() {
            json_url= DbUrl.UNLIKES_URL;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));

                String data = URLEncoder.encode("new_email","UTF-8") + "=" + URLEncoder.encode(email,"UTF-8") + "&" +
                        URLEncoder.encode("new_id","UTF-8") + "=" + URLEncoder.encode(selectedId,"UTF-8") + "&" +
                        URLEncoder.encode("new_type","UTF-8") + "=" + URLEncoder.encode(type,"UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine())!= null)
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
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Posts seven fields to DbUrl.ADD_BOOKMARK_URL: title, description, url, type, email, id and
     * img, where img is the item's source image address.
     */
    class AddBookMark extends AsyncTask<Void,Void,String>
    {

        String json_url;
        String title,description,img,urll,type,email,selectedId;

        AddBookMark(String title,String description,String img,String urll,String type,String email,String selectedId)
        {
            this.title=title;
            this.description=description;
            this.img=img;
            this.urll=urll;
            this.type=type;
            this.email=email;
            this.selectedId=selectedId;
        }

        @Override
        protected void onPreExecute() {
            json_url= DbUrl.ADD_BOOKMARK_URL;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));

                String data = URLEncoder.encode("new_title","UTF-8") + "=" + URLEncoder.encode(title,"UTF-8") + "&" +
                        URLEncoder.encode("new_desc","UTF-8") + "=" + URLEncoder.encode(description,"UTF-8") + "&" +
                        URLEncoder.encode("new_url","UTF-8") + "=" + URLEncoder.encode(urll,"UTF-8") + "&" +
                        URLEncoder.encode("new_type","UTF-8") + "=" + URLEncoder.encode(type,"UTF-8") + "&" +
                        URLEncoder.encode("new_email","UTF-8") + "=" + URLEncoder.encode(email,"UTF-8") + "&" +
                        URLEncoder.encode("new_id","UTF-8") + "=" + URLEncoder.encode(selectedId,"UTF-8") + "&" +
                        URLEncoder.encode("new_img","UTF-8") + "=" + URLEncoder.encode(img,"UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine())!= null)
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
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Posts new_type, new_email and new_id to DbUrl.DELETE_BOOKMARK_URL, identifying the bookmark
     * by item id, type and user email.
     */
    class DeleteBookMark extends AsyncTask<Void,Void,String>
    {

        String json_url;
        String title,type,email,selectedId;

        DeleteBookMark(String type,String email,String selectedId) {
            this.type = type;
            this.email = email;
            this.selectedId = selectedId;
        }

        @Override
        protected void onPreExecute() {
            json_url= DbUrl.DELETE_BOOKMARK_URL;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream,"UTF-8"));

                String data = URLEncoder.encode("new_type","UTF-8") + "=" + URLEncoder.encode(type,"UTF-8") + "&" +
                        URLEncoder.encode("new_email","UTF-8") + "=" + URLEncoder.encode(email,"UTF-8") + "&" +
                        URLEncoder.encode("new_id","UTF-8") + "=" + URLEncoder.encode(selectedId,"UTF-8");

                bufferedWriter.write(data);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine())!= null)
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
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }



    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted; both share paths check it before writing
     * files.
     */
    public boolean checkPermission() {
        int result1= ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        return result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Casts mContext to Activity, so the adapter must be built with an Activity context. The
     * system dialog answers asynchronously to the activity, with RequestPermissionCode.
     */
    public void requestPermission() {
        ActivityCompat.requestPermissions((Activity) mContext, new String[]{WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);

        checkPermission();
    }

    /**
     * Receives the item of a tapped row. It is called from ViewHolder.onClick only when a listener
     * was given.
     */
    public  interface  ItemListener {
        void onItemClick(DataModelLike item);
    }

    /**
     * Besides its own views, the constructor writes the adapter-wide fields lln, linearLayout,
     * imageShareFooter, sharedpreferences, themeStatus and hexColor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public  TextView textHead,textDetail;
        public ImageView imageView,imageShareads;
        public ImageView imageReadMore;
        public ImageView like;
        TextView like_count;
        public ImageView share;
        public ImageView bookmark;
        Database db;
        public TextView readTitle;
        RelativeLayout footer,Layoutfooter;
        FrameLayout frame;
        DataModelLike item;
        CardView cardNews,cardAds;
        public ImageView newsIMG;


        public ViewHolder(View itemView) {
            super(itemView);
            vs=itemView;
            // A tap anywhere on the row that no child consumes goes to onClick and then to
            // mListener.
            itemView.setOnClickListener(this);
            cardAds=itemView.findViewById(R.id.cardAdvertisement);
            cardNews=itemView.findViewById(R.id.cardViewWelcome);
            textHead=itemView.findViewById(R.id.txtHeadline);
            textDetail=itemView.findViewById(R.id.txtDiscription);
            imageView=itemView.findViewById(R.id.imageNews);
            imageReadMore=itemView.findViewById(R.id.read_more_image);
            imageShareads=itemView.findViewById(R.id.imgShareAd);
            linearLayout=itemView.findViewById(R.id.LinearLayout);
            lln=itemView.findViewById(R.id.llnews);
            readTitle=itemView.findViewById(R.id.read_more);
            footer=itemView.findViewById(R.id.footer1);
            frame=itemView.findViewById(R.id.frame_logo);
            imageShareFooter = itemView.findViewById(R.id.logo_image);
            newsIMG=itemView.findViewById(R.id.news_image);
            db = new Database(mContext);

            like = itemView.findViewById(R.id.like);
            like_count=itemView.findViewById(R.id.like_count);
            share = itemView.findViewById(R.id.share);
            bookmark = itemView.findViewById(R.id.bookmark);

            sharedpreferences = mContext.getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            // When the Theme key is absent, hexColor keeps its current value: "#000000" at first,
            // or the color saved by the last bookmark action.
            if (sharedpreferences.contains(Theme)) {
                themeStatus=sharedpreferences.getString(Theme, "");

                if(themeStatus.equals("true"))
                {
                    hexColor="#ffffff";
                }
                else
                {
                    hexColor="#000000";
                }
            }
        }

        /**
         * Always starts by showing the news card, so an ad row is switched over afterwards by
         * onBindViewHolder. Each try block fails on its own, so a bad like count or URL does not
         * stop the later steps.
         */
        public void  setData(final DataModelLike item,ViewHolder holder)
        {
            this.item=item;

            cardNews.setVisibility(View.VISIBLE);
            cardAds.setVisibility(View.GONE);
            cnt++;

            try{

                // A non-numeric count throws into the catch, and like_count keeps the text from
                // whatever item the holder showed before.
                Long likecount=Long.parseLong(item.getLikecount());
                String count=item.getLikecount();
                // Formats the original string, for example "15000" becomes "15" + "." + "0" + " K"
                // = "15.0 K", and "1234567" becomes "1.2 M".
                if(likecount>999) {
                    if (likecount>999999)
                    {count=item.getLikecount().substring(0,item.getLikecount().length()-6)+"."+item.getLikecount().substring(item.getLikecount().length()-6,item.getLikecount().length()-5)+" M";

                    }
                    else {count=item.getLikecount().substring(0,item.getLikecount().length()-3)+"."+item.getLikecount().substring(item.getLikecount().length()-3,item.getLikecount().length()-2)+" K";}

                }
                like_count.setText(count);
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try {

                // In the bookmark list every row counts as bookmarked: the heading is blue, the
                // tag is "bookmark", and the like and bookmark icons are hidden.
                if (types.equals("bookmarks")) {
                    holder.bookmark.setImageResource(R.drawable.bookmark);
                    holder.textHead.setTextColor(Color.parseColor("#369af8"));
                    holder.bookmark.setTag("bookmark");
                    holder.like.setVisibility(View.GONE);
                    holder.bookmark.setVisibility(View.GONE);

                    holder.textHead.setText(item.getTitle());
                    holder.textDetail.setText(item.getDescription());
                    // Read-more becomes visible for a non-empty url; this method does not hide it
                    // for an empty url.
                    if (!holder.item.getUrl().isEmpty()) {
                        holder.readTitle.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    holder.like.setVisibility(View.VISIBLE);
                    holder.bookmark.setVisibility(View.VISIBLE);
                }

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                StrictMode.setThreadPolicy(policy);

                // Checks the source URL; a malformed one jumps to the catch before Picasso is
                // asked to load it.
                URL url1=new URL(holder.item.getSource());
                Picasso.with(mContext).load(item.getSource())
                        .placeholder(R.drawable.re_logo)
                        .into(holder.imageView);

            }catch (Exception e)
            {
                e.printStackTrace();
            }

            try {

                // Status "1" means liked and bookmark status "1" means bookmarked. Other values
                // reset the views, which may still show the item this holder showed before.
                if (holder.item.getStatus().equals("1"))
                {
                    holder.like.setBackgroundResource(R.drawable.thumb_up);
                    holder.like.setTag("like");
                }
                else
                {
                    holder.like.setBackgroundResource(R.drawable.thumb_up_outline);
                    holder.like.setTag("like_outline");
                }

                // Bookmarked rows get the fixed blue #369af8; other rows get the adapter-wide
                // hexColor.
                if( holder.item.getBookmarkstatus().equals("1"))
                {
                    holder.bookmark.setBackgroundResource(R.drawable.bookmark);
                    holder.textHead.setTextColor(Color.parseColor("#369af8"));
                    holder.bookmark.setTag("bookmark");
                }
                else
                {
                    holder.bookmark.setBackgroundResource(R.drawable.bookmark_outline);
                    holder.textHead.setTextColor(Color.parseColor(hexColor));
                    holder.bookmark.setTag("bookmark_outline");
                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }


            try {


                // Sets the title and description for every mode, including the bookmark mode that
                // set them above.
                holder.textHead.setText(item.getTitle());
                holder.textDetail.setText(item.getDescription());
                if (!holder.item.getUrl().isEmpty()) {
                    holder.readTitle.setVisibility(View.VISIBLE);
                }

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                StrictMode.setThreadPolicy(policy);

                URL url1=new URL(holder.item.getSource());
                Picasso.with(mContext).load(item.getSource())
                        .placeholder(R.drawable.re_logo)
                        .into(holder.imageView);

            }catch (Exception e)
            {
            }


        }



        /**
         * Forwards the tap with the holder's current item, which is the one from the latest
         * setData call.
         */
        @Override
        public void onClick(View v) {

            if (mListener != null) {
                mListener.onItemClick(item);
            }

        }
    }





    /**
     * Wraps the captured row in a one-element list; combineImageIntoOne writes it to disk and
     * opens the share chooser, and the returned bitmap is only held in a local.
     */
    public void createImage(Bitmap bmp1) {

        ArrayList<Bitmap> bmps = new ArrayList<Bitmap>();

        bmps.add(bmp1);

        Bitmap combined = combineImageIntoOne(bmps);
    }

    /**
     * Stacks the bitmaps vertically on a canvas as wide as the first one and as tall as the sum of
     * their heights. For example, 720x300 and 720x200 give 720x500, with the second drawn at y =
     * 300.
     */
    Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmaps) {

        int width = 0, height = 0;
        for (int i = 0; i < bitmaps.size(); i++ ){
            if( i < bitmaps.size() - 1 ){
                width = (bitmaps.get(i).getWidth() > bitmaps.get(i+1).getWidth()) ?
                        bitmaps.get(i).getWidth() : bitmaps.get(i+1).getWidth();
            }
            height += bitmaps.get(i).getHeight();
        }

        Bitmap newbmp = Bitmap.createBitmap(bitmaps.get(0).getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canv = new Canvas(newbmp);

        int current_height = 0;
        for (int i = 0; i < bitmaps.size(); i++){

            if (i == 0)
                current_height = 0;
            else
                current_height += bitmaps.get(0).getHeight();

            Paint paint = new Paint();
            paint.setColor(android.graphics.Color.WHITE);
            canv.drawBitmap(bitmaps.get(i), 0, current_height, new Paint());
        }


        // The composed bitmap is encoded as a JPEG at quality 100 before any file work, so a
        // failure while writing still leaves newbmp to return.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        newbmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmm");
        String currentDateandTime = sdf.format(new Date());

        String extr = Environment.getExternalStorageDirectory() + "/Uptodate/";
        // Fixed file name: each story share overwrites the same news.jpg.
        String image = "news.jpg";

        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            File folder = new File(extr);
            if (!folder.exists())
                folder.mkdirs();
            File f = new File(extr, image);
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(stream.toByteArray());
            fo.close();
            String imagePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Uptodate/" + image;
            File fileWithinMyDir = new File(imagePath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,"Save Time. Download UPTODATE App, India's Fastest Growing News & GK Infographics App : "+"http://downloads.example/install.html" );
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.fromFile(fileWithinMyDir));
            shareIntent.setType("image/*");
            mContext.startActivity(Intent
                    .createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned whether or not the file write and share succeeded; errors are only printed.
        return newbmp;
    }


    /**
     * doInBackground does no work, so the task only splits the share into two main-thread steps:
     * onPreExecute runs at once to switch the row to its share look, and onPostExecute runs in a
     * later main-thread message, after those view changes had a chance to be laid out, to capture
     * and restore.
     */
    class ScreenShare extends AsyncTask<Void, Void, String>
    {
        ViewHolder Vholder;
        /**
         * Colors saved before the share look changes them, so onPostExecute can restore the
         * heading.
         */
        int headingColor,detailColor;
        // The shared row's own views; the adapter's lln and imageShareFooter hold the newest row's.
        View row;
        LinearLayout lln;
        ImageView imageShareFooter;

        ScreenShare(ViewHolder Vholder,View row)
        {
            this.Vholder=Vholder;
            // row is the view the capture reads.
            this.row=row;
            lln=row.findViewById(R.id.llnews);
            imageShareFooter=row.findViewById(R.id.logo_image);

        }

        @Override
        protected void onPreExecute() {

            // Read first, because the next steps recolor the heading.
            headingColor = Vholder.textHead.getCurrentTextColor();
            detailColor = Vholder.textDetail.getCurrentTextColor();

            // Shows the logo frame and hides the footer and read-more link, so the captured image
            // carries the logo instead of the buttons.
            imageShareFooter.setBackgroundResource(R.drawable.footernew_logoo);
            imageShareFooter.setVisibility(View.VISIBLE);
            Vholder.frame.setVisibility(View.VISIBLE);
            Vholder.footer.setVisibility(View.GONE);
            Vholder.readTitle.setVisibility(View.GONE);



            // In the captured image, the heading is drawn in the description's color rather than
            // the bookmark or theme color.
            Vholder.textHead.setTextColor(detailColor);

        }

        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {

            // Footer GONE is the state onPreExecute sets, so the capture only runs while the share
            // look is in place.
            if (Vholder.footer.getVisibility() == View.GONE) {

                if (checkPermission()) {
                    // The drawing cache is captured from the whole row, and createBitmap gives the
                    // bitmap that goes to createImage.
                    row.setDrawingCacheEnabled(true);

                    // The size comes from lln, the shared row's llnews layout.
                    int measuredHeight = lln.getHeight();
                    int measuredWidth = lln.getWidth();
                    row.buildDrawingCache(true);
                    Bitmap bitmap = Bitmap.createBitmap(row.getDrawingCache());


                    // Lays the row out again at lln's size, read before the capture.
                    row.layout(0, 0, measuredWidth, measuredHeight);
                    createImage(bitmap);
                    row.setDrawingCacheEnabled(false);

                } else {
                    requestPermission();
                }
            }

            // Runs whether or not permission was granted, so the row always gets its footer back
            // and loses the logo frame.
            Vholder.footer.setVisibility(View.VISIBLE);
            Vholder.frame.setVisibility(View.GONE);
            if (!Vholder.item.getUrl().isEmpty()) {
                Vholder.readTitle.setVisibility(View.VISIBLE);
            }
            // Hiding and then showing lln forces it to be laid out again after row.layout changed
            // its bounds.
            lln.setVisibility(View.GONE);
            lln.setVisibility(View.VISIBLE);
            // Puts back the heading color read in onPreExecute, which may be the bookmark color or
            // the theme color.
            Vholder.textHead.setTextColor(headingColor);

        }

    }

}
