package com.fenvibex.cert.chain;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;

/**
 * The certification path tab of the details dialog: the path as a tree (CertChainView) above the
 * status of the certificate selected in it.
 */
public class CertPathTab extends JPanel
{
  private CertChainView chainView = null;
  private JTextPane statusPane = null;
  private JLabel statusLabel = null;
  private LanguageManager texts = null;
  private JSplitPane split = null;

  public CertPathTab( String searchKey, CertificateChain chain, VerificationFrame host, CertificateDetailsDialog dialog )
  {
    super( new BorderLayout() );
    texts = host.getStrings();
    statusPane = new JTextPane();
    statusPane.setEditable( false );
    chainView = new CertChainView( searchKey, statusPane, null == chain ? new CertificateChain() : chain, host, dialog );
    JScrollPane tree = chainView.createChainPane();
    statusLabel = new JLabel( texts.getText( "ID_TXT_CERT_STATUS" ) );
    JPanel status = new JPanel( new BorderLayout() );
    status.add( statusLabel, BorderLayout.NORTH );
    status.add( new JScrollPane( statusPane ), BorderLayout.CENTER );
    split = new JSplitPane( JSplitPane.VERTICAL_SPLIT, tree, status );
    split.setResizeWeight( 0.7 );
    add( split, BorderLayout.CENTER );
    setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
  }

  public void setCertificate( Certificate2 cert )
  {
    chainView.setCertificate( cert );
  }

  /**
   * Opens the details of the certificate selected in the path.
   */
  public void showDetails()
  {
    chainView.openSelectedPath();
  }

  /**
   * A certificate below the first one is selected.
   */
  public boolean isDetailsAvailable()
  {
    return chainView.hasChainCertificates();
  }

  /**
   * Takes the texts again for the path windows opened from here.
   */
  public void reload()
  {
    chainView.refreshPathWindows();
  }

  /**
   * Clears the selection and status and closes the path windows opened from here.
   */
  public void reset()
  {
    chainView.resetView();
    chainView.closePathWindows();
  }

  public void refreshLabels()
  {
    statusLabel.setText( texts.getText( "ID_TXT_CERT_STATUS" ) );
    chainView.refreshPathWindows();
  }
}
