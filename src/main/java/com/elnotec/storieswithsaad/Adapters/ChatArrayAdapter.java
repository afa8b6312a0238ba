package com.elnotec.storieswithsaad.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.elnotec.storieswithsaad.Models.ChatMessage;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

/**
 * Rows of the chat: the user's own messages (left == true) use R.layout.right, the other side's
 * R.layout.left. A row shows the message, the sender's name, the time and the sender's picture.
 */
public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {

    public ChatArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = getItem(position);
        View row = LayoutInflater.from(getContext()).inflate(chatMessage.left ? R.layout.right : R.layout.left, parent, false);
        ((TextView) row.findViewById(R.id.msgText)).setText(chatMessage.message);
        ((TextView) row.findViewById(R.id.nameText)).setText(chatMessage.name);
        ((TextView) row.findViewById(R.id.timeText)).setText(chatMessage.time);
        // A message sent before the profile has loaded has no picture yet.
        if (chatMessage.imageUrl != null) {
            ImageLoader imageLoader = VolleySingleton.getInstance(getContext()).getImageLoader();
            imageLoader.get(chatMessage.imageUrl, ImageLoader.getImageListener((ImageView) row.findViewById(R.id.userImage),
                    R.drawable.profile_default, R.drawable.profile_default));
        }
        return row;
    }
}
