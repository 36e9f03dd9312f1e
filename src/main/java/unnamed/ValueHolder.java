package unnamed;

public final class ValueHolder {

	/**
	 * Taken once from GameEngine.getGraphics() when the class loads, and shared by every instance
	 * and static method.
	 */
	private static ScanlineCanvas graphics;
	private Object value;
		
	static {
		
		graphics = GameEngine.getGraphics();
	}
	
	public ValueHolder(final Object value) {
		
		super();
		this.value = value;
	}
	
	public final void setValue(final Object value) {
		
		this.value = value;
	}
	
	public final Object getValue() {
		
		return value;
	}
	
	/**
	 * Returns a width that graphics measures with value as its first argument, not a position inside
	 * a string.
	 */
	public final int stringWidth(final String string) {
		
		return graphics.getStringWidth(value, string);
	}
	
	public final int charWidth(final char character) {
		
		return graphics.getCharWidth(value, character);
	}
	
	public final int height() {
		
		return graphics.getFontHeight(value);
	}
	
	public static Object defaultFont() {
		
		return graphics.getDefaultFont();
	}

	public static Object largeBoldFont() {
		
		return graphics.getLargeBoldFont();
	}

	public static Object smallPlainFont() {
		
		return graphics.getSmallFont();
	}

	public static Object createFont(final int face, final int style, final int size) {
		
		return graphics.getFont(32, 0, 0);
	}
}
