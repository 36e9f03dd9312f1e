package unnamed;

import java.util.Vector;

/**
 * Base of every page. PageManager builds a page with buildPage, ActionDispatcher hands it the
 * widget events and menu commands, and request replies arrive through setProperty.
 */
public abstract class BaseScreen implements PropertySink {
    public GameEngine2 display;
    protected Vector items;
    protected Widget pageRouter;
    protected MenuItem3 rowItem;
    protected DividerItem dividerBar;
    protected WrappedText wrappedText;
    protected NewsImageItem imageItem;

    public BaseScreen(GameEngine2 display) {
        this.display = display;
    }

    public abstract void buildPage(int slot, int selected);

    /**
     * A page's PageRouter hands itself to the page on its first paint, which a fast reply can
     * precede; the reply then waits a little for it.
     */
    protected static void waitForRouter() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }
    }

    public abstract boolean handleEvent(Widget widget);

    public abstract boolean handleCommand(MenuItem2 command);
}
