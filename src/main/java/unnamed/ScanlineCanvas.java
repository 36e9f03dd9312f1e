/*
 * Declares the platform drawing layer, in which images, fonts and graphics contexts are passed as
 * plain Objects that each subclass interprets, and supplies one concrete routine, fillTriangle.
 * That routine fills a triangle row by row using only drawLine. For each row it collects where the
 * row crosses the edges, adds the vertices that sit on the row, sorts those x values and draws the
 * spans between pairs. addCrossing is its helper for edges that strictly cross a row.
 */
package unnamed;

public abstract class ScanlineCanvas
{

    public abstract Object createFromPixels(int pixels[], int width, int height);

    public abstract Object createBlank(int width, int height);

    public abstract Object loadImage(String path) throws java.io.IOException;

    public abstract Object decodeImage(byte data[], int offset, int length);

    public abstract int getImageWidth(Object image);

    public abstract int getImageHeight(Object image);

    public abstract int getStringWidth(Object font, String text);

    public abstract int getCharWidth(Object font, char ch);

    public abstract int getFontHeight(Object font);

    public abstract int getClipY(Object graphics);

    public abstract Object getSmallFont();

    public abstract Object getDefaultFont();

    public abstract Object getLargeBoldFont();

    public abstract Object getFont(int face, int style, int size);

    public abstract int getClipX(Object graphics);

    public abstract void setColor(Object graphics, int rgb);

    public abstract void setColor(Object graphics, int red, int green, int blue);

    public abstract void setClip(Object graphics, int x, int y, int width, int height);

    public abstract void drawLine(Object graphics, int x1, int y1, int x2, int y2);

    public abstract void fillRect(Object graphics, int x, int y, int width, int height);

    public abstract void drawRect(Object graphics, int x, int y, int width, int height);

    public abstract void setFont(Object graphics, Object font);

    public abstract void drawImageAt(Object graphics, Object image, int x, int y);

    public abstract void drawString(Object graphics, String text, int x, int y);

    public abstract void drawRoundRect(Object graphics, int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void fillRoundRect(Object graphics, int x, int y, int width, int height, int arcWidth, int arcHeight);

    public final void fillTriangle(Object graphics, int x1, int y1, int x2, int y2, int x3, int y3)
    {
        int xs[] = {
            x1, x2, x3
        };
        int ys[] = {
            y1, y2, y3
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

        // Each row from the lowest to the highest vertex y is handled on its own; found counts the
        // x values collected for that row.
        for (int y = minY; y <= maxY; y++)
        {
            int found = 0;
            for (int v = 1; v < count; v++)
                if (addCrossing(graphics, y, xs[v - 1], xs[v], ys[v - 1], ys[v], crossings, found))
                    found++;

            if (addCrossing(graphics, y, xs[count - 1], xs[0], ys[count - 1], ys[0], crossings, found))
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
                        // A horizontal edge to the next vertex is drawn directly, and this vertex
                        // counts twice only when the vertices before and after that edge are not
                        // on the same side. In triangle (0,0),(10,10),(20,0) at y 0, vertex 0 adds
                        // x 0 and vertex 2 draws its edge and adds x 20, giving one span from 0 to
                        // 20.
                        drawLine(graphics, xs[v], ys[v], xs[(v + 1) % count], ys[(v + 1) % count]);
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

            // Sorts ascending in place: each pass swaps any smaller later value into position a.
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

            // Spans pair the sorted values 0–1, 2–3 and so on; with an odd count the last value is
            // drawn in no span.
            for (int span = 1; span < found; span += 2)
                drawLine(graphics, crossings[span - 1], y, crossings[span], y);

        }

    }

    /**
     * Records an edge's x on row y only when y lies strictly between the edge's end y values, so
     * rows at the endpoints are left to the vertex pass. The x is interpolated with integer
     * division: edge (0,0)–(10,10) at y 4 gives 0 + 4*10/10 = 4.
     */
    private boolean addCrossing(Object graphics, int y, int x1, int x2, int y1, int y2, int crossings[], int index)
    {
        if ((y > y1 && y < y2) || (y > y2 && y < y1))
        {
            if (y1 == y2)
            {
                drawLine(graphics, x1, y, x2, y);
                return false;
            }
            crossings[index] = x1 + (y - y1) * (x2 - x1) / (y2 - y1);
            return true;
        } else
        {
            return false;
        }
    }

    public abstract int getClipWidth(Object graphics);

    public abstract int getClipHeight(Object graphics);
}
