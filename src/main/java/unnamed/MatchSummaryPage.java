/*
 * Builds a scrolling match summary page from the selected match and the navigator's match event
 * list, and maps menu commands to other pages. Each call to buildPage rebuilds the item list from
 * scratch. It adds a title row, then a header row with flags, team codes, a status-dependent
 * center mark, scores and channel, then one row per goal or card and two per substitution. Home
 * events sit left of center on a gray background and away events sit right of center on a white
 * one. Rows are numbered by itemIndex in the order they are added.
 */
package unnamed;

import java.util.Vector;

/**
 *
 * This page displays the basic Match Summary information and the match events
 *
 */

public final class MatchSummaryPage extends BaseScreen {
	
	/**
	 * Sequence index handed to setSlot; each item added takes the current value and advances
	 * it by one.
	 */
	private int itemIndex=0;

	public MatchSummaryPage(GameEngine2 display) {
		super(display);
	}

	public final void setProperty(String key, Object value) {
	}

	public final void buildPage(int slot, int selected) {
        // Both the list and the counter are reset, so a second call replaces the earlier rows
        // instead of appending to them, and sequence indexes start again at 0.
        items = new Vector();
        itemIndex = 0;
        
		TextItem[] titleTexts = new TextItem[1];
		// The title is centered on the full screen width, not on the 232-pixel row width used
		// below; with a 240-pixel screen and a 60-pixel title, x = (240 - 60) / 2 = 90.
		titleTexts[0] = new TextItem("Summary", (GameEngine2.screenWidth-NewsArticle.stringWidth("Summary", GameEngine2.defaultFont))/2, 5, 0xFFFFFF, display.defaultFontObject);
		MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, display.defaultFontObject);
		// The title always takes index 0, the header takes 1, and event rows take 2 onward.
		titleItem.setSlot(0, 0, itemIndex++);
		titleItem.setMode(2);
		// Only the title row calls setFocused(false); the header and event rows leave focus as
		// MenuItem sets it.
		titleItem.setFocused(false);
		items.addElement(titleItem);
		
		
		// PageManager.selectedMatch is dereferenced with no null check, so it must be set before
		// buildPage runs.
		String dateTime = PageManager.selectedMatch.getFormattedDateTime();
		String homeCode = PageManager.selectedMatch.getHomeAlias();
		String awayCode = PageManager.selectedMatch.getVisitingAlias();
		// Nine slots: date and time, two flags, two codes, the center mark, two scores, channel. Slots 5
		// to 7 are filled only for some statuses and stay null otherwise. For an unlisted status
		// all three stay null.
		TextItem[] headerTexts = new TextItem[9];
		
		// Centered within a 232-pixel row, e.g. a 100-pixel date gives x = (232 - 100) / 2 = 66.
		headerTexts[0] = new TextItem(dateTime, (232-NewsArticle.stringWidth(dateTime, GameEngine2.smallFont))/2, 0, 0xFFFFFF, display.smallFontObject);
		// The flag image is looked up by the team code itself, placed at x = 10 with the code text
		// at x = 35 beside it.
		headerTexts[1] = new TextItem(ResourceLoader.loadImage("flag/"+homeCode), 10, 35, 0, display.defaultFontObject);
		headerTexts[2] = new TextItem(homeCode, 35, 35, 0, display.defaultFontObject);
		
		headerTexts[3] = new TextItem(ResourceLoader.loadImage("flag/"+awayCode), 202, 35, 0, display.defaultFontObject);
		// The away code is right-aligned to end at 197, 5 pixels before the away flag at 202; a
		// 30-pixel code starts at 167.
		headerTexts[4] = new TextItem(awayCode, 197-NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, display.defaultFontObject);
		
		String status = PageManager.selectedMatch.getStatus();
		
