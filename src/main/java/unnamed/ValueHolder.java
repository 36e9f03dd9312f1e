package unnamed;

public final class ValueHolder {

	/**
	 * Taken once from GameEngine.getPlaf() when the class loads, and shared by every instance
	 * and static method.
	 */
	private static ScanlineCanvas plaf;
	private Object value;
		
	static {
		
		plaf = GameEngine.getPlaf();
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
		
		return plaf.getStringWidth(value, string);
	}
	
	public final int charWidth(final char character) {
		
		return plaf.getCharWidth(value, character);
	}
	
	public final int height() {
		
		return plaf.getFontHeight(value);
	}
	
	public static Object defaultFont() {
		
		return plaf.getDefaultFont();
	}

	public static Object largeBoldFont() {
		
		return plaf.getLargeBoldFont();
	}

	public static Object smallPlainFont() {
		
		return plaf.getSmallFont();
	}

	public static Object createFont(final int face, final int style, final int size) {
		
		return plaf.getFont(32, 0, 0);
	}
}
