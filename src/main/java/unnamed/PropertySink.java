/*
 * Callback that passes one named value at a time to an implementer.
 */
package unnamed;

public interface PropertySink {

    void setProperty(String key, Object value);

}
