package unnamed;

import java.util.Vector;

/**
 * Home screen for soccer content. Responses to its requests come back through setProperty, keyed
 * by the channel name each request was sent with.
 */
public final class SoccerPage extends BaseScreen
{

    public final void setProperty(String key, Object value)
    {
        // A null payload is treated as a failed request: the spinner stops, the error is shown,
        // and no channel is processed.
        if (value == null)
        {
            GameEngine2.setLoading(false);
            GameEngine2.showMessage(Localization.lookup("|:network_error"), ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        // A match-channel reply builds the header and then starts the "newslist" request, so the
        // news list always loads after the match data.
        if ("SoccerMatchChannel".equals(key))
        {
            if (value instanceof JsonObject)
            {
                display.navigator.channelMatches = new MatchList((JsonObject)value);
                if (display.navigator.channelMatches != null)
                {
                    loadAttempts = 0;
                    buildMatchHeader();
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
            display.navigator.article = new NewsArticle((JsonObject)value);
            if (display.navigator.article != null)
                display.navigator.showPage(0, "#pagetype=1051#", true);
        }
        GameEngine2.setLoading(false);
    }

    /**
     * Rebuilds the page from scratch. History is cleared so that Home becomes the bottom of the
     * back stack.
     */
    public final void buildPage(int slot, int transition)
    {
        display.navigator.clearHistory();
        loadAttempts = 0;
        items = new Vector();
        // The title text is centred on the screen width: with screenWidth 240 and a text width of
        // 40, x = 100.
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), new TextItem[] {
            new TextItem("Home", (GameEngine2.screenWidth - NewsArticle.stringWidth("Home", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)
        }, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemCounter++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        // The router is added after the title and before the standard menu items, so slot order is
        // title, router, menu.
        pageRouter = new PageRouter(this, "#type=home#", display);
        pageRouter.setSlot(0, 0, itemCounter++);
        items.addElement(pageRouter);
        PageManager.addMenuItems(this, slot, "home", 0, items);
        GameEngine2.openSequence(null, null, items, 3, transition);
        GameEngine2.setLoading(true);
        ServiceMessage request = new ServiceMessage();
        request.method = "requestSoccerDataContent";
        request.service = "statsWC2010DataContService";
        SoccerDataParam param = new SoccerDataParam();
        param.setClazz("SoccerDataParam");
        param.setDataType("SoccerMatchChannel");
        // The reply arrives in setProperty under "SoccerMatchChannel", the same key given here.
        JobQueue.requestSoccerData(request.serialize(new JsonObject[] {
            param.toDataObject()
        }), ApiConfig.feedUrl, "SoccerMatchChannel", this);
    }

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
            TextItem texts[] = new TextItem[10];
            // No header is built when there is no frame or the match list is empty.
            if (display.navigator.channelMatches == null || display.navigator.channelMatches.getMatches() == null || display.navigator.channelMatches.getMatches().length <= 0)
                return;
            String dateTime = display.navigator.channelMatches.getMatches()[0].getFormattedDateTime();
            String homeAlias = display.navigator.channelMatches.getMatches()[0].getHomeAlias();
            String visitingAlias = display.navigator.channelMatches.getMatches()[0].getVisitingAlias();
            texts[0] = new TextItem(ResourceLoader.loadImage("flag/" + homeAlias), 10, 35, 0, GameEngine2.defaultFontObject);
            texts[1] = new TextItem(homeAlias, 35, 35, 0, GameEngine2.defaultFontObject);
            texts[2] = new TextItem(ResourceLoader.loadImage("flag/" + visitingAlias), 202, 35, 0, GameEngine2.defaultFontObject);
            texts[3] = new TextItem(visitingAlias, 197 - NewsArticle.stringWidth(visitingAlias, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
            texts[6] = new TextItem(dateTime, (240 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 0xffffff, GameEngine2.smallFontObject);
            String status = display.navigator.channelMatches.getMatches()[0].getStatus();
            if (status.equals("Pre-Game"))
            {
                // The centre marker is centred within 232 pixels: a marker 20 wide gives x = 106.
                int centerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
                texts[4] = new TextItem("VS", centerX, 35, 0, GameEngine2.largeFontObject);
            } else
            if (status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final"))
            {
                int centerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
                texts[4] = new TextItem("-", centerX, 35, 0, GameEngine2.largeFontObject);
                // Each score sits 5 pixels from the dash, the home score to its left and the
                // visiting score to its right.
                texts[7] = new TextItem(display.navigator.channelMatches.getMatches()[0].getHomeScore(), centerX - 5 - NewsArticle.stringWidth(display.navigator.channelMatches.getMatches()[0].getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                texts[8] = new TextItem(display.navigator.channelMatches.getMatches()[0].getVisitingScore(), centerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
            } else
            if (status.equals("Postponed"))
            {
                int centerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
                texts[4] = new TextItem("PP", centerX, 35, 0, GameEngine2.largeFontObject);
            }
            // The channel is looked up by the home alias followed directly by the visiting alias.
            String channel = MatchChannels.channelFor(homeAlias + visitingAlias);
            texts[9] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
            MenuItem header = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), texts, null, null, GameEngine2.defaultFontObject);
            header.setSlot(0, 0, itemCounter++);
            header.setMode(2);
            // Offset 2001 with index 0 lets handleEvent open the first match.
            header.setCommand(2001, 0);
            if ("Pre-Game".equals(display.navigator.channelMatches.getMatches()[0].getStatus()))
                header.setStatusText(true);
            if (router != null)
            {
                router.group.attachItem(header);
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
            int count = display.navigator.indexList.getEntries().length;
            for (int j = 0; j < count; j++)
            {
                dividerBar = new DividerItem(null, new int[2], 10);
                dividerBar.setSlot(0, 0, itemCounter++);
                dividerBar.setHighlight(true);
                if (router != null)
                    router.group.attachItem(dividerBar);
                rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/noImage.png"), null, 0, display);
                rowItem.setSlot(0, 0, itemCounter++);
                rowItem.setImageName(display.navigator.indexList.getEntries()[j].getPreviewImageUrl());
                rowItem.addEntry(display.navigator.indexList.getEntries()[j].getTitle(), true, 0, null, null);
                rowItem.addEntry(display.navigator.indexList.getEntries()[j].getTimeAgo(), true, 0, null, null);
                rowItem.setFont(GameEngine2.smallFontObject);
                // Offset 3003 marks a news entry, and the entry index rides in the second value
                // for handleEvent.
                rowItem.setCommand(3003, j);
                if (router != null)
                    router.group.attachItem(rowItem);
            }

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
            // The second offset value is used as the match index, so it must be within
            // getMatches().
            PageManager.selectedMatch = display.navigator.channelMatches.getMatches()[index];
            display.navigator.showPage(0, "#pagetype=1006#", true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean handleCommand(MenuItem2 command)
    {
        int code = command.commandId;
        if (code == 2004)
        {
            display.navigator.showPage(0, "#pagetype=1005#", true);
            return true;
        }
        if (code == 2001)
        {
            // Expects the formatted date to hold the month at characters 5–6 and the day at 8–9.
            // parseInt throws otherwise.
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
            // In July, days 1–12 map to index day + 21 (1 → 22, 12 → 33). Later days, and any
            // later month, map to 33.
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
            // Month is clamped to 6..7 so that the version string uses only those months.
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
        itemCounter = 0;
        loadAttempts = 0;
    }

    private Widget router;
    private int itemCounter;
    private int loadAttempts;
}
