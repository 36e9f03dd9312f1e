package unnamed;

import java.util.Vector;

/**
 * Collects entries into blocks kept in three lists: columns 0-2 and above 100 go in the main list,
 * 6-8 in the second and 9-11 in the third. It also tracks one header item per list. Each block
 * carries a byte path: a root block holds [0], and a child block holds its parent's path plus the
 * parent item's index, e.g. [0] then [0, 3].
 */
public final class EntryList
{
  /**
   * Starts as -1 so bits 0x1, 0x2 and 0x20 are all set. A bit is cleared when an entry is attached
   * under the matching header item. Bits 0x1 and 0x2 are set again when that header is replaced.
   */
  private int flags;
  private Vector mainList;
  private Vector secondList;
  private Vector thirdList;
  private MenuItem2 primaryItem;
  private MenuItem2 secondaryItem;
  private MenuItem2 tertiaryItem;
  private Widget pageItem;

  public EntryList(Widget item)
  {
    this();
    this.pageItem = item;
  }

  public EntryList() {
    this.mainList = null;
    this.secondList = null;

    this.thirdList = null;

    this.primaryItem = null;
    this.secondaryItem = null;
    this.tertiaryItem = null;
    this.pageItem = null;

    this.flags = -1;
  }

  /**
   * Each list is created on first use. Bucket -1 also goes to the main list, and any other value
   * drops the block silently.
   */
  private void addToBucket(RecordBuffer block, int bucket)
  {
    if (bucket == 1) {
      if (this.mainList == null) {
        this.mainList = new Vector();
      }
      this.mainList.addElement(block);
    } else if (bucket == 2) {
      if (this.secondList == null) {
        this.secondList = new Vector();
      }
      this.secondList.addElement(block);
    } else if (bucket == 32) {
      if (this.thirdList == null) {
        this.thirdList = new Vector();
      }
      this.thirdList.addElement(block);
    } else if (bucket == -1) {
      if (this.mainList == null) {
        this.mainList = new Vector();
      }
      this.mainList.addElement(block);
    }
  }

  /**
   * May return null while the chosen list does not exist yet. Category 32 falls back to the main
   * list when the third list is missing, and any unknown category returns the main list.
   */
  public final Vector getBucket(int category)
  {
    if (category == 1)
      return this.mainList;
    if (category == 2)
      return this.secondList;
    if (category == 32) {
      if (this.thirdList == null) {
        return this.mainList;
      }
      return this.thirdList;
    }

    return this.mainList;
  }

