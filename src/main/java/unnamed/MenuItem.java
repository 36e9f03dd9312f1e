/*
 * Sizes the row from its icon and paints its TextItem cells through WidgetPainter. Before
 * painting, paint shifts the bounds by the scroll offsets and restores them afterwards. While the
 * row is selected, tick watches key codes 16 and 512; a press starts a frame counter that paint
 * advances and hands the row to ActionDispatcher. setStatusText swaps cell 5 for the first channel
 * match's countdown and sets dirty, after which every later paint repeats it.
 */
package unnamed;

/**
 * A row of drawn cells with an optional icon, plus a short press animation started by tick.
 */
public final class MenuItem extends Widget {
	private Object icon;
	private boolean hidden;
	private boolean animating;
	/**
	 * Counts paints while animating: it rises from 0 to frameLimit, and the next paint resets it
	 * and ends the animation, so a press lasts seven paints.
	 */
	private int frame;
	private int frameLimit;
	private int spacing;
	private int baseline;
	private int mode;
	private int anchor;
	private int step;
	private TextItem cells[];
	/**
	 * Once set by setStatusText it is never cleared, so each paint from then on rebuilds cell 5.
	 */
	private boolean dirty;
	/**
	 * A scratch rectangle, refilled on each paint from the shifted bounds and passed to
	 * WidgetPainter.
	 */
	private Rect drawBounds;

	// The argument is ignored; the mode is always set to 2.
	public final void setMode(int requested) {
		mode = 2;
	}

	public final void setAnchor(int x) {
		anchor = x;
	}

	/**
	 * If font is null, the font inherited from Widget is kept. url is null here, so setModeFlags
	 * always receives false.
	 */
	public MenuItem(BaseScreen screen, String label, Object image,
			TextItem drawItems[], String ignoredText, String ignoredCaption, Object font) {
		icon = null;
		hidden = false;
		animating = false;
		frame = 0;
		frameLimit = 6;
		spacing = 0;
		baseline = 0;
		mode = 0;
		anchor = 0;
		step = 0;
		dirty = false;
		drawBounds = new Rect();
		owner = screen;
		text = label;
		icon = image;
		cells = drawItems;
		url = null;
		if (font != null)
			this.font = font;
		fontMetrics = new ValueHolder(this.font);
		variant = 2;
		updateBounds();
		setModeFlags(2, url != null);
		setFocused(true);
	}

	/**
	 * Width and height are the icon size plus 2, with the height raised to at least headerHeight.
	 * For example, a 20x10 icon with a headerHeight of 24 gives 22x24, and a row with no icon is
	 * 0x0. y always starts at -10000, and x does too unless an anchor was set.
	 */
	private void updateBounds() {
		int width = 0;
		int height = 0;
		int unusedHeight = 0;
		ImageHolder iconSize = new ImageHolder(icon);
		if (icon != null) {
			width = iconSize.getWidth() + 2;
			height = iconSize.getHeight() + 2;
			if (height < GameEngine2.headerHeight)
				height = GameEngine2.headerHeight;
		} else if (icon != null) {
			// Never reached: repeats the check above.
			width = iconSize.getWidth() + 2;
			unusedHeight = iconSize.getHeight() + 2;
			if (unusedHeight < GameEngine2.headerHeight)
				unusedHeight = GameEngine2.headerHeight;
		}
		bounds.setBounds(anchor == 0 ? -10000 : anchor, -10000, width, height);
	}

	public final boolean handleBack(boolean sel) {
		return isFullyVisible();
	}

	/**
	 * Focus is allowed when the right edge reaches the layer's right edge minus the scrollbar;
	 * otherwise only an icon-only row taller than headerHeight qualifies.
	 */
	public final boolean canFocus() {
		if (bounds.x + bounds.width >= layer.bounds.x + layer.bounds.width
				- getScrollbarWidth()) {
			return true;
		}
		return cells == null && icon != null
				&& bounds.height > GameEngine2.headerHeight;
	}

	public final void update() {
		updateBounds();
		// When state exceeds the height, y moves down by the difference, e.g. state 40 with height
		// 24 adds 16.
		if (state > bounds.height)
			bounds.y = (bounds.y + state) - bounds.height;
	}

	public final void setStatusText(boolean refresh) {
		dirty = true;
		// This needs channelMatches to hold at least one match and cells to have at least six
		// slots. The countdown is centered in 232 px at y 18.
		cells[5] = new TextItem(String.valueOf(
				owner.display.navigator.channelMatches.getMatches()[0].getCountdown()),
				(232 - NewsArticle
				.stringWidth(
						owner.display.navigator.channelMatches.getMatches()[0].getCountdown(),
						GameEngine2.smallFont)) / 2, 18, 0xff0000,
				GameEngine2.smallFontObject);
	}

	public final void paint(GraphicsWrapper g, int dy, int dx) {
		if (animating)
			if (frame < frameLimit)
				frame++;
			else {
				frame = 0;
				animating = false;
			}
		paintDy = dy;
		// The shift is undone at the end of paint; without that, each paint would move the row
		// further.
		bounds.y -= dy;
		bounds.x -= dx;
		if (dirty) {
			setStatusText(true);
		}
		// mode is 0 until setMode is called and 2 after that. In the last branch only drawBounds
		// is set and nothing is drawn.
		if (mode == 2) {
			drawBounds.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
			WidgetPainter.drawItems(g, icon, cells, drawBounds, 9,
					selected, ColorTable.colors[2][3], clipBounds);
		} else if (mode == 1) {
			drawBounds.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
			WidgetPainter.drawItem(g, fontMetrics, icon, cells[0],
					drawBounds, 9, selected, ColorTable.colors[2][3], clipBounds);
		} else {
			drawBounds.setBounds(bounds.x, bounds.y + 1, bounds.width,
					bounds.height - 2);
		}
		bounds.y += dy;
		bounds.x += dx;
	}

	public final void tick() {
		if (UiNode.pendingRepaint) {
			return;
		}
		// A press is ignored while an animation runs, so holding the key cannot queue a second
		// event before the frames finish.
		if (!selected || GameEngine2.overlayPending || animating) {
			return;
		}
		if (KeyState.isJustPressed(16) || KeyState.isJustPressed(512)) {
			animating = true;
			ActionDispatcher.setPendingEvent(this);
		}
	}

	public final boolean canDismiss() {
		return false;
	}
}
