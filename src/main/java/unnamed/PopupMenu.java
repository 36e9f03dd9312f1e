/*
 * Shows one group of entries from a menu set as a popup that fits itself inside clipBounds,
 * animates open and closed, and opens a child popup for a row when another group's path extends
 * this group's path by that row's index. The constructor and refresh run layoutItems, which sizes
 * rows from the fonts and picks the side and direction to open. The owner then calls handleInput
 * and draw on the root each frame, and both walk the submenu chain. Pointer presses and releases
 * are matched across levels through the static openDepth and closeDepth. An activation or cancel
 * at any level sets the static closing flag, so the root starts closing the whole chain, and
 * getDeepestPendingItem reads the chosen row while clickPending is set.
 */
package unnamed;

/**
 * A cascading popup menu over one group of menuSet, chosen by menuSetId and groupIndex. Open
 * submenus form a chain through submenu. The static flags and depths are shared by every menu in
 * that chain.
 */
public final class PopupMenu extends Widget {
    /**
     * Shared close signal, set by activating a row with no child or by cancelling at any level.
     * Each level's handleInput that sees it calls startClose. Every constructor call clears it,
     * including the one navigate uses to open a submenu.
     */
    private static boolean closing = false;
    /**
     * A value of 0 keeps the full height while animating; any other value also scales the height
     * by animFrame / animDuration in draw.
     */
    private int mode;
    private int selectedTextColor;
    private int selectedArrowColor;
    private int arrowColor;
    private int backgroundColor;
    private int disabledTextColor;
    private int selectionBorderColor;
    private int selectionFromColor;
    private int selectionToColor;
    private int frameBorderColor;
    private int separatorColor;
    private boolean frameBorder;
    private boolean selectionBorder;
    /**
     * When positive, this replaces the label-derived contentWidth in layoutItems; 0 lets the
     * labels decide.
     */
    private int forcedWidth;
    private int popupWidth;
    private int popupHeight;
    /**
     * Starts at 10, and layoutItems only raises it from its current value, so a refresh cannot
     * make it narrower unless forcedWidth is positive.
     */
    private int contentWidth;
    /**
     * Distance from originX to the text for type 1 menus: contentWidth, less the icon column when
     * there is one.
     */
    private int textOffset;
    /**
     * Set to the font height plus 7 by layoutItems; rows are placed at a pitch of rowHeight + 6.
     */
    private int rowHeight;
    private int insetPadding;
    private int itemCount;
    /**
     * draw steps animFrame by one per call between 0 and animDuration. With the default duration
     * of 1, an open takes two draw calls to clear animatingIn, and a close takes one to set
     * finished.
     */
    private int animFrame;
    private int animDuration;
    private boolean animatingIn;
    private boolean animatingOut;
    private boolean finished;
    public boolean closeRequested;
    /**
     * Padding above and below the rows. layoutItems sets it to 5 and adds 8 when the list is cut,
     * so itemPadding - 3 (then 10) is the height of each scroll-arrow strip used by draw and
     * hitTest.
     */
    private int itemPadding;
    /**
     * The open child menu, or null; each child may hold its own, forming the chain that draw,
     * startClose and closeSubmenu walk.
     */
    private PopupMenu submenu;
    /**
     * Anchor corner. Type 1 extends left of originX and other types extend right; direction 0
     * extends above originY and direction 1 below. layoutItems may move both to keep the menu
     * inside clipBounds.
     */
    private int originX;
    private int originY;
    private int groupIndex;
    /**
     * Index into the whole group, not the visible window; the row shown on screen is selectedIndex
     * - scrollOffset.
     */
    private int selectedIndex;
    /**
     * Indexed by group item and true where a child group exists; stays null when
     * checkForChildMenus finds no child.
     */
    private boolean[] childFlags;
    private boolean hasIconColumn;
    private boolean hasChildMenus;
    /**
     * Types 2 and 3 keep gapSize and open their children as type 0. Type 2 also keeps its full
     * width while animating and puts both scroll arrows in one strip.
     */
    private int menuType;
    private int direction;
    private int openMode;
    /**
     * scrollOffset is the first item shown and visibleCount the number of rows shown; visibleCount
     * is below itemCount only when layoutItems had to cut the list.
     */
    private int scrollOffset;
    private int visibleCount;
    private Object fontPrimary;
    private Object fontSecondary;
    /**
     * Counts the menu levels entered by tryClickAt, starting from -1. After a press it holds the
     * level that took the press (root 0), or -1 if none did. closeDepth does the same for
     * releases, and a release acts only when the two match.
     */
    private static int openDepth = -1;
    private static int closeDepth = -1;
    /**
     * -1 for none, 2 or 3 for the first or second scroll strip. It is set on press and checked on
     * release, so a strip scrolls only when it is both pressed and released.
     */
    private int hoverRegion;
    private EntryList menuSet;
    private RecordBuffer currentGroup;
    /**
     * Counts handleInput calls since the selection last changed, starting at -1; draw passes it to
     * drawTextItem for the selected row only.
     */
    private int cursorPhase;
    /**
     * Vertical gap between originY and the menu, kept only for types 2 and 3 and added to originY
     * only when the menu opens downward.
     */
    private int gapSize;
    /**
     * False until the first layout. Later layouts of a type 2 or 3 menu that opened downward take
     * gapSize off originY first, so the gap is not added twice.
     */
    private boolean sizeComputed;
    private static boolean clickPending = false;
    private int menuSetId;
    /**
     * Width of the text box: popupWidth less the 8-pixel child-arrow column and the icon column,
     * whichever are present.
     */
    private int contentBoxWidth;
    /**
     * Scratch rectangle reused for every part draw paints.
     */
    private Rect partRect;

