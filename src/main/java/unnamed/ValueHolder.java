package unnamed;

public final class ValueHolder {

	/**
	 * Taken once from GameEngine.getGraphics() when the class loads, and shared by every instance
	 * and static method.
	 */
	private static ScanlineCanvas codec;
	private Object value;
		
	static {
		
		codec = GameEngine.getGraphics();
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
	 * Returns a width that codec measures with value as its first argument, not a position inside
	 * a string.
	 */
	public final int stringWidth(final String string) {
		
		return codec.getStringWidth(value, string);
	}
	
	public final int charWidth(final char character) {
		
		return codec.getCharWidth(value, character);
	}
	
	public final int height() {
		
		return codec.getAscent(value);
	}
	
	public static Object emptyValue() {
		
		return codec.getDefaultFont();
	}

	public static Object nullValue() {
		
		return codec.getCanvasInstance();
	}

	public static Object defaultValue() {
		
		return codec.createGraphicsBuffer();
	}

	public static Object createWithDefaults(final int Default0, final int Default1, final int Default2) {
		
		return codec.createSurface(32, 0, 0);
	}
}
