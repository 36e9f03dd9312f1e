package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Class GifDecoder - Decodes a GIF file into one or more frames.
 */
public final class GifDecoder {

   private DataInputStream stream;
   private int status;

   static final int STATUS_OK = 0;          // no errors
   static final int STATUS_FORMAT_ERROR = 1; // bad data stream
   static final int STATUS_OPEN_ERROR = 2;  // no data stream

   private int width;           // full image width
   private int height;          // full image height
   private boolean hasGlobalColorTable;
   private int globalColorCount;
   private int[] globalColors;
   private int[] localColors;
   private int[] activeColors;
   private int backgroundIndex;
   private int globalBackgroundColor;
   private int backgroundColor;

   private boolean hasLocalColorTable;
   private boolean interlaced;
   private int localColorCount;
   private int frameLeft;
   private int frameTop;
   private int frameWidth;
   private int frameHeight;

   private int previousFrameLeft;
   private int previousFrameTop;
   private int previousFrameWidth;
   private int previousFrameHeight;

   private Object currentImage;
   private Object previousImage;

   private byte[] blockBuffer = new byte[256];  // current data block
   private int blockSize = 0;    // block size

   // last graphic control extension info
   private int disposalMethod = 0;
   private int pendingDisposal = 0;
   private boolean hasTransparency = false;
   private int frameDelay = 0;
   private int transparentIndex;
   
   private short[] prefixTable;  // LZW decoder working arrays
   private byte[] suffixTable;
   private byte[] pixelStack;
   private byte[] indexPixels;
   private int[] framePixels;
   private int[] previousPixels;

   private Vector frames;
   private int frameCount;

   /**
    * Gets display duration for specified frame.
    * 
    * @param frame int index of frame
    * @return int delay in milliseconds
    */
   public final int getFrameDelay(int frame) {
      frameDelay = -1;
      if ((frame >= 0) && (frame < frameCount)) {
         frameDelay = ((IndexedValue)frames.elementAt(frame)).delay;
      }
      return frameDelay;
   }

   /**
    * Gets the number of frames read from file.
    * 
    * @return int frame count
    */
   public final int getFrameCount() {
      return frameCount;
   }

   /**
    * Constructs GifDecoder.
    */
   public GifDecoder() {
   }

   private void renderFrame() {
      // Composes the current frame onto the previous image.
      try {
         framePixels = new int[width * height];
         ((Image)currentImage).getRGB(framePixels, 0, width, 0, 0, width, height);
      }
      catch (Exception e) {
         System.out.println("setPixel error - " + e.toString());
      }
      if (pendingDisposal > 0) {
         if (pendingDisposal == 3) {
            // Revert to previous
            int n = frameCount - 2;
            if (n > 0) {
               previousImage = getFrame(n-1);
            }
            else {
               previousImage = null;
            }
         }
         if (previousImage != null) {
            try {
               previousPixels = new int[width * height];
               ((Image)previousImage).getRGB(previousPixels, 0, width, 0, 0, width, height);
            }
            catch (Exception e) {
               System.out.println("setPixel error - " + e.toString());
            }
            System.arraycopy(previousPixels, 0, framePixels, 0, width * height);
            if (pendingDisposal == 2) {
               // Clear to background color
               int c = 0;
               if (!hasTransparency) {
                  c = backgroundColor;
               }
               for (int j = 0; j < previousFrameHeight; j++) {
                  int prevLine = previousFrameTop + j;
                  if (prevLine >= height) {
                     break;
                  }
                  int k = prevLine * width + previousFrameLeft;
                  int kn = k + previousFrameWidth;
                  int lineEnd = (prevLine + 1) * width;
                  if (kn > lineEnd) {
                     kn = lineEnd;  // past dest edge
                  }
                  for (int i = k; i < kn; i++) {
                     framePixels[i] = c;
                  }
               }
            }
         }
      }

      // copy each source line to the appropriate place in the destination
      int pass = 1;
      int inc = 8;
      int iline = 0;
      for (int i = 0; i < frameHeight; i++) {
         int line = i;
         if (interlaced) {
            if (iline >= frameHeight) {
               pass++;
               switch (pass) {
               case 2:
                  iline = 4;
                  break;
               case 3:
                  iline = 2;
                  inc = 4;
                  break;
               case 4:
                  iline = 1;
                  inc = 2;
                  break;
               }
            }
            line = iline;
            iline += inc;
         }
         line += frameTop;
         if (line < height) {
            int k = line * width;
            int dx = k + frameLeft;  // start of line in dest
            int dlim = dx + frameWidth;  // end of dest line
            if ((k + width) < dlim) {
               dlim = k + width;  // past dest edge
            }
            int sx = i * frameWidth;  // start of line in source
            while (dx < dlim) {
               // map color and insert in destination
               int index = ((int)indexPixels[sx++]) & 0xff;
               int c = activeColors[index];
               if (c != 0) {
                  framePixels[dx] = c;
               }
               dx++;
            }
         }
      }
      currentImage = ImageHolder.fromPixels(framePixels, width, height);
   }

