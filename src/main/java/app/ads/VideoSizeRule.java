/*
 * Checks a picked video against duration and size limits, returning a DialogTask with a warning or
 * null. createService first needs one rule from getRules to match the item's content URI. Media
 * that no rule matches gets null, as does matching media within every limit. getRules is public
 * and can be overridden to supply another rule set.
 */
package app.ads;

import android.content.Context;

import app.billing.DialogTask;
import app.image2.ImageUtils;
import app.media.MediaItem;
import app.res2.StringRes;
import app.res4.MediaRule;
import app.service.ServiceFactory;

import java.util.Iterator;
import java.util.Set;

public class VideoSizeRule extends ServiceFactory{

    /**
     * Duration bounds are in milliseconds and inclusive; maxSize is in bytes.
     */
    public int minDurationMs;
    public int maxDurationMs;
    public int maxSize;

    public VideoSizeRule(int minDurationMs, int maxDurationMs, int maxSize) {
        this.minDurationMs = minDurationMs;
        this.maxDurationMs = maxDurationMs;
        this.maxSize = maxSize;
    }

    @Override
    public DialogTask createService(Context context, MediaItem media) {
        boolean match = false;
        Set<MediaRule> rules = getRules();
        for (MediaRule rule : rules) {
            // The loop stops at the first matching rule, so only one needs to accept the URI.
            if (rule.matches(context.getContentResolver(), media.contentUri)) {
                match = true;
                break;
            }
        }
        if (!match) return null;
        // duration must lie between minDurationMs and maxDurationMs, size at most maxSize bytes
        if (media.duration < minDurationMs || media.duration > maxDurationMs) {
            // Example: with maxDurationMs 60000 and minDurationMs 3000 the message gets the size
            // in MB, "60" and "3"; integer division drops fractions, so 59999 would show as "59".
            return new DialogTask(1, context.getString(StringRes.certification_video_over_size_tips
                    , String.valueOf(ImageUtils.bytesToMegabytes(maxSize))
                    , String.valueOf(maxDurationMs/1000)
                    , String.valueOf(minDurationMs/1000)));
        }else if (media.size > maxSize) {
            // Reached only when the duration passed, and it builds the same message as the
            // duration branch.
            return new DialogTask(1, context.getString(StringRes.certification_video_over_size_tips
                    , String.valueOf(ImageUtils.bytesToMegabytes(maxSize))
                    , String.valueOf(maxDurationMs/1000)
                    , String.valueOf(minDurationMs/1000)));
        }
        return null;
    }

    public Set<MediaRule> getRules(){
        return MediaRule.getAll();
    }
}
