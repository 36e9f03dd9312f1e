/*
 * Holds a byte array of fixed capacity with a write position, plus a Vector of MenuItem2 entries
 * that is created on first use. getData returns the whole array, including any unwritten tail;
 * getSize gives only the number of bytes written.
 */
package unnamed;

import java.util.Vector;

public final class RecordBuffer
{

    public RecordBuffer(int bufferSize)
    {
        buffer = null;
        writeIndex = 0;
        ownedItems = null;
        buffer = new byte[bufferSize];
    }

    public final void write(byte value)
    {
        if(buffer != null)
        {
            // A write past bufferSize throws ArrayIndexOutOfBoundsException.
            buffer[writeIndex++] = value;
        }
    }

    public final void add(MenuItem2 item)
    {
        if(item != null)
        {
            if(ownedItems == null)
            {
                ownedItems = new Vector();
            }
            ownedItems.addElement(item);
        }
    }

    public final Vector getItems()
    {
        // This returns null until the first non-null item has been added.
        return ownedItems;
    }

    public final byte[] getData()
    {
        return buffer;
    }

    public final int getSize()
    {
        return writeIndex;
    }

    private byte[] buffer;
    private int writeIndex;
    private Vector ownedItems;
}
