/*
 * A row of its own in an ItemList layout, since canDismiss and canFocus are both true, with its
 * height taken from size.
 */
package unnamed;

/**
 * A full-row spacer size pixels high. Highlighted, it is filled with its colour, or with a
 * gradient when two colours are given.
 */
public final class DividerItem extends Widget {
    private int[] colors;
    private int size;
    private boolean highlight;

    public DividerItem(Object owner, int[] colors, int size) {
        this.colors = colors;
        this.size = size;
        this.setFocused(false);
    }

    public final void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {
        if (!highlight || size <= 0) {
            return;
        }
        paintDy = dy;
        // Bounds hold layout coordinates, so the scroll offsets are taken off only for the draw
        // and put back after it; the next layout and paint then see them unchanged.
        bounds.y -= dy;
        bounds.x -= dx;
        // With one colour both ends of the gradient match, which gives a solid fill.
        int toColor = colors.length > 1 ? colors[1] : colors[0];
        WidgetPainter.drawGradientRect(g, colors[0], toColor, bounds, false, false, false, 0, true, clipBounds);
        bounds.y += dy;
        bounds.x += dx;
    }

    public final void update() {
        // Only the height is set here, because ItemList's place has already given x, y and the
        // full row width.
        bounds.height = size;
    }

    public final void tick() {
    }

    public final boolean canFocus() {
        return true;
    }

    public final boolean canDismiss() {
        return true;
    }
}
