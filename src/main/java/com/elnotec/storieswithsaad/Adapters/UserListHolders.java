/*
 * Holds one list row's name label and photo view. Both are looked up once when the holder is
 * built, so an adapter can reuse them.
 */
package com.elnotec.storieswithsaad.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.elnotec.storieswithsaad.R;

/**
 * A row of card_view_list: the user's name and photo.
 */
public class UserListHolders extends RecyclerView.ViewHolder {

    public TextView Name;
    public ImageView userImage;
    /**
     * Package-private slot for the row's image request. The constructor leaves it null.
     */
    ImageLoader.ImageContainer imageRequest;

    public UserListHolders(View itemView) {
        super(itemView);
        Name = (TextView) itemView.findViewById(R.id.Name);
        userImage = (ImageView) itemView.findViewById(R.id.userImage);
    }
}
