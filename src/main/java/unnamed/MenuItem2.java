package unnamed;

public final class MenuItem2
    extends Widget
{

    /**
     * Copy constructor. A null source leaves the defaults: column 0, row 0, index -1. enabled2 is
     * always true and is not copied from source.
     */
    public MenuItem2(MenuItem2 source)
    {
        column = 0;
        row = 0;
        index = -1;
        enabled2 = true;
        if(source != null)
        {
            tag = source.tag;
            payload = source.payload;
            hint = source.hint;
            offsetX = source.offsetX;
            offsetY = source.offsetY;
            caption = source.caption;
            packedBounds = source.packedBounds;
            sizeX = source.sizeX;
            sizeY = source.sizeY;
            variant = source.variant;
            column = source.column;
            row = source.row;
            index = source.index;
        }
    }

    /**
     * caption is always null here; the text argument is not stored.
     */
    public MenuItem2(Object tag, Object payload, String hint, int offsetX, int offsetY, String text, 
            int packedBounds, int sizeX, int sizeY, int variant, int column, int row, int index)
    {
        this.column = 0;
        this.row = 0;
        this.index = -1;
        enabled2 = true;
        this.tag = tag;
        this.payload = payload;
        this.hint = hint;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        caption = null;
        this.packedBounds = packedBounds;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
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

    /**
     * Paints nothing and never takes focus, so the item only carries data and grid position.
     */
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

    public final void reset()
    {
    }

    public Object payload;
    private int column;
    int row;
    private int index;
    public boolean enabled2;
}
