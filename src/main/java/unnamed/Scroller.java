/*
 * Drives a scroll position with simple momentum and draws a bar for it. handleKeys turns key
 * presses into velocity, acceleration and direction and sets state to 0. Each draw then runs
 * updatePhysics, which moves travel, clamps it to the range 0 to length minus bounds.height, and
 * derives scrollOffset for the thumb. The constructor fixes orientation at 2, so the height bounds
 * the travel.
 */
package unnamed;

public final class Scroller {

    public Rect bounds;
    public static int barWidth;
    private int length;
    private int scrollOffset;
    private int travel;
    private int velocity;
    private int acceleration;
    private byte direction;
    private boolean scrollable;
    private boolean paused;
    private int state;
    private Rect clipRect;
    private int lock;
    private int orientation;
    private static int edgeInset;

    public Scroller(int x, int y, int width, int height, int orientation, int length)
    {
        bounds = new Rect();
        scrollOffset = 0;
        travel = 0;
        velocity = 0;
        acceleration = 0;
        direction = 0;
        paused = false;
        state = -1;
        clipRect = new Rect();
        lock = -1;
        bounds.setBounds(x, y, width, height);
        this.orientation = 2;
        this.length = length;
        // Scrolling is on only when the content is longer than the view: length 250 in a box 100
        // high allows travel from 0 to 150.
        if(this.orientation == 2)
            scrollable = this.length > (bounds.height);
        else
        if(this.orientation == 1)
            scrollable = this.length > (bounds.width);
    }

    public final void draw(GraphicsWrapper g)
    {
        if(scrollable && !paused && lock == -1)
        {
            // On the second draw after a key action, a held acceleration (±3) or a speed at the
            // ±30 cap switches to braking by 4 per frame. Example: holding forward caps velocity
            // at 30; after release, velocity drops to 26, 22, 18 and 14, then updatePhysics steps
            // by 1 down to 0.
            if(state == 1)
            {
                if(acceleration == 3 || velocity >= 30)
                    acceleration = -4;
                else
                if(acceleration == -3 || velocity <= -30)
                    acceleration = 4;
                state = -1;
            }
            updatePhysics();
            if(state == 0)
                state = 1;
        }
        // The bar is drawn even when the content fits and scrolling is off.
        if(orientation == 2)
        {
            // Track rectangle: a strip barWidth wide at the right edge of bounds, inset by one
            // pixel at the top.
            clipRect.setBounds((bounds.x + bounds.width) - barWidth + 1, bounds.y + 1, barWidth - 3, bounds.height - 1);
            WidgetPainter.drawFrame(g, clipRect, true, 6052956, true, 0xffffff, true, false, 0, bounds);
            // The thumb is 15 high, with its top at scrollOffset/16 plus 2 below bounds.y. With
            // height 100 and edgeInset 18, the largest offset, 1312, places it on rows 84 to 98.
            clipRect.setBounds((bounds.x + bounds.width) - barWidth, (bounds.y + (scrollOffset >> 4)) + 2, barWidth, 15);
            WidgetPainter.drawFrame(g, clipRect, true, 11250603, true, 0xffffff, true, false, 0, bounds);
        }
    }

    public final void setPaused(boolean paused)
    {
        this.paused = paused;
    }

    public final int getScrollOffset()
    {
        return scrollOffset;
    }

    public final int getRange()
    {
        // Equals the largest scrollOffset that updatePhysics can produce: 1312 for height 100.
        if(orientation == 2)
            return (bounds.height - edgeInset) << 4;
        if(orientation == 1)
            return (bounds.width - edgeInset) << 4;
        else
            return 1;
    }

    public final int getRemaining(boolean excludeView)
    {
        if(excludeView)
        {
            if(orientation == 2)
                return length - bounds.height;
            else
                return length - bounds.width;
        } else
        {
            return length;
        }
    }

    public final int getTravel()
    {
        return travel;
    }

    public final boolean isScrollable()
    {
        return scrollable;
    }

    /**
     * Neither clamps travel nor updates scrollOffset; the next updatePhysics does both.
     */
    public final void setTravel(int travel)
    {
        this.travel = travel;
    }

