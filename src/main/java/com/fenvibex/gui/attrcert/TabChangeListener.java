package com.fenvibex.gui.attrcert;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.fenvibex.log.Logger2;

/**
* Responsible for every tab change of the tabs
*/
public class TabChangeListener implements ChangeListener
{
	/**
	 * instance of the last selected index of a tab-item
	 * descripes which tab is selected
	 */
	private int selectedIndex = 0;

	/**
	 * instance of the parent
	 */
	private AttrCertDialog owner = null;

	/**
	 * a dialog, not assigned in this class
	 */
	private JDialog dialog = null;

	/**
	 * instance of the last selected component of a tab
	 */
	private Component selectedComponent = null;

	/**
	 * constructor
	 * @param owner instance of the parent
	 */
	protected TabChangeListener(AttrCertDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	public void stateChanged(ChangeEvent e)
	{
		Logger2.logDebug("processing ...");
		int index = -1;

		// The source must be a JTabbedPane, or the cast throws.
		JTabbedPane sourceTabbedPane = (JTabbedPane) e.getSource();
		index = sourceTabbedPane.getSelectedIndex();

		Logger2.logDebug("selected tab index = " + index);

		Component cache = sourceTabbedPane.getSelectedComponent();
		// When no tab is selected (index -1), the component is null and neither the stored
		// component nor the index changes.
		if (null != cache)
		{
			Logger2.logDebug("selected Component >" + cache.getClass() + "<");
			setSelectedComponent(cache);
			setSelectedIndex(index);
		}
	}

	/**
	 * @param comp set the current component of the book
	 */
	protected void setSelectedComponent(Component comp)
	{
		selectedComponent = comp;
	}

	/**
	 * @return the current displayed component
	 */
	protected Component getSelectedComponent()
	{
		return this.selectedComponent;
	}

	/**
	 * @param index the current index of the dialog
	 */
	public void setSelectedIndex (int index)
	{
		boolean show = true;
		
		selectedIndex = index;

		// The tab is hidden only when index 0 is selected and the owner reports a signature count
		// other than 1. Every other index shows it.
		if (selectedIndex == 0)
		{
			if (owner.getSignatureCount() == 1)
			{
				show = true;
			}
			else
			{
				show = false;
			}
		}
		else
		{
			show = true;
		}

		if (null != owner)
		{
			owner.showTab(show, index);
		}
	}

	/**
	 * @return the current index of the dialog
	 */
	public int getSelectedIndex ()
	{
		return this.selectedIndex;
	}
}
