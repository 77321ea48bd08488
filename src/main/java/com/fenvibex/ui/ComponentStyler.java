package com.fenvibex.ui;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.accessibility.AccessibilitySettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * This class is a controller for the Swing components.<br>
 * The task of this class is, to invoke the changes of the user
 * interface in the Swing components, according to the changes
 * of the user preferences.<br>
 * 
 */
public class ComponentStyler {

	/**
	 * Lazily created singleton. The class has no other state, so every caller shares the same
	 * styler.
	 */
	private static ComponentStyler instance = null;
	
	/**
	 * This constructor prevents that the ComponentStyler can 
	 * be instantiate by other classes behind of getInstance.
	 */
	private ComponentStyler()
	{
		
	}
	
	/**
	 * getInstance initializes a new ComponentStyler, if no one yet exists.
	 * @return the instance of ComponentStyler
	 */
	public static ComponentStyler getInstance()
	{
		if( ComponentStyler.instance == null )
		{
			ComponentStyler.instance = new ComponentStyler();
		}
		return ComponentStyler.instance;
	}
		
	
	/**
	 * centerComponent calculates the center of the screen and positions the
	 * component so that an area of the given size is centered on the screen.
	 * @param insets the size to be centered.
	 * @param component the component which will be positioned at the center of the screen.
	 */
	public void centerComponent( Dimension insets, Component component )
	{
		Logger2.logDebug( "INVOKE setLocation . . ." );
		
		// The cast binds before the division, so the width is truncated first. Example: a
		// 1920x1080 screen and an 800x600 area give (960-400, 540-300) = (560, 240). An area
		// larger than the screen gives negative coordinates.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int xs = (int) dim.getWidth() / 2;
		int ys = (int) dim.getHeight() / 2;

		int w = insets.width;
		int h = insets.height;
		// setLocation places the top-left corner, so half the area is subtracted from the screen
		// centre.
		xs = xs - (w / 2);
		ys = ys - (h / 2);
		component.setLocation( xs, ys );
	}
	
	/**
	 * centerComponentUsingSize calculates the center of the screen and position the
	 * component at the position. The size of the component will be calculated.
	 * @param component the component which will be positioned at the center of the screen.
	 */
	public void centerComponentUsingSize( Component component )
	{
		Dimension dim = null;
		dim = component.getSize();
		dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The arithmetic matches centerComponent, but the size comes from the component itself, so
		// the component must already be sized. A 0x0 component puts its corner at the screen
		// centre.
		int xs = (int) dim.getWidth() / 2;
		int ys = (int) dim.getHeight() / 2;

		int w = component.getSize().width;
		int h = component.getSize().height;
		xs = xs - (w / 2);
		ys = ys - (h / 2);
		component.setLocation( xs, ys );
	}
	
	/**
	 * Sets the tool tips and accessible names of the menus and
	 * menu items of the dialog to their texts.
	 * @param dialog the dialog whose menu bar is processed.
	 */
	public void updateMenuAccessibility( JDialog dialog )	{ 
		Logger2.logDebug( "running handleMenue" );
		
		// Without a menu bar nothing happens. Only the top menus and their direct items are
		// processed. Entries inside submenus are not visited.
		if( dialog.getJMenuBar() != null )
		{	
			Logger2.logDebug( "MenuBar exists" + dialog.getJMenuBar().getMenuCount());
			int menuCount = dialog.getJMenuBar().getMenuCount();
			for( int m = 0; m < menuCount; m ++ )
			{	 
				// Tool tip, accessible description and accessible name all get the visible text,
				// so assistive tools announce the same label that is shown.
				dialog.getJMenuBar().getMenu(m).setToolTipText( dialog.getJMenuBar().getMenu(m).getText() );
				dialog.getJMenuBar().getMenu(m).getAccessibleContext().setAccessibleDescription( dialog.getJMenuBar().getMenu(m).getText() );
				dialog.getJMenuBar().getMenu(m).getAccessibleContext().setAccessibleName( dialog.getJMenuBar().getMenu(m).getText());
				
				int itemCount = dialog.getJMenuBar().getMenu(m).getItemCount();
				for( int i=0; i < itemCount; i++ )
				{
					dialog.getJMenuBar().getMenu(m).getItem(i).setToolTipText( dialog.getJMenuBar().getMenu(m).getItem(i).getText() );
					dialog.getJMenuBar().getMenu(m).getItem(i).getAccessibleContext().setAccessibleDescription( dialog.getJMenuBar().getMenu(m).getItem(i).getText() );
					dialog.getJMenuBar().getMenu(m).getItem(i).getAccessibleContext().setAccessibleName( dialog.getJMenuBar().getMenu(m).getItem(i).getText());
				}
			}
		}		
		return ;
	}
	