    public final void handleKeys()
    {
        // Every branch that acts sets the repaint flag, so after one action further calls do
        // nothing until other code clears the flag.
        if(UiNode.pendingRepaint)
            return;
        if(scrollable && !paused)
        {
            // A fresh press starts a tap: velocity 16, braking by 1 per frame, so the position
            // moves 15+14+...+1 = 120 pixels before stopping. Branches are tried in order, and the
            // first match returns.
            if(KeyState.isJustPressed(2) || KeyState.isJustPressed(8) || KeyState.isJustPressed(1024) || KeyState.isJustPressed(4096))
            {
                acceleration = -1;
                velocity = 16;
                direction = 1;
                UiNode.pendingRepaint = true;
                state = 0;
                return;
            }
            if(KeyState.isJustPressed(1) || KeyState.isJustPressed(4) || KeyState.isJustPressed(256) || KeyState.isJustPressed(64))
            {
                acceleration = 1;
                velocity = -16;
                direction = -1;
                UiNode.pendingRepaint = true;
                state = 0;
                return;
            }
            if(KeyState.isHeldFor(2, 1) || KeyState.isHeldFor(8, 1) || KeyState.isHeldFor(1024, 1) || KeyState.isHeldFor(4096, 1))
            {
                acceleration = 3;
                direction = 1;
                UiNode.pendingRepaint = true;
                state = 0;
                return;
            }
            if(KeyState.isHeldFor(1, 1) || KeyState.isHeldFor(4, 1) || KeyState.isHeldFor(64, 1) || KeyState.isHeldFor(256, 1))
            {
                acceleration = -3;
                direction = -1;
                UiNode.pendingRepaint = true;
                state = 0;
                return;
            }
            if(KeyState.isJustPressed(32))
            {
                // A page step moves travel by the view height minus 60 (40 for height 100),
                // applies the move through updatePhysics, which clamps it, and then starts a tap
                // in the same direction.
                travel -= bounds.height - 60;
                UiNode.pendingRepaint = true;
                updatePhysics();
                acceleration = 1;
                velocity = -16;
                direction = -1;
                state = 0;
                return;
            }
            if(KeyState.isHeldFor(32, 5))
            {
                travel -= bounds.height - 60;
                UiNode.pendingRepaint = true;
                updatePhysics();
                acceleration = -3;
                direction = -1;
                state = 0;
                return;
            }
            if(KeyState.isJustPressed(128))
            {
                travel += bounds.height - 60;
                UiNode.pendingRepaint = true;
                updatePhysics();
                acceleration = -1;
                velocity = 16;
                direction = 1;
                state = 0;
                return;
            }
            if(KeyState.isHeldFor(128, 5))
            {
                travel += bounds.height - 60;
                UiNode.pendingRepaint = true;
                updatePhysics();
                acceleration = 3;
                direction = 1;
                state = 0;
            }
        }
    }

    private void updatePhysics()
    {
        velocity += acceleration;
        // Each direction caps speed at 30. Once speed falls below 16 while braking, the braking
        // becomes steps of 1, and reaching 0 clears acceleration so the motion stops.
        if(direction == -1)
        {
            if(velocity < -30)
            {
                velocity = -30;
                acceleration = 0;
            } else
            if(velocity < 0 && velocity > -16 && acceleration > 0)
                acceleration = 1;
            else
            if(velocity == 0)
                acceleration = 0;
        } else
        if(direction == 1)
            if(velocity > 0 && velocity < 16 && acceleration < 0)
                acceleration = -1;
            else
            if(velocity == 0)
                acceleration = 0;
            else
            if(velocity > 30)
            {
                velocity = 30;
                acceleration = 0;
            }
        if(orientation == 2)
        {
            travel += velocity;
            if(travel >= length - bounds.height)
                travel = length - bounds.height;
            if(travel <= 0)
                travel = 0;
            // scrollOffset has 4 fraction bits. Length 250, height 100 and travel 75 give
            // (82*75*16)/150 = 656, which is drawn 41 pixels down. The divisor falls back to 1
            // when length equals height.
            scrollOffset = (((bounds.height - edgeInset) * travel) << 4) / ((length - bounds.height) != 0 ? length - bounds.height : 1);
        } else
        if(orientation == 1)
        {
            travel += velocity;
            if(travel >= length - bounds.width)
                travel = length - bounds.width;
            if(travel <= 0)
                travel = 0;
            scrollOffset = (((bounds.width - edgeInset) * travel) << 4) / ((length - bounds.height) != 0 ? length - bounds.height : 1);
        }
    }

    /**
     * Shared by every instance. barWidth also sets the track and thumb widths in draw.
     */
    static 
    {
        barWidth = 7;
        // The largest thumb top is height - 16, so edgeInset keeps the 15-row thumb one row short
        // of the track's last row.
        edgeInset = 18;
    }
}
