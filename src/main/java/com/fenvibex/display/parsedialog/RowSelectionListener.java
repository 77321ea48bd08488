package com.fenvibex.display.parsedialog;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener
  implements ListSelectionListener
{
  final TxtParserDialog owner;

  RowSelectionListener(TxtParserDialog dialog)
  {
    this.owner = dialog;
  }

  public void valueChanged(ListSelectionEvent event) {
    // Intermediate events are skipped while the selection is still changing, so outputSelection
    // runs once the selection settles.
    if (event.getValueIsAdjusting()) {
      return;
    }
    this.owner.outputSelection();
  }
}
