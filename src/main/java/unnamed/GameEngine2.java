/*
 * Runs the application's main loop as one shared instance. init builds the action dispatcher, page
 * navigator, fonts, colors, menus and root stage node; callers then drive update and paint each
 * frame and forward input and size changes. update waits out a splash counter, dispatches queued
 * actions, then ticks either the stage or the current sequence panel, which hides the stage while
 * open. paint draws the stage, the sequence, a one-shot dialog, a one-shot overlay, a lasting
 * message and the loading box in that order. Static flags carry resize and sequence changes to the
 * next update or paint.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class GameEngine2 {
    public static int screenWidth;
    public static int screenHeight;
    private static GameEngine2 instance = new GameEngine2();
    private static boolean portraitRule = true;
    public static Object smallFontObject = null;
    public static Object defaultFontObject = null;
    public static Object largeFontObject = null;
    public static int headerHeight = 0;
    public static int maxHeight = 0;
    public static ValueHolder defaultFont = null;
    public static ValueHolder smallFont = null;
    public static ValueHolder largeFont = null;
    private static UiNode stage = null;
    public static Panel currentSequence;
    private static PopupMenu overlay = null;
    /**
     * Painted once by paint and then dropped, so a caller must set it again to keep it on screen.
     */
    private static TextBlock dialog = null;
    /**
     * Message from showMessage; painted every frame until a key or pointer press clears it.
     */
    private static TextBlock pendingDialog = null;
    private static Rect clipRect = null;
    private boolean spare = false;
    public static boolean overlayPending = false;
    public static boolean stageChanged = false;
    private boolean pageTypeWrapped = false;
    private boolean firstPass = true;
    /**
     * Set by onSizeChanged. update then re-lays out the stage and reactivates the sequence, and
     * paint draws nothing while it is set.
     */
    private static boolean needsRelayout = false;
    /**
     * Set when a sequence opens or the size changes. The next full paint recreates clipRect and
     * marks any overlay drawn in that frame for closing.
     */
    private static boolean rebuildRects = false;
    public static boolean portrait = true;
    private static boolean loading = false;
    private static Rect loadingRect = new Rect();
    /**
     * Raised by 3 per update and by 1 per paint until it reaches 100; with one paint per update
     * the splash lasts 25 frames.
     */
    private int splashFrames = 0;
    private int loadingFrame = 0;
    private static String loadingText = "";
    private int pageType = 10;
    public static int selectedIndex = 5;
    public static boolean pressEnabled = true;
    private ActionDispatcher actionDispatcher;
    public PageManager navigator;

    public static GameEngine2 getInstance() {
        return instance;
    }

    public static boolean isLoading() {
        return loading;
    }

    public static void setLoading(boolean value) {
        loading = value;
        loadingText = "Loading...";
    }

    private GameEngine2() {
    }

    public final void init(Display display, Object canvas) {
        this.actionDispatcher = new ActionDispatcher(this);
        this.navigator = new PageManager(this);
        // The canvas argument must be an LCDUI Canvas; whether it reports pointer events sets
        // pressEnabled.
        pressEnabled = ((javax.microedition.lcdui.Canvas) canvas).hasPointerEvents();
        clipRect = new Rect(0, 0, screenWidth, screenHeight);
        // Subtraction binds before the shift: on 240x320 this gives x 15, y (320-46)>>1 = 137,
        // width 210.
        loadingRect.setBounds(screenWidth >> 4, screenHeight - 46 >> 1, screenWidth * 7 >> 3, 46);
        smallFontObject = ValueHolder.smallPlainFont();
        defaultFontObject = ValueHolder.defaultFont();
        largeFontObject = ValueHolder.largeBoldFont();
        defaultFont = new ValueHolder(defaultFontObject);
        largeFont = new ValueHolder(largeFontObject);
        smallFont = new ValueHolder(smallFontObject);
        // maxHeight keeps the full large-font height, and headerHeight is 6 less. The fonts
        // must exist before this line.
        headerHeight = maxHeight = largeFont.height();
        headerHeight -= 6;
        ValueHolder.createFont(32, 0, 0);
        // 8% of the screen height, but at least the large font height plus 28; e.g. 320 px gives
        // 25.
        UiNode.itemHeight = (screenHeight << 3) / 100;
        if (UiNode.itemHeight < largeFont.height() + 28) {
            UiNode.itemHeight = largeFont.height() + 28;
        }

        UiNode.footerHeight = 50;
        UiNode.itemHeight = 0;
        Localization.load();
        ColorTable.colors = new int[][]{{14145495, 7631484, 8421504, 0, 16777215}, {12632256, 7303023, 91806, 1579032, 0, 16777215}, {14606046, 16777215, 0, 10930928, 8947848}, {7303023, 12632256}, {8421504, 16777215, 8421504, 0}, {0, 255, 1579032, 255, 16777215, 255, 16777215}, {13287882, 16777215, 16777215, 13287882, 0, 0, 16777215, 16777215, 8553090, 14145495, 11053224}, {255, 0, 7702154, 16777215, 255}, {3092271, 14737632, 3092271, 11119017, 4539717}, {6990811, 16777215, 0}, {4737096, 12632256, 7303023, 4079166, 10461087}, {942503, 14675448, 7712988, 4167639, 2066131, 5746670, 0, 255, 16777215, 255}, {11053224, 2565927, 255}};
        MenuRegistry.init();
        // The root node covers the whole screen and starts focusable and selected. The first page
        // is requested only after it exists, because requestPage returns early without a stage.
        stage = new UiNode(null, null, null, null);
        stage.setBounds(0, 0, screenWidth, screenHeight);
        stage.setClipSize(0, 0, screenWidth, screenHeight);
        stage.setFocusable(true);
        stage.setModeFlags(1, true);
        stage.setSelected(true);
        stage.setSlot(-1, -1, -1);
        requestPage();
    }

    public final synchronized void forwardKeyPress(int key, Object source) {
        // Any key press dismisses a pending message before the key reaches KeyState.
        if (pendingDialog != null) {
            pendingDialog = null;
        }

        KeyState.keyPressed(key, source);
    }

    public final synchronized void forwardKeyRelease(int key, Object source) {
        KeyState.keyReleased(key, source);
    }

    public static void forwardPointerPress(int x, int y) {
        if (pendingDialog != null) {
            pendingDialog = null;
        }

        KeyState.pointerPressed(x, y);
    }

    public static void forwardPointerRelease(int x, int y) {
        KeyState.pointerReleased(x, y);
    }

    public static void forwardPointerDrag(int x, int y) {
        KeyState.pointerDragged(x, y);
    }

    public final void update() {
        // the splash screen is still being shown
        if (splashFrames < 100) {
            splashFrames += 3;
            return;
        }

        // The tap flag is sampled before dispatch and cleared only at the end. Every step of this
        // update sees the tap, and a tap that arrives during the update survives to the next one.
        boolean wasTapped = false;
        if (KeyState.tapped) {
            wasTapped = true;
        }

        actionDispatcher.dispatch();
        // Cleared after dispatch so the close test below sees only repaint requests made during
        // this tick.
        UiNode.pendingRepaint = false;
        // There are three states. With no sequence, the stage ticks. A closed sequence is
        // dropped and the session and keys are cleared. An open sequence hides the stage while it
        // is shown.
        if (currentSequence == null) {
            if (stage != null) {
                stage.tick();
            }
        } else if (currentSequence.isClosed()) {
            currentSequence = null;
            Session.current = null;
            KeyState.reset();
            if (stage != null) {
                stage.setVisible(true);
            }
        } else {
            Panel panel = currentSequence;
            // layout runs only while active is set, which is cleared at the end of this branch and
            // set again by a relayout, so it runs once per activation.
            if (panel.view != null && panel.active) {
                panel.layout();
            }

            if (panel.view != null) {
                panel.view.tick();
            }

            // The panel closes on key 16 or 512 unless this tick asked for a repaint or the view
            // reports itself full. It is removed on the next update.
            if (!UiNode.pendingRepaint && (panel.view == null || !panel.view.isFull())
                    && (KeyState.isJustPressed(16) || KeyState.isJustPressed(512))) {
                panel.close();
            }

            if (panel.view != null && panel.active) {
                panel.active = false;
            }

            if (stage != null) {
                stage.setVisible(false);
            }
        }

        if (needsRelayout) {
            if (stage != null) {
                // needsInit makes the stage rebuild at the new size during the tick below.
                stage.needsInit = true;
                stage.setBounds(0, 0, screenWidth, screenHeight);
                stage.setClipSize(0, 0, screenWidth, screenHeight);
                stage.tick();
            }

            if (currentSequence != null) {
                currentSequence.active = true;
            }

            needsRelayout = false;
        }

        if (wasTapped) {
            KeyState.tapped = false;
        }

        if (firstPass) {
            firstPass = false;
        }
    }

    public final void paint(GraphicsWrapper g) {
        if (splashFrames < 100) {
            g.setColor(8957713);
            clipRect.setBounds(0, 0, screenWidth, screenHeight);
            g.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
            WidgetPainter.drawImageItem(g, ResourceLoader.loadImage("splash.png"), clipRect, 12, true, false, 0, clipRect);
            ++splashFrames;
        }

        // Nothing is drawn while a resize waits for update to re-lay out.
        if (needsRelayout) {
            return;
        }

        // An active sequence has not been laid out yet, so only the loading box is drawn.
        if (currentSequence != null && currentSequence.active) {
            paintLoading(g);
            return;
        }

        if (splashFrames >= 100) {
            WidgetPainter.drawFrame(g, clipRect, true, 0, false, 0, true, false, 0, clipRect);
            if (stage != null) {
                stage.paint(g, 0, 0);
                if (currentSequence != null) {
                    currentSequence.paint(g);
                }

                // The dialog and overlay are dropped after one paint. overlayPending stays true
                // until a paint finds no overlay set.
                if (dialog != null) {
                    dialog.paint(g);
                    dialog = null;
                }

                if (overlay != null) {
                    overlay.draw(g);
                    if (rebuildRects) {
                        overlay.closeRequested = true;
                    }

                    overlay = null;
                } else {
                    overlayPending = false;
                }

                if (rebuildRects) {
                    rebuildRects = false;
                    clipRect = new Rect(0, 0, screenWidth, screenHeight);
                }

                if (pendingDialog != null) {
                    pendingDialog.paint(g);
                }
            }

            paintLoading(g);
        }
    }

    private void paintLoading(GraphicsWrapper g) {
        if (loading) {
            // Example on 240x320: x 20, y (320-45)>>1 = 137, width 200, height 46.
            loadingRect.setBounds(20, screenHeight - 45 >> 1, screenWidth - 40, 46);
            g.setClip(loadingRect.x, loadingRect.y, loadingRect.width + 1, loadingRect.height + 1);
            g.setColor(15132390);
            g.fillRoundRect(loadingRect.x, loadingRect.y, loadingRect.width, loadingRect.height, 10, 10);
            g.setColor(16777215);
            g.drawRoundRect(loadingRect.x + 1, loadingRect.y + 1, loadingRect.width - 2, loadingRect.height - 2, 10, 10);
            g.setColor(0);
            g.setFont(defaultFontObject);
            g.drawRoundRect(loadingRect.x, loadingRect.y, loadingRect.width, loadingRect.height, 10, 10);
            // The x terms reduce to x + (width-80)/2, e.g. 20 + 60 = 80 for width 200. y centres
            // the default font and adds 2 px.
            g.drawText(loadingText, loadingRect.x + 10 + (loadingRect.width - 80 >> 1) - 10, loadingRect.y + (loadingRect.height - defaultFont.height() >> 1) + 2);
            g.setClip(loadingRect.x + 24, loadingRect.y + (loadingRect.height - 32 >> 1), 32, 32);
            // the loading strip holds 8 frames of 32 pixels each
            g.drawImage(ResourceLoader.loadImage("loading.png"), loadingRect.x + 24 - (loadingFrame % 8 << 5), loadingRect.y + (loadingRect.height - 32 >> 1));
            ++loadingFrame;
        }
    }

    public static void setOverlay(PopupMenu menu) {
        overlay = menu;
        overlayPending = true;
    }

    public static void setDialog(TextBlock block) {
        dialog = block;
    }

    public static void showMessage(String message, Object icon, int type) {
        // A null message leaves any earlier message in place.
        if (message != null) {
            pendingDialog = new TextBlock(message, defaultFontObject, 16, icon, true);
        }
    }

    /**
     * This always replaces the current sequence. Widgets are attached only if the new panel has a
     * view, and each one gets the panel as its group and the panel's itemId.
     */
    public static void openSequence(String title, ImageHolder icon, Vector widgets, int mode, int selected) {
        // Clearing Session.current and setting rebuildRects makes the next paint recreate the clip
        // rectangle and close any overlay drawn in that frame.
        currentSequence = null;
        Session.current = null;
        rebuildRects = true;
        currentSequence = new Panel(null, null, 3);
        if (widgets != null) {
            Panel panel = currentSequence;
            if (panel.view != null && widgets != null) {
                for (int i = 0; i < widgets.size(); i++) {
                    Widget widget = (Widget) widgets.elementAt(i);
                    widget.packedId = panel.itemId;
                    widget.group = panel;
                    panel.view.addChild(widget);
                }
                return;
            }
        }
    }

    private void requestPage() {
        try {
            if (stage == null) {
                return;
            }

            PageManager pages = this.navigator;
            int page;
            if (stage != null) {
                // Page 201 is used directly while a sequence reports a positive state. Otherwise
                // the stage maps 201 through translateKey. The result is shown as page type 1001,
                // and any exception is ignored so init still completes.
                if (currentSequence != null && currentSequence.getState() > 0) {
                    page = 201;
                } else {
                    page = stage.translateKey(201);
                }
            } else {
                if (pageType >= 255) {
                    pageTypeWrapped = true;
                    pageType = 11;
                    if (stage != null) {
                        while (stage.hasEntry(pageType)) {
                            pageType++;
                        }
                    }
                }

                page = pageType;
            }

            pages.showPage(page, "#pagetype=1001#", true);
        } catch (Exception e) {
        }
    }

    public final void onSizeChanged(int width, int height) {
        if (screenWidth != width) {
            screenWidth = width;
            needsRelayout = true;
        }

        if (screenHeight != height) {
            screenHeight = height;
            needsRelayout = true;
        }

        // Example: turning a 240x320 screen to 320x240 changes both sides, so the clip and loading
        // rectangles are rebuilt and portrait becomes false.
        if (needsRelayout) {
            clipRect = new Rect(0, 0, screenWidth, screenHeight);
            rebuildRects = true;
            loadingRect = new Rect(screenWidth >> 4, screenHeight - 46 >> 1, screenWidth * 7 >> 3, 46);
        }

        // With portraitRule set, portrait means the width does not exceed the height, so a square
        // screen counts as portrait; without it the test is reversed.
        if (portraitRule) {
            if (screenWidth > screenHeight) {
                portrait = false;
            } else {
                portrait = true;
            }
        } else if (screenWidth < screenHeight) {
            portrait = false;
        } else {
            portrait = true;
        }

        UiNode.itemHeight = (screenHeight << 3) / 100;
        if (UiNode.itemHeight < largeFont.height() + 28) {
            UiNode.itemHeight = largeFont.height() + 28;
        }

        UiNode.footerHeight = 50;
        UiNode.itemHeight = 0;
    }
}
