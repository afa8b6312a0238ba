// Stand-in for Twitter Kit's sign-in key pair (not served by any registry): it only holds the keys.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    final String consumerKey, consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
