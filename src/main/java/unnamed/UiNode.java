/*
 * Holds a node in a widget tree. Children sit in an ItemList that addChild creates on first use,
 * and ticking, layout, painting, selection and key handling are passed on to it. Nodes link upward
 * through layer and layerIndex. Key dispatch, item lookup, focus and id registration climb that
 * chain, and at each step the index becomes the child's layerIndex. tick updates the root node on
 * its first call and, once any id has been registered, on every call. The static heights and
 * pendingRepaint are shared by all nodes.
 */
package unnamed;

public final class UiNode extends Widget {
   /**
    * Shared by every node. It sets the height of the border strips whenever content exists.
    */
   public static int itemHeight = 20;
   public static int footerHeight = 20;
   public static int headerHeight = 20;
   private boolean hidden = false;
   public boolean explicitlySelected = false;
   public Rect cachedRect = null;
   /**
    * Null until addChild first passes its id check. Most methods then return false or fall back to
    * this node's own values.
    */
   protected ItemList content = null;
   /**
    * Set by setBounds when given a positive height. Once true, update no longer recalculates
    * bounds.height.
    */
   protected boolean laidOut = false;
   public boolean needsInit = true;
   /**
    * Kept equal to the length of ids, since registerId grows both together.
    */
   protected int childCount = 0;
   /**
    * Distinct ids registered at this node, in registration order. The array is reallocated one
    * slot larger for each new id.
    */
   protected int[] ids = null;
   protected WrappedText hintText = null;
   public boolean showBorder = false;
   /**
    * Static, and set by tick while loading unless key mask 262144 was just pressed. While it is
    * set, tick skips content.tick on every node. Nothing in this class clears it.
    */
   public static boolean pendingRepaint = false;
   private boolean focusable = false;
   private boolean visible = true;
   /**
    * Reused by paint for each decoration strip, so no Rect is allocated per frame.
    */
   private Rect decorRect = new Rect();

   public final boolean canClose() {
      return false;
   }

   public final void select(boolean value) {
      this.explicitlySelected = value;
   }

   public final void setCachedRect(Rect rect) {
      this.cachedRect = rect;
   }

   public final ItemList getContent() {
      return this.content;
   }

   /**
    * All four arguments are ignored. variant starts at 1 and becomes 512 after the first root
    * tick.
    */
   public UiNode(String name, String label, String tooltip, String style) {
      this.hint = null;
      this.text = null;
      this.variant = 1;
   }

   public final void setVariant(int variant) {
      this.variant = variant;
   }

   /**
    * A zero or negative height leaves laidOut as it was, so update may still size the node.
    */
   public final void setBounds(int x, int y, int width, int height) {
      this.setBoundsRect(x, y, width, height);
      if(height > 0) {
         this.laidOut = true;
      }

   }

   public final boolean addChild(Widget child) {
      try {
         // The ids must match only when both are non-negative. For example, ids 3 and 3 are
         // accepted, 3 and 4 are refused, and -1 with anything is accepted. Any exception is
         // reported as false.
         if(this.getId() >= 0 && child.getId() >= 0 && this.getId() != child.getId()) {
            return false;
         } else {
            if(this.content == null) {
               this.content = new ItemList(this);
            }

            return this.content.append(child);
         }
      } catch (Exception e) {
         return false;
      }
   }

   public final boolean canHandleId(int id) {
      try {
         if(this.content == null) {
            return false;
         } else if(this.packedId >= 0 && id >= 0 && this.packedId != id) {
            return false;
         } else {
            return this.content.canHandle(id);
         }
      } catch (Exception e) {
         return false;
      }
   }

   public final void tick() {
      if(this.layer == null) {
         // The first tick of a root node resets KeyState and lays out before clearing needsInit.
         // Nodes with a layer never take this branch.
         if(this.needsInit) {
            KeyState.reset();
            this.update();
            this.needsInit = false;
            this.variant = 512;
         } else if(this.childCount > 0) {
            this.update();
         }

         // The first root node to tick after a stage change clears the flag. It deselects the
         // content and then selects from this node.
         if(GameEngine2.stageChanged) {
            if(this.content != null) {
               this.content.setSelected(false);
            }

            GameEngine2.stageChanged = false;
            this.selectChild(true, false);
         }
      }

      if(this.content != null && !pendingRepaint) {
         if(GameEngine2.isLoading() && !KeyState.isJustPressed(262144)) {
            pendingRepaint = true;
         }

         this.content.tick();
      }

      if(this.content != null) {
         // Repaints only when the content reports that it needs it, not on every tick.
         if(this.content.needsRepaint()) {
            this.content.repaint();
         }
      }

   }

