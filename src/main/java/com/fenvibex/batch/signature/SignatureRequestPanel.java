/*
 * Builds the main batch signing dialog: a header with an icon, three tabs (general data,
 * certificate, signing environment) and a bottom bar with an auto-close checkbox and help, sign
 * and cancel buttons. The constructor has to create signButton before createButtonPanel runs,
 * because that method adds the listener to signButton, wraps it and sets whether it is enabled.
 * The tabs, buttons and checkbox all get their data and their single action listener from the
 * shared SignatureContext. refreshTexts passes a language change on to every tab, and
 * releaseReferences drops the object references once the dialog is no longer used.
 */
package com.fenvibex.batch.signature;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;

public class SignatureRequestPanel extends JPanel 
{
   private ActionListener actionListener    =  null;
   private SignatureDataPanel generalTab          =  null;
   private CertificatePanel certificateTab       =  null;
   private CardInfoPanel environmentTab      =  null;

   private LanguageManager localizer        =  null;
   private SwingUiHelper uiFactory            =  null;
   private SignatureContext context             =  null;
   private JTabbedPane tabbedPane           =  null;
   private JButton signButton               =  null;
   private JButton cancelButton             =  null;
   private JButton helpButton               =  null;
   private JCheckBox autoCloseCheckBox      =  null;
   private JLabel headerLabel               =  null;
   
   /**
    * Order matters here: the sign button, then the header, then the tabs, then the button bar.
    * Help selection listens for tab changes.
    */
   public SignatureRequestPanel(SignatureContext context) 
   {
      super();
      
      this.context = context;
      this.uiFactory = this.context.getUiHelper();
      this.localizer = this.context.getLanguageManager();
      this.setLayout(new BorderLayout());
      this.actionListener = this.context.getActionListener();
      this.signButton = 
         this.uiFactory.createButtonWithDimension(
            this.localizer.getText("ID_TXT_SIGN"),
            TextFieldFactory.signKey,
            this.uiFactory.getWideButtonDimension());

      JPanel headerPanel = 
         createHeaderPanel(
            this.localizer.getText("ID_TXT_SIGN_REQUEST") + 
            " - " + 
            this.localizer.getText("ID_TXT_BATCH_SIGNATURE"));
            
      HelpSelection help = this.context.getHelpSelection();
      this.tabbedPane = createTabbedPane();
      this.tabbedPane.addChangeListener(help);
      JPanel buttonPanel = createButtonPanel();
      
      this.add(headerPanel, BorderLayout.NORTH);
      this.add(tabbedPane, BorderLayout.CENTER);
      this.add(buttonPanel, BorderLayout.SOUTH);
   }

   /**
    * Tab titles are set by position, so indices 0, 1 and 2 must match the order in which
    * createTabbedPane adds the tabs. Each tab then refreshes its own texts, and the environment
    * tab does this through updateTexts.
    */
   public void refreshTexts()
   {
      this.headerLabel.setText(
         this.localizer.getText("ID_TXT_SIGN_REQUEST"));
      
      this.signButton.setText(
         this.localizer.getText("ID_TXT_SIGN"));
      
      this.cancelButton.setText(
         this.localizer.getText("ID_TXT_CANCEL"));
      
      this.helpButton.setText(
         this.localizer.getText("ID_TXT_HELP"));
      
      String generalTabText = 
         this.localizer.getText("ID_TXT_GENERAL");
      
      String certificateTabText = 
         this.localizer.getText("ID_TXT_CERTIFICATE");
      
      String smartCardTabText = 
         this.localizer.getText("ID_TXT_SIGN_ENVIRONMENT");
      
      this.tabbedPane.setTitleAt(0, generalTabText);
      this.tabbedPane.setTitleAt(1, certificateTabText);
      this.tabbedPane.setTitleAt(2, smartCardTabText);
      this.generalTab.refreshTexts();
      this.certificateTab.refreshTexts();
      this.environmentTab.updateTexts();


   }
   
