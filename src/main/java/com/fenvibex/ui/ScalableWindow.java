package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;
import com.fenvibex.res.accessibility.UiTheme;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * This class is a base dialog of the application.<br><br>
 * It offers the methods setBigger() and setSmaller() to scale
 * the dialog and changeContrast() to switch the color scheme.<br><br>
 * 
 * 1) Management of the size of the dialog and calculation of the boundaries.<br>
 * 
 * 2) Application of the contrast and font settings to the components of the dialog.
 * 
 * Usage: When the components are placed to the dialog, they will automatically change their
 * styles according to the accessibility settings.
 * 
 */
public class ScalableWindow extends ScalableDialog
{
	/**
	 * Starts from the global setting in initialize. Only changeContrast changes it afterwards, and
	 * only for this window.
	 */
	private boolean contrasted = false;
	private int scalingStep = 0; // 0 = unscaled, up to 2 enlargement steps
	private Dimension lastSize = null; // the size last requested by setSize
	/**
	 * When false, setVisible always runs on the calling thread, even off the event dispatch
	 * thread.
	 */
	private boolean visibleInThread = true; 
	
	/**
	 * The constructor creates an empty ScalableWindow.
	 */
	public ScalableWindow()
	{
		super();
		initialize();
	}
	
	/**
	 * The constructor creates a ScalableWindow, which is relative to the parent.
	 */
	public ScalableWindow( JFrame parentFrame )
	{
		super( parentFrame );
		initialize();
	}
	
	/**
	 * The constructor creates a ScalableWindow with the given modality.
	 */
	public ScalableWindow( JFrame parentFrame, boolean modal )
	{
		super( parentFrame, modal );
		initialize();
	}
	
	/**
	 * The constructor creates an empty ScalableWindow, which has parent JDialog.
	 */
	public ScalableWindow( JDialog dialog )
	{
		super( dialog );
		initialize();
	}
	
	/**
	 * This initialization method is invoked from all constructors.
	 * It reads the contrast and scaling settings and applies the
	 * color scheme.
	 */
	private synchronized void initialize()
	{
		Logger2.logDebug( "processing ..." );
		SignEnvironment.getInstance(); // makes sure the environment exists
		this.contrasted = AccessibilitySettings.getInstance().isContrastOn();
		// The step is read from the global setting once, at construction. setBigger and setSmaller
		// change only this window's copy.
		this.scalingStep = AccessibilitySettings.getInstance().getScalingFactor(); 
		UiTheme theme = UiTheme.getInstance();
		theme.applyColorScheme();				
	}
	
	/**
	 * refreshStyle causes repaint of all components with the
	 * values from accessibility settings.
	 */
	public synchronized void refreshStyle()
	{
		Container frame = getContentPane();
		ComponentStyler.getInstance().updateMenuAccessibility( this );
		ComponentStyler.getInstance().runUpdateTask( frame );
	}
	
	/**
	 * setBigger changes the size of the of the dialog and invokes the
	 * size recalculation for the components in the scaled or enlarged
	 * dialog.
	 */
	public synchronized void setBigger()
	{
		Logger2.logDebug( "Action Bigger" + this.scalingStep );
		
		// Steps run from 0 to 2, and each step enlarges the current size by 25 percent. Example:
		// 400x300 becomes 500x375, then 625x468 after truncation.
		if( this.scalingStep >= 0 &&
			this.scalingStep < 2 )
		{
			try
			{
				// The step is raised before applyFontScale so that the font set of the new step is
				// installed.
				this.scalingStep++;
				Dimension currentSize = this.getSize();
				Logger2.logDebug( " going to setFontSettings ..." );
				this.applyFontScale();
				int width = currentSize.width;
				int height = currentSize.height;
				Logger2.logDebug( " going to setSize ..." );
				
				// super.setSize bypasses this class's override, which would scale by the step a
				// second time.
				super.setSize( (int)( width * 1.25 ), 
							   (int)( height * 1.25 ));
				
				Logger2.logDebug( " handle ..." );
				ComponentStyler.getInstance().applyScalingFactor( this );
			}
			catch( Exception ex )
			{
				Logger2.logException( ex.getLocalizedMessage(), ex );
			}
			finally
			{
				Logger2.logDebug( " going to updateComponentTree ..." );
				// Runs in finally, so the component tree is refreshed even when scaling throws.
				this.updateComponentTree();
			}
		}
		else
		{
			Logger2.logDebug( "nothing to do ..." );
		}
		// stateChanged is called even when the step was already at its limit.
		this.stateChanged();
	}
	
