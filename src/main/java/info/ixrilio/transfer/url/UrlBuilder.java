/*
 * Builds an http Uri with a root path and a query parameter "c" that carries a code.
 */
package info.ixrilio.transfer.url;

import android.net.Uri;

public class UrlBuilder {

    /**
     * One mutable Uri.Builder is shared across calls; each setCode appends another "c" parameter
     * instead of replacing the earlier one, and build can be called more than once.
     */
    private final Uri.Builder builder;

    public UrlBuilder() {
        this.builder = new Uri.Builder()
                .scheme("http")
                .authority("files.example")
                .path("/");
    }

    public static UrlBuilder create() {
        return new UrlBuilder();
    }

    public UrlBuilder setCode(String code) {
        builder.appendQueryParameter("c", code);
        return this;
    }

    public Uri build() {
        return builder.build();
    }

}
