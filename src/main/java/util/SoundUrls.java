/*
 * Builds a sound's audio URL under the low- or high-quality folder.
 */
package util;

import data.ContentApi;
import model.Sound;

public final class SoundUrls {
    public static String audioUrl(Sound sound, boolean minQuality) {
        return ContentApi.url("audio/" + (minQuality ? "low/" : "high/") + sound.file);
    }
}
