package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's video model (the SDK needs a registered app id to run): it only
 * carries the local file's Uri.
 */
public class ShareVideo {
    private final Uri localUrl;

    private ShareVideo(Builder builder) {
        this.localUrl = builder.localUrl;
    }

    public Uri getLocalUrl() {
        return localUrl;
    }

    public static class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(this);
        }
    }
}
