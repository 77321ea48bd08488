package com.fenvibex.gui.attrcert;

import java.awt.Component;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertNode;
import com.fenvibex.xml.cert.CertificateInfo2;
import com.fenvibex.xml.cert.MessageDigestNode;
import com.fenvibex.xml.cert.ResponseHandler;
import com.fenvibex.xml.cert.TspResponses;

/**
 * This class is responsible for the view of the several tabs
 */
public class SignatureTabs
{
	/**
	 * instance of the parent
	 */
	private CertContext parent = null;
	
	/**
	 * instance of a NodeTree - root of each signature
	 */
	private NodeTree result = null;
	
	/**
	 * instance of a LanguageManager - takes the key and translates it into a text
	 */
	private LanguageManager resources = null;
	
	/**
	 * Vector - {@link java.util.Vector} of {@link java.awt.Component} - contains all base panels
	 */
	private Vector<Component> panels = null;
	
	/**
	 * Vector - {@link java.util.Vector} of , {@link String} - contains the titles (dialog tabs) of the {@link #panels}
	 */
	private Vector<String> titles = null;
	
	/**
	 * Vector - {@link java.util.Vector} of , {@link String} - contains the titles (dialog tabs) of the {@link #detailPanels}
	 */
	private Vector<String> detailTitles = null;
	
	/**
	 * Vector - {@link java.util.Vector} of {@link java.awt.Component} - contains all base panels of the signature details
	 */
	private Vector<Component> detailPanels = null;
	
	/**
	 * Vector - {@link java.util.Vector} of , {@link String} - contains the titles (dialog tabs) of the {@link #timestampPanels}
	 */
	private Vector<String> timestampTitles = null;
	
	/**
	 * Vector - {@link java.util.Vector} of {@link java.awt.Component} - contains all base panels of the timestamp information
	 */
	private Vector<Component> timestampPanels = null;
	
	/**
	 * constructor
	 * @param result NodeTree instance of a signature
	 * @param parent instance of the parent
	 */
	protected SignatureTabs(NodeTree result, CertContext parent)
	{
		this.parent = parent;
		this.result = result;
		resources = this.parent.getResources();

		// The order matters only for the order in which panels are registered with result. Each
		// init method adds every DetailsPanel it creates.
		initBaseTabs();
		initDetailTabs();
		initTimestampTabs();
	}
	
	/**
	 * creates the basic dialog elements
	 */
	protected void initBaseTabs()
	{
		titles = new Vector<String>();
		panels = new Vector<Component>();
		
		DetailsPanel info = new DetailsPanel(parent);
		titles.add(resources.getText("ID_TXT_INFO"));
		panels.add(info);
		
		result.addPanel(info);
		
		DetailsPanel step = new DetailsPanel(parent);
		titles.add(resources.getText("ID_TXT_STEP_CHECKUP"));
		panels.add(step);
		
		result.addPanel(step);
	
		DetailsPanel details = new DetailsPanel(parent);
		titles.add(resources.getText("ID_TXT_MORE_DETAILS"));
		panels.add(details);
		
		result.addPanel(details);
		
		/*
		 * get the rows
		 */
		Vector<Object[]> stepRows = new Vector<Object[]>();
		Vector<Object[]> infoRows = new Vector<Object[]>();
		Vector<Object[]> detailRows = new Vector<Object[]>();
		
		// With no certificate, all three panels are still shown, with empty tables and no data.
		CertificateInfo2 cert = result.getCertificate();
		
		if (null != cert)
		{
			info.setData(cert);
			step.setData(cert);
			details.setData(cert);
			
			CertNode certNode = cert.getCertNode();
			
			if (null != certNode)
			{
				// If there is no CertNode, the info and step rows stay empty vectors, and the
				// container row below is added to an empty table.
				infoRows = certNode.getInfoRows();
				stepRows = certNode.getStepRows();
			}
			
			String s = loadSignatureText();
			if (null != s)
			{
				ImageIcon ii = UiSettings.loadIcon("Info_16x16.png");
				Vector<Object> node = new Vector<Object>();
				node.add(s);
				node.add(s);
				// The value cell is a vector holding the same translated text twice. It is only
				// added when loadSignatureText did not fail.
				infoRows.add(new Object[] { new IconEntry(ii, "ID_TXT_SIGNATURE_CONTAINER"), node });
			}
			
			detailRows = cert.getDetailRows();
		}
		
		info.showRows(infoRows);
		step.showRows(stepRows);
		details.showRows(detailRows);		
	}
	
	/**
	 * @return the titles
	 */
	protected Vector<String> getTitles()
	{
		return titles;
	}

	/**
	 * @return the panels
	 */
	protected Vector<Component> getPanels()
	{
		return panels;
	}
	
	/**
	 * translates the text key of the result
	 * @return the translated text or <code>null</code> if the lookup fails
	 */
	protected String loadSignatureText()
	{
		String text = null;
		String textKey = null;
		
		try
		{
			textKey = result.getTextKey();
			// Any failure in reading or translating the key gives null, and the container row is
			// then left out.
			text = resources.getText(textKey);
		}
		catch(Exception e)
		{
			Logger2.logException(e.toString(), e);
		}
		
		return text;
	}
	
