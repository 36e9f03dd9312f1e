package unnamed;

import java.io.ByteArrayOutputStream;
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
            // Read to the end of the stream: available() and a single read may both fall short.
            ByteArrayOutputStream out = new ByteArrayOutputStream(is.available());
            byte[] chunk = new byte[1024];
            for (int count; (count = is.read(chunk)) != -1;) {
                out.write(chunk, 0, count);
            }
            is.close();
            data = out.toByteArray();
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
