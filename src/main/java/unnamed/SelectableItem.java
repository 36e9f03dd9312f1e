/*
 * Shows an optional square icon on the left with hint text to its right, as a focusable Widget.
 * While the item is selected, tick reads the keys. Key 16 or 512 dispatches the item through
 * ActionDispatcher, unless the caption's "popm" value is "1", in which case the effect starts; key
 * 16384 always starts the effect. paint shifts the bounds by the scroll offsets only while
 * drawing, and it advances animFrame while the item is highlighted or selected; setHighlighted
 * restarts that counter at 0.
 */
package unnamed;

// SelectableItem: A selectable scrolled item (subclass of Widget)
public final class SelectableItem extends Widget {

    /**
     * Along with selected, this keeps animFrame counting up in paint. When both are false, the
     * frame falls back to -1.
     */
    private boolean highlighted;
    /**
     * -1 means no animation is running. setHighlighted restarts it at 0, and each paint then adds
     * one.
     */
    private int animFrame = -1;
    private boolean disabled = false;
    private int padding = 2;
    private int spacing = 2;
    /**
     * Horizontal space reserved for the icon. It equals the bounds height once an image is
     * present; otherwise it is 0 and the text starts at the left edge.
     */
    private int iconWidth = 0;
    /**
     * 0 means the size has not been computed yet. A computed size is never 0 because padding alone
     * adds 8.
     */
    private int cachedSize = 0;
    private Rect drawBounds = new Rect();

    public SelectableItem(BaseScreen screen, int x, int y, int width, int height, Object image, String hint, String url, String text, boolean isSelectable, int textPadding) {
        // owner, caption and url are set to null; the screen and url arguments are ignored.
        this.owner = null;
        this.variant = 7;
        this.setBoundsRect(x, y, width, height);
        this.image = image;
        this.hint = hint;
        this.caption = null;
        this.url = null;
        this.highlighted = false;
        if (image != null) {
            // The icon is drawn as a square, so its reserved width equals the item height.
            this.iconWidth = height;
        }
        fontMetrics = new ValueHolder(this.font);
        // url was just set to null, so setModeFlags receives false and the item starts unfocused.
        this.setModeFlags(this.variant, this.url != null);
        this.setFocused(this.url != null);
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        this.animFrame = 0;
    }

    public final int getContentSize() {
        // The result is at least padding<<2 = 8, so it is computed once and later changes to image
        // or hint are not reflected. Example: a 20 px image and a hint measuring 30 give 20+34+8 =
        // 62.
        if (this.cachedSize == 0) {
            if (this.image != null) {
                this.cachedSize += new ImageHolder(this.image).getHeight();
            }
            if (this.hint != null) {
                this.cachedSize += fontMetrics.stringWidth(this.hint) + (this.padding << 1);
            }
            this.cachedSize += this.padding << 2;
        }
        return this.cachedSize;
    }

    public final void setImage(Object image) {
        if (image == null) return;
        // Space for the icon is reserved only when the first image arrives. Replacing an existing
        // image keeps the current width.
        if (this.image == null) {
            this.iconWidth = this.bounds.height;
        }
        this.image = image;
    }

    public final void tick() {
        // Keys are not read while a repaint is pending, while updateEffect returns true, while the
        // item is unselected, or while an overlay is pending.
        if (UiNode.pendingRepaint) return;
        if (super.updateEffect()) return;
        if (!this.selected || GameEngine2.overlayPending) return;

        if (KeyState.isJustPressed(16) || KeyState.isJustPressed(512)) {
            // A "popm" value of 1 starts the effect instead of dispatching the item
            String popup = Localization.extractValue(this.caption, "popm");
            if (popup == null || popup.trim().compareTo("1") != 0) {
                ActionDispatcher.setPendingEvent(this);
            } else {
                this.startEffect(-1, -1);
            }
        } else if (KeyState.isJustPressed(16384)) {
            this.startEffect(-1, -1);
        }
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {
        this.paintDy = dy;
        // The shift applies only while drawing and is undone at the end, so paint must run to
        // completion to leave the stored bounds as they were.
        this.bounds.y -= dy;
        this.bounds.x -= dx;

        if (this.image != null) {
            this.drawBounds.setBounds(this.bounds.x, this.bounds.y, this.bounds.height, this.bounds.height);
            WidgetPainter.drawImageItem(g, this.image, this.drawBounds, 0x24, true, false, 0, this.clipBounds);
        }

        this.drawBounds.setBounds(this.bounds.x + this.iconWidth, this.bounds.y, this.bounds.width - this.iconWidth, this.bounds.height);
        // The text colour is 255 when url is set and 0 otherwise.
        int urlColor = this.url != null ? 255 : 0;

        if (this.selected) {
            WidgetPainter.drawTextItem(g, this.hint, urlColor, this.font, this.drawBounds, this.rounded,
                this.selectedBorder, 0, this.selectedFill, 7702154, this.padding,
                this.animFrame, 2, false, true, this.spacing, this.selectedUnderline, 0, this.clipBounds);
        } else {
            WidgetPainter.drawTextItem(g, this.hint, urlColor, this.font, this.drawBounds, this.rounded,
                this.normalBorder, 0, this.normalFill, 0, this.padding, this.animFrame,
                2, false, true, this.spacing, this.normalUnderline, 255, this.clipBounds);
        }

        // Press dots are drawn during frames 0 to 15 of a press that lands inside this item's
        // bounds.
        if (this.selected && KeyState.isInPressArea(this.bounds) &&
            KeyState.pressFrames >= 0 && KeyState.pressFrames <= 15) {
            WidgetPainter.drawDots(g, KeyState.pressFrames, KeyState.pressX, KeyState.pressY);
        }

        if (this.effectPopup != null) {
            GameEngine2.setOverlay(this.effectPopup);
        }

        if (!this.highlighted && !this.selected) {
            this.animFrame = -1;
        } else {
            this.animFrame++;
        }

        this.bounds.y += dy;
        this.bounds.x += dx;
    }

    public final boolean canFocus() {
        return true;
    }

    public final boolean canDismiss() {
        return true;
    }

    public final void update() {
        // Each update resets the height to headerHeight, and the icon width follows it when an
        // image is present.
        this.bounds.height = GameEngine2.headerHeight;
        if (this.image != null) {
            this.iconWidth = this.bounds.height;
        }
    }
}
