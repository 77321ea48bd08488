/*
 * Abstract JDialog base for the scalable windows. Its constructors mirror JDialog's and default to
 * non-modal, and its root pane binds F1 to HelpAction and Escape to CloseAction. Subclasses supply
 * setBigger, setSmaller and changeContrast from ScalableWindow2. They also override closeDialog,
 * which does nothing here and is the method CloseAction calls after restoring defaults.
 */
package com.fenvibex.ui;

import com.fenvibex.res.UiSettings;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;

public abstract class ScalableDialog extends JDialog implements ScalableWindow2, Accessible{
	
	public ScalableDialog() {
        // The cast selects the Frame constructor; a bare null would be ambiguous between the Frame
        // and Dialog overloads.
        super((Frame)null, false);
    }

    public ScalableDialog(Frame owner) {
        super(owner, false);
    }

    public ScalableDialog(Frame owner, boolean modal) {
        super(owner, null, modal);
    }

    public ScalableDialog(Frame owner, String title) {
        super(owner, title, false);
    }


    public ScalableDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }


    public ScalableDialog(Frame owner, String title, boolean modal,
               GraphicsConfiguration gc)
    {
        super(owner, title, modal, gc);
    }


    public ScalableDialog(Dialog owner) {
        super(owner, false);
    }


    public ScalableDialog(Dialog owner, boolean modal) {
        super(owner, null, modal);
    }


    public ScalableDialog(Dialog owner, String title) {
        super(owner, title, false);
    }


    public ScalableDialog(Dialog owner, String title, boolean modal)
    {
        super(owner, title, modal);
    }

    public ScalableDialog(Dialog owner, String title, boolean modal,
               GraphicsConfiguration gc)
    {
        super(owner, title, modal, gc);
    }

    public void dispose()
    {
    	super.dispose();
    }
    
    public void setVisible(boolean visible)
    {
    	super.setVisible(visible);
    }
    
    public void closeDialog()
    {
    	
    }

    public void stateChanged()
    {
    	
    }
    
    /**
     * JDialog's constructor calls this during setup, so it runs before any subclass field
     * initializers. It sets the owner frame's icon first, then registers the keys.
     */
    public JRootPane createRootPane() {
    	JRootPane rp = new JRootPane();
        // Only a Frame owner gets the icon; a null owner or a Dialog owner is skipped.
        if(this.getOwner() instanceof Frame)
        {
            ((Frame)this.getOwner()).setIconImage(UiSettings.loadIcon("OLLogo_32x32.png").getImage());
        }

        new BiggerAction(this);
        new SmallerAction(this);
        HelpAction help = new HelpAction(this);
        new ContrastAction(this);
        CloseAction close = new CloseAction(this);

        // WHEN_IN_FOCUSED_WINDOW makes F1 and Escape fire whichever component inside the dialog
        // has focus.
        rp.registerKeyboardAction(help, helpKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(close, closeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        return rp;
    }//end createRootPane()
    
}
