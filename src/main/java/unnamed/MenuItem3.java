/*
 * Draws a framed image button that can carry a submenu of text entries. addEntry queues a
 * WrappedText and a spacer per caption, and update moves them once into a UiNode placed to the
 * right of the image, sizing the button to the taller of image and submenu. paint draws two
 * frames, two gradient halves, a highlight when selected, then the image and the submenu. tick
 * submits one task-queue request for imageName, reports it to group, and raises a pending event
 * for key 16 while selected. Deselecting clears the submenu content.
 */
package unnamed;

import java.util.Vector;

/**
 * A framed button showing the image. Entries added with addEntry are laid out in a submenu to
 * the right of the image.
 */
public final class MenuItem3 extends Widget {

    private Vector children = null;
    private Rect imageBounds;
    private int padding;
    private ImageHolder imageSize;
    private GameEngine2 display;
    private String imageName;
    private boolean imageLoaded;
    private Rect tempBounds;
    private UiNode submenu;
    private boolean childrenAdded;
    private int iconOffset;
    private boolean enabled;

    public MenuItem3(BaseScreen hostScreen, Object image, String imageName, int styleFlags, GameEngine2 display) {
        this.submenu = null;
        // The padding scales with the screen. Example: width 240 gives 14.
        this.padding = GameEngine2.screenWidth / 17;
        this.childrenAdded = false;
        this.imageName = imageName;
        this.imageLoaded = false;
        this.display = null;
        this.iconOffset = 0;
        this.imageBounds = new Rect();
        this.imageSize = null;
        this.tempBounds = new Rect();
        this.enabled = true;
        this.owner = hostScreen;
        this.image = image;
        // ImageHolder supplies the image's width and height for layout, and setImage replaces it
        // along with the image.
        this.imageSize = new ImageHolder(this.image);
        this.caption = null;
        this.anchorX = WidgetPainter.mapStyle(0);
        this.font = GameEngine2.defaultFontObject;
        this.variant = 5;
        this.display = display;
        this.setFocused(true);
        this.setModeFlags(5, true);
    }

    public final void setImage(Object image) {
        this.image = image;
        this.imageSize = new ImageHolder(image);
    }

    public final void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * The scroll offsets are applied to both bounds and imageBounds and undone at the end, so the
     * stored layout stays unscrolled.
     */
    public final void paint(GraphicsWrapper g, int dy, int dx) {

        this.paintDy = dy;
        this.bounds.y -= dy;
        this.bounds.x -= dx;
        this.imageBounds.y -= dy;
        this.imageBounds.x -= dx;

        // Draw stroke
        WidgetPainter.drawFrame(g, this.bounds, false, 0, this.selected, ColorTable.colors[11][0], true, true, 0, this.clipBounds);
        // The second frame is inset by one pixel inside the outer stroke.
        this.tempBounds.setBounds(this.bounds.x + 1, this.bounds.y + 1, this.bounds.width - 2, this.bounds.height - 2);
        WidgetPainter.drawFrame(g, this.tempBounds, false, 0, this.selected, ColorTable.colors[11][1], true, false, 0, this.clipBounds);

        // Draw top gradient
        this.tempBounds.setBounds(this.bounds.x + 2, this.bounds.y + 2, this.bounds.width - 4, this.bounds.height / 2 - 2);
        WidgetPainter.drawGradientRect(g, ColorTable.colors[11][2], ColorTable.colors[11][3], this.tempBounds, false, false, false, 0, true, this.clipBounds);

        // Draw bottom gradient
        this.tempBounds.setBounds(this.bounds.x + 2, this.bounds.y + this.bounds.height / 2, this.bounds.width - 4, this.bounds.height / 2 - 2);
        WidgetPainter.drawGradientRect(g, ColorTable.colors[11][4], ColorTable.colors[11][5], this.tempBounds, false, false, false, 0, true, this.clipBounds);

        // Draw highlight
        if (this.selected) {
            this.tempBounds.setBounds(this.bounds.x + 2, this.bounds.y + 2, this.bounds.width - 4, this.bounds.height / 2 - 2);
            WidgetPainter.drawGradientRect(g, 16448682, 14015052, this.tempBounds, false, false, false, 0, true, this.clipBounds);
            this.tempBounds.setBounds(this.bounds.x + 2, this.bounds.y + this.bounds.height / 2, this.bounds.width - 4, this.bounds.height / 2 - 2);
            WidgetPainter.drawGradientRect(g, 13159979, 14738536, this.tempBounds, false, false, false, 0, true, this.clipBounds);
        }

        // Draw menu icon
        WidgetPainter.drawImageItem(g, this.image, this.imageBounds, 36, true, false, 16777215, this.clipBounds);

        // Draw submenu
        if (this.submenu != null) {
            this.submenu.paint(g, dy, dx);
        }
        this.imageBounds.y += dy;
        this.imageBounds.x += dx;
        this.bounds.y += dy;
        this.bounds.x += dx;
    }

