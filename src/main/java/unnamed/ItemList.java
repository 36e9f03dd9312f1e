/*
 * Holds the widgets of one UiNode and drives them each frame. append orders the children or
 * diverts MenuItem2 commands, update lays the children out and clamps the scroll, and paint draws
 * them offset by the scroll. tick routes keys and touch, but actions are not run here: command and
 * tap hand them to ActionDispatcher and set UiNode.pendingRepaint, and while that flag is set tick
 * skips input. The focus, scroll and height left by update are what moveFocus, scrollBy and tap
 * work from, so update has to run after the children change.
 */
package unnamed;

import java.util.Vector;

/**
 * The children of one UiNode: a flow layout in which canDismiss breaks the row before a child,
 * canFocus after it, and a child that lies back over the row's earlier ones starts the next row;
 * a vertical scroll, the focus that moves between focused children, and the soft-key commands of
 * the node. A tap on a child selects it as the select key does, and a drag scrolls, sideways too
 * when the content is wider than the node.
 */
public final class ItemList {
    private UiNode owner;
    private Vector children = new Vector();
    /**
     * Soft-key commands, created by the first MenuItem2 that is not a touch-bar item, so null
     * means there are none.
     */
    private EntryList menu = null;
    /**
     * Column-12 commands, drawn as equal cells across the foot and hit-tested through touchCell.
     */
    private Vector touchBar = new Vector();
    /**
     * Index into children of the selected child, or -1 when none is selected.
     */
    private int focus = -1;
    /**
     * Vertical offset in pixels, kept between 0 and height minus the node's height.
     */
    private int scroll = 0;
    /**
     * Horizontal offset, changed only by dragging and kept between 0 and width minus the node's
     * width.
     */
    private int scrollLeft = 0;
    /**
     * Content height from the last update.
     */
    private int height = 0;
    /**
     * Extent of the widest row from the last update.
     */
    private int width = 0;
    private Scroller scroller = null;
    private boolean dirty = false;
    /**
     * Pointer position of the previous drag frame, or -1 when no drag is under way; the next frame
     * scrolls by the difference.
     */
    private int dragY = -1;
    private int dragX = -1;

    public ItemList(UiNode owner) {
        this.owner = owner;
    }

