/*
 * Draws widget pieces onto a GraphicsWrapper: framed text boxes with sideways-scrolling or paging
 * text, images with optional highlight outlines, gradient fills, lines and progress dots. Drawing
 * is limited to an extra clip rectangle passed in by the caller. The clipped helpers follow one
 * pattern: save the clip in force into a static scratch Rect, narrow it with clipIntersect or
 * clipTo, draw, then call restoreClip. When noClip is true, no clip is saved, and the graphics
 * clip is left at bounds ∩ clip. drawTextItem uses drawFrame for fill and border and wrapText to
 * measure and pick lines, while drawItems and drawItem use drawImageItem, drawFrame and
 * drawWrappedText.
 */
package unnamed;

/**
 * Static drawing helpers that share scratch rectangles and measurers, so calls must not run on
 * several threads at once. Each helper that narrows the clip saves the old values in its own
 * scratch field. This is why drawFrame, using frameClipSaved, leaves a caller's clipSaved intact.
 */
public final class WidgetPainter {
    /**
     * Holds the caller's clip saved by drawTextItem and drawGradientRect, and also serves as the
     * placement rect for images and items in drawItems and drawItem.
     */
    private static Rect clipSaved = new Rect();
    /**
     * Scratch rect for drawTextItem's padded text area and for the two halves in drawGradientRect.
     */
    private static Rect tempBounds = new Rect();
    /**
     * Measures strings in the font last passed to setValue; each text helper resets it before
     * measuring.
     */
    private static ValueHolder textMetrics = new ValueHolder(null);
    /**
     * Reports the width and height of the image last passed to setValue.
     */
    private static ImageHolder imageSize = new ImageHolder(null);
    private static Rect frameClipSaved = new Rect();
    private static Rect lineBounds = new Rect();
    private static Rect imageClipSaved = new Rect();
    /**
     * Holds the first-step result of clipIntersect and is overwritten on each call.
     */
    private static Rect intersectBounds = new Rect();
    // x/y offset pairs of the dots drawn around the center point
    private static int[] dotOffsets = new int[]{0, 0, -1, 0, -1, -1, 0, -1, 1, -1, 1, 0, 1, 1, 0, 1, -1, 1, -1, 0};

    public WidgetPainter() {
    }

