/*
 * A zero-height widget that, on its first paint, passes itself to its owning page, chosen by the
 * "type" value in its caption: newslist, home or match. MatchCalendarPage attaches its match rows
 * to this widget's group.
 */
package unnamed;

public final class PageRouter extends Widget {
   private boolean dispatched = false;

   public PageRouter(BaseScreen owner, String caption, GameEngine2 display) {
      super.owner = owner;
      super.caption = caption;
      super.setFocused(false);
   }

   public final void tick() {
      super.bounds.height = 0;
   }

   public final boolean canFocus() {
      return true;
   }

   public final boolean canDismiss() {
      return true;
   }

   // On first paint, hands this widget to its owning page according to the caption's type
   public final void paint(GraphicsWrapper g, int dy, int dx) {
      if (!this.dispatched) {
         // Set before the type is read, so a caption without a type is not tried again.
         this.dispatched = true;
         String type;
         if ((type = Localization.extractValue(super.caption, "type")) == null) {
            return;
         }

         if (type.equals("newslist")) {
            ((NewsPage)super.owner).setRouter(this);
         } else if (type.equals("home")) {
            ((SoccerPage)super.owner).setRouter(this);
         } else if (type.equals("match")) {
            ((MatchCalendarPage)super.owner).setRouter(this);
         }
      }
   }

   public final void update() {
   }
}
