package com.fenvibex.gui.verification;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fenvibex.logging.Log;
import com.fenvibex.res.DetailNode;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateStore;
import com.fenvibex.xml.attribute.CertificateDetails;
import com.fenvibex.xml.attribute.CrlList;
import com.fenvibex.xml.attribute.OcspResponseView;

/**
 * This window displays the CA|ROOT certificate(s) of the current signature
 * certificate in an own tab for each object ... <BR>
 * 
 */
public class CertificateViewPane extends JSplitPane implements ActionListener, ListSelectionListener {

	private CertificateTabs tabs = null;
	private SignatureActionListener actions = null;

	private DetailsController context = null;
	private LanguageManager texts = null;

	private JTabbedPane detailTabs = null;
	private JList nodeList = null;

	private JButton moreDetailsButton = null;
	private JLabel statusLabel = null;

	private int selectedIndex = -1;

	/**
	 * constructor with a reference to the action handler.
	 * 
	 * @param actions
	 *            the action handler
	 * @param context
	 *            the context
	 */
	protected CertificateViewPane(SignatureActionListener actions, DetailsController context) {

		super();

		this.context = context;
		this.actions = actions;
		this.texts = this.context.getLanguageManager();

		this.nodeList = new CertificateNodeList();
		this.detailTabs = new JTabbedPane();

		ImageIcon icon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
		this.statusLabel = new JLabel(icon, SwingConstants.LEFT);
		this.statusLabel.setPreferredSize(new Dimension(250, 50));
		this.statusLabel.setMinimumSize(new Dimension(250, 50));

		// The button is created before the header panel because createNodeListPane and the
		// selection listener can enable or disable it.
		this.moreDetailsButton = new JButton(this.texts.getText("ID_TXT_MORE_DETAILS"));

		// The tabs must exist before createHeaderPanel runs, because createNodeListPane loads
		// every node's tabs into them.
		this.tabs = new CertificateTabs(this.context, this.actions.getView());

		JPanel detailsPanel = createDetailsPanel();
		JPanel headerPanel = createHeaderPanel();

		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.setTopComponent(headerPanel);
		this.setBottomComponent(detailsPanel);
		this.setDividerLocation(0.2);

		// The selection made while the list is built does not fill the details, because
		// selectedIndex already equals the new index at that point. This explicit call shows the
		// first entry.
		showSelectedNode();
	}

	/**
	 * creates the header panel of this window which displays the selectable
	 * certificates and gives a general information.
	 * 
	 * @return a panel with the selectable certificates and short description
	 */
	private JPanel createHeaderPanel() {

		this.statusLabel.setText("to test");

		JScrollPane nodeListPane = createNodeListPane();

		JLabel label = new JLabel(this.texts.getText("ID_TXT_CERT_FOR_MORE_INFO") + ":");

		JPanel panel = new JPanel();

		panel.setLayout(new GridBagLayout());

		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.weightx = 0.3;

		constraints.insets = new Insets(10, 5, 5, 5);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;

		panel.add(nodeListPane, constraints);

		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 5, 15, 5);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;

		panel.add(this.statusLabel, constraints);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(15, 5, 5, 5);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 2;

		panel.add(label, constraints);

