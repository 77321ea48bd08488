package com.fenvibex.cert.manager;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Follows the main tabs of the certificate manager (0 certificates, 1 CRLs, 2 CTLs): remembers
 * the tab shown and sets the menus and tool bar buttons for it.
 */
public class TabChangeListener implements ChangeListener
{
	private AdminContext admin = null;
	private int selectedPanel = 0;

	protected TabChangeListener(AdminContext admin)
	{
		this.admin = admin;
	}

	public void stateChanged(ChangeEvent e)
	{
		selectedPanel = ((JTabbedPane) e.getSource()).getSelectedIndex();
		CertificateMenuBar menuBar = admin.getMenuBar();
		if (null != menuBar) {
			menuBar.updateMenuStates();
		}
	}

	/**
	 * @return the tab shown: 0 certificates, 1 CRLs, 2 CTLs
	 */
	public int getSelectedPanel()
	{
		return selectedPanel;
	}
}
