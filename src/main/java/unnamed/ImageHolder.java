package unnamed;

/**
 * Wraps a platform image object. Creation and size queries go through the canvas taken from
 * GameEngine.getPlaf() when the class loads.
 */
public final class ImageHolder {
   private static ScanlineCanvas plaf = GameEngine.getPlaf();
   private Object value;

   public ImageHolder(Object value) {
      this.value = value;
   }

   public final void setValue(Object value) {
      this.value = value;
   }

   public static Object fromPixels(int[] pixels, int width, int height) {
      return plaf.createFromPixels(pixels, width, height);
   }

   public static Object fromSize(int width, int height) {
      return plaf.createBlank(width, height);
   }

   public static Object fromPath(String path) throws java.io.IOException {
      return plaf.loadImage(path);
   }

   public static Object fromBytes(byte[] data, int offset, int length) {
      return plaf.decodeImage(data, offset, length);
   }

   public final int getWidth() {
      return plaf.getImageWidth(this.value);
   }

   public final int getHeight() {
      return plaf.getImageHeight(this.value);
   }
}
