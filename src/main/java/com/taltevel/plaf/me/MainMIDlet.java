/*
 * MIDlet entry point that owns one GameCanvas and ties usage reporting to the lifecycle. startApp
 * starts the canvas only while the Display shows nothing, then makes the canvas current. exit runs
 * destroyApp itself before notifyDestroyed, because the platform does not call destroyApp after
 * notifyDestroyed.
 */
package com.taltevel.plaf.me;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.UsageReporter;

public class MainMIDlet extends MIDlet {
    private Display display;
    private GameCanvas canvas;
    public static MainMIDlet instance;

    public MainMIDlet() {
        instance = this;
        this.canvas = new GameCanvas();
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        UsageReporter.end();
    }

    public final void exit() {
        try {
            this.destroyApp(true);
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }

        this.notifyDestroyed();
    }

    protected void pauseApp() {
        UsageReporter.pause();
        if (this.canvas != null) {
            this.canvas.hideNotify();
        }

    }

    protected void startApp() {
        UsageReporter.start(this, "YOUR_APP_KEY");
        Display currentDisplay = Display.getDisplay(this);
        // On a resume the canvas is already current, so the engine is not started twice;
        // this.display is assigned only here and reused afterwards.
        if (currentDisplay.getCurrent() == null) {
            this.display = Display.getDisplay(this);
            this.canvas.start(this.display);
        }

        this.display.setCurrent(this.canvas);
        this.canvas.showNotify();
    }
}
