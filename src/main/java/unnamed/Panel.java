package unnamed;

import java.util.Hashtable;
import java.util.Vector;

// Class Panel: UI panel containing a menu
public final class Panel {

    private int width;
    private int height;
    public int index = 0;
    private Rect bounds;
    public String title = null;
    private Vector items = null;
    private int state = 1;
    public UiNode view = null;
    public boolean active = false;
    private Rect clipRect;
    public int itemId;
    private int layoutType;
    private int backColor;
    private Rect background;

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    // Constructor: creates a Panel with the given layout (title and image are not used)
    public Panel(String title, Object image, int layoutType) {
        new Hashtable();
        this.backColor = 6990811; // 0x6AABDB
        this.bounds = new Rect();
        this.background = new Rect();
        this.clipRect = new Rect();
        this.itemId = 100;
        this.layoutType = 0;
        this.layoutType = layoutType;

        // Create an empty UiNode
        this.view = new UiNode(null, null, null, null);

        // The view is slotted with itemId, which attachItem also stamps onto each attached
        // item.
        this.view.setSlot(this.itemId, 0, 0);
        this.view.setFocused(true);
        this.view.setSelected(true);

        this.state = 1;
        // Must run after the view exists, because layout writes the view's bounds.
        this.layout();
    }

    // Recalculate layout rectangles based on screen dimensions
    public final void layout() {
        // Reads the current screen size on every call, so calling layout again re-fits the panel
        // to a new size.
        this.width = GameEngine2.screenWidth;
        this.height = GameEngine2.screenHeight;

        this.background.setBounds(0, 0, GameEngine2.screenWidth, GameEngine2.screenHeight);

        // Example on a 240x320 screen: type 0 starts at y=160 with height 160-footerHeight+1. Type
        // 6 gives x=7, y=10, width 225, height 300. Unlisted types use the type 6 frame, less
        // headerHeight in height.
        if (this.layoutType == 0) {
            this.bounds.setBounds(1, GameEngine2.screenHeight >> 1, GameEngine2.screenWidth - 2, (GameEngine2.screenHeight >> 1) - UiNode.footerHeight + 1);
        } else if (this.layoutType == 3) {
            this.bounds.setBounds(0, 0, GameEngine2.screenWidth, GameEngine2.screenHeight - UiNode.footerHeight + 16);
        } else if (this.layoutType == 1) {
            this.bounds.setBounds(0, GameEngine2.screenHeight / 6, GameEngine2.screenWidth, GameEngine2.screenHeight * 3 / 5);
        } else if (this.layoutType == 6) {
            this.bounds.setBounds(GameEngine2.screenWidth >> 5, GameEngine2.screenHeight >> 5, GameEngine2.screenWidth - (GameEngine2.screenWidth >> 4), GameEngine2.screenHeight - (GameEngine2.screenHeight >> 4));
        } else if (this.layoutType == 7) {
            int offset = 0;
            // The extra drop applies only to portrait screens; for 240x320 it is 40, so the area
            // starts at y=200.
            if (GameEngine2.screenHeight > GameEngine2.screenWidth) {
                offset = GameEngine2.screenHeight >> 3;
            }
            this.bounds.setBounds(1, (GameEngine2.screenHeight >> 1) + offset, GameEngine2.screenWidth - 2, (GameEngine2.screenHeight >> 1) - UiNode.footerHeight + 1 - offset);
        } else {
            this.bounds.setBounds(GameEngine2.screenWidth >> 5, GameEngine2.screenHeight >> 5, GameEngine2.screenWidth - (GameEngine2.screenWidth >> 4), GameEngine2.screenHeight - (GameEngine2.screenHeight >> 4) - UiNode.headerHeight);
        }

        // Type 3 spans the full width below one item row. Type 4 is inset 5 px on each side. Other
        // types leave a 1 px border plus 3 px padding, so the view is 8 px narrower than bounds.
        if (this.layoutType == 3) {
            this.view.setBounds(this.bounds.x, this.bounds.y + UiNode.itemHeight + 1, this.bounds.width, this.bounds.height - UiNode.itemHeight - 2);
        } else if (this.layoutType == 4) {
            this.view.setBounds(this.bounds.x + 5, this.bounds.y + UiNode.itemHeight, this.bounds.width - 10, this.bounds.height - UiNode.itemHeight - 2);
        } else {
            this.view.setBounds(this.bounds.x + 1 + 3, this.bounds.y + UiNode.itemHeight + 1 + 3, this.bounds.width - 2 - 6, this.bounds.height - UiNode.itemHeight - 2 - 6);
        }

        // Reads view.bounds, so it must follow the setBounds call above.
        this.view.setClipBounds(this.view.bounds);
        this.view.setFocusable(false);
        // Raised on every layout call, including the one made from the constructor.
        this.view.needsInit = true;
    }

