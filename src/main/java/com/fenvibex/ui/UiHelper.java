/*
 * A lazily created singleton that gathers Swing helpers. It centres components on screen, copies
 * menu texts into tooltips and accessible names and descriptions, loads a UI defaults set chosen
 * by theme number, and swaps radio-button and check-box icons throughout a container tree. It also
 * colours a container for the current contrast mode. Contrast colouring is done directly on the
 * event dispatch thread and handed to ContainerUpdateTask on other threads.
 */
package com.fenvibex.ui;

import com.fenvibex.logging.Log;
import com.fenvibex.res.font.AccessibilityManager;
import com.fenvibex.a.ui.ForegroundCheckBoxIcon;
import com.fenvibex.ui.icons.RadioButtonIcon;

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

public class UiHelper {

	private static UiHelper instance = null;
	
	
	private UiHelper() {
		super();
	}
	
	
	public static UiHelper getInstance() {
		// The instance is created on the first request and returned unchanged afterwards.
		if (null == instance) {
			instance = new UiHelper();
		}
		return instance;
	}
	
	public void centerOnScreen(Dimension dimension, Component component) {
		Log.debug("INVOKE setLocation . . .");
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = dimension.width;
		int height = dimension.height;
		// The top-left corner is half the screen minus half the size; e.g. a 1920x1080 screen and
		// an 800x600 dimension give (960-400, 540-300) = (560, 240). A size larger than the screen
		// gives negative coordinates.
		component.setLocation((int) (screenSize.getWidth() / 2) - width / 2, (int) (screenSize.getHeight() / 2) - height / 2);
	}

	public void centerOnScreen(Component component) {
		// The component's current size is used, so a component not yet sized (0x0) ends up with
		// its corner at the screen centre.
		Dimension dimension = component.getSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = dimension.width;
		int height = dimension.height;
		component.setLocation((int) (screenSize.getWidth() / 2) - width / 2, (int) (screenSize.getHeight() / 2) - height / 2);
	}
	
	
	public void initDialogMenus(JDialog dialog) {
		Log.debug("running handleMenue");

		// A dialog without a menu bar is left as it is.
		if (null != dialog.getJMenuBar()) {
			Log.debug("MenuBar exists" + dialog.getJMenuBar().getMenuCount());
			
			int numberOfMenus = dialog.getJMenuBar().getMenuCount();
			for (int i = 0; i < numberOfMenus; i++) {
				// Each menu's own text becomes its tooltip, accessible description and accessible
				// name; its items get the same treatment below.
				dialog.getJMenuBar().getMenu(i).setToolTipText(dialog.getJMenuBar().getMenu(i).getText());
				dialog.getJMenuBar().getMenu(i).getAccessibleContext().setAccessibleDescription(dialog.getJMenuBar().getMenu(i).getText());			
				dialog.getJMenuBar().getMenu(i).getAccessibleContext().setAccessibleName(dialog.getJMenuBar().getMenu(i).getText());			

				int numberOfMenuitems = dialog.getJMenuBar().getMenu(i).getItemCount();
				for (int j = 0; j < numberOfMenuitems; j++) {
					// separators have no menu item
					if (null == dialog.getJMenuBar().getMenu(i).getItem(j)) {
						continue;
					}
					dialog.getJMenuBar().getMenu(i).getItem(j).setToolTipText(dialog.getJMenuBar().getMenu(i).getItem(j).getText());
					dialog.getJMenuBar().getMenu(i).getItem(j).getAccessibleContext().setAccessibleDescription(dialog.getJMenuBar().getMenu(i).getItem(j).getText());			
					dialog.getJMenuBar().getMenu(i).getItem(j).getAccessibleContext().setAccessibleName(dialog.getJMenuBar().getMenu(i).getItem(j).getText());			

				}
			}
		}		
	}
	
	
	public void initFrameMenus(JFrame frame) {
		Log.debug("running handleMenue");

		if (null != frame.getJMenuBar()) {
			Log.debug("MenuBar exists" + frame.getJMenuBar().getMenuCount());
			
			int numberOfMenus = frame.getJMenuBar().getMenuCount();
			for (int i = 0; i < numberOfMenus; i++) {
				// The menu is held here for the null check and the error messages, while the
				// updates themselves look it up again through the menu bar.
				JMenu menu = frame.getJMenuBar().getMenu(i);
				frame.getJMenuBar().getMenu(i).setToolTipText(frame.getJMenuBar().getMenu(i).getText());
				frame.getJMenuBar().getMenu(i).getAccessibleContext().setAccessibleDescription(frame.getJMenuBar().getMenu(i).getText());			
				frame.getJMenuBar().getMenu(i).getAccessibleContext().setAccessibleName(frame.getJMenuBar().getMenu(i).getText());
	
				int numberOfMenuitems = frame.getJMenuBar().getMenu(i).getItemCount();
				for (int j = 0; j < numberOfMenuitems; j++) {
					JMenuItem menuItem = menu.getItem(j);
					// JMenu.getItem returns null for separators and other entries that are not
					// JMenuItems; these are logged as errors and skipped.
					if (null != menuItem) {
						Log.debug ( j + ". item >" + menuItem.getText() + "<");
						
						// An exception on one item is logged, and the loop goes on with the next
						// item.
						try {
							frame.getJMenuBar().getMenu(i).getItem(j).setToolTipText(frame.getJMenuBar().getMenu(i).getItem(j).getText());
							frame.getJMenuBar().getMenu(i).getItem(j).getAccessibleContext().setAccessibleDescription(frame.getJMenuBar().getMenu(i).getItem(j).getText());			
							frame.getJMenuBar().getMenu(i).getItem(j).getAccessibleContext().setAccessibleName(frame.getJMenuBar().getMenu(i).getItem(j).getText());
						} catch (Exception e) {
							Log.error(i + ". failed for the menu "  + menu.getText() + " " + j + ". menu item >" + menuItem + "<");
							Log.error(e.toString(), e);
						}
					} else {
						Log.error(i + ". failed for the menu >"  + menu.getText() + "< " + j + ". menuItem >" + menuItem + "<");						
					}
				}
			}
		}		
	}

