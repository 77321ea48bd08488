/*
 * Read-only dialog that shows a card terminal's name, card type, card OS, ATR and card info as
 * label and non-editable text field pairs, with one button that closes it. The constructor stores
 * the values and substitutes "N/A" for each null. initialize builds the grid, sets the owner
 * frame's icon, centres the dialog and makes it visible, so constructing the dialog is enough to
 * show it. The button's action command comes back to actionPerformed, which hides and disposes the
 * dialog.
 */
package com.fenvibex.admin;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.ui.ComponentStyler;
import com.fenvibex.res.localization.LocalizedStrings;
import com.fenvibex.ui.ScalableWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings( "serial" )
public class TerminalDetailsDialog extends ScalableWindow implements ActionListener
{
   /**
    * These defaults stay in place whenever the matching constructor argument is null.
    */
   private String terminal = "N/A";

   private String cardType = "N/A";

   private String cardOs = "N/A";

   private String atr = "N/A";

   private String cardInfo = "N/A";

   private GridBagLayout layout = null;

   private LocalizedStrings messages = null;

   private JLabel terminalLabel = null;

   private JLabel cardTypeLabel = null;

   private JLabel cardOsLabel = null;

   private JLabel atrLabel = null;

   private JLabel cardInfoLabel = null;

   private JTextField terminalField = null;

   private JTextField cardTypeField = null;

   private JTextField cardOsField = null;

   private JTextField atrField = null;

   private JTextField cardInfoField = null;

   private JButton acceptButton = null;

   /**
    * actionPerformed compares this command with "CLOSE" ignoring case, so "close" matches.
    */
   private String closeCommand = "close";

   private JPanel contentPanel = null;

   private JPanel buttonPanel = null;

   /**
    * Used both as the minimum size and as the size ComponentStyler centres the dialog with.
    */
   private Dimension windowSize = new Dimension( 500, 260 );

   /**
    * parent is cast to JFrame, so any other component type throws ClassCastException. objLang must
    * be non-null because initialize reads every label text from it. The dialog is already visible
    * when setResizable(false) runs.
    */
   public TerminalDetailsDialog(Component parent, LocalizedStrings objLang, String terminal, String cardType, String cardOs, String atr, String cardInfo)
   {

      super( (JFrame)parent );
      if (terminal != null)
      {
         this.terminal = terminal;
      }
      if (cardType != null)
      {
         this.cardType = cardType;
      }
      if (cardOs != null)
      {
         this.cardOs = cardOs;
      }
      if (atr != null)
      {
         this.atr = atr;
      }
      if (cardInfo != null)
      {
         this.cardInfo = cardInfo;
      }

      this.messages = objLang;

      initialize();
      this.setResizable( false );
      super.setResizable( false );
   }

   private void initialize()
   {
      // Needs a Frame owner: the next step casts getOwner() and replaces that frame's icon image.
      layout = new GridBagLayout();

      ( (Frame)this.getOwner() ).setIconImage( UiSettings.loadIcon( "OLLogo_32x32.png" ).getImage() );

      contentPanel = new JPanel();

      /* Create the labels and textfields */
      terminalLabel = new JLabel( messages.getString( "ID_TXT_CARDTERMINAL" ) + ":" );
      cardTypeLabel = new JLabel( messages.getString( "ID_TXT_CARDTYPE" ) );
      cardOsLabel = new JLabel( messages.getString( "ID_TXT_CARD_OS" ) + ":" );
      atrLabel = new JLabel( messages.getString( "ID_TXT_ATR" ) );
      cardInfoLabel = new JLabel( messages.getString( "ID_TXT_CARDINFO_INFOS" ) + ":" );

      // The fields are not editable but their text can still be selected, so values such as the
      // ATR can be copied.
      terminalField = new JTextField( terminal );
      terminalField.setEditable( false );
      cardTypeField = new JTextField( cardType );
      cardTypeField.setEditable( false );
      cardOsField = new JTextField( cardOs );
      cardOsField.setEditable( false );
      atrField = new JTextField( atr );
      atrField.setEditable( false );
      cardInfoField = new JTextField( cardInfo );
      cardInfoField.setEditable( false );

      /* Associate labels with textfields */
      terminalLabel.setLabelFor( terminalField );
      cardTypeLabel.setLabelFor( cardTypeField );
      cardOsLabel.setLabelFor( cardOsField );
      atrLabel.setLabelFor( atrField );
      cardInfoLabel.setLabelFor( cardInfoField );

      acceptButton = new JButton( messages.getString( "ID_TXT_CONFIG_ACCEPT" ) );
      acceptButton.setSize( 22, 60 );
      acceptButton.setActionCommand( closeCommand );
      acceptButton.addActionListener( this );

      contentPanel.setLayout( layout );
      // One constraints object is reused. GridBagLayout copies the constraints on each add, so
      // changing gridx and gridy between adds places each component on its own.
      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets( 5, 5, 5, 5 );
      c.anchor = GridBagConstraints.WEST;
      // Both columns get the same weight, so extra width is split equally between them, and with
      // HORIZONTAL fill both labels and fields stretch.
      c.weightx = .9;

      // Rows 0 to 4 each hold a label in column 0 and its field in column 1.
      c.gridx = 0;
      c.gridy = 0;
      contentPanel.add( terminalLabel, c );
      c.gridx = 1;
      c.gridy = 0;
      contentPanel.add( terminalField, c );

      c.gridx = 0;
      c.gridy = 1;
      contentPanel.add( cardTypeLabel, c );
      c.gridx = 1;
      c.gridy = 1;
      contentPanel.add( cardTypeField, c );

      c.gridx = 0;
      c.gridy = 2;
      contentPanel.add( cardOsLabel, c );
      c.gridx = 1;
      c.gridy = 2;
      contentPanel.add( cardOsField, c );

      c.gridx = 0;
      c.gridy = 3;
      contentPanel.add( atrLabel, c );
      c.gridx = 1;
      c.gridy = 3;
      contentPanel.add( atrField, c );

      c.gridx = 0;
      c.gridy = 4;
      contentPanel.add( cardInfoLabel, c );
      c.gridx = 1;
      c.gridy = 4;
      contentPanel.add( cardInfoField, c );

      buttonPanel = new JPanel();
      buttonPanel.add( acceptButton, BorderLayout.LINE_END );

      add( contentPanel, BorderLayout.PAGE_START );
      add( buttonPanel, BorderLayout.PAGE_END );
      setTitle( messages.getString( "ID_TXT_CARDDETAILS" ) );

      setMinimumSize( windowSize );

      ComponentStyler.getInstance().centerComponent( windowSize, this );

      setAlwaysOnTop( true );
      setVisible( true );

   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      // Only the accept button's command is acted on; any other command is just logged.
      String actionCommand = ae.getActionCommand();
      Logger2.logDebug( "Action command = " + actionCommand );

      if (actionCommand.equalsIgnoreCase( "CLOSE" ))
      {
         setVisible( false );
         dispose();
      }
   }

}
