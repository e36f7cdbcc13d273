// Stand-in for SVGAPlayer's SVGACallback: playback events; the app overrides none of them.
package com.opensource.svgaplayer;

public interface SVGACallback {
}
