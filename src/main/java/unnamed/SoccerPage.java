/*
 * Drives the home screen: buildPage lays out a title, a page router and menu items, then requests
 * match data, and replies come back through setProperty keyed by name. A "SoccerMatchChannel"
 * reply becomes a match list, a header for the first match and a request for the news list. A
 * "newslist" reply becomes one row per news entry, and a "newsArticle" reply opens the article
 * page. Results are stored in display.navigator, and the header and rows are attached to the
 * router set through setRouter. handleEvent and handleCommand turn item and menu commands into
 * page changes or further requests.
 */
package unnamed;

import java.util.Vector;

public final class SoccerPage extends BaseScreen
{

    public final void setProperty(String key, Object value)
    {
        // A null reply is taken as a network failure whatever the key: loading stops, a message is
        // shown and no key is handled.
        if (value == null)
        {
            GameEngine2.setLoading(false);
            GameEngine2.showMessage(Localization.lookup("|:network_error"), ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        if ("SoccerMatchChannel".equals(key))
        {
            if (value instanceof JsonObject)
            {
                display.navigator.channelMatches = new MatchList((JsonObject)value);
                if (display.navigator.channelMatches != null)
                {
                    // loadAttempts is reset before each build, so the header and the news list
                    // each get their own 50 tries.
                    loadAttempts = 0;
                    buildMatchHeader();
                    // The news list is requested only once match data has arrived, so the two
                    // requests are chained.
                    GameEngine2.setLoading(true);
                    JobQueue.requestAfpTopics("newslist", this);
                }
            }
        } else
        if ("newslist".equals(key))
        {
            if (value instanceof JsonObject)
            {
                display.navigator.indexList = new NewsIndexList((JsonObject)value);
                if (display.navigator.indexList.getEntries() != null)
                {
                    loadAttempts = 0;
                    buildNewsList();
                }
            }
        } else
        if ("newsArticle".equals(key) && (value instanceof JsonObject))
        {
            // The article is stored in display.navigator before page 1051 is shown.
            display.navigator.article = new NewsArticle((JsonObject)value);
            if (display.navigator.article != null)
                display.navigator.showPage(0, "#pagetype=1051#", true);
        }
        GameEngine2.setLoading(false);
    }

    public final void buildPage(int slot, int selected)
    {
        // Each visit starts a fresh page, with history cleared and attempts and items reset.
        // itemIndex is not reset here, so the setSlot values keep rising across visits.
        display.navigator.clearHistory();
        loadAttempts = 0;
        items = new Vector();
        // The title text is centred: on a 240-pixel screen with "Home" 40 pixels wide, x is (240 −
        // 40) / 2 = 100.
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), new TextItem[] {
            new TextItem("Home", (GameEngine2.screenWidth - NewsArticle.stringWidth("Home", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)
        }, null, null, GameEngine2.defaultFontObject);
        // Each item passes the next itemIndex value to setSlot, so the order of creation sets the
        // order of those values.
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        pageRouter = new PageRouter(this, "#type=home#", display);
        pageRouter.setSlot(0, 0, itemIndex++);
        items.addElement(pageRouter);
        PageManager.addMenuItems(this, slot, "home", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
        // Loading is switched on before the request; setProperty switches it off when any reply
        // arrives.
        GameEngine2.setLoading(true);
        ServiceMessage message = new ServiceMessage();
        message.method = "requestSoccerDataContent";
        message.service = "statsWC2010DataContService";
        SoccerDataParam param = new SoccerDataParam();
        param.setClazz("SoccerDataParam");
        param.setDataType("SoccerMatchChannel");
        // The reply key "SoccerMatchChannel" is what routes the response to the first branch of
        // setProperty.
        JobQueue.requestSoccerData(message.serialize(new JsonObject[] {
            param.toDataObject()
        }), ApiConfig.feedUrl, "SoccerMatchChannel", this);
    }

    /**
     * Until this is called, buildMatchHeader and buildNewsList cannot attach items and fall back
     * to waitForRouter.
     */
    public final void setRouter(Widget router)
    {
        this.router = router;
    }

    // Retries until the router is attached to receive the header, at most 50 times
    private void buildMatchHeader()
    {
        do
        {
            loadAttempts++;
            // Slots 0–3 and 6 are always filled, slots 4, 7 and 8 depend on the match status, and
            // slot 9 holds the channel text.
            TextItem headerTexts[] = new TextItem[10];
            // No header is built when there is no match list or it is empty.
            if (display.navigator.channelMatches == null || display.navigator.channelMatches.getMatches() == null || display.navigator.channelMatches.getMatches().length <= 0)
                return;
            // Only the first match in the list feeds the header.
            String dateTime = display.navigator.channelMatches.getMatches()[0].getFormattedDateTime();
            String homeCode = display.navigator.channelMatches.getMatches()[0].getHomeAlias();
            String awayCode = display.navigator.channelMatches.getMatches()[0].getVisitingAlias();
            headerTexts[0] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
            headerTexts[1] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);
            headerTexts[2] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
            // The away code is right-aligned to x 197, so a code 30 pixels wide starts at 167.
            headerTexts[3] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
            headerTexts[6] = new TextItem(dateTime, (240 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 0xffffff, GameEngine2.smallFontObject);
            String status = display.navigator.channelMatches.getMatches()[0].getStatus();
            if (status.equals("Pre-Game"))
            {
                // Status markers are centred in 232 pixels: with "VS" 20 pixels wide, x is (232 −
                // 20) / 2 = 106. A status not listed here shows no marker.
                int markerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
                headerTexts[4] = new TextItem("VS", markerX, 35, 0, GameEngine2.largeFontObject);
            } else
            if (status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final"))
            {
                int markerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
                headerTexts[4] = new TextItem("-", markerX, 35, 0, GameEngine2.largeFontObject);
                // The scores sit 5 pixels either side of the "-": the home score ends at markerX −
                // 5, and the visiting score starts 5 pixels after the dash's width.
                headerTexts[7] = new TextItem(display.navigator.channelMatches.getMatches()[0].getHomeScore(), markerX - 5 - NewsArticle.stringWidth(display.navigator.channelMatches.getMatches()[0].getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                headerTexts[8] = new TextItem(display.navigator.channelMatches.getMatches()[0].getVisitingScore(), markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
            } else
            if (status.equals("Postponed"))
            {
                int markerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
                headerTexts[4] = new TextItem("PP", markerX, 35, 0, GameEngine2.largeFontObject);
            }
            // The channel text is looked up by the two codes joined, so home "ABC" and away "XYZ"
            // look up "ABCXYZ".
            String channel = MatchChannels.channelFor(homeCode + awayCode);
            headerTexts[9] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
            MenuItem headerItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), headerTexts, null, null, GameEngine2.defaultFontObject);
            headerItem.setSlot(0, 0, itemIndex++);
            headerItem.setMode(2);
            // Command 2001 with index 0 lets handleEvent open the first match.
            headerItem.setCommand(2001, 0);
            if ("Pre-Game".equals(display.navigator.channelMatches.getMatches()[0].getStatus()))
                headerItem.setStatusText(true);
            // With no router the item is dropped and waitForRouter runs; the next pass rebuilds
            // the whole header and takes a new itemIndex each time.
            if (router != null)
            {
                router.group.attachItem(headerItem);
                router.group.active = true;
                return;
            }
            waitForRouter();
        } while (loadAttempts < 50);
    }

    // Retries until the router is attached to receive the entries, at most 50 times
    private void buildNewsList()
    {
        do
        {
            loadAttempts++;
            // Each entry adds a divider and then a row, so itemIndex rises by two per entry: three
            // entries take six values.
            int count = display.navigator.indexList.getEntries().length;
            for (int j = 0; j < count; j++)
            {
                dividerBar = new DividerItem(null, new int[2], 10);
                dividerBar.setSlot(0, 0, itemIndex++);
                dividerBar.setHighlight(true);
                if (router != null)
                    router.group.attachItem(dividerBar);
                // Rows start with a placeholder image, and the entry's preview URL is handed to
                // the row with setImageName.
                rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/noImage.png"), null, 0, display);
                rowItem.setSlot(0, 0, itemIndex++);
                rowItem.setImageName(display.navigator.indexList.getEntries()[j].getPreviewImageUrl());
                rowItem.addEntry(display.navigator.indexList.getEntries()[j].getTitle(), true, 0, null, null);
                rowItem.addEntry(display.navigator.indexList.getEntries()[j].getTimeAgo(), true, 0, null, null);
                rowItem.setFont(GameEngine2.smallFontObject);
                // Command 3003 marks a news entry, and the entry index rides in the argument
                // for handleEvent.
                rowItem.setCommand(3003, j);
                if (router != null)
                    router.group.attachItem(rowItem);
            }

            // Without a router none of the items built above are attached, so the next pass builds
            // all of them again.
            if (router != null)
            {
                router.group.active = true;
                return;
            }
            waitForRouter();
        } while (loadAttempts < 50);
    }

    public final boolean handleEvent(Widget widget)
    {
        int code = widget.commandId;
        int index = widget.commandArg;
        // A news entry: its index is kept in PageManager.newsIndex, and the article reply is keyed
        // "newsArticle" for setProperty.
        if (code == 3003)
        {
            PageManager.newsIndex = index;
            String newsItemId = display.navigator.indexList.getEntries()[index].getNewsItemId();
            GameEngine2.setLoading(true);
            JobQueue.requestAfpNewsContent(newsItemId, "newsArticle", this);
            return true;
        }
        if (code == 2001)
        {
            // The command argument is used as the match index, so it must be within
            // getMatches().
            PageManager.selectedMatch = display.navigator.channelMatches.getMatches()[index];
            display.navigator.showPage(0, "#pagetype=1006#", true);
            return true;
        } else
        {
            // Other codes are left unhandled and return false.
            return false;
        }
    }

    public final boolean handleCommand(MenuItem2 command)
    {
        int code = command.commandId;
        // Menu codes 2002, 2003 and 2004 only switch page; code 2001 first works out which day to
        // show from today's date.
        if (code == 2004)
        {
            display.navigator.showPage(0, "#pagetype=1005#", true);
            return true;
        }
        if (code == 2001)
        {
            // formatDate must place the month at characters 5–6 and the day at 8–9, as in a
            // year-month-day text with dashes.
            String today = DateUtil.formatDate(DateUtil.currentTimeMillis());
            int month = Integer.parseInt(today.substring(5, 7));
            int day = Integer.parseInt(today.substring(8, 10));
            System.out.println(month + "  " + day);
            // Maps the date to a selectedDayIndex. In June, days 11–30 map to index day − 9, and
            // anything before 11 June maps to 2.
            if (month == 6)
            {
                if (day >= 11)
                {
                    for (int index = 0; index < 22; index++)
                    {
                        if (day == index + 9)
                        {
                            display.navigator.selectedDayIndex = index;
                            break;
                        }
                    }

                } else
                {
                    display.navigator.selectedDayIndex = 2;
                }
            } else
            if (month < 6)
                display.navigator.selectedDayIndex = 2;
            // July days 1–12 map to index day + 21, so 5 July gives 26. Later July days and later
            // months give 33, and months before June give 2.
            if (month == 7)
            {
                if (day <= 12)
                {
                    for (int index = 22; index < 35; index++)
                    {
                        if (day == index - 21)
                        {
                            display.navigator.selectedDayIndex = index;
                            break;
                        }
                    }

                } else
                {
                    display.navigator.selectedDayIndex = 33;
                }
            } else
            if (month > 7)
                display.navigator.selectedDayIndex = 33;
            // Month is clamped to 6..7 so that calendarDate uses only those months.
            if (month < 6)
                month = 6;
            else
            if (month > 7)
                month = 7;
            // The calendarDays value is padded to two digits: month 6 and calendarDays 5 give the prefix
            // followed by "605".
            if (display.navigator.calendarDays[display.navigator.selectedDayIndex] > 9)
                display.navigator.calendarDate = "2010" + month + display.navigator.calendarDays[display.navigator.selectedDayIndex];
            else
                display.navigator.calendarDate = "2010" + month + "0" + display.navigator.calendarDays[display.navigator.selectedDayIndex];
            // The date page opens only once selectedDayIndex and calendarDate are set.
            display.navigator.showPage(0, "#pagetype=1010#", true);
            return true;
        }
        if (code == 2002)
        {
            display.navigator.showPage(0, "#pagetype=1003#", true);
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

    public SoccerPage(GameEngine2 display)
    {
        super(display);
        // Both counters start at zero; itemIndex then keeps counting across later buildPage calls.
        itemIndex = 0;
        loadAttempts = 0;
    }

    private Widget router;
    private int itemIndex;
    private int loadAttempts;
}
