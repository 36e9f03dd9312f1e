/*
 * Draws a framed button whose frame highlight follows selected and whose image, taken from
 * ResourceLoader's cache, is id 2019 when checked and 2018 otherwise. update and tick do nothing,
 * and canFocus and canDismiss return false.
 */
package unnamed;

/**
 * Button with two states: selected drives the frame highlight, and checked picks which image is
 * shown.
 */
public final class ToggleButton extends Widget {

    private boolean checked;

    public ToggleButton() {
    }

    public final void update()
    {
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reports checked, not the value set by setSelected.
     */
    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {
        paintDy = dy;
        // bounds is shifted by dx and dy for drawing and restored at the end, so after paint it
        // holds the same values as before. The image is drawn 3 pixels right of the frame.
        bounds.y -= dy;
        bounds.x -= dx;
        WidgetPainter.drawFrame(g, bounds, selected, ColorTable.colors[12][0], selected, ColorTable.colors[12][1], true, false, 1, clipBounds);
        bounds.x += 3;
        if (checked) {
            WidgetPainter.drawImageItem(g, ResourceLoader.loadImageById(2019), bounds, 33, true, selected, ColorTable.colors[12][1], clipBounds);
        }
        else {
            WidgetPainter.drawImageItem(g, ResourceLoader.loadImageById(2018), bounds, 33, true, selected, ColorTable.colors[12][1], clipBounds);
        }
        bounds.x -= 3;
        bounds.y += dy;
        bounds.x += dx;
    }

    public final Rect getBounds(int unused)
    {
        // Returns the widget's own Rect, so a caller that changes it moves the button.
        return bounds;
    }

    public final void tick()
    {
    }

    public final boolean canFocus()
    {
        return false;
    }

    public final boolean canDismiss()
    {
        return false;
    }
}
