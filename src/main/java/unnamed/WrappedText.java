/*
 * Builds and draws a block of wrapped text for a screen. The constructor keeps the text in the
 * inherited hint field, and setText replaces it. update splits hint into ListItem lines and
 * recomputes the height and end point, so call it after setText or setMargins. paint only draws
 * the lines that update built, so nothing shows before the first update.
 */
package unnamed;

import java.util.Vector;

/**
 * Text word-wrapped to the width set by setMargins, one ListItem per line. After update its
 * height covers every line, and endX and endY hold the point after the last line.
 */
public final class WrappedText extends Widget {
    private int left;
    private int width;
    private Vector lines = new Vector();

    public WrappedText(BaseScreen owner, String name, Object image, String text, Object unused1, Object unused2, Object font) {
        this.owner = owner;
        this.name = name;
        this.image = image;
        // The text goes into hint, not the text field; update wraps only hint.
        this.hint = text;
        if (font != null) {
            this.font = font;
        }
        this.setFocused(false);
    }

    public final void setText(String text) {
        this.hint = text;
    }

    public final void setMargins(int left, int width) {
        this.left = left;
        this.width = width;
    }

    public final Vector getItems() {
        return lines;
    }

    public final void update() {
        ValueHolder metrics = new ValueHolder(font);
        // A positive width set through setMargins overrides the bounds: setMargins(10, 200) wraps
        // at 200 starting at x 10, while a width of 0 falls back to bounds.x and bounds.width.
        int x = width > 0 ? left : bounds.x;
        int w = width > 0 ? width : bounds.width;
        int y = bounds.y;
        // A fresh Vector is made on each update, so a list taken earlier from getItems keeps the
        // old lines.
        lines = new Vector();
        if (hint != null) {
            Vector pieces = Localization.wrapText(hint, metrics, w);
            for (int i = 0; i < pieces.size(); i++) {
                String line = (String) pieces.elementAt(i);
                lines.addElement(new ListItem(this, line, x, y, metrics.stringWidth(line), metrics.height()));
                y += metrics.height();
            }
        }
        // Three lines of height 12 give a height of 36; a null hint leaves y unchanged and the
        // height 0.
        bounds.height = y - bounds.y;
        // With no lines the end point falls back to the left edge x.
        endX = lines.size() > 0 ? x + ((ListItem) lines.lastElement()).bounds.width : x;
        endY = y;
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {
        // Stored so the inherited visibility tests shift the bounds by the same scroll offset as
        // the drawing.
        paintDy = dy;
        for (int i = 0; i < lines.size(); i++) {
            ListItem line = (ListItem) lines.elementAt(i);
            Rect r = new Rect(line.bounds.x - dx, line.bounds.y - dy, line.bounds.width + 1, line.bounds.height);
            WidgetPainter.drawTextLine(g, r, line.text, 0, font, 9, false, 0, false, 0, false, clipBounds);
        }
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
