package com.fenvibex.cert.chain;

import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import com.fenvibex.xml.attribute.Certificate2;

/**
 * Follows the selection in the certification path tree: keeps the selected certificate and its
 * row, shows its status (time check and revocation) in the status pane, hands it to the dialog as
 * the certificate to export, and enables "Details" for a certificate below the first one.
 */
public class PathTreeListener implements TreeSelectionListener
{
  private JTextPane statusPane = null;
  private VerificationFrame context = null;
  private CertificateDetailsDialog dialog = null;
  private Certificate2 selectedCertificate = null;
  private int selectedRow = -1;

  public PathTreeListener( JTextPane statusPane, VerificationFrame context, CertificateDetailsDialog dialog )
  {
    this.statusPane = statusPane;
    this.context = context;
    this.dialog = dialog;
  }

  public void valueChanged( TreeSelectionEvent e )
  {
    JTree tree = (JTree) e.getSource();
    DefaultMutableTreeNode node = null == e.getNewLeadSelectionPath() ? null
        : (DefaultMutableTreeNode) e.getNewLeadSelectionPath().getLastPathComponent();
    if( null == node || !( node.getUserObject() instanceof Certificate2 ) )
    {
      selectedRow = -1;
      selectedCertificate = null;
      return;
    }
    selectedCertificate = (Certificate2) node.getUserObject();
    selectedRow = tree.getRowForPath( e.getNewLeadSelectionPath() );
    showStatus( selectedCertificate );
    if( null != dialog )
    {
      dialog.setFallbackCertificate( selectedCertificate );
      dialog.setDetailsEnabled( selectedRow > 0 );
      dialog.updateDetailsButton( selectedRow > 0 );
    }
  }

  /**
   * The time check messages and the revocation status of the certificate.
   */
  public void showStatus( Certificate2 certificate )
  {
    if( null == statusPane )
    {
      return;
    }
    StringBuffer text = new StringBuffer();
    Vector<String> timeMessages = context.buildTimeMessages( certificate );
    if( null != timeMessages && !timeMessages.isEmpty() )
    {
      text.append( context.formatLines( timeMessages ) );
    }
    String revocation = context.revocationStatusText( certificate );
    if( null != revocation )
    {
      text.append( revocation );
    }
    statusPane.setText( text.toString() );
  }

  public int getSelectedRow()
  {
    return selectedRow;
  }

  public Certificate2 getSelectedCertificate()
  {
    return selectedCertificate;
  }

  public void reset()
  {
    selectedRow = -1;
    selectedCertificate = null;
    if( null != statusPane )
    {
      statusPane.setText( "" );
    }
  }
}
