/*
 * Builds the right-click menu for either the certificate table or the CRL table, chosen from the
 * entry's type. The constructor picks labels and icon file names per kind and builds the items
 * with createItems. It then fixes their order and sets their enabled state from the entry. Every
 * item reports to actionPerformed, which dispatches on the item's action command to
 * CertificateActions or CertificateMenuBar. Only the certificate kind gets the
 * attribute-certificate item and the trust-level submenu. For the other kind, the details, delete
 * and export commands trigger nothing here.
 */
package com.fenvibex.cert.manager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.fenvibex.logging.Log;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * Pop-up menu in the certificate table.
 */
public class CertificatePopupMenu extends JPopupMenu implements ActionListener
{
	/**
	 * Supplies the large font given to every item.
	 */
	private SwingUiHelper	resources	= null;

	private LanguageManager		messages	= null;

	private AdminContext		controller	= null;

	private JMenuItem			headerItem	= null;

	private JMenuItem			exportItem	= null;

	private JMenuItem			detailsItem	= null;

	private JMenuItem			deleteItem	= null;

	private JMenuItem			attrCertItem	= null;

	private JMenu				trustMenu	= null;

	private JMenuItem			trustItem	= null;

	private JMenuItem			nonTrustItem	= null;

	private JMenuItem			neutralItem	= null;

	/**
	 * Action commands; actionPerformed compares against these same fields, so a value changed here
	 * changes dispatch consistently.
	 */
	private String				titleCommand			= "title"; 

	private String				exportCommand			= "export"; //$NON-NLS-1$

	private String				detailsCommand			= "details"; //$NON-NLS-1$

	private String				deleteCommand			= "delete"; //$NON-NLS-1$

	private String				attrCertCommand		= "attrcert"; //$NON-NLS-1$

	private String				trustCommand			= "trust"; //$NON-NLS-1$

	private String				nonTrustCommand		= "nontrust"; //$NON-NLS-1$

	private String				neutralCommand		= "neutral"; //$NON-NLS-1$

	/**
	 * Icon file names; they stay null for entries the chosen kind does not use.
	 */
	private String				largeIcon		= null;

	private String				exportIcon			= null;

	private String				detailsIcon			= null;

	private String				deleteIcon			= null;

	private String				attrCertIcon		= null;

	private String				headerText		= null;

	private String				exportText		= null;

	private String				detailsText		= null;
	
	private String				attrCertText	= null;

	private String				deleteText		= null;

	private String				trustMenuText	= null;

	/**
	 * Type string of the entry; it is kept because actionPerformed checks it again for details,
	 * delete and export.
	 */
	private String kind = null;

	protected CertificatePopupMenu(AdminContext controller, TypeInfo entry)
	{
		this.controller = controller;

		resources = this.controller.getUiHelper();
		messages = this.controller.getLanguageManager();

		// The same fixed preferred and minimum size is used for both kinds.
		this.setPreferredSize(new Dimension(230, 150));
		this.setMinimumSize(new Dimension(230, 150));

		kind = entry.getType();
		// The comparison ignores case, and any type other than the certificate kind is treated as
		// the CRL menu.
		if (kind.equalsIgnoreCase(AdminContext.CERTIFICATE_KIND)) {
            headerText = messages.getText("ID_TXT_CERTIFICATES");
            largeIcon = "Zertifikat_32x32.png"; //$NON-NLS-1$

            exportText = messages.getText("ID_TXT_EXPORT");
            exportIcon = "ZertifikatExport_16x16.png"; //$NON-NLS-1$

            detailsText = messages.getText("ID_TXT_DETAILS");
            detailsIcon = "ZertifikatDetails_16x16.png"; //$NON-NLS-1$

            attrCertText = messages.getText("ID_TXT_CERT_ATTR_DISPLAY");
            attrCertIcon = "Zertifikat_16x16.png"; //$NON-NLS-1$

            deleteText = messages.getText("ID_TXT_DELETE");
            deleteIcon = "ZertifikatLoeschen_16x16.png"; //$NON-NLS-1$

            trustMenuText = messages.getText("ID_TXT_TRUSTLVL_EDIT");
        }
        else {
            // No attribute or trust texts are set in this branch, so createItems must not build
            // those items for this kind.
            headerText = messages.getText("ID_TXT_CRLS");            
            largeIcon = "Sperrliste_CRL_32x32.png"; //$NON-NLS-1$

            exportText = messages.getText("ID_TXT_EXPORT");
            exportIcon = "SperrlisteExport_16x16.png"; //$NON-NLS-1$

            detailsText = messages.getText("ID_TXT_DETAILS");
            detailsIcon = "SperrlisteDetails_16x16.png"; //$NON-NLS-1$

            deleteText = messages.getText("ID_TXT_DELETE");
            deleteIcon = "Sperrliste(CRL)Loeschen_16x16.png"; //$NON-NLS-1$
        }

        // create Items
        createItems(kind);

		// The header item comes first, followed by a separator. It has no handler in
		// actionPerformed, so clicking it does nothing.
		add(headerItem);

		addSeparator();

		add(exportItem);
		add(deleteItem);
		add(detailsItem);
		// attrCertItem and trustMenu are null for the CRL kind, so they are added only when they
		// exist.
		if (null != attrCertItem)
		{
			add(attrCertItem);
		}
		if (null != trustMenu)
		{
			add(trustMenu);
		}

		// For kind 1, the attribute item, disabled in createItems, is enabled only if the selected
		// signer has an attribute certificate. For any other kind, details and the attribute item
		// are disabled.
		final int state = entry.getKind();
		if (state == 1)
		{
			// find selected certificate
			CertTableModel tableModel = this.controller.getCertTableModel();
			// A selected name that is not among the signers gives null, which the following check
			// handles.
			Certificate2 certificate = this.controller.getAttributes().getSigners().get(tableModel.getSelectedCertName());
			// if a certificate is selected and it has an attribute certificate
			if ((null != certificate) && (true == certificate.hasAttributeCertificate()))
			{
				Log.debug("Certificate with a search key >" + certificate.getSearchKey() + "< contain an attribute certificate");
				// enable item
				attrCertItem.setEnabled(true);
			}

		}
		else
		{
			// disables details and attribute certificate items
			this.detailsItem.setEnabled(false);
			if (null != attrCertItem)
			{
				attrCertItem.setEnabled(false);
			}

		}

	}

