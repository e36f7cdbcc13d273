package app.picker;

/** The media picker's theme choice (PickerConfig.themeConfig). */
public class ThemeConfig {
}