	/**
	 * setSmaller changes the size of the of the dialog and invokes the
	 * size recalculation for the components in the scaled or enlarged
	 * dialog.
	 */
	public synchronized void setSmaller()
	{
		Logger2.logDebug( "Action = Smaller"+this.scalingStep);
		// 0.8 reverses 1.25 up to truncation. Example: 625x468 becomes 500x374. Unlike setBigger,
		// exceptions here reach the caller.
		if( this.scalingStep > 0 &&
			this.scalingStep <= 2 )
		{
			Dimension currentSize = this.getSize();
			this.scalingStep--;
			Logger2.logDebug( " going to setFontsSettings ..." );
			this.applyFontScale();
			int width = currentSize.width;
			int height = currentSize.height;
			Logger2.logDebug( "width = "+width+" height "+height );
			super.setSize( (int)( width * 0.8 ), 
						   (int)( height * 0.8 ));
		    Logger2.logDebug( " going to setScalingFactor ..." );
		    ComponentStyler.getInstance().applyScalingFactor( this);
			Logger2.logDebug( " going to updateComponentTree ..." );
		}
		else
		{
			Logger2.logDebug( "nothing to do ..." );
		}
		this.stateChanged();
	}
	
	/**
	 * The setSize() uses the scaling factor and it scales the current
	 * dimensions with the size factor.<br>
	 * @param d a Dimension object.
	 */
	@Override
	public synchronized void setSize( Dimension d )
	{
		Logger2.logDebug( "processing ..."+d);
		// The unscaled requested size is kept for showWindow, which compares its height with the
		// actual height.
		this.lastSize = d;
		
		int width = d.width;
		int height = d.height;
		
		// At step 0 the size is passed through unchanged and not centered. Step 1 multiplies by
		// 1.25 once. Step 2 multiplies twice, truncating after each, so 400x300 gives 625x468.
		if( this.scalingStep > 0 )
		{
			Logger2.logDebug( "m_currentScalingStep = " + this.scalingStep );
			switch( this.scalingStep )
			{
			case 0:
				super.setSize( width, height );
				centerOnScreen( new Dimension( width, height ) );
				break;
				
			case 1:
				super.setSize( (int)( width * 1.25 ), 
						       (int)( height * 1.25 ));
				centerOnScreen( new Dimension( (int)( width * 1.25 ), 
							       (int)( height * 1.25 ) ) );
				break;
				
			case 2:
				for( int i = 0; i < this.scalingStep ; i ++ )
				{
					width = (int)( width * 1.25 );
					height = (int)( height * 1.25 );
				}
				super.setSize( width, height );
				centerOnScreen( new Dimension( width, height ) );
				break;
				
			default: 
				super.setSize( width, height );
				centerOnScreen( new Dimension( width, height ) );
				break;
			}
			// Font defaults are reinstalled after every scaled resize, which also starts a
			// component tree update thread.
			applyFontScale();
		}
		else
		{
			super.setSize( d );
		}
	}
	
	/**
	 * The setSize() uses the scaling factor and it scales the current
	 * dimensions with the size factor.<br>.
	 * @param width the width of the dialog.
	 * @param height the height of the dialog.
	 */
	@Override
	public synchronized void setSize( int width, int height )
	{
		Logger2.logDebug( "processing ..." );
		// Scaled sizes go through setSize(Dimension), which records lastSize. At step 0, lastSize
		// is left untouched and the window is centered here.
		if( this.scalingStep > 0 )
		{
			this.setSize( new Dimension( width, height ) );
			
		}
		else
		{
			super.setSize( width, height );
			centerOnScreen( new Dimension( width, height ) );
		}
	}
	
	
	/**
	 * applyMinimumSize sets the minimum size of the dialog.
	 * @param width the width of the dialog.
	 * @param height the height of the dialog.
	 */
	public void applyMinimumSize( int width, int height )
	{
		super.setMinimumSize( new Dimension( width, height ) );
	}
	
	/**
	 * centerOnScreen centers the dialog using its current size.
	 * @param insets the size of the dialog.
	 */
	public synchronized void centerOnScreen( Dimension insets )
	{
		Logger2.logDebug( "processing ..." );
		// Centers by the dialog's current size, which super.setSize has just set.
		ComponentStyler.getInstance().centerComponentUsingSize( this );
	}
	
	/**
	 * The method toggles the contrast of the dialog.
	 */
	public synchronized void changeContrast()
	{
		Logger2.logDebug( "m_boolIsConstrasted = " + this.contrasted );
		Logger2.logDebug( "Action = Contrast" );
		// Only this window's flag is toggled. The global accessibility setting is not written
		// here.
		if( this.contrasted == true )
		{
			this.contrasted = false;
		}
		else
		{
			this.contrasted = true;
		}
		this.applyContrast();
		ComponentStyler.getInstance().applyScalingFactor( this);
		this.stateChanged();
	}
	
	/**
	 * Starts a thread which updates the component tree.
	 */
	public synchronized void updateComponentTree()
	{
		Logger2.logDebug( "processing ..." );
		// Each call starts a new thread. applyFontScale and applyContrast also call this, so one
		// setBigger can start several update threads.
		Thread updateThread = new Thread( new ComponentUiUpdateThread( this ));
		updateThread.start();
	}

