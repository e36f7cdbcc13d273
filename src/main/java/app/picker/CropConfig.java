package app.picker;

/** The media picker's crop choice (PickerConfig.cropConfig). */
public class CropConfig {
}
