/*
 * Supplies the platform canvas: createPlaf returns a new MidpGraphics on every call.
 */
package unnamed;

import com.taltevel.plaf.me.MidpGraphics;

public final class PlafFactory {
   private static PlafFactory instance;

   PlafFactory() {
   }

   public static ScanlineCanvas createPlaf() {
      return new MidpGraphics();
   }

   static {
      instance = new PlafFactory();
   }
}