  /**
   * Returns true when the entry was stored or taken as a header, and false when it fits nowhere. A
   * null entry counts as accepted and changes nothing.
   */
  public final boolean addEntry(MenuItem2 entry)
  {
    if (entry == null) {
      return true;
    }

    // Refused only when the page's and the entry's packedId are both non-negative and
    // they differ.
    if ((this.pageItem != null) && (this.pageItem.packedId >= 0) && (entry.packedId >= 0) && 
      (this.pageItem.packedId != entry.packedId)) {
      return false;
    }

    // The target bucket is still empty: the entry starts a new root block
    if ((((entry.getColumn() >= 0) && (entry.getColumn() <= 2) && ((this.mainList == null) || (this.mainList.size() == 0))) || ((entry.getColumn() >= 6) && (entry.getColumn() <= 8) && ((this.secondList == null) || (this.secondList.size() == 0))) || ((entry.getColumn() > 100) && ((this.mainList == null) || (this.mainList.size() == 0))) || ((entry.getColumn() >= 9) && (entry.getColumn() <= 11) && ((this.thirdList == null) || (this.thirdList.size() == 0)))))
    {
      // Skipped without a page item. With one, a root entry whose parent order is not the page's
      // order is refused unless its variant is 8192 or 24576 and its column is not 0, 3 or 6.
      if ((this.pageItem != null) && (this.pageItem.order != entry.parentOrder))
      {
        if ((entry.variant == 8192) || (entry.variant == 24576)) {
          if ((entry.getColumn() == 0) || (entry.getColumn() == 3) || (entry.getColumn() == 6)) {
            return false;
          }
        }
        else {
          return false;
        }
      }

      // In these variants the first column of each range (0, 6, 9) is the header item and is not
      // stored in a block. Other columns are checked against the header and then stored as a root
      // block below.
      if ((entry.variant == 8192) || (entry.variant == 24576))
      {
        if ((entry.getColumn() >= 0) && (entry.getColumn() <= 2)) {
          if (this.primaryItem == null)
          {
            // The first header is accepted only in column 0, and only when the parent order equals
            // the page's order or there is no page item.
            if (((this.pageItem == null) || (this.pageItem.order != entry.parentOrder) || (entry.getColumn() != 0)) && 
              ((this.pageItem != null) || (entry.getColumn() != 0)))
            {
              return false;
            }

            this.primaryItem = entry;
            return true;
          }

          // A new column 0 entry at the page's order replaces the header; one with blank text just
          // clears it.
          if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder) && (entry.getColumn() == 0)) {
            this.primaryItem = null;

            if ((entry.hint == null) || (entry.hint.trim().length() == 0)) {
              return true;
            }this.primaryItem = entry;
            return true;
          }

          // An entry at the page's order is moved under the header by taking the header's row as
          // its parent order, which clears bit 0x1.
          if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder)) {
            entry.parentOrder = this.primaryItem.row;
            if ((this.flags & 0x1) != 0)
              this.flags ^= 1;
          } else if ((entry.parentOrder == this.primaryItem.row) && ((this.flags & 0x1) != 0)) {
            this.flags ^= 1;
          }
        }
        else if ((entry.getColumn() >= 6) && (entry.getColumn() <= 8)) {
          if (this.secondaryItem == null)
          {
            if (((this.pageItem == null) || (this.pageItem.order != entry.parentOrder) || (entry.getColumn() != 6)) && 
              ((this.pageItem != null) || (entry.getColumn() != 6)))
            {
              return false;
            }

            this.secondaryItem = entry;
            return true;
          }

          if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder) && (entry.getColumn() == 6)) {
            this.secondaryItem = null;

            if ((entry.hint == null) || (entry.hint.trim().length() == 0)) {
              return true;
            }this.secondaryItem = entry;
            return true;
          }

          if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder)) {
            entry.parentOrder = this.secondaryItem.row;
            if ((this.flags & 0x2) != 0)
              this.flags ^= 2;
          } else if ((this.secondaryItem.row == entry.parentOrder) && ((this.flags & 0x2) != 0)) {
            this.flags ^= 2;
          }
        }
        else if ((entry.getColumn() >= 9) && (entry.getColumn() <= 11)) {
          if (this.tertiaryItem == null)
          {
            if (((this.pageItem == null) || (this.pageItem.order != entry.parentOrder) || (entry.getColumn() != 9)) && 
              ((this.pageItem != null) || (entry.getColumn() != 9)))
            {
              return false;
            }

            this.tertiaryItem = entry;
            return true;
          }

          // Once a header exists, the third list accepts only entries with the same index as that
          // header.
          if (entry.getIndex() != this.tertiaryItem.getIndex()) {
            return false;
          }

          // Unlike the other two headers, blank text does not clear this one.
          if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder) && (entry.getColumn() == 9)) {
            this.tertiaryItem = null;

            this.tertiaryItem = entry;
            return true;
          }

          if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder)) {
            entry.parentOrder = this.tertiaryItem.row;
            if ((this.flags & 0x20) != 0)
              this.flags ^= 32;
          } else if ((this.tertiaryItem.row == entry.parentOrder) && ((this.flags & 0x20) != 0)) {
            this.flags ^= 32;
          }
        }

      }

      RecordBuffer block = new RecordBuffer(1);
      block.write((byte)0);
      block.add(entry);

      if ((entry.getColumn() >= 6) && (entry.getColumn() <= 8))
        addToBucket(block, 2);
      else if ((entry.getColumn() >= 9) && (entry.getColumn() <= 11))
        addToBucket(block, 32);
      else {
        addToBucket(block, 1);
      }
      return true;
    }

    // With no list yet there is nothing to attach to, so a non-root entry is refused.
    if ((this.mainList == null) && (this.secondList == null) && (this.thirdList == null)) {
      return false;
    }

    if (((this.mainList == null) || (entry.getColumn() != 0))) {
      if ((this.secondList != null) && (entry.getColumn() == 6))
      {
        // A column 6 entry in this path is accepted only at the page's order and is never stored
        // in a block.
        if ((this.pageItem == null) || (this.pageItem.order != entry.parentOrder))
        {
          return false;
        }

        // Replacing the column 6 header drops every second-list block that starts with column 7 or
        // 8 and sets bit 0x2 again. The scan restarts after each removal because removing shifts
        // the indices.
        if (this.secondaryItem != null)
        {
          if (this.secondList != null) {
            while (true) {
              boolean found = false;
              for (int j = 0; j < this.secondList.size(); j++) {
                if ((this.secondList.elementAt(j) == null) || 
                  (((RecordBuffer)this.secondList.elementAt(j)).getItems() == null) || 
                  (((RecordBuffer)this.secondList.elementAt(j)).getItems().size() <= 0) || (
                  (((MenuItem2)((RecordBuffer)this.secondList.elementAt(j)).getItems().elementAt(0)).getColumn() != 8) && 
                  (((MenuItem2)((RecordBuffer)this.secondList.elementAt(j)).getItems().elementAt(0)).getColumn() != 7))) {
                  continue;
                }
                this.secondList.removeElementAt(j);
                this.secondList.trimToSize();
                found = true;
                break;
              }

              if (!found) {
                if ((this.flags & 0x2) == 0)
                  this.flags ^= 2;
                break;
              }
            }
          }
          this.secondaryItem = null;
        }

        if ((entry.hint == null) || (entry.hint.trim().length() == 0)) {
          return true;
        }
        this.secondaryItem = entry;
        return true;
      }

      // Entries at the page's order are moved under the current header of their range before the
      // search below.
      if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder)) {
        if (((entry.getColumn() == 2) || (entry.getColumn() == 1)) && (this.primaryItem != null)) {
          entry.parentOrder = this.primaryItem.row;
          if ((this.flags & 0x1) != 0)
            this.flags ^= 1;
        }
        else if (
          ((entry.getColumn() == 8) || (entry.getColumn() == 7)) && (this.secondaryItem != null)) {
          entry.parentOrder = this.secondaryItem.row;
          if ((this.flags & 0x2) != 0) {
            this.flags ^= 2;
          }
        }
      }
      if (this.tertiaryItem != null) {
        if (
          ((entry.getColumn() >= 9) && (entry.getColumn() <= 11)) && 
          (entry.getIndex() != this.tertiaryItem.getIndex())) {
          return false;
        }
      }

      // "update=1" replaces the entry with the same parent order and row instead of adding one
      String updateValue = Localization.extractValue(entry.caption, "update");
      boolean replace = false;
      if ((updateValue != null) && (updateValue.trim().compareTo("1") == 0)) {
        replace = true;
      }
      Vector bucket = null;
      Vector itemSet = null;

      // Lists are searched in the order main, second, third. Within one list, siblings are looked
      // for before parents, and the first list that yields either ends the search.
      for (int b = 0; b < 3; b++) {
        if (b == 0)
          bucket = this.mainList;
        else if (b == 1)
          bucket = this.secondList;
        else
          bucket = this.thirdList;
        if (bucket == null)
          continue;
        for (int i = 0; i < bucket.size(); i++) {
          if ((bucket.elementAt(i) == null) || 
            ((itemSet = ((RecordBuffer)bucket.elementAt(i)).getItems()) == null))
            continue;
          int n = itemSet.size();
          for (int j = 0; j < n; j++) {
            MenuItem2 current = (MenuItem2)itemSet.elementAt(j);

            if ((replace) && (current.parentOrder == entry.parentOrder) && (current.row == entry.row))
            {
              itemSet.setElementAt(entry, j);
              // Drops the child blocks that hung under the replaced item's row.
              removeChain(entry.row, bucket);
              return true;
            }
            if ((replace) || (current.parentOrder != entry.parentOrder))
            {
              continue;
            }
            // An enabled2 entry is appended to the sibling's block. Any other entry goes in front
            // of the first enabled2 item with the same parent order, or at the end when the
            // block's last item matches.
            if (entry.enabled2)
            {
              itemSet.addElement(entry);
              return true;
            }
            if ((j < n - 1) && (!current.enabled2)) {
              continue;
            }
            if ((j > n - 1) || (!current.enabled2))
              itemSet.addElement(entry);
            else {
              itemSet.insertElementAt(entry, j);
            }
            return true;
          }
        }

        // No sibling: open a child block below the entry whose row is this entry's parent order
        for (int i = 0; i < bucket.size(); i++) {
          if ((bucket.elementAt(i) == null) || 
            ((itemSet = ((RecordBuffer)bucket.elementAt(i)).getItems()) == null))
          {
            continue;
          }
          for (int j = 0; j < itemSet.size(); j++) {
            MenuItem2 current = (MenuItem2)itemSet.elementAt(j);

            if (current.row != entry.parentOrder) continue;
            // One byte longer than the parent's path. The index is stored as a byte, so positions
            // above 127 come out negative.
            RecordBuffer block = new RecordBuffer(((RecordBuffer)bucket.elementAt(i)).getSize() + 1);

            for (int k = 0; k < ((RecordBuffer)bucket.elementAt(i)).getSize(); k++) {
              block.write(((RecordBuffer)bucket.elementAt(i)).getData()[k]);
            }
            block.write((byte)j);
            block.add(entry);

            // The child block stays in the same list as its parent.
            if (bucket == this.thirdList)
              addToBucket(block, 32);
            else if (bucket == this.secondList)
              addToBucket(block, 2);
            else {
              addToBucket(block, 1);
            }
            return true;
          }
        }

      }

      return false;
    }

    // Column 0 with an existing main list is accepted only at the page's order. It replaces the
    // header, drops every main-list block starting with column 1 or 2, and sets bit 0x1 again.
    if ((this.pageItem != null) && (this.pageItem.order == entry.parentOrder)) {
      if (this.primaryItem != null) {
        if (this.mainList != null) {
          while (true) {
            boolean found = false;
            for (int i = 0; i < this.mainList.size(); i++) {
              if (
                (this.mainList.elementAt(i) == null) || 
                (((RecordBuffer)this.mainList.elementAt(i)).getItems() == null) || 
                (((RecordBuffer)this.mainList.elementAt(i)).getItems().size() <= 0) || (
                (((MenuItem2)((RecordBuffer)this.mainList.elementAt(i)).getItems().elementAt(0)).getColumn() != 2) && 
                (((MenuItem2)((RecordBuffer)this.mainList.elementAt(i)).getItems().elementAt(0)).getColumn() != 1))) {
                continue;
              }
              this.mainList.removeElementAt(i);
              this.mainList.trimToSize();
              found = true;
              break;
            }

            if (!found) {
              if ((this.flags & 0x1) == 0)
                this.flags ^= 1;
              break;
            }
          }
        }

        this.primaryItem = null;
      }

      if ((entry.hint == null) || (entry.hint.trim().length() == 0)) {
        return true;
      }
      this.primaryItem = entry;
      return true;
    }

    return false;
  }

  public final MenuItem2 getPrimaryItem()
  {
    return this.primaryItem;
  }

  // Removes the block of the given parent order together with all of its descendant blocks
  private void removeChain(int parentOrder, Vector bucket)
  {
    if (bucket == null) {
      return;
    }
    // Only the first block whose first item has this parent order is removed.
    for (int i = 0; i < bucket.size(); i++) {
      if ((bucket.elementAt(i) == null) || 
        (((RecordBuffer)bucket.elementAt(i)).getItems() == null) || 
        (((RecordBuffer)bucket.elementAt(i)).getItems().size() <= 0) || (
        ((MenuItem2)((RecordBuffer)bucket.elementAt(i)).getItems().elementAt(0)).parentOrder != parentOrder)) {
        continue;
      }

      // Children go first: each item's row is the parent order of its own child block.
      for (int j = 0; j < ((RecordBuffer)bucket.elementAt(i)).getItems().size(); j++) {
        removeChain(((MenuItem2)((RecordBuffer)bucket.elementAt(i)).getItems().elementAt(j)).row, bucket);
      }

      bucket.removeElementAt(i);
      break;
    }
  }

  public final MenuItem2 getSecondaryItem() {
    return this.secondaryItem;
  }

  public final MenuItem2 getTertiaryItem() {
    return this.tertiaryItem;
  }

  public final int getFlags()
  {
    return this.flags;
  }
}
