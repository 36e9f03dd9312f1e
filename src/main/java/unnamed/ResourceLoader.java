package unnamed;

import java.io.InputStream;

public class ResourceLoader {

    public ResourceLoader() {
    }

    /**
     * Returns null if the resource cannot be opened or read.
     */
    private static byte[] readResource(String path) {
        byte[] data = null;
        try {
            InputStream is = ResourceLoader.class.getResourceAsStream(path);
            data = new byte[is.available()];
            is.read(data);
            is.close();
        } catch (Exception ex) {
        }
        return data;
    }

    /**
     * Decodes the resource as UTF-8. Returns null when it is missing or empty.
     */
    public static String readTextResource(String path) {
        String result = null;
        byte[] buf = null;
        try {
            buf = readResource(path);
            if (buf != null && buf.length > 0) {
                result = new String(buf, "UTF-8");
            }
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }
}
