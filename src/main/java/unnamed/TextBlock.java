/*
 * Lays out wrapped text in a framed box with an optional icon, and paints it only for a limited
 * run of paint calls. Both constructors set defaults, record placement and call layout once.
 * layout uses WrappedText to split the text into ListItem lines and work out the box rectangle,
 * and paint draws the frame, the icon and the lines from those results. The first constructor
 * places the box beside a point and moves it above when it overflows; the second docks it at the
 * bottom of the screen area.
 */
package unnamed;

import java.util.Vector;

public final class TextBlock
{
    private String text;
    private Rect rect;
    private int margin;
    private int alignMode;
    private ValueHolder metrics;
    private int backColor;
    private Vector lines;
    private Rect bounds;
    /**
     * Counts paint calls; it is never reset, so the box shows only during one window of calls.
     */
    private int paintCount;
    private int borderColor;
    private int lineHeight;
    /**
     * Drawing happens only while paintCount is strictly between minPaints and maxPaints; with 2
     * and 35, calls 3 to 34 draw, 32 in all.
     */
    private int minPaints;
    private int maxPaints;
    /**
     * -1 selects the free layout in layout; 16 docks the box at the bottom and 32 centres it
     * vertically.
     */
    private int anchor;
    private Object icon;
    private int iconWidth;
    private int iconHeight;
    /**
     * Set only by the second constructor; it puts the icon on the left in paint and shifts the
     * lines right in layout.
     */
    private boolean fixedSize;
    private Rect iconRect;

    /**
     * Places the text near x and y inside the given bounds; with no anchor and no icon it takes
     * the free layout branch.
     */
    public TextBlock(String text, int x, int y, int margin, Object font, Rect bounds, int ignoredAlignMode)
    {
        this.paintCount = 0;
        this.borderColor = 1212116;
        this.backColor = 16777215;
        this.lineHeight = 0;
        this.alignMode = 0;
        this.lines = new Vector();
        this.bounds = new Rect();
        this.rect = new Rect();
        this.minPaints = 2;
        this.maxPaints = 35;
        this.anchor = -1;
        this.icon = null;
        this.iconWidth = 0;
        this.iconHeight = 0;
        this.fixedSize = false;
        this.iconRect = new Rect();
        this.text = text;
        this.rect.x = x;
        this.rect.y = y;
        // With alignMode 2, layout moves the box above its point only when it overflows, since a
        // forced move needs 1; the alignment argument is not read.
        this.alignMode = 2;
        this.margin = margin;
        this.metrics = new ValueHolder(font);
        // The caller's rectangle is kept as the clip and fitting area for layout and paint.
        this.bounds = bounds;
        this.layout();
    }

    /**
     * Anchors the box to the bottom of the screen area above the bottom margin; the icon
     * reserves its width plus 4 pixels on the left.
     */
    public TextBlock(String text, Object font, int ignoredAnchor, Object icon, boolean ignoredFixed)
    {
        this.paintCount = 0;
        this.borderColor = 1212116;
        this.backColor = 16777215;
        this.lineHeight = 0;
        this.alignMode = 0;
        this.lines = new Vector();
        this.bounds = new Rect();
        this.rect = new Rect();
        this.minPaints = 2;
        this.maxPaints = 35;
        this.anchor = -1;
        this.icon = null;
        this.iconWidth = 0;
        this.iconHeight = 0;
        this.fixedSize = false;
        this.iconRect = new Rect();
        this.text = text;
        // The anchor is always 16 here, so this box is always docked at the bottom whatever is
        // passed.
        this.anchor = 16;
        this.icon = icon;

        if (this.icon != null)
        {
            ImageHolder size = new ImageHolder(icon);
            this.iconWidth = (size.getWidth() + 4);
            this.iconHeight = size.getHeight();
        }
        this.fixedSize = true;
        this.metrics = new ValueHolder(font);
        // Full screen width, and the height above the footer less 2 pixels.
        this.bounds = new Rect(0, 0, GameEngine2.screenWidth, GameEngine2.screenHeight - UiNode.footerHeight - 2);
        this.layout();
    }

