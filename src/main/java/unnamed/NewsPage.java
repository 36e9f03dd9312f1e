/*
 * Runs a news list screen. buildPage lays out a title and a PageRouter item, turns on loading and
 * asks JobQueue for the list under the key "newslist", with this page receiving the reply.
 * setProperty then builds the index list, waits for the router and attaches a divider and a row
 * per entry to the router's group. Choosing a row reaches handleEvent, which requests the article.
 * That reply comes back through setProperty under "newsArticle", is kept on the navigator and
 * opens the article page.
 */
package unnamed;

import java.util.Vector;

public final class NewsPage extends BaseScreen {
   private int itemIndex;
   private Widget router;

   public NewsPage(GameEngine2 display) {
      super(display);
   }

   public final void setProperty(String key, Object value) {
      // A null value counts as a failed request whatever the key. Loading is cleared, a message is
      // shown, and no list or article is built.
      if(value == null) {
         GameEngine2.setLoading(false);
         GameEngine2.showMessage("net work error", ResourceLoader.loadImage("icon.png"), 0);
      } else {
         if("newslist".equals(key)) {
            if(value instanceof JsonObject) {
               this.display.navigator.indexList = new NewsIndexList((JsonObject)value);
               if(this.display.navigator.indexList.getEntries() != null) {
                  // Calls waitForRouter at most 50 times and stops as soon as setRouter has stored
                  // a router.
                  for(int wait = 0; this.router == null && wait < 50; ++wait) waitForRouter();
                  int count = this.display.navigator.indexList.getEntries().length;

                  // Rows go into router.group; setRouter runs on the router's first paint,
                  // waited for above. Each entry adds a divider and a row, which takes two slots.
                  for(int index = 0; index < count; ++index) {
                     this.dividerBar = new DividerItem(null, new int[2], 10);
                     // itemIndex goes on from where buildPage left it. The title took 0 and the
                     // router 1, so the first divider gets 2, its row 3 and the next divider 4.
                     this.dividerBar.setSlot(0, 0, this.itemIndex++);
                     this.dividerBar.setHighlight(true);
                     this.router.group.attachItem(this.dividerBar);
                     this.rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/noImage.png"), null, 0, this.display);
                     this.rowItem.setSlot(0, 0, this.itemIndex++);
                     this.rowItem.setImageName(this.display.navigator.indexList.getEntries()[index].getPreviewImageUrl());
                     this.rowItem.addEntry(this.display.navigator.indexList.getEntries()[index].getTitle(), true, 0, null, null);
                     this.rowItem.addEntry(this.display.navigator.indexList.getEntries()[index].getTimeAgo(), true, 0, null, null);
                     // 3003 together with the entry index lets handleEvent look up the article
                     // id.
                     this.rowItem.setCommand(3003, index);
                     this.router.group.attachItem(this.rowItem);
                  }

                  // Reached only when getEntries is not null. An empty entry array still activates
                  // the group, with no rows in it.
                  this.router.group.active = true;
               }
            }
         } else if("newsArticle".equals(key) && value instanceof JsonObject) {
            // The article is stored on the navigator before showPage opens page type 1051.
            this.display.navigator.article = new NewsArticle((JsonObject)value);
            if(this.display.navigator.article != null) {
               this.display.navigator.showPage(0, "#pagetype=1051#", true);
            }
         }

         // Runs for every non-null reply, including keys matched by neither branch, so any answer
         // clears the loading indicator.
         GameEngine2.setLoading(false);
      }
   }

   public final void setRouter(Widget router) {
      this.router = router;
   }

   /**
    * The list is fetched asynchronously. The key passed to requestAfpTopics matches the setProperty
    * branch that fills the container.
    */
   public final void buildPage(int slot, int selected) {
      this.items = new Vector();
      // Reset so that each rebuild numbers from 0 again: the title takes 0 and the router 1.
      this.itemIndex = 0;
      TextItem[] titleTexts = new TextItem[]{new TextItem("News", (GameEngine2.screenWidth - NewsArticle.stringWidth("News", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject)};
      MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
      titleItem.setSlot(0, 0, this.itemIndex++);
      titleItem.setMode(2);
      titleItem.setFocused(false);
      this.items.addElement(titleItem);
      // The list rows are not added to items. They go into this router's group once the list reply
      // arrives.
      this.pageRouter = new PageRouter(this, "#type=newslist#", this.display);
      this.pageRouter.setSlot(0, 0, this.itemIndex++);
      this.items.addElement(this.pageRouter);
      PageManager.addMenuItems(this, slot, "back", 0, this.items);
      GameEngine2.openSequence(null, null, this.items, 3, selected);
      // Loading stays on until setProperty receives the list reply or a null value.
      GameEngine2.setLoading(true);
      JobQueue.requestAfpTopics("newslist", this);
   }

   public final boolean handleEvent(Widget widget) {
      int code = widget.commandId;
      int index = widget.commandArg;
      if(code == 3003) {
         // The index refers to indexList as built for these rows; a newer list reply replaces
         // that list.
         PageManager.newsIndex = index;
         String newsItemId = this.display.navigator.indexList.getEntries()[index].getNewsItemId();
         // The reply arrives in setProperty under "newsArticle", which stores the article and
         // clears loading.
         GameEngine2.setLoading(true);
         JobQueue.requestAfpNewsContent(newsItemId, "newsArticle", this);
         return true;
      } else {
         return false;
      }
   }

   public final boolean handleCommand(MenuItem2 command) {
      int code = command.commandId;
      // Each command code opens one page type. Only 2000 passes false as the last argument.
      if(code == 2000) {
         this.display.navigator.showPage(0, "#pagetype=1001#", false);
         return true;
      } else if(code == 2004) {
         this.display.navigator.showPage(0, "#pagetype=1005#", true);
         return true;
      } else if(code == 2001) {
         this.display.navigator.showPage(0, "#pagetype=1010#", true);
         return true;
      } else if(code == 2002) {
         this.display.navigator.showPage(0, "#pagetype=1003#", true);
         return true;
      } else if(code == 2003) {
         this.display.navigator.showPage(0, "#pagetype=1004#", true);
         return true;
      } else {
         return false;
      }
   }
}
