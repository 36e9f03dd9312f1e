/*
 * Shows a strip of days and the matches for the chosen day. buildPage lays out the title, the day
 * strip between two arrows and a PageRouter, then requests the calendar for
 * navigator.calendarDate. setProperty receives the reply, keeps it in navigator.calendarMatches
 * and adds one row per match to the router's group. handleEvent moves navigator.selectedDayIndex,
 * rewrites calendarDate and reopens page 1010 so the cycle runs again, or opens a tapped match on
 * page 1006. Match rows can only be attached after the PageRouter's first paint has called
 * setRouter.
 */
package unnamed;

import java.util.Vector;

public final class MatchCalendarPage extends BaseScreen {
   /**
    * Running slot counter shared by buildPage and setProperty. buildPage does not reset it, so
    * match rows are numbered after the strip items.
    */
   private int itemIndex;
   /**
    * The PageRouter received through setRouter; its group receives the match rows.
    */
   private Widget router;

   public MatchCalendarPage(GameEngine2 display) {
      super(display);
      this.itemIndex = 0;
   }

   /**
    * Reply handler for the request sent at the end of buildPage. A null value means no data, so
    * loading is cleared and a message is shown. Any non-null value clears loading at the end, even
    * when the key or value type does not match.
    */
   public final void setProperty(String key, Object value) {
      if (value == null) {
         GameEngine2.setLoading(false);
         GameEngine2.showMessage("Data not available.", ResourceLoader.loadImage("icon.png"), 0);
      } else {
         if (key.equals("SoccerMatchCalendar") && value instanceof JsonObject) {
            // The parsed list is kept on the navigator, because handleEvent looks up a tapped
            // match in it by index.
            this.display.navigator.calendarMatches = new MatchList((JsonObject)value);
            if (this.display.navigator.calendarMatches != null) {
               if (this.display.navigator.calendarMatches != null && this.display.navigator.calendarMatches.getMatches() != null) {
                  int count = this.display.navigator.calendarMatches.getMatches().length;
                  // Calls waitForRouter up to 50 times while the router is still null, because
                  // attachItem below needs it.
                  for(int wait = 0; this.router == null && wait < 50; ++wait) waitForRouter();

                  // Each match becomes one MenuItem with nine text slots: the date on top, flags
                  // and team codes at y 35, a status marker with optional scores between them, and
                  // the channel at y 60.
                  for(int index = 0; index < count; index++) {
                     String dateTime = this.display.navigator.calendarMatches.getMatches()[index].getFormattedDateTime();
                     String homeCode = this.display.navigator.calendarMatches.getMatches()[index].getHomeAlias();
                     String awayCode = this.display.navigator.calendarMatches.getMatches()[index].getVisitingAlias();
                     TextItem[] texts = new TextItem[9];
                     // Centred in a 232-wide row: a date 100 wide starts at (232 - 100) / 2 = 66.
                     texts[0] = new TextItem(dateTime, (232 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 16777215, GameEngine2.smallFontObject);
                     // Flags are loaded by team code, at x 10 for the home side and x 202 for the
                     // away side.
                     texts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
                     texts[2] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);
                     texts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
                     // The away code is right-aligned to end at x 197, just left of the away flag;
                     // a code 30 wide starts at 167.
                     texts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
                     String status;
                     // Pre-Game shows "VS"; In-Progress, Half-Over and Final show a dash with both
                     // scores; Postponed shows "PP"; any other status leaves slot 5 empty and
                     // draws no marker.
                     if ((status = this.display.navigator.calendarMatches.getMatches()[index].getStatus()).equals("Pre-Game")) {
                        int markerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
                        texts[5] = new TextItem("VS", markerX, 35, 0, GameEngine2.largeFontObject);
                     } else if (!status.equals("In-Progress") && !status.equals("Half-Over") && !status.equals("Final")) {
                        if (status.equals("Postponed")) {
                           int markerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
                           texts[5] = new TextItem("PP", markerX, 35, 0, GameEngine2.largeFontObject);
                        }
                     } else {
                        int markerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
                        texts[5] = new TextItem("-", markerX, 35, 0, GameEngine2.largeFontObject);
                        // The home score is right-aligned to end 5 px left of the dash: with the
                        // dash at x 110 and a score 8 wide, the score starts at 102 - 8 = 97.
                        texts[6] = new TextItem(this.display.navigator.calendarMatches.getMatches()[index].getHomeScore(), markerX - 5 - NewsArticle.stringWidth(this.display.navigator.calendarMatches.getMatches()[index].getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                        // The visiting score starts 5 px past the dash's right edge.
                        texts[7] = new TextItem(this.display.navigator.calendarMatches.getMatches()[index].getVisitingScore(), markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                     }

                     // The channel is looked up by the two codes joined, home code first.
                     String channel = MatchChannels.channelFor(homeCode + awayCode);
                     texts[8] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
                     MenuItem matchItem;
                     (matchItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), texts, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
                     matchItem.setMode(2);
                     // Code 1098 plus the match index lets handleEvent find this match again.
                     matchItem.setCommand(1098, index);
                     // router is set by PageRouter on its first paint, which the reply waited
                     // for above.
                     this.router.group.attachItem(matchItem);
                     // The group is marked active only when at least one match row was added; with
                     // no matches it keeps its previous state.
                     this.router.group.active = true;
                  }
               }
            }
         }

         GameEngine2.setLoading(false);
      }

   }

   /**
    * Builds the items in order: title, spacer, left arrow, up to five day tiles, right arrow, then
    * the PageRouter. It then requests the calendar for navigator.calendarDate.
    */
   public final void buildPage(int slot, int selected) {
      // The item list is replaced on each build, since handleEvent reopens this page after every
      // day change.
      super.items = new Vector();
      TextItem[] titleTexts = new TextItem[1];
      titleTexts[0] = new TextItem("Matches", (GameEngine2.screenWidth - NewsArticle.stringWidth("Matches", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
      MenuItem menuItem;
      (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
      menuItem.setMode(2);
      menuItem.setFocused(false);
      super.items.addElement(menuItem);
      (menuItem = new MenuItem(this, "", null, null, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
      menuItem.setMode(2);
      menuItem.setFocused(false);
      super.items.addElement(menuItem);
      TextItem[] leftTexts = new TextItem[1];
      leftTexts[0] = new TextItem("", 2, 2, 0, GameEngine2.defaultFontObject);
      (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/leftarrow.png"), leftTexts, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
      menuItem.setMode(2);
      // Command 4000 steps the day back in handleEvent; the right arrow uses 4001 to step forward.
      menuItem.setCommand(4000, 0);
      super.items.addElement(menuItem);
      // Counts tiles from 0. With selectedDayIndex 10 the strip covers indices 8 to 12, and index
      // 10 lands in column 2.
      int column = 0;

      // Shows up to five days around the selected one
      for(int dayIndex = this.display.navigator.selectedDayIndex - 2; dayIndex < this.display.navigator.calendarDays.length; ++dayIndex) {
         TextItem[] dayTexts = new TextItem[1];
         // Day numbers are centred in a 32-wide tile: a label 14 wide starts at x 9.
         int textX = (32 - NewsArticle.stringWidth(this.display.navigator.calendarDays[dayIndex] + "", GameEngine2.defaultFont)) / 2;
         // The first two and last two calendarDays entries can never be the centre, so they get their
         // own colour. Among the rest, column 2 is highlighted.
         if (dayIndex != 0 && dayIndex != 1 && dayIndex != this.display.navigator.calendarDays.length - 2 && dayIndex != this.display.navigator.calendarDays.length - 1) {
            if (column == 2) {
               dayTexts[0] = new TextItem(this.display.navigator.calendarDays[dayIndex] + "", textX, 20, 16711680, GameEngine2.defaultFontObject);
            } else {
               dayTexts[0] = new TextItem(this.display.navigator.calendarDays[dayIndex] + "", textX, 20, 0, GameEngine2.defaultFontObject);
            }
         } else {
            dayTexts[0] = new TextItem(this.display.navigator.calendarDays[dayIndex] + "", textX, 20, 8421504, GameEngine2.defaultFontObject);
         }

         // Indices above 21 use the second month's icons, matching the month rule in
         // handleEvent. Blue icons mark the centre column.
         if (dayIndex > 21) {
            if (column == 2) {
               (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/bluejuly.png"), dayTexts, null, null, GameEngine2.defaultFontObject)).setCommand(4006, column);
            } else {
               (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/july.png"), dayTexts, null, null, GameEngine2.defaultFontObject)).setCommand(4006, column);
            }
         } else if (column == 2) {
            (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/bluejun.png"), dayTexts, null, null, GameEngine2.defaultFontObject)).setCommand(4006, column);
         } else {
            (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/jun.png"), dayTexts, null, null, GameEngine2.defaultFontObject)).setCommand(4006, column);
         }

         // Each tile carries command 4006 with its column, 0 to 4, which handleEvent turns back
         // into a calendarDays index.
         menuItem.setSlot(0, 0, this.itemIndex++);
         menuItem.setMode(2);
         super.items.addElement(menuItem);
         ++column;
         // Stops after five tiles. The loop also ends at the end of calendarDays, so fewer tiles
         // appear there.
         if (column == 5) {
            break;
         }
      }

      TextItem[] rightTexts = new TextItem[1];
      rightTexts[0] = new TextItem("", 330, 2, 0, GameEngine2.defaultFontObject);
      (menuItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/rightarrow.png"), rightTexts, null, null, GameEngine2.defaultFontObject)).setSlot(0, 0, this.itemIndex++);
      menuItem.setMode(2);
      menuItem.setCommand(4001, 0);
      super.items.addElement(menuItem);
      // Its "match" type makes it call setRouter on this page when first painted.
      super.pageRouter = new PageRouter(this, "#type=match#", this.display);
      super.pageRouter.setSlot(0, 0, this.itemIndex++);
      super.items.addElement(super.pageRouter);
      // PageManager appends its entries for this slot, given the "back" argument, before
      // openSequence takes the list.
      PageManager.addMenuItems(this, slot, "back", 0, super.items);
      GameEngine2.openSequence(null, null, super.items, 3, selected);
      // Read after the strip is built, so it is the date handleEvent last stored.
      String date = this.display.navigator.calendarDate;
      // Loading stays on until setProperty handles the reply.
      GameEngine2.setLoading(true);
      ServiceMessage message;
      (message = new ServiceMessage()).method = "requestSoccerDataContent";
      message.service = "statsWC2010DataContService";
      SoccerDataParam param;
      (param = new SoccerDataParam()).setClazz("SoccerDataParam");
      param.setDataType("SoccerMatchCalendar");
      param.setRefKey(date + "");
      // The key "SoccerMatchCalendar" and this page as receiver are what setProperty checks for.
      JobQueue.requestSoccerData(message.serialize(new JsonObject[]{param.toDataObject()}), ApiConfig.feedUrl, "SoccerMatchCalendar", this);
   }

   public final void setRouter(Widget router) {
      this.router = router;
   }

   /**
    * The widget's commandId holds the action code. commandArg holds either the match index or the tile
    * column.
    */
   public final boolean handleEvent(Widget widget) {
      int code = widget.commandId;
      int position = widget.commandArg;
      if (code == 1098) {
         // The chosen match is stored in PageManager.selectedMatch before page 1006 opens.
         PageManager.selectedMatch = this.display.navigator.calendarMatches.getMatches()[position];
         this.display.navigator.showPage(0, "#pagetype=1006#", true);
         return true;
      } else if (code == 4000) {
         this.display.navigator.selectedDayIndex--;
         // Clamped at 2 so the strip's start index, selectedDayIndex - 2, stays at 0 or above.
         if (this.display.navigator.selectedDayIndex < 2) {
            this.display.navigator.selectedDayIndex = 2;
         }

         // Indices above 21 count as month 7 and the rest as month 6, the same split buildPage
         // uses to choose icons.
         int month = 6;
         if (this.display.navigator.selectedDayIndex > 21) {
            month = 7;
         }

         // Days below 10 get a leading zero, so calendarDate here is the fixed year prefix, the
         // month digit and two day digits; day 5 becomes "05".
         if (this.display.navigator.calendarDays[this.display.navigator.selectedDayIndex] > 9) {
            this.display.navigator.calendarDate = "2010" + month + this.display.navigator.calendarDays[this.display.navigator.selectedDayIndex];
         } else {
            this.display.navigator.calendarDate = "2010" + month + "0" + this.display.navigator.calendarDays[this.display.navigator.selectedDayIndex];
         }

         // Reopening page 1010 rebuilds the strip and re-requests data for the new date.
         this.display.navigator.showPage(0, "#pagetype=1010#", false);
         return true;
      } else if (code == 4001) {
         this.display.navigator.selectedDayIndex++;
         // The forward step is capped at 33, the highest centre index this page allows.
         if (this.display.navigator.selectedDayIndex > 33) {
            this.display.navigator.selectedDayIndex = 33;
         }

         int month = 6;
         if (this.display.navigator.selectedDayIndex > 21) {
            month = 7;
         }

         if (this.display.navigator.calendarDays[this.display.navigator.selectedDayIndex] > 9) {
            this.display.navigator.calendarDate = "2010" + month + this.display.navigator.calendarDays[this.display.navigator.selectedDayIndex];
         } else {
            this.display.navigator.calendarDate = "2010" + month + "0" + this.display.navigator.calendarDays[this.display.navigator.selectedDayIndex];
         }

         this.display.navigator.showPage(0, "#pagetype=1010#", false);
         return true;
      } else {
         if (code == 4006) {
            // Converts the column back to a calendarDays index: selectedDayIndex 10 and column 3 give 11.
            int dayIndex = this.display.navigator.selectedDayIndex - 2 + position;
            int monthDay;
            if (dayIndex > 21) {
               monthDay = 700 + this.display.navigator.calendarDays[dayIndex];
            } else {
               monthDay = 600 + this.display.navigator.calendarDays[dayIndex];
            }

            // Only month * 100 + day values from 611 to 712 are accepted. Day 10 of month 6 gives
            // 610 and is rejected, and a rejected tap changes nothing.
            if (monthDay > 610 && monthDay < 713) {
               // Moving the selection by position - 2 puts the tapped tile in the centre column:
               // column 0 moves back two, column 4 moves forward two, and column 2 stays. The same
               // clamps as the arrows keep the index between 2 and 33.
               if (position == 0) {
                  this.display.navigator.selectedDayIndex -= 2;
                  if (this.display.navigator.selectedDayIndex < 2) {
                     this.display.navigator.selectedDayIndex = 2;
                  }
               } else if (position == 1) {
                  this.display.navigator.selectedDayIndex--;
                  if (this.display.navigator.selectedDayIndex < 2) {
                     this.display.navigator.selectedDayIndex = 2;
                  }
               } else if (position == 3) {
                  this.display.navigator.selectedDayIndex++;
                  if (this.display.navigator.selectedDayIndex > 33) {
                     this.display.navigator.selectedDayIndex = 33;
                  }
               } else if (position == 4) {
                  this.display.navigator.selectedDayIndex += 2;
                  if (this.display.navigator.selectedDayIndex > 33) {
                     this.display.navigator.selectedDayIndex = 33;
                  }
               }

               this.display.navigator.calendarDate = "2010" + monthDay;
               this.display.navigator.showPage(0, "#pagetype=1010#", false);
            }

            // Returns true for every 4006 tap, including one whose date was rejected.
            return true;
         } else {
            return false;
         }
      }
   }

   /**
    * Codes 2000 and 2004 open pages 1001 and 1005; for any other command it returns false.
    */
   public final boolean handleCommand(MenuItem2 command) {
      int code;
      if ((code = command.commandId) == 2000) {
         this.display.navigator.showPage(0, "#pagetype=1001#", false);
         return true;
      } else if (code == 2004) {
         this.display.navigator.showPage(0, "#pagetype=1005#", false);
         return true;
      } else {
         return false;
      }
   }
}
