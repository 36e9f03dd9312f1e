/*
 * Holds the bounds and content of one list entry. The first constructor stores a text string. The
 * second stores an image data object and sets the text to null.
 */
package unnamed;

public final class ListItem {
    public Rect bounds = new Rect();
    public String text;
    public Object data;

    public ListItem(WrappedText owner, String text, int x, int y, int width, int height) {
        this.text = text;
        this.bounds.setBounds(x, y, width, height);
    }

    public ListItem(WrappedText owner, Object data, String label, int x, int y, int width, int height) {
        this.bounds.setBounds(x, y, width, height);
        this.data = data;
        this.text = null;
        new ImageHolder(data).getWidth();
        new ImageHolder(data).getHeight();
    }
}
