package com.fenvibex.xml.attribute;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.logging.Log;
import com.fenvibex.res.AlgorithmNames;
import com.fenvibex.res.DetailNode;
import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.reader.extension.RevocationEntry;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
 * Liefert Informationen zu den Issuer Details, welche für die Anzeige
 * in einem zweispaltigen Swing JTree Element notwendig sind.
 */
public class CertificateDetails implements DetailNode
{
	private SignatureInfo chain = null;
	private CertificateChain detailsModel = null; // DetailsModel Objekt
	private CertificateFormatter helper = null;
	private Vector<String> warnings = null;
	// Werte für die Certificate Details
	private String displayName = null;
	private String label = null;
	// Zertifikat Details
	private String subject = null;
	private String issuerDn = null;
	private String signatureAlgorithm = null; // Signaturalgorithmus Zeichenfolge
	private String altAddress = null;
	private String creationDateRaw = null;
	private String lastUpdateRaw = null;
	private String crlNumber = null; // CRL Nummer
	private String serverUrl = null;
	private String extraInfo = null;
	// CRL Details
	private String issuerSummary = null;
	private String creationZone = null;
	private String crlUpdateZone = null;
	private String creationDate = null;
	private String crlUpdate = null;
	private String indent = "   ";
	private String crlSize = null; // Größe der Liste
	private int version = 0;
	private TreeMap<String, TreeMap<String, Object>> entries = null;
	private TreeMap<String, Vector<String>> issuerMap = null;
	private TreeMap<String, RevocationEntry> revocationMap = null;
	private Vector<String> pendingLines = null;
	private Vector<String> issuerLines = null;
	private boolean rowsBuilt = false;
	private ImageIcon certIcon = null;
	private ImageIcon crlIcon = null;
	
	
	/**
	 * The entries map must start non-null because setEntries calls isEmpty on it before replacing
	 * it. Both icons are loaded once here and shared by every row this object builds.
	 */
	public CertificateDetails (String subject)
	{	
		this.setSubject(subject);
		helper = new CertificateFormatter ();
		entries = new TreeMap<String, TreeMap<String, Object>> (); // Neue Knotenliste erzeugen
		rowsBuilt = false;
		certIcon = SwingUiHelper.loadImageIcon("ZertifikatEigenschaften_16x16.png");
		crlIcon = SwingUiHelper.loadImageIcon("SperrlisteDetails_16x16.png");
	}

	private LanguageManager getTexts ()
	{
		return SwingUiHelper.getInstance().getTranslator();
	}
	
	/**
	 * Setzt einen vollständigen Subjekt Namen
	 * @param cn
	 */
	public void setSubject (String cn)
	{
		this.subject = cn;
	}

	/**
	 * Holt einen vollständigen Subjekt Namen
	 * @return
	 */
	public String getSubject ()
	{
		return (this.subject);
	}

	public void setIssuerDn (String dn)
	{
		this.issuerDn = dn;
	}

	public String getIssuerDn ()
	{
		return (this.issuerDn);
	}

	public void setSignatureAlgorithm (String sig)
	{
		this.signatureAlgorithm = sig;
	}

	public String getSignatureAlgorithm ()
	{
		return (this.signatureAlgorithm);
	}

	/**
	 * Setzt die Lookup Map für den Issuer und aktualisiert die Zusammenfassung.
	 * @param table
	 */
	public void setIssuerMap (TreeMap<String, Vector<String>> table)
	{
		this.issuerMap = table;
		// issuerLines and issuerSummary are derived from the map. Setting the map without this
		// refresh would leave both showing the previous issuer.
		this.refreshSummary ();
	}
	
	/**
	 * Erzeugt die Issuer Zeilen und die Zusammenfassung aus der Lookup Map neu.
	 */
	public synchronized void refreshSummary ()
	{
		this.issuerLines = this.helper.formatIssuerLines (this.issuerMap);
		this.issuerSummary = this.helper.formatIssuerSummary (this.issuerMap);
	}

	/**
	 * Holt die DN Listen gruppiert nach dem Eintrag
	 * @return
	 */
	public synchronized Vector<String> getIssuerLines ()
	{
		return (this.issuerLines);
	}
	
	public String getIssuerSummary ()
	{
		return (this.issuerSummary);
	}
	
