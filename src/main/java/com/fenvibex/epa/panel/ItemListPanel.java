/*
 * Builds a grid with one MaskItemPanel per requested data item and keeps two parallel arrays: one
 * for the panels and one for their check boxes. buildItems must run before getItemPanels or
 * refreshFonts, because both arrays stay null until then.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.message.MaskItem;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.BasePanel;
import com.fenvibex.ui.ItemSwitch;

/**
 * Grid of item panels, one per requested data item.
 */
public class ItemListPanel extends BasePanel {

  private ItemSwitch[] toggles = null;

  private MaskItemPanel[] itemPanels = null;
  
  public ItemListPanel(){

    
  }
    

  /** Creates one item panel per item and returns a status code. */
  protected int buildItems(MaskItem[] items) {
    // A null array returns its own status code and leaves both arrays null.
    if (null == items) {
      return -520028164;
    }

    toggles = new ItemSwitch[items.length];
    itemPanels = new MaskItemPanel[items.length];
    // With seven rows fixed, GridLayout works out the column count from the number of components:
    // 14 items fill 7 by 2, and a 15th adds a third column.
    setLayout(new java.awt.GridLayout(7, 2, 30, 0));
   
    for (int i = 0; i < items.length; i++) {
      MaskItemPanel itemPanel = new MaskItemPanel();
      itemPanel.setupItem(items[i]);
      final ItemSwitch ck = itemPanel.getCheckBox();
      toggles[i] = ck;
      itemPanels[i] = itemPanel;
      add(itemPanel);
    }
    return 553648129;
  }

  protected MaskItemPanel[] getItemPanels() {
    return itemPanels;
  }
  
  
  public void refreshFonts() {
    for (int i = 0; i < toggles.length; i++) {
      toggles[i].setFont(FontProvider.getInstance().getPlainFont());
   }
  }
}
