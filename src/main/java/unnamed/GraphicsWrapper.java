package unnamed;

// Graphics drawing wrapper - delegates all calls to ScanlineCanvas
public final class GraphicsWrapper {

    /**
     * One canvas is fetched when the class loads and shared by every wrapper instance.
     */
    private static ScanlineCanvas g = GameEngine.getGraphics();
    private Object graphics;

    /**
     * Every call below passes the held graphics object first, followed by its own arguments
     * unchanged.
     */
    public GraphicsWrapper(Object obj) {
        this.graphics = obj;
    }

    public final void setMode(int mode) {
        g.setColor2(this.graphics, mode);
    }

    public final void setRgb(int r, int g2, int b) {
        g.fillSpan(this.graphics, r, g2, b);
    }

    public final void setImage(Object obj) {
        g.drawSprite(this.graphics, obj);
    }

    public final void setClip(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillTriangle(this.graphics, x1, y1, x2, y2, x3, y3);
    }

    public final int getWidth() {
        return g.getDepth(this.graphics);
    }

    public final int getX() {
        return g.getFlags(this.graphics);
    }

    public final int getHeight() {
        return g.getDescent(this.graphics);
    }

    public final int getY() {
        return g.getHandle(this.graphics);
    }

    public final void setClip(int x, int y, int w, int h) {
        g.drawLine2(this.graphics, x, y, w, h);
    }

    public final void drawLine(int x, int y, int w, int h) {
        g.drawRect2(this.graphics, x, y, w, h);
    }

    public final void fillClip(int x1, int y1, int x2, int y2) {
        g.fillRect2(this.graphics, x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int arcW, int arcH) {
        g.fillEllipse(this.graphics, x, y, arcW, arcH);
    }

    public final void drawClip(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.drawTriangle(this.graphics, x1, y1, x2, y2, x3, y3);
    }

    public final void fillClip(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.drawTriangleOutline(this.graphics, x1, y1, x2, y2, x3, y3);
    }

    public final void drawText(String s, int x, int y) {
        g.drawString2(this.graphics, s, x, y);
    }

    public final void drawImage(Object obj, int x, int y) {
        // A null image returns early without reaching the canvas, so callers may pass a missing
        // image.
        if (obj == null) return;
        g.drawImageAt(this.graphics, obj, x, y);
    }
}