    public PopupMenu(EntryList menuSet, int type, int originX, int originY, Rect clip, int mode, int groupIndex, int forcedWidth, int gapSize, int openMode, int menuSetId) {
        // Each field is first set to its default and then partly overwritten from the arguments,
        // so the defaults matter only for fields no argument sets.
        this.mode = 0;
        this.selectedTextColor = 0xffffff;
        this.selectedArrowColor = 0xc0ffffff;
        this.arrowColor = 0x447ba3;
        this.backgroundColor = 0xd1d1d1;
        this.disabledTextColor = 0x808080;
        this.selectionBorderColor = ColorTable.colors[8][2];
        this.selectionFromColor = ColorTable.colors[8][3];
        this.selectionToColor = ColorTable.colors[8][4];
        this.frameBorderColor = ColorTable.colors[8][0];
        this.separatorColor = ColorTable.colors[8][1];
        this.frameBorder = true;
        this.selectionBorder = true;
        this.forcedWidth = 0;
        this.popupWidth = 0;
        this.popupHeight = 0;
        this.contentWidth = 10;
        this.textOffset = 0;
        this.rowHeight = 6;
        this.insetPadding = 2;
        this.itemCount = 0;
        this.animFrame = 0;
        this.animDuration = 1;
        this.animatingIn = true;
        this.animatingOut = false;
        this.finished = false;
        this.closeRequested = false;
        this.itemPadding = 5;
        this.submenu = null;
        this.originX = 0;
        this.originY = 0;
        this.groupIndex = -1;
        this.selectedIndex = 0;
        this.childFlags = null;
        this.hasIconColumn = false;
        this.hasChildMenus = false;
        this.menuType = -1;
        this.direction = 0;
        this.openMode = -1;
        this.scrollOffset = 0;
        this.visibleCount = 0;
        this.fontPrimary = GameEngine2.defaultFontObject;
        this.fontSecondary = GameEngine2.defaultFontObject;
        this.hoverRegion = -1;
        this.menuSet = null;
        this.currentGroup = null;
        this.cursorPhase = -1;
        this.gapSize = 0;
        this.sizeComputed = false;
        this.menuSetId = -1;
        this.contentBoxWidth = 0;
        this.partRect = new Rect();
        this.menuSetId = menuSetId;
        this.menuSet = menuSet;
        this.menuType = type;
        this.originX = originX;
        this.originY = originY;
        this.clipBounds.setFrom(clip);
        this.mode = mode;
        this.groupIndex = groupIndex;
        this.forcedWidth = forcedWidth;
        // Only types 2 and 3 keep a gap; for other types the argument is ignored.
        if (type == 2 || type == 3) {
            this.gapSize = gapSize;
        } else {
            this.gapSize = 0;
        }
        // Looked up before layoutItems, which returns at once on a null group and leaves the menu
        // with zero size; draw then skips it.
        this.currentGroup = this.groupAt(this.groupIndex);
        // A group of size 1 resets the shared press and release depths, so counts from an earlier
        // gesture do not carry into this menu.
        if (this.currentGroup != null && this.currentGroup.getSize() == 1) {
            this.resetDepths();
        }
        this.openMode = openMode;
        this.layoutItems(this.currentGroup);
        // Because these statics are cleared here, opening a submenu through navigate also clears a
        // closing or clickPending flag that was already set.
        PopupMenu.closing = false;
        PopupMenu.clickPending = false;
    }

    /**
     * Returns null rather than failing when the set is missing, its bucket is missing, or the
     * index is at or past the end of the bucket.
     */
    private RecordBuffer groupAt(final int index) {
        if (this.menuSet == null || this.menuSet.getBucket(this.menuSetId) == null || index >= this.menuSet.getBucket(this.menuSetId).size()) {
            return null;
        }
        return (RecordBuffer)this.menuSet.getBucket(this.menuSetId).elementAt(index);
    }

    /**
     * Re-reads the group at groupIndex and lays the menu out again, children first, so changed
     * entries show. selectedIndex and the submenu are kept, while layoutItems resets scrollOffset
     * to 0.
     */
    public final void refresh() {
        if (this.submenu != null) {
            this.submenu.refresh();
        }
        this.currentGroup = null;
        this.currentGroup = this.groupAt(this.groupIndex);
        if (this.currentGroup != null && this.currentGroup.getSize() == 1) {
            this.resetDepths();
        }
        this.layoutItems(this.currentGroup);
    }

