/*
 * RecyclerView adapter for picture cards backed by a list of DataModelLike entries. Each row shows
 * the title and description and uses Picasso to load the entry's source address, with the app logo
 * shown until it arrives. Tapping the picture builds a new full-screen dialog, hides its share and
 * download buttons, loads the same address into a zoomable PhotoView, and closes on the close
 * icon.
 */
package com.obririx.uptodate;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Picture cards: title, description and the picture, which opens full screen when tapped.
 */
public class RecyclerAdapterShowMore extends RecyclerView.Adapter<RecyclerAdapterShowMore.ViewHolder> {
    /**
     * Held by reference, so changes to the list appear only after the owner notifies the adapter.
     */
    ArrayList<DataModelLike> mValues;
    Context mContext;

    public RecyclerAdapterShowMore(Context context, ArrayList<DataModelLike> values) {
        this.mValues = values;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_show_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so the click listener below captures the entry bound now; a recycled holder gets a
        // fresh listener on its next bind.
        final DataModelLike picture = mValues.get(position);
        holder.textViewTitle.setText(picture.getTitle());
        // textViewGenre receives the entry's description.
        holder.textViewGenre.setText(picture.getDescription());
        // The placeholder also covers a recycled row while the new address is loading.
        Picasso.with(mContext).load(picture.getSource()).placeholder(R.drawable.re_logo).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created on every tap rather than reused, so each one holds only
                // this entry's picture.
                final Dialog mBottomSheetDialogFull = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                mBottomSheetDialogFull.setContentView(R.layout.activity_fullscreen);
                ImageView close = mBottomSheetDialogFull.findViewById(R.id.imgclose);
                // Share and download are hidden, leaving the dialog for viewing and closing only.
                mBottomSheetDialogFull.findViewById(R.id.imgshare).setVisibility(View.GONE);
                mBottomSheetDialogFull.findViewById(R.id.imgdownload).setVisibility(View.GONE);
                PhotoView photoView = mBottomSheetDialogFull.findViewById(R.id.imageView2);
                Picasso.with(mContext).load(picture.getSource()).placeholder(R.drawable.re_logo).into(photoView);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBottomSheetDialogFull.dismiss();
                    }
                });
                mBottomSheetDialogFull.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the held list; an empty list gives no rows.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textViewTitle, textViewGenre;

        public ViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.tv_title);
            textViewGenre = view.findViewById(R.id.tv_genre);
            imageView = view.findViewById(R.id.image_show_more);
        }
    }
}
