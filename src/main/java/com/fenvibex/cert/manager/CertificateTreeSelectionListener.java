/*
 * Reacts to selection changes in the certificate store tree by updating the info banner, the main
 * tabs and the certificate table for the newly selected CertStoreNode, then setting the button bar
 * state. The selected node and its type are kept in fields so updateButtons can be called again
 * later. A cleared selection sets the node to null and the buttons to state 0.
 */
package com.fenvibex.cert.manager;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * CertificateTreeSelectionListener - implementation of the Tree Selection Listener
 */
public class CertificateTreeSelectionListener implements TreeSelectionListener {

  private AdminContext manager = null;
  private CertStoreNode  selectedNode = null;
  /**
   * Holds the selected node's type, not a table row index, because valueChanged stores nodeType
   * here.
   */
  private int            selectedRow = 0;

  protected CertificateTreeSelectionListener(AdminContext mngr) {
    manager = mngr;
  }

  public void attachTree(JTree tree) {}

  /**
   * valueChanged - called whenever the value of the selection changes.
   * @param ev the tree selection event
   */
  public void valueChanged(TreeSelectionEvent ev) {
    MainTabs panel = manager.getMainTabs();
    Object objectx = null;
    Object object1 = null;
    CertStoreNode certStoreNode = null;
    int certCount = 0;
    // A null lead path means the selection was cleared.
    if (null == ev.getNewLeadSelectionPath()) {
      setSelectedNode(null);
      updateButtons();
      return;
    }
    Object[] objs = ev.getNewLeadSelectionPath().getPath();
    String s = "";
    // Walks the path from the root to the lead node. Every node on it must be a
    // DefaultMutableTreeNode holding a CertStoreNode, and after the loop certStoreNode is the lead
    // node.
    for (int i = 0; i < objs.length; i++) {
      certStoreNode = (CertStoreNode) ((DefaultMutableTreeNode) objs[i]).getUserObject();
      s += ("." + certStoreNode.getType());
    }
    setSelectedNode(certStoreNode);
    String description = certStoreNode.getDescription();
    int nodeType = certStoreNode.getType();
    Vector objects = certStoreNode.getRows();
    InfoPanel banner = manager.getCertPanel();
    // Types above 1 add the certificate count to the banner title, as in "description : 3".
    if (nodeType > 1) {
      banner.setTitleText(description + " : " + certStoreNode.getCertificateCount());
    } else {
      banner.setTitleText(description);
    }
    setSelectedRow(nodeType);
    panel.setFirstTabTitle(description);
    // The node type doubles as the tab index and as the display mode passed to showRows.
    panel.selectTab(nodeType);
    panel.showRows(objects, nodeType);
    panel.setCurrentEntry(certStoreNode);
    CertTableModel certs = manager.getTabPanel();
    certs.setRootEntry(certStoreNode);
    if (null != certs) {
      // Detail windows are closed for the new node type.
      certs.closeDetailWindows(nodeType);
    }
    updateButtons();
  }

  /**
   * The button state is the stored node type, except 1 when the node has no rows and 0 when no
   * node is selected. The search is cleared in every case.
   */
  public void updateButtons() {
    CertificateMenuBar buttons = manager.getTable();
    CertStoreNode node = this.getSelectedNode();
    if (null != node) {
      Vector nodes = node.getRows();
      int type = node.getType();
      int selectedRow = getSelectedRow();
      if (nodes.isEmpty()) {
        // an empty node is handled like a root level selection
        selectedRow = 1;
      }
      buttons.clearSearch();
      buttons.setCertificateState(selectedRow);
    } else {
      buttons.clearSearch();
      buttons.setCertificateState(0);
    }
  }

  private void setSelectedNode(CertStoreNode node) {
    selectedNode = node;
  }

  public CertStoreNode getSelectedNode() {
    return selectedNode;
  }

  private void setSelectedRow(int selection) {
    selectedRow = selection;
  }

  public int getSelectedRow() {
    return selectedRow;
  }
}
