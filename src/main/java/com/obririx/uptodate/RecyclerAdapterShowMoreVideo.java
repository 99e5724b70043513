/*
 * Lists DataModelLike entries as video rows with a title, a description and a Picasso-loaded
 * thumbnail. Tapping the row's web icon opens VideoPlayActivity with the entry's URL. Binding
 * happens entirely in onBindViewHolder; the holder only looks up its views.
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerAdapterShowMoreVideo extends RecyclerView.Adapter<RecyclerAdapterShowMoreVideo.MovieViewHolder> {
    ArrayList<DataModelLike> mValues;
    Context mContext;
    /**
     * Overwritten by every bind, so it holds only the last bound entry; click handling does not
     * depend on it.
     */
    DataModelLike movie;

    String JSON_STRING;
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";
    public static final String Email = "emailKey";
    public Context context;

    public RecyclerAdapterShowMoreVideo(Context context, ArrayList<DataModelLike> movieNames) {
        this.mValues = movieNames;
        this.mContext = context;
    }
    @Override
    public RecyclerAdapterShowMoreVideo.MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_show_more_video, parent, false);
        RecyclerAdapterShowMoreVideo.MovieViewHolder movieViewHolder = new RecyclerAdapterShowMoreVideo.MovieViewHolder(view);
        return movieViewHolder;
    }
    @Override
    public void onBindViewHolder(final RecyclerAdapterShowMoreVideo.MovieViewHolder holder, final int position) {

        movie = mValues.get(position);
        holder.textViewTitle.setText(movie.getTitle());
        holder.textViewGenre.setText(movie.getDescription());
        // Captured as a final local so each row's click opens its own URL, even after later binds
        // overwrite the movie field.
        final String pathVid = movie.getUrl();

        // The logo drawable shows until the thumbnail arrives.
        Picasso.with(mContext).load(movie.getSource()).placeholder(R.drawable.re_logo).into(holder.image_video);

        // Set on every bind, replacing the listener a recycled holder carried from its previous
        // row.
        holder.imageViewWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                // The player receives the URL under the key "videoID".
                intent.putExtra("videoID", pathVid);
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewWeb, image_video;
        private TextView textViewTitle, textViewGenre;


        public MovieViewHolder(View view) {
            super(view);
            textViewTitle = view.findViewById(R.id.tv_title);
            textViewGenre = view.findViewById(R.id.tv_genre);
            image_video = view.findViewById(R.id.image_video_more);
            imageViewWeb = view.findViewById(R.id.imageWeb);

        }

    }
}
