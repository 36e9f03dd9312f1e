package unnamed;

public abstract class ScanlineCanvas
{

    public abstract Object createFromPixels(int pixels[], int i, int j);

    public abstract Object createBlank(int i, int j);

    public abstract Object loadImage(String s) throws java.io.IOException;

    public abstract Object decodeImage(byte data[], int i, int j);

    public abstract int getWidth2(Object obj);

    public abstract int getHeight2(Object obj);

    public abstract int getStringWidth(Object obj, String s);

    public abstract int getCharWidth(Object obj, char c);

    public abstract int getAscent(Object obj);

    public abstract int getDescent(Object obj);

    public abstract Object createGraphicsBuffer();

    public abstract Object getDefaultFont();

    public abstract Object getCanvasInstance();

    public abstract Object createSurface(int i, int j, int k);

    public abstract int getDepth(Object obj);

    public abstract void setColor2(Object obj, int i);

    public abstract void fillSpan(Object obj, int i, int j, int k);

    public abstract void drawLine2(Object obj, int i, int j, int k, int l);

    public abstract void drawRect2(Object obj, int i, int j, int k, int l);

    public abstract void fillRect2(Object obj, int i, int j, int k, int l);

    public abstract void fillEllipse(Object obj, int i, int j, int k, int l);

    public abstract void drawSprite(Object target, Object source);

    public abstract void drawImageAt(Object target, Object source, int i, int j);

    public abstract void drawString2(Object obj, String s, int i, int j);

    public abstract void drawTriangle(Object obj, int i, int j, int k, int l, int i1, int j1);

    public abstract void drawTriangleOutline(Object obj, int i, int j, int k, int l, int i1, int j1);

    /**
     * Scanline fill. For each row from minY to maxY it collects edge crossings, sorts them, and
     * draws a span between each pair.
     */
    public final void fillTriangle(Object obj, int i, int j, int k, int l, int i1, int j1)
    {
        int xs[] = {
            i, k, i1
        };
        int ys[] = {
            j, l, j1
        };
        int count = 3;
        int crossings[] = new int[count * 2];
        int maxY = ys[0];
        int minY = ys[0];
        for (int v = 0; v < count; v++)
        {
            maxY = Math.max(maxY, ys[v]);
            minY = Math.min(minY, ys[v]);
        }

        for (int y = minY; y <= maxY; y++)
        {
            int found = 0;
            for (int v = 1; v < count; v++)
                if (addCrossing(obj, y, xs[v - 1], xs[v], ys[v - 1], ys[v], crossings, found))
                    found++;

            if (addCrossing(obj, y, xs[count - 1], xs[0], ys[count - 1], ys[0], crossings, found))
                found++;
            // A vertex on this scanline counts twice when both neighbours lie on the same side
            for (int v = 0; v < count; v++)
                if (y == ys[v])
                {
                    int start = found;
                    crossings[start] = xs[v];
                    int added;
                    if ((ys[v] - ys[(v + 1) % count]) * (ys[v] - ys[((v + count) - 1) % count]) > 0)
                    {
                        crossings[start + 1] = xs[v];
                        added = 2;
                    } else
                    if (ys[v] == ys[(v + 1) % count])
                    {
                        drawRect2(obj, xs[v], ys[v], xs[(v + 1) % count], ys[(v + 1) % count]);
                        if ((ys[(v + 1) % count] - ys[(v + 2) % count]) * (ys[v] - ys[((v + count) - 1) % count]) <= 0)
                        {
                            crossings[start + 1] = xs[v];
                            added = 2;
                        } else
                        {
                            added = 1;
                        }
                    } else
                    {
                        added = 1;
                    }
                    found = start + added;
                }

            // With at most a handful of crossings, an in-place exchange sort is enough.
            for (int a = 0; a < found; a++)
            {
                for (int b = a; b < found; b++)
                    if (crossings[b] < crossings[a])
                    {
                        int swap = crossings[a];
                        crossings[a] = crossings[b];
                        crossings[b] = swap;
                    }

            }

            // Crossings pair up as (0,1), (2,3) and so on. An odd trailing crossing is left
            // undrawn.
            for (int span = 1; span < found; span += 2)
                drawRect2(obj, crossings[span - 1], y, crossings[span], y);

        }

    }

    /**
     * The strict comparisons leave out an edge's end rows; vertices on the scanline are added by
     * the caller instead.
     */
    private boolean addCrossing(Object obj, int i, int j, int k, int l, int i1, int crossings[], int j1)
    {
        if ((i > l && i < i1) || (i > i1 && i < l))
        {
            if (l == i1)
            {
                drawRect2(obj, j, i, k, i);
                return false;
            }
            // Linear interpolation: the edge from (0,0) to (10,10) at row 4 gives x = 0 + 4·10/10
            // = 4.
            crossings[j1] = j + (i - l) * (k - j) / (i1 - l);
            return true;
        } else
        {
            return false;
        }
    }

    public abstract int getFlags(Object obj);

    public abstract int getHandle(Object obj);
}