   /**
    * Gets the image contents of frame <tt>n</tt>.
    *
    * @param n int frame index
    * @return Image frame 
    */
   public final Object getFrame(int n) {
      Object im = null;
      if ((n >= 0) && (n < frameCount)) {
         im = ((IndexedValue)frames.elementAt(n)).image;
      }
      return im;
   }

   /**
    * Reads GIF image from stream
    *
    * @param is InputStream containing GIF file.
    * @return read status code (0 = no errors)
    */
   public final int read(InputStream is) {
      init();
      if (is != null) {
         if (!(is instanceof DataInputStream)) {
            stream = new DataInputStream(is);
         }
         else {
            stream = (DataInputStream) is;
         }
         readHeader();
         if (!hasError()) {
            readContents();
            if (frameCount < 0) {
               status = STATUS_FORMAT_ERROR;
            }
         }
      }
      else {
         status = STATUS_OPEN_ERROR;
      }
      try {
         if (is != null) {
            is.close();
         }
      } catch (IOException e) {}
      return status;
   }

   private void init() {
      status = STATUS_OK;
      frameCount = 0;
      frames = new Vector();
      previousImage = null;
      globalColors = null;
      localColors = null;
   }

   private boolean hasError() {
      return status != STATUS_OK;
   }

   /**
    * Reads a single 8-bit byte from the input stream.
    */
   private int readByte() {
      int curByte = 0;
      try {
         curByte = stream.read();
      } catch (IOException e) {
         status = STATUS_FORMAT_ERROR;
      }
      return curByte;
   }

   /**
    * Reads next variable length block from input.
    *
    * @return number of bytes stored in blockBuffer
    */
   private int readBlock() {
      blockSize = readByte();
      int n = 0;
      if (blockSize > 0) {
         int readCount = 0;
         try {
            while (n < blockSize) {
               readCount = stream.read(blockBuffer, n, blockSize - n);
               if (readCount == -1) {
                  break;
               }
               n += readCount;
            }
         }
         catch (IOException e) {}

         if (n < blockSize) {
            status = STATUS_FORMAT_ERROR;
         }
      }
      return n;
   }

   /**
    * Reads color table as 256 RGB integer values
    *
    * @param ncolors int number of colors to read
    * @return int array containing 256 colors (packed ARGB with full alpha)
    */
   private int[] readColorTable(int ncolors) {
      int nbytes = 3 * ncolors;
      int[] tab = null;
      byte[] c = new byte[nbytes];
      int n = 0;
      try {
         for (n = 0; n < nbytes; n++) {
            c[n] = stream.readByte();
         }
      } catch (IOException e) {}

      if (n < nbytes) {
         status = STATUS_FORMAT_ERROR;
      }
      else {
         tab = new int[256];  // max size to avoid bounds checks
         int i = 0;
         int j = 0;
         while (i < ncolors) {
            int r = ((int)c[j++]) & 0xff;
            int g = ((int)c[j++]) & 0xff;
            int b = ((int)c[j++]) & 0xff;
            tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
         }
      }
      return tab;
   }

