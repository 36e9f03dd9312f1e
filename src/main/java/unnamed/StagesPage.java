/*
 * Shows the knockout bracket as a single menu item: a stage map image with text and images drawn
 * over it for 16 matches. The matches come from display.navigator.knockoutMatches, which must hold
 * at least 16 entries. setProperty and handleEvent do nothing, and handleCommand switches to other
 * pages by menu code.
 */
package unnamed;

import java.util.Vector;

public final class StagesPage extends BaseScreen
{

    public final void setProperty(String key, Object value)
    {
    }

    public final void buildPage(int slot, int selected)
    {
        items = new Vector();
        // itemIndex restarts at zero on each build, so the stage map always takes index 0.
        itemIndex = 0;
        // These are x,y pairs, one per match box, read at k<<1 and (k<<1)+1, so 16 match boxes
        // need 32 values. Box 0 is at (8,10).
        int positions[] = {
            8, 10, 8, 111, 550, 111, 550, 10, 8, 214, 
            8, 315, 550, 214, 550, 315, 97, 265, 97, 59, 
            461, 59, 461, 265, 189, 161, 369, 161, 279, 315, 
            279, 161
        };
        int matchCount = 16;
        int textCount = 0;
        // Room for six items per box: an optional status icon, two score lines, a countdown and
        // two flags.
        TextItem texts[] = new TextItem[matchCount * 6];
        for (int k = 0; k < matchCount; k++)
        {
            String period = display.navigator.knockoutMatches[k].getPeriod();
            // A "Final" period draws a purple icon, any period other than "Upcoming" draws a green
            // one, and "Upcoming" draws none. Each box therefore adds five or six items, so
            // textCount ends between 80 and 96, and the slots after it stay null.
            if ("Final".equals(period))
                texts[textCount++] = new TextItem(ResourceLoader.createImageFromPath("icon/stagepurple.png"), positions[k << 1], positions[(k << 1) + 1], 0xffffff, GameEngine2.smallFontObject);
            else
            if (!"Upcoming".equals(period))
                texts[textCount++] = new TextItem(ResourceLoader.createImageFromPath("icon/stagegreen.png"), positions[k << 1], positions[(k << 1) + 1], 0xffffff, GameEngine2.smallFontObject);
            String homeAlias = display.navigator.knockoutMatches[k].getHomeAlias();
            String visitingAlias = display.navigator.knockoutMatches[k].getVisitingAlias();
            // The score lines and flags are offset from the box origin: text at +22, flags at
            // +1, the home row at +26/+27 and the visiting row at +50/+51.
            texts[textCount++] = new TextItem(homeAlias + " " + display.navigator.knockoutMatches[k].getHomeScore(), positions[k << 1] + 22, positions[(k << 1) + 1] + 26, 0, GameEngine2.smallFontObject);
            texts[textCount++] = new TextItem(visitingAlias + " " + display.navigator.knockoutMatches[k].getVisitingScore(), positions[k << 1] + 22, positions[(k << 1) + 1] + 50, 0, GameEngine2.smallFontObject);
            // The countdown is drawn in white at the box origin, the same spot as the status icon.
            texts[textCount++] = new TextItem(display.navigator.knockoutMatches[k].getCountdown(), positions[k << 1], positions[(k << 1) + 1], 0xffffff, GameEngine2.smallFontObject);
            // Flag images are loaded under flag/ by alias plus ".png".
            texts[textCount++] = new TextItem(ResourceLoader.createImageFromPath("flag/" + homeAlias + ".png"), positions[k << 1] + 1, positions[(k << 1) + 1] + 27, 0, GameEngine2.smallFontObject);
            texts[textCount++] = new TextItem(ResourceLoader.createImageFromPath("flag/" + visitingAlias + ".png"), positions[k << 1] + 1, positions[(k << 1) + 1] + 51, 0, GameEngine2.smallFontObject);
        }

        MenuItem stageMap = new MenuItem(this, "", ResourceLoader.loadImage("icon/stagemap.png"), texts, null, null, GameEngine2.smallFontObject);
        stageMap.setSlot(0, 0, itemIndex++);
        stageMap.setAnchor(3);
        stageMap.setMode(2);
        items.addElement(stageMap);
        // The "back" menu items are added after the map, and then the sequence opens with the
        // given selection.
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    public final boolean handleEvent(Widget widget)
    {
        return false;
    }

    public final boolean handleCommand(MenuItem2 command)
    {
        int code = command.commandId;
        // Codes 2000 and 2004 pass false as the third showPage argument, while 2001 and 2003 pass
        // true; any other code returns false.
        if (code == 2000)
        {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        if (code == 2004)
        {
            display.navigator.showPage(0, "#pagetype=1005#", false);
            return true;
        }
        if (code == 2001)
        {
            display.navigator.showPage(0, "#pagetype=1010#", true);
            return true;
        }
        if (code == 2003)
        {
            display.navigator.showPage(0, "#pagetype=1004#", true);
            return true;
        } else
        {
            return false;
        }
    }

    public StagesPage(GameEngine2 display)
    {
        super(display);
        itemIndex = 0;
    }

    private int itemIndex;
}
