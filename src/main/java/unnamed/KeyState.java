/*
 * Collects MIDP key and pointer events into static bitmasks that game code polls once per frame.
 * Press handlers set bits both in keyState, which release handlers clear, and in pressEvents,
 * which only endFrame clears. endFrame folds the two into heldState and justPressed, so a press
 * and release between two frames still reads as held for one frame. tick advances the counters
 * that isHeldFor and isPointerHeld compare against. Pointer handlers record the press, current and
 * release points for the tap tests.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class KeyState {
    /**
     * The last typed characters: digits, '*', '#', 'U', 'D' and 'F'. It is trimmed so it holds at
     * most five.
     */
    private static StringBuffer keyBuffer = new StringBuffer();
    /**
     * Bit layout: 1 is up or left, 2 is right or down, 16 is fire, 16<<1 to 16<<9 are digits 1 to
     * 9, 16<<10 is 0, 16<<11 is '#', 16<<12 is '*', 131072 (16<<13) is the left soft key, 262144
     * (16<<14) is the right soft key, 16<<15 is any key and 16<<16 is the pointer.
     */
    private static int keyState;
    private static int heldState;
    /**
     * Bits pressed this frame that were not held in the previous frame; set only by endFrame.
     */
    private static int justPressed;
    /**
     * Press bits gathered since the last endFrame; never cleared by a release, so short presses
     * are not lost.
     */
    private static int pressEvents;
    /**
     * The heldState of the previous frame.
     */
    private static int prevHeld;
    /**
     * Frames since the last key press of any key; keyPressed sets it back to 0.
     */
    private static short frameCount;

    /**
     * Frames since the last pointer press; pointerPressed sets it back to 0.
     */
    private static short tickCount;
    public static int pressX = 0;
    public static int pressY = 0;
    public static int curX = 0;
    public static int curY = 0;
    /**
     * Release point of the last tap; held at -100 while the pointer is down.
     */
    public static int tapX = 0;
    public static int tapY = 0;
    public static int pressFrames = -1;
    /**
     * Set on pointer release and cleared only by reset.
     */
    public static boolean tapped = false;

    public KeyState() {
        reset();
    }

    public static synchronized void endFrame() {
        // Example: fire pressed and released within one frame gives pressEvents 16|524288 and
        // keyState 0, so heldState gets both bits, and with prevHeld 0 justPressed gets both too;
        // in the next frame pressEvents is 0, so justPressed becomes 0.
        prevHeld = heldState;
        heldState = keyState | pressEvents;
        justPressed = (pressEvents & (~prevHeld));
        pressEvents = 0;
    }

    /**
     * frameCount wraps at 10000. pressFrames counts frames since a pointer press while the pointer
     * stays near it; -1 means no count.
     */
    public static void tick() {
        frameCount = (short) ((frameCount + 1) % 10000);
        tickCount = (short) ((tickCount + 1) % 60000);
        if (pressFrames >= 0) {
            pressFrames++;
        }
    }

    public static void reset() {
        // keyBuffer, tickCount and the pointer coordinates are left as they are.
        keyState = 0;
        heldState = 0;
        justPressed = 0;
        pressEvents = 0;
        prevHeld = 0;
        frameCount = 0;
        pressFrames = -1;
        tapped = false;
    }

    public static synchronized void keyPressed(int keyCode, Object source) {
        int consumed = 1;
        // Every press sets the any-key bit and restarts frameCount before the key itself is
        // identified.
        pressEvents |= 16 << 15;
        keyState |= 16 << 15;
        frameCount = 0;
        Canvas canvas = (Canvas) source;

        switch (keyCode) {
            case Canvas.KEY_NUM0:
                pressEvents |= 16 << 10;
                keyState |= 16 << 10;
                keyBuffer.append('0');
                break;
            case Canvas.KEY_NUM1:
                pressEvents |= 16 << 1;
                keyState |= 16 << 1;
                keyBuffer.append('1');
                break;
            case Canvas.KEY_NUM2:
                pressEvents |= 16 << 2;
                keyState |= 16 << 2;
                keyBuffer.append('2');
                break;
            case Canvas.KEY_NUM3:
                pressEvents |= 16 << 3;
                keyState |= 16 << 3;
                keyBuffer.append('3');
                break;
            case Canvas.KEY_NUM4:
                pressEvents |= 16 << 4;
                keyState |= 16 << 4;
                keyBuffer.append('4');
                break;
            case Canvas.KEY_NUM5:
                pressEvents |= 16 << 5;
                keyState |= 16 << 5;
                keyBuffer.append('5');
                break;
            case Canvas.KEY_NUM6:
                pressEvents |= 16 << 6;
                keyState |= 16 << 6;
                keyBuffer.append('6');
                break;
            case Canvas.KEY_NUM7:
                pressEvents |= 16 << 7;
                keyState |= 16 << 7;
                keyBuffer.append('7');
                break;
            case Canvas.KEY_NUM8:
                pressEvents |= 16 << 8;
                keyState |= 16 << 8;
                keyBuffer.append('8');
                break;
            case Canvas.KEY_NUM9:
                pressEvents |= 16 << 9;
                keyState |= 16 << 9;
                keyBuffer.append('9');
                break;
            case Canvas.KEY_STAR:
                pressEvents |= 16 << 12;
                keyState |= 16 << 12;
                keyBuffer.append('*');
                break;
            case Canvas.KEY_POUND:
                pressEvents |= 16 << 11;
                keyState |= 16 << 11;
                keyBuffer.append('#');
                break;
            default:
                consumed = 0;
        }

        // Codes that are not digits, star or pound are mapped through getGameAction, which MIDP
        // lets throw IllegalArgumentException for invalid codes; the exception is ignored here.
        if (consumed == 0) {
            try {
                switch (canvas.getGameAction(keyCode)) {
                // UP and LEFT share bit 1 and the character 'U'; RIGHT and DOWN share bit 2 and
                // 'D'.
                case Canvas.UP:
                    pressEvents |= 1;
                    keyState |= 1;
                    keyBuffer.append('U');
                    consumed = 1;
                    break;
                case Canvas.LEFT:
                    pressEvents |= 1;
                    keyState |= 1;
                    consumed = 1;
                    keyBuffer.append('U');
                    break;
                case Canvas.RIGHT:
                    pressEvents |= 2;
                    keyState |= 2;
                    keyBuffer.append('D');
                    consumed = 1;
                    break;
                case Canvas.DOWN:
                    pressEvents |= 2;
                    keyState |= 2;
                    keyBuffer.append('D');
                    consumed = 1;
                    break;
                case Canvas.FIRE:
                    // soft keys reported as FIRE on some devices are not treated as fire
                    if (keyCode != -6 && keyCode != -21 && keyCode != -7 && keyCode != -22) {
                        pressEvents |= 16;
                        keyState |= 16;
                        keyBuffer.append('F');
                        consumed = 1;
                    }
            }
            } catch (Exception ignored) {
            }
        }

        if (consumed == 0) {
            // Raw codes still unmapped are checked against fixed lists that set the left soft bit
            // or the right soft bit.
            if (keyCode == -6 || keyCode == -21 || keyCode == 113) {
                pressEvents |= 131072;
                keyState |= 131072;
                consumed = 1;
            } else if (keyCode == -7 || keyCode == -22 || keyCode == 111) {
                pressEvents |= 262144;
                keyState |= 262144;
                consumed = 1;
            }
        }

        try {
            // Last resort: match substrings of the device key name. Any exception returns at once.
            if (consumed == 0) {
                String keyName;
                if ((keyName = canvas.getKeyName(keyCode)) != null) {
                    if (keyName.indexOf("left soft") >= 0 || keyName.indexOf("soft1") >= 0 || keyName.indexOf("\u5de6\u9009\u62e9\u952e") >= 0) {
                        pressEvents |= 131072;
                        keyState |= 131072;
                    } else if (keyName.indexOf("right soft") >= 0 || keyName.indexOf("soft2") >= 0 || keyName.indexOf("\u53f3\u9009\u62e9\u952e") >= 0) {
                        pressEvents |= 262144;
                        keyState |= 262144;
                    }
                }
            }
        } catch (Exception ignored) {
            return;
        }

        // Example: the buffer "12345" plus '6' reaches length 6, so '1' is dropped and "23456"
        // remains.
        if (keyBuffer != null && keyBuffer.length() >= 6) {
            keyBuffer.deleteCharAt(0);
        }

    }

    public static synchronized void keyReleased(int keyCode, Object source) {
        int consumed = 1;
        // The any-key bit is cleared on every release, even while another key is still down.
        keyState &= ~(16 << 15);
        Canvas canvas = (Canvas) source;
        // The release mapping mirrors keyPressed but touches only keyState, so a press stays in
        // pressEvents until endFrame.
        switch (keyCode) {
            case Canvas.KEY_NUM0:
                keyState &= ~(16 << 10);
                break;
            case Canvas.KEY_NUM1:
                keyState &= ~(16 << 1);
                break;
            case Canvas.KEY_NUM2:
                keyState &= ~(16 << 2);
                break;
            case Canvas.KEY_NUM3:
                keyState &= ~(16 << 3);
                break;
            case Canvas.KEY_NUM4:
                keyState &= ~(16 << 4);
                break;
            case Canvas.KEY_NUM5:
                keyState &= ~(16 << 5);
                break;
            case Canvas.KEY_NUM6:
                keyState &= ~(16 << 6);
                break;
            case Canvas.KEY_NUM7:
                keyState &= ~(16 << 7);
                break;
            case Canvas.KEY_NUM8:
                keyState &= ~(16 << 8);
                break;
            case Canvas.KEY_NUM9:
                keyState &= ~(16 << 9);
                break;
            case Canvas.KEY_STAR:
                keyState &= ~(16 << 12);
                break;
            case Canvas.KEY_POUND:
                keyState &= ~(16 << 11);
                break;
            default:
                consumed = 0;
        }

        if (consumed == 0) {
            try {
                switch (canvas.getGameAction(keyCode)) {
                case Canvas.UP:
                keyState &= ~1;
                consumed = 1;
                break;
                case Canvas.LEFT:
                keyState &= ~1;
                consumed = 1;
                break;
                case Canvas.RIGHT:
                keyState &= ~2;
                consumed = 1;
                break;
                case Canvas.DOWN:
                keyState &= ~2;
                consumed = 1;
                break;
                case Canvas.FIRE:
                if (keyCode != -6 && keyCode != -21 && keyCode != -7 && keyCode != -22) {
                keyState &= ~16;
                consumed = 1;
                }
                }
                } catch (Exception ignored) {
                }
        }

        if (consumed == 0) {
            if (keyCode == -6 || keyCode == -21 || keyCode == 113) {
                keyState &= ~131072;
                consumed = 1;
            } else if (keyCode == -7 || keyCode == -22 || keyCode == 111) {
                keyState &= ~262144;
                consumed = 1;
            }
        }

        try {
            if (consumed == 0) {
                String keyName;
                if ((keyName = canvas.getKeyName(keyCode)) != null) {
                    if (keyName.indexOf("left soft") >= 0 || keyName.indexOf("soft1") >= 0 || keyName.indexOf("\u5de6\u9009\u62e9\u952e") >= 0) {
                        keyState &= ~131072;
                    } else if (keyName.indexOf("right soft") >= 0 || keyName.indexOf("soft2") >= 0 || keyName.indexOf("\u53f3\u9009\u62e9\u952e") >= 0) {
                        keyState &= ~262144;
                    }
                }
            }
        } catch (Exception ignored) {
            return;
        }

    }

    public static synchronized void pointerPressed(int x, int y) {
        // Restarts tickCount and the drag count, and moves the tap point to -100 so a tap recorded
        // earlier no longer matches until this press is released.
        tickCount = 0;
        pressFrames = 0;
        pressEvents |= 16 << 16;
        keyState |= 16 << 16;
        pressX = x;
        pressY = y;
        curX = x;
        curY = y;
        tapX = -100;
        tapY = -100;
    }

    public static void pointerReleased(int x, int y) {
        // pressEvents keeps the pointer bit, so a quick tap still shows as held at the next
        // endFrame.
        keyState &= ~(16 << 16);
        tapX = x;
        tapY = y;
        tapped = true;
        pressFrames = -1;
    }

    public static boolean isInPressArea(Rect r) {
        // Builds a zero-size Rect at the press point and tests it against r with Rect.contains.
        return Rect.contains(new Rect(pressX, pressY, 0, 0), r);
    }

    public static boolean isTappedIn(int x, int y, int w, int h) {
        Rect r = new Rect(x, y, w, h);
        // Both the press point and the release point are tested; tapX and tapY stay at -100 until
        // the release.
        return isInPressArea(r) && Rect.contains(new Rect(tapX, tapY, 0, 0), r);
    }

    public static void pointerDragged(int x, int y) {
        curX = x;
        curY = y;
        // More than 5 pixels on either axis from the press point stops the drag count. Example:
        // press at (100,100) and drag to (106,100) sets pressFrames to -1.
        if (Math.abs(curX - pressX) > 5 || Math.abs(curY - pressY) > 5) {
            pressFrames = -1;
        }
    }

    public static boolean isJustPressed(int buttonMask) {
        // Example: isJustPressed(16) holds only for the frame whose endFrame saw a fire press
        // while fire was not held in the previous frame.
        return (justPressed & buttonMask) != 0;
    }

    public static boolean isJustReleased(int buttonMask) {
        // Reads only the pointer bit: true when it was held in the previous frame, was not newly
        // pressed and is not held now.
        return (prevHeld & (16 << 16)) != 0 && (justPressed & (16 << 16)) == 0 && (heldState & (16 << 16)) == 0;
    }

    public static boolean isHeldFor(int buttonMask, int frames) {
        // frameCount counts frames since any key press, not since the press of a masked key;
        // isHeldFor(16, 20) needs fire held and 20 frames since the last press.
        return (heldState & buttonMask) != 0 && frameCount >= frames;
    }

    public static boolean isPointerHeld(int buttonMask, int frames) {
        // When the held test fails, the result falls back to tapped, which stays true after any
        // release until reset.
        return (heldState & buttonMask) != 0 && tickCount >= frames ? true : tapped;
    }
}
