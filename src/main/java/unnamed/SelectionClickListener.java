/*
 * Kind 2: a click on a colour swatch makes it the selected colour and redraws the swatches.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class SelectionClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;
    /**
     * A one-element array holding the current pick, shared with the save listener.
     */
    public final ColorSwatch[] selectedColor;
    public final ColorSwatch swatch;
    public final LinearLayout container;

    public SelectionClickListener(CountdownFragment fragment, ColorSwatch[] selectedColor, ColorSwatch swatch,
            LinearLayout container, byte kind) {
        this.fragment = fragment;
        this.selectedColor = selectedColor;
        this.swatch = swatch;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Writing into the shared array is what makes the save read this swatch.
        selectedColor[0] = swatch;
        // Passes the container and the clicked swatch so the fragment can redraw every swatch
        // against the new selection.
        fragment.updateColorSwatches(container, swatch);
    }
}
