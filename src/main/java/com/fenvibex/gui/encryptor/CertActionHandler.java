package com.fenvibex.gui.encryptor;

import com.fenvibex.cert.chain.CertificateDetailsDialog;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.logging.Log;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.table.ResultTableModel;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.CertificateChain;
import com.fenvibex.xml.certificate.XmlParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Routes the selection dialog's action commands and moves certificate rows between the left table
 * and the right table, which holds the certificates chosen for encryption.
 */
public class CertActionHandler implements ActionListener {

	private EncryptorFrame frame = null;

	private SwingUiHelper resources = null;

	private TreeMap certMap = null;

	private ResultTableModel leftTable = null;

	private ResultTableModel rightTable = null;

	private ImageIcon qualifiedIcon = null;

	private ImageIcon certIcon = null;

	private Vector rightItems = null;

	private Vector leftItems = null;

	private LanguageManager texts = null;

	private CertificateFileLoader fileLoader = null;

	/**
	 * Commands are matched case-insensitively in actionPerformed, so the case of an action command
	 * string does not matter.
	 */
	public static String cancelCommand = "cancel";

	public static String acceptCommand = "accept";

	public static String detailsCommand = "details";

	public static String fromFileCommand = "from_file";

	public static String fromSourceCommand = "from_another_source";

	public static String addCertCommand = "add_cert";

	public static String addAllCertsCommand = "add_all_certs";

	public static String removeCertCommand = "remove_cert";

	public static String removeAllCertsCommand = "remove_all_certs";

	public static String algComboCommand = "alg_combo_pressed";
	
	public static String preselectCommand = "preselect";
	

	public CertActionHandler(EncryptorFrame frame) {
		super();

		this.frame = frame;
		// Zwischenspeicher für die Zertifikatfenster
		this.certMap = new TreeMap();
		// 2DO Icons auf Grund des Zertifikats holen?
		this.qualifiedIcon = SwingUiHelper
				.loadImageIcon("ZertifikatQualifiziert_16x16.png");
		this.certIcon = SwingUiHelper.loadImageIcon("Zertifikat_16x16.png");
		this.rightItems = new Vector();
		this.leftItems = new Vector();
		// Referenzen auf Tabellen der oberen Bildschirmhälfte 
		this.leftTable = this.frame.getLeftTable();
		this.rightTable = this.frame.getRightTable();
		// Mittler zum Ändern der GUI Einstellungen
		this.resources = this.frame.getResources();
		// Mittler zum Ausgeben von Sprachelementen
		this.texts = frame.getLocaleText();
		// Ladeklasse
		this.fileLoader = new CertificateFileLoader(frame);
	}

	/**
	 * Commands that match no constant are ignored. Only accept and cancel use the selection dialog
	 * fetched here.
	 */
	public void actionPerformed(ActionEvent event) {
		// Holen, um die Referenz auf die Auswahldialog <code>frame.selectionDialog</code>
		// nicht zu verlieren
		CertificateChooserDialog dlg = this.frame.getSelectionDialog();

		String cmd = event.getActionCommand();

		if (cmd.equalsIgnoreCase(acceptCommand)) {
			dlg.confirmSelection();
		} else if (cmd.equalsIgnoreCase(cancelCommand)) {
			dlg.cancel();
		} else if (cmd.equalsIgnoreCase(fromFileCommand)) {
			this.importFromFile();
		} else if (cmd.equalsIgnoreCase(fromSourceCommand)) {
			this.importFromLdap();
		} else if (cmd.equalsIgnoreCase(addCertCommand)) {
			this.addSelectedCert();
		} else if (cmd.equalsIgnoreCase(addAllCertsCommand)) {
			this.addAllCerts();
		} else if (cmd.equalsIgnoreCase(removeCertCommand)) {
			this.removeSelectedCert();
		} else if (cmd.equalsIgnoreCase(removeAllCertsCommand)) {
			this.removeAllCerts();
		} else if (cmd.equalsIgnoreCase(detailsCommand)) {
			this.showDetails();
		}
		 else if (cmd.equalsIgnoreCase(algComboCommand)) {
			 Log.debug("Handle combo");
			 this.frame.getCertListPanel().updateModeSelection();
		 }
	}