   public final void update() {
      if(this.hint != null) {
         // The hint text is rebuilt on every update and sized to this node's current bounds and
         // clip.
         this.hintText = new WrappedText(null, null, null, this.hint, null, null, null);
         this.hintText.setBounds(this.bounds);
         this.hintText.setClipBounds(this.clipBounds);
         this.hintText.setMargins(this.bounds.x, this.bounds.width);
         this.hintText.update();
      }

      if(this.content != null) {
         this.content.update();
         // cachedRect is replaced with the content's bounds on every update.
         this.setCachedRect(this.content.getBounds());
      }

      // Height follows the content, or the hint text when there is no content
      if(!this.laidOut) {
         int hintHeight;
         if(this.content != null) {
            // Empty content is sized like having no content, from the hint: a hint 18 high gives
            // 20, and no hint gives 2.
            if(this.content.size() == 0) {
               if(this.hintText != null) {
                  hintHeight = this.hintText.bounds.height;
               } else {
                  hintHeight = 0;
               }

               this.bounds.height = hintHeight + 2;
            } else {
               // Here the height is the content's laid-out height plus 2, so content 40 high gives 42.
               this.bounds.height = this.content.getHeight() + 2;
            }
         } else {
            if(this.hintText != null) {
               hintHeight = this.hintText.bounds.height;
            } else {
               hintHeight = 0;
            }

            this.bounds.height = hintHeight + 2;
         }
      }

      // Each update of any node resets the shared soft-key rectangles to the two halves of a
      // footerHeight strip at the screen bottom. On a 240 by 320 screen with footer 20 they are
      // (0,300,120,20) and (120,300,120,20).
      Session.leftKeyRect = new Rect(0, GameEngine2.screenHeight - footerHeight, GameEngine2.screenWidth / 2, footerHeight);
      Session.rightKeyRect = new Rect(GameEngine2.screenWidth / 2, GameEngine2.screenHeight - footerHeight, GameEngine2.screenWidth / 2, footerHeight);
   }

   /**
    * Bounds are shifted by the offsets for drawing and shifted back at the end. The two steps must
    * stay paired or the node moves further on every frame. paintDy keeps dy.
    */
   public final void paint(GraphicsWrapper g, int dy, int dx) {
      this.paintDy = dy;
      this.bounds.y -= dy;
      this.bounds.x -= dx;
      this.decorRect.setFrom(this.bounds);
      if(this.hintText != null) {
         this.hintText.paint(g, dy, dx);
      }

      if(this.showBorder) {
         int x = this.bounds.x;
         int y = this.bounds.y;
         int hintHeight;
         if(this.hintText != null) {
            hintHeight = this.hintText.bounds.height;
         } else {
            hintHeight = 0;
         }

         // Top strip, placed below the hint text and itemHeight tall. It is drawn only for a root
         // node, and only while pressEnabled is false.
         this.decorRect.setBounds(x, y + hintHeight, this.bounds.width, this.getItemHeight());
         if(this.layer == null && !GameEngine2.pressEnabled) {
            WidgetPainter.drawGradientRect(g, ColorTable.colors[3][0], ColorTable.colors[3][1], this.decorRect, false, false, false, 0, true, this.clipBounds);
            WidgetPainter.drawLineClipped(g, this.decorRect.x, this.decorRect.y + this.decorRect.height - 1, this.decorRect.x + this.decorRect.width, this.decorRect.y + this.decorRect.height - 1, 6513507, true, this.decorRect);
         }
      }

      if(this.content != null) {
         this.content.paint(g, dy, dx);
      }

      if(this.showBorder) {
         // Bottom strip, three quarters of the item height: with itemHeight 20 it is 15 high and
         // starts 15 above the bottom edge.
         this.decorRect.setBounds(this.bounds.x, this.bounds.y + this.bounds.height - this.getItemHeight() * 3 / 4, this.bounds.width, this.getItemHeight() * 3 / 4);
         if(this.layer == null) {
            WidgetPainter.drawGradientRect(g, 0, 0, this.decorRect, false, false, false, 0, true, this.clipBounds);
         }
      }

      this.bounds.y += dy;
      this.bounds.x += dx;
   }

   public final boolean canFocus() {
      return true;
   }

   public final boolean canDismiss() {
      return true;
   }

   // Records the id on this node and on every ancestor, packing the layer index into the upper bits
   public final void registerId(int id) {
      UiNode node = this;

      while(true) {
         // A negative id is not recorded at this node, but packed ids are still passed to the
         // ancestors.
         if(id >= 0) {
            int index;
            if(node.ids != null) {
               for(index = 0; index < node.ids.length; ++index) {
                  if(node.ids[index] == id) {
                     // A duplicate ends the whole climb, so the ancestors are not updated again.
                     return;
                  }
               }
            }

            ++node.childCount;
            int[] grown = new int[node.childCount];
            index = 0;
            if(node.ids != null) {
               for(index = 0; index < node.ids.length; ++index) {
                  grown[index] = node.ids[index];
               }
            }

            // After copying, index equals the old length, which is the new last slot.
            grown[index] = id;
            node.ids = grown;
         }

         // The root has no layer, so registration ends there.
         if(node.layer == null) {
            return;
         }

         UiNode parent = node.layer;
         // The parent receives layerIndex shifted above bit 8, with packedId in the low bits.
         // For example, layerIndex 2 and packedId 5 give 517. A packedId above 255 would
         // overlap the index bits.
         id = node.layerIndex << 8 | node.packedId;
         node = parent;
      }
   }