	/**
	 * Liefert die Zusammenfassung und die eingerückten Issuer Zeilen.
	 * @return
	 */
	public Vector<String> buildIssuerRows ()
	{
		// issuerLines is null until refreshSummary has run, so setIssuerMap must be called before
		// this method.
		Vector<String> lines = this.getIssuerLines ();
		String line = null;
		String issuerDetails = null;
		for (int i = 0; i < lines.size (); i ++)
		{
			String line_i = lines.elementAt (i);
			// Each line is indented by three spaces and ended with a newline. For example, lines
			// "A" and "B" give "   A\n   B\n". With no lines, line stays null.
			issuerDetails =  this.indent + line_i + "\n";
			if (null == line)
			{
				line = issuerDetails;
			}
			else
			{
				line += issuerDetails;
			}
		}
		// Zusammenfassung für die Sperrliste erzeugen
		Vector<String> handler = new Vector<String> ();
		handler.add (this.getIssuerSummary ());
		// Position 2: Ausgabe der Details
		handler.add (line);
		return (handler);
	}

	public String getAltAddress ()
	{
		return (this.altAddress);
	}

	/**
	 * Setzt den Zeitstempel für die Liste.
	 * @param date
	 */
	public void setLastUpdateRaw (String date)
	{
		this.lastUpdateRaw = date;
		this.parseCrlUpdate (this.lastUpdateRaw);
	}

	/**
	 * Setzt das Erzeugungsdatum und zerlegt es in Zeitzone und Datum.
	 * @param date
	 */
	public void setCreationDateRaw (String date)
	{
		this.creationDateRaw = date;
		this.parseCreationDate (this.creationDateRaw);
	}

	public String getCreationDateRaw ()
	{
		return (this.creationDateRaw);
	}
	
	/**
	 * Zerlegt den rohen Zeitstempel der Sperrliste in Zeitzone und Datum.
	 * @param crlTimeRaw
	 */
	public void parseCrlUpdate (String crlTimeRaw)
	{
		// Null or empty input leaves the previously parsed zone and date in place.
		if ((null == crlTimeRaw) || (crlTimeRaw.length () <= 0))
		{
			return;
		}
		Vector<String> parts = this.helper.splitDateParts (crlTimeRaw);
		// A non-empty result from splitDateParts is read as zone at index 0 and date at index 1,
		// so it needs at least two elements.
		if (false == parts.isEmpty ())
		{
			this.crlUpdateZone = parts.elementAt (0);
			this.crlUpdate = parts.elementAt (1);
		}
	}

	/**
	 * Setzt die Sperrlistennummer.
	 * @param num
	 */
	public void setCrlNumber (String num)
	{
		this.crlNumber = num;
	}

	/**
	 * Holt die Sperrlistennummer.
	 * @return
	 */
	public String getCrlNumber ()
	{
		if (null == this.crlNumber)
		{
			// Unset numbers are reported as "NON", so this getter never returns null.
			return ("NON");
		}
		else
		{
			return (this.crlNumber);
		}
	}

	/**
	 * Setzt die Größe der Liste.
	 * @param size
	 */
	public void setCrlSize (String size)
	{
		this.crlSize = size;
	}

	public String getCrlSize ()
	{
		if (null == this.crlSize)
		{
			// An unset size is reported as "0", so this getter never returns null.
			return ("0");
		}
		else
		{
			return (this.crlSize);
		}
	}

	public void setVersion (int version)
	{
		this.version = version;
	}

	public int getVersion ()
	{
		return (this.version);
	}

	public void setServerUrl (String url)
	{
		this.serverUrl = url;
	}

	/**
	 * Setzt die Zusatzinformationen.
	 * @param info
	 */
	public void setExtraInfo (String info)
	{
		this.extraInfo = info;
	}

	/**
	 * Zerlegt das rohe Erzeugungsdatum in Zeitzone und Datum.
	 * @param creationRaw
	 */
	public void parseCreationDate (String creationRaw)
	{
		// Same rules as parseCrlUpdate: null or empty input keeps the old values, and index 0 is
		// the zone and index 1 the date.
		if ((null == creationRaw) || (creationRaw.length () <= 0))
		{
			return;
		}
		Vector<String> parts = this.helper.splitDateParts (creationRaw);
		if (false == parts.isEmpty ())
		{
			this.creationZone = parts.elementAt (0);
			this.creationDate = parts.elementAt (1);
		}
	}

	public String getCreationDate ()
	{
		return (this.creationDate);
	}

	public String getCreationZone ()
	{
		return (this.creationZone);
	}
	
