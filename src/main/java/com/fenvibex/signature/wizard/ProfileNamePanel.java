package com.fenvibex.signature.wizard;

import com.fenvibex.signature.wizard.ui.WizardStep;
import com.fenvibex.signing.wizard.ProfilePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The wizard page of the user profiles: it holds the ProfilePanel and listens to its combo box
 * and to the field in which a new profile's name is typed. A name counts as entered on Enter or
 * when the field loses the focus; the new profile then joins the list.
 */
public class ProfileNamePanel extends JPanel implements WizardStep, ActionListener, DocumentListener, FocusListener
{
    private ProfilePanel profiles = null;

    public ProfileNamePanel( SignatureWizard wizard )
    {
        setLayout( new BorderLayout() );
        profiles = new ProfilePanel( this, wizard );
        add( profiles, BorderLayout.CENTER );
    }

    /** The combo's first selection arrives while the ProfilePanel is built; it applies that one itself. */
    public void actionPerformed( ActionEvent e )
    {
        if ( null != profiles )
        {
            profiles.onAction( e );
        }
    }

    public void insertUpdate( DocumentEvent e )
    {
    }

    public void removeUpdate( DocumentEvent e )
    {
    }

    public void changedUpdate( DocumentEvent e )
    {
    }

    public void focusGained( FocusEvent e )
    {
    }

    public void focusLost( FocusEvent e )
    {
        profiles.onNameEntered();
        profiles.reorganize();
    }

    public void save()
    {
        profiles.save();
    }
}
