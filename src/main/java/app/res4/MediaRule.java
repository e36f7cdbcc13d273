/*
 * Lists twelve image and video types, each with a MIME type and the lowercase file extensions that
 * identify it. Static helpers return sets of types for a picker to offer. matches decides whether
 * a content uri is of a given type: it trusts the resolver's reported MIME type first and falls
 * back to the uri's extension only when no type is reported.
 */
package app.res4;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The media types the picker can offer, each a MIME type with its file extensions. */
public enum MediaRule {
    /**
     * Each extension list is in lowercase because matches lowercases the uri's extension before
     * the lookup.
     */
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    public final String mimeType;
    private final Set<String> extensions;

    MediaRule(String mimeType, String... extensions) {
        this.mimeType = mimeType;
        // Lookup is by exact string, so "jpg" and "jpeg" both have to be listed for JPEG.
        this.extensions = new HashSet<>(Arrays.asList(extensions));
    }

    /**
     * EnumSet.allOf builds a new set on every call, so a caller may change it without affecting
     * other callers.
     */
    public static Set<MediaRule> allTypes() {
        return EnumSet.allOf(MediaRule.class);
    }

    public static Set<MediaRule> getAll() {
        return allTypes();
    }

    public static Set<MediaRule> defaultTypes() {
        return allTypes();
    }

    public static Set<MediaRule> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MediaRule> imageRules() {
        return ofImage();
    }

    public static Set<MediaRule> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    public static Set<MediaRule> videoRules() {
        return ofVideo();
    }

    /**
     * Calling equals on the constant's own string makes a null argument return false rather than
     * throw.
     */
    public static boolean isGif(String mimeType) {
        return GIF.mimeType.equals(mimeType);
    }

    /** True when the resolver's type of uri is this type, or else when the uri's file extension is one of its own. */
    public boolean matches(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return false;
        }
        String type = resolver == null ? null : resolver.getType(uri);
        // A reported type decides the result on its own, so a uri reported as "image/png" but
        // named "x.jpg" does not match JPEG.
        if (type != null) {
            return mimeType.equals(type);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        // Lowercasing with Locale.US lets "PHOTO.JPG" match JPEG in any device locale.
        return extension != null && extensions.contains(extension.toLowerCase(Locale.US));
    }
}
