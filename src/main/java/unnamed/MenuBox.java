/*
 * Holds a group of ToggleButton options and shows them in one of two ways chosen by variant. For
 * 262144 and 524288 the options are stacked as rows under an optional wrapped label, and the keys
 * move a highlighted row index. For 1048576 a single SelectableItem field shows the current choice
 * and opens a PopupMenu built from the options. addItem collects options, update lays out the
 * label, rows or field, paint draws them shifted by scroll offsets, and tick drives the keys and
 * the popup. The visibility checks and the popup position use paintDy from the most recent paint.
 */
package unnamed;

import java.util.Vector;

public final class MenuBox extends Widget {

    /**
     * Text of the current choice. It is kept even before the field exists, so that update can pass
     * it to the new SelectableItem.
     */
    private String choiceText;
    /**
     * Width wanted for the field in variant 1048576. addItem only ever grows it, while updateWidth
     * resets it from the layer.
     */
    private int columnWidth;
    /**
     * Layer width less the scrollbar, copied in update. With areaX it sets the right limit used
     * when placing the field.
     */
    private int areaWidth;
    /**
     * Width actually given to the field. The same value is used for the painted frame, the popup
     * width and the field visibility checks.
     */
    private int fieldWidth;
    /**
     * Left edge of the layer, copied in update. If there is no layer, the value from an earlier
     * update is kept.
     */
    private int areaX;
    /**
     * Clip width, set only when a label exists. It is added to fieldWidth to give the box width
     * when the field shares the label's line.
     */
    private int margin;
    private Vector items;
    /**
     * True when update moved the field below the label.
     */
    private boolean ownLine;
    /**
     * Set when an option is added in variant 1048576. tick then refreshes an open popup once and
     * clears it.
     */
    private boolean itemsChanged;
    /**
     * MenuItem2 entries built by update, one per option in item order. It is the source list
     * handed to a new PopupMenu.
     */
    private EntryList itemList;
    /**
     * Non-null while the popup is open. While it is set, tick sends all input to it and skips the
     * box's own key handling.
     */
    private PopupMenu popupMenu;
    private WrappedText label;
    private SelectableItem field;
    private Object choiceImage;
    /**
     * Highlighted row in the stacked variants. moveSelection puts it back when a move is out of
     * range or waits for scrolling.
     */
    private int selectedIndex;
    /**
     * selectedItem is the chosen popup entry. deepestItem is held only within one tick while the
     * result is read.
     */
    private MenuItem2 selectedItem, deepestItem;

    /**
     * Variant 1048576 reports false. All other variant values report true.
     */
    public final boolean canFocus() {
        if (this.variant != 1048576) {
            return true;
        }
        return false;
    }

    // Recomputes the column width from the layer width, minus the field's offset inside the layer
    public final void updateWidth(boolean refresh) {
        if (this.layer != null) {
            this.columnWidth = this.layer.bounds.width;
            if (this.field != null) {
                // The field's offset inside the layer plus 9 is taken off. Example: layer x 0,
                // width 240, field x 10 gives 240 - 19 = 221.
                this.columnWidth -= this.field.bounds.x - this.layer.bounds.x + 8 + 1;
            }
        }
    }

    public final boolean canDismiss() {
        if (this.variant != 1048576) {
            return true;
        }
        return false;
    }