    /**
     * A MenuItem2 becomes a soft-key command (column 12: a touch-bar item); any other child is
     * inserted after the children whose order is not greater than its own.
     */
    public final boolean append(Widget child) {
        if (child instanceof MenuItem2) {
            if (((MenuItem2) child).getColumn() == 12) {
                touchBar.addElement(child);
                return true;
            }
            if (menu == null) {
                menu = new EntryList();
            }
            return menu.addEntry((MenuItem2) child);
        }
        int at = children.size();
        // Walks back past children of greater order, so equal orders keep insertion order: with
        // orders 1, 3, 5 a new 3 lands at index 2, after the existing 3.
        while (at > 0 && ((Widget) children.elementAt(at - 1)).order > child.order) {
            at--;
        }
        children.insertElementAt(child, at);
        // Keeps the focus on the same child when a new one is inserted at or before it.
        if (focus >= at) {
            focus++;
        }
        // Children from the insertion point on have new indices, so each is attached again with
        // its index.
        for (int i = at; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).attachToLayer(owner, i);
        }
        dirty = true;
        return true;
    }

    public final void attach(Widget child) {
        append(child);
    }

    public final boolean canHandle(int id) {
        return hasEntry(id);
    }

    public final boolean hasEntry(int id) {
        for (int i = 0; i < children.size(); i++) {
            if (((Widget) children.elementAt(i)).getId() == id) {
                return true;
            }
        }
        return false;
    }

    public final int size() {
        return children.size();
    }

    public final int getHeight() {
        return height;
    }

    /** Drops the selection and the scroll; the children stay. */
    public final void clear() {
        // Unselects the current child before its index is forgotten.
        setSelected(false);
        focus = -1;
        scroll = 0;
    }

    public final void invalidate() {
        dirty = true;
    }

    public final boolean needsRepaint() {
        return dirty;
    }

    public final void repaint() {
        update();
    }

    public final void update() {
        dirty = false;
        Rect area = owner.bounds;
        // When owner.laidOut is set, the scroll bar's width is kept free at the right.
        int right = area.x + area.width - (owner.laidOut ? Scroller.barWidth : 0);
        int x = area.x;
        int y = area.y;
        int rowHeight = 0;
        width = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.elementAt(i);
            // A child that breaks before itself starts a new row, unless the row is still empty.
            if (x > area.x && child.canDismiss()) {
                x = area.x;
                y += rowHeight;
                rowHeight = 0;
            }
            place(child, x, y, right);
            // A child that places itself back over the row's earlier ones (a centred picture
            // does) starts the next row.
            if (x > area.x && child.bounds.x < x) {
                x = area.x;
                y += rowHeight;
                rowHeight = 0;
                // Placed again at the row start, where it gets the full row width, since the width
                // passed is right minus x.
                place(child, x, y, right);
            }
            x = child.bounds.x + child.bounds.width;
            width = Math.max(width, x - area.x);
            if (child.bounds.height > rowHeight) {
                rowHeight = child.bounds.height;
            }
            // A child that breaks after itself closes the row at the row's current height.
            if (child.canFocus()) {
                x = area.x;
                y += rowHeight;
                rowHeight = 0;
            }
        }
        // Content height, measured from the node's top: rows 40 and 30 high give 70.
        height = y + rowHeight - area.y;
        scroller = new Scroller(area.x, area.y, area.width, area.height, 2, height);
        // Clamps the kept scroll to the new height; for content shorter than the node, say 70 in
        // 100, min gives -30 and max then gives 0.
        scroll = Math.max(0, Math.min(scroll, height - area.height));
        // A focus that was lost, or never set, goes to the first focused child, with no distance
        // limit and no repaint request.
        if (focus < 0 || focus >= children.size()) {
            focus = -1;
            moveFocus(1, false);
        }
    }

    private void place(Widget child, int x, int y, int right) {
        // Height 0 and width to the right edge: the child's update sets its own height and may
        // move its x.
        child.setBoundsRect(x, y, right - x, 0);
        child.setClipBounds(owner.clipBounds);
        child.update();
        // MenuItem parks itself at -10000 until it is placed.
        if (child.bounds.x == -10000) {
            child.bounds.x = x;
        }
        if (child.bounds.y == -10000) {
            child.bounds.y = y;
        }
    }

    public final Rect getBounds() {
        return new Rect(owner.bounds.x, owner.bounds.y, owner.bounds.width, height);
    }

    public final Rect getItemBounds(int index) {
        // An index out of range gives the owner's bounds.
        return index >= 0 && index < children.size() ? ((Widget) children.elementAt(index)).bounds : owner.bounds;
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).paint(g, dy + scroll, dx + scrollLeft);
        }
        // While owner.layer is set only the children paint, without the scroll bar or the soft
        // keys.
        if (owner.layer != null) {
            return;
        }
        if (scroller != null && scroller.isScrollable()) {
            scroller.setTravel(scroll);
            scroller.draw(g);
        }
        paintCommands(g);
    }

    /**
     * The soft-key labels, or the touch bar, along the foot of the screen.
     */
    private void paintCommands(GraphicsWrapper g) {
        // The strip starts 16 pixels below the top of the footer and fills the rest of it.
        Rect bar = new Rect(0, GameEngine2.screenHeight - UiNode.footerHeight + 16, GameEngine2.screenWidth, UiNode.footerHeight - 16);
        if (menu == null && touchBar.size() == 0) {
            return;
        }
        WidgetPainter.drawGradientRect(g, ColorTable.colors[3][0], ColorTable.colors[3][1], bar, false, false, false, 0, true, bar);
        if (touchBar.size() > 0) {
            for (int i = 0; i < touchBar.size(); i++) {
                MenuItem2 item = (MenuItem2) touchBar.elementAt(i);
                Rect cell = touchCell(i);
                // A cell under a press whose pressFrames is not negative shows the pressed image.
                Object icon = ResourceLoader.loadImage((String) (KeyState.isInPressArea(cell) && KeyState.pressFrames >= 0 ? item.pressedImage : item.image));
                if (icon != null) {
                    WidgetPainter.drawImageItem(g, icon, cell, 36, true, false, 0, bar);
                } else {
                    // Without an image the command's hint text is drawn in the cell.
                    WidgetPainter.drawTextLine(g, cell, item.hint, 0xffffff, GameEngine2.defaultFontObject, 36, false, 0, false, 0, false, bar);
                }
            }
            return;
        }
        // The soft-key strips that PopupMenu hit-tests are as wide as these labels.
        Session.leftLabelWidth = menu.getPrimaryItem() != null ? GameEngine2.defaultFont.stringWidth(menu.getPrimaryItem().hint) : 0;
        Session.rightLabelWidth = menu.getSecondaryItem() != null ? GameEngine2.defaultFont.stringWidth(menu.getSecondaryItem().hint) : 0;
        // With no key rect from Session the label is not drawn, though its width is still
        // recorded.
        if (menu.getPrimaryItem() != null && Session.leftKeyRect != null) {
            WidgetPainter.drawTextLine(g, Session.leftKeyRect, menu.getPrimaryItem().hint, 0xffffff, GameEngine2.defaultFontObject, 33, false, 0, false, 0, false, bar);
        }
        if (menu.getSecondaryItem() != null && Session.rightKeyRect != null) {
            WidgetPainter.drawTextLine(g, Session.rightKeyRect, menu.getSecondaryItem().hint, 0xffffff, GameEngine2.defaultFontObject, 34, false, 0, false, 0, false, bar);
        }
    }

    private Rect touchCell(int i) {
        // Equal cells from integer division: 7 items on a 240-wide screen are 34 wide each, and
        // the 2 pixels left over stay at the right.
        int w = GameEngine2.screenWidth / touchBar.size();
        return new Rect(i * w, GameEngine2.screenHeight - UiNode.footerHeight + 16, w, UiNode.footerHeight - 16);
    }

    /**
     * Per frame: every child ticks, then the soft keys, the pointer and the focus keys are
     * handled, one action at most. Without soft-key commands the soft keys take the first and
     * the last item of the touch bar.
     */
    public final void tick() {
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).tick();
        }
        // While a repaint is pending or owner.layer is set, the children still tick but input
        // waits, so one action is queued per repaint.
        if (UiNode.pendingRepaint || owner.layer != null) {
            return;
        }
        MenuItem2 left = menu != null ? menu.getPrimaryItem() : touchBar.size() > 0 ? (MenuItem2) touchBar.firstElement() : null;
        MenuItem2 right = menu != null ? menu.getSecondaryItem() : touchBar.size() > 0 ? (MenuItem2) touchBar.lastElement() : null;
        if (KeyState.isJustPressed(131072) && left != null) {
            command(left);
        } else if (KeyState.isJustPressed(262144) && right != null) {
            command(right);
        } else if (KeyState.isJustReleased(1048576)) {
            // A release ends the drag and is handled as a tap.
            dragY = -1;
            tap();
        } else if (KeyState.isHeldFor(1048576, 0) && KeyState.pressFrames < 0) {
            // A hold with pressFrames negative is a drag. The first frame only records the point,
            // and later frames scroll by the pointer's movement: moving up from y 200 to 180
            // scrolls down 20.
            if (dragY >= 0) {
                scrollBy(dragY - KeyState.curY);
                // When the content is no wider than the node, the clamp keeps scrollLeft at 0.
                scrollLeft = Math.max(0, Math.min(scrollLeft + dragX - KeyState.curX, width - owner.bounds.width));
            }
            dragY = KeyState.curY;
            dragX = KeyState.curX;
        } else if (KeyState.isJustPressed(1 | 4 | 64 | 256)) {
            moveFocus(-1, true);
        } else if (KeyState.isJustPressed(2 | 8 | 1024 | 4096)) {
            moveFocus(1, true);
        }
    }

    private void command(MenuItem2 item) {
        // The command runs later through ActionDispatcher, and setting pendingRepaint holds back
        // tick's input handling while the flag stays set.
        ActionDispatcher.setPendingCommand(item);
        UiNode.pendingRepaint = true;
    }

    private void tap() {
        // Touch-bar cells are tested first, then the soft-key rects, then the children, so a tap
        // that matches several goes to the first match.
        for (int i = 0; i < touchBar.size(); i++) {
            Rect cell = touchCell(i);
            if (KeyState.isTappedIn(cell.x, cell.y, cell.width, cell.height)) {
                command((MenuItem2) touchBar.elementAt(i));
                return;
            }
        }
        if (menu != null) {
            Rect r = Session.leftKeyRect;
            if (menu.getPrimaryItem() != null && r != null && KeyState.isTappedIn(r.x, r.y, r.width, r.height)) {
                command(menu.getPrimaryItem());
                return;
            }
            r = Session.rightKeyRect;
            if (menu.getSecondaryItem() != null && r != null && KeyState.isTappedIn(r.x, r.y, r.width, r.height)) {
                command(menu.getSecondaryItem());
                return;
            }
        }
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.elementAt(i);
            Rect r = child.bounds;
            // Bounds are shifted by the scroll to screen position, and the tap must also fall
            // inside the node's clip, so a child scrolled partly out of view is hit only on its
            // visible part.
            if (child.isFocused() && KeyState.isTappedIn(r.x - scrollLeft, r.y - scroll, r.width, r.height)
                    && KeyState.isTappedIn(owner.clipBounds.x, owner.clipBounds.y, owner.clipBounds.width, owner.clipBounds.height)) {
                select(i);
                // Selects the child as the select key would, and queues the child as an event for
                // ActionDispatcher.
                ActionDispatcher.setPendingEvent(child);
                UiNode.pendingRepaint = true;
                return;
            }
        }
    }

    /**
     * Moves to the next focused child in the direction when it lies within one step below (or
     * above) the visible area, scrolling it into view; otherwise scrolls one step.
     */
    private void moveFocus(int direction, boolean scrollAlong) {
        // The step is a quarter of the node's height, so a node 200 high gives 50.
        int step = owner.bounds.height / 4;
        for (int i = focus + direction; i >= 0 && i < children.size(); i += direction) {
            Widget child = (Widget) children.elementAt(i);
            if (!child.isFocused()) {
                continue;
            }
            // Top and bottom are measured from the node's top, the same frame as scroll.
            int top = child.bounds.y - owner.bounds.y;
            int bottom = top + child.bounds.height;
            // With scrollAlong, a candidate more than one step beyond the visible edge stops the
            // search, so the list scrolls one step instead of jumping: at height 200, scroll 0 and
            // step 50, a child whose top is 260 lies past 250 and is not selected.
            if (scrollAlong && (direction > 0 ? top > scroll + owner.bounds.height + step : bottom < scroll - step)) {
                break;
            }
            select(i);
            if (bottom > scroll + owner.bounds.height) {
                // Scrolls just enough to show the bottom but never past the top, so a child taller
                // than the node shows its top.
                scrollBy(Math.min(bottom - scroll - owner.bounds.height, top - scroll));
            } else if (top < scroll) {
                scrollBy(top - scroll);
            }
            if (scrollAlong) {
                UiNode.pendingRepaint = true;
            }
            return;
        }
        // With no candidate in reach, the list scrolls one step, which scrollBy clamps at either
        // end.
        if (scrollAlong) {
            scrollBy(direction * step);
            UiNode.pendingRepaint = true;
        }
    }

    private void scrollBy(int delta) {
        // The lower bound of 0 is applied last, so content shorter than the node keeps scroll at
        // 0.
        scroll = Math.max(0, Math.min(scroll + delta, height - owner.bounds.height));
    }

    private void select(int index) {
        // Unselects the old child first; selecting the same index again skips the unselect.
        if (focus >= 0 && focus < children.size() && focus != index) {
            ((Widget) children.elementAt(focus)).setSelected(false);
        }
        focus = index;
        ((Widget) children.elementAt(index)).setSelected(true);
    }

    public final void setSelected(boolean sel) {
        if (focus >= 0 && focus < children.size()) {
            ((Widget) children.elementAt(focus)).setSelected(sel);
        }
    }

    public final boolean selectItem(boolean selected) {
        setSelected(selected);
        return focus >= 0;
    }

    public final boolean focusItem(int index, boolean force) {
        // Only a focused child within range can be taken.
        if (index < 0 || index >= children.size() || !((Widget) children.elementAt(index)).isFocused()) {
            return false;
        }
        select(index);
        return true;
    }

    public final boolean handleEvent(int direction, boolean fullyVisible, Rect clip) {
        // Gives the list a focus if it has none, then reports whether one now exists.
        if (focus < 0) {
            moveFocus(1, false);
        }
        return focus >= 0;
    }

    public final boolean dispatchKey(int index, boolean pressed) {
        return false;
    }

    public final boolean dispatchKeyUp(int index, boolean opened) {
        return true;
    }

    public final boolean checkFullyVisible() {
        return true;
    }

    public final boolean checkPartlyVisible() {
        return true;
    }

    public final boolean handleBack(boolean sel) {
        return false;
    }

    /**
     * A list with commands or a selectable child keeps the select key for itself, so the panel
     * neither shows its OK button nor closes on select.
     */
    public final boolean isFull() {
        return menu != null || touchBar.size() > 0 || focus >= 0;
    }

    public final int translateKey(int key) {
        // Keeps the low 16 bits, so 0x2000A becomes 0xA.
        return key & 0xFFFF;
    }

    public final EntryList findEntry(int index, int variant) {
        return null;
    }
}
