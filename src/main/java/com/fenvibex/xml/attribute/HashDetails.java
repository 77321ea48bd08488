/*
 * Holds the string properties of a hash node and turns them into rows for a two-column tree
 * display. Each row is an Object[] of an IconItem carrying a text key and a Vector holding the
 * same value twice, one per column. A row is only added when the formatter's isPresent check
 * accepts its value. buildHashRows lists the stored properties in a fixed order, while
 * buildCheckRows puts a translated check status first and then appends the rows built by the
 * parent AlgorithmInfo, if one was set.
 */
package com.fenvibex.xml.attribute;

import java.util.Vector;

import javax.swing.ImageIcon;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.certificate.CertificateFormatter;

/**
 * Diese Klasse verwaltet die Eigenschaften des Hash Knotens unterhalb des Signaturalgorithmus.
 * Sie kann Knoten erzeugen, welche unterhalb des AlgorithmInfo Objektes angedockt werden können.
 */
public class HashDetails 
{
	/**
	 * Optional link set through setParent; while it is null, buildCheckRows adds no algorithm rows
	 * and returns at most the check row.
	 */
	private AlgorithmInfo parent = null;
	private CertificateFormatter formatter = null;
	private String digestAlgorithm = null;
	private String nodeOid = null;
	private String provider = null;
	private String content = null;
	/**
	 * Status word of the hash check, turned into a translated message by describeCheckResult.
	 */
	private String checkHash = null;
	private String hashIndex = null;
	
	
	/**
	 * Erzeugt ein neues HashDetails Element.
	 * Initialisiert die zur Erstellung des Hashes verwendeten Elemente.
	 */
	public HashDetails ()
	{
		// In this class the formatter is only used for its isPresent checks, which decide which
		// properties become rows.
		this.formatter = new CertificateFormatter ();
	}

	/**
	 * Setzt den Index des berechneten Hashes.
	 * @param index
	 */
	public void setHashIndex (String index)
	{
		this.hashIndex = index;
	}

	public String getHashIndex ()
	{
		return (this.hashIndex);
	}

	/**
	 * Setzt den verwendeten Digest Algorithmus.
	 * @param number
	 */
	public void setDigestAlgorithm (String number)
	{
		this.digestAlgorithm = number;
	}

	public String getDigestAlgorithm ()
	{
		return (this.digestAlgorithm);
	}

	public void setNodeOid (String oid)
	{
		this.nodeOid = oid;
	}

	public String getNodeOid ()
	{
		return (this.nodeOid);
	}

	public void setProvider (String name)
	{
		this.provider = name;
	}

	public String getProvider ()
	{
		return (this.provider);
	}

	public void setContent (String value)
	{
		this.content = value;
	}

	public String getContent ()
	{
		return (this.content);
	}

	public void setCheckHash (String hash)
	{
		this.checkHash = hash;
	}

	public String getCheckHash ()
	{
		return (this.checkHash);
	}

	/**
	 * Setzt die Referenz auf ein Algorithmusobjekt.
	 * @param ref
	 */
	public void setParent (AlgorithmInfo ref)
	{
		this.parent = ref;
	}

	public AlgorithmInfo getParent ()
	{
		return (this.parent);
	}