   /**
    * Index 0 selects the general tab, 1 the certificate tab and 2 the environment tab. Any index
    * other than -1 that lies outside 0 to 2 makes JTabbedPane throw IndexOutOfBoundsException.
    */
   public void selectTab(int tab)
   {
      this.tabbedPane.setSelectedIndex(tab);
   }
   
   /**
    * The general tab is the data panel supplied by the context. The certificate and environment
    * tabs are created new for each dialog. Scroll tab layout keeps the tabs in one row instead of
    * wrapping them.
    */
   public JTabbedPane createTabbedPane() 
   {
      JTabbedPane tabbedPane = new JTabbedPane();
      tabbedPane.setBackground(this.uiFactory.getBackgroundColor());
      tabbedPane.setOpaque(true);
      this.generalTab = this.context.getDataPanel();
      String generalText = this.localizer.getText("ID_TXT_GENERAL");
      this.certificateTab = new CertificatePanel(this.context);
      String certificateText = this.localizer.getText("ID_TXT_CERTIFICATE");
      this.environmentTab = new CardInfoPanel(this.context);
      String environmentText = this.localizer.getText("ID_TXT_SIGN_ENVIRONMENT");
      tabbedPane.addTab(generalText, this.generalTab);
      tabbedPane.addTab(certificateText, this.certificateTab);
      tabbedPane.addTab(environmentText, this.environmentTab);
      tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
      return tabbedPane;
   }

