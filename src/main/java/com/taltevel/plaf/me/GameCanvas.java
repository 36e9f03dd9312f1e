/*
 * Full-screen MIDP canvas that hands drawing and input to the game engine. start records the
 * screen size in GameEngine2 and then starts the engine with this canvas and the Display. paint
 * wraps each Graphics in a GraphicsWrapper and lets the engine's screen manager draw. Key presses,
 * key releases and size changes go to that same screen manager, with this canvas passed as the key
 * source. Pointer events go to static forwarders in GameEngine2. Many of the other overrides only
 * call the superclass and mark the method final.
 */
package com.taltevel.plaf.me;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import unnamed.GameEngine;
import unnamed.GameEngine2;
import unnamed.GraphicsWrapper;
import unnamed.KeyState;

public final class GameCanvas extends Canvas {

    /**
     * Singleton fetched once in the constructor and shared by painting and input forwarding.
     */
    private GameEngine engine;
    /**
     * Replaced on every paint, so it only ever wraps the Graphics of the latest paint call.
     */
    private GraphicsWrapper renderer;
    
    public GameCanvas() {
        // Set before start runs, so the getWidth and getHeight values that start reads cover the
        // full-screen area.
        this.setFullScreenMode(true);
        this.engine = GameEngine.getInstance();
    }

    /**
     * The screen size is stored in GameEngine2 before engine.start, so the engine already has it
     * when it starts.
     */
    public final void start(Display display) {
        GameEngine2.screenWidth = this.getWidth();
        GameEngine2.screenHeight = this.getHeight();
        this.engine.start(this, display);
    }

    protected final void paint(Graphics graphics) {
        // The wrapper is built around the Graphics of this paint call, the only one in which it is
        // valid.
        this.renderer = new GraphicsWrapper(graphics);

        this.engine.getScreenManager().paint(this.renderer);
    }

    public final int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    public final int getKeyCode(int gameAction) {
        return super.getKeyCode(gameAction);
    }

    public final String getKeyName(int keyCode) {
        return super.getKeyName(keyCode);
    }

    public final boolean hasPointerEvents() {
        return super.hasPointerEvents();
    }

    public final boolean hasPointerMotionEvents() {
        return super.hasPointerMotionEvents();
    }

    public final boolean hasRepeatEvents() {
        return super.hasRepeatEvents();
    }

    /**
     * Overriding this protected method here lets MainMIDlet, in the same package, call it from
     * pauseApp.
     */
    protected final void hideNotify() {
        super.hideNotify();
    }

    public final boolean isDoubleBuffered() {
        return super.isDoubleBuffered();
    }

    /**
     * The screen manager sees the key before the superclass handler runs; keyReleased keeps the
     * same order.
     */
    protected final void keyPressed(int keyCode) {
        this.engine.getScreenManager().forwardKeyPress(keyCode, this);
        super.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        this.engine.getScreenManager().forwardKeyRelease(keyCode, this);
        super.keyReleased(keyCode);
    }

    /**
     * Repeat events go only to the superclass and are not forwarded to the screen manager.
     */
    protected final void keyRepeated(int keyCode) {
        super.keyRepeated(keyCode);
    }

    protected final void pointerDragged(int x, int y) {
        GameEngine2.forwardPointerDrag(x, y);
        super.pointerDragged(x, y);
    }

    protected final void pointerPressed(int x, int y) {
        GameEngine2.forwardPointerPress(x, y);
        super.pointerPressed(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        GameEngine2.forwardPointerRelease(x, y);
        super.pointerReleased(x, y);
    }

    public final void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
    }

    public final void setFullScreenMode(boolean fullScreen) {
        super.setFullScreenMode(fullScreen);
    }

    /**
     * Clearing KeyState on show drops key bits from keys that were released while the canvas was
     * hidden.
     */
    protected final void showNotify() {
        KeyState.reset();
        super.showNotify();
    }

    /**
     * The screen manager is told about the new size before the superclass handler runs.
     */
    protected final void sizeChanged(int width, int height) {
        this.engine.getScreenManager().onSizeChanged(width, height);
        super.sizeChanged(width, height);
    }
}