    /**
     * Horizontally, type 0 extends right of originX and type 1 extends left. Direction 0 grows
     * upward from originY and direction 1 grows downward. openMode 0 forces upward, a positive
     * openMode prefers downward, and a negative one picks the side with more room.
     */
    private void layoutItems(final RecordBuffer group) {
        if (group == null || group.getItems() == null) {
            return;
        }
        // Both fonts are measured through ValueHolder. The primary font sets the row height and
        // the first width guess; the secondary font is used only in the widening loop below.
        final ValueHolder primaryFont = new ValueHolder(this.fontPrimary);
        final ValueHolder secondaryFont = new ValueHolder(this.fontSecondary);
        // Reset to 5 on each layout, so the +8 added for a cut list does not pile up across
        // refreshes.
        this.itemPadding = 5;
        if (!this.sizeComputed) {
            this.sizeComputed = true;
        }
        else if ((this.menuType == 2 || this.menuType == 3) && this.direction == 1) {
            this.originY -= this.gapSize;
        }
        // Example: a font 13 pixels high gives a rowHeight of 20 and a row pitch of 26.
        this.rowHeight = primaryFont.height() + 7;
        this.itemCount = group.getItems().size();
        // Runs before the width pass, because a child-arrow column adds 8 pixels to popupWidth.
        this.checkForChildMenus();
        // The icon column, rowHeight + itemPadding wide, is reserved when any item has an image or
        // a row value above 1, which includes the toggle rows.
        this.hasIconColumn = false;
        if (this.currentGroup != null && this.currentGroup.getItems() != null) {
            for (int i = 0; i < this.currentGroup.getItems().size(); ++i) {
                if (((MenuItem2)this.currentGroup.getItems().elementAt(i)).image != null || ((MenuItem2)this.currentGroup.getItems().elementAt(i)).getRow() > 1) {
                    this.hasIconColumn = true;
                    break;
                }
            }
        }
        // Widens contentWidth to the widest trimmed hint plus 16 plus the icon column, then in
        // steps of 8 until the width less 6 and the icon column holds the hint in the secondary
        // font. Example: a hint 60 wide with a 25-pixel icon column gives 101, and 101 - 6 - 25 =
        // 76 fits if the secondary font measures the hint at 76 or less.
        for (int i = 0; i < group.getItems().size(); ++i) {
            final String label;
            final MenuItem2 item = (MenuItem2)group.getItems().elementAt(i);
            if ((label = item.hint) != null && this.contentWidth < primaryFont.stringWidth(label.trim()) + 16 + (this.hasIconColumn ? (this.rowHeight + this.itemPadding) : 0)) {
                for (this.contentWidth = primaryFont.stringWidth(label.trim()) + 16 + (this.hasIconColumn ? (this.rowHeight + this.itemPadding) : 0); this.contentWidth - 6 - (this.hasIconColumn ? (this.rowHeight + this.itemPadding) : 0) < secondaryFont.stringWidth(label.trim()); this.contentWidth += 8) {}
            }
        }
        if (this.forcedWidth > 0) {
            this.contentWidth = this.forcedWidth;
        }
        // This minimum is applied after forcedWidth, so a smaller forced width is raised as well.
        // On a 240-wide screen, contentWidth is at least 112.
        if (this.contentWidth < GameEngine2.screenWidth / 2 - 8) {
            this.contentWidth = GameEngine2.screenWidth / 2 - 8;
        }
        // Adds 8 pixels of frame, plus 8 more for the child-arrow column. With a forced width, the
        // total becomes forcedWidth and contentWidth shrinks to fit inside it.
        this.popupWidth = this.contentWidth + 8;
        if (this.hasChildMenus) {
            this.popupWidth += 8;
            if (this.forcedWidth > 0) {
                this.popupWidth = this.forcedWidth;
                this.contentWidth = this.popupWidth - 8;
            }
        }
        if (this.hasIconColumn) {
            this.textOffset = this.contentWidth - (this.rowHeight + this.itemPadding);
        }
        else {
            this.textOffset = this.contentWidth;
        }
        // Example: 4 rows of 20 with padding 5 give 80 + 3 * 6 + 10 = 108.
        this.popupHeight = this.rowHeight * this.itemCount + (this.itemCount - 1) * 6 + (this.itemPadding << 1);
        // Starts uncut; the vertical pass below may lower visibleCount.
        this.visibleCount = this.itemCount;
        this.scrollOffset = 0;
        // A type 0 menu needs popupWidth to the right of originX. If less than half of that fits
        // and the left side is larger, it flips to type 1, clamped to start at clip.x when the
        // left side is also short. Otherwise it slides left by the overflow, stopping at clip.x,
        // and trims to the room left less 2. Example: clip 0..240, originX 150, width 120: the
        // right room of 90 is at least 60, so originX becomes 120 and the width 118.
        if (this.menuType == 0) {
            if (this.popupWidth > this.clipBounds.width - (this.originX - this.clipBounds.x)) {
                if (this.clipBounds.width - (this.originX - this.clipBounds.x) < this.popupWidth >> 1 && (this.clipBounds.width - (this.originX - this.clipBounds.x) >= this.popupWidth >> 1 || this.originX - this.clipBounds.x > this.clipBounds.width - (this.originX - this.clipBounds.x))) {
                    // Example: clip 0..240, originX 200, width 120: the right room of 40 is under
                    // 60 and the left room of 200 is larger, so the menu flips; 200 is at least
                    // 120, so originX is kept.
                    if (this.originX - this.clipBounds.x > this.clipBounds.width - (this.originX - this.clipBounds.x)) {
                        this.menuType = 1;
                        if (this.originX - this.clipBounds.x < this.popupWidth) {
                            this.originX = this.clipBounds.x + this.popupWidth;
                            this.originX = ((this.originX > this.clipBounds.x + this.clipBounds.width) ? (this.clipBounds.x + this.clipBounds.width) : this.originX);
                            this.popupWidth = this.originX - this.clipBounds.x - 2;
                        }
                    }
                }
                else {
                    this.originX -= this.popupWidth - (this.clipBounds.width - (this.originX - this.clipBounds.x));
                    this.originX = ((this.originX < this.clipBounds.x) ? this.clipBounds.x : this.originX);
                    this.popupWidth = this.clipBounds.width - (this.originX - this.clipBounds.x) - 2;
                }
            }
        }
        else if (this.menuType == 1 && this.popupWidth > this.originX - this.clipBounds.x) {
            if (this.originX - this.clipBounds.x < this.popupWidth >> 1 && (this.originX - this.clipBounds.x >= this.popupWidth >> 1 || this.originX - this.clipBounds.x < this.clipBounds.width - (this.originX - this.clipBounds.x))) {
                if (this.originX - this.clipBounds.x < this.clipBounds.width - (this.originX - this.clipBounds.x)) {
                    this.menuType = 0;
                    if (this.clipBounds.width - (this.originX - this.clipBounds.x) < this.popupWidth) {
                        this.originX -= this.popupWidth - (this.clipBounds.width - (this.originX - this.clipBounds.x));
                        this.originX = ((this.originX < this.clipBounds.x) ? this.clipBounds.x : this.originX);
                        this.popupWidth = this.clipBounds.width - (this.originX - this.clipBounds.x) - 2;
                    }
                }
            }
            else {
                this.originX = this.popupWidth + this.clipBounds.x;
                this.originX = ((this.originX > this.clipBounds.x + this.clipBounds.width) ? (this.clipBounds.x + this.clipBounds.width) : this.originX);
                this.popupWidth = this.originX - this.clipBounds.x - 2;
            }
        }
        this.contentBoxWidth = (this.hasIconColumn ? (this.hasChildMenus ? (this.popupWidth - 8) : this.popupWidth) - (this.rowHeight + this.itemPadding) : (this.hasChildMenus ? (this.popupWidth - 8) : this.popupWidth));
        // Room below is counted after gapSize, and room above from clip.y to originY. This branch
        // runs when the menu fits below or does not fit above.
        if (this.popupHeight <= this.clipBounds.height - (this.originY - this.clipBounds.y) - this.gapSize || this.popupHeight > this.originY - this.clipBounds.y) {
            // Opens downward whenever the full menu fits below the anchor after the gap, unless
            // openMode forces upward. A menu that fits on neither side is shortened below.
            if (this.popupHeight <= this.clipBounds.height - (this.originY - this.clipBounds.y) - this.gapSize && this.openMode != 0) {
                this.direction = 1;
                this.originY += this.gapSize;
                return;
            }
            // room taken by the scroll arrows once the list has to be shortened
            final int scrollArrowSpace = (this.menuType != 2 && this.menuType != 3) ? 16 : 8;
            int availableHeight;
            // openMode below 0 takes the larger side, with ties going up; 0 goes up; above 0 goes
            // down after adding gapSize. The room on the chosen side caps the height.
            if (this.openMode < 0) {
                if (this.originY - this.clipBounds.y >= this.clipBounds.height - (this.originY - this.clipBounds.y) - this.gapSize) {
                    this.direction = 0;
                    availableHeight = this.originY - this.clipBounds.y;
                }
                else {
                    this.direction = 1;
                    this.originY += this.gapSize;
                    availableHeight = this.clipBounds.height - (this.originY - this.clipBounds.y);
                }
            }
            else if (this.openMode == 0) {
                availableHeight = this.originY - this.clipBounds.y;
            }
            else {
                this.originY += this.gapSize;
                availableHeight = this.clipBounds.height - (this.originY - this.clipBounds.y);
            }
            // Drops one row at a time and adds the arrow space back in. Example: 6 rows of 20,
            // padding 5, room 120, type 0: 160 exceeds 120, then 5 rows give 150, 4 give 124 and 3
            // give 98, so visibleCount ends at 3.
            while (this.popupHeight > availableHeight) {
                --this.visibleCount;
                this.popupHeight = this.rowHeight * this.visibleCount + (this.visibleCount - 1) * 6 + (this.itemPadding << 1) + scrollArrowSpace;
            }
            // For types other than 2 and 3, the 16 arrow pixels in popupHeight equal the 8 added
            // here at each end, which draw and hitTest then treat as the two arrow strips.
            if (this.visibleCount != this.itemCount) {
                this.itemPadding += 8;
            }
            return;
        }
        // The menu fits above and is not shortened here. It opens upward unless there is more room
        // below. For types 2 and 3 that are not forced upward, the gap is added when the menu opens
        // downward.
        this.direction = 0;
        if ((this.menuType != 2 && this.menuType != 3) || this.openMode == 0) {
            if (this.originY - this.clipBounds.y < this.clipBounds.height - (this.originY - this.clipBounds.y)) {
                this.direction = 1;
            }
        }
        else if (this.originY - this.clipBounds.y < this.clipBounds.height - (this.originY - this.clipBounds.y) - this.gapSize || this.popupHeight < this.clipBounds.height - (this.originY - this.clipBounds.y) - this.gapSize) {
            this.direction = 1;
            this.originY += this.gapSize;
        }
    }

