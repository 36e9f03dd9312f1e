/*
 * Holds seven boolean flags, all false at the start, and sets every one of them from a mode
 * number. setModeFlags gives each known mode a fixed pattern, built either as a seven-entry int
 * array for applyFlagArray or passed to setFlags. The slide argument changes the pattern only for
 * modes 3 and 7.
 */
package unnamed;

public class ModeFlags
{
    protected boolean rounded = false, selectedFill = false, normalUnderline = false, normalFill = false, normalBorder = false, selectedUnderline = false, selectedBorder = false;

    /**
     * Every call overwrites all seven flags, so no flag left from an earlier mode survives.
     */
    public final void setModeFlags(int mode, boolean slide)
    {
        switch (mode)
        {
            case 8:
                // Modes 8, 64, 65536, 262144 and 524288 clear every flag, the same result as an
                // unknown mode.
                this.applyFlagArray(new int[7]); break;
            case 64:
                this.applyFlagArray(new int[7]); break;
            case 65536:
                this.applyFlagArray(new int[7]); break;
            case 262144:
            case 524288:
                this.applyFlagArray(new int[7]); break;
            case 16:
            	// Mode 16 sets selectedFill, selectedUnderline and selectedBorder, the same three
            	// flags that mode 5 sets through setFlags.
            	int[] forMode16 = new int[7];
            	forMode16[1] = 1;
            	forMode16[5] = 1;
            	forMode16[6] = 1;
                this.applyFlagArray(forMode16); break;
            case 4:
            	int[] forMode4 = new int[7];
            	forMode4[1] = 1;
            	forMode4[6] = 1;
                this.applyFlagArray(forMode4); break;
            // With slide, mode 3 sets selectedFill, normalUnderline and normalFill; without slide
            // it sets only selectedFill.
            case 3:
                if (slide)
                {
                	int[] forMode3Slide = new int[7];
                	forMode3Slide[1] = 1;
                	forMode3Slide[2] = 1;
                	forMode3Slide[3] = 1;
                    this.applyFlagArray(forMode3Slide); break;
                }
                int[] forMode3 = new int[7];
            	forMode3[1] = 1;
                this.applyFlagArray(forMode3); break;
            case 5:
                this.setFlags(false, true, false, false, false, true, true); break;
            case 2:
            	// Mode 2 sets every flag except normalUnderline and normalFill; mode 1048576 below
            	// is the same without rounded.
            	int[] forMode2 = new int[7];
            	forMode2[0] = 1;
            	forMode2[1] = 1;
            	forMode2[4] = 1;
            	forMode2[5] = 1;
            	forMode2[6] = 1;
                this.applyFlagArray(forMode2); break;
            case 1048576:
            	int[] forMode1048576 = new int[7];
            	forMode1048576[1] = 1;
            	forMode1048576[4] = 1;
            	forMode1048576[5] = 1;
            	forMode1048576[6] = 1;
                this.applyFlagArray(forMode1048576); break;
            // These four modes set rounded alone.
            case 1: case 256: case 512: case 1024:
            	int[] forMode1 = new int[7];
            	forMode1[0] = 1;
                this.applyFlagArray(forMode1); break;
            case 2097152:
            case 33554432:
            	int[] forMode2097152 = new int[7];
            	forMode2097152[0] = 1;
            	forMode2097152[1] = 1;
                this.applyFlagArray(forMode2097152); break;
            case 7:
                // With slide, mode 7 sets selectedFill, normalUnderline, selectedUnderline and
                // selectedBorder; without slide it sets normalFill and selectedUnderline.
                if (slide)
                {
                	int[] forMode7Slide = new int[7];
                	forMode7Slide[1] = 1;
                	forMode7Slide[2] = 1;
                	forMode7Slide[5] = 1;
                	forMode7Slide[6] = 1;
                    this.applyFlagArray(forMode7Slide); break;
                }
                int[] forMode7 = new int[7];
            	forMode7[3] = 1;
            	forMode7[5] = 1;
                this.applyFlagArray(forMode7); break;
            default:
                this.setFlags(false, false, false, false, false, false, false);
        }
    }
    /**
     * Positions 0 to 6 map in declaration order from rounded to selectedBorder. Any positive entry
     * sets its flag, and the array must hold at least seven entries.
     */
    private void applyFlagArray(int[] flagArray)
    {
        this.rounded = (flagArray[0] > 0);
        this.selectedFill = (flagArray[1] > 0);
        this.normalUnderline = (flagArray[2] > 0);
        this.normalFill = (flagArray[3] > 0);
        this.normalBorder = (flagArray[4] > 0);
        this.selectedUnderline = (flagArray[5] > 0);
        this.selectedBorder = (flagArray[6] > 0);
    }

    // only the second, sixth and seventh flags are taken from the arguments; the rest are cleared
    public final void setFlags(boolean rounded, boolean selectedFill, boolean normalUnderline, boolean normalFill, boolean normalBorder, boolean selectedUnderline, boolean selectedBorder)
    {
        this.rounded = false;
        this.selectedFill = selectedFill;
        this.normalUnderline = false;
        this.normalFill = false;
        this.normalBorder = false;
        this.selectedUnderline = selectedUnderline;
        this.selectedBorder = selectedBorder;
    }
}