	/**
	 * Sets the tool tips and accessible names of the menus and
	 * menu items of the frame to their texts. Missing or failing
	 * menu items are logged.
	 * @param dialog the frame whose menu bar is processed.
	 */
	public void updateMenuAccessibilityFrame( JFrame dialog )	{ 
		Logger2.logDebug( "running handleMenue" );
		
		if( dialog.getJMenuBar() != null )
		{	
			Logger2.logDebug( "MenuBar exists" + dialog.getJMenuBar().getMenuCount());
			int menuCount = dialog.getJMenuBar().getMenuCount();
			for( int m = 0; m < menuCount; m ++ )
			{	 
				JMenu jmenu = dialog.getJMenuBar().getMenu(m);
				dialog.getJMenuBar().getMenu(m).setToolTipText( dialog.getJMenuBar().getMenu(m).getText() );
				dialog.getJMenuBar().getMenu(m).getAccessibleContext().setAccessibleDescription( dialog.getJMenuBar().getMenu(m).getText() );
				dialog.getJMenuBar().getMenu(m).getAccessibleContext().setAccessibleName( dialog.getJMenuBar().getMenu(m).getText());
				
				
				int ci = dialog.getJMenuBar().getMenu(m).getItemCount() ;
				
				for( int i=0; i <ci; i++ )
				{
					JMenuItem singleJMenuItem = jmenu.getItem(i);
					
					// JMenu.getItem returns null for entries that are not menu items, such as
					// separators. These are logged and skipped.
					if( null == singleJMenuItem)
					{
						Logger2.logError(m+". failed for the menu >" + jmenu.getText() + "< " + i+". menuItem >" + singleJMenuItem+ "<");
					}
					else
					{
						Logger2.logDebug(i+ ". item >" + singleJMenuItem.getText() + "<" );

						try
						{
							dialog.getJMenuBar().getMenu(m).getItem(i).setToolTipText( dialog.getJMenuBar().getMenu(m).getItem(i).getText() );
							dialog.getJMenuBar().getMenu(m).getItem(i).getAccessibleContext().setAccessibleDescription( dialog.getJMenuBar().getMenu(m).getItem(i).getText() );
							dialog.getJMenuBar().getMenu(m).getItem(i).getAccessibleContext().setAccessibleName( dialog.getJMenuBar().getMenu(m).getItem(i).getText());
						}
						catch( Exception ex )
						{
							Logger2.logError(m+". failed for the menu "+jmenu.getText()+" "+i+". menu item >" + singleJMenuItem+ "<");
							Logger2.logException(ex.toString(), ex);
						}
					}
				}
			}
		}		
		return ;
	}
	
	/**
	 * The method applies the scaling setting to the dialog.<br>
	 * The scaling of the font size is done by overwriting
	 * the UIManager default values.<br>
	 * The values are placed to the UIManager by the putDefaults call.
	 * 
	 * @param step of type int.
	 * The scaling step 0, 1 or 2; other values use the defaults of step 0.
	 */
	public void applyFontScale( int step )
	{
		UIDefaults theLafDefaults = UIManager.getDefaults();
		// The defaults table's lock is held while the whole font set for one step is written.
		synchronized( theLafDefaults )
		{
			// Step 0 installs small fonts, 1 medium and 2 large. Any other value falls back to
			// small. The table is global, so every component whose UI is installed or updated
			// afterwards gets these sizes, not only the calling dialog.
			switch( step )
			{
				case 0:
					theLafDefaults.putDefaults( SignEnvironment.getInstance()
												.getSettingsStore().smallDefaults( ) );
					break;
			
				case 1:
					theLafDefaults.putDefaults( SignEnvironment.getInstance()
												.getSettingsStore().mediumDefaults( ) );
					break;
			
				case 2:				
					theLafDefaults.putDefaults( SignEnvironment.getInstance()
												.getSettingsStore().largeDefaults( ) );
					break;
			
				default:
					theLafDefaults.putDefaults( SignEnvironment.getInstance()
												.getSettingsStore().smallDefaults( ) );
					break;
			}
		}
	}
	
