package com.fenvibex.xml.attribute;

/**
 * One OCSP or TSP responder that the kernel offers: its index (the id handed back when it is
 * chosen), whether it is the default, its displayable name and its service URL. The extractor
 * sets the values under the kernel's names, the chooser reads them under its own.
 */
public class ResponderInfo
{
	private String index = null;
	private boolean isDefault = false;
	private String displayableName = null;
	private String serviceUrl = null;

	public void setIndex(String index)
	{
		this.index = index;
	}

	public String getId()
	{
		return index;
	}

	public void setDefault(boolean isDefault)
	{
		this.isDefault = isDefault;
	}

	public boolean isDefault()
	{
		return isDefault;
	}

	public void setDisplayableName(String displayableName)
	{
		this.displayableName = displayableName;
	}

	public String getIssuerName()
	{
		return displayableName;
	}

	public void setServiceUrl(String serviceUrl)
	{
		this.serviceUrl = serviceUrl;
	}

	public String getUrl()
	{
		return serviceUrl;
	}
}