   public final void setFocusable(boolean value) {
      this.focusable = value;
   }

   public final boolean getFocusable() {
      return this.focusable;
   }

   public final void setVisible(boolean value) {
      this.visible = value;
   }

   public final boolean getVisible() {
      return this.visible;
   }

   /**
    * Unhandled keys bubble up the layer chain. From the first parent on, the index becomes the
    * child's layerIndex. The climb stops at a node without content.
    */
   public final void dispatchKey(int index, boolean pressed) {
      UiNode node = this;

      // The root is the last node tried. If its content does not handle the key, the key is
      // dropped and the caller is not told.
      while(node.content != null && !node.content.dispatchKey(index, pressed) && node.layer != null) {
         UiNode parent = node.layer;
         index = node.layerIndex;
         node = parent;
      }

   }

   /**
    * Follows the same climb as dispatchKey, for key release.
    */
   public final void dispatchKeyUp(int index, boolean pressed) {
      UiNode node = this;

      while(node.content != null && !node.content.dispatchKeyUp(index, pressed) && node.layer != null) {
         UiNode parent = node.layer;
         index = node.layerIndex;
         node = parent;
      }

   }

   public final boolean handleEvent(int direction, boolean fullyVisible, Rect clip) {
      if(this.content != null) {
         if(this.content.handleEvent(direction, fullyVisible, clip)) {
            // selected is set only when the content reports that it handled the event.
            this.selected = true;
            return true;
         }
      } else {
         return false;
      }

      return false;
   }

   public final void setSelected(boolean sel) {
      if(this.content != null) {
         this.content.setSelected(sel);
      }

      this.selected = sel;
   }

   public final boolean isFullyVisible() {
      return this.content != null?this.content.checkFullyVisible():false;
   }

   public final boolean isPartlyVisible() {
      return this.content != null?this.content.checkPartlyVisible():false;
   }

   public final boolean handleBack(boolean sel) {
      return this.content != null?this.content.handleBack(sel):false;
   }

   public final Rect getBounds(int index) {
      return this.content != null?this.content.getItemBounds(index):this.bounds;
   }

   private int getItemHeight() {
      // The fallback 20 equals the default itemHeight but does not follow later changes to it.
      return this.content != null?itemHeight:20;
   }

   public final boolean isFull() {
      return this.content != null?this.content.isFull():false;
   }

   public final boolean selectChild(boolean sel, boolean fromRoot) {
      UiNode node;
      // With fromRoot, selection starts at the top of the chain; otherwise it starts at this node.
      for(node = this; node.layer != null && fromRoot; node = node.layer) {
         ;
      }

      if(node.content != null && node.content.selectItem(sel)) {
         node.selected = sel;
         return true;
      } else {
         return false;
      }
   }

   public final int translateKey(int key) {
      // Without content the key is masked to its low 16 bits, so 0x10035 becomes 0x35.
      return this.content != null?this.content.translateKey(key):key & 0xffff;
   }

   public final EntryList findItem(int index, int variant) {
      UiNode node = this;

      EntryList entry;
      // The lookup climbs while no entry is found. On each step index is replaced by the child's
      // layerIndex, and variant is kept.
      while(node.content == null || (entry = node.content.findEntry(index, variant)) == null) {
         if(node.layer == null) {
            return null;
         }

         UiNode parent = node.layer;
         index = node.layerIndex;
         node = parent;
      }

      return entry;
   }

   public final boolean dispatchFocus(int index, boolean force) {
      // With force, this node's content is skipped and the first ancestor with content answers.
      // force is false whenever focusItem is called. The root's own content is never asked, and
      // true is returned once the root is reached.
      for(UiNode node = this; node.layer != null; node = node.layer) {
         if(!force && node.content != null) {
            return node.content.focusItem(index, force);
         }

         index = node.layerIndex;
         force = false;
      }

      return true;
   }

   public final boolean hasEntry(int id) {
      return this.content != null?this.content.hasEntry(id):false;
   }

   public final void invalidate() {
      if(this.layer != null) {
         // Only the root's content is invalidated. Deeper nodes just pass the call upward.
         this.layer.invalidate();
      } else {
         if(this.content != null) {
            this.content.invalidate();
         }

      }
   }

   public final boolean attachChild(Widget child) {
      if(this.content != null) {
         // A child given to a node without content is dropped, yet true is still returned.
         this.content.attach(child);
      }

      return true;
   }
}