	/**
	 * Zugriff auf das Zeitstempel Element.
	 * @return
	 */
	public String getCrlUpdate ()
	{
		return (this.crlUpdate);
	}

	public String getCrlUpdateZone ()
	{
		return (this.crlUpdateZone);
	}
	
	public void setDisplayName (String name)
	{
		this.displayName = name;
	}

	public void setLabel (String label)
	{
		this.label = label;
	}
	
	/**
	 * Setzt die Map mit den Sperreinträgen.
	 * @param list
	 */
	public synchronized void setRevocationMap (TreeMap<String, RevocationEntry> list)
	{
		this.revocationMap = list;
	}

	public synchronized TreeMap<String, RevocationEntry> getRevocationMap ()
	{
		return (this.revocationMap);
	}

	public synchronized TreeMap<String, TreeMap<String, Object>> getEntries ()
	{
		return (this.entries);
	}

	/**
	 * Ersetzt die Einträge; die bisherige Map wird vorher geleert.
	 * @param rows
	 */
	public synchronized void setEntries (TreeMap<String, TreeMap<String, Object>> rows)
	{
		// The old map object is cleared in place. Anyone still holding it from getEntries sees it
		// empty, and passing the currently held map empties it before it is stored again.
		if (false == this.entries.isEmpty ())
		{
			this.entries.clear ();
		}
		this.entries = rows;
	}

	/**
	 * Erzeugt für jeden Eintrag eine Zeile und markiert die Zeilen als erzeugt.
	 * @return
	 */
	public synchronized Vector<Object> buildEntryRows ()
	{
		// Rows follow the TreeMap key order. buildEntryRow always returns three elements, so every
		// entry yields a row.
		TreeMap<String, TreeMap<String, Object>> rows = this.getEntries ();
		Vector<Object> handler = new Vector<Object> ();
		TreeMap<String, Object> fields = null;
		if ((null != rows) && (null != rows))
		{
			// Iterator durch die Map geben
			for (Map.Entry<String, TreeMap<String, Object>> entry: rows.entrySet ())
	        {
			    fields = entry.getValue ();
			    Vector<Object> list = this.buildEntryRow (fields);
				if (false == list.isEmpty ())
				{
					handler.addElement (list);
				}
	        }
		}
		// The flag is set even when there were no entries to build.
		this.rowsBuilt = true;
		return (handler);
	}

	public boolean isRowsBuilt ()
	{
		return (this.rowsBuilt);
	}

