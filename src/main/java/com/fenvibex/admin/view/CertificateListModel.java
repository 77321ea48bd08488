package com.fenvibex.admin.view;

import java.util.Vector;

/**
 * List model of the certificates (FileEntry) of the selected card.
 */
public class CertificateListModel extends AutoUpdateListener
{
	public void setCertificates(Vector certificates)
	{
		setEntries(certificates);
	}
}
