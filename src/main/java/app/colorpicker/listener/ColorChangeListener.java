/*
 * Callback the colour picker uses to report each newly chosen colour.
 */
package app.colorpicker.listener;

/**
 * Told the new colour each time the picker's colour changes.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