	/**
	 * Hinweis weiterreichen an zentrales Informationsfeld bzw. Aktion
	 * ausführen, wenn es sich nicht um ein Zertifikat handelt.
	 */
	private void showSelectHint() {
		this.resources
				.showMessageWithTitle(this.texts
						.getText("ID_TXT_SELECT_INFO1"),
						2, this.texts
								.getText("ID_TXT_CHOOSE_CERT"));
	}

	/**
	 * Zertifikat in der erwuenschten Tabelle anhaengen.
	 * 
	 * @param cert
	 *            <code>Certificate2</code>
	 * @param side
	 *            <code>String</code> left or <code>String</code> right
	 */
	protected void addCertToSide(Certificate2 cert, String side) {
		// Adds nothing for a null certificate, or for a side other than "left" or "right" in any
		// case.
		if (cert == null || side == null) {
			return;
		}
		if (!(side.equalsIgnoreCase("left") || side
				.equalsIgnoreCase("right"))) {
			return;
		}

		String searchKey = null;
		Object row[] = null;

		// Zertifikat ist qualifiziert 
		ImageIcon icon = null;

		if (true == cert.isQualified()) {
			icon = this.qualifiedIcon;
		}
		// Zertifikat ist nicht qualifiziert
		else {
			icon = this.certIcon;
		}

		// Allgemeine Bezeichnung des Zertifikats 
		String marker = " ";
		// The name column falls back to a single space when there are no subject names. Otherwise
		// it uses only the first subject name.
		String label = cert.getDisplayName();

		String name = " ";
		Vector subjects = cert.getSubjectNames();

		if (null != subjects && !subjects.isEmpty()) {
			name = (String) subjects.elementAt(0);
		}

		searchKey = cert.getSearchKey();

		if (Log.isDebugEnabled()) {
			Log.debug("SearchKey found -> " + searchKey);
		}

		// Row layout is 0 = icon plus label, 1 = name, 2 = certificate, 3 = search key.
		// updateSelectionText and addCerts read index 3, so keep the order.
		row = new Object[] { new IconItem(icon, label), name, cert, searchKey };

		if (side.equalsIgnoreCase("right")) {
			// Rows only collect in the item buffers here. Callers push rightItems into the table
			// and clear it afterwards.
			this.rightItems.add(row);
		} else if (side.equalsIgnoreCase("left")) {
			this.leftItems.add(row);
		}

		row = null;
	}

