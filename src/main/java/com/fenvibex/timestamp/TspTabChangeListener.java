package com.fenvibex.timestamp;

import com.fenvibex.xml.cert.ResponseHandler;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the selected tab of the time-stamp list: tab i shows response i. On a change the verify
 * and details buttons follow the selected response, by the rules of TspListDialog.createTspPanel.
 */
public class TspTabChangeListener implements ChangeListener {

  private TspListDialog dialog = null;
  private Vector<ResponseHandler> responses = null;
  private int selectedIndex = 0;

  public TspTabChangeListener(TspListDialog dialog, Vector<ResponseHandler> responses) {
    this.dialog = dialog;
    this.responses = responses;
  }

  public void stateChanged(ChangeEvent e) {
    selectedIndex = ((JTabbedPane) e.getSource()).getSelectedIndex();
    ResponseHandler tsp = getSelectedResponse();
    if (null != tsp) {
      dialog.setVerifyEnabled(tsp.isVerifiable());
      dialog.setDetailsEnabled(tsp.isDetailAvailable() || tsp.isContentAvailable());
    }
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * The response of the selected tab; null without responses.
   */
  public ResponseHandler getSelectedResponse() {
    if (null == responses || responses.isEmpty() || selectedIndex < 0) {
      return null;
    }
    return responses.elementAt(selectedIndex);
  }
}
