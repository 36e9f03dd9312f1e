/*
 * A checked exception that holds a message. The Throwable constructor copies only the cause's
 * message.
 */
package unnamed;

public final class PageException extends Exception {

    public PageException(String message) {
        super(message);
    }

    public PageException(Throwable e) {
        super(e.getMessage());
    }
}