		return panel;
	}

	/**
	 * creates the details panel in which some details for the signature
	 * certificate, the CA or ROOT certificate are displayed. if an error has
	 * occurred an error message was displayed by this panel.
	 * 
	 * @return a panel that displays some details of the current certificate
	 */
	private JPanel createDetailsPanel() {

		this.detailTabs.setBorder(new EmptyBorder(5, 5, 5, 5));

		this.moreDetailsButton.setActionCommand("MoreDetails");
		this.moreDetailsButton.addActionListener(this);

		JPanel buttonRow = createButtonRow(this.moreDetailsButton);

		buttonRow.setBorder(new EmptyBorder(0, 5, 5, 5));

		JPanel detailsPanel = new JPanel();

		detailsPanel.setLayout(new BorderLayout());
		detailsPanel.add(this.detailTabs, BorderLayout.CENTER);
		detailsPanel.add(buttonRow, BorderLayout.SOUTH);

		return detailsPanel;
	}

	/**
	 * @param button
	 *            the button of this button row
	 * @return the button panel
	 */
	public JPanel createButtonRow(JButton button) {

		// The trailing glue takes the spare width, so the button stays at the left edge.
		JPanel row = new JPanel();

		row.setLayout(new BoxLayout(row, BoxLayout.LINE_AXIS));
		row.add(button);
		row.add(Box.createHorizontalGlue());

		return row;
	}

	/**
	 * create the node list pane
	 *
	 * @return the new node list pane
	 */
	private JScrollPane createNodeListPane() {

		// Entries are added only for certificates that exist, so a list position need not match a
		// node type. For example, with no attribute entry the CA node sits at index 1 but has type
		// 2. Code that needs the kind of entry reads getAction(), not the index.
		Log.debug("processing ...");

		/*
		 * get the reference to the signature certificate of this signature
		 */
		SignatureDetails signatureDetails = this.actions.getView();
		Certificate2 signerCert = signatureDetails.getSignature();

		/*
		 * create the normal certificate entry
		 */
		ListEntryNode node = new ListEntryNode(this.texts.getText("ID_TXT_SIGN_CERT"), signatureDetails, this.context);
		node.setAction(0);

		/*
		 * use the signature certificate if available
		 */
		if (null != signerCert) {

			node.setSelectable(true);
			node.setCertificate(signerCert);

			((CertificateNodeList) this.nodeList).addEntry(node);

			if (true == signerCert.isMissing()) {

				Log.debug("missing a signing certificate ! ");

				node.setSelectable(false);

			} else {

				node.setSelectable(true);
			}

			// loadTabs is called for every node type, whether or not that node was added to the
			// list.
			this.tabs.loadTabs(node);

			/*
			 * try to find an AttributeCertificate object within the sign cert
			 */

			node = new ListEntryNode(this.texts.getText("ID_TXT_NODE_AttributeCertificate"), signatureDetails, this.context);
			node.setAction(1);

			if (true == signerCert.hasAttributeCertificates()) {

				CertificateStore attributeData = signerCert.getAttributeData();

				if (null != attributeData) {

					TreeMap attributes = attributeData.getSigners();

					if (null != attributes) {

						// An empty attribute map still adds the entry, but it stays without a
						// certificate and is not marked selectable here.
						if (!attributes.isEmpty()) {

							node.setCertificate(signerCert);
							node.setCertificates(attributes);
							node.setSelectable(true);
						}

						((CertificateNodeList) this.nodeList).addEntry(node);
					}
				}
			}

			this.tabs.loadTabs(node);
		}

		/*
		 * insert the nodes for the CA certificate
		 */
		node = new ListEntryNode(this.texts.getText("ID_TXT_CA_CERTIFICATE"), signatureDetails, this.context);
		Certificate2 caCert = signatureDetails.getCaCertificate();

		node.setAction(2);

		if (null != caCert) {

			node.setSelectable(true);
			node.setCertificate(caCert);

			((CertificateNodeList) this.nodeList).addEntry(node);
		}

		this.tabs.loadTabs(node);

		/*
		 * insert the nodes for the ROOT certificate
		 */
		caCert = signatureDetails.getRootCertificate();

		node = new ListEntryNode(this.texts.getText("ID_TXT_CERT_ROOT"), signatureDetails, this.context);
		node.setAction(3);

		if (null != caCert) {

			node.setSelectable(true);
			node.setCertificate(caCert);

			((CertificateNodeList) this.nodeList).addEntry(node);
		}

		this.tabs.loadTabs(node);

		/*
		 * create a rendered for the list entries and display the first list
		 * entry
		 */

		Dimension dimension = new Dimension(100, 70);
		EntryRenderer rend = new EntryRenderer();

		// The listener is registered before the first selection below, so that selection also sets
		// the button state.
		this.nodeList.addListSelectionListener(this);
		this.nodeList.setCellRenderer(rend);
		this.nodeList.setPreferredSize(dimension);

		dimension = new Dimension(110, 80);

		JScrollPane scrollPane = new JScrollPane();

		scrollPane.setViewportView(this.nodeList);
		scrollPane.setMinimumSize(dimension);
		scrollPane.setPreferredSize(dimension);

		// With no entries, nothing is selected, selectedIndex stays -1, and the button is
		// disabled.
		if (((CertificateNodeList) this.nodeList).getEntryCount() != 0) {

			this.selectedIndex = 0;
			this.nodeList.setSelectedIndex(this.selectedIndex);

		} else {

			setMoreDetailsEnabled(false);
		}
		return scrollPane;
	}

	/**
	 * delivers the currently selected certificate
	 * 
	 * @return the selectd certificate index
	 */
	protected int getSelectedIndex() {

		return this.selectedIndex;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event
	 * .ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {

		Log.debug("processing ...");

		// Intermediate events during a mouse drag are skipped, so each final selection is handled
		// once.
		if (e.getValueIsAdjusting()) {

			return;
		}

		Log.debug("source -> " + e.getSource());

		Object obj = e.getSource();
		int index = ((JList) obj).getSelectedIndex();

		Log.debug("selectd index " + index);

		if (index == -1) {

			setMoreDetailsEnabled(false);

			return;
		}

		obj = ((JList) obj).getSelectedValue();

		Log.debug("selected value -> " + obj);

		if (obj instanceof ListEntryNode) {

			Log.debug("instanceof ListEntryNode ");

			// Choosing a non-selectable entry changes neither selectedIndex nor the button state,
			// so the details of the previous entry stay visible.
			if (true == ((ListEntryNode) obj).isSelectable()) {

				setMoreDetailsEnabled(true);

				Log.debug("item is selectable ...");

				/*
				 * update just if the selected item has changed ...
				 */
				if (getSelectedIndex() != index) {

					Log.debug("selected item was changed ...");

					this.selectedIndex = index;

					showSelectedNode();

				} else {

					Log.debug("selected item was not changed ...");
				}
			} else {

				Log.debug("item is not selectable ...");
			}
		} else {

			setMoreDetailsEnabled(false);
		}
	}

	/**
	 * activates or deactivates the MoreDetails button ...
	 * 
	 * @param enabled
	 *            enables depending on the current item
	 */
	public void setMoreDetailsEnabled(boolean enabled) {

		this.moreDetailsButton.setEnabled(enabled);
	}

	/**
	 * shows tabs and certificate information for the selected index
	 */
	public void showSelectedNode() {

		int index = getSelectedIndex();

		Log.debug("processing with selectd index " + index);

		if (index != -1) {

			if (null == this.statusLabel) {

				this.statusLabel.setText("");
				this.detailTabs.setTitleAt(0, "");

			} else {

				ListEntryNode node = ((CertificateNodeList) this.nodeList).getEntry(index);

				try {
					updateHeader(node);

				} catch (Exception e) {

					Log.error(e.toString(), e);
				}
				try {
					showTabsFor(node);

				} catch (Exception e) {

					Log.error(e.toString(), e);
				}
			}
		}
	}

	/**
	 * @param node
	 *            the node
	 */
	protected void showTabsFor(ListEntryNode node) {

		// Tabs from the previous node are cleared first. A type other than 0 to 3 leaves the pane
		// empty.
		this.detailTabs.removeAll();

		if (null != this.tabs) {

			switch (node.getAction()) {

			case 1:

				Log.debug("an attribute certificate ...");

				Vector components = this.tabs.getAttrComponents();
				Vector names = this.tabs.getAttrNames();

				if (null != components && !components.isEmpty()) {

					// names and components are parallel vectors. names needs at least as many
					// elements as components.
					for (int i = 0; i < components.size(); i++) {

						String name = (String) names.elementAt(i);
						Component component = (Component) components.elementAt(i);

						this.detailTabs.addTab(name, component);
					}
				}

				break;

			case 2:

				Log.debug("CA certificate ...");

				components = this.tabs.getCaComponents();
				names = this.tabs.getCaNames();

				if (null != components && !components.isEmpty()) {

					for (int i = 0; i < components.size(); i++) {

						String name = (String) names.elementAt(i);
						Component component = (Component) components.elementAt(i);

						this.detailTabs.addTab(name, component);
					}
				}

				break;

			case 3:

				Log.debug("ROOT certificate ...");

				components = this.tabs.getRootComponents();
				names = this.tabs.getRootNames();

				if (null != components && !components.isEmpty()) {

					for (int i = 0; i < components.size(); i++) {

						String name = (String) names.elementAt(i);
						Component component = (Component) components.elementAt(i);

						this.detailTabs.addTab(name, component);
					}
				}

				break;

			case 0:

				Log.debug("sign certificate ...");

				components = this.tabs.getSignComponents();
				names = this.tabs.getSignNames();

				if (null != components && !components.isEmpty()) {

					for (int i = 0; i < components.size(); i++) {

						String name = (String) names.elementAt(i);
						Component component = (Component) components.elementAt(i);

						this.detailTabs.addTab(name, component);
					}
				}

				break;
			}
		}

		this.detailTabs.updateUI();
	}

	/**
	 * updates the status area for the selected node
	 */
	protected void updateHeader(ListEntryNode node) {

		// The node's label supplies both the icon and the text. Without a label, the error icon
		// and the unexpected-error text are shown.
		JLabel label = node.createMainLabel();

		if (null != label) {

			Icon icon = label.getIcon();
			String text = label.getText();

			this.statusLabel.setText(text);
			this.statusLabel.setIcon(icon);

			this.statusLabel.setToolTipText(text);
			this.statusLabel.updateUI();

		} else {

			ImageIcon icon = SwingUiHelper.loadImageIcon("NichtOK_32x32.png");

			this.statusLabel.setIcon(icon);
			this.statusLabel.setText(this.texts.getText("ID_TXT_ACTION_E_UNEXPECTED"));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	public void actionPerformed(ActionEvent e) {

		String actCmd = e.getActionCommand();

		Log.debug("todo an action " + actCmd + " for the selected index = " + getSelectedIndex());

		performDetailAction();
	}

	/**
	 * opens a Certificate Chooser or shows crl's and ocsp responses
	 */
	protected void performDetailAction() {

		Log.debug("processing ...");

		int index = getSelectedIndex();

		Log.debug("processing with selectd index " + index);

		ListEntryNode node = ((CertificateNodeList) this.nodeList).getEntry(index);

		// The list type decides the action unless the selected detail tab holds an OCSP view (type
		// 7) or certificate details (type 8). The detail tab takes precedence.
		if (null != node) {

			int type = node.getAction();
			Certificate2 cert = node.getCertificate();

			DetailNode dNode = getSelectedDetailNode();

			if (null != dNode) {

				Log.debug("selected detailsnode is " + dNode.getClass().getSimpleName());

				if (dNode instanceof OcspResponseView) {

					type = 7;

				} else if (dNode instanceof CertificateDetails) {

					type = 8;
				}

			} else {

				Log.debug("selected detailsnode is null");
			}

			// Case order does not matter in a Java switch. Only types 2 and 3 (CA and ROOT) reach
			// default, while 7 and 8 match their own cases below.
			switch (type) {

			case 1:

				try {
					Log.debug("going to display an attribute certificate ...");

					this.actions.startAttrCertChooser();

				} catch (Exception x) {

					Log.error(x.toString(), x);
				}

				break;

			case 0:

				try {
					Log.debug("going to display sign certificate ...");

					this.actions.showCertificatePath(cert);

				} catch (Exception x) {
					Log.error(x.toString(), x);
				}

				break;

			default:

				Certificate2 caCert = node.getCertificate();
				try {
					Log.debug("going to display CA|ROOT certificate ...");

					this.actions.showCertificateNode(caCert);

				} catch (Exception x) {
					Log.error(x.toString(), x);
				}

				break;

			case 8:

				String searchItem = null;
				CertificateDetails certificateDetails = null;

				// A subject is searched only when the selected detail node is CertificateDetails.
				// A null subject starts no search.
				if (null != dNode && dNode instanceof CertificateDetails) {

					certificateDetails = (CertificateDetails) dNode;
					searchItem = ((CertificateDetails) dNode).getSubject();

					Log.debug("CRL's search key >" + searchItem + "<");
				}

				if (null != searchItem) {

					CrlList crlList = cert.getCrlList();
					this.actions.search(searchItem, crlList, certificateDetails);
				}

				break;

			case 7:

				OcspResponseView ocspResponseView = null;

				OcspResponseTab tab = getSelectedOcspTab();

				if (null != tab) {

					int sNum = tab.getSequenceNumber();

					Log.debug("selected OCSP sequence number = " + sNum);

					String contentType = tab.getContentType();

					Log.debug("selected OCSP content type = " + contentType);

					// Type 7 is set only when dNode is an OcspResponseView, so both casts hold.
					// The content type only chooses between showNodeWindow and openNodeWindow.
					if (contentType.equalsIgnoreCase(ActionConstants.OCSP_RESPONSE_TYPE)) {

						ocspResponseView = (OcspResponseView) dNode;
						this.actions.showNodeWindow(cert, ocspResponseView);

					} else {
						Log.debug("going to display OCSP-Response ...");

						ocspResponseView = (OcspResponseView) dNode;
						this.actions.openNodeWindow(cert, ocspResponseView);
					}
				} else {

					// No OCSP tab is selected, so the button is disabled until the selection
					// changes.
					Log.debug("details data are not available!");
					setMoreDetailsEnabled(false);
				}
				break;
			}
		}
	}

	/**
	 * get the selected detail node
	 * 
	 * @return the selected detail node
	 */
	private DetailNode getSelectedDetailNode() {

		Component comp = this.detailTabs.getSelectedComponent();

		Log.debug("selected component " + (null == comp ? "null" : comp.getClass().getSimpleName()));

		DetailNode dNode = null;

		// For a nested tabbed pane, its selected tab is inspected here, as in getSelectedOcspTab.
		if (comp instanceof OcspResponseTab) {

			Object obj = ((OcspResponseTab) comp).getNodeObject();

			if (null != obj && obj instanceof DetailNode) {

				dNode = (DetailNode) obj;
			}
		} else if (comp instanceof JTabbedPane) {

			Log.debug("selected JTabbedPane  ....");

			comp = ((JTabbedPane) comp).getSelectedComponent();

			if (comp instanceof OcspResponseTab) {

				Object obj = ((OcspResponseTab) comp).getNodeObject();

				if (null != obj && obj instanceof DetailNode) {

					dNode = (DetailNode) obj;
				}
			}
		}

		return dNode;
	}

	/**
	 * get the selected OCSP response tab, also within a nested tabbed pane
	 * 
	 * @return the selected tab or null
	 */
	private OcspResponseTab getSelectedOcspTab() {

		Component comp = this.detailTabs.getSelectedComponent();

		Log.debug("selected component " + comp.getClass().getSimpleName());

		if (comp instanceof OcspResponseTab) {

			return (OcspResponseTab) comp;

		} else if (comp instanceof JTabbedPane) {

			Log.debug("selected JTabbedPane  ....");

			comp = ((JTabbedPane) comp).getSelectedComponent();

			if (comp instanceof OcspResponseTab) {

				return (OcspResponseTab) comp;
			}
		}
		return null;
	}

}
