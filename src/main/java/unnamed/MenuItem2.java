/*
 * A Widget subclass that only carries data: paint, update and tick do nothing, and canFocus and
 * canDismiss return false. It holds two images, a hint, a command id and argument, ordering values
 * and a column, row and index position, which other code reads through the getters and changes
 * through setRow.
 */
package unnamed;

public final class MenuItem2
    extends Widget
{

    public MenuItem2(MenuItem2 source)
    {
        column = 0;
        row = 0;
        index = -1;
        enabled2 = true;
        // A null source leaves the defaults above. Otherwise images and strings are shared
        // references, not copies, and enabled2 is not taken from source, so every copy starts with
        // true.
        if(source != null)
        {
            image = source.image;
            pressedImage = source.pressedImage;
            hint = source.hint;
            commandId = source.commandId;
            commandArg = source.commandArg;
            caption = source.caption;
            packedId = source.packedId;
            parentOrder = source.parentOrder;
            order = source.order;
            variant = source.variant;
            column = source.column;
            row = source.row;
            index = source.index;
        }
    }

    public MenuItem2(Object image, Object pressedImage, String hint, int commandId, int commandArg, String text, 
            int packedId, int parentOrder, int order, int variant, int column, int row, int index)
    {
        this.column = 0;
        this.row = 0;
        this.index = -1;
        enabled2 = true;
        this.image = image;
        this.pressedImage = pressedImage;
        this.hint = hint;
        this.commandId = commandId;
        this.commandArg = commandArg;
        caption = null;
        this.packedId = packedId;
        this.parentOrder = parentOrder;
        this.order = order;
        this.variant = variant;
        this.column = column;
        this.row = row;
        this.index = index;
    }

    public final int getIndex()
    {
        return index;
    }

    public final int getColumn()
    {
        return column;
    }

    public final int getRow()
    {
        return row;
    }

    public final void setRow(int row)
    {
        this.row = row;
    }

    public final void paint(GraphicsWrapper g, int dy, int dx)
    {
    }

    public final boolean canFocus()
    {
        return false;
    }

    public final boolean canDismiss()
    {
        return false;
    }

    public final void update()
    {
    }

    public final void tick()
    {
    }

    public Object pressedImage;
    private int column;
    /**
     * row is package-visible, unlike column and index, so classes in this package can write it
     * without setRow.
     */
    int row;
    private int index;
    public boolean enabled2;
}
