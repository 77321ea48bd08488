/*
 * A JTree for the signature view whose tooltip is the text of the node under the mouse pointer.
 */
package com.fenvibex.pdf.viewer;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

 class SignatureTree extends JTree{
	
	final SignatureTreeView owner;
	
	 SignatureTree(SignatureTreeView owner,TreeModel model)
	 {
		 super(model);
		 this.owner=owner;
	 }

	public String getToolTipText(MouseEvent e)
	{
	    if (null == e)
	      return null;
	    
	    // The path is looked up on the owner's current tree; with no node at that point, null is
	    // returned and no tooltip shows.
	    TreePath path = owner.signatureTree.getPathForLocation(e.getX(), e.getY());
	    String val=null;
	    if (null != path) 
	    {
			DefaultMutableTreeNode node=(DefaultMutableTreeNode) path.getLastPathComponent();
			val=node.toString();
	    }
	    return val;
	}
}
