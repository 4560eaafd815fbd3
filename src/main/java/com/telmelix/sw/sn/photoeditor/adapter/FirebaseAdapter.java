/*
 * Shows a list of entries, each with a name and a logo loaded from the network, and opens an
 * entry's url when its image is tapped. The RecyclerView calls onCreateViewHolder, which inflates
 * a row through createHolder, then onBindViewHolder, which casts the holder back and fills it
 * through bind. The constructor keeps a reference to the caller's list rather than a copy, so
 * later changes to that list show only once the adapter is told to refresh.
 */
package com.telmelix.sw.sn.photoeditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmelix.sw.sn.photoeditor.R;
import com.telmelix.sw.sn.photoeditor.model.ItemData;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAdapter extends RecyclerView.Adapter{
    /**
     * The empty list made here is always replaced by the list passed to the constructor.
     */
    List<ItemData> items = new ArrayList<>();
    private Context context;
    /**
     * Overwritten on every bind, so it holds the url of whichever row was bound last, not of any
     * one row.
     */
    String url;

    public FirebaseAdapter(Context context, List<ItemData> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because every holder comes from createHolder.
        bind((FirebaseViewHolder) viewHolder, position);
    }

    public void bind(FirebaseViewHolder holder, int position) {

        final ItemData item = items.get(position);
        holder.title.setText(item.getName());

        // Shows the album icon while the logo loads and the launcher icon if loading fails.
        RequestOptions requestOption = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_album_images)
                .error(R.mipmap.ic_launcher);

        Glide.with(context).load(item.getLogo()).apply(requestOption).into(holder.image);
        url = item.getUrl();

        // A fresh listener is set on every bind because holders are reused for other rows, and
        // each listener captures the item of its own bind.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an entry with an id opens its url; the url itself is not checked here.
                if (item.getItemId()!=null){
                    Intent pushIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                    context.startActivity(pushIntent);
                }

            }
        });

    }

    public FirebaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing false leaves the row detached so the RecyclerView can attach it itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_firebase, parent, false);
        return new FirebaseViewHolder(view);
    }

    public class FirebaseViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView image;

        public FirebaseViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.f_text);
            image = (ImageView) itemView.findViewById(R.id.f_image);
        }
    }
}