	/**
	 * Liefert die Zeilen der vorhandenen Hash Eigenschaften.
	 */
	public Vector<Object[]> buildHashRows()
	{
		// The icon is loaded anew on each call and shared by every row of the returned list.
		ImageIcon infoIcon = SwingUiHelper.loadImageIcon("Info_16x16.png");
		Vector<Object[]> rows = new Vector<Object[]> ();

		// Fields are tested in this order, so rows appear as index, digest algorithm, node OID,
		// provider, content; a field that fails isPresent is skipped and leaves no empty row.
		if (true == this.formatter.isPresent(this.getHashIndex()))
		{
			// The value is added twice because each row's Vector supplies one string per display
			// column.
			Vector<String> hash = new Vector<String>();
			hash.add(this.getHashIndex());
			hash.add(this.getHashIndex());
			rows.add(new Object[] {new IconItem(infoIcon,"ID_TXT_HASH_Index" ), hash});
		}
		if (true == this.formatter.isPresent(this.getDigestAlgorithm()))
		{
			Vector<String> hash = new Vector<String>();
			hash.add(this.getDigestAlgorithm());
			hash.add(this.getDigestAlgorithm());
			rows.add(new Object[] {new IconItem(infoIcon,"ID_TXT_MSG_DIGEST_ALG" ), hash});
		}
		if (true == this.formatter.isPresent(this.getNodeOid()))
		{
			Vector<String> hash = new Vector<String>();
			hash.add(this.getNodeOid());
			hash.add(this.getNodeOid());
			rows.add(new Object[] {new IconItem(infoIcon,"ID_TXT_NODE_OID" ), hash});
		}
		if (true == this.formatter.isPresent(this.getProvider()))
		{
			Vector<String> hash = new Vector<String>();
			hash.add(this.getProvider());
			hash.add(this.getProvider());
			rows.add(new Object[] {new IconItem(infoIcon,"ID_TXT_NODE_Provider" ), hash});
		}
		if (true == this.formatter.isPresent(this.getContent()))
		{
			Vector<String> hash = new Vector<String>();
			hash.add(this.getContent());
			hash.add(this.getContent());
			rows.add(new Object[] {new IconItem(infoIcon,"ID_TXT_CONTEN" ), hash});
		}
		return (rows);
	}
	
	/**
	 * Liefert eine Liste der Hashknoten, welche unterhalb des Knotens
	 * "Sign Value Check Hash" dargestellt werden können.
	 * @return
	 */
	public Vector<Object[]> buildCheckRows ()
	{	
		Vector<Object[]> rows = new Vector<Object[]> ();
		// Starts as an empty Vector rather than null, so the isEmpty check further down also works
		// when no parent has been set.
		Vector<Object[]> algoList = new Vector<Object[]> ();
		Vector<String> handler = null;
		ImageIcon infoIcon = SwingUiHelper.loadImageIcon("Pruefen_16x16.png");
		AlgorithmInfo algo = this.getParent ();
		String status = null;
		if (null != algo)
		{
			algoList = algo.buildDisplayRows();
		}
		// The check row always comes before the algorithm rows, and it is added only when the
		// status is present and translates to a non-null message.
		if (true == this.formatter.isPresent(this.getCheckHash()))
		{
			status = this.describeCheckResult (this.getCheckHash ());			
			if (null != status)
			{				
				handler = new Vector<String> ();
				handler.add (status);
				handler.add (status);
				rows.add (new Object[] {new IconItem (infoIcon, "ID_TXT_CHECK_HASH"), handler});
			}		
		}
		// Algo Liste ankleben, wenn der Knoten hinzugefügt werden kann.
		if (false == algoList.isEmpty ())
		{
			for (int i = 0; i < algoList.size (); i ++)
			{
				rows.add (algoList.elementAt (i));
			}
		}
		return (rows);
	}

	/**
	 * Diese Methode wandelt den zurückgegebenen Status der Abarbeitung in einen leserlichen
	 * Satz um.
	 * @param check
	 */
	private String describeCheckResult (String check)
	{
		LanguageManager translator = SwingUiHelper.getInstance ().getTranslator ();
		String message = null;
		// Callers only pass a value already accepted by isPresent. Matching ignores case, so
		// "VALID" and "valid" give the same text, and "unknown" and any unrecognised word both end
		// in the same unknown-check message.
		if (check.equalsIgnoreCase ("valid"))
		{
			message = translator.getText("ID_TXT_NODE_TEXT_Valid");
		}		
		else if (check.equalsIgnoreCase ("invalid"))
		{
			message = translator.getText("ID_TXT_CHECK_HASH_NEGATIVE");
		}
		else if (check.equalsIgnoreCase ("no_provider"))
		{
			message = translator.getText("ID_TXT_CHECK_HASH_NO_PROVIDER");
		}
		else if (check.equalsIgnoreCase ("no_digest"))
		{
			message = translator.getText("ID_TXT_CHECK_HASH_NO_DIGEST");
		}
		else if (check.equalsIgnoreCase ("no_content"))
		{
			message = translator.getText("ID_TXT_CHECK_HASH_NO_CONTENT");
		}
		else if (check.equalsIgnoreCase ("unknown"))
		{
			message = translator.getText("ID_TXT_SIGN_CHECK_UNKNOWN");
		}
		else
		{
			message = translator.getText("ID_TXT_SIGN_CHECK_UNKNOWN");
		}
		return (message);
	}
}
