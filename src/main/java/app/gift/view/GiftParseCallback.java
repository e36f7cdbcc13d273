/*
 * Handles the end of an SVGA decode started by GiftView. A decoded movie is cached softly under
 * the current gift's id and then played. A decode error ends the effect so the next waiting gift
 * can play.
 */
package app.gift.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.galnovo.common.bean.ChatReceiveGiftBean;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class GiftParseCallback implements SVGAParser.ParseCompletion {

    public final GiftView owner;

    public GiftParseCallback(GiftView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaMovie) {
        // The cache map is created lazily, on the first successful decode.
        if (owner.svgaCache == null) {
            owner.svgaCache = new HashMap<>();
        }
        ChatReceiveGiftBean currentGift = owner.currentGift;
        if (currentGift != null) {
            owner.svgaCache.put(currentGift.getGiftId(), new SoftReference<>(svgaMovie));
        }
        owner.showSvga(svgaMovie);
    }

    @Override
    public void onError() {
        owner.endEffect();
    }
}
