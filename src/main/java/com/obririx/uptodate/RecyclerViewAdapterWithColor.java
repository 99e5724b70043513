package com.obririx.uptodate;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * The coloured category strip: the category grid's tiles, each showing its text and drawable on
 * its colour. Taps go to ItemListener.
 */
public class RecyclerViewAdapterWithColor extends RecyclerViewAdapter {

    public RecyclerViewAdapterWithColor(Context context, ArrayList<DataModelGrid> values, ItemListener itemListener) {
        super(context, values, itemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataModelGrid item = mValues.get(position);
        holder.item = item;
        holder.textView.setText(item.text);
        holder.textView.setTextColor(Color.WHITE);
        holder.imageView.setImageResource(item.drawable);
        holder.relativeLayout.setBackgroundColor(Color.parseColor(item.color));
    }

    public interface ItemListener extends RecyclerViewAdapter.ItemListener {
    }
}
