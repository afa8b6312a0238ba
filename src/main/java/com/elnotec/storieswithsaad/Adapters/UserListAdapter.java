/*
 * Shows tagged users in a RecyclerView, one card per TaggedUserModel, with the first and last name
 * joined by a space. Each bind cancels the row's earlier photo request, shows an empty
 * placeholder, then loads the user's photo through the shared Volley ImageLoader. Both the row
 * count and the displayed values come from the caller's list, which is kept without copying.
 */
package com.elnotec.storieswithsaad.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elnotec.storieswithsaad.Models.TaggedUserModel;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListHolders> {
    private List<TaggedUserModel> itemList;
    private Context context;
    ImageLoader imageLoader;

    /**
     * The list is kept by reference, so the caller's later changes appear after a notify call.
     */
    public UserListAdapter(Context context, List<TaggedUserModel> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public UserListHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent keeps the layout params set on the card's root in XML.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, parent, false);
        UserListHolders rcv = new UserListHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final UserListHolders holder, int position) {
        // A first name "A" and last name "B" display as "A B"; a null part shows as "null" through
        // string concatenation.
        holder.Name.setText(itemList.get(position).getFirstName() + " " + itemList.get(position).getLastName());

        imageLoader = VolleySingleton.getInstance(context).getImageLoader();

        // A rebound row first drops the previous user's photo and its pending load, so neither
        // can show in this row.
        if (holder.imageRequest != null) {
            holder.imageRequest.cancelRequest();
        }
        holder.userImage.setImageResource(R.drawable.empty);
        // The returned container is kept so a later bind of this holder can cancel the load.
        holder.imageRequest = imageLoader.get(itemList.get(position).getPhotoURL(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                // A failed load keeps the empty placeholder.
                holder.userImage.setImageResource(R.drawable.empty);

            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // Volley first calls this with a null bitmap for uncached URLs, so only the later
                // real bitmap is shown.
                if (response.getBitmap() != null) {

                    holder.userImage.setImageBitmap(response.getBitmap());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


}