    private void layout()
    {
    	int textWidth = 0;
    	// leftEdge and textWidth are used only by the free layout; innerTop only by the anchored
    	// one.
    	int leftEdge = 0;
    	int innerTop = 0;
        if (this.text != null)
        {
            if (this.anchor >= 0)
            {
                WrappedText wt = new WrappedText(null, null, null, this.text, null, null, null);
                // The wrap width leaves room for the icon next to the text.
                wt.setMargins(0, this.bounds.width - this.iconWidth);
                wt.update();
                wt.setClipBounds(this.bounds);

                // The height is at least twice the header height and at least the icon height
                // plus 2; header 20, text 30 and icon 50 give 40, then 52.
                if (wt.bounds.height > GameEngine2.headerHeight << 1)
                    this.rect.height = wt.bounds.height;
                else
                    this.rect.height = (GameEngine2.headerHeight << 1);

                if (this.rect.height <= this.iconHeight + 2)
                    this.rect.height = (this.iconHeight + 2);

                if (this.anchor == 16)
                {
                    // The box sits one pixel above the bottom of bounds: a bounds height of 300
                    // and a box of 52 give y 247.
                    this.rect.y = (this.bounds.height - this.rect.height - 1);
                }
                else if (this.anchor == 32)
                {
                    // Centred vertically: (300 - 52) >> 1 gives y 124.
                    this.rect.y = (this.bounds.height - this.rect.height >> 1);
                }

                // The box is inset one pixel from each side of bounds.
                this.rect.x = 1;
                this.rect.width = (this.bounds.width - 2);

                innerTop = 0;

                if (this.rect.height > wt.bounds.height)
                    innerTop = this.rect.height - wt.bounds.height >> 1;

                this.lines = wt.getItems();

                for (int i = 0; i < this.lines.size(); i++)
                {
                    ListItem li = (ListItem)this.lines.elementAt(i);

                    // Wrapper line positions are relative, so each line is moved to the box top
                    // plus the centring offset.
                    li.bounds.y += this.rect.y + innerTop;

                    if (this.fixedSize)
                    {
                        // In fixed mode the lines also move right past the icon.
                        li.bounds.x += this.iconWidth;
                    }
                }
            }
            else
            {
            	leftEdge = this.rect.x;
                WrappedText wt = new WrappedText(null, null, null, this.text, null, null, null);
                // Three cases: text too wide is clamped to the bounds width less 4 and starts 2
                // pixels in; text that would pass the right edge is shifted left; otherwise it
                // starts 2 pixels right of x.
                textWidth = this.metrics.stringWidth(this.text);

                if (textWidth >= this.bounds.width - 4)
                {
                	leftEdge = this.bounds.x + 2;
                    textWidth = this.bounds.width - 4;
                }
                else if (leftEdge + 2 + textWidth > this.bounds.x + this.bounds.width - 2)
                {
                    textWidth += 2;
                    // For example, bounds at x 0 with width 240, x 200 and a text width of 60
                    // overflow at 262, so the width becomes 62 and leftEdge 176.
                    leftEdge = this.bounds.x + this.bounds.width - textWidth - 2;
                }
                else
                {
                    textWidth += 2;
                    leftEdge = leftEdge + 2;
                }

                wt.setBoundsRect(leftEdge, this.rect.y, textWidth, -10000);
                wt.setMargins(leftEdge, textWidth);
                wt.update();
                wt.setClipBounds(this.bounds);
                // From here rect is the wrapper's own bounds object, so later changes to rect
                // change it too.
                this.rect = wt.bounds;
                this.lines = wt.getItems();

                // move the block above its anchor when it does not fit below
                if (wt.bounds.y + wt.bounds.height > this.bounds.y + this.bounds.height || this.alignMode == 1)
                {
                    for (int i = 0; i < this.lines.size(); i++)
                    {
                        ListItem li = (ListItem)this.lines.elementAt(i);

                        // Each line moves up by the margin plus the block height, so the block
                        // ends margin pixels above y: y 280, height 40 and margin 5 give a top of
                        // 235.
                        li.bounds.y -= this.margin + wt.bounds.height;
                    }

                    this.rect.y -= this.margin + wt.bounds.height;
                }

                // Unless the text was clamped, the frame is widened by 2 pixels on each side
                // around the text.
                if (textWidth != this.bounds.width - 4)
                {
                    this.rect.x -= 2;
                    this.rect.width += 4;
                }
            }
        }
    }

    public final void paint(GraphicsWrapper g)
    {
        this.paintCount += 1;

        // Calls up to minPaints draw nothing.
        if (this.paintCount <= this.minPaints) return;

        // Once maxPaints is reached, nothing is drawn on any later call.
        if (this.paintCount >= this.maxPaints) return;

        // The frame fills rect with backColor and outlines it with borderColor, clipped to bounds.
        WidgetPainter.drawFrame(g, this.rect, true, this.backColor, true, this.borderColor, true, false, 0, this.bounds);

        if (this.fixedSize)
        {
            this.iconRect.setBounds(this.rect.x, rect.y, this.iconWidth, this.rect.height);
            WidgetPainter.drawImageItem(g, this.icon, this.iconRect, 36, true, false, 0, this.bounds);
        }
        else
        {
            // Without fixed size the icon strip sits at the right end of the box.
            this.iconRect.setBounds(this.rect.x + this.rect.width - this.iconWidth, this.rect.y, this.iconWidth, this.rect.height);
            WidgetPainter.drawImageItem(g, this.icon, this.iconRect, 36, true, false, 0, this.bounds);
        }
        for (int i = 0; i < this.lines.size(); i++)
        {
            ListItem li = (ListItem)this.lines.elementAt(i);
            // Lines are resized on every paint to the bounds width minus the icon width.
            li.bounds.width = (this.bounds.width - this.iconWidth);
            WidgetPainter.drawTextLine(g, li.bounds, li.text, 0, this.metrics, 33, false, 0, false, 0, true, this.bounds);
        }
    }
}
