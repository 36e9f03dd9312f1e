package unnamed;

/**
 * Seven display flags that are always set together, either from a mode value or from setFlags.
 */
public class ModeFlags
{
    protected boolean flag0 = false, flag1 = false, flag2 = false, flag3 = false, flag4 = false, flag5 = false, flag6 = false;

    /**
     * The slide argument only matters for modes 3 and 7; any mode not listed clears every flag.
     */
    public final void setModeFlags(int mode, boolean slide)
    {
        switch (mode)
        {
            case 8:
                // A zeroed array clears every flag, which has the same effect as the default case.
                this.applyFlagArray(new int[7]); break;
            case 64:
                this.applyFlagArray(new int[7]); break;
            case 65536:
                this.applyFlagArray(new int[7]); break;
            case 262144:
            case 524288:
                this.applyFlagArray(new int[7]); break;
            case 16:
            	int[] buff16 = new int[7];
            	buff16[1] = 1;
            	buff16[5] = 1;
            	buff16[6] = 1;
                this.applyFlagArray(buff16); break;
            case 4:
            	int[] buff4 = new int[7];
            	buff4[1] = 1;
            	buff4[6] = 1;
                this.applyFlagArray(buff4); break;
            case 3:
                if (slide)
                {
                	int[] buff3A = new int[7];
                	buff3A[1] = 1;
                	buff3A[2] = 1;
                	buff3A[3] = 1;
                    this.applyFlagArray(buff3A); break;
                }
                int[] buff3B = new int[7];
            	buff3B[1] = 1;
                this.applyFlagArray(buff3B); break;
            case 5:
                // Gives the same flags as mode 16: the second, sixth and seventh set.
                this.setFlags(false, true, false, false, false, true, true); break;
            case 2:
            	int[] buff2 = new int[7];
            	buff2[0] = 1;
            	buff2[1] = 1;
            	buff2[4] = 1;
            	buff2[5] = 1;
            	buff2[6] = 1;
                this.applyFlagArray(buff2); break;
            case 1048576:
            	int[] buff1048576 = new int[7];
            	buff1048576[1] = 1;
            	buff1048576[4] = 1;
            	buff1048576[5] = 1;
            	buff1048576[6] = 1;
                this.applyFlagArray(buff1048576); break;
            case 1: case 256: case 512: case 1024:
            	int[] buff1 = new int[7];
            	buff1[0] = 1;
                this.applyFlagArray(buff1); break;
            case 2097152:
            case 33554432:
            	int[] buff21 = new int[7];
            	buff21[0] = 1;
            	buff21[1] = 1;
                this.applyFlagArray(buff21); break;
            case 7:
                if (slide)
                {
                	int[] buff7 = new int[7];
                	buff7[1] = 1;
                	buff7[2] = 1;
                	buff7[5] = 1;
                	buff7[6] = 1;
                    this.applyFlagArray(buff7); break;
                }
                int[] buff73 = new int[7];
            	buff73[3] = 1;
            	buff73[5] = 1;
                this.applyFlagArray(buff73); break;
            default:
                this.setFlags(false, false, false, false, false, false, false);
        }
    }
    /**
     * Entry i sets flag i and any positive value counts as set; the array needs at least seven
     * entries or indexing throws.
     */
    private void applyFlagArray(int[] flagArray)
    {
    	int flagByte = flagArray[0];
        this.flag0 = (flagByte > 0);
        int flagByte2 = flagArray[1];
        this.flag1 = (flagByte2 > 0);
        int flagByte3 = flagArray[2];
        this.flag2 = (flagByte3 > 0);
        int flagByte4 = flagArray[3];
        this.flag3 = (flagByte4 > 0);
        int flagByte5 = flagArray[4];
        this.flag4 = (flagByte5 > 0);
        int flagByte6 = flagArray[5];
        this.flag5 = (flagByte6 > 0);
        int flagByte7 = flagArray[6];
        this.flag6 = (flagByte7 > 0);
    }

    // only the second, sixth and seventh flags are taken from the arguments; the rest are cleared
    public final void setFlags(boolean noscroll, boolean fixedscroll, boolean vstripe, boolean forcescroll, boolean longscroll, boolean hstripe, boolean partialbuf)
    {
        this.flag0 = false;
        this.flag1 = fixedscroll;
        this.flag2 = false;
        this.flag3 = false;
        this.flag4 = false;
        this.flag5 = hstripe;
        this.flag6 = partialbuf;
    }
}
