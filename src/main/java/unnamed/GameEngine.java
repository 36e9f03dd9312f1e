package unnamed;

import com.taltevel.plaf.me.GameCanvas;
import com.taltevel.plaf.me.MainMIDlet;

import javax.microedition.lcdui.Display;

public final class GameEngine
    implements Runnable
{

    public static ScanlineCanvas getGraphics()
    {
        return graphics;
    }

    public static GameEngine getInstance()
    {
        return instance;
    }

    private GameEngine()
    {
        settings = TaskQueue.getInstance();
        screenManager = GameEngine2.getInstance();
    }

    /**
     * Each call starts another frame thread.
     */
    public final void start2(GameCanvas gamecanvas, Display display)
    {
        paused = false;
        canvas = gamecanvas;
        screenManager.init(display, gamecanvas);
        Thread thread = new Thread(this);
        thread.start();
    }

    public final GameEngine2 getScreenManager()
    {
        return screenManager;
    }

    public static TaskQueue getSettings()
    {
        return settings;
    }

    /**
     * The frame loop targets 80 ms per frame: a frame taking 30 ms then sleeps 50 ms, and one
     * taking 80 ms or more does not sleep.
     */
    public final void run()
    {
        do
        {
            try
            {
                long l = System.currentTimeMillis();
                KeyState.endFrame();
                screenManager.update();
                KeyState.tick();
                canvas.repaint();
                long l1;
                if ((l1 = System.currentTimeMillis() - l) < 80L)
                    Thread.sleep(80L - l1);
            }
            catch (Exception exception)
            {
                System.out.println(exception.getMessage());
            }
        } while (true);
    }

    public static void shutdownApp()
    {
        MainMIDlet.instance.exit();
    }


    /**
     * graphics is created before instance. The instance constructor assigns settings, which must
     * stay without an initializer, or it would be reset after the constructor runs.
     */
    private static ScanlineCanvas graphics = PlafFactory.createPlaf();
    private static GameEngine instance = new GameEngine();
    private GameEngine2 screenManager;
    private static TaskQueue settings;
    private GameCanvas canvas;
    private boolean paused;
}