	/**
	 * creates the details panel of the signature
	 */
	protected void initDetailTabs()
	{
		// As in initBaseTabs, a missing certificate is allowed; it is treated like a null digest
		// map.
		CertificateInfo2 cert = result.getCertificate();
		TreeMap<String, MessageDigestNode> map = (null != cert) ? cert.getDigestMap() : null;
		int digestCount = -1;
		
		detailTitles = new Vector<String>();
		detailPanels = new Vector<Component>();
		
		// A null or empty digest map leaves both detail vectors empty, so no detail tabs appear.
		if (null != map)
		{
			digestCount = map.size();
			
			if (!map.isEmpty())
			{
				DetailsPanel info = null;
				DetailsPanel step = null;
				
				// TreeMap iteration goes in key order, so the tabs appear sorted by digest key.
				for (Map.Entry<String, MessageDigestNode> entry : map.entrySet())
				{
					MessageDigestNode node = entry.getValue();
					
					/*
					 * get the rows
					 */
					Vector<Object[]> infoRows = node.getInfoRows();
					Vector<Object[]> stepRows = node.getStepRows();
					
					info = new DetailsPanel(parent);
					step = new DetailsPanel(parent);
					
					result.addPanel(info);
					result.addPanel(step);
					
					info.showRows(infoRows);
					step.showRows(stepRows);
					
					info.setData(cert);
					step.setData(cert);
					
					// With exactly one digest, its info and step panels become two top-level tabs.
					// With more than one, each digest gets a single tab titled "<digest
					// text>-<algorithm>" that holds both panels as sub-tabs.
					if (digestCount == 1)
					{
						detailTitles.add(resources.getText("ID_TXT_INFO"));
						detailPanels.add(info);
						detailTitles.add(resources.getText("ID_TXT_STEP_CHECKUP"));
						detailPanels.add(step);
					}
					else
					{
						String algo = node.getAlgorithm();
						String title = resources.getText("ID_TXT_MessageDigest") + "-" + algo;
						JTabbedPane subpane = new JTabbedPane();
						subpane.addTab(resources.getText("ID_TXT_INFO"), info);
						subpane.addTab(resources.getText("ID_TXT_STEP_CHECKUP"), step);
						
						detailTitles.add(title);
						detailPanels.add(subpane);
					}
				}
			}
		}
	}

	/**
	 * @return the detailTitles
	 */
	protected Vector<String> getDetailTitles()
	{
		return detailTitles;
	}

	/**
	 * @return the detailPanels
	 */
	protected Vector<Component> getDetailPanels()
	{
		return detailPanels;
	}
	
	/**
	 * creates the timestamp panels
	 */
	protected void initTimestampTabs()
	{
		timestampTitles = new Vector<String>();
		timestampPanels = new Vector<Component>();
		
		Vector<Object[]> timeRows = new Vector<Object[]>();
		
		CertificateInfo2 certInfo = result.getCertificate();
		if (null != certInfo)
		{
			// The tab layout depends on the signature count, not on the number of timestamps. With
			// a count of 1, every timestamp becomes a top-level tab with the same summary title.
			int tCount = certInfo.getSignatureCount();
			
			TspResponses tspResponseSet = certInfo.getTspResponseSet();
			
			if (null != tspResponseSet)
			{
				int i = 1;
				TreeMap<String, ResponseHandler> timestampSet = tspResponseSet.getTspResponses();
				// An empty response map adds no timestamp tabs. The map itself must not be null.
				if (!timestampSet.isEmpty())
				{
					DetailsPanel timestamp = null;
					
					for (Map.Entry<String,ResponseHandler> entry : timestampSet.entrySet())
					{
						ResponseHandler handler = entry.getValue();
						
						timeRows = handler.getRows();
						
						timestamp = new DetailsPanel(parent);
						timestamp.showRows(timeRows );
						
						result.addPanel(timestamp);
						timestamp.setData(handler);
						
						if (tCount == 1)
						{
							timestampTitles.add(resources.getText("ID_TXT_SUMMARY"));
							timestampPanels.add(timestamp);
						}
						else
						{
							// i counts from 1 in key order, so the titles end in "-1", "-2" and so
							// on.
							String title = resources.getText("ID_TXT_SIGNATURE_TIMESTAMP") + "-" + i;
							JTabbedPane subpane = new JTabbedPane();
							subpane.addTab(resources.getText("ID_TXT_SUMMARY"), timestamp);
							timestampTitles.add(title);
							timestampPanels.add(subpane);
						}
						i++;
					}
				}
			}
			else
			{
				Logger2.logDebug("Handler of TSP-Responses is NULL!");
			}
		}
	}

	/**
	 * @return the timestampTitles
	 */
	protected Vector<String> getTimestampTitles()
	{
		return timestampTitles;
	}

	/**
	 * @return the timestampPanels
	 */
	protected Vector<Component> getTimestampPanels()
	{
		return timestampPanels;
	}
}