    /**
     * Draws a filled box, then its text, then its border, in that order so the border sits over
     * the text. Unless noClip is set, the caller's clip is saved in clipSaved, narrowed to bounds
     * ∩ clip while drawing and restored at the end; nothing is drawn when bounds misses either
     * one. textMetrics is set first because every width and height below comes from it. scroll is
     * a tick count and only matters when the text is wider than bounds.width minus twice the
     * padding.
     */
    public static void drawTextItem(GraphicsWrapper graphics, String text, int textColor, Object font, Rect bounds, boolean rounded, boolean drawBorder, int borderColor, boolean fill, int fillColor, int padding, int scroll, int reserved, boolean multiline, boolean noClip, int inset, boolean underline, int underlineColor, Rect clip) {
        textMetrics.setValue(font);
        if (!noClip) {
            clipSaved.setBounds(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
            // clipIntersect changes the clip only when it returns true, so returning here leaves
            // the caller's clip as it was.
            if (!clipIntersect(graphics, bounds, clipSaved, clip)) {
                return;
            }
        }

        // Fill pass only, with border false; the second drawFrame call at the end adds the border
        // so it lands over the text.
        drawFrame(graphics, bounds, fill, fillColor, false, 0, noClip, rounded, inset, clip);
        if (text != null) {
            graphics.setFont(font);
            graphics.setColor(textColor);
            if (!noClip) {
                // The text area is bounds with padding removed on both sides; padding << 1 doubles
                // it, so a box 100 wide with padding 5 gives 90.
                tempBounds.setBounds(bounds.x + padding, bounds.y, bounds.width - (padding << 1), bounds.height);
                if (!clipIntersect(graphics, tempBounds, clipSaved, clip)) {
                    return;
                }
            } else {
                // In noClip mode the clip becomes the text area ∩ clip, with nothing saved.
                tempBounds.setBounds(bounds.x + padding, bounds.y, bounds.width - (padding << 1), bounds.height);
                if (!clipTo(graphics, tempBounds, clip)) {
                    return;
                }
            }

            // Text wider than the box is animated by the scroll tick: multiline text pages every 60 ticks, a single line scrolls sideways after 10 ticks
            if (scroll > 0 && textMetrics.stringWidth(text) > bounds.width - (padding << 1)) {
                int extent;
                if (!multiline) {
                    if (scroll < 10) {
                        // Before 10 ticks the line stays at its start. The y expression centres
                        // the text height in the box, because >> binds looser than minus.
                        graphics.drawText(text, bounds.x + padding, bounds.y + (bounds.height - textMetrics.height() >> 1));
                        if (underline) {
                            graphics.setColor(underlineColor);
                            // The underline sits one pixel below the box's middle plus half the
                            // text height, just under a centred line, and spans the measured text
                            // width.
                            graphics.drawLine(bounds.x + padding, bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1, bounds.x + padding + textMetrics.stringWidth(text), bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1);
                        }
                    } else {
                        // The shift grows by 2 px per tick after the first 10 and wraps every text
                        // width plus half the inner width. Example: width 150, inner 90 and scroll
                        // 20 give (20 - 10) * 2 = 20 mod 195 = 20.
                        scroll -= 10;
                        scroll <<= 1;
                        extent = textMetrics.stringWidth(text);
                        scroll %= extent + (bounds.width - (padding << 1) >> 1);
                        // extent is the x of a second copy that trails the first by half the inner
                        // width, so the text loops. In the example this is bounds.x + 5 - 20 + 150
                        // + 45 = bounds.x + 180.
                        extent = bounds.x + padding - scroll + textMetrics.stringWidth(text) + (bounds.width - (padding << 1) >> 1);
                        // The first copy is drawn until it has moved fully out. With shift 160 and
                        // width 150 it is skipped, and only the second copy, at bounds.x + 40,
                        // shows.
                        if (scroll <= textMetrics.stringWidth(text)) {
                            graphics.drawText(text, bounds.x + padding - scroll, bounds.y + (bounds.height - textMetrics.height() >> 1));
                            if (underline) {
                                graphics.setColor(underlineColor);
                                graphics.drawLine(bounds.x + padding - scroll, bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1, bounds.x + padding - scroll + textMetrics.stringWidth(text), bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1);
                            }
                        }

                        // The second copy is drawn only once its start has entered the inner area;
                        // at bounds.x + 180 it lies past bounds.x + 95 and is skipped.
                        if (extent <= bounds.x + bounds.width - padding) {
                            graphics.drawText(text, extent, bounds.y + (bounds.height - textMetrics.height() >> 1));
                            if (underline) {
                                graphics.setColor(underlineColor);
                                graphics.drawLine(extent, bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1, extent + textMetrics.stringWidth(text), bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1);
                            }
                        }
                    }
                } else {
                    // In count mode wrapText returns the number of breaks, so there are extent + 1
                    // lines. Integer.MAX_VALUE as lineIndex lets its loop run until the remaining
                    // text fits.
                    extent = Integer.parseInt(wrapText(text, textMetrics, Integer.MAX_VALUE, bounds.width - (padding << 1), true).trim());
                    // Each line is shown for 60 ticks, and the cycle starts again after the last
                    // line.
                    scroll %= 60 * (extent + 1);
                    if (scroll % 60 > 60 - bounds.height / 2) {
                        int lineY = bounds.y + (bounds.height - textMetrics.height() >> 1) - (scroll % 60 - (60 - bounds.height / 2) << 1);
                        graphics.drawText(wrapText(text, textMetrics, scroll / 60, bounds.width - (padding << 1), false), bounds.x + padding, lineY);
                        String nextLine = wrapText(text, textMetrics, scroll / 60 + 1 > extent ? 0 : scroll / 60 + 1, bounds.width - (padding << 1), false);
                        int nextY;
                        // The incoming line stops at the centred position rather than moving above
                        // it.
                        if (lineY + bounds.height < bounds.y + (bounds.height - textMetrics.height() >> 1)) {
                            nextY = bounds.y + (bounds.height - textMetrics.height() >> 1);
                        } else {
                            nextY = lineY + bounds.height;
                        }

                        graphics.drawText(nextLine, bounds.x + padding, nextY);
                    } else {
                        // Outside the slide window the current line rests at the vertical centre.
                        graphics.drawText(wrapText(text, textMetrics, scroll / 60, bounds.width - (padding << 1), false), bounds.x + padding, bounds.y + (bounds.height - textMetrics.height() >> 1));
                    }
                }
            } else {
                // Text that fits, or a scroll of 0, is drawn once at the start of the inner area.
                graphics.drawText(text, bounds.x + padding, bounds.y + (bounds.height - textMetrics.height() >> 1));
                if (underline) {
                    graphics.setColor(underlineColor);
                    graphics.drawLine(bounds.x + padding, bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1, bounds.x + padding + textMetrics.stringWidth(text), bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1);
                }
            }
        }

        // At this point the clip is the text area, so bounds is intersected with the saved clip
        // again before the border pass. In noClip mode, drawFrame's own clipTo widens the clip
        // back to bounds ∩ clip.
        if (noClip || clipIntersect(graphics, bounds, clipSaved, clip)) {
            drawFrame(graphics, bounds, false, 0, drawBorder, borderColor, noClip, rounded, 0, clip);
            if (!noClip) {
                restoreClip(graphics, clipSaved);
            }
        }
    }

    /**
     * Splits text at character boundaries, not words, into lines no wider than maxWidth. In count
     * mode it returns the number of breaks as a string, "0" for null or fitting text. Otherwise it
     * returns the line with zero-based index lineIndex, or the last line when there are fewer
     * lines. Text that fits comes back whole, and null text gives null.
     */
    public static String wrapText(String text, ValueHolder metrics, int lineIndex, int maxWidth, boolean countOnly) {
        if (text == null) {
            return countOnly ? "0" : null;
        } else {
            String result = text;
            int end = 0;
            int start = 0;
            int lines = 0;

            // The loop ends once lines exceeds lineIndex, leaving line lineIndex in result. For
            // example, lineIndex 0 stops after the first break with the first line.
            while (metrics.stringWidth(text.substring(start)) > maxWidth && lines <= lineIndex) {
                // end grows one character at a time until the slice from start no longer fits.
                // Stepping back one gives the longest slice that fits, which becomes the line and
                // the next start.
                ++end;
                if (metrics.stringWidth(text.substring(start, end)) > maxWidth) {
                    --end;
                    if (!countOnly) {
                        result = text.substring(start, end);
                    }

                    start = end;
                    ++lines;
                }
            }

            if (countOnly) {
                // In count mode the result is the break count, so text that wraps into three lines
                // gives "2".
                result = (new Integer(lines)).toString();
            } else if (lines <= lineIndex && lines > 0) {
                // The text ran out before lineIndex, so the rest after the last break is the final
                // line.
                result = text.substring(end);
            }

            return result;
        }
    }

    /**
     * Draws an image, a set of items placed at offsets inside bounds, or both. An image on its own
     * is centred on a frame one pixel larger on every side, filled with frameColor when highlight
     * is set. With items present, the image is drawn at the top-left of bounds and highlight adds
     * an outline two pixels thick. Items are drawn after the image, so they lie on top of it.
     */
    public static void drawItems(GraphicsWrapper graphics, Object image, TextItem[] items, Rect bounds, int style, boolean highlight, int frameColor, Rect clip) {
        if (items == null && image == null) {
            return;
        }
        imageSize.setValue(image);

        int left = bounds.x;
        int top = bounds.y;
        int index;
        if (image != null && items == null) {
            // The frame is the centred image position minus one pixel, with two added to each
            // size. A 16x16 image in a 40x40 box at 0,0 gives 11, 11, 18, 18.
            clipSaved.setBounds(left + (bounds.width - imageSize.getWidth() >> 1) - 1, top + (bounds.height - imageSize.getHeight() >> 1) - 1, imageSize.getWidth() + 2, imageSize.getHeight() + 2);
            drawFrame(graphics, clipSaved, highlight, frameColor, false, 0, true, false, 0, clip);
            clipSaved.setBounds(left + (bounds.width - imageSize.getWidth() >> 1), top + (bounds.height - imageSize.getHeight() >> 1), imageSize.getWidth(), imageSize.getHeight());
            // Align 9 sets bits 1 and 8, so the image goes at the rect's left and top edges, which
            // here is the centred position.
            drawImageItem(graphics, image, clipSaved, 9, true, false, 0, clip);
        } else {
            if (image != null) {
                drawImageItem(graphics, image, bounds, 9, true, false, 0, clip);
                if (highlight) {
                    // Corners for an outline along the edges of bounds and a second one a pixel
                    // inside; together the segments make an outline two pixels thick.
                    int outerTop = bounds.y;
                    int innerLeft = bounds.x + 1;
                    int right = bounds.x + bounds.width - 1;
                    int innerTop = bounds.y + 1;
                    int bottom = bounds.y + bounds.height - 1;
                    int innerRight = bounds.x + bounds.width - 1 - 1;
                    int innerBottom = bounds.y + bounds.height - 1 - 1;
                    drawLineClipped(graphics, left, outerTop, right, outerTop, 16711680, false, clip);
                    drawLineClipped(graphics, left, outerTop, left, bottom, 16711680, false, clip);
                    drawLineClipped(graphics, right, outerTop, right, bottom, 16711680, false, clip);
                    drawLineClipped(graphics, left, bottom, right, bottom, 16711680, false, clip);
                    drawLineClipped(graphics, innerLeft, innerTop, right, innerTop, 16711680, false, clip);
                    drawLineClipped(graphics, innerLeft, innerTop, innerLeft, bottom, 16711680, false, clip);
                    drawLineClipped(graphics, right, innerTop, right, bottom, 16711680, false, clip);
                    drawLineClipped(graphics, innerLeft, bottom, right, bottom, 16711680, false, clip);
                    drawLineClipped(graphics, innerLeft, innerTop, innerRight, innerTop, 16711680, false, clip);
                    drawLineClipped(graphics, innerLeft, innerTop, innerLeft, innerBottom, 16711680, false, clip);
                    drawLineClipped(graphics, innerRight, innerTop, innerRight, innerBottom, 16711680, false, clip);
                    drawLineClipped(graphics, innerLeft, innerBottom, innerRight, innerBottom, 16711680, false, clip);
                }
            }

            if (items != null) {
                for (index = 0; index < items.length; ++index) {
                    // First pass: each non-null item whose value is non-null and not a String is
                    // drawn as an image at its offset.
                    if ((items[index] == null || !(items[index].getValue() instanceof String)) && items[index] != null && items[index].getValue() instanceof Object) {
                        // Each item's rect starts at the corner of bounds plus the item's offset
                        // and keeps the full size of bounds.
                        clipSaved.setBounds(left + items[index].getX(), top + items[index].getY(), bounds.width, bounds.height);
                        drawImageItem(graphics, items[index].getValue(), clipSaved, 9, true, false, 0, clip);
                    }
                }
            }

            if (items != null) {
                for (index = 0; index < items.length; ++index) {
                    // Second pass: String items are drawn after the item images, so text lands on
                    // top.
                    if (items[index] != null && items[index].getValue() instanceof String) {
                        clipSaved.setBounds(left + items[index].getX(), top + items[index].getY(), bounds.width, bounds.height);
                        // A new holder is built for each item's font and passed on as the font
                        // argument.
                        ValueHolder itemMetrics = new ValueHolder(items[index].getFont());
                        drawWrappedText(graphics, clipSaved, (String) items[index].getValue(), items[index].getColor(), itemMetrics, false, 0, true, clip);
                    }
                }
            }

        }
    }

    /**
     * Draws text from the top down in lines broken at characters, not words. A line ends when
     * adding the next character's width would pass bounds.width, and each line moves down by the
     * font height. Null or blank text draws nothing, and the clip is left at bounds ∩ clip.
     */
    private static void drawWrappedText(GraphicsWrapper graphics, Rect bounds, String text, int color, Object font, boolean highlight, int totalHeight, boolean wrap, Rect clip) {
        if (text != null && text.trim().length() != 0) {
            textMetrics.setValue(font);
            if (clipTo(graphics, bounds, clip)) {
                int left = bounds.x;
                int top = bounds.y;
                if (text != null) {
                    graphics.setColor(color);
                    graphics.setFont(font);
                    int count = 0;
                    ValueHolder metrics = new ValueHolder(font);
                    int maxWidth = bounds.width;
                    totalHeight = 0;

                    int start;
                    for (start = 0; start < text.length(); start += count) {
                        int lineWidth = 0;
                        count = 0;

                        // count the characters that fit into one line
                        for (int index = start; index < text.length() && (lineWidth += metrics.charWidth(text.charAt(index))) <= maxWidth; ++count) {
                            ++index;
                        }

                        // The final line takes whatever text is left.
                        if (start + count >= text.length()) {
                            count = text.length() - start;
                        }

                        graphics.drawText(text.substring(start, start + count), left, top);
                        top += metrics.height();
                        totalHeight += metrics.height();
                    }
                }

            }
        }
    }

    /**
     * Single-item form of drawItems that measures text with the given metrics. Its highlight
     * outline uses only segments that start one pixel inside bounds.
     */
    public static void drawItem(GraphicsWrapper graphics, ValueHolder metrics, Object image, TextItem item, Rect bounds, int style, boolean highlight, int frameColor, Rect clip) {
        if (item != null || image != null) {
            imageSize.setValue(image);

            int left = bounds.x;
            int top = bounds.y;
            if (image != null && item == null) {
                clipSaved.setBounds(left + (bounds.width - imageSize.getWidth() >> 1) - 1, top + (bounds.height - imageSize.getHeight() >> 1) - 1, imageSize.getWidth() + 2, imageSize.getHeight() + 2);
                drawFrame(graphics, clipSaved, highlight, frameColor, false, 0, true, false, 0, clip);
                clipSaved.setBounds(left + (bounds.width - imageSize.getWidth() >> 1), top + (bounds.height - imageSize.getHeight() >> 1), imageSize.getWidth(), imageSize.getHeight());
                drawImageItem(graphics, image, clipSaved, 9, true, false, 0, clip);
            } else {
                if (image != null) {
                    drawImageItem(graphics, image, bounds, 9, true, false, 0, clip);
                    if (highlight) {
                        int innerLeft = bounds.x + 1;
                        int right = bounds.x + bounds.width - 1;
                        int innerTop = bounds.y + 1;
                        int bottom = bounds.y + bounds.height - 1;
                        int innerRight = bounds.x + bounds.width - 1 - 1;
                        int innerBottom = bounds.y + bounds.height - 1 - 1;
                        drawLineClipped(graphics, innerLeft, innerTop, right, innerTop, 16711680, false, clip);
                        drawLineClipped(graphics, innerLeft, innerTop, innerLeft, bottom, 16711680, false, clip);
                        drawLineClipped(graphics, right, innerTop, right, bottom, 16711680, false, clip);
                        drawLineClipped(graphics, innerLeft, bottom, right, bottom, 16711680, false, clip);
                        drawLineClipped(graphics, innerLeft, innerTop, innerRight, innerTop, 16711680, false, clip);
                        drawLineClipped(graphics, innerLeft, innerTop, innerLeft, innerBottom, 16711680, false, clip);
                        drawLineClipped(graphics, innerRight, innerTop, innerRight, innerBottom, 16711680, false, clip);
                        drawLineClipped(graphics, innerLeft, innerBottom, innerRight, innerBottom, 16711680, false, clip);
                    }
                }

                // Only String values are drawn here; item values of any other type are ignored.
                if (item != null && item.getValue() instanceof String) {
                    clipSaved.setBounds(left + item.getX(), top + item.getY(), bounds.width, bounds.height);
                    drawWrappedText(graphics, clipSaved, (String) item.getValue(), item.getColor(), metrics, false, 0, true, clip);
                }

            }
        }
    }

    /**
     * Fills and/or outlines bounds under the same clip rules as the other helpers. The fill
     * shrinks by inset on every side, so inset 2 on a 50x20 box fills 46x16 at x + 2, y + 2. The
     * border follows the full bounds, one pixel short in width and height. Rounded variants use
     * arcs of 8.
     */
    public static void drawFrame(GraphicsWrapper graphics, Rect bounds, boolean fill, int fillColor, boolean border, int borderColor, boolean noClip, boolean rounded, int inset, Rect clip) {
        boolean visible = false;
        if (!noClip) {
            frameClipSaved.setBounds(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
            visible = clipIntersect(graphics, bounds, frameClipSaved, clip);
        } else {
            visible = clipTo(graphics, bounds, clip);
        }

        if (visible) {
            if (fill) {
                graphics.setColor(fillColor);
                if (rounded) {
                    graphics.fillRoundRect(bounds.x + inset, bounds.y + inset, bounds.width - (inset << 1), bounds.height - (inset << 1), 8, 8);
                } else {
                    graphics.fillRect(bounds.x + inset, bounds.y + inset, bounds.width - (inset << 1), bounds.height - (inset << 1));
                }
            }

            if (border) {
                graphics.setColor(borderColor);
                if (rounded) {
                    graphics.drawRoundRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1, 8, 8);
                } else {
                    graphics.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
                }
            }

            if (!noClip) {
                restoreClip(graphics, frameClipSaved);
            }

        }
    }

    public static void drawLineClipped(GraphicsWrapper graphics, int x1, int y1, int x2, int y2, int color, boolean noClip, Rect clip) {
        // Bounding box of the line, with one added to each size so a horizontal or vertical line
        // still has an area that overlaps() accepts. (5,3)-(2,3) gives x 2, y 3, width 4, height
        // 1.
        lineBounds.setBounds(x1 > x2 ? x2 : x1, y1 > y2 ? y2 : y1, (x1 > x2 ? x1 - x2 : x2 - x1) + 1, (y1 > y2 ? y1 - y2 : y2 - y1) + 1);
        boolean visible = false;
        if (!noClip) {
            lineBounds.setBounds(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
            visible = clipIntersect(graphics, lineBounds, lineBounds, clip);
        } else {
            // In noClip mode the clip is set to that box ∩ clip and is not restored.
            visible = clipTo(graphics, lineBounds, clip);
        }

        if (visible) {
            graphics.setColor(color);
            graphics.drawLine(x1, y1, x2, y2);
            if (!noClip) {
                restoreClip(graphics, lineBounds);
            }

        }
    }

    public static void fillTriangle(GraphicsWrapper graphics, int color, int x1, int y1, int x2, int y2, int x3, int y3, boolean unused) {
        graphics.setColor(color);
        graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    /**
     * Places an image inside bounds by align bits: 1, 2 or 4 give left edge, right edge or centre
     * horizontally, and 8, 16 or 32 give top, bottom or centre vertically. The lowest set bit of
     * each group wins. If no bit of a group is set, that coordinate stays 0 instead of a bounds
     * edge. Null images and Strings draw nothing.
     */
    public static void drawImageItem(GraphicsWrapper graphics, Object image, Rect bounds, int align, boolean noClip, boolean border, int borderColor, Rect clip) {
        if (image != null && !(image instanceof String)) {
            int left = 0;
            int top = 0;
            imageSize.setValue(image);
            if (!noClip) {
                imageClipSaved.setBounds(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
                if (!clipIntersect(graphics, bounds, imageClipSaved, clip)) {
                    return;
                }
            } else if (!clipTo(graphics, bounds, clip)) {
                return;
            }

            if ((align & 1) != 0) {
                left = bounds.x;
            } else if ((align & 2) != 0) {
                left = bounds.x + bounds.width - imageSize.getWidth();
            } else if ((align & 4) != 0) {
                // Centred from halved sizes: a 30-wide image in a 100-wide rect at x 0 gives 50 -
                // 15 = 35.
                left = bounds.x + (bounds.width >> 1) - (imageSize.getWidth() >> 1);
            }

            if ((align & 8) != 0) {
                top = bounds.y;
            } else if ((align & 16) != 0) {
                top = bounds.y + bounds.height - imageSize.getHeight();
            } else if ((align & 32) != 0) {
                top = bounds.y + (bounds.height >> 1) - (imageSize.getHeight() >> 1);
            }

            graphics.drawImage(image, left, top);
            if (border) {
                graphics.setColor(borderColor);
                graphics.drawRect(left, top, imageSize.getWidth() - 1, imageSize.getHeight() - 1);
            }

            if (!noClip) {
                restoreClip(graphics, imageClipSaved);
            }

        }
    }

    /**
     * Intersects first with second into intersectBounds, then sets the graphics clip to that
     * result ∩ clip. It returns false, with the clip unchanged, when either overlap test fails.
     * Callers pass the saved clip as second, so drawing is limited to bounds, the clip in force
     * and clip.
     */
    private static boolean clipIntersect(GraphicsWrapper graphics, Rect first, Rect second, Rect clip) {
        if (!overlaps(first, second)) {
            return false;
        } else {
            int left = second.x > first.x ? second.x : first.x;
            int top = second.y > first.y ? second.y : first.y;
            // The overlap width is the smaller of two spans: from the later left edge to the
            // earlier rect's right edge, and the later rect's own width. Example: first x 0 width
            // 100 and second x 30 width 200 give min(70, 200) = 70, starting at 30.
            int width = second.x > first.x ? (first.x + first.width - second.x <= second.width ? first.x + first.width - second.x : second.width) : (second.x + second.width - first.x <= first.width ? second.x + second.width - first.x : first.width);
            int height = second.y > first.y ? (first.y + first.height - second.y <= second.height ? first.y + first.height - second.y : second.height) : (second.y + second.height - first.y <= first.height ? second.y + second.height - first.y : first.height);
            intersectBounds.setBounds(left, top, width, height);
            if (!overlaps(intersectBounds, clip)) {
                return false;
            } else {
                setClipIntersection(graphics, intersectBounds, clip);
                return true;
            }
        }
    }

    /**
     * Sets the clip to rect ∩ clip and ignores whatever clip was in force. When the two miss, it
     * changes nothing and returns false.
     */
    private static boolean clipTo(GraphicsWrapper graphics, Rect rect, Rect clip) {
        if (!overlaps(rect, clip)) {
            return false;
        } else {
            setClipIntersection(graphics, rect, clip);
            return true;
        }
    }

    /**
     * Computes rect ∩ clip in the same way as clipIntersect. Both callers test overlaps first, so
     * width and height come out positive.
     */
    private static void setClipIntersection(GraphicsWrapper graphics, Rect rect, Rect clip) {
        int left = clip.x > rect.x ? clip.x : rect.x;
        int top = clip.y > rect.y ? clip.y : rect.y;
        int width = clip.x > rect.x ? (rect.x + rect.width - clip.x <= clip.width ? rect.x + rect.width - clip.x : clip.width) : (clip.x + clip.width - rect.x <= rect.width ? clip.x + clip.width - rect.x : rect.width);
        int height = clip.y > rect.y ? (rect.y + rect.height - clip.y <= clip.height ? rect.y + rect.height - clip.y : clip.height) : (clip.y + clip.height - rect.y <= rect.height ? clip.y + clip.height - rect.y : rect.height);
        graphics.setClip(left, top, width, height);
    }

    private static void restoreClip(GraphicsWrapper graphics, Rect rect) {
        graphics.setClip(rect.x, rect.y, rect.width, rect.height);
    }

    private static boolean overlaps(Rect first, Rect second) {
        // The comparisons are strict, so rects that only share an edge, or have zero width or
        // height, do not overlap; x 0 width 10 and x 10 do not.
        return second.x < first.x + first.width && first.x < second.x + second.width && first.y < second.y + second.height && second.y < first.y + first.height;
    }

    public static boolean containsVertically(Rect inner, Rect outer) {
        // True when inner's top and bottom both lie within outer's vertical span; x is ignored.
        return inner.y >= outer.y && inner.y + inner.height <= outer.y + outer.height;
    }

    public static boolean overlapsVertically(Rect first, Rect second) {
        // Same strict test as overlaps, on the y axis only.
        return first.y < second.y + second.height && second.y < first.y + first.height;
    }

    /**
     * Draws one line of text inside bounds using the align bits of drawImageItem, measured through
     * textMetrics. Blank text draws nothing, and the clip is left at bounds ∩ clip. The background
     * band spans the full width, starts one pixel above the text top and is three pixels taller
     * than the font height. The underline runs the full bounds width just below the middle,
     * whatever the alignment.
     */
    public static void drawTextLine(GraphicsWrapper graphics, Rect bounds, String text, int textColor, Object font, int align, boolean underline, int underlineColor, boolean background, int backgroundColor, boolean reserved, Rect clip) {
        if (text != null && text.trim().length() != 0) {
            textMetrics.setValue(font);
            if (clipTo(graphics, bounds, clip)) {
                int left = 0;
                int top = 0;
                if ((align & 1) != 0) {
                    left = bounds.x;
                } else if ((align & 2) != 0) {
                    left = bounds.x + bounds.width - textMetrics.stringWidth(text);
                } else if ((align & 4) != 0) {
                    left = bounds.x + (bounds.width >> 1) - (textMetrics.stringWidth(text) >> 1);
                }

                if ((align & 8) != 0) {
                    top = bounds.y;
                } else if ((align & 16) != 0) {
                    top = bounds.y + bounds.height - textMetrics.height();
                } else if ((align & 32) != 0) {
                    top = bounds.y + (bounds.height >> 1) - (textMetrics.height() >> 1);
                }

                if (background) {
                    graphics.setColor(backgroundColor);
                    graphics.fillRect(bounds.x, top - 1, bounds.width, textMetrics.height() + 3);
                }

                if (text != null) {
                    graphics.setColor(textColor);
                    graphics.setFont(font);
                    graphics.drawText(text, left, top);
                }

                if (underline) {
                    graphics.setColor(underlineColor);
                    graphics.drawLine(bounds.x, bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1, bounds.x + bounds.width, bounds.y + (bounds.height >> 1) + (textMetrics.height() >> 1) + 1);
                }

            }
        }
    }

    /**
     * Interpolates each channel linearly from fromColor toward toColor across the width or height,
     * truncating by integer division. Each step outlines from its column or row to the far edge,
     * and later steps overdraw all but its first column or row, so each keeps its own step's
     * colour. Example: red 0 to 255 over width 4 gives 0, 63, 127, 191, so toColor itself is never
     * reached.
     */
    private static void drawGradient(GraphicsWrapper graphics, int fromColor, int toColor, Rect bounds, boolean horizontal) {
        // Red is all bits above bit 16; green and blue are masked to 8 bits.
        int fromRed = fromColor >>> 16;
        int fromGreen = fromColor >>> 8 & 255;
        int fromBlue = fromColor & 255;
        int toRed = toColor >>> 16;
        int toGreen = toColor >>> 8 & 255;
        int toBlue = toColor & 255;
        if (horizontal) {
            for (int step = 0; step < bounds.width; ++step) {
                graphics.setColor(fromRed + step * (toRed - fromRed) / bounds.width, fromGreen + step * (toGreen - fromGreen) / bounds.width, fromBlue + step * (toBlue - fromBlue) / bounds.width);
                graphics.drawRect(bounds.x + step, bounds.y, bounds.width - step, bounds.height);
            }
        } else {
            for (int step = 0; step < bounds.height; ++step) {
                int red = fromRed + step * (toRed - fromRed) / bounds.height;
                int green = fromGreen + step * (toGreen - fromGreen) / bounds.height;
                int blue = fromBlue + step * (toBlue - fromBlue) / bounds.height;
                graphics.setColor(red, green, blue);
                graphics.drawRect(bounds.x, bounds.y + step, bounds.width, bounds.height - step);
            }
        }

    }

    /**
     * Fills bounds using drawGradient and can add an outline. It saves the clip in clipSaved,
     * which overwrites what drawTextItem, drawItems or drawItem stored there.
     */
    public static void drawGradientRect(GraphicsWrapper graphics, int fromColor, int toColor, Rect bounds, boolean horizontal, boolean mirrored, boolean border, int borderColor, boolean noClip, Rect clip) {
        boolean visible = false;
        if (!noClip) {
            clipSaved.setBounds(graphics.getClipX(), graphics.getClipY(), graphics.getClipWidth(), graphics.getClipHeight());
            visible = clipIntersect(graphics, bounds, clipSaved, clip);
        } else {
            visible = clipTo(graphics, bounds, clip);
        }

        if (visible) {
            if (mirrored) {
                // Mirrored mode splits bounds into halves along the gradient direction. The first
                // half runs fromColor to toColor and the second runs back, so both outer edges
                // show fromColor and the middle is near toColor. Width 100 gives halves at x and x
                // + 50, each 50 wide.
                tempBounds.setBounds(bounds.x, bounds.y, horizontal ? bounds.width >> 1 : bounds.width, horizontal ? bounds.height : bounds.height >> 1);
                drawGradient(graphics, fromColor, toColor, tempBounds, horizontal);
                tempBounds.setBounds(bounds.x + (horizontal ? bounds.width >> 1 : 0), bounds.y + (horizontal ? 0 : bounds.height >> 1), horizontal ? bounds.width >> 1 : bounds.width, horizontal ? bounds.height : bounds.height >> 1);
                drawGradient(graphics, toColor, fromColor, tempBounds, horizontal);
            } else {
                drawGradient(graphics, fromColor, toColor, bounds, horizontal);
            }

            if (border) {
                graphics.setColor(borderColor);
                graphics.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1);
            }

            if (!noClip) {
                restoreClip(graphics, clipSaved);
            }

        }
    }

    /**
     * Draws level - 5 small squares around centerX, centerY. Level 5 or below draws nothing, and
     * at most ten are drawn because dotOffsets holds ten pairs and the guard skips later indexes.
     * The clip is set to a 20x20 square around the centre and left there.
     */
    public static void drawDots(GraphicsWrapper graphics, int level, int centerX, int centerY) {
        if (level >= 5) {
            level -= 5;
            graphics.setClip(centerX - 10, centerY - 10, 20, 20);

            for (int index = 0; index < level; ++index) {
                if (index << 1 < dotOffsets.length) {
                    graphics.setColor(10545359);
                    // Each offset is scaled by 6, and the square is shifted by 2 to centre it on
                    // that point. Level 7 draws one dot at the centre and one 6 px to its left.
                    graphics.fillRect(centerX + dotOffsets[index << 1] * 6 - 2, centerY + dotOffsets[(index << 1) + 1] * 6 - 2, 4, 4);
                    graphics.setColor(3584134);
                    graphics.drawRect(centerX + dotOffsets[index << 1] * 6 - 2, centerY + dotOffsets[(index << 1) + 1] * 6 - 2, 4, 4);
                }
            }

        }
    }

    /**
     * Maps 0, 1 and 2 to 1, 4 and 2, the horizontal align bits for left edge, centre and right
     * edge in drawImageItem and drawTextLine. Any other value gives 1.
     */
    public static int mapStyle(int style) {
        switch (style) {
            case 0:
                return 1;
            case 1:
                return 4;
            case 2:
                return 2;
            default:
                return 1;
        }
    }
}
