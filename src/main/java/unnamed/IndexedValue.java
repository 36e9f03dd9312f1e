package unnamed;

/**
 * Pairs a value with an int position; both fields are public and mutable.
 */
final class IndexedValue {

    public Object value;
    public int index;

    public IndexedValue(Object value, int index)
    {
        this.value = value;
        this.index = index;
    }
}
