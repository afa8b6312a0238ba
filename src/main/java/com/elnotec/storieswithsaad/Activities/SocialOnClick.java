package com.elnotec.storieswithsaad.Activities;

import android.widget.LinearLayout;

/**
 * Callbacks from gallery items to their host, keyed by the item's position.
 */
public interface SocialOnClick {
    void DeleteRefresh(int position);
    void ShowTagged(int position, LinearLayout layout);
    void ShareClicked(int position, String url);
    void FbShareClicked(int position,String url);
}
