package com.fenvibex.signature.wizard.event;

import com.fenvibex.signature.wizard.action.WizardActionHandler;
import com.fenvibex.signature.wizard.ui.OutputFilePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Events of the output file step: the browse button opens the file chooser, Enter or leaving the
 * field takes the typed name, and every edit checks the name as it is typed (and lets the wizard's
 * Weiter follow the step's name, WizardActionHandler.enableNext, once the edit is whole: setting a
 * text removes the old one first, and a Weiter disabled in between drops the press that took the name).
 */
public class FieldEventListener implements ActionListener, DocumentListener, FocusListener
{
    private final OutputFilePanel panel;
    private final WizardActionHandler steps;
    private final Runnable followName = new Runnable()
    {
        public void run()
        {
            steps.enableNext();
        }
    };

    public FieldEventListener( OutputFilePanel panel, WizardActionHandler steps )
    {
        this.panel = panel;
        this.steps = steps;
    }

    public void actionPerformed( ActionEvent e )
    {
        if ( OutputFilePanel.selectCommand.equals( e.getActionCommand() ) )
        {
            panel.chooseFile();
        }
        else if ( OutputFilePanel.updateCommand.equals( e.getActionCommand() ) )
        {
            panel.commitTypedName();
            SwingUtilities.invokeLater( followName );
        }
    }

    public void insertUpdate( DocumentEvent e )
    {
        panel.validateInput();
        SwingUtilities.invokeLater( followName );
    }

    public void removeUpdate( DocumentEvent e )
    {
        panel.validateInput();
        SwingUtilities.invokeLater( followName );
    }

    public void changedUpdate( DocumentEvent e )
    {
        panel.validateInput();
        SwingUtilities.invokeLater( followName );
    }

    public void focusGained( FocusEvent e )
    {
    }

    /** A message window that takes the focus for a moment does not take the name again. */
    public void focusLost( FocusEvent e )
    {
        if ( false == e.isTemporary() )
        {
            panel.commitTypedName();
            SwingUtilities.invokeLater( followName );
        }
    }
}
