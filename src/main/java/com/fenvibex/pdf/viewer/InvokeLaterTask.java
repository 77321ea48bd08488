package com.fenvibex.pdf.viewer;

/**
 * Runs the controller's displayData on the event dispatch thread, where it was posted to.
 */
class InvokeLaterTask implements Runnable
{
	private final PdfViewerController owner;

	InvokeLaterTask(PdfViewerController owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.displayData();
	}
}
