/*
 * Builds image and icon urls under the content server's "images/" and "icons/" folders, for
 * example "images/cat.png" appended to base_url.
 */
package util;

import data.ContentApi;

public final class ImageUrls {
    public static String imageUrl(String image) {
        return ContentApi.url("images/" + image);
    }

    public static String iconUrl(String icon) {
        return ContentApi.url("icons/" + icon);
    }
}
