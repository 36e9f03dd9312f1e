/*
 * Displays one picture inside a bordered, selectable frame, optionally animated. The image arrives
 * through setImage, through copyFrom, from a GifDecoder set with setFrameSource, or from an
 * "image" task that tick submits once for sourceUrl. tick also steps animation frames on the
 * decoder's per-frame delays and turns key presses into a popup effect or a pending action for
 * ActionDispatcher. update sizes and aligns the bounds from the current ImageHolder. paint draws
 * the frame and image at the scroll offset and pushes the caption overlay that setSelected
 * prepares.
 */
package unnamed;

public final class NewsImageItem extends Widget {
   private String title;
   private TextBlock overlay;
   private String imageUrl;
   private int imageIndex;
   private byte[] imageBytes;
   private int frameSize;
   private int frameIndex;
   private int imageId;
   private int retryCount;
   private String sourceUrl;
   private boolean sourceRequested;
   private ImageHolder imageHolder;
   private String label;
   private GifDecoder frameSource;
   private long lastFrameTime;
   private boolean firstFrame;
   private int frameCursor;
   private int frameDelay;
   private int frameTotal;

   public final void setFrameSource(GifDecoder frameSource) {
      this.frameSource = frameSource;
   }

   /**
    * Only owner, title, caption, url and text are kept; the other arguments are ignored. The item
    * starts at 320 by 200, centred horizontally. It can take focus when it has a url, a title or a
    * non-null caption.
    */
   public NewsImageItem(BaseScreen owner, String title, String caption, boolean ignoredFlag, String url, String text, int ignoredWidth, int ignoredHeight, int ignoredAnchorX, int ignoredAnchorY) {
      this.overlay = null;
      this.imageUrl = null;
      this.imageIndex = -1;
      this.imageBytes = null;
      this.frameSize = -1;
      this.frameIndex = -1;
      this.imageId = -1;
      this.retryCount = -10;
      this.sourceUrl = null;
      this.sourceRequested = false;
      this.imageHolder = null;
      this.label = "";
      this.frameSource = null;
      // Because lastFrameTime starts at 0, the first tick's frame check passes at once. frameDelay
      // is the wait before the next frame, 1000 ms until the decoder's own delays are read.
      this.lastFrameTime = 0L;
      this.firstFrame = true;
      this.frameCursor = 0;
      this.frameDelay = 1000;
      this.frameTotal = 1;
      super.owner = owner;
      this.title = title;
      super.caption = caption;
      this.label = super.caption;
      super.url = url;
      super.text = text;
      super.preferredWidth = 320;
      super.preferredHeight = 200;
      super.bounds.width = super.preferredWidth;
      super.bounds.height = super.preferredHeight;
      // anchorX 4 and anchorY 32 combine to 36, which is the anchor that paint checks for
      // oversized images.
      super.anchorX = 4;
      super.anchorY = 32;
      super.variant = 4;
      super.font = GameEngine2.defaultFontObject;
      super.setFocused(super.url != null || this.title != null);
      if (this.label != null) {
         super.setFocused(true);
      }

      super.setModeFlags(super.variant, super.focused);
   }

   /**
    * Leaves owner and caption unset; copyFrom can supply the image data afterwards.
    */
   public NewsImageItem() {
      this.overlay = null;
      this.imageUrl = null;
      this.imageIndex = -1;
      this.imageBytes = null;
      this.frameSize = -1;
      this.frameIndex = -1;
      this.imageId = -1;
      this.retryCount = -10;
      this.sourceUrl = null;
      this.sourceRequested = false;
      this.imageHolder = null;
      this.label = "";
      this.frameSource = null;
      this.lastFrameTime = 0L;
      this.firstFrame = true;
      this.frameCursor = 0;
      this.frameDelay = 1000;
      this.frameTotal = 1;
   }

   /**
    * A null source is ignored. The byte array is shared by reference, not copied. The other item's
    * image is reused when it has one; otherwise the bytes are decoded, and a decode failure leaves
    * this item without an image. The item can take focus in either case.
    */
   public final void copyFrom(NewsImageItem other) {
      if (other != null) {
         this.frameIndex = other.frameIndex;
         this.frameSize = other.frameSize;
         this.imageBytes = other.imageBytes;
         this.imageUrl = other.imageUrl;
         this.imageIndex = other.imageIndex;
         super.setFocused(true);
         if (other.image != null) {
            this.setImage(other.image);
         } else {
            try {
               if (this.imageBytes != null && this.imageBytes.length > 0) {
                  this.setImage(ImageHolder.fromBytes(this.imageBytes, 0, this.imageBytes.length));
               }
            } catch (Exception ignored) {
            }
         }

      }
   }

   public final void setSourceUrl(String sourceUrl) {
      this.sourceUrl = sourceUrl;
   }

