package unnamed;

/**
 * A rectangle that can perform common rectangle operations such as intersection.
 */
public final class Rect {
    /** The x component of the rectangle. */
    public int x;

    /** The y component of the rectangle. */
    public int y;

    /** The width of the rectangle. */
    public int width;

    /** The height of the rectangle. */
    public int height;

    /**
     * Constructs a new empty rectangle.
     */
    public Rect() {}

    /**
     * Copy constructor.
     *
     * @param r the rectangle to copy
     */
    public Rect(Rect r) {
        this.x = r.x;
        this.y = r.y;
        this.width = r.width;
        this.height = r.height;
    }

    /**
     * Constructs a rectangle with the given values.
     *
     * @param x the x component of the rectangle
     * @param y the y component of the rectangle
     * @param w the width of the rectangle
     * @param h the height of the rectangle
     */
    public Rect(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
     * Sets the bounds of the rectangle.
     *
     * @param x the x component of the rectangle
     * @param y the y component of the rectangle
     * @param w the width of the rectangle
     * @param h the height of the rectangle
     */
    public final void setBounds(int x, int y, int w, int h) {
        // Any argument at or below -10000 leaves that field unchanged. For example,
        // setBounds(-10000, 5, -10000, -10000) changes only y.
        if (x > -10000) this.x = x;
        if (y > -10000) this.y = y;
        if (w > -10000) this.width = w;
        if (h > -10000) this.height = h;
    }

    /**
     * Sets the bounds of the of the rectangle using the given rectangle.
     *
     * @param r the rectangle to retrieve the bounds from
     */
    public final void setFrom(Rect r) {
        // A null source is a no-op.
        if (r == null) return;

        // The -10000 test is on this rectangle's own current fields, not on r's. A field of this
        // at or below -10000 keeps its value.
        if (this.x > -10000) this.x = r.x;
        if (this.y > -10000) this.y = r.y;
        if (this.width > -10000) this.width = r.width;
        if (this.height > -10000) this.height = r.height;
    }

    /**
     * Calculates the intersection of this rectangle with the given
     * rectangle.
     *
     * @param intersecting the other rectangle to intersect with
     * @return true if the rectangles intersect
     */
    public final boolean intersect(Rect intersecting) {
        // Comparisons are strict, so rectangles that only touch at an edge, or have zero width or
        // height, do not intersect. On false, this rectangle is left unchanged.
        if (intersecting.x < this.x + this.width && this.x < intersecting.x + intersecting.width &&
            intersecting.y < this.y + this.height && this.y < intersecting.y + intersecting.height) {

            // Calculate the intersection
            int x = intersecting.x > this.x ? intersecting.x : this.x;
            int y = intersecting.y > this.y ? intersecting.y : this.y;

            // The overlap runs from the later left edge to the earlier right edge. E.g.
            // (0,0,10,10) with (5,5,10,10) becomes (5,5,5,5).
            int width = (intersecting.x > this.x) ?
                        ((this.x + this.width - intersecting.x > intersecting.width) ?
                        intersecting.width : this.x + this.width - intersecting.x) :
                        ((intersecting.x + intersecting.width - this.x > this.width) ?
                        this.width : intersecting.x + intersecting.width - this.x);

            int height = (intersecting.y > this.y) ?
                         ((this.y + this.height - intersecting.y > intersecting.height) ?
                         intersecting.height : this.y + this.height - intersecting.y) :
                         ((intersecting.y + intersecting.height - this.y > this.height) ?
                         this.height : intersecting.y + intersecting.height - this.y);

            // Goes through setBounds, so a result value at or below -10000 is not applied.
            setBounds(x, y, width, height);
            return true;
        }

        return false;
    }

    /**
     * Tests whether one rectangle contains another.
     *
     * @param r1 the rectangle to test if within r2
     * @param r2 the rectangle to test if r1 is within
     * @return true if r1 is within r2
     */
    public static boolean contains(Rect r1, Rect r2) {
        // Edges are inclusive, so a rectangle contains an equal one. Argument order matters: r1 is
        // tested against r2.
        if (r1.x >= r2.x && r1.x + r1.width <= r2.x + r2.width &&
            r1.y >= r2.y && r1.y + r1.height <= r2.y + r2.height) {
            return true;
        }

        return false;
    }

    /**
     * Returns a string representation of this rectangle.
     *
     * @return a string representation of this rectangle
     */
    public final String toString() {

        return "x=" + x + ",y=" + y + ",w=" + width + ",h=" + height;
    }
}
