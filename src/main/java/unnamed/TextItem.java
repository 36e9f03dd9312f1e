package unnamed;

/**
 * One cell of a MenuItem row: a String drawn at (x, y) in font and color, or any other value drawn
 * there as an image.
 */
public final class TextItem {
    private Object value;
    private int x;
    private int y;
    private int color;
    private Object font;

    public TextItem(Object value, int x, int y, int color, Object font) {
        this.value = value;
        this.x = x;
        this.y = y;
        this.color = color;
        this.font = font;
    }

    public final Object getValue() {
        return value;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final Object getFont() {
        return font;
    }

    public final int getColor() {
        return color;
    }
}
