package com.fenvibex.xml.nodes;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

public class ReportHolder
{
	private NodeNames nodeNames = null;

	private LanguageManager resultData = null;
	private UiSettings resources = null;
	
	private String reportName = null;
	private String label = null;
	
	/**
	 * Field initializers run before this body, so resources is always null here and a new
	 * UiSettings is always created.
	 */
	public ReportHolder() {
		if (null == this.resources)
			resources = new UiSettings();
	}

	/**
	 * Set result data
	 * 
	 * @param data result data
	 */
	public void setResultData(LanguageManager data) {
		this.resultData = data;
	}

	/**
	 * Set report name
	 * 
	 * @param name of report
	 */
	public void setReportName(String name) {
		this.reportName = name;
	}

}
