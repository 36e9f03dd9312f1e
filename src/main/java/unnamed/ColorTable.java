/*
 * Holds a static table of colors; MenuItem.paint reads entry [2][3] as a drawing color.
 */
package unnamed;

public class ColorTable {
	public ColorTable() {
	}
	public static int[][]  colors;
}
