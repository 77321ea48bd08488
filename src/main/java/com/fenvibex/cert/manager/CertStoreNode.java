package com.fenvibex.cert.manager;

import com.fenvibex.xml.cert.CertificateInfo2;

import java.util.TreeMap;
import java.util.Vector;

/**
 * This class defines a certificate store node. 
 * It holds the information about supported certificate
 * stores as well as rows of data for the table model
 * of the <code>CertTable</code>.  
 * 
 * @see CertTable
 */
public class CertStoreNode
{
	/**
	 * Node kind. setTableData shows a table only for types 2, 3 and 4.
	 */
	protected int	type;
	protected String	description;
	protected String	name;

	/** data table model to update a table model in a <code>JTable</code>*/
	private Vector<Object[]> rows = null;

	/** Local collection of certificates*/
	private TreeMap<String, CertificateInfo2> certificates = null;

	protected CertStoreNode(int type, String name, String description, Vector<Object[]> rows)
	{
		this.type = type;
		setName(name);
		setDescription(description);

		// Starts with an empty map, so getCertificates returns null only after
		// setCertificates(null).
		certificates = new TreeMap<String, CertificateInfo2>();

		this.rows = new Vector<Object[]>(10, 5);
		// rows is stored as passed, including null. reloadData skips a node whose rows are null.
		setRows(rows);
	}

	/**
	 * Put certificates to this store
	 * @param certMap		collection of certificates
	 */
	public void setCertificates(TreeMap<String, CertificateInfo2> certMap )
	{
		// Stores the reference itself, so the caller and this node share one map.
		certificates = certMap;
	}

	/**
	 * Returns certificates 
	 * @return certificates collection of certificates for this store
	 */
	public TreeMap<String, CertificateInfo2> getCertificates()
	{
		return certificates;
	}
	
	/** 
	 * Get a number of certificates (one row each: the manager's tree hands a section its
	 * certificates as its rows)
	 */	
	public int getCertificateCount()
	{
		if (rows != null)
		{
			return rows.size();
		}
		return 0;
	}

	/**
	 * Returns type of the node
	 */
	public int getType()
	{
		return type;
	}

	
	public void setDescription(String text)
	{
		this.description = text;
	}
	
	public void setName(String text)
	{
		this.name = text;
	}
		
	/**
	 * The name is the display text wherever this node is turned into a string.
	 */
	public String toString()
	{
		return name;
	}
	
	/**
	 * Returns description for the node 
	 * @return	description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Put current rows of data to this object 
	 * @param rows	a vector (collection) of objects to construct a table model
	 * 				for this node
	 */
	public void setRows(Vector<Object[]> rows)
	{
		this.rows = rows;
	}

	/**
	 * Returns current rows (data table model)
	 * @return	vector of tree node rows
	 */
	public Vector<Object[]> getRows()
	{
		return rows;
	}
}