	/**
	* Liefert eine Liste von Objekten für eine Zeile in JTable.
	* @param fields
	* @return
	*/
	public synchronized Vector<Object> buildEntryRow (TreeMap<String, Object> fields)
	{
		// The result is [serial, update text, tree rows]. The serial is the hex form when present,
		// otherwise the plain form. The tree rows list starts with the serial node and the date
		// node, followed by any extension rows.
		Vector<Object> handler = new Vector<Object> ();
		TreeMap<String, Object> lookup = fields;
		// Vector enthält die darzustellenden Objektzeilen
		Vector<Object> fieldList = null;
		String serNumb = null;
		String serNumbHex = null;
		String updateValue = null;
		Vector<Object> list = new Vector<Object> ();
		Object[] parent = null;
		Object[] node = null;
		Object[] date = null;
		Vector<Object[]> extensions = null;
		String row = null;
		// Abarbeitungsliste enthält alle Inhalte der Hashliste
		if (false == lookup.isEmpty ())
		{
			Iterator<Map.Entry<String, Object>> hashIter = lookup.entrySet ().iterator ();
			while (hashIter.hasNext ())
			{
				fieldList = new Vector<Object> ();
				Map.Entry<String, Object> p = null;
				p = hashIter.next ();
				// Keys are matched against the labels without regard to case.
				String key = p.getKey ().toString ();
				Object value = p.getValue ();
				if (Log.isDebugEnabled ())
				{
				}
				Vector<String> updateEntries = null;
				if (key.equalsIgnoreCase ((XmlConstants.serNumbLabel)))
				{					
					serNumb = (String) value;
					if (Log.isDebugEnabled ())
					{
					}
					row = XmlConstants.lookupIdText (key);
					fieldList.add (serNumb);
					fieldList.add (serNumb);
					node = new Object[] {new IconItem (this.certIcon, row), fieldList};
				}
				if (key.equalsIgnoreCase ((XmlConstants.serNumbHexLabel)))
				{
					serNumbHex = (String) value;
					if (Log.isDebugEnabled ())
					{
					}
					// The formatted hex serial is used both for display and as the first element
					// of the result.
					serNumbHex = this.helper.formatSerialHex (serNumbHex);
					row = XmlConstants.lookupIdText (key);
					fieldList.add (serNumbHex);
					fieldList.add (serNumbHex);
					parent = new Object[] {new IconItem (this.certIcon, row), fieldList};
				}
				else if (key.equalsIgnoreCase ((XmlConstants.dateLabel)))
				{
					if (Log.isDebugEnabled ())
					{
					}
					// formatDateValue always returns two elements, so this raw value is replaced
					// by the formatted text below.
					updateValue = (String) value;
					row = XmlConstants.lookupIdText (key);
					updateEntries = this.formatDateValue ((String) value);
					date = new Object[] {new IconItem (this.crlIcon, row), updateEntries};
					if (updateEntries.size () == 2)
					{
						updateValue  = updateEntries.elementAt(1);
					}
				}
				else if (key.equalsIgnoreCase ((XmlConstants.extsLabel)))
				{
					// Verschachtelte Einträge der tieferen Gliederungsebene
					if (value instanceof TreeMap<?,?>)
					{
						// The map values are cast to RevocationEntry without checking. An empty
						// map yields null, which leaves extensions unset.
						extensions = this.buildRevocationRows ((TreeMap<String, RevocationEntry>) value);
					}
				}
			}
		}
		// The hex serial node takes precedence over the plain one. If the date key was absent,
		// date is null and is still added as the second element.
		if (null != parent)
		{
			list.addElement (parent);
			list.addElement (date);
		}
		else
		{
			list.addElement (node);
			list.addElement (date);
		}
		if (extensions != null)
		{
			for (int i = 0; i < extensions.size (); i ++)
			{
				list.add (extensions.elementAt (i));
			}
		}
		if (Log.isDebugEnabled ())
		{
		}
		if (null != serNumbHex)
		{
			handler.add (serNumbHex);
		}
		else
		{
			handler.add (serNumb);
		}
		handler.add (updateValue);
		handler.add (list);
		return (handler);
	}

	/**
	 * Formatiert einen Zeitstempel als Datum mit Zeitzone.
	 * @param timeDate
	 */
	public synchronized Vector<String> formatDateValue (String timeDate)
	{
		LanguageManager lang = this.getTexts ();
		String updated = null;		
		String shortDate = timeDate;
		Vector<String> updateEntries = new Vector<String> ();
		// Example: if splitDateParts yields zone "Z" and date "D", the text is "D (Z " plus the
		// translated default time text plus ")". Null, empty or unsplittable input is passed
		// through unchanged.
		if ((null != timeDate) && (timeDate.length () > 0))
		{
			Vector<String> mapper = this.helper.splitDateParts (timeDate);
			if (false == mapper.isEmpty ())
			{
				String parsedUpdate = mapper.elementAt (0);
				shortDate = mapper.elementAt (1);
				updated = shortDate + " "+"("+parsedUpdate+" "+lang.getText("ID_TXT_DEFAULT_TIME")+")";
			}
		}
		// Zeit gemappt, Inhalt in das Feld anzeigender Version hinzufügen
		if (null != updated)
		{				
			// Two identical entries fill both columns of the two-column row.
			updateEntries.add (updated);
			updateEntries.add (updated);
		}
		else
		{
			updateEntries.add (shortDate);
			updateEntries.add(shortDate);
		}
		return (updateEntries);
	}
	
	/**
	 * Erzeugt die Zeilen der Sperreinträge; bei einer leeren Map wird null geliefert.
	 * @param rows
	 */
	public Vector<Object[]> buildRevocationRows (TreeMap<String, RevocationEntry> rows)
	{
		// The three outcomes differ: a null map gives an empty vector, an empty map gives null,
		// and entries whose toRow is null are left out. Callers must check for both null and
		// empty.
		TreeMap<String, RevocationEntry> details = rows;
		Vector<Object[]> handler = new Vector<Object[]> ();
		Object[] row = null;
		if (null != details)
		{
			if (details.isEmpty ())
			{
				return (null);
			}
			for (Map.Entry<String, RevocationEntry> entry: details.entrySet ())
			{
				RevocationEntry value = entry.getValue ();
				row = value.toRow ();
				if (null != row)
				{
					handler.add (row);
				}
			}
		}
		return (handler);
	}
	
