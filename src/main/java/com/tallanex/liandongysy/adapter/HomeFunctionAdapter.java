/*
 * Shows the home screen's function entries as image tiles in a RecyclerView. Each tile's size is
 * derived from the width passed to the constructor. Glide loads the tile's image from the entry's
 * image URL. A tap is forwarded, with the tile's position, to the listener set through
 * setOnItemClick. The listener is read only when a tap happens, so it can be set or replaced after
 * the adapter is attached.
 */
package com.tallanex.liandongysy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tallanex.liandongysy.R;
import com.tallanex.liandongysy.dto.HomeDTO;

import java.util.List;

public class HomeFunctionAdapter extends RecyclerView.Adapter<HomeFunctionAdapter.HomeFunctionViewHolder> {
    private Context context;
    private List<HomeDTO.DataBean.BfListBean> list;
    private OnItemClick onItemClick;
    /**
     * Reference width for the size of every tile in onBindViewHolder, in whatever unit the caller
     * passes.
     */
    private int width;

    public HomeFunctionAdapter(Context context, List<HomeDTO.DataBean.BfListBean> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public HomeFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_function_item, null, false);
        return new HomeFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeFunctionViewHolder holder, int position) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both divisions truncate toward zero. For example, a width of 1080 gives w = 450 and
        // height = (int) (450 / 1.7) = 264, so the tile is 450 by 264 with a 30-pixel bottom
        // margin. These values override the MATCH_PARENT and WRAP_CONTENT passed to the
        // constructor above.
        int w = (int) (width / 2.4);
        layoutParams.height = (int) (w / 1.7);
        layoutParams.width = w;
        layoutParams.bottomMargin = 30;
        holder.image.setLayoutParams(layoutParams);
        // The request is tied to the context's lifecycle. Loading into a recycled ImageView
        // replaces any load still pending for its earlier entry.
        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.e("hhy", "glide" + e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the view itself.
                        return false;
                    }
                })
                .into(holder.image);
        // A new listener is set on every bind, so a recycled view reports the position it was last
        // bound to. Taps before setOnItemClick is called are ignored by the null check.
        holder.image.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HomeFunctionViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public HomeFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    /**
     * Receives the tapped image view and the adapter position it was bound to.
     */
    public interface OnItemClick {
        void onItemClick(View view, int position);
    }
}