	/**
	 * setVisible(boolean b) sets visibility of the dialog to 
	 * the value "true" or to the value "false".
	 * Outside the event dispatch thread the visibility is set
	 * by a separate thread, unless visibleInThread is false.
	 */
	@Override
	public void setVisible(boolean b) 
	{
		Logger2.logDebug( "processing ..." );
		
		// Off the event dispatch thread, showing is handed to a new thread that waits in
		// invokeAndWait. This method returns at once, possibly before the window is visible.
		if( true != SwingUtilities.isEventDispatchThread() &&
				this.visibleInThread == true )
		{
			Logger2.logDebug( "it is NON-EventDispatchThread, sets visibility with thread" );
			Thread visibilityThread = new Thread( new VisibilityRunnable( this, this, b ) );
			Logger2.logDebug( "going to starts thread ..." );
			visibilityThread.start();
		}
		else
		{
			Logger2.logDebug( "it is an EventDispatchThread, sets visibility without thread" );
			showWindow(b) ;
		}
	}
	
	/**
	 * showWindow is doing the real setVisible.
	 * @param b the boolean value if the window will be visible.
	 */
	public void showWindow( boolean b )
	{
		Logger2.logDebug( "sets visibility to -> " + b );
		
		// A modal window blocks in setVisible until it is closed, so it is shown after the
		// scaling, contrast and style below.
		if( !b || !isModal() )
		{
			setVisibleLogged(b);
		}
		
		Logger2.logDebug( "processing->1 ..." );

		// A height equal to the last requested one means no scaled size was applied. Depending on
		// the global step, the window is stepped up or down. Both calls act on this window's own
		// step.
		if(b)
		{	
			if( this.lastSize != null )
			{			
				Logger2.logDebug( "processing->2 ..." );
				if( this.getSize().height == this.lastSize.height &&
					AccessibilitySettings.getInstance().getScalingFactor() > 0 )
				{
					Logger2.logDebug( "processing->3 ..." );
					this.setBigger();
				}
				else
				{
					if( this.getSize().height == this.lastSize.height &&
						AccessibilitySettings.getInstance().getScalingFactor() <= 2  )
					{
						Logger2.logDebug( "processing->4 ..." );
						
						this.setSmaller();
					}
				}
			}
			Logger2.logDebug( "processing->5 ..." );
			// Contrast and style are reapplied on every show, after any rescaling.
			this.applyContrast();
			Logger2.logDebug( "processing->6 ..." );
			refreshStyle();
			Logger2.logDebug( "complete ..." );
			if( isModal() )
			{
				setVisibleLogged(b);
			}
		}
		else
		{
			// Hiding clears lastSize, so the height comparison on the next show happens only after
			// a new setSize.
			this.lastSize = null;
		}
	}
	
	/**
	 * The dialog's own setVisible; an exception is logged.
	 */
	private void setVisibleLogged( boolean b )
	{
		try
		{
			super.setVisible(b);
		}
		catch( Exception ex )
		{
			Logger2.logException( ex.toString(), ex );
		}
	}
	
	/**
	 * Hook for extending classes; does nothing here.<br>
	 */
	@Override
	public void closeDialog( )
	{
		
	}
	
	/**
	 * applyContrast applies the current contrast mode to the dialog
	 * and updates the component tree afterwards.
	 */
	private synchronized void applyContrast()
	{
		Logger2.logDebug( "processing ..." );

		if( this.contrasted == true )
		{
			try
			{
				// The started threads run concurrently with the calls that follow, so their
				// effects are not ordered against the icon and color updates done here.
				ThreadLauncher.startPlainThread();
				ComponentStyler.getInstance().updateCheckIcons( this );
				ComponentStyler.getInstance().updateContrastColors( this);
				ThreadLauncher.startGraphicsThread();
			}
			catch( Exception ex )
			{
				Logger2.logException( ex.getLocalizedMessage(), ex );
			}
			finally
			{
				this.updateComponentTree();
			}
		}
		else
		{
			// changes the color set back to the default color scheme
			try
			{
				// Contrast off restores the default colors on a second thread started right after
				// the look-and-feel thread.
				ThreadLauncher.startPlainThread();
				ThreadLauncher.startSynchronizedThread();
			}
			catch( Exception ex )
			{
				Logger2.logException( ex.getLocalizedMessage(), ex );
			}
			finally
			{
				this.updateComponentTree();
			}
		}
	}
	
	
	/**
	 * The method applies the scaling setting to the dialog.<br>
	 * The scaling of the font size is done by overwriting
	 * the UIManager default values.<br>
	 * The values are placed to the UIManager by the putDefaults call.
	 */
	private synchronized void applyFontScale( )
	{
				// Errors are logged, and the component tree is updated in any case.
				try
				{
					ComponentStyler.getInstance().applyFontScale( scalingStep );
				}
				catch( Exception ex )
				{
					Logger2.logException( ex.getLocalizedMessage(), ex );
				}
				finally
				{
					updateComponentTree();
				}
	}
	
	/**
	 * Hook invoked after the size or the contrast has been changed;
	 * does nothing here.
	 */
	@Override
	public void stateChanged()
	{
	}
	
	/**
	 * Sets value to the field visibleInThread.<br>
	 * @param visible of type boolean.
	 */
	public void setVisibleInThread(boolean visible)
	{
		this.visibleInThread = visible;
	}
}
