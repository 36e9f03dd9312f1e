/*
 * Lists the entries of navigator.indexList, each as a divider followed by a row with a preview
 * image and title. Tapping a row stores its index in PageManager.entryIndex and requests that
 * entry's news feed, with this page as receiver. setProperty takes the "Venue" reply, keeps it as
 * navigator.article and opens page 1033. Menu commands switch to the other top-level pages.
 */
package unnamed;

import java.util.Vector;

/**
 * Venue list built from navigator.indexList. Tapping an entry requests its news feed, and the
 * reply opens page 1033.
 */
public final class VenueListPage extends BaseScreen {
   private int itemIndex;

   public VenueListPage(GameEngine2 display) {
      super(display);
      this.itemIndex = 0;
   }

   public final void setProperty(String key, Object value) {
      // A null reply means the request failed: loading stops and the localised network error is
      // shown.
      if (value == null) {
         GameEngine2.setLoading(false);
         GameEngine2.showMessage(Localization.lookup("|:network_error"), ResourceLoader.loadImage("icon.png"), 0);
      } else {
         // Other keys or value types open nothing, but loading is still cleared below.
         if ("Venue".equals(key) && value instanceof JsonObject) {
            this.display.navigator.article = new NewsArticle((JsonObject)value);
            if (this.display.navigator.article != null) {
               this.display.navigator.showPage(0, "#pagetype=1033#", true);
            }
         }

         GameEngine2.setLoading(false);
      }

   }

   public final void buildPage(int slot, int selected) {
      super.items = new Vector();
      // Reset on each build so slots start at 0: the title takes 0, and entry i gets divider slot
      // 2i + 1 and row slot 2i + 2.
      this.itemIndex = 0;
      TextItem[] titleTexts = new TextItem[1];
      titleTexts[0] = new TextItem("Venues", (GameEngine2.screenWidth - NewsArticle.stringWidth("Venues", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
      MenuItem titleItem;
      (titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
      titleItem.setMode(2);
      titleItem.setFocused(false);
      super.items.addElement(titleItem);
      // indexList must already be loaded before this page is built; a reply without entries lists none.
      int count = this.display.navigator.indexList.getEntries() == null ? 0 : this.display.navigator.indexList.getEntries().length;

      for(int index = 0; index < count; ++index) {
         // Both divider colours stay 0, the default value for a new int array.
         int[] colors = new int[2];
         super.dividerBar = new DividerItem(null, colors, 10);
         super.dividerBar.setSlot(0, 0, this.itemIndex++);
         super.dividerBar.setHighlight(true);
         super.items.addElement(super.dividerBar);
         super.rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/noImage.png"), null, 0, this.display);
         super.rowItem.setSlot(0, 0, this.itemIndex++);
         // Concatenating with "" turns a null URL or title into the text "null" instead of
         // failing.
         super.rowItem.setImageName(this.display.navigator.indexList.getEntries()[index].getPreviewImageUrl() + "");
         super.rowItem.addEntry(this.display.navigator.indexList.getEntries()[index].getTitle() + "", true, 0, null, null);
         // Code 2008 plus the entry index lets handleEvent find the entry again.
         super.rowItem.setCommand(2008, index);
         super.items.addElement(super.rowItem);
      }

      PageManager.addMenuItems(this, slot, "back", 0, super.items);
      GameEngine2.openSequence(null, null, super.items, 3, selected);
   }

   public final boolean handleEvent(Widget widget) {
      int code = widget.commandId;
      int index = widget.commandArg;
      if (code == 2008) {
         // The tapped entry's news item is requested under the "AFP_WC2010_SITES" parent. The reply
         // comes back under "Venue".
         PageManager.entryIndex = index;
         String newsItemId = this.display.navigator.indexList.getEntries()[index].getNewsItemId();
         GameEngine2.setLoading(true);
         ServiceMessage message;
         (message = new ServiceMessage()).method = "requestAfpNewsFeedContent";
         message.service = "afpDataContainerService";
         AfpNewsRequest request;
         (request = new AfpNewsRequest()).setClazz("AfpNewsParam");
         request.setParentNewsRef("AFP_WC2010_SITES");
         request.setIndexFeedRef(newsItemId);
         JobQueue.requestSoccerData(message.serialize(new JsonObject[]{request.toRequest()}), ApiConfig.feedUrl, "Venue", this);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Codes 2000, 2004, 2001, 2002 and 2003 open pages 1001, 1005, 1010, 1003 and 1004; 1010 is the
    * page MatchCalendarPage reopens after a day change. Any other code returns false.
    */
   public final boolean handleCommand(MenuItem2 command) {
      int code;
      if ((code = command.commandId) == 2000) {
         this.display.navigator.showPage(0, "#pagetype=1001#", false);
         return true;
      } else if (code == 2004) {
         this.display.navigator.showPage(0, "#pagetype=1005#", false);
         return true;
      } else if (code == 2001) {
         this.display.navigator.showPage(0, "#pagetype=1010#", true);
         return true;
      } else if (code == 2002) {
         this.display.navigator.showPage(0, "#pagetype=1003#", true);
         return true;
      } else if (code == 2003) {
         this.display.navigator.showPage(0, "#pagetype=1004#", true);
         return true;
      } else {
         return false;
      }
   }
}
