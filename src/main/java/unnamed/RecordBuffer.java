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

    public final void write(byte bytes)
    {
        if(buffer != null)
        {
            buffer[writeIndex++] = bytes;
        }
    }

    public final void add(MenuItem2 menuitem2)
    {
        if(menuitem2 != null)
        {
            if(ownedItems == null)
            {
                ownedItems = new Vector();
            }
            ownedItems.addElement(menuitem2);
        }
    }

    public final Vector getItems()
    {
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
