/*
 * The colours a countdown can have, stored under their key. DEFAULT follows the theme's surface.
 */
package unnamed;

import com.weldelin.amarradi.palatschinkencounter.R;

public enum ColorSwatch {
    DEFAULT("default", R.string.swatch_default, 0),
    RED("red", R.string.swatch_red, R.color.swatch_red),
    ORANGE("orange", R.string.swatch_orange, R.color.swatch_orange),
    GREEN("green", R.string.swatch_green, R.color.swatch_green),
    BLUE("blue", R.string.swatch_blue, R.color.swatch_blue);

    public final String key;
    public final int labelRes;
    public final int colorRes;

    ColorSwatch(String key, int labelRes, int colorRes) {
        this.key = key;
        this.labelRes = labelRes;
        this.colorRes = colorRes;
    }
}
