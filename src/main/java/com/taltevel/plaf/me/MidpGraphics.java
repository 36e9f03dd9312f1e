/*
 * Maps the abstract drawing operations of ScanlineCanvas onto MIDP Graphics, Font and Image.
 * Graphics contexts, images and fonts travel as plain Objects and are cast back in each method, so
 * passing the wrong type throws ClassCastException. Font arguments go through toFont, which
 * accepts several forms and falls back to the default font. Images come from the MIDP Image
 * factories, and both images and text are drawn with a top-left anchor.
 */
package com.taltevel.plaf.me;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ScanlineCanvas;
import unnamed.ValueHolder;

public final class MidpGraphics extends ScanlineCanvas {
    /**
     * Accepts a Font, a ValueHolder wrapping one (or wrapping such a ValueHolder), or null. Null
     * and any other type fall back to the default font.
     */
    private Font toFont(Object font) {
        if (font == null) {
            return Font.getDefaultFont();
        } else if (font instanceof Font) {
            return (Font) font;
        } else {
            // The recursion unwraps nested ValueHolders one level per call until it reaches a
            // Font, null or another type.
            return font instanceof ValueHolder ? this.toFont(((ValueHolder) font).getValue()) : Font.getDefaultFont();
        }
    }

    public final int getCharWidth(Object font, char ch) {
        return this.toFont(font).charWidth(ch);
    }

    /**
     * face, style and size take the Font FACE_, STYLE_ and SIZE_ constants.
     */
    public final Object getFont(int face, int style, int size) {
        return Font.getFont(face, style, size);
    }

    /**
     * processAlpha is true, so the top byte of each ARGB value is kept as transparency; rgb must
     * hold at least width*height values.
     */
    public final Object createFromPixels(int[] rgb, int width, int height) {
        return Image.createRGBImage(rgb, width, height, true);
    }

    /**
     * MIDP creates this image mutable, with every pixel white.
     */
    public final Object createBlank(int width, int height) {
        return Image.createImage(width, height);
    }

    /**
     * path names a resource inside the application JAR; a missing resource raises IOException.
     */
    public final Object loadImage(String path) throws IOException {
        return Image.createImage(path);
    }

    /**
     * Decodes encoded image data in data from offset through offset+length-1.
     */
    public final Object decodeImage(byte[] data, int offset, int length) {
        return Image.createImage(data, offset, length);
    }

    /**
     * x and y place the top-left corner.
     */
    public final void drawImageAt(Object graphics, Object image, int x, int y) {
        ((Graphics) graphics).drawImage((Image) image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawLine(Object graphics, int x1, int y1, int x2, int y2) {
        ((Graphics) graphics).drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(Object graphics, int x, int y, int width, int height) {
        ((Graphics) graphics).drawRect(x, y, width, height);
    }

    /**
     * arcWidth and arcHeight are the horizontal and vertical diameters of the corner arcs.
     */
    public final void drawRoundRect(Object graphics, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        ((Graphics) graphics).drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    /**
     * With the same top-left anchor, y is the top of the text, not its baseline.
     */
    public final void drawString(Object graphics, String text, int x, int y) {
        ((Graphics) graphics).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void fillRect(Object graphics, int x, int y, int width, int height) {
        ((Graphics) graphics).fillRect(x, y, width, height);
    }

    public final void fillRoundRect(Object graphics, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        ((Graphics) graphics).fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    /**
     * The four clip getters report the clip currently set on the given Graphics.
     */
    public final int getClipHeight(Object graphics) {
        return ((Graphics) graphics).getClipHeight();
    }

    public final int getClipWidth(Object graphics) {
        return ((Graphics) graphics).getClipWidth();
    }

    public final int getClipX(Object graphics) {
        return ((Graphics) graphics).getClipX();
    }

    public final int getClipY(Object graphics) {
        return ((Graphics) graphics).getClipY();
    }

    public final Object getSmallFont() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public final Object getDefaultFont() {
        return Font.getDefaultFont();
    }

    public final Object getLargeBoldFont() {
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    /**
     * The height includes the line spacing, so it can serve as the distance between consecutive
     * text lines.
     */
    public final int getFontHeight(Object font) {
        return this.toFont(font).getHeight();
    }

    public final int getImageHeight(Object image) {
        return ((Image) image).getHeight();
    }

    public final int getImageWidth(Object image) {
        return ((Image) image).getWidth();
    }

    /**
     * Replaces the current clip instead of intersecting with it.
     */
    public final void setClip(Object graphics, int x, int y, int width, int height) {
        ((Graphics) graphics).setClip(x, y, width, height);
    }

    /**
     * rgb is read as 0xRRGGBB; the top byte is ignored.
     */
    public final void setColor(Object graphics, int rgb) {
        ((Graphics) graphics).setColor(rgb);
    }

    public final void setFont(Object graphics, Object font) {
        ((Graphics) graphics).setFont(this.toFont(font));
    }

    public final int getStringWidth(Object font, String text) {
        return this.toFont(font).stringWidth(text);
    }

    /**
     * Each component must lie between 0 and 255, or MIDP throws IllegalArgumentException.
     */
    public final void setColor(Object graphics, int red, int green, int blue) {
        ((Graphics) graphics).setColor(red, green, blue);
    }
}
