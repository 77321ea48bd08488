package com.fenvibex.cert.manager;

/**
 * What the certificate manager leaves with its entry in the GUI registry: the window and the id
 * the registry gave it.
 */
public class GuiEventHandler
{
	private final CertificateManager window;
	private final int guiId;

	public GuiEventHandler(CertificateManager window, int guiId)
	{
		this.window = window;
		this.guiId = guiId;
	}
}
