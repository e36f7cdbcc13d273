// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation; here only its view-box size.
package com.opensource.svgaplayer;

import app.util2.DoublePoint;

public class SVGAVideoEntity {
    public DoublePoint videoSize;
}