    /**
     * Action 4 activates the selected row; actions 0 and 1 come from the two horizontal key groups
     * and can only open a child. Toggle rows switch between row values 2 and 4 and post the item
     * to ActionDispatcher without closing the menu.
     */
    private void navigate(final int action) {
        if (action == 4 && this.currentGroup != null && this.currentGroup.getItems() != null && this.selectedIndex < this.currentGroup.getItems().size()) {
            final MenuItem2 item = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex);
            if (item.getRow() == 2) {
                item.setRow(4);
                ActionDispatcher.setPendingCommand(item);
                return;
            }
            if (item.getRow() == 4) {
                item.setRow(2);
                ActionDispatcher.setPendingCommand(item);
                return;
            }
        }
        // Scans the bucket for a child group: one whose data is one entry longer than this
        // group's, equal on every earlier entry, and ending in selectedIndex. The first match
        // opens a submenu and returns, so actions 0, 1 and 4 all open it.
        if (this.currentGroup != null && this.currentGroup.getItems() != null && this.currentGroup.getData() != null && this.menuSet != null && this.menuSet.getBucket(this.menuSetId) != null) {
            for (int i = 0; i < this.menuSet.getBucket(this.menuSetId).size(); ++i) {
                if (i != this.groupIndex) {
                    final RecordBuffer group = (RecordBuffer)this.menuSet.getBucket(this.menuSetId).elementAt(i);
                    if (group.getData() != null && group.getSize() == this.currentGroup.getSize() + 1) {
                        int j;
                        for (j = 0; j < this.currentGroup.getSize() && this.currentGroup.getData()[j] == group.getData()[j]; ++j) {}
                        if (j == this.currentGroup.getSize() && group.getData()[j] == this.selectedIndex) {
                            this.cursorPhase = -1;
                            // The child starts at the far edge of this menu, level with the top of
                            // the selected visible row. Example: direction 0, originY 300,
                            // popupHeight 108, visible row 2 with rowHeight 20 gives y = 300 - 108
                            // + 2 * 26 = 244. The child has no gap, no forced width and openMode
                            // -1.
                            this.submenu = new PopupMenu(this.menuSet, (this.menuType == 2 || this.menuType == 3) ? 0 : this.menuType, (this.menuType == 1) ? (this.originX - this.popupWidth) : (this.originX + this.popupWidth), (this.direction == 0) ? (this.originY - this.popupHeight + ((this.visibleCount == this.itemCount) ? this.selectedIndex : (this.selectedIndex - this.scrollOffset)) * (this.rowHeight + 6)) : (this.originY + ((this.visibleCount == this.itemCount) ? this.selectedIndex : (this.selectedIndex - this.scrollOffset)) * (this.rowHeight + 6)), this.clipBounds, 0, i, 0, 0, -1, this.menuSetId);
                            return;
                        }
                    }
                }
            }
            // Activating an item with no child group records the choice in clickPending and sets
            // closing. The next handleInput then closes the whole chain, and getPendingItem returns
            // the item.
            if (action == 4) {
                PopupMenu.clickPending = true;
                if (!PopupMenu.closing) {
                    PopupMenu.closing = true;
                    return;
                }
            }
        }
    }

    /**
     * Called once per frame on the root. Each level passes control to its open child first, and
     * handles keys itself only when it is the last live menu or when closing was set.
     */
    public final void handleInput() {
        // Input waits until draw has advanced the opening animation to animDuration.
        if (this.animFrame < this.animDuration) {
            return;
        }
        ++this.cursorPhase;
        // Only the root (groupIndex 0) reads the pointer. tryClickAt, tryReleaseAt and tryHoverAt
        // recurse down the submenu chain themselves.
        if (this.groupIndex == 0) {
            if (KeyState.isJustPressed(1048576)) {
                this.tryClickAt(KeyState.pressX, KeyState.pressY);
            }
            else if (KeyState.isJustReleased(1048576)) {
                this.tryReleaseAt(KeyState.tapX, KeyState.tapY);
            }
            else if (KeyState.isHeldFor(1048576, 1)) {
                this.tryHoverAt(KeyState.curX, KeyState.curY);
            }
        }
        // A live child takes the keys, and this level goes on only if the child set closing. A
        // finished child is dropped together with its own children.
        if (this.submenu != null) {
            if (!this.submenu.finished) {
                this.submenu.handleInput();
                if (!PopupMenu.closing) {
                    return;
                }
            }
            else {
                this.closeSubmenu();
            }
        }
        // Because each parent reaches this check after its child returns, closing set at any level
        // closes every menu in the chain within one call on the root.
        if (PopupMenu.closing) {
            this.startClose();
            return;
        }
        if (KeyState.isJustPressed(524288)) {
            this.resetDepths();
        }
        // While UiNode.pendingRepaint is set, the key handling below is skipped, though the
        // pointer handling above has already run.
        if (UiNode.pendingRepaint) {
            return;
        }
        // The first key group moves forward. It skips rows with row value 1, which draw greys out,
        // scrolls by one when the selection passes the window, and wraps to the top. Example: 5
        // rows with row 4 disabled and selection 3: it moves to 4, skips to 5, and wraps to 0.
        if (KeyState.isJustPressed(2) || KeyState.isHeldFor(2, 5) || KeyState.isJustPressed(4096) || KeyState.isHeldFor(4096, 5)) {
            this.clampScroll();
            ++this.selectedIndex;
            if (this.currentGroup != null && this.currentGroup.getItems() != null && this.selectedIndex < this.currentGroup.getItems().size()) {
                for (MenuItem2 menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex); menuItem.getRow() == 1; menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex)) {
                    ++this.selectedIndex;
                    if (this.currentGroup == null || this.currentGroup.getItems() == null || this.selectedIndex >= this.currentGroup.getItems().size()) {
                        break;
                    }
                }
            }
            if (this.selectedIndex > this.scrollOffset + this.visibleCount - 1) {
                ++this.scrollOffset;
            }
            // Wrapping resets both values; the skip below then moves past disabled rows at the
            // top.
            if (this.selectedIndex >= this.itemCount) {
                this.scrollOffset = (this.selectedIndex = 0);
            }
            if (this.currentGroup != null && this.currentGroup.getItems() != null && this.selectedIndex < this.currentGroup.getItems().size()) {
                for (MenuItem2 menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex); menuItem.getRow() == 1; menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex)) {
                    ++this.selectedIndex;
                    if (this.currentGroup == null || this.currentGroup.getItems() == null || this.selectedIndex >= this.currentGroup.getItems().size()) {
                        break;
                    }
                }
            }
            // A phase of -1 restarts the scroll count drawTextItem gets for the newly selected row.
            this.cursorPhase = -1;
            this.clampScroll();
        }
        else if (KeyState.isJustPressed(1) || KeyState.isHeldFor(1, 5) || KeyState.isJustPressed(64) || KeyState.isHeldFor(64, 5)) {
            this.clampScroll();
            --this.selectedIndex;
            if (this.currentGroup != null && this.currentGroup.getItems() != null && this.selectedIndex >= 0) {
                for (MenuItem2 menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex); menuItem.getRow() == 1; menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex)) {
                    --this.selectedIndex;
                    if (this.currentGroup == null || this.currentGroup.getItems() == null || this.selectedIndex < 0) {
                        break;
                    }
                }
            }
            if (this.selectedIndex < this.scrollOffset) {
                this.scrollOffset = this.selectedIndex;
            }
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.itemCount - 1;
                this.scrollOffset = this.selectedIndex - (this.visibleCount - 1);
            }
            if (this.currentGroup != null && this.currentGroup.getItems() != null && this.selectedIndex >= 0) {
                for (MenuItem2 menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex); menuItem.getRow() == 1; menuItem = (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex)) {
                    --this.selectedIndex;
                    if (this.currentGroup == null || this.currentGroup.getItems() == null || this.selectedIndex < 0) {
                        break;
                    }
                }
            }
            this.cursorPhase = -1;
            this.clampScroll();
        }
        else if (KeyState.isJustPressed(4) || KeyState.isJustPressed(256)) {
            this.clampScroll();
            if (this.menuType == 0 || this.menuType == 2) {
                this.startClose();
            }
            else {
                this.navigate(0);
            }
            this.clampScroll();
            PopupMenu.clickPending = false;
        }
        else if (KeyState.isJustPressed(8) || KeyState.isJustPressed(1024)) {
            this.clampScroll();
            if (this.menuType == 1) {
                this.startClose();
            }
            else {
                this.navigate(1);
            }
            this.clampScroll();
            PopupMenu.clickPending = false;
        }
        else if (KeyState.isJustPressed(16) || KeyState.isJustPressed(512)) {
            this.clampScroll();
            this.navigate(4);
            this.clampScroll();
        }
        else if (KeyState.isJustPressed(131072) || (KeyState.isPointerHeld(1048576, 0) && ((Session.leftKeyRect != null && KeyState.isTappedIn(Session.leftKeyRect.x + (GameEngine2.portrait ? 0 : (Session.leftKeyRect.width - Session.leftLabelWidth)), Session.leftKeyRect.y, Session.leftLabelWidth + 4, Session.leftKeyRect.height)) || (Session.rightKeyRect != null && KeyState.isTappedIn(Session.rightKeyRect.x + (GameEngine2.portrait ? 0 : (Session.rightKeyRect.width - Session.leftLabelWidth)), Session.rightKeyRect.y, Session.leftLabelWidth + 4, Session.rightKeyRect.height))))) {
            this.clampScroll();
            this.navigate(4);
            this.clampScroll();
        }
        else if (KeyState.isJustPressed(262144) || (KeyState.isPointerHeld(1048576, 0) && ((Session.leftKeyRect != null && KeyState.isTappedIn(Session.leftKeyRect.x + Session.leftKeyRect.width - (Session.rightLabelWidth + 4), GameEngine2.portrait ? Session.leftKeyRect.y : 0, Session.rightLabelWidth + 4, Session.leftKeyRect.height)) || (Session.rightKeyRect != null && KeyState.isTappedIn(Session.rightKeyRect.x + Session.rightKeyRect.width - (Session.rightLabelWidth + 4), GameEngine2.portrait ? Session.rightKeyRect.y : 0, Session.rightLabelWidth + 4, Session.rightKeyRect.height)))) || this.closeRequested) {
            if (!PopupMenu.closing) {
                PopupMenu.closing = true;
            }
            PopupMenu.clickPending = false;
            this.startClose();
            if (this.closeRequested) {
                this.closeRequested = false;
            }
        }
    }

    /**
     * Acts only on a cut list. When selectedIndex falls outside the window, the window jumps to
     * start at it, capped at itemCount - visibleCount. Example: 6 rows, 3 visible, selection 5
     * gives scrollOffset 3.
     */
    private void clampScroll() {
        if (this.visibleCount != this.itemCount && (this.selectedIndex < this.scrollOffset || this.selectedIndex >= this.visibleCount + this.scrollOffset)) {
            if ((this.scrollOffset = this.selectedIndex) > this.itemCount - this.visibleCount) {
                this.scrollOffset = this.itemCount - this.visibleCount;
            }
        }
    }

    /**
     * openDepth is raised on entry and lowered only when neither this menu nor its child takes the
     * press, so it ends at the level that did. Example: a press on the root with one child open:
     * the root raises it to 0, the child to 1 and back to 0, the root hits and keeps 0, and the
     * child starts closing.
     */
    private boolean tryClickAt(final int x, final int y) {
        if (this.animatingIn || this.animatingOut) {
            return false;
        }
        ++PopupMenu.openDepth;
        if (this.submenu != null && this.submenu.tryClickAt(x, y)) {
            return true;
        }
        final boolean hit = this.hitTest(x, y, true);
        if (hit) {
            if (this.submenu != null) {
                this.submenu.startClose();
            }
            return true;
        }
        --PopupMenu.openDepth;
        return hit;
    }

    /**
     * Drag tracking. The deepest menu under the pointer moves its selection or records a scroll
     * strip, and a hit on a parent starts closing its child. Neither depth counter is touched.
     */
    private boolean tryHoverAt(final int x, final int y) {
        if (this.animatingIn || this.animatingOut) {
            return false;
        }
        if (this.submenu != null && this.submenu.tryHoverAt(x, y)) {
            return true;
        }
        final boolean hit = this.hitTest(x, y, true);
        if (hit && this.submenu != null) {
            this.submenu.startClose();
        }
        return hit;
    }

    // press == true marks the touched region; press == false acts on release over the same region
    private boolean hitTest(final int x, final int y, final boolean press) {
        // A point outside the menu's box misses. Any point inside reports a hit, even between
        // rows, so a press inside never falls through to a parent.
        if (x < this.originX - ((this.menuType == 1) ? this.popupWidth : 0) || x > this.originX + ((this.menuType == 1) ? 0 : this.popupWidth) || y < this.originY - ((this.direction == 0) ? this.popupHeight : 0) || y > this.originY - ((this.direction == 0) ? 0 : (-this.popupHeight))) {
            return false;
        }
        // Scroll strips exist only on a cut list. For type 2, both share the strip on the side
        // away from originY, split into halves; for other types, region 2 is the top strip and
        // region 3 the bottom. Region 2 scrolls back and wraps to the end; region 3 scrolls on and
        // wraps to 0.
        if (this.itemCount > this.visibleCount) {
            if ((this.menuType != 2 && y >= this.originY - ((this.direction == 0) ? this.popupHeight : 0) && y <= this.originY - ((this.direction == 0) ? this.popupHeight : 0) + this.itemPadding - 3) || (this.menuType == 2 && y >= this.originY - ((this.direction == 0) ? this.popupHeight : (-this.popupHeight + this.itemPadding - 3)) && y <= this.originY - ((this.direction == 0) ? (this.popupHeight - (this.itemPadding - 3)) : (-this.popupHeight)) && x >= this.originX - ((this.menuType == 1) ? this.popupWidth : 0) && x <= this.originX - ((this.menuType == 1) ? (this.popupWidth >> 1) : (-(this.popupWidth >> 1))))) {
                if (press) {
                    this.hoverRegion = 2;
                }
                else if (PopupMenu.openDepth == PopupMenu.closeDepth && this.hoverRegion == 2) {
                    if (this.scrollOffset > 0) {
                        --this.scrollOffset;
                    }
                    else {
                        this.scrollOffset = this.itemCount - this.visibleCount;
                    }
                }
                return true;
            }
            if ((this.menuType != 2 && y >= this.originY - ((this.direction == 0) ? 0 : (-this.popupHeight)) - (this.itemPadding - 3) && y <= this.originY - ((this.direction == 0) ? 0 : (-this.popupHeight))) || (this.menuType == 2 && y >= this.originY - ((this.direction == 0) ? this.popupHeight : (-this.popupHeight + this.itemPadding - 3)) && y <= this.originY - ((this.direction == 0) ? (this.popupHeight - (this.itemPadding - 3)) : (-this.popupHeight)) && x <= this.originX + ((this.menuType == 1) ? 0 : this.popupWidth) && x >= this.originX - ((this.menuType == 1) ? (this.popupWidth >> 1) : (-(this.popupWidth >> 1))))) {
                if (press) {
                    this.hoverRegion = 3;
                }
                else if (PopupMenu.openDepth == PopupMenu.closeDepth && this.hoverRegion == 3) {
                    if (this.scrollOffset < this.itemCount - this.visibleCount) {
                        ++this.scrollOffset;
                    }
                    else {
                        this.scrollOffset = 0;
                    }
                }
                return true;
            }
        }
        // Row i spans rowHeight + 6 pixels, starting at the top edge plus i row pitches plus
        // itemPadding - 3 (no offset for type 2 opening downward). The ends are inclusive, so a
        // shared pixel goes to the lower index. Example: top 192, rowHeight 20, padding 5: row 1
        // spans 220 to 246.
        for (int i = 0; i < this.visibleCount; ++i) {
            if (y >= this.originY - ((this.direction == 0) ? this.popupHeight : 0) + i * this.rowHeight + i * 6 + ((this.menuType == 2 && this.direction == 1) ? 0 : (this.itemPadding - 3)) && y <= this.originY - ((this.direction == 0) ? this.popupHeight : 0) + i * this.rowHeight + i * 6 + ((this.menuType == 2 && this.direction == 1) ? 0 : (this.itemPadding - 3)) + this.rowHeight + 6) {
                // Rows with row value 1 count as hits but are neither selected nor activated. A
                // press selects a row; a release activates it only if it is the row the press
                // selected, at the same level.
                if (this.currentGroup != null && this.currentGroup.getItems() != null && this.scrollOffset + i < this.currentGroup.getItems().size() && ((MenuItem2)this.currentGroup.getItems().elementAt(this.scrollOffset + i)).getRow() != 1) {
                    if (press) {
                        this.selectedIndex = this.scrollOffset + i;
                    }
                    else if (PopupMenu.openDepth == PopupMenu.closeDepth && this.selectedIndex == this.scrollOffset + i) {
                        this.navigate(4);
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * closeDepth counts levels the same way openDepth does, and a hit resets both. A release
     * outside every menu, after a press that also missed them all, closes only the deepest open
     * menu, because that level answers first. Example: root plus child, tap outside both: the
     * child closes and the root stays.
     */
    private boolean tryReleaseAt(final int x, final int y) {
        if (this.animatingIn || this.animatingOut) {
            return false;
        }
        ++PopupMenu.closeDepth;
        if (this.submenu != null && this.submenu.tryReleaseAt(x, y)) {
            return true;
        }
        if (this.hitTest(x, y, false)) {
            this.resetDepths();
            return true;
        }
        if (PopupMenu.openDepth < 0) {
            this.startClose();
            this.resetDepths();
            return true;
        }
        --PopupMenu.closeDepth;
        return false;
    }

    /**
     * paint and update do nothing. Drawing goes through draw and input goes through handleInput.
     */
    @Override
    public final void paint(final GraphicsWrapper g, final int dy, final int dx) {
    }

    /**
     * Draws the root and then each submenu in turn with a loop. A menu with no group, or one that
     * has just finished closing, draws nothing, but the loop still moves on to its child.
     */
    public final void draw(final GraphicsWrapper g) {
        PopupMenu menu = this;
        while (true) {
            drawMenu: {
                if (menu.currentGroup == null) {
                    break drawMenu;
                }
                // With animDuration 1, the first draw after opening sets animFrame to 1, which
                // lets handleInput run. The second draw clears animatingIn, after which the
                // pointer methods accept input.
                if (menu.animatingIn) {
                    ++menu.animFrame;
                    if (menu.animFrame > menu.animDuration) {
                        menu.animFrame = menu.animDuration;
                        menu.animatingIn = false;
                    }
                }
                else if (menu.animatingOut) {
                    --menu.animFrame;
                    if (menu.animFrame <= 0) {
                        menu.animatingOut = false;
                        menu.finished = true;
                        break drawMenu;
                    }
                }
                // Width is scaled by animFrame / animDuration except for type 2; height is scaled
                // only when mode is not 0.
                final int width = (menu.menuType == 2) ? menu.popupWidth : (menu.animFrame * menu.popupWidth / menu.animDuration);
                final int height = (menu.mode == 0) ? menu.popupHeight : (menu.animFrame * menu.popupHeight / menu.animDuration);
                menu.partRect.setBounds(menu.originX - ((menu.menuType == 1) ? width : 0), menu.originY - ((menu.direction == 0) ? height : 0), width, height);
                WidgetPainter.drawFrame(g, menu.partRect, true, menu.backgroundColor, menu.frameBorder, menu.frameBorderColor, true, false, 0, menu.clipBounds);
                // A cut list gets separator-colored arrow strips: one strip on the side away from
                // originY for type 2, and one at each end for other types.
                if (menu.visibleCount < menu.itemCount) {
                    if (menu.menuType == 2) {
                        menu.partRect.setBounds(menu.originX, menu.originY - ((menu.direction == 0) ? height : (-height + (menu.itemPadding - 3))), width, menu.itemPadding - 3);
                        WidgetPainter.drawFrame(g, menu.partRect, true, menu.separatorColor, menu.frameBorder, menu.frameBorderColor, false, false, 0, menu.clipBounds);
                    }
                    else {
                        menu.partRect.setBounds(menu.originX - ((menu.menuType == 1) ? width : 0), menu.originY - ((menu.direction == 0) ? height : 0), width, menu.itemPadding - 3);
                        WidgetPainter.drawFrame(g, menu.partRect, true, menu.separatorColor, menu.frameBorder, menu.frameBorderColor, false, false, 0, menu.clipBounds);
                        menu.partRect.setBounds(menu.originX - ((menu.menuType == 1) ? width : 0), menu.originY + ((menu.direction == 0) ? 0 : height) - (menu.itemPadding - 3), width, menu.itemPadding - 3);
                        WidgetPainter.drawFrame(g, menu.partRect, true, menu.separatorColor, menu.frameBorder, menu.frameBorderColor, false, false, 0, menu.clipBounds);
                    }
                }
                for (int i = 0; i < menu.visibleCount; ++i) {
                    if (i + menu.scrollOffset == menu.selectedIndex) {
                        // The highlight is inset by 1 + insetPadding and uses the same row pitch
                        // and padding offset as hitTest, so it lines up with the row that takes a
                        // tap.
                        menu.partRect.setBounds(menu.originX - ((menu.menuType == 1) ? width : 0) + 1 + menu.insetPadding, menu.originY - ((menu.direction == 0) ? menu.popupHeight : 0) + i * menu.rowHeight + i * 6 + ((menu.menuType == 2 && menu.direction != 0) ? 0 : (menu.itemPadding - 3)) + menu.insetPadding, width - 2 - (menu.insetPadding << 1), menu.rowHeight + 6 - (menu.insetPadding << 1));
                        WidgetPainter.drawGradientRect(g, menu.selectionFromColor, menu.selectionToColor, menu.partRect, false, false, menu.selectionBorder, menu.selectionBorderColor, false, menu.partRect);
                    }
                    if (menu.currentGroup != null && menu.currentGroup.getItems() != null && menu.currentGroup.getItems().elementAt(i) != null) {
                        final MenuItem2 item = (MenuItem2)menu.currentGroup.getItems().elementAt(i + menu.scrollOffset);
                        // The icon cell is a square of side rowHeight + 6. For type 1 it starts
                        // contentWidth left of originX, or the animated width if that is smaller;
                        // otherwise it starts at originX + contentWidth - rowHeight.
                        menu.partRect.setBounds(menu.originX - ((menu.menuType == 1) ? ((menu.contentWidth < width) ? menu.contentWidth : width) : (-menu.contentWidth + menu.rowHeight)), menu.originY - ((menu.direction == 0) ? menu.popupHeight : 0) + i * (menu.rowHeight + 6) + ((menu.menuType == 2 && menu.direction != 0) ? 0 : (menu.itemPadding - 3)), menu.rowHeight + 6, menu.rowHeight + 6);
                        // Toggle rows (row values 2 and 4) show fixed images. The selected row
                        // shows pressedImage in place of image.
                        WidgetPainter.drawImageItem(g, (item.getRow() == 2) ? ResourceLoader.loadImageById(2019) : ((item.getRow() == 4) ? ResourceLoader.loadImageById(2018) : ((i + menu.scrollOffset == menu.selectedIndex) ? item.pressedImage : item.image)), menu.partRect, 36, false, false, 0, menu.clipBounds);
                        // Text starts 3 + insetPadding in from the near edge. For type 1 that edge
                        // is textOffset left of originX, capped by the animated width less the
                        // icon column.
                        menu.partRect.setBounds(menu.originX - ((menu.menuType == 1) ? ((menu.textOffset < width - (menu.hasIconColumn ? menu.rowHeight : 0)) ? menu.textOffset : (width - (menu.hasIconColumn ? menu.rowHeight : 0))) : 0) + 3 + menu.insetPadding, menu.originY - ((menu.direction == 0) ? menu.popupHeight : 0) + i * (menu.rowHeight + 6) + ((menu.menuType == 2 && menu.direction != 0) ? 0 : (menu.itemPadding - 3)), menu.contentBoxWidth, menu.rowHeight + 6);
                        // Selected text uses selectedTextColor, rows with row value 1 use
                        // disabledTextColor, and other rows use entry 2 of ColorTable row 5.
                        WidgetPainter.drawTextItem(g, item.hint, (i + menu.scrollOffset == menu.selectedIndex) ? menu.selectedTextColor : ((item.getRow() == 1) ? menu.disabledTextColor : ColorTable.colors[5][2]), menu.fontPrimary, menu.partRect, false, false, 0, false, 0, 0, (i + menu.scrollOffset == menu.selectedIndex) ? menu.cursorPhase : -1, 2, false, false, 0, false, 0, menu.clipBounds);
                    }
                    // Rows with a child get a small triangle near the outer edge, moved one pixel
                    // outward when the row is selected.
                    if (menu.childFlags != null && menu.childFlags[i + menu.scrollOffset]) {
                        WidgetPainter.fillTriangle(g, (i + menu.scrollOffset == menu.selectedIndex) ? menu.selectedArrowColor : menu.arrowColor, menu.originX + ((menu.menuType == 1) ? (-width + ((i + menu.scrollOffset == menu.selectedIndex) ? 2 : 3)) : (width - ((i + menu.scrollOffset == menu.selectedIndex) ? 2 : 3))), menu.originY - ((menu.direction == 0) ? menu.popupHeight : 0) + i * (menu.rowHeight + 6) + (6 + menu.rowHeight >> 1) + ((menu.menuType == 2 && menu.direction != 0) ? 0 : (menu.itemPadding - 3)), menu.originX + ((menu.menuType == 1) ? (-width + ((i + menu.scrollOffset == menu.selectedIndex) ? 8 : 7)) : (width - ((i + menu.scrollOffset == menu.selectedIndex) ? 8 : 7))), menu.originY - ((menu.direction == 0) ? menu.popupHeight : 0) + i * (menu.rowHeight + 6) + (6 + menu.rowHeight >> 1) + ((menu.menuType == 2 && menu.direction != 0) ? 0 : (menu.itemPadding - 3)) - 4, menu.originX + ((menu.menuType == 1) ? (-width + ((i + menu.scrollOffset == menu.selectedIndex) ? 8 : 7)) : (width - ((i + menu.scrollOffset == menu.selectedIndex) ? 8 : 7))), menu.originY - ((menu.direction == 0) ? menu.popupHeight : 0) + i * (menu.rowHeight + 6) + (6 + menu.rowHeight >> 1) + ((menu.menuType == 2 && menu.direction != 0) ? 0 : (menu.itemPadding - 3)) + 4, false);
                    }
                }
                // The first triangle points up from 2 pixels inside its strip and the second
                // points down, each with a 4-pixel half base. For type 2 both lie in its one
                // strip, at three quarters and one quarter of the width; for other types they sit
                // mid-width in the top and bottom strips.
                if (menu.itemCount != menu.visibleCount) {
                    WidgetPainter.fillTriangle(g, menu.arrowColor, menu.originX + ((menu.menuType == 1) ? (-width + (width >> ((menu.menuType == 2) ? 2 : 1))) : (width - (width >> ((menu.menuType == 2) ? 2 : 1)))), menu.originY - ((menu.direction == 0) ? menu.popupHeight : ((menu.menuType == 2) ? (-menu.popupHeight + (menu.itemPadding - 3)) : 0)) + 2, menu.originX + ((menu.menuType == 1) ? (-width + (width >> ((menu.menuType == 2) ? 2 : 1)) - 4) : (width - (width >> ((menu.menuType == 2) ? 2 : 1)) - 4)), menu.originY - ((menu.direction == 0) ? menu.popupHeight : ((menu.menuType == 2) ? (-menu.popupHeight + (menu.itemPadding - 3)) : 0)) + 6, menu.originX + ((menu.menuType == 1) ? (-width + (width >> ((menu.menuType == 2) ? 2 : 1)) + 4) : (width - (width >> ((menu.menuType == 2) ? 2 : 1)) + 4)), menu.originY - ((menu.direction == 0) ? menu.popupHeight : ((menu.menuType == 2) ? (-menu.popupHeight + (menu.itemPadding - 3)) : 0)) + 6, false);
                    WidgetPainter.fillTriangle(g, menu.arrowColor, menu.originX + ((menu.menuType == 1) ? (-(width >> ((menu.menuType == 2) ? 2 : 1))) : (width >> ((menu.menuType == 2) ? 2 : 1))), menu.originY - ((menu.direction == 0) ? ((menu.menuType == 2) ? (menu.popupHeight - (menu.itemPadding - 3)) : 0) : (-menu.popupHeight)) - 2, menu.originX + ((menu.menuType == 1) ? (-(width >> ((menu.menuType == 2) ? 2 : 1)) - 4) : ((width >> ((menu.menuType == 2) ? 2 : 1)) - 4)), menu.originY - ((menu.direction == 0) ? ((menu.menuType == 2) ? (menu.popupHeight - (menu.itemPadding - 3)) : 0) : (-menu.popupHeight)) - 6, menu.originX + ((menu.menuType == 1) ? (-(width >> ((menu.menuType == 2) ? 2 : 1)) + 4) : ((width >> ((menu.menuType == 2) ? 2 : 1)) + 4)), menu.originY - ((menu.direction == 0) ? ((menu.menuType == 2) ? (menu.popupHeight - (menu.itemPadding - 3)) : 0) : (-menu.popupHeight)) - 6, false);
                }
            }
            if (menu.submenu == null) {
                return;
            }
            menu = menu.submenu;
        }
    }

    /**
     * Starts the closing animation here and in every child below, leaving the parent untouched;
     * draw sets finished when the animation ends.
     */
    private void startClose() {
        if (this.submenu != null) {
            this.submenu.startClose();
        }
        this.animatingIn = false;
        this.animatingOut = true;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Reports this menu's selected row only while clickPending is set. navigate sets it on
     * activating a row with no child, and the horizontal and cancel keys clear it.
     */
    public final MenuItem2 getPendingItem() {
        if (PopupMenu.clickPending && this.currentGroup != null && this.currentGroup.getItems() != null && this.selectedIndex < this.currentGroup.getItems().size()) {
            return (MenuItem2)this.currentGroup.getItems().elementAt(this.selectedIndex);
        }
        return null;
    }

    /**
     * Searches only this menu's own group, not open submenus, comparing trimmed hints exactly;
     * returns the first match, or null.
     */
    public final MenuItem2 findItemByName(final String name) {
        if (this.currentGroup != null && this.currentGroup.getItems() != null) {
            for (int i = 0; i < this.currentGroup.getItems().size(); ++i) {
                final MenuItem2 item;
                if ((item = (MenuItem2)this.currentGroup.getItems().elementAt(i)) != null && item.hint != null && item.hint.trim().compareTo(name.trim()) == 0) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public final void update() {
    }

    /**
     * Follows submenu to the last menu in the chain, which is where the keys were handled, and
     * asks that menu for its pending item.
     */
    public final MenuItem2 getDeepestPendingItem() {
        PopupMenu menu;
        for (menu = this; menu.submenu != null; menu = menu.submenu) {}
        return menu.getPendingItem();
    }

    /**
     * Drops the child references down the chain with no animation; handleInput calls it once a
     * child has finished closing.
     */
    private void closeSubmenu() {
        if (this.submenu != null) {
            this.submenu.closeSubmenu();
        }
        this.submenu = null;
    }

    /**
     * Clears the shared press and release levels and this menu's scroll-strip press, so a later
     * release cannot match a stale press.
     */
    private void resetDepths() {
        PopupMenu.openDepth = (PopupMenu.closeDepth = (this.hoverRegion = -1));
    }

    @Override
    public final void tick() {
    }

    @Override
    public final boolean canFocus() {
        return false;
    }

    @Override
    public final boolean canDismiss() {
        return false;
    }

    /**
     * Applies navigate's prefix test to every group and marks the row named by each child's last
     * data entry; the array is sized to the item count on the first match. childFlags is cleared
     * only when every lookup succeeds, and any exception ends the scan, keeping the flags found so
     * far.
     */
    private void checkForChildMenus() {
        this.hasChildMenus = false;
        try {
            if (this.currentGroup != null && this.currentGroup.getItems() != null && this.currentGroup.getData() != null && this.menuSet != null && this.menuSet.getBucket(this.menuSetId) != null) {
                this.childFlags = null;
                for (int i = 0; i < this.menuSet.getBucket(this.menuSetId).size(); ++i) {
                    final RecordBuffer group = (RecordBuffer)this.menuSet.getBucket(this.menuSetId).elementAt(i);
                    if (group.getData() != null && group.getSize() == this.currentGroup.getSize() + 1) {
                        int j;
                        for (j = 0; j < this.currentGroup.getSize() && this.currentGroup.getData()[j] == group.getData()[j]; ++j) {}
                        if (j == this.currentGroup.getSize()) {
                            if (this.childFlags == null) {
                                this.childFlags = new boolean[this.currentGroup.getItems().size()];
                            }
                            this.hasChildMenus = true;
                            this.childFlags[group.getData()[j]] = true;
                        }
                    }
                }
            }
        }
        catch (Exception ignored) {}
    }
}
