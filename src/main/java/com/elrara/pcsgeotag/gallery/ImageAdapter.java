/*
 * Binds ImageModel entries to grid cells, loads each path with Glide and shows an overlay on
 * selected items. It keeps the caller's list itself rather than a copy, so the owner edits that
 * list and calls notifyDataSetChanged. Selection is tracked in two places: each model's flag,
 * which the registered listener flips, and the selectedSize counter, which the view holder adjusts
 * just before calling the listener. While the counter is above zero, taps toggle selection; at
 * zero, a tap opens PreviewActivity with the image path and a long press starts selection.
 */
package com.elrara.pcsgeotag.gallery;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.elrara.pcsgeotag.R;
import com.elrara.pcsgeotag.capture.PreviewActivity;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Context context;
    /**
     * Because this field is static, a listener set through any instance is the one every
     * ImageAdapter calls.
     */
    private static OnItemClickListener onItemClickListener;
    private final ArrayList<ImageModel> imageList;
    /**
     * Starts at 0 for each new adapter; GalleryActivity creates a new adapter on every reload, so
     * a reload resets selection mode.
     */
    private int selectedSize = 0;

    public ImageAdapter(Context context, ArrayList<ImageModel> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false);
        return new ImageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageListViewHolder imageListViewHolder = (ImageListViewHolder) holder;

        // Glide loads the file path asynchronously, shows the grey_40 colour while loading, crops
        // to fill the cell and cross-fades over 500 ms.
        Glide.with(context)
                .load(imageList.get(position).getImage())
                .placeholder(R.color.grey_40)

                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(imageListViewHolder.image);


        // Both branches set the visibility because a recycled holder keeps the overlay state of
        // the item it showed before.
        if (imageList.get(position).isSelected()) {
            imageListViewHolder.overlay.setVisibility(View.VISIBLE);
        } else {
            imageListViewHolder.overlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }


    public class ImageListViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout overlay;

        public ImageListViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_gallery_image);
            overlay = itemView.findViewById(R.id.item_gallery_select_overlay);

            // A long press starts or changes selection; the counter is adjusted before the
            // listener flips the item's flag. It is consumed, so the lift is not also a tap.
            itemView.setOnLongClickListener(view -> {

                // getAdapterPosition gives the item's current position in the list. Example: with
                // nothing selected, a long press raises selectedSize to 1, so later taps toggle
                // selection instead of opening the preview.
                if (imageList.get(getAdapterPosition()).isSelected()) {
                    selectedSize--;
                } else {
                    selectedSize++;
                }

                onItemClickListener.onItemClick(getAdapterPosition(), view);

                return true;
            });

            // while a selection is active, clicks toggle selection; otherwise open the preview
            itemView.setOnClickListener(view -> {
                // Example: with selectedSize 1, tapping that selected item drops the count to 0
                // and unselects it, so the next tap opens the preview.
                if (selectedSize > 0) {
                    if (imageList.get(getAdapterPosition()).isSelected()) {
                        selectedSize--;
                    } else {
                        selectedSize++;
                    }

                    onItemClickListener.onItemClick(getAdapterPosition(), view);
                } else {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    // The context may be the application context, which GalleryActivity passes in,
                    // and starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image", imageList.get(getAdapterPosition()).getImage());
                    context.startActivity(intent);
                }
            });


        }
    }
}