   public final int getFrameIndex() {
      return this.frameIndex;
   }

   public final void setFrameIndex(int frameIndex) {
      this.frameIndex = frameIndex;
   }

   public final int getImageId() {
      return this.imageId;
   }

   public final byte[] getImageBytes() {
      return this.imageBytes;
   }

   /**
    * Focusable only when the right edge reaches the layer's right edge, less getScrollbarWidth().
    */
   public final boolean canFocus() {
      // With the layer at x 0, a width of 240 and a 6 px scrollbar, the item's right edge must
      // reach 234.
      return super.bounds.x + super.bounds.width >= super.layer.bounds.x + super.layer.bounds.width - super.getScrollbarWidth();
   }

   public final boolean canDismiss() {
      return false;
   }

   public final void update() {
      if (super.image != null) {
         if (super.anchorX == 2) {
            super.bounds.x = super.bounds.width - this.imageHolder.getWidth();
         } else if (super.anchorX == 4) {
            // Shift binds more loosely than minus, so this is (width - image width) / 2: a
            // 320-wide frame around a 200-wide image gives x 60.
            super.bounds.x = super.bounds.width - this.imageHolder.getWidth() >> 1;
         }

         if (super.focused) {
            // Focus adds 2 px of border on each side, so a 200 by 100 image gives 204 by 104.
            super.bounds.width = this.imageHolder.getWidth() + 4;
            super.bounds.height = this.imageHolder.getHeight() + 4;
         } else {
            super.bounds.width = this.imageHolder.getWidth();
            super.bounds.height = this.imageHolder.getHeight();
         }
      } else if (super.preferredWidth > 0) {
         // Without an image the box keeps the preferred size plus the border, 324 by 204 by
         // default.
         super.bounds.width = super.preferredWidth + 4;
         super.bounds.height = super.preferredHeight + 4;
      }

      // Both dimensions are compared with maxHeight. An oversized item is aligned against the
      // layer instead: either flush right, less the scrollbar and 2 px, or centred in the layer
      // width less the scrollbar.
      if (super.bounds.height > GameEngine2.maxHeight || super.bounds.width > GameEngine2.maxHeight) {
         if ((super.anchorX & 2) != 0) {
            super.bounds.x = super.layer.bounds.x + super.layer.bounds.width - super.getScrollbarWidth() - 2 - super.bounds.width;
         } else if ((super.anchorX & 4) != 0) {
            super.bounds.x = super.layer.bounds.x + (super.layer.bounds.width - super.getScrollbarWidth() >> 1) - (super.bounds.width >> 1);
         }
      }

      // The clip excludes the scrollbar column.
      super.clipBounds.width = super.clipBounds.width - super.getScrollbarWidth();
   }

   public final void setImage(Object image) {
      super.image = image;
      // A new holder is made on each call. When the image size differs from bounds, the bounds
      // take the image size and the layer registers layerIndex << 8 | packedId; layer 3 with id 5
      // gives 773. A null image leaves bounds unchanged.
      this.imageHolder = new ImageHolder(super.image);
      if (super.image != null && (this.imageHolder.getWidth() != super.bounds.width || this.imageHolder.getHeight() != super.bounds.height)) {
         super.bounds.width = this.imageHolder.getWidth();
         super.bounds.height = this.imageHolder.getHeight();
         if (super.layer != null) {
            super.layer.registerId(super.layerIndex << 8 | super.packedId);
         }
      }

   }

