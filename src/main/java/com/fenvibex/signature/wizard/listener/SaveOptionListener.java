package com.fenvibex.signature.wizard.listener;

import com.fenvibex.signature.wizard.ui.SaveOptionPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.SwingUtilities;

/**
 * The two radio buttons of the save option step: "overwrite" marks the source file to be
 * replaced by the signed one, "save as" clears that mark.
 */
public class SaveOptionListener implements ActionListener
{
    public void actionPerformed( ActionEvent e )
    {
        SaveOptionPanel panel = (SaveOptionPanel) SwingUtilities.getAncestorOfClass( SaveOptionPanel.class,
                (Component) e.getSource() );
        if ( null != panel )
        {
            panel.setMarkOption( SaveOptionPanel.overwriteCommand.equals( e.getActionCommand() ) );
        }
    }
}
