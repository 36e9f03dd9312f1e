package unnamed;

/**
 * One start of the MIDlet in a JVM of its own, with record stores in files under user.home: it
 * runs for a while, then exits as the Exit command does. Arguments: the feed address, the report
 * address.
 */
public final class ChildStart {
    public static void main(String[] args) throws Exception {
        System.setProperty("feed.url", args[0]);
        System.setProperty("report.url", args[1]);
        org.microemu.app.Headless.main(new String[] {"--rms", "file", "--quit", "--resizableDevice", "240", "320",
                "--appclassloader", "system", "com.taltevel.plaf.me.MainMIDlet"});
        Thread.sleep(4000);
        GameEngine.shutdownApp();
        Thread.sleep(4000);
    }
}
