package com.fenvibex.pdf.viewer;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.gui.jni.data.OLSC_NativeData;
import com.fenvibex.log.Logger2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Selections and clicks in the signature tree: choosing a revision's "show" or "verify" node asks
 * the kernel to show that revision or to verify its signature (one request at a time). The answer
 * is shown by RevisionInfoTask; WorkerWatchThread restores the viewer when the request is done.
 */
class TreeSelectionHandler extends MouseAdapter implements TreeSelectionListener
{
	final PdfViewerController handler;

	TreeSelectionHandler(PdfViewerController handler)
	{
		this.handler = handler;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		if (e.isAddedPath())
			request(e.getPath());
	}

	/** A click on the node that is already selected asks again. */
	@Override
	public void mouseClicked(MouseEvent e)
	{
		JTree tree = (JTree) e.getSource();
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (null != path && path.equals(tree.getSelectionPath()) && e.getClickCount() > 1)
			request(path);
	}

	private void request(TreePath path)
	{
		TreeNodeData nd = (TreeNodeData) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (handler.isInteractive() || (false == nd.isShowRevision() && false == nd.isVerifyRevision()))
			return;

		final String request = nd.isShowRevision()
				? NativeCommandBuilder.getInstance().viewerShowPdfRevision(handler.getSessionId(), nd.getRevision(),
						handler.getDocumentFileName(), handler.getEncodedHash())
				: NativeCommandBuilder.getInstance().viewerVerifyPdfRevisionSignature(handler.getSessionId(),
						nd.getRevision(), handler.getDocumentFileName(), handler.getEncodedHash());
		Logger2.logDebug("revision request >" + request + "<");

		handler.setAccessibility(true);
		final PdfViewerPanel viewerPane = handler.getViewerPanel();
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				String answer = null;
				try
				{
					answer = OLSC_NativeData.getInstance().doCommit(request);
				}
				catch (UnsatisfiedLinkError e)
				{
					Logger2.logException(e.toString(), e);
				}
				SwingUtilities.invokeLater(new RevisionInfoTask(handler, answer, viewerPane));
			}
		});
		worker.setName("ThreadPdfRevisionRequest");
		worker.start();
		new WorkerWatchThread(handler, viewerPane, worker).start();
	}
}
