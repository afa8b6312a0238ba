package com.elnotec.storieswithsaad.Activities;

import android.widget.LinearLayout;

/**
 * Callbacks from gallery items to their host, keyed by the item id.
 */
public interface SocialOnClick {
    void DeleteRefresh(int id);
    void ShowTagged(int id, LinearLayout layout);
    void ShareClicked(int id, String galleryType);
    void FbShareClicked(int id,String galleryType);
}