    public final void update() {

        // Without children, the height is the image height, and any submenu from an earlier update
        // is dropped.
        if ((this.children == null) || (this.children.size() <= 0)) {
            // Menu item is an ordinary button
            this.bounds.height = this.imageSize.getHeight();
            this.submenu = null;

        } else {
            // Menu item contains a submenu
            if (this.submenu == null) {

                // Initialize submenu
                this.submenu = new UiNode(null, null, null, null);
                this.submenu.setModeFlags(1, true);
                this.submenu.setFocusable(false);
                this.submenu.select(true);
                this.submenu.needsInit = true;
                this.submenu.setSlot(20, 0, 0);
            }
            // The button is narrowed by one pixel on each side.
            this.bounds.x += 1;
            this.bounds.width -= 2;
            // The submenu starts past the image width plus padding and takes the remaining width
            // less 1.
            this.submenu.setBoundsRect(this.bounds.x + this.imageSize.getWidth() + this.padding, this.bounds.y, this.bounds.width - this.imageSize.getWidth() - this.padding - 1, 0);
            this.submenu.setClipBounds(this.clipBounds);
            this.submenu.needsInit = true;
            // Children are moved into the submenu only once, so entries added after the first
            // update with children are not placed in it.
            if (!this.childrenAdded) {

                // Add child widgets to submenu
                for (int i = 0; i < this.children.size(); i++) {
                    Widget child = ((Widget) this.children.elementAt(i));
                    this.submenu.addChild(child);
                }
                this.childrenAdded = true;
            }
            // The first update measures the content height. The second one lays out again after
            // the submenu may have been moved down.
            this.submenu.update();

            int submenuHeight = this.submenu.content.getHeight();
            // The button height is the taller of submenu and image, plus 6. When the image is
            // taller, the submenu is centred on it. Example: image 40, submenu 20 moves it down
            // 10.
            if (submenuHeight > this.imageSize.getHeight()) {
                this.bounds.height = submenuHeight + 6;
            } else {
                this.bounds.height = this.imageSize.getHeight() + 6;
                this.submenu.bounds.y = this.bounds.y + ((this.imageSize.getHeight() - submenuHeight) >> 1);
            }
            this.submenu.update();
        }
        // The image column is the image width plus padding. paint draws the image inside it.
        this.imageBounds = new Rect(this.bounds.x, this.bounds.y, this.imageSize.getWidth() + this.padding, this.bounds.height);
    }

    /**
     * Only caption is used. A null caption adds nothing, an empty caption adds only the spacer,
     * and any other caption adds a text widget followed by a spacer.
     */
    public final void addEntry(String caption, boolean ignoredSeparator, int ignoredIndex, String ignoredTag, Panel ignoredHostPanel) {

        if (caption == null) {
            return;
        }
        if (this.children == null) {
            this.children = new Vector();
        }

        // Initialize widget
        Object image = null;

        if (caption.length() > 0) {
            WrappedText text = new WrappedText(this.owner, null, image, caption, null, null, null);
            text.setSlot(20, 0, 2);
            this.children.addElement(text);
        }
        BlankPage spacer = new BlankPage();
        spacer.setSlot(20, 0, 2);
        this.children.addElement(spacer);
    }

    public final boolean canFocus() {
        return true;
    }

    public final boolean canDismiss() {
        return true;
    }

    /**
     * The visibility test asked for decides the result. On success the item becomes selected.
     */
    public final boolean handleEvent(int direction, boolean fullyVisible, Rect clip) {

        if (!fullyVisible) {
            if (!this.isPartlyVisible()) {
                return false;
            }
        } else if (!this.isFullyVisible()) {
            return false;
        }
        this.selected = true;
        return true;
    }

    public final void setSelected(boolean sel) {

        this.selected = sel;
        // Deselecting clears the submenu content and invalidates it. A later update with
        // childrenAdded already true does not refill it.
        if (!sel && this.submenu != null) {
            this.submenu.getContent().clear();
            this.submenu.invalidate();
        }
    }

    public final void tick() {

        // The request is submitted before the pendingRepaint check, so it still goes out on a
        // repaint tick. A positive request id is recorded in group, and group.index advances
        // either way.
        if (this.imageName != null && !this.imageLoaded) {
            int requestId = GameEngine.getTaskQueue().submitTask(this.imageName, "image", "ItemPicString", new ResponseHandler(this.display, this));
            if (this.group != null) {
                if (requestId > 0) {
                    this.group.addItem(Integer.toString(requestId));
                }
                this.group.index++;
            }
            this.imageLoaded = true;
        }
        if (UiNode.pendingRepaint) {
            return;
        }

        // Activation only sets a pending event; ActionDispatcher performs it elsewhere.
        if (this.selected && KeyState.isJustPressed(16)) {
            ActionDispatcher.setPendingEvent(this);
        }
    }

}
