package support.graphics.color;

import android.graphics.Color;

/**
 * Colour calculations.
 */
public class ColorHelper {

    private ColorHelper() {
    }

    /**
     * Relative luminance of an RGB colour, 0 (black) to 1 (white), as defined for sRGB.
     */
    public static double luminance(int color) {
        double r = channel(Color.red(color));
        double g = channel(Color.green(color));
        double b = channel(Color.blue(color));
        // Green weighs most: pure green gives 0.7152, pure red 0.2126 and pure blue 0.0722.
        return 0.2126 * r + 0.7152 * g + 0.0722 * b;
    }

    private static double channel(int value) {
        double c = value / 255.0;
        // Channel values up to 0.03928 are linear; the rest follow the 2.4 power curve. A channel
        // of 255 gives 1.0, so white has luminance 1.
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
