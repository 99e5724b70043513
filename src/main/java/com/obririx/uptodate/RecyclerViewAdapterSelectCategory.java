/*
 * Lets the reader pick categories. Each row is a button that toggles one category name in the
 * class-wide arrPackage list, then tells the server through AddCategoryChoice or
 * DeleteCategoryChoice and broadcasts the new count as a "custom-message" local broadcast. The
 * static sharedpreference is assigned in each holder's constructor and read in onBindViewHolder,
 * which works because RecyclerView creates a holder before binding it. Because arrPackage is
 * class-wide, selections carry across adapter instances until the list is replaced. When the
 * stored preferences lack "Set", binding row 0 selects that category once per adapter.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import java.util.List;

public class RecyclerViewAdapterSelectCategory extends RecyclerView.Adapter<RecyclerViewAdapterSelectCategory.ViewHolder> {

    ArrayList<DataModelGrid> mValues;
    Context mContext;
    protected ItemListener mListener;
    String emailRe;
    /**
     * Class-wide; reassigned by every holder constructor and read in onBindViewHolder.
     */
    public static SharedPreferences sharedpreference;
    /**
     * Class-wide list of chosen category names. The four-argument constructor replaces it with the
     * caller's list, and a holder creates an empty one only if it is still null.
     */
    public static ArrayList<String> arrPackage;
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public static final String SelectCate = "cateKey";
    public static final String Theme = "themeKey";
    String JSON_STRING;
    ArrayList<String> SharedCAtData;
    List<String> arrPackageData;
    String data;
    /**
     * Per instance, so each new adapter may apply the default row-0 selection once.
     */
    boolean firstChosen;

    /**
     * Shares the caller's list as the selection, so taps here add to and remove from that same
     * list.
     */
    public RecyclerViewAdapterSelectCategory(Context context, ArrayList<DataModelGrid> values, ArrayList<String> arrPackagedata,ItemListener itemListener) {
        SharedCAtData = new ArrayList<>();
        mValues = values;
        mContext = context;
        mListener = itemListener;
        this.arrPackage=arrPackagedata;
    }

    /**
     * Leaves arrPackage as it was: the list an earlier adapter left, or null until a holder
     * creates one.
     */
    public RecyclerViewAdapterSelectCategory(Context context, ArrayList<DataModelGrid> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_select_cate_new, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setData runs first so holder.item and holder.selected reflect this row before the
        // default choice below uses them.
        holder.setData(mValues.get(position));
        if (sharedpreference.contains(Email)) {
            // Refreshed on every bind; it is left unchanged when no email has been stored.
            emailRe = sharedpreference.getString(Email, "");
        }
        // Until "Set" is stored, the first category is selected by default, once: a rebind of
        // row 0 leaves the reader's choice alone.
        if (position==0 && !sharedpreference.contains("Set") && !firstChosen){
            firstChosen = true;
            // Mirrors a tap on the button: add the name, turn it green, mark it on and post it to
            // the server.
            arrPackage.add(holder.item.text);
            holder.btnSelect.setBackgroundResource(R.drawable.shape_green);
            holder.selected = 1;
            new AddCategoryChoice(emailRe,holder.item.text).execute();
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
   /* Interface can be implemented by the Activity or Fragment that creates an instance of the Adapter,*/
    public interface ItemListener {
        void onItemClick(DataModelGrid item);
    }


    /**
     * Each holder owns the toggle for whichever category it currently shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout relativeLayout;
        DataModelGrid item;
        CardView cardSelect;
        /**
         * Selection flag: 0 is off, 1 is on. setData sets it from arrPackage.
         */
        int selected = 0;
        Button btnSelect;
        /**
         * Read once when the holder is built, so this holder does not see a later change to the
         * stored email.
         */
        String email ;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
            cardSelect = itemView.findViewById(R.id.cardSelectCate);
            btnSelect = itemView.findViewById(R.id.btnCateItems);
            // Sets the class-wide field so that onBindViewHolder can read it.
            sharedpreference = mContext.getSharedPreferences(mypreference,
                    Context.MODE_PRIVATE);
            // Creates the list only when nothing was supplied or left by an earlier adapter.
            if (arrPackage == null) {
                arrPackage = new ArrayList<String>();
            }
            if (sharedpreference.contains(Email)) {
                email = sharedpreference.getString(Email, "");
            }
            // Toggles by selected. When off, it adds the name, turns green and posts an add; when
            // on, it removes the name, turns plain and posts a delete. For example, with ["A"]
            // chosen, tapping B gives ["A","B"] and broadcasts "2"; tapping B again gives ["A"]
            // and broadcasts "1".
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == 0) {
                        arrPackage.add(item.text);
                        btnSelect.setBackgroundResource(R.drawable.shape_green);
                        selected = 1;
                       new AddCategoryChoice(email,item.text).execute();
                    } else if (selected == 1) {
                       btnSelect.setBackgroundResource(R.drawable.shape);
                        // ArrayList.remove(Object) drops the first entry equal to the name.
                        arrPackage.remove(item.text);
                        selected = 0;
                        new DeleteCategoryChoice(email,item.text).execute();
                    }
                    // Sent after every tap, carrying the list size as a string.
                    Intent intent = new Intent("custom-message");
                    intent.putExtra("item", String.valueOf(arrPackage.size()));
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                }
            });


        }

        /**
         * Resets the button to plain and off, then turns it green if the name is in arrPackage.
         * For example, with ["News","Sport"] stored, a row for "Sport" ends green with selected 1
         * and broadcasts "2", while a row for "Music" ends plain.
         */
        public void setData(final DataModelGrid item) {
            this.item = item;
            btnSelect.setText(item.text);
            btnSelect.setTextColor(Color.parseColor("#000000"));
            // A recycled holder may still show the category it showed before as selected.
            btnSelect.setBackgroundResource(R.drawable.shape);
            this.selected = 0;
            // With no choices yet, nothing is marked and no count is broadcast.
            if (arrPackage != null && !arrPackage.isEmpty()) {
                for (int i = 0; i < arrPackage.size(); i++) {
                    if (arrPackage.get(i).equals(item.text)) {
                        btnSelect.setBackgroundResource(R.drawable.shape_green);
                        this.selected = 1;
                    }
                }
                // The count is announced again on every bind while the selection is non-empty.
                Intent intent = new Intent("custom-message");
                intent.putExtra("item", String.valueOf(arrPackage.size()));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }
    }

    /**
     * Posts one chosen category for an email to the add endpoint and logs whether the reply was
     * success; the adapter neither waits for the result nor acts on it.
     */
    class AddCategoryChoice extends AsyncTask<Void, Void, String> {
        String json_url;
        String email;
        String categorychoice;

        AddCategoryChoice(String email,String categorychoice) {
            this.email = email;
            this.categorychoice = categorychoice;
        }

        @Override
        protected void onPreExecute() {
            // Reads the endpoint on the main thread before doInBackground starts.
            json_url = DbUrl.ADD_CATEGORY_CHOICE_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String dataURL = URLEncoder.encode("new_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&" +
                        URLEncoder.encode("new_cate", "UTF-8") + "=" + URLEncoder.encode(categorychoice, "UTF-8");
                Log.d("DataURL","dataURL "+dataURL);

                bufferedWriter.write(dataURL);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                // Reuses the outer adapter's JSON_STRING field as the line buffer. Each line is
                // re-terminated with a newline, and the trim below drops the trailing one.
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
                }
                Log.d("JsonString",stringBuilder.toString());

                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                // A body of success plus line endings comes back as the bare word success.
                return stringBuilder.toString().trim();


            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached on a malformed URL or an I/O error; onPostExecute then logs not added.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }



        @Override
        protected void onPostExecute(String reply) {
            Log.d("Get Data=", "ADDED");
            // Matches the bare word only; a quoted reply counts as not added.
            if ("success".equals(reply)) {
                Log.d("Add Response", "Added Succsully");
            }
            else{
                Log.d("Add Response", "Not Added Succsully");
            }
        }
    }

    /**
     * Sends the same request as AddCategoryChoice to the delete endpoint; only the reply check
     * differs.
     */
    class DeleteCategoryChoice extends AsyncTask<Void, Void, String> {
        String json_url;
        String email;
        String categorychoice;

        DeleteCategoryChoice(String email,String categorychoice) {
            this.email = email;
            this.categorychoice = categorychoice;
        }

        @Override
        protected void onPreExecute() {
            json_url = DbUrl.DELETE_CATEGORY_CHOICE_URL;
        }

        @Override
        protected String doInBackground(Void... voids) {


            try {
                URL url = new URL(json_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                String dataURL = URLEncoder.encode("new_email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8") + "&" +
                        URLEncoder.encode("new_cate", "UTF-8") + "=" + URLEncoder.encode(categorychoice, "UTF-8");


                bufferedWriter.write(dataURL);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                InputStream inputStream = httpURLConnection.getInputStream();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                while ((JSON_STRING = bufferedReader.readLine()) != null) {
                    stringBuilder.append(JSON_STRING + "\n");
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

            // Returned on a malformed URL or an I/O error, and logged by onPostExecute as not
            // deleted.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }



        @Override
        protected void onPostExecute(String reply) {
            // String.valueOf turns a null reply into the text null.
            Log.d("Get Data Delete=", String.valueOf(reply));
            // Unlike the add task, this expects the reply wrapped in JSON double quotes, so a bare
            // success logs as not deleted.
            if ("\"success\"".equals(reply)) {
                Log.d("Delete Response", "Deleted Succsully");
            }
            else{
                Log.d("Delete Response", "Not Deleted Succsully");
            }
        }
    }

}
