package unnamed;

/**
 * Wraps a platform image object. Creation and size queries go through the canvas taken from
 * GameEngine.getGraphics() when the class loads.
 */
public final class ImageHolder {
   private static ScanlineCanvas factory = GameEngine.getGraphics();
   private Object value;

   public ImageHolder(Object value) {
      this.value = value;
   }

   public final void setValue(Object value) {
      this.value = value;
   }

   public static Object fromIntArray(int[] pixels, int width, int height) {
      return factory.createFromPixels(pixels, width, height);
   }

   public static Object fromSize(int width, int height) {
      return factory.createBlank(width, height);
   }

   public static Object fromPath(String path) throws java.io.IOException {
      return factory.loadImage(path);
   }

   public static Object fromBytes(byte[] data, int offset, int length) {
      return factory.decodeImage(data, offset, length);
   }

   public final int getWidth() {
      return factory.getImageWidth(this.value);
   }

   public final int getHeight() {
      return factory.getImageHeight(this.value);
   }
}
