package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's share content (the SDK needs a registered app id to run): it
 * only carries the video.
 */
public class ShareVideoContent {
    private final ShareVideo video;

    private ShareVideoContent(Builder builder) {
        this.video = builder.video;
    }

    public ShareVideo getVideo() {
        return video;
    }

    public static class Builder {
        private ShareVideo video;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