	/**
	 * Holt die Pfad-Informationen für das Zertifikat mit der Nummer
	 * <code>index</code> vom OLSC. Neues Zertifikatfenster erzeugen und im
	 * Anschluss anzeigen. Zwischenspeichern für
	 * weitere Anzeigen resp. zentrale Aktualisierung vorbereiten.
	 * 
	 * @param cert
	 *            <code>Certificate2</code> zugehoeriges Zertifikat
	 * @param index
	 *            <code>int</code> Nummer der Kachel
	 */
	private synchronized void showCertWindow(Certificate2 cert, int index) {
		String searchKey = null;
		String path = null;
		String response = null;
		CertificateChain pathHandler = null;
		if (null != cert)
			searchKey = cert.getSearchKey();

		if (null != searchKey)
			path = NativeCommandBuilder.getInstance().getCertPath(this.frame.getSearchTerm(), searchKey);
		
		// Native Data
		try {
			response = OLSC_NativeData.getInstance().doCommit(path);
			if (null != response) {
				if (Log.isDebugEnabled()) {
					Log.debug("received certificates chain ...");
				}
				this.resources.logXmlData(response, "ED-" + "certPathSK_"
						+ searchKey);
				// Fehlerbehandlung - Failed - Fehlermeldung ausgeben
				if (response.equalsIgnoreCase("<FAILED/>")) {
					String msg = this.texts.getText("ID_TXT_QUERY_ERROR")
							+ "\n"
							+ this.texts.getText("ID_TXT_ERROR_ACTION_CANCEL");
					// Abfragefehler -> Fehlerbox Zertifikatsverwaltung
					this.resources.showMessageWithTitle(msg,
							3, this.texts
									.getText("ID_TXT_OLSC_CERTSMGR"));
				}
				else {
					// Zertifikat in Klassenmodell umwandeln
					XmlParser parser = new XmlParser(XmlParser.TYPE_CHAIN);
					parser.parse(response);
					pathHandler = parser.getCertificateChain();
				}
			}
		} catch (UnsatisfiedLinkError ule) {
			this.resources
					.showMessageWithTitle(
							this.texts.getText("ID_TXT_ERROR_NATIVE_DATA")
									+ " \n  " + ule.getMessage(),
							3, this.texts
									.getText("ID_TXT_OLSC_CERTSMGR"));
			Log.error(this.getClass().getName() + " " + ule.getMessage());
		}
		// The cache key is the certificate's search key, falling back to the decimal row index
		// when there is none. The TreeMap sorts these as strings.
		String key = (null != searchKey) ? searchKey : String.valueOf(index);
		if (pathHandler == null) {
			if (Log.isDebugEnabled()) {
				Log.debug("pathHandler was null ");
			}
			pathHandler = new CertificateChain();
		}
		CertificateDetailsDialog dlg = null;
		// Zertifikatverwaltung nutzen - Fenster und dazugehörige Klasse
		// noch nicht instanziiert
		if (this.certMap.isEmpty()) {
			dlg = this.frame.createCertWindow(null, pathHandler);
			// Zertifikat für Prüfung(+Anzeige) hinzufügen
			dlg.setCertificate(cert);
			// Fenster zu TreeMap hinzufügen
			this.certMap.put(key, dlg);
		}
		// ... noch nicht initialisiert, Verweis auf Fenster existiert bereits
		else {
			// Zertifikat bereits angefragt
			if (certMap.containsKey(key)) {
				// An existing window for this certificate is reused as it is. The chain fetched above is
				// not applied to it.
				dlg = (CertificateDetailsDialog) certMap.get(key);
			}
			// Zertifikat noch nicht angefragt
			else {
				dlg = this.frame.createCertWindow(null, pathHandler);
				// Zertifikat für Prüfung(+Anzeige) hinzufügen
				dlg.setCertificate(cert);
				// Fenster zu TreeMap hinzufügen
				this.certMap.put(key, dlg);
			}
		}
		cert = null;
		pathHandler = null;
		key = null;
		searchKey = null;
		path = null;
		response = null;
		// A window that is already visible is hidden and shown again, which brings it to the
		// front.
		if (null != dlg) {
			// Sichtbares Fenster neu anzeigen, um es nach vorne zu holen
			if (dlg.isVisible()) {
				dlg.toggleView(false);
			}
			dlg.toggleView(true);
		}
	}

