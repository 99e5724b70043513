/*
 * Lays out one row per DataCategory: a genre heading, a horizontal RecyclerView filled by a
 * RecyclerAdapterShowMore, and a "more" text. Each holder configures its horizontal list's layout
 * once, when it is created. Each bind swaps in an adapter for that row's list and attaches the
 * adapter-wide view pool. The stat string given to the constructor is the adapter's only
 * per-instance setting and is sent as the ShowStat extra, with ShowType fixed to "image".
 */
package com.obririx.uptodate;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Image version of HomeAdapter. Each category row shows its list through a RecyclerAdapterShowMore, and
 * "more" opens ShowMoreActivity in image mode.
 */
public class ImageHomeAdapter extends RecyclerView.Adapter<ImageHomeAdapter.HomeViewHolder> {

        private List<DataCategory> data;
        private Context context;
        private RecyclerAdapterShowMore horizontalAdapter;
        private RecyclerView.RecycledViewPool recycledViewPool;
        /**
         * Passed through unchanged as the ShowStat extra; nothing else in the adapter reads it.
         */
        String stat;

        public ImageHomeAdapter(List<DataCategory> data, Context context,String stat) {
            this.data = data;
            this.context = context;
            this.stat = stat;
            // One pool for every row, so item views leaving one horizontal list can be reused in
            // any other row.
            recycledViewPool = new RecyclerView.RecycledViewPool();
        }

        @Override
        public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.image_row_layout_home, parent, false);
            return new HomeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HomeViewHolder holder, final int position) {
            final TextView textViewCategory = holder.textViewCategory;

            final TextView textViewMore = holder.textViewMore;
            textViewCategory.setText(data.get(position).getGenre());
            // Built anew on each bind because a recycled holder may now show another genre's list.
            horizontalAdapter = new RecyclerAdapterShowMore(context, data.get(position).getList());
            holder.recyclerViewHorizontal.getRecycledViewPool().setMaxRecycledViews(0, 11);
            // Keeps up to 11 off-screen item views attached to this row before they are sent to
            // the pool, so short scrolls back need no rebinding.
            holder.recyclerViewHorizontal.setItemViewCacheSize(11);
            holder.recyclerViewHorizontal.setAdapter(horizontalAdapter);
            holder.recyclerViewHorizontal.setRecycledViewPool(recycledViewPool);

            textViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = data.get(position).getGenre();
                    Intent intent = new Intent(context,ShowMoreActivity.class);
                    intent.putExtra("ShowName",text);
                    intent.putExtra("ShowType","image");
                    intent.putExtra("ShowStat",stat);
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class HomeViewHolder extends RecyclerView.ViewHolder {
            private TextView textViewCategory ;
            private TextView textViewMore;

            private RecyclerView recyclerViewHorizontal;
            /**
             * Built per holder because a LayoutManager may belong to only one RecyclerView; it
             * uses the outer adapter's context, which is why the holder is an inner class.
             */
            private LinearLayoutManager horizontalManager
                    = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            public HomeViewHolder(View itemView) {
                super(itemView);
                recyclerViewHorizontal = itemView.findViewById(R.id.home_recycler_view_horizontal);
                recyclerViewHorizontal.setHasFixedSize(true);
                // Disabling nested scrolling keeps this list's horizontal scrolls from being
                // dispatched to the parent list.
                recyclerViewHorizontal.setNestedScrollingEnabled(false);
                recyclerViewHorizontal.setLayoutManager(horizontalManager);
                recyclerViewHorizontal.setItemAnimator(new DefaultItemAnimator());
                textViewCategory = itemView.findViewById(R.id.tv_movie_category);
                textViewMore = itemView.findViewById(R.id.txtMore);
            }
        }
    }