	/**
	 * The method correct the dialog after the scaling is applied.
	 * The method delegates to GraphicsRefreshThread.refreshGraphics.
	 */
	public void applyScalingFactor( Container container )
	{
		GraphicsRefreshThread.refreshGraphics(  container );
		return;
	}
	
	/**
	 * This updates the graphics for check boxes und radio buttons .
	 */
	public void updateCheckIcons( Container container )
	{
		Component comp[] = container.getComponents();
		
		// Descends depth-first into every child, so buttons in nested panels are replaced as well.
		// Each matching button gets its own new icon instance.
		for( Component component : comp )
		{
			// insert replacements for radio buttons
			if( true == component instanceof JComponent )
			{
				 if( true == component instanceof JRadioButton )
				 {
					 Logger2.logDebug( " INSTANCE OF JRADIOBUTTON" );
					 ( (JRadioButton) component).setIcon( new com.fenvibex.ui.icons.RadioButtonIcon() );
				 }
				 // add replacements for check boxes
				 else if( component instanceof JCheckBox )
				 {
					 Logger2.logDebug( " INSTANCE OF JCheckBox" );
					 ( (JCheckBox) component).setIcon( new com.fenvibex.a.ui.ForegroundCheckBoxIcon() );
				 }
			}
			if( component instanceof Container )
			{
				updateCheckIcons( (Container)component );
			}
	
		}
	}
	
	/**
	 * Runs the accessible tree task.<br>
	 */
	public void runUpdateTask( Container container )
	{
		Logger2.logDebug( "processing ..." );
		AccessibleTreeTask tree = new AccessibleTreeTask( container );
		// run() is a plain method call, so the task runs to completion on the caller's thread.
		tree.run();
	}
	
	/**
	 * The method sets the foreground and background colors of the container
	 * according to the contrast mode. Outside the event dispatch thread the
	 * update is delegated to ContainerContrastThread.
	 * @param container sets the foreground and background colors.
	 */
	public void updateContrastColors( Container container )
	{
		Logger2.logDebug( "processing ..." );
		
		// Colors are set directly only on the event dispatch thread. Otherwise
		// ContainerContrastThread is used, but its run() is called directly and so still executes
		// on the current thread.
		if( true == SwingUtilities.isEventDispatchThread() )
		{
			Logger2.logDebug( "isEventDispatchThread ..." );
			Logger2.logDebug( "going to update  ..." );
			Logger2.logDebug( "component " + container.getClass().getName() );
			
			boolean contrasted = AccessibilitySettings.getInstance().isContrastOn();
			Logger2.logDebug( "currently contrast mode --> " + contrasted );
			
			if( AccessibilitySettings.getInstance().isContrastOn() == true )
			{
				Logger2.logDebug( "Contrast mode on" );
				// Contrast mode is always white on black, whatever the enabled state.
				container.setForeground( java.awt.Color.WHITE );
				container.setBackground( java.awt.Color.BLACK );
			}
			else
			{
				if( AccessibilitySettings.getInstance().isContrastOn() == false )
				{
					Logger2.logDebug( "Contrast mode off" );
					container.setForeground( java.awt.Color.BLACK );
					
					// With contrast off, the foreground is black. A disabled container gets the
					// look-and-feel panel background, and an enabled one gets white.
					if( !container.isEnabled() )
					{
						container.setBackground( (Color)UIManager.get("Panel.background"));
					}
					else
					{
						container.setBackground( Color.WHITE );
					}
				}
			}
		}
		else
		{
			Logger2.logDebug( "is NON-EventDispatchThread ..." );
			ContainerContrastThread updater = new ContainerContrastThread( container );
			updater.run();
		}
	}
}
