// Stand-in for Twitter Kit's tweet composer (not served by any registry): show() starts an ordinary
// share intent carrying the image and the link it was given.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {

        private final Context context;
        private Uri image;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Intent share = new Intent(Intent.ACTION_SEND).setType(image != null ? "image/*" : "text/plain");
            if (image != null) {
                share.putExtra(Intent.EXTRA_STREAM, image);
            }
            if (url != null) {
                share.putExtra(Intent.EXTRA_TEXT, url.toString());
            }
            if (!(context instanceof Activity)) {
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(share);
        }
    }
}
