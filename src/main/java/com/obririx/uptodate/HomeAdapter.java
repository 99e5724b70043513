/*
 * Binds a list of DataCategory objects to a vertical list of rows, each holding a genre title, a
 * horizontal RecyclerView of that genre's items and a "more" link. A holder sets up its horizontal
 * list's layout once, when the row is created; onBindViewHolder then gives that list a new
 * RecyclerAdapterShowMoreVideo for the row's data and attaches a view pool shared by all rows.
 * Tapping "more" starts ShowMoreActivity with the genre as ShowName and "video" as both ShowType
 * and ShowStat.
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

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder>{

    private List<DataCategory> data;
    private Context context;
    private RecyclerAdapterShowMoreVideo horizontalAdapter;
    /**
     * Created once per adapter and attached to every row's horizontal list, so item views scrolled
     * out of one row can be reused by another; every row uses the same inner adapter class.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public HomeAdapter(List<DataCategory> data, Context context) {
        this.data = data;
        this.context = context;
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.row_layout_home, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        final TextView textViewCategory = holder.textViewCategory;
        final TextView txtViewMore = holder.txtViewMore;
        textViewCategory.setText(data.get(position).getGenre());
        // A new inner adapter is built on each bind because a recycled holder may now show a
        // different genre; the field keeps only the most recent one.
        horizontalAdapter = new RecyclerAdapterShowMoreVideo(context, data.get(position).getList());
        holder.recyclerViewHorizontal.getRecycledViewPool().setMaxRecycledViews(0, 11);
        // Up to 11 off-screen item views per row stay with that row before going to the pool, so
        // scrolling a short way back does not rebind them.
        holder.recyclerViewHorizontal.setItemViewCacheSize(11);
        holder.recyclerViewHorizontal.setAdapter(horizontalAdapter);
        holder.recyclerViewHorizontal.setRecycledViewPool(recycledViewPool);

        txtViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    String text = data.get(position).getGenre();
                    Intent intent = new Intent(context,ShowMoreActivity.class);
                    intent.putExtra("ShowName",text);
                    intent.putExtra("ShowType","video");
                    intent.putExtra("ShowStat","video");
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
        private TextView txtViewMore;

        private RecyclerView recyclerViewHorizontal;
        /**
         * Each holder builds its own layout manager because one LayoutManager can be attached to
         * only one RecyclerView; field initializers run before the constructor body, so it exists
         * by the time setLayoutManager is called.
         */
        private LinearLayoutManager horizontalManager
                = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        public HomeViewHolder(View itemView) {
            super(itemView);
            recyclerViewHorizontal = itemView.findViewById(R.id.home_recycler_view_horizontal);
            // Fixed size tells the list that its bounds do not change with its contents; disabling
            // nested scrolling stops its scrolls from being passed to the parent list.
            recyclerViewHorizontal.setHasFixedSize(true);
            recyclerViewHorizontal.setNestedScrollingEnabled(false);
            recyclerViewHorizontal.setLayoutManager(horizontalManager);
            recyclerViewHorizontal.setItemAnimator(new DefaultItemAnimator());
            textViewCategory = itemView.findViewById(R.id.tv_movie_category);
            txtViewMore = itemView.findViewById(R.id.txtMoreVideo);
        }
    }
}