	/**
	 * Builds the same four items for both kinds. For the certificate kind it adds the attribute
	 * item, which starts disabled, and a submenu of three trust-level items.
	 */
	private void createItems(String kind)
	{
		headerItem = createItem(headerText, largeIcon, titleCommand);
		exportItem = createItem(exportText, exportIcon, exportCommand);
		deleteItem = createItem(deleteText, deleteIcon, deleteCommand);
		detailsItem = createItem(detailsText, detailsIcon, detailsCommand);

		if (kind.equalsIgnoreCase(AdminContext.CERTIFICATE_KIND)) {
			attrCertItem = createItem(attrCertText, attrCertIcon, attrCertCommand);
			attrCertItem.setEnabled(false);

			trustMenu = new JMenu(trustMenuText);

			// create trust level items
            trustItem = createItem(messages.getText("ID_TXT_STATUS_TRUST"), "OK_16x16.png", trustCommand);        
            nonTrustItem = createItem(messages.getText("ID_TXT_STATUS_NON_TRUST"), "NichtOK_16x16.png", nonTrustCommand);
            neutralItem = createItem(messages.getText("ID_TXT_STATUS_NEUTRALLY"), "Warnung_16x16.png", neutralCommand);
            
            trustMenu.add(trustItem);
            trustMenu.add(nonTrustItem);
            trustMenu.add(neutralItem);
        }
    }

    /**
     * Every menu item is registered with this menu as its listener. A null icon name leaves the
     * item without an icon.
     */
    private JMenuItem createItem(String label, String iconName, String actionCommand)
    {
        JMenuItem item = null;
        item = new JMenuItem(label);
        item.setActionCommand(actionCommand);
        if (null != iconName)
        {
            ImageIcon icon = SwingUiHelper.loadImageIcon(iconName);
            item.setIcon(icon);
        }
        item.setFont(resources.createLargeFont());
        item.addActionListener(this);
        return item;
    }

    public void actionPerformed(ActionEvent ev)
	{
		// The cast holds because only items made by createItem register this listener.
		JMenuItem source = (JMenuItem) ev.getSource();
		String command = source.getActionCommand();

		CertificateActions unitControl = this.controller.getActions();
		CertificateMenuBar menuBar = this.controller.getMenuBar();

		if (command.equals(detailsCommand))
		{
		    if (kind.equalsIgnoreCase(AdminContext.CERTIFICATE_KIND)) { 
		        unitControl.showCertificateDetails();
		    }
		}
		else if (command.equals(deleteCommand))
		{
		    if (kind.equalsIgnoreCase(AdminContext.CERTIFICATE_KIND)) { 
		        menuBar.deleteCertificates();
		    }
		}
		else if (command.equals(exportCommand))
		{
		    if (kind.equalsIgnoreCase(AdminContext.CERTIFICATE_KIND)) { 
			    menuBar.exportSelection(); 
		    }
		}
		else if (command.equals(trustCommand))
		{
			this.hidePopup();
			// Trust levels sent are 0 for trust, 1 for non-trust and 2 for neutral.
			menuBar.updateTrustLevel(0);
		}
		else if (command.equals(nonTrustCommand))
		{
			this.hidePopup();
			menuBar.updateTrustLevel(1);
		}
		else if (command.equals(neutralCommand))
		{
			this.hidePopup();
			menuBar.updateTrustLevel(2);
		}
		else if (command.equals(attrCertCommand))
		{
			// loadAttrCerts shows its own error message when no attribute certificates are
			// displayed.
			unitControl.loadAttrCerts();
		}
	}

	public void hidePopup()
	{
		Log.debug("sets popup menu invisible");
		this.setVisible(false);
	}
}
