/*
 * A wizard page that renders provider details from CertificateInfoHtml as HTML in a scrollable,
 * read-only pane, with a fingerprint box beneath it when the session configuration supplies one.
 * buildLayout must run first, and refreshFonts re-renders the HTML at the current plain font size.
 * ScrollKeyListener reads the shared scrollPane field on each arrow key.
 */
package com.fenvibex.epa.panel;

import com.fenvibex.logging.Log;
import com.fenvibex.message.CertificateInfoHtml;
import com.fenvibex.message.SessionConfig;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.font.AccessibilityManager;
import com.fenvibex.res.font.FontProvider;
import com.fenvibex.ui.ContrastTextPane;
import com.fenvibex.wizard.BrowserLinkPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;

/**
 * Shows the provider information as HTML and, if available, the fingerprint
 * below it.
 */
public class ProviderDataPanel extends BrowserLinkPage {

  private FontProvider fontTheme = null;

  private JTextPane infoPane = null;
  
  private JTextPane fingerprintPane = null;

  private CertificateInfoHtml providerFormatter = null;

  private String formattedText = null;
  
  /**
   * Package-visible so ScrollKeyListener can move its vertical scroll bar; it stays null until
   * buildLayout runs.
   */
  JScrollPane scrollPane = null;
  
  
  public ProviderDataPanel() {
  }

  public void buildLayout() {
    fontTheme = FontProvider.getInstance();
  
    
    final String dialogTitle = SwingUiHelper.getInstance().getTranslator().getText(
    "ID_TXT_EPA_TITLE_PROVIDER");
    buildPage(dialogTitle);

    final JPanel thePanel = getBodyPanel();

    thePanel.setBackground(fontTheme.getBackgroundColor());
    thePanel.setLayout(new java.awt.BorderLayout());

    providerFormatter = new CertificateInfoHtml();
    // The HTML is generated for the current plain font size, so it has to be rebuilt whenever
    // fonts change.
    final String html = providerFormatter
        .renderHtml(fontTheme.getPlainFont().getSize());
    
    infoPane = new ContrastTextPane(Color.WHITE);
    
    // The content type is set before the text so that the string is parsed as HTML rather than
    // shown as markup.
    infoPane.setContentType("text/html");
    infoPane.setText(html);
    // In high-contrast mode, black replaces the white background set by ContrastTextPane.
    if(AccessibilityManager.getInstance().isContrastOn()){
      infoPane.setBackground(Color.BLACK);
    }
    infoPane.setEditable(false);
    infoPane.setRequestFocusEnabled(true);
    infoPane.setFocusable(true);
    infoPane.setMargin(new Insets(5, 5, 5, 5));
    // Link activations go to this page's hyperlink handling, and the key listener scrolls the
    // surrounding pane with the arrow keys.
    infoPane.addHyperlinkListener(this);
    infoPane.addKeyListener(new ScrollKeyListener(this));
   
     scrollPane = new JScrollPane();
   
    scrollPane.setViewportView(infoPane);
    
    
    thePanel.add(scrollPane, java.awt.BorderLayout.CENTER);
    
    
    // The fingerprint section is added only when the configuration returns a non-null value;
    // otherwise the south region stays empty and fingerprintPane stays null.
    if (null != SessionConfig.getInstance().getFingerprint())
    {      
      JPanel fingerprintPanel = new JPanel();
      fingerprintPanel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
      fingerprintPanel.setLayout (new BorderLayout()); 
      String fName =  SwingUiHelper.getInstance().getTranslator().getText("ID_TXT_EPA_FINGERPRINT");
      JLabel label = new JLabel(fName);
      label.setRequestFocusEnabled(true);
      label.setFocusable(true);
      label.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
      fingerprintPanel.add(label,BorderLayout.BEFORE_LINE_BEGINS);
      
      fingerprintPane = new ContrastTextPane(Color.WHITE);
    
      fingerprintPane.setText(SessionConfig.getInstance().getFingerprint());
      fingerprintPane.setRequestFocusEnabled(true);
      fingerprintPane.setFocusable(true);
      fingerprintPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      fingerprintPanel.add(fingerprintPane, BorderLayout.AFTER_LAST_LINE);
      thePanel.add(fingerprintPanel,java.awt.BorderLayout.SOUTH);
    }
   
  }
  
  
  
  @Override
  public void refreshFonts() {
    // Replaces the pane content with freshly rendered HTML; the fingerprint pane is left as it is.
    formattedText = providerFormatter.renderHtml(fontTheme.getPlainFont().getSize());
    Log.debug("provider data size = " + fontTheme.getPlainFont().getSize());
    infoPane.setText(formattedText);
    
  }
}
