/*
 * Abstract base for on-screen items. It holds bounds, a clip rectangle, a vertical paint offset, a
 * font, selection and focus state, a packed slot/id value and an optional link to a UiNode layer.
 * Subclasses supply painting, updating and focus rules. Visibility checks shift the bounds up by
 * paintDy and compare them vertically with clipBounds; handleEvent uses these checks to select the
 * widget. startEffect opens a PopupMenu of entries found through the layer, updateEffect drives it
 * on each call and, once it finishes, hands the chosen item to ActionDispatcher before notifying
 * the layer.
 */
package unnamed;

public abstract class Widget extends ModeFlags {
    public BaseScreen owner;
    public UiNode layer = null;
    public int layerIndex = -1;
    public Panel group = null;
    public String text = null;
    public Object image = null;
    public String name = null;
    public String hint = null;
    public String caption = null;
    public String url = null;
    public PopupMenu effectPopup = null;
    private EntryList popupEntries = null;
    private boolean hidden = false;
    /**
     * Upper 16 bits are read as the slot and lower 16 bits as the id; a lower half of 0xFFFF means
     * no id.
     */
    public int packedId = 0;
    public int parentOrder = -1;
    public int order = -1;
    public int commandId = -1;
    public int commandArg = -1;
    public int variant = -1;
    protected int endX = 0;
    protected int endY = 0;
    public Rect bounds = new Rect();
    public Rect clipBounds = new Rect();
    protected int preferredWidth = 0;
    protected int preferredHeight = 0;
    protected int anchorX = 0;
    protected int anchorY = 0;
    protected Object font = GameEngine2.defaultFontObject;
    public ValueHolder fontMetrics = null;
    protected int state = -1;
    protected boolean selected = false;
    protected boolean focused = false;
    /**
     * Vertical offset subtracted from bounds.y before the visibility and popup checks.
     */
    public int paintDy = 0;
    public boolean enabled = false;
    private boolean paused = false;

    public abstract void paint(GraphicsWrapper g, int dy, int dx);

    public abstract void update();

    public abstract void tick();

    public abstract boolean canFocus();

    public abstract boolean canDismiss();

    /**
     * The first argument is stored whole as packedId, so a value below 65536 gives getSlot 0 and
     * getId equal to that value.
     */
    public final void setSlot(int slot, int parentOrder, int order) {
        packedId = slot;
        this.parentOrder = parentOrder;
        this.order = order;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public final void setBounds(Rect r) {
        bounds.setFrom(r);
    }

    public final void setBoundsRect(int x, int y, int w, int h) {
        bounds.setBounds(x, y, w, h);
    }

    public final void setClipSize(int clipX, int clipY, int clipW, int clipH) {
        clipBounds.setBounds(clipX, clipY, clipW, clipH);
    }

    public final void setClipBounds(Rect r) {
        clipBounds.setFrom(r);
    }

    public void setSelected(boolean sel) {
        selected = sel;
    }

    public final void setFont(Object font) {
        this.font = font;
    }

    /**
     * The direction and clip arguments are not read; fullyVisible picks the stricter test. A
     * passing widget becomes selected, but a failing one keeps its previous selected state.
     */
    public boolean handleEvent(int direction, boolean fullyVisible, Rect clip) {
        if (fullyVisible) {
            if (!isFullyVisible()) return false;
        } else if (!isPartlyVisible()) return false;

        selected = true;
        return true;
    }

    public boolean isFullyVisible() {
        // The visibility tests use the bounds shifted up by paintDy, the same rectangle
        // startEffect checks.
        return WidgetPainter.containsVertically(new Rect(bounds.x, bounds.y - paintDy, bounds.width, bounds.height), clipBounds);
    }

    public boolean isPartlyVisible() {
        return WidgetPainter.overlapsVertically(new Rect(bounds.x, bounds.y - paintDy, bounds.width, bounds.height), clipBounds);
    }

    /**
     * The argument is ignored; the result depends only on partial visibility.
     */
    public boolean handleBack(boolean sel) {
        return isPartlyVisible();
    }

    public final void setFocused(boolean focus) {
        focused = focus;
    }

    public final boolean isFocused() {
        return focused;
    }

    public final void attachToLayer(UiNode node, int index) {
        layer = node;
        layerIndex = index;
    }

    public final int getScrollbarWidth() {
        if (layer == null) return 0;
        // A widget with no layer, or whose layer is not laid out, reserves no scrollbar width.
        return layer.laidOut ? Scroller.barWidth : 0;
    }

    public Rect getBounds(int unused) {
        return bounds;
    }

    public final void setCommand(int commandId, int commandArg) {
        this.commandId = commandId;
        this.commandArg = commandArg;
    }

    public final void updateLayer(boolean animate) {
        if (layer != null) {
            layer.dispatchKeyUp(layerIndex, animate);
        }
    }

    /**
     * Returns true while a popup exists, including the call that closes it, so the caller knows
     * input went to the popup.
     */
    public final boolean updateEffect() {
        if (effectPopup != null) {
            effectPopup.handleInput();

            if (effectPopup.isFinished()) {
                MenuItem2 chosen = effectPopup.getDeepestPendingItem();

                // A finished popup with a chosen item in its deepest menu queues that item and
                // this widget for the dispatcher; without one it just closes.
                if (chosen != null) {
                    ActionDispatcher.setPendingCommand(chosen);
                    ActionDispatcher.setPendingEvent(this);
                }

                effectPopup = null;
                updateLayer(false);
            }

            // A repaint is requested on every call while a popup exists.
            UiNode.pendingRepaint = true;
            return true;
        }
        return false;
    }

    public final void startEffect(int centerX, int centerY) {
        Rect r = new Rect(bounds.x, bounds.y - paintDy, bounds.width, bounds.height);
        // The popup opens only when the shifted bounds meet the clip rectangle and a layer is
        // attached.
        if (!r.intersect(clipBounds) || layer == null) return;

        // The entries are looked up once and cached; a null result is looked up again on the next
        // call.
        if (popupEntries == null) popupEntries = layer.findItem(layerIndex, variant);
        if (popupEntries == null) return;

        EntryList menu = popupEntries;

        // negative coordinates mean: use the centre of the visible bounds
        if (centerX < 0) centerX = r.x + (r.width >> 1);
        // For example, r.y 40 and r.height 30 give centreY = 40 + 15 = 55.
        if (centerY < 0) centerY = r.y + (r.height >> 1);

        effectPopup = new PopupMenu(menu, 0, centerX, centerY, clipBounds, 2, 0, 0, 0, -1, 32);
        // The layer is told with animate set to true here and with animate false when updateEffect
        // closes the popup.
        updateLayer(true);
    }

    public final int getId() {
        // Example: packedId 0x00030007 gives id 7, while 0x0003FFFF gives -1.
        return (packedId & 0xFFFF) == 0xFFFF ? -1 : packedId & 0xFFFF;
    }

    public final int getSlot() {
        // Masking after the shift keeps the slot in 0..65535 even when packedId is negative.
        return (packedId >> 16) & 0xFFFF;
    }
}
