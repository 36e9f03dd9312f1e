package unnamed;

/**
 * Button with two states: selected drives the frame highlight, and selected2 picks which image is
 * shown.
 */
public final class ToggleButton extends Widget {

    private boolean selected2;

    public ToggleButton() {
    }

    public final void update()
    {
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reports selected2, not the value set by setSelected.
     */
    public final boolean isSelected() {
        return selected2;
    }

    public final void setSelected2(boolean selected2) {
        this.selected2 = selected2;
    }

    /**
     * Shifts bounds by the scroll offsets and the image by 3 pixels only while drawing. Every
     * shift is undone afterwards, so bounds ends unchanged.
     */
    public final void paint(GraphicsWrapper g, int dy, int dx) {
        rightInset = dy;
        bounds.y -= dy;
        bounds.x -= dx;
        WidgetPainter.drawFrame(g, bounds, selected, ColorTable.colors[12][0], selected, ColorTable.colors[12][1], true, false, 1, clipBounds);
        bounds.x += 3;
        if (selected2) {
            WidgetPainter.drawImageItem(g, ResourceLoader2.loadImageById(2019), bounds, 33, true, selected, ColorTable.colors[12][1], clipBounds);
        }
        else {
            WidgetPainter.drawImageItem(g, ResourceLoader2.loadImageById(2018), bounds, 33, true, selected, ColorTable.colors[12][1], clipBounds);
        }
        bounds.x -= 3;
        bounds.y += dy;
        bounds.x += dx;
    }

    /**
     * The argument is ignored.
     */
    public final Rect getBounds(int i)
    {
        return bounds;
    }

    public final void reset()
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
