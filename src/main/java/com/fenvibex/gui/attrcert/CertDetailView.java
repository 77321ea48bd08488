/*
 * Shows the certificate chain of one signature as a vertical split view: a list on top with up to
 * four entries (signing certificate, attribute certificates, CA, root) beside a summary label, and
 * a tab pane below with the detail panels of the selected entry. The tab sets for each kind of
 * entry are built once at construction by CertTabsPanel. A selection change only swaps which
 * prebuilt set is shown. The shown list position is kept in selectedIndex, which refreshDetails,
 * showTabs and showDetails all read. The details button dispatches on the entry's action code, or
 * on the kind of data in the selected tab, to a method of the AttrCertActionListener.
 */
package com.fenvibex.gui.attrcert;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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

import com.fenvibex.log.Logger2;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.Tag;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertDetailsNode;
import com.fenvibex.xml.cert.CertEntryMap;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.DetailsRegistry;
import com.fenvibex.xml.cert.OcspResponse;

/**
 * Serves as its own listener for both the entry list selection and the details button.
 */
public class CertDetailView extends JSplitPane implements ActionListener,ListSelectionListener  {
	
	private CertTabsPanel detailTabs = null;
	private AttrCertActionListener displayer = null;
	private CertContext context = null;
	private LanguageManager texts = null;
	private JTabbedPane tabPane = null;
	private JList nodeList = null;

	private JButton moreDetailsButton = null;
	private JLabel infoLabel = null;
	/**
	 * List position whose details are currently shown; -1 until buildNodeList selects the first
	 * entry. valueChanged compares new selections against it so that re-selecting the same row
	 * does not rebuild the tabs.
	 */
	private int selectedIndex = NONE_SELECTED;
	

	private static final int NONE_SELECTED = -1;
	