    /**
     * Accepted options are appended in call order, and that order is the row order in update and
     * the entry order in the popup.
     */
    public final boolean addItem(ToggleButton option) {

        // Only options whose parentOrder equals this box's order are accepted; others return false and
        // are not stored.
        if (this.order == option.parentOrder) {
            // items stays null until the first accepted option, so every reader checks it for
            // null.
            if (this.items == null) {
                this.items = new Vector();
            }
            this.items.addElement(option);
            // The width is measured at insertion time so the field can be sized before update
            // runs.
            if (this.variant == 1048576) {
                this.itemsChanged = true;
                int textWidth = 0;
                // Image only: the image width. Image and hint: headerHeight plus the hint width.
                // Hint only: the hint width. Neither: 0, so the column is at least headerHeight.
                if ((option.image != null) && (option.hint == null)) {
                    textWidth = new ImageHolder(option.image).getWidth();
                } else if ((option.image != null) && (option.hint != null)) {
                    textWidth = GameEngine2.headerHeight + GameEngine2.largeFont.stringWidth(option.hint);
                } else if ((option.image == null) && (option.hint != null)) {
                    textWidth = GameEngine2.largeFont.stringWidth(option.hint);
                }
                // The column only grows here, to the widest entry plus headerHeight. Example: hint
                // 60 wide with an image and headerHeight 20 gives textWidth 80, column 100.
                if (this.columnWidth < textWidth + GameEngine2.headerHeight) {
                    this.columnWidth = textWidth + GameEngine2.headerHeight;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Rebuilds the layout on each call. The height restarts at 0 and grows by the label, then by
     * the rows or the field, each placed below what came before.
     */
    public final void update() {

        // Adjust bounds to encompass the label
        this.bounds.height = 0;
        if (this.fieldWidth != 0) {
            this.fieldWidth = 0;
        }
        if (this.layer != null) {
            this.areaX = this.layer.bounds.x;
            this.areaWidth = this.layer.bounds.width - getScrollbarWidth();
        }
        if (this.hint != null) {
            this.label = new WrappedText(null, null, null, this.hint, null, null, this.font);
            this.label.setBoundsRect(this.bounds.x, this.bounds.y, this.bounds.width, 0);
            this.label.setClipBounds(this.clipBounds);
            this.label.setMargins(this.areaX, this.areaWidth);
            this.label.update();
            this.bounds.height += this.label.bounds.height;
        }

        // Initialize drawable items
        switch (this.variant) {

            case 262144:
            case 524288:

                if (this.items != null) {
                    for (int i = 0; i < this.items.size(); i++) {
                        ToggleButton item = (ToggleButton) this.items.elementAt(i);
                        // Each row starts at the current bottom, inset 2 on each side. After the
                        // row's own update, its height is added so the next row starts below it.
                        item.setBoundsRect(this.bounds.x + 2, this.bounds.y + this.bounds.height, this.bounds.width - 4, -1);
                        item.setVariant(this.variant);
                        item.setClipBounds(this.clipBounds);
                        item.update();
                        this.bounds.height += item.bounds.height;
                    }
                }
                break;

            case 1048576:

                // A fresh entry list is built on every update. If several options are checked, the
                // last one becomes selectedItem and sets the shown image and text.
                EntryList entryList = new EntryList();

                // Initialize list of menu items
                if (this.items != null) {
                    for (int i = 0; i < this.items.size(); i++) {
                        ToggleButton toggleItem = (ToggleButton) this.items.elementAt(i);
                        // Each entry carries the option's image, hint and order, so a chosen entry
                        // can later be matched back to an option by its hint.
                        MenuItem2 menuItem = new MenuItem2(toggleItem.image, null, toggleItem.hint, 0, 0, null, packedId, -1, toggleItem.order, 32768, 10, 0, 0);
                        entryList.addEntry(menuItem);
                        if (toggleItem.isChecked()) {
                            this.selectedItem = menuItem;
                            this.setChoiceImage(toggleItem.image);
                            this.setChoiceText(toggleItem.hint);
                        }
                    }
                    // itemList is replaced only when options exist.
                    this.itemList = entryList;
                }

                // Place the field beside the label, or on its own line when it does not fit
                int fieldX;
                if (this.label != null) {
                    // With a label, the field first tries the right side of the clip area, 9
                    // pixels in from its right edge. Example: clip x 0, width 240 gives fieldX
                    // 231.
                    fieldX = this.clipBounds.x + this.clipBounds.width - 4 - 5;
                    this.margin = this.clipBounds.width;
                } else {
                    fieldX = this.bounds.x;
                }
                int topY;
                // Move the field to its own line only when it runs past the right limit (areaX +
                // areaWidth - 2) and also starts right of the middle. Example: areaX 0,
                // areaWidth 240, fieldX 200, columnWidth 80 gives 280 > 238 and 200 > 120, so it
                // moves to x 2.
                if (((fieldX + this.columnWidth) > (this.areaX + this.areaWidth - 2)) && fieldX > (this.areaX + (this.areaWidth >> 1))) {
                    fieldX = this.areaX + 2;
                    if (this.label != null) {
                        // On its own line, the field starts where the label text ends.
                        topY = this.label.endY;
                    } else {
                        topY = this.bounds.y + GameEngine2.headerHeight;
                        // Without a label, the own-line case adds headerHeight here and again
                        // below, so the box grows by two header heights.
                        this.bounds.height += GameEngine2.headerHeight;
                    }
                    // Even on its own line, a column wider than the area is clamped to areaWidth
                    // - 4.
                    if ((fieldX + this.columnWidth) > (this.areaX + this.areaWidth - 2)) {
                        this.fieldWidth = this.areaWidth - 4;
                    } else {
                        this.fieldWidth = this.columnWidth;
                    }
                    this.bounds.height += GameEngine2.headerHeight;
                    this.ownLine = true;
                } else {
                    this.fieldWidth = this.columnWidth;
                    this.ownLine = false;
                    if (this.label != null) {
                        // Beside the label, the field is raised so that its bottom meets
                        // label.endY.
                        topY = this.label.endY - GameEngine2.headerHeight;
                    } else {
                        topY = this.bounds.y;
                        // Without a label, the field sits at the top of the box and adds one
                        // header height.
                        this.bounds.height += GameEngine2.headerHeight;
                    }
                }
                // fieldWidth serves as the field's horizontal size, matching the frame width in
                // paint, and headerHeight as its vertical size.
                this.field = new SelectableItem(null, fieldX, topY, this.fieldWidth, GameEngine2.headerHeight, this.choiceImage, this.choiceText, null, null, false, 7);
                this.field.setClipBounds(this.clipBounds);
                if (!this.ownLine) {
                    // The box width becomes the field width plus margin. margin is 0 unless a
                    // label has ever been present.
                    this.bounds.width = this.fieldWidth + this.margin;
                } else {
                    // Once moved to its own line, endX and endY record the field's right and bottom
                    // edges.
                    this.endX = fieldX + this.fieldWidth;
                    this.endY = topY + GameEngine2.headerHeight;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stores the image and also pushes it to the field if one exists. A call made before update is
     * picked up when update creates the field.
     */
    private void setChoiceImage(Object image) {

        this.choiceImage = image;
        if (this.field != null) {
            this.field.setImage(image);
        }
    }

    private void setChoiceText(String text) {

        this.choiceText = text;
        if (this.field != null) {
            // A null text leaves the field's old text showing while choiceText becomes null.
            if (text != null) {
                this.field.hint = text;
            }
        }
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {

        this.paintDy = dy;
        // Bounds are shifted by the scroll offsets only while painting and restored at the end.
        // paintDy keeps the vertical offset for visibility checks and for placing the menu.
        this.bounds.y -= dy;
        this.bounds.x -= dx;
        switch (this.variant) {

            case 262144:
            case 524288:

                // The fill and border colours switch on selected.
                WidgetPainter.drawFrame(g, this.bounds, this.selected ? this.selectedFill : this.normalFill, this.selected ? 255 : 0, this.selected ? this.selectedBorder : this.normalBorder, this.selected ? 0xff00ff : 0, true, this.rounded, 0, this.clipBounds);
                if (this.label != null) {
                    this.label.paint(g, dy, dx);
                }
                for (int i = 0; this.items != null && i < this.items.size(); i++) {
                    ((ToggleButton) this.items.elementAt(i)).paint(g, dy, dx);
                }
                break;

            case 1048576:

                if (this.label != null) {
                    this.label.paint(g, dy, dx);
                }
                if (this.field != null) {
                    Rect fieldFrame = new Rect();
                    // The frame sits one pixel left of and one pixel below the field and is one
                    // pixel wider than fieldWidth. The scroll offsets are applied by hand because
                    // the field's bounds are not shifted.
                    fieldFrame.setBounds(this.field.bounds.x - dx - 1, this.field.bounds.y + 1 - dy, this.fieldWidth + 1, GameEngine2.headerHeight);
                    WidgetPainter.drawFrame(g, fieldFrame, this.selected ? this.selectedFill : this.normalFill, this.selected ? 255 : 0, this.selected ? this.selectedBorder : this.normalBorder, this.selected ? 0xff00ff : 0, true, this.rounded, 0, this.clipBounds);
                    this.field.paint(g, dy, dx);
                }
                if (this.popupMenu != null) {
                    // The popup is not drawn here. While it is open, it is handed to
                    // GameEngine2.setOverlay on every paint.
                    GameEngine2.setOverlay(this.popupMenu);
                }
                break;

            default:
                break;
        }
        this.bounds.y += dy;
        this.bounds.x += dx;
    }

    /**
     * Returns at once while a repaint is pending. An open popup takes the whole tick; otherwise
     * the keys are read, and only while selected and no overlay is pending.
     */
    public final void tick() {

        if (UiNode.pendingRepaint) {
            return;
        }

        if (this.popupMenu != null) {
            if (this.itemsChanged) {
                // New options reach an open popup only through this refresh, once per change.
                this.popupMenu.refresh();
                this.itemsChanged = false;
            }
            this.popupMenu.handleInput();
            if (this.popupMenu.isFinished()) {
                // A finished popup with no pending item keeps the choice text and only looks the
                // entry up again by name.
                if (this.popupMenu.getPendingItem() != null) {
                    // The menu's pending item becomes the selection and the deepest submenu's one
                    // deepestItem. When the two differ, its command id drops by 1000 and it is
                    // queued as the pending command.
                    this.selectedItem = this.popupMenu.getPendingItem();
                    this.deepestItem = this.popupMenu.getDeepestPendingItem();
                    if (this.selectedItem != this.deepestItem) {
                        this.deepestItem.commandId -= 1000;
                        ActionDispatcher.setPendingCommand(this.deepestItem);
                    }
                    this.deepestItem = null;
                    if (this.selectedItem != null) {
                        this.setChoiceImage(this.selectedItem.image);
                        this.setChoiceText(this.selectedItem.hint);
                        if (this.variant == 1048576) {
                            // Options are matched to the chosen entry by hint text, with two null
                            // hints counting as a match. Each matching option is checked and every
                            // other option is unchecked.
                            for (int i = 0; i < this.items.size(); i++) {
                                ToggleButton option = (ToggleButton) this.items.elementAt(i);
                                if (((option.hint != null) && (this.selectedItem.hint != null) && option.hint.compareTo(this.selectedItem.hint) == 0) || ((option.hint == null) && (this.selectedItem.hint == null))) {
                                    option.setChecked(true);
                                } else {
                                    option.setChecked(false);
                                }
                            }
                        }
                    }
                } else {
                    if ((this.choiceText != null) && (this.choiceText.length() > 0)) {
                        this.selectedItem = this.popupMenu.findItemByName(this.choiceText);
                    }
                }
                // After closing, the layer is updated with false, the counterpart of the true
                // passed on opening. The field highlight is then restored.
                this.popupMenu = null;
                this.updateLayer(false);
                if (this.field != null) {
                    this.field.setHighlighted(true);
                }
            }
            // A repaint is requested on every tick while the popup is open.
            UiNode.pendingRepaint = true;
            return;
        }

        // Check for input
        if (this.selected && !GameEngine2.overlayPending) {
            // The key codes are tested in this order and the first match wins. isHeldFor(code, 5)
            // lets a held key repeat. The first group steps down, the second steps up, the next
            // two only request a repaint, and the last activates.
            if (KeyState.isJustPressed(2) || KeyState.isHeldFor(2, 5) || KeyState.isJustPressed(4096) || KeyState.isHeldFor(4096, 5)) {
                if (this.variant != 1048576) {
                    this.moveSelection(2);
                }
                return;
            } else if (KeyState.isJustPressed(1) || KeyState.isHeldFor(1, 5) || KeyState.isJustPressed(64) || KeyState.isHeldFor(64, 5)) {
                if (this.variant != 1048576) {
                    this.moveSelection(1);
                }
                return;
            } else if (KeyState.isJustPressed(4) || KeyState.isHeldFor(4, 5) || KeyState.isJustPressed(256) || KeyState.isHeldFor(256, 5)) {
                if (this.variant != 1048576) {
                    UiNode.pendingRepaint = true;
                }
            } else if (KeyState.isJustPressed(8) || KeyState.isHeldFor(8, 5) || KeyState.isJustPressed(1024) || KeyState.isHeldFor(1024, 5)) {
                if (this.variant != 1048576) {
                    UiNode.pendingRepaint = true;
                }
            } else if (KeyState.isJustPressed(16) || KeyState.isJustPressed(512)) {
                switch (this.variant) {
                    case 262144:
                        // Variant 262144 is exclusive: only the row at selectedIndex ends up
                        // checked.
                        for (int i = 0; i < this.items.size(); i++) {
                            ToggleButton item = ((ToggleButton) this.items.elementAt(i));
                            if (i == this.selectedIndex) {
                                item.setChecked(true);
                            } else {
                                item.setChecked(false);
                            }
                        }
                        break;
                    case 524288:
                        // Variant 524288 flips only the highlighted row, leaving the other rows as
                        // they are.
                        ToggleButton item = ((ToggleButton) this.items.elementAt(this.selectedIndex));
                        item.setChecked(!item.isChecked());
                        break;
                    case 1048576:
                        // Opens only when no popup is open and entries have been built.
                        if (this.popupMenu == null && this.itemList != null) {
                            // The menu opens one pixel above the field, scrolled by paintDy, as
                            // wide as the field, with rows headerHeight + 2 high.
                            this.popupMenu = new PopupMenu(this.itemList, 2, this.field.bounds.x, this.field.bounds.y - 1 - this.paintDy, this.clipBounds, 1, 0, this.fieldWidth, GameEngine2.headerHeight + 2, 0, 32);
                            this.updateLayer(true);
                            if (this.field != null) {
                                this.field.setHighlighted(false);
                            }
                        }
                        break;
                    default:
                        // Any other variant returns without requesting a repaint.
                        return;
                }
                UiNode.pendingRepaint = true;
            }
        }
    }

    public final boolean isOnOwnLine() {
        return this.ownLine;
    }

    /**
     * Direction 1 steps -1, direction 2 steps +1, and any other value steps 0. An out-of-range
     * target is undone, so the selection stops at the ends. Example: 3 rows, index 2, direction 2
     * gives 3, which is restored to 2.
     */
    private void moveSelection(int direction) {

        if (this.items != null) {
            int step = 0;
            int oldSelectedIndex = this.selectedIndex;
            if (direction == 1) {
                step = -1;
            } else if (direction == 2) {
                step = 1;
            }
            boolean wasVisible = this.isPartlyVisible();
            ToggleButton item;
            this.selectedIndex += step;
            if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                // If the old row was visible but the new one is not fully visible, the key goes to
                // the layer and the index is put back. The layer scrolls first, and a later key
                // press moves the selection.
                if (wasVisible) {
                    if (!this.isFullyVisible()) {
                        this.layer.dispatchKey(this.layerIndex, wasVisible);
                        this.selectedIndex = oldSelectedIndex;
                        return;
                    }
                } else if (!this.isPartlyVisible()) {
                    // The layer's selectChild result is stored in both pendingRepaint and
                    // stageChanged.
                    UiNode.pendingRepaint = GameEngine2.stageChanged = this.layer.selectChild(false, true);
                    this.layer.dispatchKey(this.layerIndex, wasVisible);
                    this.selectedIndex = oldSelectedIndex;
                    return;
                }
                // The new row is selected before the old one is cleared. The old index is
                // range-checked because it may start at -1 or beyond the list.
                item = ((ToggleButton) this.items.elementAt(this.selectedIndex));
                item.setSelected(true);
                if (oldSelectedIndex >= 0 && oldSelectedIndex < this.items.size()) {
                    item = ((ToggleButton) this.items.elementAt(oldSelectedIndex));
                    item.setSelected(false);
                }
                UiNode.pendingRepaint = true;
                return;
            }
            this.selectedIndex = oldSelectedIndex;
        }
    }

    /**
     * Called when focus enters the box. Coming in with direction 2 starts at the first row and
     * direction 1 at the last. It returns true when items is null and false for an empty list. The
     * index stays moved even when the visibility test fails.
     */
    public final boolean handleEvent(int direction, boolean fullyVisible, Rect clip) {

        if (this.items != null) {
            if (this.items.size() == 0) {
                return false;
            }
            if (this.variant != 1048576) {
                if (direction == 2) {
                    this.selectedIndex = 0;
                } else if (direction == 1) {
                    this.selectedIndex = this.items.size() - 1;
                }
            }
            if (fullyVisible) {
                if (!this.isFullyVisible()) {
                    return false;
                }
            } else if (!this.isPartlyVisible()) {
                return false;
            }
            this.selected = true;
            if (this.variant != 1048576) {
                ((ToggleButton) this.items.elementAt(this.selectedIndex)).setSelected(true);
            } else if (this.field != null) {
                this.field.setHighlighted(true);
            }
        }
        return true;
    }

    /**
     * The stacked variants pass the flag to the current row and variant 1048576 to the field.
     * selected itself is always updated.
     */
    public final void setSelected(boolean sel) {

        if (this.items != null) {
            if (this.variant != 1048576) {
                if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                    ((ToggleButton) this.items.elementAt(this.selectedIndex)).setSelected(sel);
                }
            } else if (this.field != null) {
                this.field.setHighlighted(sel);
            }
        }
        this.selected = sel;
    }

    /**
     * A row's top is bounds.y - paintDy plus the label height plus the heights of the rows above
     * it. Example: label 20, rows 15 high, index 2 gives offset 50. An out-of-range index counts
     * as visible.
     */
    public final boolean isFullyVisible() {

        if (this.variant != 1048576) {
            if (this.items != null && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                int topOffset = 0;
                for (int i = 0; i < this.selectedIndex; i++) {
                    topOffset += ((ToggleButton) this.items.elementAt(i)).bounds.height;
                }
                if (this.label != null) {
                    topOffset += this.label.bounds.height;
                }
                if (!WidgetPainter.containsVertically(new Rect(this.bounds.x, this.bounds.y - this.paintDy + topOffset, this.bounds.width, ((ToggleButton) this.items.elementAt(this.selectedIndex)).bounds.height), this.clipBounds)) {
                    return false;
                }
            }
        } else {
            if (!WidgetPainter.containsVertically(new Rect(this.field.bounds.x, this.field.bounds.y - this.paintDy, this.fieldWidth, GameEngine2.headerHeight), this.clipBounds)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same row position as isFullyVisible but needs only an overlap with the clip, not
     * full containment.
     */
    public final boolean isPartlyVisible() {

        if (this.variant != 1048576) {
            if (this.items != null && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                int topOffset = 0;
                for (int i = 0; i < this.selectedIndex; i++) {
                    topOffset += ((ToggleButton) this.items.elementAt(i)).bounds.height;
                }
                if (this.label != null) {
                    topOffset += this.label.bounds.height;
                }
                if (!WidgetPainter.overlapsVertically(new Rect(this.bounds.x, this.bounds.y - this.paintDy + topOffset, this.bounds.width, ((ToggleButton) this.items.elementAt(this.selectedIndex)).bounds.height), this.clipBounds)) {
                    return false;
                }
            }
        } else {
            if (!WidgetPainter.overlapsVertically(new Rect(this.field.bounds.x, this.field.bounds.y - this.paintDy, this.fieldWidth, GameEngine2.headerHeight), this.clipBounds)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports whether any part of the box is visible. When sel is true the selection also moves
     * to the first partly visible item.
     */
    public final boolean handleBack(boolean sel) {

        // A box with no part inside the clip fails before any row is examined.
        if (!WidgetPainter.overlapsVertically(new Rect(this.bounds.x, this.bounds.y - this.paintDy, this.bounds.width, this.bounds.height), this.clipBounds)) {
            return false;
        }
        if (this.variant != 1048576) {
            if (this.items != null) {
                int topOffset = 0;
                if (this.label != null) {
                    topOffset += this.label.bounds.height;
                }
                // Rows are scanned top to bottom, and the first one overlapping the clip wins.
                // topOffset grows by each row's height, in the same way as in isFullyVisible.
                for (int i = 0; i < this.items.size(); i++) {
                    ToggleButton item = (ToggleButton) this.items.elementAt(i);
                    if (WidgetPainter.overlapsVertically(new Rect(this.bounds.x, this.bounds.y - this.paintDy + topOffset, this.bounds.width, item.bounds.height), this.clipBounds)) {
                        if (sel) {
                            if (this.selectedIndex != i && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                                item = (ToggleButton) this.items.elementAt(this.selectedIndex);
                                item.setSelected(false);
                            }
                            this.selectedIndex = i;
                            item = (ToggleButton) this.items.elementAt(this.selectedIndex);
                            item.setSelected(true);
                        }
                        return true;
                    }
                    topOffset += ((ToggleButton) this.items.elementAt(i)).bounds.height;
                }
                return false;
            }
        } else {
            if (WidgetPainter.overlapsVertically(new Rect(this.field.bounds.x, this.field.bounds.y - this.paintDy, this.fieldWidth, GameEngine2.headerHeight), this.clipBounds)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Selected: the current item's bounds. Otherwise the first item when direction is 1, else
     * the last. Variant 1048576 and empty lists fall back to the box's own bounds.
     */
    public final Rect getBounds(int direction) {

        if (this.variant != 1048576 && this.items != null) {
            if (this.selected) {
                if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
                    return ((ToggleButton) this.items.elementAt(this.selectedIndex)).getBounds(direction);
                }
            } else {
                if (direction == 1) {
                    if (this.items.size() > 0) {
                        return ((ToggleButton) this.items.elementAt(0)).getBounds(direction);
                    }
                } else if (this.items.size() > 0) {
                    return ((ToggleButton) this.items.elementAt(this.items.size() - 1)).getBounds(direction);
                }
            }
        }

        // Also reached when selected with an out-of-range index.
        return this.bounds;
    }

}
