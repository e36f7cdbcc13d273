package app.media;

import app.image3.PickerImageLoader;
import app.picker.CropConfig;
import app.picker.ThemeConfig;
import capture.FileProviderConfig;
import app.res4.MediaRule;
import app.service.ServiceFactory;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A runtime-specified picker config.
 */
@SuppressWarnings("WeakerAccess")
public final class PickerConfig {

    /**
     * DEFAULT is built once, on first access to DefaultHolder, not when PickerConfig loads. Its
     * fields are public and mutable, so a change made through DEFAULT is seen by every caller that
     * uses it.
     */
    public static final class DefaultHolder {
        public static final PickerConfig DEFAULT = new PickerConfig();
    }

    /**
     * The options a screen sets before it opens the picker itself (EditPhotoFragment's
     * PhotoPickerFragmentCallback); one shared instance, so each screen sets them all again.
     */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public Set<MediaRule> mediaTypes;
        public boolean isCountable;
        public boolean isExcludeGif;
        public int theme;
        public int mediaType;
        public boolean isCapture;
        public int sourceType;
        public Object sourceType1;
        public boolean isPlayVideo;
        public capture.FileProviderConfig mCaptureStrategy;
        public int ratio;
        public int imageType;
        public float isPlayAudio;
        public Object imageEngine;
        public boolean isCheckGIF;
        public boolean isCheckVIP;
        public int mMaxSelectable;
        public boolean showPreview;
        public Object isCutPhoto;
        public Object sourceSecond;
    }

    public Set<MediaRule> mediaTypes;
    public List<ServiceFactory> imageTypes;
    public int videoTypes;
    public int requestCode;
    public boolean publicOnly;
    public ThemeConfig themeConfig;
    public CropConfig cropConfig;
    public boolean showCamera;
    public int limit;
    public float aspectRatio;
    public int maxCount;
    public boolean gifOnly;
    public boolean allowEdit;
    public int spanCount;
    public boolean showPreview;
    public int minCount;
    public boolean multiSelect;
    public boolean loop;
    public PickerImageLoader imageLoader;
    public FileProviderConfig fileProviderConfig;

    private PickerConfig() {}

    /**
     * Returns whether only GIFs are allowed.
     *
     * @return {@code true} if the flag is set and the media types are exactly GIF
     */
    public boolean isGifOnly() {
        // Set equality compares contents, so any Set holding only GIF matches. A null mediaTypes
        // gives false.
        return gifOnly && (EnumSet.of(MediaRule.GIF)).equals(mediaTypes);
    }

    /**
     * Returns whether only image types are allowed.
     *
     * @return {@code true} if this only allows image types.
     */
    public boolean allowsOnlyImageTypes() {
        // When gifOnly is set, mediaTypes must not be null, since containsAll throws on null. An
        // empty mediaTypes passes, because the empty set is contained in any set.
        return gifOnly && MediaRule.ofImage().containsAll(mediaTypes);
    }

    /**
     * Returns whether only video types are allowed.
     *
     * @return {@code true} if this only allows video types.
     */
    public boolean allowsOnlyVideoTypes() {
        return gifOnly && MediaRule.ofVideo().containsAll(mediaTypes);
    }

}