   /**
    * Main file parser. Reads GIF content blocks.
    */
   private void readContents() {
      // read GIF file content blocks
      boolean done = false;
      while (!(done || hasError())) {
         int code = readByte();
         switch (code) {

            case 0x2C: // image separator
               readImage();
               break;

            case 0x21: // extension
               code = readByte();
               switch (code) {
               case 0xf9: // graphics control extension
                  readGraphicControlExt();
                  break;
               case 0xff: // application extension
                  readBlock();
                  String app = "";
                  for (int i = 0; i < 11; i++) {
                     app += (char)blockBuffer[i];
                  }
                  if (app.equals("NETSCAPE2.0")) {
                     readLoopExtension();
                  }
                  else {
                     skipBlocks(); // don't care
                  }
                  break;
               default: // uninteresting extension
                  skipBlocks();
               }
               break;

            case 0x3b: // terminator
               done = true;
               break;

            case 0x00: // bad byte, but keep going and see what happens
               break;

            default:
               status = STATUS_FORMAT_ERROR;
         }
      }
   }

   /**
    * Reads GIF file header information.
    */
   private void readHeader() {
      String signature = "";
      for (int i = 0; i < 6; i++) {
         signature += (char)readByte();   // "GIF" and the version
      }
      if (!signature.startsWith("GIF")) {
         status = STATUS_FORMAT_ERROR;
         return;
      }

      // Read "logical screen descriptor" block
      width = readShort();
      height = readShort();
      if ((width < 0) || (height < 0)
            || ((long)width * (long)height > Integer.MAX_VALUE)) {
         status = STATUS_FORMAT_ERROR;
      }
      else { //read packed field
         int packed = readByte();
         hasGlobalColorTable = (packed & 0x80) != 0;  //true=global color table follows
         //2 to power (sizeOfGlobal + 1) gives number of global color table entries
         globalColorCount = 2 << (packed & 7);  // sizeOfGlobal is bits 1-3
         backgroundIndex = readByte();
         readByte();  // pixel aspect ratio - assume 1:1
      }

      if (hasGlobalColorTable && !hasError()) {
         globalColors = readColorTable(globalColorCount);
         if (globalColors != null) {
            globalBackgroundColor = globalColors[backgroundIndex];
         }
      }
   }

