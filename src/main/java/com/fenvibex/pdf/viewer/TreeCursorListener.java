/*
 * Over the signature tree, shows a hand cursor when the hovered node is a show-revision or
 * verify-revision option and the viewer is not interactive, and the default cursor otherwise.
 */
package com.fenvibex.pdf.viewer;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class TreeCursorListener extends MouseMotionAdapter {
	
	final SignatureTreeView owner;
	
	 TreeCursorListener(SignatureTreeView owner)
	 {
		 this.owner=owner;
	 }
	 
	
	public void mouseMoved (MouseEvent e)
	{
		TreePath path = owner.signatureTree.getPathForLocation(e.getX(), e.getY());
		if (null != path)
		{
		    owner.signatureTree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			Object[] p=path.getPath();

			// Every node on the path, from the root down, sets the cursor in turn, so the hovered
			// last node decides it; each node must carry TreeNodeData.
			for(int i=0;i<p.length;i++)
			{
				DefaultMutableTreeNode node=(DefaultMutableTreeNode) p[i];
				TreeNodeData nd=(TreeNodeData) node.getUserObject();
					if(true==nd.isShowRevision() && false==owner.handler.isInteractive())
						owner.signatureTree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					else if(nd.isVerifyRevision() && false==owner.handler.isInteractive())
						owner.signatureTree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					else owner.signatureTree.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}
}
