/*
 * Shows a list of notification entries as coloured cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout per holder, and onBindViewHolder passes the entry at each position to
 * the holder's setData, which fills the head, message and date texts and picks the card colour.
 * Tapping the card opens the notification detail screen, while a click on the row view itself goes
 * to the ItemListener given to the constructor.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecycleViewAdapterNotify extends RecyclerView.Adapter<RecycleViewAdapterNotify.ViewHolder> {
    /**
     * May be null; onClick checks it before calling.
     */
    protected RecycleViewAdapterNotify.ItemListener mListener;
    ArrayList<DataNotify> mValues;
    Context mContext;
    int cnt=1,index=0;
    DataNotify dlike;
    String types;
    Context context;
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    SharedPreferences sharedpreferences;

    /**
     * The caller's list is stored by reference, so the item count and binding read whatever that
     * list holds at the time.
     */
    public RecycleViewAdapterNotify(Context context, ArrayList<DataNotify> values, RecycleViewAdapterNotify.ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    @NonNull
    @Override
    public RecycleViewAdapterNotify.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_notify_tab, parent, false);
        RecycleViewAdapterNotify.ViewHolder viewHolder = new RecycleViewAdapterNotify.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecycleViewAdapterNotify.ViewHolder holder, int position) {
        // The position indexes straight into mValues, so it must lie between 0 and size minus one.
        holder.setData(mValues.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(DataNotify item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textHead, dateTime;
        public TextView textDetail;
        DataNotify item;
        CardView cardView;
        ImageView bookmark,like,share;
        TextView like_count;

        String ReadURL;
        public ViewHolder(View itemView) {
            super(itemView);
            ReadURL = "";
            // The holder itself handles clicks on the whole row and forwards them to the listener
            // with the last bound item.
            itemView.setOnClickListener(this);
            textHead = itemView.findViewById(R.id.txtHead);
            textDetail = itemView.findViewById(R.id.txtDiscr);
            cardView = itemView.findViewById(R.id.cardViewNotify);
            dateTime = itemView.findViewById(R.id.txtDateTime);

            // Opens the detail screen with the texts currently shown on the card
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras are read from the TextViews when the click happens, so they
                    // always match the entry last bound to this holder.
                    Intent intent = new Intent(v.getContext(),Notification_Detail.class);
                    intent.putExtra("Head",textHead.getText().toString());
                    intent.putExtra("Detail",textDetail.getText().toString());
                    intent.putExtra("Date",dateTime.getText().toString());
                    mContext.startActivity(intent);
                }
            });

        }

        /**
         * The item is kept so that onClick can report which entry was tapped.
         */
        public void setData(DataNotify item, RecycleViewAdapterNotify.ViewHolder holder) {
            this.item = item;
            try {
                // Alternates the card colour from row to row, whatever order rows are bound in
                if(getLayoutPosition()%2==0){
                    // For example, rows 0, 2 and 4 give remainder 0 and get the first colour, and
                    // rows 1 and 3 get the second.
                    cardView.setCardBackgroundColor(Color.parseColor("#0DAD89"));
                }
                else {
                    cardView.setCardBackgroundColor(Color.parseColor("#FF6861"));
                }

                this.textHead.setText(item.getNotifyHead());
                this.textDetail.setText(item.getNotifyMessage());
                this.dateTime.setText(item.getNotifyDate());

                // Turns off every StrictMode thread-policy check for the calling thread, which
                // during binding is the UI thread.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                cnt++;
            } catch (Exception e) {
                // Any exception thrown while binding is only logged at debug level, so the card
                // may be left partly filled.
                Log.d("Error", "URL" + e.toString());
            }

        }

        @Override
        public void onClick(View v) {
            // Without a listener, row clicks are ignored.
            if (mListener != null) mListener.onItemClick(item);

        }
    }
}