	/**
	 * Setzt die Informationen für eine Zeile des Detailbereiches in der Tabelle zusammen.
	 * Folgende Eigenschaften werden geliefert: 
	 * Summary, CRL Nummer, Erzeugungsdatum, CRL Aktualisierung, Größe, Subjekt
	 * @return
	 */
	public Object[] toRow ()
	{
		// The column order is summary, CRL number, creation date, update date, size and subject.
		// Number and size carry their "NON" and "0" defaults. The dates may be null if they were
		// never parsed.
		Object[] handler = new Object[] {this.getIssuerSummary (), this.getCrlNumber (), this.getCreationDate (), this.getCrlUpdate (), this.getCrlSize (), this.getSubject ()};
		return (handler);
	}
	
	public void setChain (SignatureInfo chain)
	{
		this.chain = chain;
	}
	
	public SignatureInfo getChain ()
	{
		return (this.chain);
	}

	public void setWarnings (Vector<String> log)
	{
		this.warnings = log;
	}
	
	/**
	 * Setzt das Objekt des Details Models.
	 * @param model
	 */
	public void setDetailsModel (CertificateChain model)
	{
		this.detailsModel = model;
	}
	
	/**
	 * Erzeugt die Liste, welche für die zweispaltige Erzeugung des JTree notwendig ist.
	 * @return
	 */
	public Vector<Object[]> buildChainRows ()
	{
		Vector<Object[]> rows = new Vector<Object[]> ();
		// A chain must be set before this is called. The rows go into a new vector, but the row
		// arrays themselves are the ones buildSignatureRows returned.
		Vector<Object[]> sigRows = this.getChain ().buildSignatureRows ();
		if ((null == sigRows) || (sigRows.isEmpty ()))
		{
			return (rows);
		}
		for (int i = 0; i < sigRows.size (); i ++)
		{
			rows.add (sigRows.elementAt (i));
		}		
		return (rows);
	}
	
	/**
	 * Erzeugt die Detailzeilen der Sperrliste mit den Schlüsseln der Labeltexte.
	 * @return
	 */
	public Vector<Object[]> buildDetailRows()
	{
		// Each row is a label key with an icon, plus a two-element vector with one value per
		// column. Optional fields only produce a row when isPresent accepts them.
		LanguageManager translator = this.getTexts ();
		Vector<Object[]> handler = new Vector<Object[]> ();
		// Detailknoten rendern
		Vector<String> handler1 = this.buildIssuerRows();
		// buildIssuerRows always returns two elements, so the issuer row is always added.
		if ((null != handler1) && (false == handler1.isEmpty()))
		{
			handler.addElement(new Object[] {new IconItem(this.crlIcon,"ID_TXT_CRL_ISSUER" ), handler1});
		}
		// Alternative URL
		if (true == this.helper.isPresent(this.getAltAddress()))
		{
			Vector<String> alt = new Vector<String>();
			alt.add(this.getAltAddress());
			alt.add(this.getAltAddress());
			handler.addElement(new Object[] {new IconItem(this.crlIcon,"ID_TXT_ISS_ALT_ADDRESS" ), alt});
		}
		// Signaturalgorithmus der Liste
		if (true == this.helper.isPresent(this.getSignatureAlgorithm()))
		{
			Vector<String> sig = new Vector<String>();
			String num = AlgorithmNames.getInstance().getAlgorithmName(this.getSignatureAlgorithm());
			sig.add(num);
			sig.add(num);
			handler.addElement(new Object[] {new IconItem(this.crlIcon,"ID_TXT_SIGN_ALGORITHM" ), sig});
		}
		// Erzeugungsdatum 
		Vector<String> creation = new Vector<String>();
		// This check uses the raw creation string, while the update row below checks the parsed
		// date.
		if (true == this.helper.isPresent(this.getCreationDateRaw()))
		{
			String created = this.getCreationDate() + " (" +this.getCreationZone() + " " + translator.getText("ID_TXT_DEFAULT_TIME")+")";
			creation.add(created);
			creation.add(created);		
			handler.addElement(new Object[] {new IconItem(this.crlIcon,"ID_TXT_CREATION_DATE" ), creation});
		}
		// Datum der letzten Aktualisierung
		Vector<String> update = new Vector<String>();
		if (true == this.helper.isPresent(this.getCrlUpdate()))
		{
			String updated = this.getCrlUpdate() + " ("+this.getCrlUpdateZone()+" "+translator.getText("ID_TXT_DEFAULT_TIME")+")";
			update.add(updated);
			update.add(updated);		
			handler.addElement(new Object[] {new IconItem(this.crlIcon,"ID_TXT_CRL_UPDATE_DATE" ), update});
		}
		if (true == this.helper.isPresent(this.getCrlSize()))
		{
			Vector<String> size = new Vector<String>();
			String sz = this.getCrlSize();
			size.add(sz);
			size.add(sz);
			handler.addElement(new Object[] {new IconItem(this.crlIcon,"ID_TXT_CRL_SIZE" ), size});
		}
		// Revocation entries are appended after the detail rows, in key order. The null check
		// covers the empty-map case of buildRevocationRows.
		Vector<Object[]> details = this.buildRevocationRows (this.getRevocationMap ());
		if ((null != details) && (false == details.isEmpty ()))
		{
			Object[] detailRow = null;
			for (int i = 0; i < details.size (); i ++)
			{
				handler.add (details.elementAt (i));				
			}
		}
		return (handler);
	}