	/**
	 * Theme 1 loads the alternate defaults, theme 2 the compact defaults, and 0 or any other value
	 * the look-and-feel defaults. The key/value pairs are put into the current UIManager defaults
	 * while holding that table's lock.
	 */
	public void applyUiDefaults(int theme) {
		UIDefaults defaults = UIManager.getDefaults();
		synchronized (defaults) {
			switch(theme) {
			case 0:
				defaults.putDefaults(SignEnvironment.getInstance().getSettingsStore().getLookAndFeelDefaults());
				break;
			case 1:
				defaults.putDefaults(SignEnvironment.getInstance().getSettingsStore().getAlternateDefaults());
				break;
			case 2:
				defaults.putDefaults(SignEnvironment.getInstance().getSettingsStore().getCompactDefaults());
				break;
			default:
				defaults.putDefaults(SignEnvironment.getInstance().getSettingsStore().getLookAndFeelDefaults());
				break;
			}
		}			
	}
	
	/**
	 * Theming is delegated entirely to AccessibilityUtils.makeAccessible.
	 */
	public void applyTheme(Container container) {
		AccessibilityUtils.makeAccessible(container);
	}
	
	public void applyIcons(Container container) {
		// Walks the tree depth first. Each JRadioButton and JCheckBox gets its own new icon
		// instance, and every child that is a Container, JComponents included, is searched in
		// turn.
		for (Component currentComponent : container.getComponents()) {
			if (currentComponent instanceof JComponent) {
				if (currentComponent instanceof JRadioButton) {
					Log.debug (" INSTANCE OF JRADIOBUTTON");
					((JRadioButton)currentComponent).setIcon(new RadioButtonIcon());
				}
				else if (currentComponent instanceof JCheckBox) {
					Log.debug (" INSTANCE OF JCheckBox");
					((JCheckBox)currentComponent).setIcon(new ForegroundCheckBoxIcon());
				}
			}
			if (currentComponent instanceof Container) {
				applyIcons((Container) currentComponent);
			}
		}
	}
	
	public void updateTree(Container container) {
		Log.debug("processing ...");
		// run is called directly, so the update happens on the calling thread rather than being
		// queued.
		new ComponentUpdateTask(container).run();
	}
	
	public void applyContrast(Container container) {
		Log.debug("processing ...");
		// On other threads the work goes to ContainerUpdateTask, whose run is likewise called
		// synchronously on the current thread.
		if (true == (SwingUtilities.isEventDispatchThread())) {
			Log.debug("isEventDispatchThread ...");
			
			Log.debug("going to update  ..."); 
			Log.debug("component " + container.getClass().getName());
		
			boolean contrastOn = AccessibilityManager.getInstance().isContrastOn();
			Log.debug("currently contrast mode --> " + contrastOn);
		
			
			// Only this container is coloured, not its children. Contrast on gives white text on
			// black.
			if (true == AccessibilityManager.getInstance().isContrastOn()) {
				Log.debug("Contrast mode on");				                          
				container.setForeground(Color.WHITE);
				container.setBackground(Color.BLACK);
			} else if (false == AccessibilityManager.getInstance().isContrastOn()) {
				Log.debug("Contrast mode off");				
				container.setForeground(Color.BLACK);
				// With contrast off the text is black; a disabled container takes the
				// look-and-feel Panel.background and an enabled one white.
				if (false == container.isEnabled()) {
					container.setBackground((Color)javax.swing.UIManager.get("Panel.background"));
				} else {
					container.setBackground(Color.WHITE);
				}
			}	
		} else {
			Log.debug("is NON-EventDispatchThread ...");
			new ContainerUpdateTask(container).run();			
		}
		
	}
	
	
}