   public JPanel createHeaderPanel(String headerText)
   {
      JPanel headerPanel = new JPanel();
      headerPanel.setOpaque(true);
      headerPanel.setBackground(this.uiFactory.getBackgroundColor());
      headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.LINE_AXIS));
      ImageIcon headerIcon = this.uiFactory.loadImageIcon("Signieren_32x32.png");
      // The label is also kept in the headerLabel field, so refreshTexts can replace its text.
      headerLabel = new JLabel(headerText, headerIcon, JLabel.RIGHT);
      headerLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
      headerPanel.add(headerLabel);
      headerPanel.setBorder(BorderFactory.createEtchedBorder());
      return headerPanel;
   }

   /**
    * The checkbox starts with the auto-close setting from the context. Its action command,
    * autoCloseKey, lets the shared listener tell its events apart from the buttons'.
    */
   private JPanel createAutoClosePanel()
   {
      Log.debug("auto close - " + this.context.isAutoCloseEnabled());
      JPanel autoClosePanel = new JPanel();
      this.autoCloseCheckBox = new JCheckBox();
      this.autoCloseCheckBox.setText(this.localizer.getText("ID_TXT_AUTO_CLOSE"));
      this.autoCloseCheckBox.setSelected(this.context.isAutoCloseEnabled());
      this.autoCloseCheckBox.setActionCommand(TextFieldFactory.autoCloseKey);
      this.autoCloseCheckBox.addActionListener(this.actionListener);
      autoClosePanel.setLayout(new BorderLayout());
      autoClosePanel.add(this.autoCloseCheckBox, BorderLayout.NORTH);
      autoClosePanel.setBorder(new EmptyBorder(new Insets(2,5,1,5)));
      return(autoClosePanel);
   }
   
   /**
    * Help, sign and cancel sit in columns 0, 1 and 2 of a grid, each inside its own wrapper panel.
    * Horizontal glue in front pushes the grid to the right edge. Help uses the small button size
    * and cancel the wide size.
    */
   public JPanel createButtonPanel() 
   {
      Dimension kleineButtonDimension = this.uiFactory.getSmallButtonDimension();
      Dimension grosseButtonDimension = this.uiFactory.getWideButtonDimension();      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setOpaque(true);
      buttonPanel.setBackground(this.uiFactory.getBackgroundColor());
      this.signButton.addActionListener(this.actionListener);

      this.cancelButton = 
         this.uiFactory.createButtonWithDimension(
            this.localizer.getText("ID_TXT_CANCEL"),
            TextFieldFactory.cancelKey,
            grosseButtonDimension);
            
      this.cancelButton.addActionListener(this.actionListener);
      this.helpButton = 
         this.uiFactory.createButtonWithDimension(
            this.localizer.getText("ID_TXT_HELP"), 
            TextFieldFactory.helpKey, 
            kleineButtonDimension);

      this.helpButton.addActionListener(this.actionListener);
      // The help button starts disabled, and nothing in this class enables it.
      this.helpButton.setEnabled(false);
      JPanel signButtonWrapper = createButtonWrapper(this.signButton);
      JPanel cancelButtonWrapper = createButtonWrapper(this.cancelButton);
      JPanel helpButtonWrapper = createButtonWrapper(this.helpButton);
      JPanel subPanel = new JPanel();
      subPanel.setLayout(new GridBagLayout());
      GridBagConstraints gridConstraints = new GridBagConstraints();
      gridConstraints.fill    = GridBagConstraints.HORIZONTAL;
      gridConstraints.insets  = new Insets(3, 5, 3, 10);
      gridConstraints.gridx   = 0;
      gridConstraints.gridy   = 0;
      subPanel.add(helpButtonWrapper, gridConstraints);
      gridConstraints.insets = new Insets(3, 5, 3, 10);
      gridConstraints.gridx  = 1;
      gridConstraints.gridy  = 0;
      subPanel.add(signButtonWrapper, gridConstraints);
      gridConstraints.insets   = new Insets(3, 5, 3, 10);
      gridConstraints.gridx    = 2;
      gridConstraints.gridy    = 0;
      subPanel.add(cancelButtonWrapper, gridConstraints);

      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(subPanel);
      buttonPanel.setBorder( new EmptyBorder( new Insets( 2, 2, 2, 2 )));
      // Whether the sign button starts enabled depends on the context's embed-attributes flag.
      setSignActionEnabled(this.context.isEmbedAttributes());

      JPanel autoClosePanel = createAutoClosePanel();
      
      // The auto-close row sits above the button row, and both share one etched border.
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(autoClosePanel); 
      panel.add(buttonPanel);
      panel.setBorder(BorderFactory.createEtchedBorder());
      return (panel);
   }
   
   /**
    * Relabels the sign button with the completion text. revalidate makes the layout account for
    * the new text width.
    */
   public void showCompleteState()
   {
      this.signButton.setText(this.localizer.getText("ID_TXT_COMPLETE"));
      this.signButton.revalidate();
   }
   
   protected JButton getSignButton()
   {
      return this.signButton;
   }

   public void setAutoCloseEnabled(boolean enabled)
   {
      this.autoCloseCheckBox.setEnabled(enabled);
   }
   public void setSignEnabled(boolean enabled)
   {
      this.signButton.setEnabled(enabled);
   }

   public void setCancelEnabled(boolean enabled)
   {
      this.cancelButton.setEnabled(enabled);
   }

   public void setSignActionEnabled(boolean enabled)
   {
      this.signButton.setEnabled(enabled);
   }




   /**
    * A line-axis wrapper panel lets each button keep its own preferred size within its grid cell.
    */
   public JPanel createButtonWrapper(JButton button)
   {
      JPanel buttonWrapper = new JPanel();
      buttonWrapper.setLayout(new BoxLayout(buttonWrapper, BoxLayout.LINE_AXIS));
      buttonWrapper.add(button);
      return(buttonWrapper);
   }
   
   /**
    * Clears the references to the tabs, the listener, the localizer, the UI helper and the tabbed
    * pane. After this, refreshTexts, selectTab and the create methods throw NullPointerException,
    * while the enable setters still work because the buttons stay referenced.
    */
   public void releaseReferences()
   {
      this.actionListener = null;
      this.generalTab = null;
      this.certificateTab = null;
      this.environmentTab = null;
      this.localizer = null;
      this.uiFactory = null;
      this.tabbedPane = null;
      System.gc();      
   }
}
