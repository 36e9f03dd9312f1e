package unnamed;

/**
 * The open panel's session and the soft-key strips at the foot of the screen that PopupMenu and
 * ItemList hit-test.
 */
public final class Session {
    public static Object current;
    public static Rect leftKeyRect;
    public static Rect rightKeyRect;
    public static int leftLabelWidth;
    public static int rightLabelWidth;
}