   /**
    * Reads frame block, after image separator
    */
   private void readImage() {
      frameLeft = readShort();
      frameTop = readShort();
      frameWidth = readShort();
      frameHeight = readShort();
      if ((frameLeft < 0) || (frameTop < 0) || (frameWidth < 0) || (frameHeight < 0)
            || ((long)frameWidth * (long)frameHeight > Integer.MAX_VALUE)) {
         status = STATUS_FORMAT_ERROR;
         return;
      }
      // read packed field
      int packed = readByte();
      hasLocalColorTable = (packed & 0x80) != 0;       // 1 = local color table
      interlaced = (packed & 0x40) != 0;               // interlace flag
      localColorCount = 2 << (packed & 7);             // size of local color table
      
      if (hasLocalColorTable) {
         localColors = readColorTable(localColorCount);
         activeColors = localColors; 
      }
      else {
         activeColors = globalColors;
         if (backgroundIndex == transparentIndex) {
            globalBackgroundColor = 0;
         }
      }
      
      int savedColor = 0;
      if (hasTransparency && (activeColors != null)
            && (transparentIndex >= 0) && (transparentIndex < activeColors.length)) {
         savedColor = activeColors[transparentIndex];
         activeColors[transparentIndex] = 0;  // set transparent color if specified
      }      
      
      if (activeColors == null) {
         status = STATUS_FORMAT_ERROR;
      }
      if (!hasError()) {
         // decode pixel data
         int np = frameWidth * frameHeight;
         // allocate space if necessary
         if ((indexPixels == null) || (indexPixels.length < np)) {
            indexPixels = new byte[np];
         }
         // initialize LZW decoder arrays
         if (prefixTable == null) {
            prefixTable = new short[4096];
         }
         if (suffixTable == null) {
            suffixTable = new byte[4096];
         }
         if (pixelStack == null) {
            pixelStack = new byte[4097];
         }
         
         int dataSize = readByte();
         if ((dataSize < 0) || ((1 << (dataSize + 1)) > prefixTable.length)) {
            status = STATUS_FORMAT_ERROR;
            return;
         }
         int clearCode = 1 << dataSize;
         int exitCode = clearCode + 1;
         int firstAvailable = clearCode + 2;
         int oldCode = -1;                // LZW decoder state
         int codeSize = dataSize + 1;
         int mask = (1 << codeSize) - 1;
         for (int i = 0; i < clearCode; i++) {
            prefixTable[i] = 0;
            suffixTable[i] = (byte)i;
         }
         // decode GIF pixel stream
         int datum = 0;
         int bits = 0;
         int count = 0;
         int first = 0;
         int top = 0;
         int pixelIndex = 0;
         int bi = 0;
         for (int i = 0; i < np;) {
            if (top == 0) {
               if (bits < codeSize) {
                  // get next byte
                  if (count == 0) {
                     // read new block
                     count = readBlock();
                     if (count <= 0) {
                        break;
                     }
                     bi = 0;
                  }
                  datum += (((int)blockBuffer[bi]) & 0xff) << bits;
                  bits += 8;
                  bi++;
                  count--;
                  continue;
               }
               
               // get the next code
               int code = datum & mask;
               datum >>= codeSize;
               bits -= codeSize;
               if ((code > firstAvailable) || (code == exitCode)) {
                  break;
               }
               if (code == clearCode) {
                  // reset decoder
                  codeSize = dataSize + 1;
                  mask = (1 << codeSize) - 1;
                  firstAvailable = clearCode + 2;
                  oldCode = -1;
                  continue;
               }
               if (oldCode == -1) {
                  pixelStack[top++] = suffixTable[code];
                  oldCode = code;
                  first = code;
                  continue;
               }
               int inCode = code;
               if (code == firstAvailable) {
                  pixelStack[top++] = (byte)first;
                  code = oldCode;
               }
               while (code > clearCode) {
                  pixelStack[top++] = suffixTable[code];
                  code = prefixTable[code];
               }
               first = ((int)(suffixTable[code])) & 0xff;
               if (firstAvailable >= 4096) {
                  break;
               }
               pixelStack[top++] = (byte)first;
               // add a new string to the table
               prefixTable[firstAvailable] = (short)oldCode;
               suffixTable[firstAvailable] = (byte)first;
               firstAvailable++;
               if (((firstAvailable & mask) == 0) && (firstAvailable < 4096)) {
                  codeSize++;
                  mask += firstAvailable;
               }
               oldCode = inCode;
            }
            // pop a pixel off the pixel stack
            top--;
            indexPixels[pixelIndex++] = pixelStack[top];
            i++;
         }
         for (int i = pixelIndex; i < np; i++) {
            indexPixels[i] = 0; // clear missing pixels
         }
         
         skipBlocks(); // skip remaining image data blocks
         if (!hasError()) {
            frameCount++;
            currentImage = ImageHolder.fromSize(width, height);
            renderFrame();
            frames.addElement(new IndexedValue(currentImage, frameDelay));
            if (hasTransparency && (transparentIndex >= 0)
                  && (transparentIndex < activeColors.length)) {
               activeColors[transparentIndex] = savedColor;   // restore
            }

            pendingDisposal = disposalMethod;
            previousFrameLeft = frameLeft;
            previousFrameTop = frameTop;
            previousFrameWidth = frameWidth;
            previousFrameHeight = frameHeight;
            previousImage = currentImage;
            backgroundColor = globalBackgroundColor;
            
            localColors = null;
            // a graphic control extension applies to the next frame only
            disposalMethod = 0;
            hasTransparency = false;
            frameDelay = 0;
         }
      }
   }

   /**
    * Reads Graphics Control Extension values
    */
   private void readGraphicControlExt() {
      readByte();     // block size
      int packed = readByte(); // packed fields
      disposalMethod = (packed & 0x1c) >> 2;   // disposal method
      if (disposalMethod == 0) {
         disposalMethod = 1;  // elect to keep old image if discretionary
      }
      hasTransparency = (packed & 1) != 0;
      frameDelay = readShort() * 10;
      transparentIndex = readByte();   // transparent color index
      readByte();     // block terminator
   }

   /**
    * Skips the data blocks of the Netscape Application Extension.
    */
   private void readLoopExtension() {
      do {
         readBlock();
      } while ((blockSize > 0) && !hasError());
   }

   /**
    * Reads next two-byte value from input
    *
    * @return int 16-bit value, little endian
    */
   private int readShort() {
      // read 16-bit (2 byte) variable
      return readByte() | (readByte() << 8);
   }

   /**
    * Skips over blocks until a block terminator is found
    */
   private void skipBlocks() {
      // skip over data blocks until block terminator
      do {
         readBlock();
      } while ((blockSize > 0) && !hasError());
   }
}