   public final void paint(GraphicsWrapper g, int dy, int dx) {
      // Draws whenever imageId is negative or there is no image; otherwise the call only counts up
      // retryCount.
      if (this.imageId < 0 || super.image == null) {
         // paintDy keeps the scroll offset for the overlay position in setSelected. Bounds are
         // moved into screen space for drawing and moved back at the end, so the stored layout
         // position is unchanged.
         super.paintDy = dy;
         super.bounds.y -= dy;
         super.bounds.x -= dx;
         WidgetPainter.drawFrame(g, super.bounds, super.selected ? super.selectedFill : super.normalFill, super.selected ? ColorTable.colors[4][0] : ColorTable.colors[4][1], super.selected ? super.selectedBorder : super.normalBorder, super.selected ? ColorTable.colors[4][3] : ColorTable.colors[4][2], true, super.rounded, 0, super.clipBounds);
         if (super.image != null) {
            // Images within maxHeight are drawn at anchor 36 with the frame border. Larger images
            // use the item's own anchor without a border, nudged 2 px right unless that anchor is
            // 36.
            if (super.bounds.height <= GameEngine2.maxHeight && super.bounds.width <= GameEngine2.maxHeight) {
               WidgetPainter.drawImageItem(g, super.image, super.bounds, 36, true, super.selected ? super.selectedBorder : super.normalBorder, super.selected ? ColorTable.colors[4][3] : ColorTable.colors[4][2], super.clipBounds);
            } else if ((super.anchorX | super.anchorY) == 36) {
               WidgetPainter.drawImageItem(g, super.image, super.bounds, super.anchorX | super.anchorY, true, false, 0, super.clipBounds);
            } else {
               super.bounds.x += 2;
               WidgetPainter.drawImageItem(g, super.image, super.bounds, super.anchorX | super.anchorY, true, false, 0, super.clipBounds);
               super.bounds.x -= 2;
            }
         }

         if (this.overlay != null) {
            GameEngine2.setDialog(this.overlay);
         }

         // Press dots appear only for frames 0 to 15 of a press inside this item while it is
         // selected.
         if (super.selected && KeyState.isInPressArea(super.bounds) && KeyState.pressFrames >= 0 && KeyState.pressFrames <= 15) {
            WidgetPainter.drawDots(g, KeyState.pressFrames, KeyState.pressX, KeyState.pressY);
         }

         if (super.effectPopup != null) {
            GameEngine2.setOverlay(super.effectPopup);
         }

         super.bounds.y += dy;
         super.bounds.x += dx;
      } else {
         ++this.retryCount;
      }
   }

   public final void setSelected(boolean sel) {
      super.selected = sel;
      if (sel) {
         this.overlay = null;
         // The overlay is centred on the item and sits at its bottom edge, corrected by the last
         // paint's scroll offset. paint passes it to setDialog each frame until deselection clears
         // it.
         this.overlay = new TextBlock(super.caption, super.bounds.x + super.bounds.width / 2, super.bounds.y + super.bounds.height - super.paintDy, super.bounds.height, GameEngine2.defaultFontObject, super.clipBounds, 2);
      } else {
         this.overlay = null;
      }

   }

   public final void tick() {
      // Only one request is made per item. A positive request id is recorded in the group, and the
      // group's index advances whether or not an id came back.
      if (this.sourceUrl != null && !this.sourceRequested) {
         int requestId = GameEngine.getTaskQueue().submitTask(this.sourceUrl, "image", "ItemPicture", new ResponseHandler((GameEngine2)null, this));
         if (super.group != null) {
            if (requestId > 0) {
               super.group.addItem(requestId + "");
            }

            super.group.index++;
         }

         this.sourceRequested = true;
      }

      // Advances the animation frame once the current frame's delay has passed
      if (System.currentTimeMillis() - this.lastFrameTime >= (long)this.frameDelay) {
         this.lastFrameTime = System.currentTimeMillis();
         if (this.frameSource != null) {
            // The cursor wraps: with 3 frames it runs 1, 2, 0, 1 and so on.
            if (this.frameCursor < this.frameTotal - 1) {
               ++this.frameCursor;
            } else {
               this.frameCursor = 0;
            }

            // The first due tick only reads the frame count and shows frame 0 through setImage,
            // which fits the bounds. Later frames replace the image and holder directly, so the
            // bounds are not fitted again, and each takes its delay from the decoder.
            if (this.firstFrame) {
               this.firstFrame = false;
               this.frameTotal = this.frameSource.getFrameCount();
               if (this.frameTotal > 0) {
                  this.setImage(this.frameSource.getFrame(0));
               }
            } else if (!this.firstFrame && this.frameTotal > 0) {
               this.image = this.frameSource.getFrame(this.frameCursor);
               this.imageHolder = new ImageHolder(this.image);
               this.frameDelay = this.frameSource.getFrameDelay(this.frameCursor);
            }
         }
      }

      // Input is skipped while a repaint is pending, an effect is still running, the item is not
      // selected or an overlay is pending.
      if (UiNode.pendingRepaint) {
         return;
      } else if (super.updateEffect()) {
         return;
      } else if (!super.selected || GameEngine2.overlayPending) {
         // Keys 16 and 512 act alike: a caption whose popm value is 1 starts the popup effect;
         // otherwise an item with a url or a ">>" or "<<" label is queued for ActionDispatcher.
         // Key 16384 starts the effect by itself.
         return;
      } else if (!KeyState.isJustPressed(16) && !KeyState.isJustPressed(512)) {
         if (KeyState.isJustPressed(16384)) {
            super.startEffect(-1, -1);
         }

      } else {
         String popupFlag;
         if ((popupFlag = Localization.extractValue(super.caption, "popm")) != null && popupFlag.trim().compareTo("1") == 0) {
            super.startEffect(-1, -1);
         } else {
            if (super.url != null || ">>".equals(this.label) || "<<".equals(this.label)) {
               ActionDispatcher.setPendingEvent(this);
            }

         }
      }
   }
}
