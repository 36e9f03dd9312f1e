package unnamed;

public final class BlankPage
extends Widget {
    public BlankPage() {
        this.setFocused(false);
    }

    /**
     * The height follows the state value but never drops below the header height.
     */
    public final void update() {
        Rect alias = this.bounds;
        int dbgObj = this.state > GameEngine2.headerHeight ? this.state : GameEngine2.headerHeight;
        alias.height = dbgObj;
    }

    public final boolean canFocus() {
        return true;
    }

    public final void paint(GraphicsWrapper g, int x, int y) {
    }

    public final boolean canDismiss() {
        return false;
    }

    public final void reset() {
    }
}