	/**
	 * Erzeugung der Zeilen für die gespeicherten Informationen des Extended Modus.
	 * Die Methode liefert die gespeicherten Daten der CRL Informationen in
	 * entsprechend aufbereiteter Form zurück, einschließlich der CRL Nummer.
	 * @return
	 */
	public Vector<Object[]> buildExtendedRows()
	{
		// These rows match buildDetailRows except that the info icon is used and a CRL number row
		// replaces the revocation entries. The icon is loaded on every call.
		LanguageManager translator = this.getTexts ();
		ImageIcon infoIcon = SwingUiHelper.loadImageIcon("Info_16x16.png");
		Vector<Object[]> handler = new Vector<Object[]> ();
		// Detailknoten rendern
		Vector<String> handler1 = this.buildIssuerRows();
		if ((null != handler1) && (false == handler1.isEmpty()))
		{
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_CRL_ISSUER" ), handler1});
		}
		// Alternative URL
		if (true == this.helper.isPresent(this.getAltAddress()))
		{
			Vector<String> alt = new Vector<String>();
			alt.add(this.getAltAddress());
			alt.add(this.getAltAddress());
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_ISS_ALT_ADDRESS" ), alt});
		}
		// Signaturalgorithmus der Liste
		if (true == this.helper.isPresent(this.getSignatureAlgorithm()))
		{
			Vector<String> sig = new Vector<String>();
			String num = AlgorithmNames.getInstance().getAlgorithmName(this.getSignatureAlgorithm());
			sig.add(num);
			sig.add(num);
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_SIGN_ALGORITHM" ), sig});
		}
		// Erzeugungsdatum 
		Vector<String> creation = new Vector<String>();
		if (true == this.helper.isPresent(this.getCreationDateRaw()))
		{
			String created = this.getCreationDate() + " (" +this.getCreationZone() + " " + translator.getText("ID_TXT_DEFAULT_TIME")+")";
			creation.add(created);
			creation.add(created);		
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_CREATION_DATE" ), creation});
		}
		// Datum der letzten Aktualisierung
		Vector<String> update = new Vector<String>();
		if (true == this.helper.isPresent(this.getCrlUpdate()))
		{
			String updated = this.getCrlUpdate() + " ("+this.getCrlUpdateZone()+" "+translator.getText("ID_TXT_DEFAULT_TIME")+")";
			update.add(updated);
			update.add(updated);		
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_CRL_UPDATE_DATE" ), update});
		}
		if (true == this.helper.isPresent(this.getCrlSize()))
		{
			Vector<String> size = new Vector<String>();
			String sz = this.getCrlSize();
			size.add(sz);
			size.add(sz);
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_CRL_SIZE" ), size});
		}
		String crlNo = null;
		// getCrlNumber never returns null, so an unset number is tested as "NON".
		if (true == this.helper.isPresent(this.getCrlNumber()))
		{
			Vector<String> crlNumb = new Vector<String>();
			crlNo = this.getCrlNumber();
			crlNumb.add(crlNo);
			crlNumb.add(crlNo);
			handler.addElement(new Object[] {new IconItem(infoIcon,"ID_TXT_CRL_NUMBER" ), crlNumb});
		}
		return (handler);
	}
}
