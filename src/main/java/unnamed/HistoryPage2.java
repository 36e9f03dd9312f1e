package unnamed;

import java.util.Vector;

public final class HistoryPage2 extends BaseScreen {
   private int itemIndex;

   public HistoryPage2(GameEngine2 display) {
      super(display);
   }

   public final void setProperty(String key, Object value) {
   }

   /**
    * itemIndex is only ever incremented, so each rebuild continues numbering from the previous one.
    */
   public final void buildPage(int slot, int selected) {
      this.items = new Vector();
      // The title is centred: a screen width of 240 and a text width of 60 give x = 90.
      TextItem[] titleTexts = new TextItem[]{new TextItem("History", (GameEngine2.screenWidth - NewsArticle.stringWidth("History", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject)};
      MenuItem titleItem;
      (titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
      titleItem.setMode(2);
      titleItem.setFocused(false);
      this.items.addElement(titleItem);
      int count = this.display.navigator.historyList.getEntries() == null ? 0 : this.display.navigator.historyList.getEntries().length;

      // Entries with these titles are not listed
      for(int index = 0; index < count; ++index) {
         // Matching is exact and case-sensitive, which is why both spellings of the last title are
         // listed.
         if(!this.display.navigator.historyList.getEntries()[index].getTitle().equals("It happened that year") && !this.display.navigator.historyList.getEntries()[index].getTitle().equals("The Theatre of Dreams") && !this.display.navigator.historyList.getEntries()[index].getTitle().equals("Did you know?") && !this.display.navigator.historyList.getEntries()[index].getTitle().equals("Did you know ?")) {
            this.dividerBar = new DividerItem(null, new int[2], 5);
            this.dividerBar.setSlot(0, 0, this.itemIndex++);
            this.dividerBar.setHighlight(true);
            this.items.addElement(this.dividerBar);
            this.rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/noImage.png"), null, 0, this.display);
            this.rowItem.setSlot(0, 0, this.itemIndex++);
            this.rowItem.setImageName(this.display.navigator.historyList.getEntries()[index].getPreviewImageUrl());
            this.rowItem.addEntry(this.display.navigator.historyList.getEntries()[index].getTitle(), true, 0, null, null);
            // The stored index points into the full entry array. Skipped titles therefore leave
            // gaps without breaking the lookup in handleEvent.
            this.rowItem.setCommand(3005, index);
            this.items.addElement(this.rowItem);
         }
      }

      PageManager.addMenuItems(this, slot, "back", 0, this.items);
      GameEngine2.openSequence(null, null, this.items, 3, selected);
   }

   public final boolean handleEvent(Widget widget) {
      int code;
      if((code = widget.commandId) == 3005) {
         // commandArg holds the entry index set in buildPage, and it is kept in PageManager.editionIndex
         // before the page opens.
         PageManager.editionIndex = widget.commandArg;
         this.display.navigator.showPage(0, "#pagetype=1063#", true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean handleCommand(MenuItem2 command) {
      return false;
   }
}
