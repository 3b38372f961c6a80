// Stand-in for the Facebook ShareLinkContent: a link with quote and description, built by a Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    /**
     * Stored but never readable here, unlike the real class, which has getQuote.
     */
    private final String quote;
    private final String contentDescription;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        quote = builder.quote;
        contentDescription = builder.contentDescription;
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        private String quote;
        private String contentDescription;
        private Uri contentUrl;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
