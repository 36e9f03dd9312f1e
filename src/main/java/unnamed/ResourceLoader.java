/*
 * Resources are read from the classpath as text, or turned into images through ImageHolder.
 * loadImageById turns a number into a path, and loadImage checks the shared Hashtable before
 * creating an image. createImageFromPath adds a leading slash and, when needed, a .png extension.
 * Each method catches Exception itself and reports failure as a null result rather than a thrown
 * exception.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

// Reads text resources and loads images, with an image cache
public class ResourceLoader {

    public ResourceLoader() {
    }

    private static byte[] readResource(String path) {
        byte[] data = null;
        try {
            // getResourceAsStream returns null for a missing resource. The next call then throws,
            // and the catch leaves data null.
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

    public static String readTextResource(String path) {
        String result = null;
        byte[] buf = null;
        try {
            buf = readResource(path);
            // An empty resource gives null, the same as a missing one.
            if (buf != null && buf.length > 0) {
                result = new String(buf, "UTF-8");
            }
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    private static Hashtable cache = new Hashtable();

    // Load image by path, with caching
    public static Object loadImage(String path) {
        try {
            Object cached = cache.get(path);
            // Only successful loads are cached, so a missing image is looked up again on every
            // call. A null path makes Hashtable.get throw, and the catch returns null.
            if (cached == null) {
                cached = createImageFromPath(path);
                if (cached == null) {
                    return null;
                }
                cache.put(path, cached);
            } else if (cached instanceof String) {
                return null;
            }
            return cached;
        } catch (Exception e) {
            return null;
        }
    }

    // Load image by resource ID
    public static Object loadImageById(int id) {
        // Id 2019 becomes the path "2019", which createImageFromPath loads from "/2019.png".
        return loadImage(String.valueOf(id));
    }

    // Load image from resource path
    public static Object createImageFromPath(String path) {
        Object image = null;
        if (path != null && path.equals("no")) {
            return null;
        }
        try {
            // A dot after the first character keeps the name as given, so "a.jpg" loads "/a.jpg".
            // A path starting with a dot, like ".x", still gets ".png".
            if (path.indexOf(".") > 0) {
                image = ImageHolder.fromPath("/" + path);
            } else {
                image = ImageHolder.fromPath("/" + path + ".png");
            }
        } catch (Exception e) {
            // Image loading failed
        }
        return image;
    }

    // Create image from byte array
    public static Object createImageFromBytes(byte[] data) {
        Object image = null;
        try {
            if (data != null) {
                image = ImageHolder.fromBytes(data, 0, data.length);
            }
        } catch (Exception e) {
            System.out.println("Image create error >>>   &&  " + e.toString());
        }
        return image;
    }

    // Decode bytes with the given decoder
    public static void readBytesInto(GifDecoder decoder, byte[] data) {
        try {
            // A null array makes the stream constructor throw. That and any decoding error are
            // swallowed, so callers cannot tell whether read succeeded.
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            decoder.read(bais);
        } catch (Exception e) {
            // Decoding failed
        }
    }
}
