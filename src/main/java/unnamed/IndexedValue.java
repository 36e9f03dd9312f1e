package unnamed;

/**
 * A decoded GIF frame: its image and its delay; both fields are public and mutable.
 */
final class IndexedValue {

    public Object image;
    public int delay;

    public IndexedValue(Object image, int delay)
    {
        this.image = image;
        this.delay = delay;
    }
}
