/*
 * Shows DataModelGrid entries as tiles of text and a Picasso-loaded image, and reports a tapped
 * tile to an ItemListener. onBindViewHolder hands each entry to ViewHolder.setData, and the holder
 * keeps it for its click handler.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference; the item count follows the caller's list.
     */
    ArrayList<DataModelGrid> mValues;
    Context mContext;
    protected ItemListener mListener;

    public RecyclerViewAdapter(Context context, ArrayList<DataModelGrid> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_view_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setData stores the entry in the holder, and onClick later reports it.
        holder.setData(mValues.get(position));

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
   /* Interface can be implemented by the Activity or Fragment that creates an instance of the Adapter,*/

    public interface ItemListener {
        /**
         * Receives the entry last bound to the tapped tile.
         */
        void onItemClick(DataModelGrid item);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        DataModelGrid item;
        public TextView textView;
        public ImageView imageView;
        public RelativeLayout relativeLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            // The whole tile is the click target.
            itemView.setOnClickListener(this);

            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }

        public void setData(DataModelGrid item) {
            this.item = item;
            try {
                // The text is set first, so it still shows when the path check below fails.
                textView.setText(item.text);
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                // Throws on a malformed path so the image is not loaded
                URL newurl = new URL(item.path);
                // Picasso receives the same path string that passed the check above.
                Picasso.with(mContext).load(item.path).into(imageView);
            } catch (Exception e) {
                // Logs and leaves the image view with whatever drawable it already held.
                Log.d("Error", "URL" + e.toString());
            }
        }

        @Override
        public void onClick(View view) {
            // Does nothing when the adapter was built without a listener.
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }


    }
}
