/*
 * Abstract JFrame counterpart of ScalableDialog. It has the same scaling interface and the same
 * empty closeDialog and stateChanged hooks for subclasses. Its root pane binds F1 and Escape to
 * HelpActionListener and CloseActionListener, both built for this frame.
 */
package com.fenvibex.ui;

import com.fenvibex.res.UiSettings;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public abstract class ScalableFrame2 extends JFrame  implements ScalableWindow2, Accessible
{
	/**
	 * A fixed value keeps serialized instances readable after the class is recompiled.
	 */
	private static final long serialVersionUID = 6424651037200824798L;

	public ScalableFrame2() throws HeadlessException {
		super();
	}

	public ScalableFrame2(GraphicsConfiguration gc) {
		super(gc);
	}

	public ScalableFrame2(String title) throws HeadlessException {
		super(title);
	}

	public ScalableFrame2(String title, GraphicsConfiguration gc) {
		super(title, gc);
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
     * JFrame's constructor calls this during initialization, before subclass fields are set; the
     * icon is set only when getOwner returns a Frame.
     */
    public JRootPane createRootPane() {
    	JRootPane rp = new JRootPane();
        if(this.getOwner() instanceof Frame)
        {
            ((Frame)this.getOwner()).setIconImage(UiSettings.loadIcon("OLLogo_32x32.png").getImage());
        }

        new BiggerFrameAction(this);
        new SmallerFrameAction(this);
        HelpActionListener help = new HelpActionListener(this);
        new ContrastActionListener(this);
        CloseActionListener close = new CloseActionListener(this);

        // Both bindings use WHEN_IN_FOCUSED_WINDOW, so they fire from any focused component in the
        // frame.
        rp.registerKeyboardAction(help, helpKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
        rp.registerKeyboardAction(close, closeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        return rp;
    }//end createRootPane()
    
}
