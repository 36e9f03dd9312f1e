/*
 * A widget that never paints, ticks or dismisses, and sizes its height from state but never below
 * the engine's header height.
 */
package unnamed;

public final class BlankPage
extends Widget {
    public BlankPage() {
        this.setFocused(false);
    }

    public final void update() {
        // For example, with a header height of 20, state 5 gives height 20 and state 30 gives
        // height 30.
        this.bounds.height = this.state > GameEngine2.headerHeight ? this.state : GameEngine2.headerHeight;
    }

    public final boolean canFocus() {
        return true;
    }

    public final void paint(GraphicsWrapper g, int dy, int dx) {
    }

    public final boolean canDismiss() {
        return false;
    }

    public final void tick() {
    }
}
