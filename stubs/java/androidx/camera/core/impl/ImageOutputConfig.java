// Stand-in for CameraX (the camera device layer): the image output options.
package androidx.camera.core.impl;

public interface ImageOutputConfig extends Config {
    Option<Integer> OPTION_TARGET_ASPECT_RATIO = Option.create("camerax.core.imageOutput.targetAspectRatio", Integer.class);
    Option<Integer> OPTION_TARGET_ROTATION = Option.create("camerax.core.imageOutput.targetRotation", Integer.class);
}