    // Paint the panel into the given GraphicsWrapper
    public final void paint(GraphicsWrapper g) {
        this.clipRect.setFrom(this.bounds);
        this.clipRect.height = GameEngine2.headerHeight;

        // clipRect is a scratch rectangle reused for the frame and the OK button. Type 4 draws no
        // frame.
        if (this.layoutType != 4) {
            this.clipRect.setBounds(this.bounds.x, this.bounds.y + UiNode.itemHeight, this.bounds.width, this.bounds.height - UiNode.itemHeight);
            // The frame starts one itemHeight below the top of bounds. For type 3 the argument
            // computed from layoutType is false.
            WidgetPainter.drawFrame(g, this.clipRect, true, this.backColor, true, ColorTable.colors[9][1], true, this.layoutType != 3, 0, this.background);
        }

        if (this.view != null) {
            this.view.paint(g, 0, 0);
        }

        // If the view is not full, show the OK button
        if (this.view != null && !this.view.isFull()) {
            // Calculate position for OK button at bottom center
            int okX = (GameEngine2.screenWidth >> 1) - (GameEngine2.defaultFont.stringWidth(Localization.lookup("|:ok")) >> 1);
            // The button sits in the bottom-margin strip and is centred on its localized text
            // width. Example: screen 240 and text 20 wide give okX=110.
            int okY = GameEngine2.screenHeight - UiNode.footerHeight;
            this.clipRect.setBounds(okX, okY, GameEngine2.defaultFont.stringWidth(Localization.lookup("|:ok")), UiNode.footerHeight);

            // Render the OK button
            WidgetPainter.drawTextLine(g, this.clipRect, Localization.lookup("|:ok"), ColorTable.colors[9][2], GameEngine2.defaultFontObject,
                    0x24, false, 0, false, 0, true, this.clipRect);
        }
    }

    // Check if the panel has been closed
    public final boolean isClosed() {
        // The state is 1 while the panel is open and -1 after close; any negative value counts as
        // closed.
        return this.state < 0;
    }

    // Close the panel by setting state to -1
    public final void close() {
        this.state = -1;
        this.notifyState();
    }

    // Synchronized method for state change notification
    private synchronized void notifyState() {
    }

    // Add an item to this panel
    public final void attachItem(Widget item) {
        // Items are attached only while view is non-null; otherwise the call does nothing.
        if (this.view != null) {
            item.packedId = this.itemId;
            item.group = this;
            this.view.addChild(item);
        }
    }

    // Get the current panel state
    public final int getState() {
        return this.state;
    }

    // Add a string item to the internal list
    public final void addItem(String value) {
        // The list is created on the first call even when the value is null. Null values are never
        // stored.
        if (this.items == null) {
            this.items = new Vector();
        }
        if (value != null) {
            this.items.addElement(value);
        }
    }

    // Reset the panel state
    public final void reset(int newIndex) {
        // Returns the panel to the open state, so isClosed reports false again.
        this.state = 1;
    }
}