	/**
	 * Order matters here: the button and detailTabs must exist before buildInfoPanel runs, because
	 * buildNodeList fills detailTabs and its initial selection event already enables or disables
	 * the button.
	 */
	protected CertDetailView(AttrCertActionListener mainWindow, CertContext cntxt) {
		super();
		context = cntxt;
		displayer = mainWindow;
		texts = context.getLanguageManager();
		nodeList = new ActionList();
		tabPane = new JTabbedPane();
		ImageIcon icon = UiSettings.loadIcon("Zertifikat_32x32.png");
		infoLabel = new JLabel(icon, SwingConstants.LEFT);
		infoLabel.setPreferredSize(new Dimension(250, 50));
		infoLabel.setMinimumSize(new Dimension(250, 50));
		String s = texts.getText("ID_TXT_MORE_DETAILS");
		moreDetailsButton = new JButton(s);
		// Gets the same NodeTree that buildNodeList reads the certificates from, so the tab sets
		// match the listed entries.
		detailTabs = new CertTabsPanel(context, mainWindow.getSignatureNode());
		JPanel bottomPane = buildBottomPanel();
		JPanel topPane = buildInfoPanel();
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setTopComponent(topPane);
		setBottomComponent(bottomPane);
		// Proportional location: the top part gets 20% of the height. Until the view is laid out its
		// height is 0, so the location is set again at its first size.
		setDividerLocation(.2);
		// One-shot listener: it removes itself on the first resize so later resizes keep the
		// divider where the user put it.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				removeComponentListener(this);
				setDividerLocation(.2);
			}
		});
		
		// Needed because the selection event fired inside buildNodeList finds selectedIndex
		// already 0 and skips refreshing.
		refreshDetails();
	}
	
	/**
	 * Grid layout: row 0 holds the caption across both columns, row 1 holds the entry list in
	 * column 0 and the summary label in column 1. The same constraints object is reused, so every
	 * field an earlier add set stays in force unless reassigned.
	 */
	private JPanel buildInfoPanel() {
		infoLabel.setText("to test");
		JScrollPane nodePane = buildNodeList();
		String s = texts.getText("ID_TXT_CERT_FOR_MORE_INFO") + ":";
		JLabel nodeLabel = new JLabel(s);
		JPanel info = new JPanel();
		info.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 0.3;
		c.insets = new Insets(10, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		info.add(nodePane, c);
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(5, 5, 15, 5);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		info.add(infoLabel, c);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(15, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		info.add(nodeLabel, c);
		return info;
	}

	/**
	 * Tabs fill the center, and the details button sits in a bar along the bottom edge.
	 */
	private JPanel buildBottomPanel() {
		tabPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		// The action command is only logged by actionPerformed; dispatch depends on the selected
		// entry and tab instead.
		moreDetailsButton.setActionCommand("MoreDetails");
		moreDetailsButton.addActionListener(this);
		JPanel details = createButtonBar(moreDetailsButton);
		details.setBorder(new EmptyBorder(0, 5, 5, 5));
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(tabPane, BorderLayout.CENTER);
		mainPanel.add(details, BorderLayout.SOUTH);
		return mainPanel;
	}
	
	 /**
	  * The trailing glue takes all spare width, which keeps the button at the left end of the bar.
	  */
	 public JPanel createButtonBar(JButton button) {
	        JPanel buttonAreaPanel = new JPanel();
	        buttonAreaPanel.setLayout(new BoxLayout(buttonAreaPanel, BoxLayout.LINE_AXIS));
	        buttonAreaPanel.add(button);
	        buttonAreaPanel.add(Box.createHorizontalGlue());
	        return buttonAreaPanel;
	    }
	
	/**
	 * Adds entries in the fixed order sign, attribute, CA, root, so a list position depends on
	 * which certificates exist. For example, with no signing certificate but a CA and a root, CA
	 * is at position 0 and root at 1. The action code set on each item, not its position, tells
	 * the other methods which kind it is.
	 */
	private JScrollPane buildNodeList() {
		Logger2.logDebug("processing ...");
		NodeTree signatureChain = displayer.getSignatureNode();
		CertificateInfo2 scert = signatureChain.getSignCertificate();
		SignatureItem signNode = new SignatureItem(texts.getText("ID_TXT_SIGN_CERT"), signatureChain, context);
		signNode.setAction(0); // SIGN
		if (null != scert) {
			signNode.setSelectable(true);
			signNode.setSignInfo(scert);
			((ActionList) nodeList).addItem(signNode);
			// The signing entry is listed even when its certificate is reported missing, but it is
			// then marked unselectable, so valueChanged ignores it.
			boolean noSignCert = scert.isSigningCertMissing();
			if (true == noSignCert) {
				Logger2.logDebug("missing a signing certificate ! ");
				signNode.setSelectable(false);
			} else {
				signNode.setSelectable(true);
			}
			detailTabs.populateTabs(signNode);
			SignatureItem atNode = new SignatureItem(texts.getText("ID_TXT_NODE_AttributeCertificate"), signatureChain, context);
			atNode.setAction(1); // ATTR_CERT
			// The attribute entry is listed only when the signing certificate reports attribute
			// certificates and a non-null entry map exists. With an empty map it is listed without
			// certificate data and without being marked selectable.
			boolean attributeCert = scert.hasAttrCerts();
			if (true == attributeCert) {
				CertEntryMap certEntries = scert.getCertEntries();
				if (null != certEntries) {
					TreeMap<String, CertificateInfo2> attributes = certEntries.getEntries();
					if (null != attributes) {
						if (false == attributes.isEmpty()) {
							atNode.setSignInfo(scert);
							atNode.setSignInfos(attributes);
							atNode.setSelectable(true);
						}
						((ActionList) nodeList).addItem(atNode);
					}
				}
			}
			// Attribute tabs are built even when the entry is not listed; populateTabs adds no
			// OCSP or CRL tabs for this action.
			detailTabs.populateTabs(atNode);
		}
		SignatureItem caNode = new SignatureItem(texts.getText("ID_TXT_CA_CERTIFICATE"), signatureChain, context);
		CertificateInfo2 cacert = signatureChain.getCaCertificate();
		caNode.setAction(2); // CA
		if (null != cacert) {
			caNode.setSelectable(true);
			caNode.setSignInfo(cacert);
			((ActionList) nodeList).addItem(caNode);
		}
		// CA tabs are built even without a CA certificate; populateTabs then gives them panels
		// without document content.
		detailTabs.populateTabs(caNode);
		CertificateInfo2 rootcert = signatureChain.getRootCertificate();
		SignatureItem rootNode = new SignatureItem(texts.getText("ID_TXT_CERT_ROOT"), signatureChain, context);
		rootNode.setAction(3); // ROOT
		if (null != rootcert) {
			rootNode.setSelectable(true);
			rootNode.setSignInfo(rootcert);
			((ActionList) nodeList).addItem(rootNode);
		}
		detailTabs.populateTabs(rootNode);
		Dimension nodeLabelDimension = new Dimension(100, 70);
		EntryRenderer erenderer = new EntryRenderer();

		nodeList.addListSelectionListener(this);

		nodeList.setCellRenderer(erenderer);
		nodeList.setPreferredSize(nodeLabelDimension);

		Dimension dm = new Dimension(110, 80);
		JScrollPane nodePane = new JScrollPane();
		nodePane.setViewportView(nodeList);
		nodePane.setMinimumSize(dm);
		nodePane.setPreferredSize(dm);
		// Setting the list selection fires valueChanged synchronously, and selectedIndex is
		// assigned first so the handler sees no change. With no entries the button is disabled and
		// selectedIndex stays -1, so refreshDetails does nothing.
		if (((ActionList) nodeList).getItemCount() != 0) {
			selectedIndex = 0;
			nodeList.setSelectedIndex(selectedIndex);
		} else {
			setMoreDetailsEnabled(false);
		}
		return nodePane;
	}
	
	protected int getSelectedIndex()  {
		return selectedIndex;
	}
	
	/**
	 * Intermediate events (value still adjusting) are skipped. A cleared selection disables the
	 * button. An unselectable entry changes neither the shown details nor selectedIndex, so the
	 * button keeps acting on the entry shown before.
	 */
	public void valueChanged(ListSelectionEvent e) {
		Logger2.logDebug("processing ...");
		
		if (e.getValueIsAdjusting()) {
			return;
		}
		Logger2.logDebug("source -> " + e.getSource());
		JList source = (JList)e.getSource();
		int index = source.getSelectedIndex();
		Logger2.logDebug("selectd index " + index);
		if (index == NONE_SELECTED) {
			setMoreDetailsEnabled(false);
			return;
		}
		Object selEntryNode = source.getSelectedValue();
		Logger2.logDebug("selected value -> " + selEntryNode);
		if(selEntryNode instanceof SignatureItem) {
			Logger2.logDebug("instanceof ListEntryNode ");
			SignatureItem node = (SignatureItem) selEntryNode;
			boolean ok = node.isSelectable();
			if (true == ok) {
				setMoreDetailsEnabled(ok);
				Logger2.logDebug("item is selectable ...");
				int selectedNode = getSelectedIndex();
				if (selectedNode != index) {
					Logger2.logDebug("selected item was changed ...");
					selectedIndex = index;
					refreshDetails();
				} else {
					Logger2.logDebug("selected item was not changed ...");
				}
			} else {
				Logger2.logDebug("item is not selectable ...");
			}
		} else {
			 setMoreDetailsEnabled(false);
		}
	}
	
	public void setMoreDetailsEnabled(boolean b) {
		moreDetailsButton.setEnabled(b);
	}
	
	/**
	 * Updates the label and the tabs in separate try blocks, so a failure in one is logged and
	 * still lets the other update.
	 */
	public void refreshDetails() {
		int ns = getSelectedIndex();
		Logger2.logDebug("processing with selectd index " + ns);
		if (ns != NONE_SELECTED) {
			if (null == infoLabel) {
				infoLabel.setText("");
				tabPane.setTitleAt(0, "");
			} else { 
				SignatureItem node = ((ActionList)nodeList).getItem(ns);
				try {
					updateInfoLabel(node);
				} catch (Exception ex) {
					Logger2.logException(ex.toString(), ex);
				}
				try {
					showTabs(node);
				} catch (Exception ex) {
					Logger2.logException(ex.toString(), ex);
				}
			}
		}
	}
	
	/**
	 * Replaces all tabs with the prebuilt set for the node's action code; title j and component j
	 * of the parallel vectors make up tab j. Codes outside 0 to 3 leave the pane empty.
	 */
	protected void showTabs(SignatureItem node) {
		tabPane.removeAll();
		if (null != detailTabs) {
			int action = node.getAction();
			Vector<Component> components = null;
			Vector<String> titles = null;
			
			switch (action) {
			 case 0: // SIGN
				 Logger2.logDebug("sign certificate ...");
				 components = detailTabs.getSignComponents();
				 titles = detailTabs.getSignTitles();
				 if (null != components) {
					 if (!components.isEmpty()) {
						 Component c = null;
						 String s = null;
						 for (int j = 0; j < components.size(); j++) {
							s = titles.elementAt(j);
							c = components.elementAt(j);
							tabPane.addTab(s, c);
						 }
					 }
				 }
				 break;
			case 1: // ATTR_CERT
				Logger2.logDebug("an attribute certificate ...");
				components = detailTabs.getAttrComponents();
				titles = detailTabs.getAttrTitles();
				if (null != components) {
					if (!components.isEmpty()) {
						Component c = null;
						String s = null;
						for (int j = 0; j < components.size(); j++) {
							s = titles.elementAt(j);
							c = components.elementAt(j);
							tabPane.addTab(s, c);
						}
					}
				}
				break;
			case 2: // CA
				Logger2.logDebug("CA certificate ...");
				components = detailTabs.getCaComponents();
				titles = detailTabs.getCaTitles();
				if (null != components) {
					if (!components.isEmpty()) {
						Component c = null;
						String s = null;
						for (int j = 0; j < components.size(); j++) {
							s = titles.elementAt(j);
							c = components.elementAt(j);
							tabPane.addTab(s, c);
						}
					}
				}
				break;
			case 3: // ROOT
				Logger2.logDebug("ROOT certificate ...");
				components = detailTabs.getRootComponents();
				titles = detailTabs.getRootTitles();

				if (null != components) {
					if (!components.isEmpty()) { 
						Component c = null;
						String s = null;
						for (int j = 0; j < components.size(); j++) {
							s = titles.elementAt(j);
							c = components.elementAt(j);
							tabPane.addTab(s, c);
						}
					}
				}
				break;
			}
		}
		tabPane.updateUI();
	}
	
	/**
	 * Copies icon and text from the label the node creates. If none is created, an error icon and
	 * localized message are shown, and the tooltip keeps its previous text.
	 */
	protected void updateInfoLabel(SignatureItem node) {
		String stxt = null;
		JLabel label = null;
		label = node.createLabel();
		Icon emb = null;
		if (null != label) {
			emb = label.getIcon();
			stxt = label.getText();
			infoLabel.setText(stxt);
			infoLabel.setIcon(emb);
			infoLabel.setToolTipText(stxt);
			infoLabel.updateUI();
		} else {
			emb =  UiSettings.loadIcon("NichtOK_32x32.png");
			infoLabel.setIcon(emb);
			stxt = texts.getText("ID_TXT_ACTION_E_UNEXPECTED");
			infoLabel.setText(stxt);
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		Logger2.logDebug("todo an action " + command + " for the selected index = " + getSelectedIndex());
		showDetails();
	}
	
	/**
	 * Starts from the entry's action code, then overrides it by the data of the selected tab: an
	 * OcspResponse gives 7, a CertDetailsNode gives 8. For example, the CA entry with a CRL tab
	 * selected takes the CRL branch and searches with the CA certificate's CRL registry. The OCSP
	 * check comes first, so it wins if an object matches both types.
	 */
	protected void showDetails() {
		Logger2.logDebug("processing ...");
		int ns = getSelectedIndex();
		Logger2.logDebug("processing with selectd index " + ns);
		SignatureItem node = ((ActionList)nodeList).getItem(ns);
		if (null != node) {
			int action = node.getAction();
			CertificateInfo2 certificateInfo = node.getSignInfo();
			Tag detailsItem = getSelectedDetailsItem();
			if (null != detailsItem) {
				Logger2.logDebug("selected detailsnode is " +  detailsItem.getClass().getSimpleName());
				if (detailsItem instanceof OcspResponse) {
					action = 7; // OCSP
				} else if (detailsItem instanceof CertDetailsNode) {
					action = 8; // CRL
				}
			} else {
				Logger2.logDebug("selected detailsnode is null");
			}
			switch (action) {
			 case 0: // SIGN
				 try {
					 Logger2.logDebug("going to display sign certificate ...");					 
					 displayer.showNodeWithPathHandler(certificateInfo);
				 } catch (Exception ex) {
					 Logger2.logException(ex.toString(), ex);
				 }
				 break;
			case 1: // ATTR_CERT
				try {
					Logger2.logDebug("going to display an attribute certificate ...");					 
					displayer.startChooserThread();
				} catch (Exception ex) {
					Logger2.logException(ex.toString(), ex);
				}
				break;
			case 7: // OCSP
				DetailsPanel info = getSelectedOcspPanel();
				if (null != info) {
					// The selected row holds the response's sequence number, set by CertTabsPanel;
					// here it is only logged.
					int index = info.getSelectedRow();
					Logger2.logDebug("selected OCSP sequence number = " + index);
					String keyEntry = info.getTitle();
					Logger2.logDebug("selected OCSP content type = " + keyEntry);
					// Only the validity panel carries this title, so selecting the OCSP
					// information panel instead leads to the quiet display.
					if(keyEntry.equalsIgnoreCase(DisplayConstants.validityKey)) {
						displayer.displayNode(certificateInfo, (OcspResponse) detailsItem);
					} else {
						Logger2.logDebug("going to display OCSP-Response ...");
						displayer.displayNodeQuietly(certificateInfo, (OcspResponse) detailsItem);
					}
				} else {
					Logger2.logDebug("details data are not available!");	
					setMoreDetailsEnabled(false);
				}
				break;
			case 8: // CRL
				String sourceUrl = null;
				CertDetailsNode crl =  null;
				if (null != detailsItem) {
					if (detailsItem instanceof CertDetailsNode) {
						crl = ((CertDetailsNode) detailsItem);
						sourceUrl = ((CertDetailsNode) detailsItem).getSourceUrl();
						Logger2.logDebug("CRL's search key >" + sourceUrl + "<");
					}
				}
				// Runs the search only when the selected tab's node supplies a source URL.
				if (null != sourceUrl) {
					DetailsRegistry crlRegistry = null;
					crlRegistry = certificateInfo.getCrlDetails();
					displayer.searchCertificate(sourceUrl, crlRegistry,crl);
				}
				break;
			default: // CA, ROOT
				// Action codes 2 and 3 both land here, and so would any other code not handled
				// above.
				CertificateInfo2 chainCertificate = node.getSignInfo();
				try {
					Logger2.logDebug("going to display CA|ROOT certificate ...");					 
					displayer.setSelectedRef(chainCertificate);
				} catch (Exception ex) {
					Logger2.logException(ex.toString(), ex);
				}
				break;
			}
		}
	}

	/**
	 * Returns the Tag shown by the selected tab, or null for panels that are not DetailsPanels.
	 * For a nested pane it reads the first inner tab, which is enough because both inner panels of
	 * a group hold the same data object.
	 */
	private Tag getSelectedDetailsItem()  {

		Component mainPanel = tabPane.getSelectedComponent();  
		Logger2.logDebug("selected component " + mainPanel.getClass().getSimpleName());
		Tag item = null;
		
		if (mainPanel instanceof DetailsPanel) {
			Object obj = ((DetailsPanel)mainPanel).getData();
			if (null != obj) {
				if (obj instanceof Tag) {
					item = (Tag) obj; 
				}
			}
		} else if (mainPanel instanceof JTabbedPane) {
			Logger2.logDebug("selected JTabbedPane  ....");
			mainPanel = ((JTabbedPane)mainPanel).getComponentAt(0);
			if (mainPanel instanceof DetailsPanel) {			
				Object  obj = ((DetailsPanel)mainPanel).getData();
				if (null != obj) {
					if (obj instanceof Tag) {
						item = (Tag) obj; 
					}
				} 
			}
		}
		return item;
	}
	/**
	 * Unlike getSelectedDetailsItem, it uses the selected inner tab of a nested pane, since that
	 * panel's title tells information and validity apart.
	 */
	private DetailsPanel getSelectedOcspPanel()  {
		
		Component mainPanel = tabPane.getSelectedComponent();  
		Logger2.logDebug("selected component " + mainPanel.getClass().getSimpleName());
		
		if (mainPanel instanceof DetailsPanel) {
			return (DetailsPanel) mainPanel; 
		} else if (mainPanel instanceof JTabbedPane) {
			Logger2.logDebug("selected JTabbedPane  ....");
			mainPanel = ((JTabbedPane)mainPanel).getSelectedComponent();
			if (mainPanel instanceof DetailsPanel) {			
				return (DetailsPanel) mainPanel; 
			}
		}
		return null;
	}
}
