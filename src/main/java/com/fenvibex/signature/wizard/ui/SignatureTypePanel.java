/*
 * Runs a wizard step that chooses how the signature is stored: attached, detached or embedded in
 * the PDF. Before the buttons are built, the constructor inspects existing signatures to decide
 * whether embedding is allowed and whether a detached signature already exists. Those two flags
 * set which radio buttons are enabled and which one starts selected. Every selection, whether made
 * at start or by a click, goes through selectContainer, which updates both this panel and the
 * wizard options at once. save then copies the current choice to the property
 * "SigApp_SignatureContainer".
 */
package com.fenvibex.signature.wizard.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.semk.pdf.signature.SignatureChecker;
import com.fenvibex.signature.wizard.SignatureWizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SignatureTypePanel extends JPanel implements WizardStep, ActionListener
{
  private SignatureWizard wizard = null;
  private UiSettings settings    = null;
  private LanguageManager texts  = null;

  private JRadioButton attachedButton = null;
  private JRadioButton detachedButton = null;
  private JRadioButton embeddedButton = null;

  /**
   * After construction this is never null, because every branch of createContentPanel selects one
   * container.
   */
  private String selectedContainer = null;
  private String attachedCommand   = "attached";
  private String detachedCommand   = "detached";
  private String embeddedCommand   = "embedded";
  /**
   * These keep their defaults when the viewer is not ready or a security flag stops the check
   * early.
   */
  private boolean embeddingAllowed = true;
  private boolean detachedSignaturePresent = false;

  public SignatureTypePanel(SignatureWizard callerWizard)
  {
      this.wizard = callerWizard;
      // sets UI specific standards (colors, fonts, ...)

      this.settings   = wizard.getResources();
      // language binding, all translations should be there.

      this.texts = this.wizard.getTexts();

      // This must run before createContentPanel, because the flags it sets decide which buttons
      // are enabled and selected.
      checkExistingSignatures();

      setLayout(new BorderLayout());
      add(createContentPanel(), BorderLayout.CENTER);
  }

  private JPanel createContentPanel()
  {
        JPanel pane = new JPanel();

        attachedButton = createRadioButton( texts.getText("ID_TXT_SIGNATURE_AS_ATTACHED"), attachedCommand, false);
        detachedButton = createRadioButton( texts.getText("ID_TXT_SIGNATURE_AS_DETACHED"), detachedCommand, false);
        embeddedButton = createRadioButton( texts.getText("ID_TXT_SIGNATURE_AS_EMBEDED"), embeddedCommand, false);

        ButtonGroup group = new ButtonGroup();
        group.add(attachedButton);
        group.add(detachedButton);
        group.add(embeddedButton);

        pane.setLayout(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.WEST;
        gc.weightx = 1.0;
        gc.insets = new Insets(5, 10, 5, 5);

        gc.gridx = 0;
        gc.gridy = 0;
        pane.add(attachedButton, gc);
        gc.gridx = 0;
        gc.gridy = 1;
        pane.add(detachedButton, gc);
        gc.gridx = 0;
        gc.gridy = 2;
        pane.add(embeddedButton,gc);

        // With a ready viewer, embedded is preferred. When embedding is not allowed, attached is
        // selected instead, and detached is disabled if such a signature already exists.
        if( true == wizard.isViewerReady() )
        {
            if( true == isDetachedSignaturePresent() )
               detachedButton.setEnabled(false);
            else
               detachedButton.setEnabled(true);

            if( false == isEmbeddingAllowed() )
            {
              embeddedButton.setEnabled(false);
              attachedButton.setSelected(true);
              selectContainer(attachedCommand);
            }
            else
            {
              embeddedButton.setEnabled(true);
              embeddedButton.setSelected(true);
              selectContainer(embeddedCommand);
            }
        }
        // the wizard is used for finally signing a file
        // the Viewer isn't initialized, for example
        else
        {
          // Without a ready viewer, embedding is never offered. One specific viewer state also
          // disables detached and selects attached; in every other state, detached starts
          // selected.
          embeddedButton.setEnabled(false);

          if(  wizard.getViewerState() ==  4194304 )
          {
            detachedButton.setEnabled(false);
            attachedButton.setSelected(true);
            selectContainer(attachedCommand);
          }
          else
          {
            detachedButton.setEnabled(true);
            detachedButton.setSelected(true);
            selectContainer(detachedCommand);
          }
        }

        return pane;
  }
  private void checkExistingSignatures()
  {
    Logger2.logDebug("checks for more signed files, if it exist ");

    SignatureChecker checker = wizard.getViewer().getSignatureHelper();

    // The external-signature check runs whatever the viewer state, but its result is used only
    // when the viewer is ready.
    boolean isSigDocument = checker.checkExternalSignature(); // check for a signature file beside the PDF-Document
    if ( true == wizard.isViewerReady() )
    {
        if ( true == isSigDocument )
        {
          if(Logger2.isDebugEnabled()) Logger2.logDebug("the external signature file exist!");
          if(Logger2.isDebugEnabled()) Logger2.logDebug("an embedded signature for the PDF-Document is not available!");
        }
        // Embedding is allowed only when no external signature file sits beside the document.
        embeddingAllowed = ! isSigDocument;
    }

    // If the viewer's security flag is set, the method returns before the P7S check, so
    // detachedSignaturePresent stays false.
    if( true == wizard.getViewer().isSecurityFlag() )
    {
       Logger2.logDebug("manipulation detected, dialog should be closed!");
       return;
    }
    detachedSignaturePresent = checker.isP7sSignature();
  }

  private boolean isEmbeddingAllowed()
  {
    return(embeddingAllowed);
  }

  private boolean isDetachedSignaturePresent()
  {
    return(detachedSignaturePresent);
  }

  /**
   * Each button reports to this panel's actionPerformed, and its command string is the container
   * name passed on to selectContainer.
   */
  private JRadioButton createRadioButton(String text, String cmd, boolean selected)
  {
      JRadioButton rb = new JRadioButton();
      rb.setText(text);
      rb.addActionListener(this);
      rb.setActionCommand(cmd);
      rb.setSelected(selected);
      return rb;
    }

   private void selectContainer(String container)
   {
       if(Logger2.isDebugEnabled()) Logger2.logDebug("sets signature container \"" + container + "\"");
       this.selectedContainer  = container;
       // The options are updated on every selection, not only on save, so the choice is held there
       // as soon as it is made.
       wizard.getOptions().setSignatureContainer(container);
   }

   private String getSelectedContainer()
   {
       return(selectedContainer);
   }

    public void actionPerformed(ActionEvent e)
    {
      String command = e.getActionCommand();

      // Commands are compared without regard to case. An unknown command changes nothing and is
      // only logged.
      if (command.equalsIgnoreCase(attachedCommand))
      {
        selectContainer(attachedCommand);
      }
      else if (command.equalsIgnoreCase(detachedCommand))
      {
        selectContainer(detachedCommand);
      }
      else if (command.equalsIgnoreCase(embeddedCommand))
      {
        selectContainer(embeddedCommand);
      }
      Logger2.logDebug(this.getClass().getName() + " The data with the signature should be stored as " + command + " signature.");
    }

    public synchronized void save()
    {
       // The value written is the container last passed to selectContainer.
       wizard.putProperty("SigApp_SignatureContainer", getSelectedContainer() );
    }
}
