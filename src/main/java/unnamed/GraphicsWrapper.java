/*
 * Wraps an opaque graphics handle so drawing code can set colour, font and clip and draw shapes,
 * text and images on it. Each method forwards to one ScanlineCanvas shared by all instances,
 * passing the stored handle as the first argument.
 */
package unnamed;

// Graphics drawing wrapper - delegates all calls to ScanlineCanvas
public final class GraphicsWrapper {

    /**
     * Static and read once when the class is initialised, so every wrapper draws through the same
     * canvas; nothing here reassigns it.
     */
    private static ScanlineCanvas plaf = GameEngine.getPlaf();
    /**
     * Passed through unchanged to every canvas call; the wrapper never inspects or replaces it
     * after construction.
     */
    private Object graphics;

    public GraphicsWrapper(Object graphics) {
        this.graphics = graphics;
    }

    public final void setColor(int rgb) {
        plaf.setColor(this.graphics, rgb);
    }

    public final void setColor(int red, int green, int blue) {
        plaf.setColor(this.graphics, red, green, blue);
    }

    public final void setFont(Object font) {
        plaf.setFont(this.graphics, font);
    }

    public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        plaf.fillTriangle(this.graphics, x1, y1, x2, y2, x3, y3);
    }

    public final int getClipX() {
        return plaf.getClipX(this.graphics);
    }

    public final int getClipWidth() {
        return plaf.getClipWidth(this.graphics);
    }

    public final int getClipY() {
        return plaf.getClipY(this.graphics);
    }

    public final int getClipHeight() {
        return plaf.getClipHeight(this.graphics);
    }

    public final void setClip(int x, int y, int w, int h) {
        plaf.setClip(this.graphics, x, y, w, h);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        plaf.drawLine(this.graphics, x1, y1, x2, y2);
    }

    public final void fillRect(int x, int y, int w, int h) {
        plaf.fillRect(this.graphics, x, y, w, h);
    }

    public final void drawRect(int x, int y, int w, int h) {
        plaf.drawRect(this.graphics, x, y, w, h);
    }

    public final void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        plaf.drawRoundRect(this.graphics, x, y, w, h, arcW, arcH);
    }

    public final void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        plaf.fillRoundRect(this.graphics, x, y, w, h, arcW, arcH);
    }

    /**
     * Forwards to the canvas drawString with x and y unchanged.
     */
    public final void drawText(String text, int x, int y) {
        plaf.drawString(this.graphics, text, x, y);
    }

    public final void drawImage(Object image, int x, int y) {
        // A null image is skipped silently instead of being passed to the canvas.
        if (image == null) return;
        plaf.drawImageAt(this.graphics, image, x, y);
    }
}
