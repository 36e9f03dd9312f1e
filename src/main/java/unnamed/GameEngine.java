/*
 * Runs the app's frame loop on its own thread and hands out shared singletons: the platform
 * drawing object, the task queue and the screen manager. start stores the canvas, initialises the
 * screen manager with the display, then starts a thread that runs run. Each frame ends the key
 * frame, updates screens, ticks key state and repaints, then sleeps to fill about 80 ms.
 */
package unnamed;

import com.taltevel.plaf.me.GameCanvas;
import com.taltevel.plaf.me.MainMIDlet;

import javax.microedition.lcdui.Display;

public final class GameEngine
    implements Runnable
{

    public static ScanlineCanvas getPlaf()
    {
        return plaf;
    }

    public static GameEngine getInstance()
    {
        return instance;
    }

    /**
     * Private, so the only instance is the static one; it picks up the task queue and screen
     * manager singletons.
     */
    private GameEngine()
    {
        taskQueue = TaskQueue.getInstance();
        screenManager = GameEngine2.getInstance();
    }

    public final void start(GameCanvas canvas, Display display)
    {
        paused = false;
        this.canvas = canvas;
        // The manager is initialised before the thread starts, so the first update finds it ready;
        // each call to start launches another loop thread on the same state.
        screenManager.init(display, canvas);
        Thread thread = new Thread(this);
        thread.start();
    }

    public final GameEngine2 getScreenManager()
    {
        return screenManager;
    }

    public static TaskQueue getTaskQueue()
    {
        return taskQueue;
    }

    public final void run()
    {
        do
        {
            try
            {
                long frameStart = System.currentTimeMillis();
                KeyState.endFrame();
                screenManager.update();
                KeyState.tick();
                canvas.repaint();
                // Pads each frame to 80 ms: a 30 ms frame sleeps 50 ms, and a frame of 80 ms or
                // more does not sleep. An exception only prints its message, and the loop never
                // ends.
                long elapsed = System.currentTimeMillis() - frameStart;
                if (elapsed < 80L)
                    Thread.sleep(80L - elapsed);
            }
            catch (Exception e)
            {
                System.out.println(e.getMessage());
            }
        } while (true);
    }

    public static void shutdownApp()
    {
        MainMIDlet.instance.exit();
    }


    /**
     * graphics is created before instance. The instance constructor assigns taskQueue, which must
     * stay without an initializer, or it would be reset after the constructor runs.
     */
    private static ScanlineCanvas plaf = PlafFactory.createPlaf();
    private static GameEngine instance = new GameEngine();
    private GameEngine2 screenManager;
    private static TaskQueue taskQueue;
    private GameCanvas canvas;
    private boolean paused;
}
