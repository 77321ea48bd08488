package com.fenvibex.cert.form;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.ValidationList;

/**
 * The window with the details of one certificate: its certification path as a tree (CertChainView)
 * beside the properties of the certificate selected in it (CertSelectionHandler fills the text
 * pane), and the check results (VerifyPanel) on a second tab. "Path" opens the path of the
 * selected certificate in a window of its own.
 */
public class CertDetailWindow extends JDialog
{
  private VerifyFrame context = null;
  private LanguageManager texts = null;
  private String searchKey = null;
  private ValidationList chain = null;
  private CertificateInfo2 certificate = null;

  private JTextPane detailsPane = null;
  private CertSelectionHandler selection = null;
  private CertChainView chainView = null;
  private VerifyPanel verifyPanel = null;
  private JTabbedPane tabs = null;
  private JSplitPane pathSplit = null;
  private JButton pathButton = null;
  private JButton closeButton = null;

  private boolean displayed = false;
  private boolean chainComplete = true;
  private boolean pathEnabled = false;

  /**
   * @param key     search key of the certificate whose path is shown
   * @param chain   the certification paths the tree is taken from
   * @param context the verification frame (texts, settings, native queries)
   * @param owner   the owning window
   */
  public CertDetailWindow( String key, ValidationList chain, VerifyFrame context, Window owner )
  {
    super( owner );
    this.searchKey = key;
    this.chain = chain;
    this.context = context;
    this.texts = context.getTexts();
    setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
    setIconImage( UiSettings.loadIcon( "OLLogo_32x32.png" ).getImage() );
    buildContent();
    setSize( new Dimension( 680, 460 ) );
    setLocationRelativeTo( owner );
  }

  private void buildContent()
  {
    detailsPane = new JTextPane();
    detailsPane.setEditable( false );
    selection = new CertSelectionHandler( detailsPane, context, this );
    chainView = new CertChainView( searchKey, detailsPane, chain, context, this );
    JScrollPane treePane = chainView.createChainView();
    pathSplit = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, treePane, new JScrollPane( detailsPane ) );
    pathSplit.setDividerLocation( 240 );

    verifyPanel = new VerifyPanel( context );

    tabs = new JTabbedPane();
    tabs.addTab( texts.getText( "ID_TXT_CERT_DETAILS" ), pathSplit );
    tabs.addTab( texts.getText( "ID_TXT_CERT_STATUS" ), verifyPanel );

    pathButton = new JButton( texts.getText( "ID_TXT_CERT_PATH" ) );
    pathButton.setEnabled( false );
    pathButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        chainView.showSelectedPath();
      }
    } );
    closeButton = new JButton( texts.getText( "ID_TXT_CLOSE" ) );
    closeButton.addActionListener( new ActionListener()
    {
      public void actionPerformed( ActionEvent e )
      {
        closeWindow();
      }
    } );
    JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
    buttons.add( pathButton );
    buttons.add( closeButton );

    getContentPane().setLayout( new BorderLayout() );
    getContentPane().add( tabs, BorderLayout.CENTER );
    getContentPane().add( buttons, BorderLayout.SOUTH );
    updateTitle();
  }

  private void updateTitle()
  {
    String name = null == certificate ? null : certificate.getOwnerName();
    setTitle( texts.getText( "ID_TXT_CERT_DETAILS" ) + ( null == name ? "" : " - " + name ) );
  }

  /**
   * Shows a certificate: its properties, its check results and the title.
   */
  public void setCertificate( CertificateInfo2 info )
  {
    certificate = info;
    if( null == info )
    {
      return;
    }
    verifyPanel.setResult( info );
    selection.showCertificate( info );
    updateTitle();
  }

  public CertificateInfo2 getCertificate()
  {
    return certificate;
  }

  public void setCertificateInfo( CertificateInfo2 info )
  {
    setCertificate( info );
  }

  public void showCertificate( CertificateInfo2 info )
  {
    setCertificate( info );
    showWindow( true );
  }

  /**
   * Enables "Path" for a certificate of the tree that has a path of its own.
   */
  public void setPathEnabled( boolean enabled )
  {
    pathEnabled = enabled;
    pathButton.setEnabled( enabled );
  }

  public boolean isPathEnabled()
  {
    return pathEnabled;
  }

  public void setActionsEnabled( boolean enabled )
  {
    pathButton.setEnabled( enabled && pathEnabled );
    closeButton.setEnabled( enabled );
  }

  public void setTab( int index )
  {
    if( index >= 0 && index < tabs.getTabCount() )
    {
      tabs.setSelectedIndex( index );
    }
  }

  public void setChainComplete( boolean complete )
  {
    chainComplete = complete;
  }

  public boolean isChainComplete()
  {
    return chainComplete;
  }

  public void setDisplayed( boolean shown )
  {
    displayed = shown;
  }

  public void setDialogShown( boolean shown )
  {
    displayed = shown;
  }

  public boolean isDisplayed()
  {
    return displayed;
  }

  public void showWindow( boolean visible )
  {
    displayed = visible;
    setVisible( visible );
    if( visible )
    {
      toFront();
    }
  }

  public void setWindowVisible( boolean visible )
  {
    showWindow( visible );
  }

  /**
   * Takes the texts again (after a change of language) and shows the certificate again.
   */
  public void reload()
  {
    texts = context.getTexts();
    tabs.setTitleAt( 0, texts.getText( "ID_TXT_CERT_DETAILS" ) );
    tabs.setTitleAt( 1, texts.getText( "ID_TXT_CERT_STATUS" ) );
    pathButton.setText( texts.getText( "ID_TXT_CERT_PATH" ) );
    closeButton.setText( texts.getText( "ID_TXT_CLOSE" ) );
    verifyPanel.updateHeaders();
    chainView.refresh();
    updateTitle();
  }

  public void refreshContent()
  {
    reload();
    repaint();
  }

  public void refreshLayout()
  {
    validate();
    repaint();
  }

  public void hideContent()
  {
    showWindow( false );
  }

  /**
   * Closes the window and the path windows opened from it.
   */
  public void closeWindow()
  {
    Logger2.logDebug( "closing certificate details " + searchKey );
    displayed = false;
    chainView.disposeWindows();
    dispose();
  }

  public void closeForm()
  {
    closeWindow();
  }

  public void cleanUp()
  {
    clear();
  }

  /**
   * Empties the views and drops the path windows.
   */
  public void clear()
  {
    verifyPanel.clearDetails();
    detailsPane.setText( "" );
    chainView.releaseWindows();
    certificate = null;
  }

  public void releaseData()
  {
    clear();
  }

  public void releaseResources()
  {
    clear();
    dispose();
  }
}