	/**
	 * Alten Pfadinhalt für alle Fenster löschen -> gewählt auf Anfrage -> neu
	 * bestimmen.
	 */
	protected synchronized void refreshCertWindows() {
		// Zertifikatsverwaltung nutzen
		if (!this.certMap.isEmpty()) {
			// Every cached window drops its old path tab and reloads it. Nothing is removed from
			// the cache.
			Iterator iter = this.certMap.entrySet().iterator();
			CertificateDetailsDialog d = null;
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				d = (CertificateDetailsDialog) entry.getValue();
				d.resetPathTab();
				d.reloadPathTab();
			}
		}
	}

	/**
	 * Ausführen <code>refreshCertWindows()</code>.
	 */
	protected void refresh() {
		this.refreshCertWindows();
	}

	/**
	 * Das Rekonstruieren des Textfeldes nach einem Pfad der Verzeichnisses. Das
	 * Feld wird dabei in jedem Fall geleert (zuruecksetzen), damit Doppelungen
	 * vermeiden werden.
	 * 
	 */
	private synchronized void updateSelectionText() {
		// Am Anfang wirklich leer?
		String text = "";
		// Neue Zeile

		String newLine = "\r";
		// In jedem Fall wieder von vorne
		for (int row = 0; row < this.rightTable.getRows().size(); row++) {
			Object data[] = (Object[]) this.rightTable.getRows().elementAt(row);
			String fullKey = (String) data[3];
			text += fullKey + newLine;
		}
		this.frame.setFilePath(text);
		text = null;
		newLine = null;
	}

	/**
	 * When both tables are empty, no branch applies and the buttons keep their previous states.
	 */
	private void updateButtonStates() {
		// Größer 0: nur die Aktion entfernen (uebernehmen) erlauben
		if (this.rightTable.getRowCount() > 0
				&& this.leftTable.getRowCount() == 0) {
			this.frame.getCertListPanel().setAcceptEnabled(true);
			this.frame.getCertListPanel().setRemoveAllEnabled(true);
			this.frame.getCertListPanel().setRemoveEnabled(true);
			this.frame.getCertListPanel().setAddEnabled(false);
			this.frame.getCertListPanel().setAddAllEnabled(false);
			// keine verfuegbar
		} else if (this.rightTable.getRowCount() == 0
				&& this.leftTable.getRowCount() > 0) {
			this.frame.getCertListPanel().setAcceptEnabled(false);
			this.frame.getCertListPanel().setRemoveAllEnabled(false);
			this.frame.getCertListPanel().setRemoveEnabled(false);
			this.frame.getCertListPanel().setAddEnabled(true);
			this.frame.getCertListPanel().setAddAllEnabled(true);
		}
		// alle Buttons anklickbar
		else if (this.rightTable.getRowCount() > 0
				&& this.leftTable.getRowCount() > 0) {
			this.frame.getCertListPanel().setAcceptEnabled(true);
			this.frame.getCertListPanel().setRemoveAllEnabled(true);
			this.frame.getCertListPanel().setRemoveEnabled(true);
			this.frame.getCertListPanel().setAddEnabled(true);
			this.frame.getCertListPanel().setAddAllEnabled(true);
		}
	}

	/**
	 * Zum Verschluesseln hinzufuegen.
	 */
	private synchronized void addSelectedCert() {
		// Auszutragenden Zeilen kopieren und am Ende anhaengen
		this.rightTable.addRows(this.leftTable.getSelectedRowData());
		// Ausgewaehlte Zeilen loeschen
		this.leftTable.removeSelectedRows();
		// Indizierung zuruecksetzen
		this.leftTable.setSelectedRows((int[]) null);
		// Modell der Anzeige ueber Aenderung informieren
		this.rightTable.fireTableDataChanged();
		this.leftTable.fireTableDataChanged();
		// Verschluesselungspfadtextfeld rekonstruieren
		this.updateSelectionText();
		// updateButtonStates below sets these buttons again based on both row counts.
		if (this.rightTable.getRows() != null
				&& this.rightTable.getRows().size() > 0) {
			this.frame.getCertListPanel().setRemoveAllEnabled(true);
			this.frame.getCertListPanel().setRemoveEnabled(true);
		}
		// Merkpool wieder neugieriges Zertifikat darstellen:
		this.frame.setSelectedCertId(null);
		// Butten anklickErlaubniss aktualisieren
		this.updateButtonStates();
	}

	/**
	 * Übergebene Zertifikate zur Verschlüsselung auswählen.
	 */
	protected void addCerts(Vector certs) {
		// Null or empty input skips the move, but the selection text is still rebuilt.
		if (null != certs && certs.size() > 0) {
			// Bis alle Komponenten in <code>Rechtekollektion</code> liegen
			for (int z = 0; z < certs.size(); z++) {
				this
						.addCertToSide((Certificate2) certs.get(z),
								"right");
			}
			// Hinzufuegen
			this.rightTable.addRows(this.rightItems);
			// Raus
			this.leftTable.removeMatchingRows(this.rightItems);
			this.rightItems.clear();
			// Test ob gueltig
			Vector leftCollection = this.leftItems;

			// This loop only logs keys; it changes nothing.
			if (leftCollection.size() > 0) {
				for (int y = 0; y < leftCollection.size(); y++) {
					Object lC[] = (Object[]) leftCollection.get(y);

					if (Log.isDebugEnabled()) {
						Log.debug("Key in left ->  " + lC[3]);
					}

					lC = null;
				}
			} else {
				if (Log.isDebugEnabled()) {
					Log.debug("LeftCollection leer ");
				}
			}
		}
		// Verschluesselungspfadtextfeld rekonstruieren
		this.updateSelectionText();
	}

	/**
	 * Alle Zerifikate zur Verschlüsselung auswählen.
	 */
	private synchronized void addAllCerts() {
		// Daten aus Kollektion <code>leftTable</code> kopieren und in
		// <code>rightTable</code> anhaengen
		this.rightTable.addRows(this.leftTable.getRows());
		// Indizierung zuruecksetzen
		this.leftTable.setSelectedRows((int[]) null);
		// Daten entfernen
		this.leftTable.setRows(new Vector());
		// Modell der Anzeige ueber Aenderung informieren
		this.rightTable.fireTableDataChanged();
		this.leftTable.fireTableDataChanged();
		// Verschluesselungspfadtextfeld rekonstruieren (nur einmal!)
		this.updateSelectionText();
		// <code>certListPanel</code> mitteilen, dass *alle* hinzugefügt wurden
		this.frame.getCertListPanel().setAddAllEnabled(false);
		this.frame.getCertListPanel().setAddEnabled(false);
		this.frame.getCertListPanel().setRemoveAllEnabled(true);
		// Merkpool wieder neugieriges Zertifikat darstellen:
		this.frame.setSelectedCertId(null);
		// Butten anklickErlaubniss aktualisieren
		this.updateButtonStates();
	}

	/**
	 * Ein Zertifikat wird (von ausgewählten) nach alle zur Verschlüsselung
	 * ausgewählten Zertifikate verschoben
	 */
	private synchronized void removeSelectedCert() {
		// Same order as addSelectedCert: copy the selected rows first, then remove them from the
		// right table.
		this.leftTable.addRows(this.rightTable.getSelectedRowData());
		// geloeschte markierte Zeilen entfernen
		this.rightTable.removeSelectedRows();

		this.rightTable.setSelectedRows((int[]) null);
		// Modell der Anzeige ueber Aenderung informieren
		this.rightTable.fireTableDataChanged();
		this.leftTable.fireTableDataChanged();
		// Verschluesselungspfadtextfeld rekonstruieren
		this.updateSelectionText();
		// Merkpool wieder neugieriges Zertifikat darstellen:
		this.frame.setSelectedCertId(null);
		// Butten anklickErlaubniss aktualisieren
		this.updateButtonStates();
	}

	/**
	 * Alle bis dahin gewählten Zertifikate werden zurückgesetzt.
	 */
	private synchronized void removeAllCerts() {
		// Vollstaendiges rausreichen
		this.leftTable.addRows(this.rightTable.getRows());
		this.rightTable.setSelectedRows((int[]) null);
		// Daten entfernen
		this.rightTable.setRows(new Vector());
		// Modell der Anzeige ueber Aenderung informieren
		this.rightTable.fireTableDataChanged();
		this.leftTable.fireTableDataChanged();
		// Verschluesselungspfadtextfeld rekonstruieren
		this.updateSelectionText();
		// Hinzufuegen wieder freischalten
		this.frame.getCertListPanel().setAddAllEnabled(true);
		this.frame.getCertListPanel().setAddEnabled(true);
		// RemoveAll nicht mehr benoetigt
		this.frame.getCertListPanel().setRemoveAllEnabled(false);
		this.frame.getCertListPanel().setRemoveEnabled(false);
		this.frame.getCertListPanel().setAcceptEnabled(false);
		// Als nicht mehr aktuell deklarieren
		this.frame.setSelectedCertId(null);
		// Butten anklickErlaubniss aktualisieren
		this.updateButtonStates();
	}

	/**
	 * Daten der ausgewählten/markierten Zeile darstellen. Als Ausgangsbasis
	 * wird die Zeilennummer herangezogen.
	 */
	private void showDetails() {
		// Kennung des ausgewählten Zertifikats
		String fullKey = this.frame.getSelectedCertId();

		if (null != fullKey) {
			int[] index = null;
			CertSelectionPanel panel = this.frame.getCertListPanel();
			Certificate2[] certificates = panel.getSelectedCerts(fullKey);
			// Nummer der markierten Zeile(n) holen
			index = panel.getSelectedRows();
			// Versuch um Position zu ermitteln
			if (null != index) {
				// 1 markierte Zeile
				if (index.length == 1) {
					// Neues Fenster anzeigen
					if (null != certificates) {
						// The certificate's search key becomes the cache key for the details window.
						this.showCertWindow(certificates[0], index[0]);
					}
					// Warnhinweis
					else {
						this.showSelectHint();
					}
				}
				// Mehr als 1 Zeile markiert resp. Zertifikate
				else {
					this.resources
							.showMessageWithTitle(this.texts
									.getText("ID_TXT_ENCRYPT_CHOOSE_ONLY_ONE_CERT"),
									2, this.texts
											.getText("ID_TXT_CHOOSE_CERT"));
				}
			}
			// Nichts ausgewählt
			else {
				this.showSelectHint();
			}
		}
		// Kein Zertifikat ausgewählt
		else {
			this.showSelectHint();
		}
	}

	/*
	 * LDAP
	 */
	/**
	 * Ausgewählte Zertifikate aus dem Verzeichnis übernehmen und die Anzeige
	 * aktualisieren.
	 */
	private void importFromLdap() {
		// The importer is created before getSelectedNodes is read.
		LdapImporter hnd = new LdapImporter(this.frame);

		if (Log.isDebugEnabled()) {
			if (hnd != null) {
				Log.debug("Importer erstellt");
			} else {
				Log.debug("Importer nicht erstellt");
			}

			Log.debug("ImportFromLdap gedruckt");
		}

		// Nun sollte die Auswahl vorliegen
		Certificate2 selectedNodes[] = this.frame.getSelectedNodes();

		if (null != selectedNodes) {
			for (int z = 0; z < selectedNodes.length; z++) {
				this.addCertToSide(selectedNodes[z], "right");
			}
			// Hinaus in die Anzeige
			this.rightTable.addRows(this.rightItems);
		}
		// Verschluesselungspfadtextfeld rekonstruieren
		this.updateSelectionText();
		// Rebuild
		this.rightItems.clear();
		// Merkpool wieder neugieriges Zertifikat darstellen:
		this.frame.setSelectedCertId(null);
		// Butten anklickErlaubniss aktualisieren
		this.updateButtonStates();
	}

	/**
	 * Zertifikat aus einer lokalen Datei laden und übernehmen.
	 */
	private void importFromFile() {
		String pathName = this.fileLoader.openFileChooser();

		if (null != pathName && pathName.length() > 0) {
			Certificate2 loadedCertificate = this.fileLoader
					.loadCertificate(pathName);
			this.addCertToSide(loadedCertificate, "right");
			this.rightTable.addRows(this.rightItems);
			// Verschluesselungspfadtextfeld rekonstruieren
			this.updateSelectionText();
		}
		// Merkpool wieder neugieriges Zertifikat darstellen:
		this.frame.setSelectedCertId(null);
		// Butten anklickErlaubniss aktualisieren
		if (this.rightItems.size() > 0) {
			this.frame.getCertListPanel().setRemoveAllEnabled(true);
			this.frame.getCertListPanel().setRemoveEnabled(true);
		}
		// Kollektion loeschen
		this.rightItems.clear();
		// buttons
		this.updateButtonStates();
	}

}
