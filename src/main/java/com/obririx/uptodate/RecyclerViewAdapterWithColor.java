package com.obririx.uptodate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The coloured category strip: each tile shows its text and drawable on its colour. Taps go to
 * ItemListener.
 */
public class RecyclerViewAdapterWithColor extends RecyclerView.Adapter<RecyclerViewAdapterWithColor.ViewHolder> {

    ArrayList<DataModelGrid> mValues;
    Context mContext;
    protected ItemListener mListener;

    public RecyclerViewAdapterWithColor(Context context, ArrayList<DataModelGrid> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataModelGrid item = mValues.get(position);
        holder.item = item;
        holder.textView.setText(item.text);
        holder.imageView.setImageResource(item.drawable);
        holder.relativeLayout.setBackgroundColor(Color.parseColor(item.color));
        holder.textView.setTextColor(Color.WHITE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ItemListener {
        void onItemClick(DataModelGrid item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DataModelGrid item;
        TextView textView;
        ImageView imageView;
        RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        }
    }
}