		// Statuses are matched by exact, case-sensitive strings, and equals is called on status,
		// so it must not be null.
		if (status.equals("Pre-Game")) {
			String vs = "VS";
			int markerX = (232 - NewsArticle.stringWidth(vs, GameEngine2.largeFont))/2;
			headerTexts[5] = new TextItem(vs, markerX, 35, 0, display.largeFontObject);
		} else if (status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final")) {
			String dash = "-";
			int markerX = (232 - NewsArticle.stringWidth(dash, GameEngine2.largeFont))/2;
			headerTexts[5] = new TextItem(dash, markerX, 35, 0, display.largeFontObject);
			// The home score is right-aligned to end 5 pixels left of the dash. The away score
			// starts 5 pixels right of the dash's end. With a 6-pixel dash, markerX is 113: a
			// 14-pixel home score sits at 94 and the away score at 124.
			headerTexts[6] = new TextItem(PageManager.selectedMatch.getHomeScore(), markerX-5-NewsArticle.stringWidth(PageManager.selectedMatch.getHomeScore(), GameEngine2.largeFont), 35, 0, display.largeFontObject);
			// The away score's x is derived from the dash's own width, so it stays 5 pixels clear
			// of the dash whatever the font.
			headerTexts[7] = new TextItem(PageManager.selectedMatch.getVisitingScore(), markerX+5+NewsArticle.stringWidth(dash, GameEngine2.largeFont), 35, 0, display.largeFontObject);
		} else if (status.equals("Postponed")) {
			String pp = "PP";
			int markerX = (232 - NewsArticle.stringWidth(pp, GameEngine2.largeFont))/2;
			headerTexts[5] = new TextItem(pp, markerX, 35, 0, display.largeFontObject);
		}
		
		
		// The channel key is the two codes joined with no separator, home first; for example,
		// "ABC" and "XYZ" give "ABCXYZ".
		String channel = MatchChannels.channelFor(homeCode + awayCode);
		headerTexts[8] = new TextItem(channel, (232-NewsArticle.stringWidth(channel, GameEngine2.smallFont))/2, 60, 0, display.smallFontObject);
		
		
		MenuItem headerItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), headerTexts, null, null, display.defaultFontObject);
		// The header is the second row added and so takes index 1.
		headerItem.setSlot(0, 0, itemIndex++);
		headerItem.setMode(2);
		items.addElement(headerItem);
		
		// With no events the loop is skipped and the page holds only the title, the header and
		// what addMenuItems adds.
		int eventCount = display.navigator.matchEvents.getEvents().length;
		if (eventCount > 0) {
			for (int i=0; i < eventCount; i++) {	
				
				String playerName = display.navigator.matchEvents.getEvents()[i].getPlayerName();
				String gameTime = display.navigator.matchEvents.getEvents()[i].getMinute();
				TextItem[] eventTexts = new TextItem[3];	
				// Only the sides "HOME" and "AWAY" and the four types GOAL, YELLOW_CARD, RED_CARD
				// and SUBSTITUTION produce rows; any other event adds nothing and does not advance
				// itemIndex.
				if (display.navigator.matchEvents.getEvents()[i].getSide().equals("HOME")) {		
					// The home player's name is right-aligned to end at 81, leaving 5 pixels
					// before the icon at 86; a 50-pixel name starts at 31.
					int xPos = 81-NewsArticle.stringWidth(playerName, GameEngine2.smallFont);
					eventTexts[0] = new TextItem(playerName, xPos, 5, 0, display.smallFontObject);
					String type = display.navigator.matchEvents.getEvents()[i].getType();
					if (type.equals("GOAL")) {
						eventTexts[1] = new TextItem(ResourceLoader.loadImage("icon/soccer.png"), 86, 5, 0, display.smallFontObject);
						// The minute gets an apostrophe and is centered in the 232-pixel row; a
						// 15-pixel "45'" gives (232 - 15) / 2 = 108 by integer division.
						eventTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumgray.png"), eventTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						// Every event row gets the same anchor 5 and mode 2; only the texts and
						// the background image differ between rows.
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
					} else if (type.equals("YELLOW_CARD")) {
						eventTexts[1] = new TextItem(ResourceLoader.loadImage("icon/yellowcard.png"), 86, 5, 0, display.smallFontObject);
						eventTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumgray.png"), eventTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
					} else if (type.equals("RED_CARD")) {
						eventTexts[1] = new TextItem(ResourceLoader.loadImage("icon/redcard.png"), 86, 5, 0, display.smallFontObject);
						eventTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumgray.png"), eventTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
					} else if (type.equals("SUBSTITUTION")) {
						// A substitution builds two rows with the same minute: first getPlayerName
						// with the in icon, then getOtherPlayerName with the out icon. Each row
						// takes its own index, and both use fresh arrays, so eventTexts goes
						// unused in this branch.
						TextItem[] inTexts = new TextItem[3];	
						inTexts[0] = new TextItem(display.navigator.matchEvents.getEvents()[i].getPlayerName(), 81-NewsArticle.stringWidth(display.navigator.matchEvents.getEvents()[i].getPlayerName(), GameEngine2.smallFont), 5, 0, display.smallFontObject);
						inTexts[1] = new TextItem(ResourceLoader.loadImage("icon/home_in.png"), 86, 5, 0, display.smallFontObject);
						inTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);						
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumgray.png"), inTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
						
						TextItem[] outTexts = new TextItem[3];
						outTexts[0] = new TextItem(display.navigator.matchEvents.getEvents()[i].getOtherPlayerName(), 81-NewsArticle.stringWidth(display.navigator.matchEvents.getEvents()[i].getOtherPlayerName(), GameEngine2.smallFont), 5, 0, display.smallFontObject);
						outTexts[1] = new TextItem(ResourceLoader.loadImage("icon/home_out.png"), 86, 5, 0, display.smallFontObject);
						outTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);
						MenuItem outItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumgray.png"), outTexts, null, null, display.smallFontObject);
						outItem.setSlot(0, 0, itemIndex++);
						outItem.setAnchor(5);
						outItem.setMode(2);
						items.addElement(outItem);
						
					}				
				} else if (display.navigator.matchEvents.getEvents()[i].getSide().equals("AWAY")) {
					// Away rows mirror the home layout: the icon sits at 136 and the name starts
					// at 151 left-aligned, so no width measurement is needed.
					eventTexts[0] = new TextItem(playerName, 151, 5, 0, display.smallFontObject);
					String type = display.navigator.matchEvents.getEvents()[i].getType();
					if (type.equals("GOAL")) {
						eventTexts[1] = new TextItem(ResourceLoader.loadImage("icon/soccer.png"), 136, 5, 0, display.smallFontObject);
						eventTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);				
						// Away rows use the white background image where home rows use the gray
						// one, so the two sides can be told apart.
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumwhite.png"), eventTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
					} else if (type.equals("YELLOW_CARD")) {
						eventTexts[1] = new TextItem(ResourceLoader.loadImage("icon/yellowcard.png"), 136, 5, 0, display.smallFontObject);
						eventTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);						
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumwhite.png"), eventTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
					} else if (type.equals("RED_CARD")) {
						eventTexts[1] = new TextItem(ResourceLoader.loadImage("icon/redcard.png"), 136, 5, 0, display.smallFontObject);
						eventTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);						
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumwhite.png"), eventTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
					} else if (type.equals("SUBSTITUTION")) {
						TextItem[] inTexts = new TextItem[3];	
						inTexts[0] = new TextItem(display.navigator.matchEvents.getEvents()[i].getPlayerName(), 151, 5, 0, display.smallFontObject);
						inTexts[1] = new TextItem(ResourceLoader.loadImage("icon/away_in.png"), 136, 5, 0, display.smallFontObject);
						inTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);						
						MenuItem eventItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumwhite.png"), inTexts, null, null, display.smallFontObject);
						eventItem.setSlot(0, 0, itemIndex++);
						eventItem.setAnchor(5);
						eventItem.setMode(2);
						items.addElement(eventItem);
						
						TextItem[] outTexts = new TextItem[3];
						outTexts[0] = new TextItem(display.navigator.matchEvents.getEvents()[i].getOtherPlayerName(), 151, 5, 0, display.smallFontObject);
						outTexts[1] = new TextItem(ResourceLoader.loadImage("icon/away_out.png"), 136, 5, 0, display.smallFontObject);
						outTexts[2] = new TextItem(gameTime + "'", (232-NewsArticle.stringWidth(gameTime + "'", GameEngine2.smallFont))/2, 5, 0, display.smallFontObject);	
						MenuItem outItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchsumwhite.png"), outTexts, null, null, display.smallFontObject);
						outItem.setSlot(0, 0, itemIndex++);
						outItem.setAnchor(5);
						outItem.setMode(2);
						items.addElement(outItem);
					}
				}						
			}
		}
		
		// Set the back navigation, and fixed menu, open the sequence
		PageManager.addMenuItems(this, slot, "back", 0, items);		
		// The caller's selected value is passed straight through to openSequence along with the
		// finished item list.
		display.openSequence(null, null, items, 3, selected);
	}

	
	/* Input widgets are not handled on this page */
	public final boolean handleEvent(Widget widget) {
        return false;
    }
    

	/* Standard KeyEvent Handling: each event code opens its page type */
	public final boolean handleCommand(MenuItem2 command) {
    	 // The four command ids map to page types as follows: 2000 to 1001, 2004 to 1005, 2001 to
    	 // 1010 and 2003 to 1004. The third showPage argument is false for the first two and true
    	 // for the last two. A handled id returns true, and any other id returns false to report
    	 // it as unhandled.
    	 int code = command.commandId;
    	 
    	 if (code == 2000) {
    		 display.navigator.showPage(0, "#pagetype=1001#", false);
    		 return true;
    	 
    	 } else if (code == 2004) {
    		 display.navigator.showPage(0, "#pagetype=1005#", false);
    		 return true;
    	 
    	 } else if (code == 2001) {
    		 display.navigator.showPage(0, "#pagetype=1010#", true);
    		 return true;
    	 
    	 } else if (code == 2003) {
    		 display.navigator.showPage(0, "#pagetype=1004#", true);
			 return true;
    	 } else {
    		 return false;
    	 }
	}
}
