/*
 * Builds the Swing panel that lists a document's signatures as a tree, using the controller's item
 * list of CrlEntry objects. The root holds an info node and one node per signature; under each
 * signature node are label/value pairs for signature type, location, signing time and reason, plus
 * a revision node with show and verify options. buildView chooses the tree or an empty placeholder
 * and sets the controller's signatures-present flag to match. The tree is kept in signatureTree,
 * where SignatureTree and TreeCursorListener look up hovered paths; clearView drops it.
 */
package com.fenvibex.pdf.viewer;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.CustomTreeUI;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.AttrNames;
import com.fenvibex.xml.cert.CrlEntry;
import com.fenvibex.xml.cert.ItemList;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Show the document's signatures.
 *
 */

public class SignatureTreeView {
		
	/**
	 * Supplies the item list, receives the signatures-present flag, and is read by
	 * TreeCursorListener to learn whether the viewer is interactive.
	 */
	PdfViewerController handler=null;
	private UiSettings settings=null;
	private LanguageManager resources=null;
	/**
	 * Holds the tree built last; it is null until the first tree is built.
	 */
	JTree signatureTree=null;
	private JPanel panel=null;

	/**
	 * Running ID handed to each TreeNodeData; it is reset to 0 for each build and shared with
	 * addSignatureNodes, so IDs do not repeat within one tree.
	 */
	private int nodeCount=0;
    
	/**
	 * Constructor
	 * 
	 **/
	public SignatureTreeView(PdfViewerController handler) 
	{
		this.handler=handler;
		settings=UiSettings.getInstance();
		resources=this.handler.getResources();
		if(null==panel)
			panel = new JPanel();
	}

	public synchronized JPanel getPanel() {
		return panel;
	}

	/**
	 * Stores its result as the panel that getPanel returns.
	 */
	public synchronized JPanel buildView()
	{
		Logger2.logDebug("processing ...");
		JPanel result=null;
		ItemList itemList=handler.getItemList();
		if(null!=itemList)
		{
			// buildTree casts every element to CrlEntry, so the list must hold only those.
			Vector items=itemList.getItems();
			if(false==items.isEmpty())
			{
				 if(Logger2.isDebugEnabled())
				 	Logger2.logDebug(" a file contain signatures...");
//				 for tree view of signatures
				 handler.setSignaturesPresent(true);
				 result=buildTree(items);
			}
			else  
			{
				 if(Logger2.isDebugEnabled())
				 	Logger2.logDebug(" Non data for the tree of signatures...");
				 result=createEmptyPanel();
//				 for tree view of signatures
				 handler.setSignaturesPresent(false);
			}
		}
		else  
		{
			 if(Logger2.isDebugEnabled())
			 	Logger2.logDebug(" Handler is Null...");
			 result=createEmptyPanel();
//			 for tree view of signatures
			 handler.setSignaturesPresent(false);
		}
		panel=result;
		return result;
	}

	private JPanel createEmptyPanel()
	{
		JPanel p=new JPanel();
		p.add(new JLabel(resources.getText("ID_TXT_SIGN_TREE_RECEIVER")));
		p.setBorder(BorderFactory.createLineBorder(settings.getBorderColor()));
		return p;
	}
	
	private synchronized JPanel buildTree(Vector items)
	{
		DefaultMutableTreeNode root = null;
	    DefaultMutableTreeNode infoRoot = null;
	    // Only the root and info nodes are stored here, at indexes 0 and 1.
	    Object[] nodes = new Object[2];
	    
	    DefaultMutableTreeNode lastNode=null;
	    DefaultMutableTreeNode node=null;

	    nodeCount=0;
	    TreeNodeData nd=null;

		nd=new TreeNodeData(nodeCount, resources.getText("ID_TXT_SIGN_TREE_RECEIVER"));
		root = new DefaultMutableTreeNode(nd);
		lastNode=root;
		nodes[nodeCount]=(Object) root;
		nodeCount++;

		nd=new TreeNodeData(nodeCount, resources.getText("ID_TXT_SIGN_TREE_INFO"));
		infoRoot = new DefaultMutableTreeNode(nd);
		lastNode=infoRoot;
		nodes[nodeCount]=(Object) infoRoot;
		nodeCount++;
		// The info node is the root's first child; signature nodes follow it in item order.
		root.add(lastNode);

		int count=items.size();
		if(Logger2.isDebugEnabled())
		    Logger2.logDebug("Signature count = "+count);

		Object o=null;
		CrlEntry entry=null;
		String signer=null;
		
		for(int i=0;i<count;i++)
		{
			o=items.elementAt(i);
			entry=(CrlEntry) o;
			signer=entry.getSignerName();
			String label=resources.getText("ID_TXT_SIGN_TREE_SIGNEDBY")+" "+signer;
			nd=new TreeNodeData(nodeCount, label);
			nd.setEntry(entry);
			lastNode = new DefaultMutableTreeNode(nd);
			node=lastNode;
			root.add(lastNode);
			nodeCount++;
			// Records whether any attribute nodes were added. Example: with two items, IDs 0 and 1
			// go to the root and info nodes and 2 to the first signature node; its children take
			// the next IDs before the second signature node gets its own.
			nd.setNodeLoaded(addSignatureNodes(node,entry,count));
		}

		CustomTreeUI tree_ui= new CustomTreeUI();

	    DefaultTreeModel treeModel = new DefaultTreeModel(root);
		// Each build creates a new tree with its own tooltip registration; the renderer, selection
		// handler and cursor listener are attached only to this instance.
		signatureTree=new SignatureTree(this,treeModel);
		ToolTipManager.sharedInstance().registerComponent(signatureTree);
		if(true==settings.isCustomTreeUi())
			signatureTree.setUI(tree_ui);

		TreeSelectionHandler handlerTree=new TreeSelectionHandler(handler);
		SignatureTreeRenderer renderer=new SignatureTreeRenderer(settings);
		signatureTree.setCellRenderer(renderer);
		signatureTree.setShowsRootHandles(true);
		signatureTree.setEditable(false);
        signatureTree.setRowHeight(20);
		signatureTree.setBorder(new EmptyBorder(3, 3, 3,3));
		signatureTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	    signatureTree.addTreeSelectionListener(handlerTree);
	    signatureTree.addMouseListener(handlerTree);
	    signatureTree.addMouseMotionListener(new TreeCursorListener(this));

	    JPanel panel=new JPanel();
	    panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	    panel.add(signatureTree);
	    
		if(Logger2.isDebugEnabled())
		    Logger2.logDebug(getClass().getName()+" The tree of signatures is generated ...");
			 
		return panel;
	}

	/**
	 * Each attribute that is present adds a label node and a value child, two IDs in all; a
	 * revision adds three nodes. Example: with only type and location present, four nodes are
	 * added, leavesCount is 4 and the result is true.
	 */
	private synchronized boolean addSignatureNodes(DefaultMutableTreeNode node,CrlEntry entry,int count)
	{
		boolean result=false;
	    DefaultMutableTreeNode signatureNode = null;
	    DefaultMutableTreeNode elementNode = null;
	    DefaultMutableTreeNode lastNode=null;
	    
	    TreeNodeData nd=null;
	    int leavesCount=0;

//creation signature node of the tree 
		String signatureType=entry.getSignatureType();
		
		if(null!=signatureType)
		{
			signatureType=signatureType.trim();
			String signType=null;
			
			// The type is trimmed and compared ignoring case; an unrecognized type still gets a
			// node, with the unknown text.
			if(signatureType.equalsIgnoreCase(AttrNames.SIGNATURE_ATTACHED))//attached
				signType=resources.getText("ID_TXT_SIGNATURE_ATTACHED");
			else if(signatureType.equalsIgnoreCase(AttrNames.SIGNATURE_DETACHED))//detached
				signType=resources.getText("ID_TXT_SIGNATURE_DETACHED");
			else if(signatureType.equalsIgnoreCase(AttrNames.SIGNATURE_EMBEDDED))//embedded
				signType=resources.getText("ID_TXT_SIGNATURE_EMBEDED");
			else signType=resources.getText("ID_TXT_NODE_TEXT_Unknown");
		
			String str=resources.getText("ID_TXT_NODE_SignatureType");	    
			nd=new TreeNodeData(nodeCount, str);
			lastNode = new DefaultMutableTreeNode(nd);
			signatureNode=lastNode;
			node.add(signatureNode);
		    nodeCount++;
			leavesCount++;
		
			TreeNodeData ndElement=new TreeNodeData(nodeCount, signType);
			elementNode = new DefaultMutableTreeNode(ndElement);
			signatureNode.add(elementNode);//child
			nodeCount++;
			leavesCount++;
			
		}
	   //attributes
		entry.loadSignatureDetails();		
		entry.loadSignatureTimes();

		String location=entry.getLocation();
		if(null!=location)
		{
		    String str=resources.getText("ID_TXT_SIGN_TREE_LOCATION");
			nd=new TreeNodeData(nodeCount, str);
			lastNode = new DefaultMutableTreeNode(nd);
			signatureNode=lastNode;
			node.add(signatureNode);
		    nodeCount++;
			leavesCount++;
		    TreeNodeData subNdElement=new TreeNodeData(nodeCount, location);
			elementNode = new DefaultMutableTreeNode(subNdElement);
			signatureNode.add(elementNode);//child
			nodeCount++;
			leavesCount++;
		}

	    String time=entry.getSigningTime();
		if(null!=time)
		{
		    String str=resources.getText("ID_TXT_SIGN_TREE_TIME");
			nd=new TreeNodeData(nodeCount, str);
			lastNode = new DefaultMutableTreeNode(nd);
			signatureNode=lastNode;
			node.add(signatureNode);
		    nodeCount++;
			leavesCount++;

			TreeNodeData subNdElement=null;
			String displayedTime=null;
			String timeZone=entry.getTimeZone();
			String tmp=entry.getFormattedTime();
			
		    // When both a time zone and a formatted time exist, the value reads "formatted ( zone
		    // text )"; otherwise the raw signing time goes through formatTime.
		    if(null!=timeZone && null!=tmp)
		    	displayedTime=tmp+" ( "+timeZone+" "+resources.getText("ID_TXT_DEFAULT_TIME")+" )";
			else displayedTime=entry.formatTime(time);
		    subNdElement=new TreeNodeData(nodeCount, displayedTime);
			elementNode = new DefaultMutableTreeNode(subNdElement);
			signatureNode.add(elementNode);//child
			nodeCount++;
			leavesCount++;
		}
		 
	    String reason=entry.getReason();
		if(null!=reason)
		{
		    String str=resources.getText("ID_TXT_SIGN_TREE_REASON");
			nd=new TreeNodeData(nodeCount, str);
			lastNode = new DefaultMutableTreeNode(nd);
			signatureNode=lastNode;
			node.add(signatureNode);
		    nodeCount++;
			leavesCount++;
		    TreeNodeData subNdElement=new TreeNodeData(nodeCount, reason);
			elementNode = new DefaultMutableTreeNode(subNdElement);
			signatureNode.add(elementNode);//child
			nodeCount++;
			leavesCount++;
		}

		String revision=entry.getRevision();
		if(null!=revision)
		{
			// A revision that is not an integer makes parseInt throw NumberFormatException, which
			// propagates out of buildView.
			int currentRevision=Integer.parseInt(revision);
			currentRevision++;
			
			String key="ID_TXT_NODE_SignatureInfo";
		    String str=resources.getText(key);
			TreeNodeData cmRevisionNodeData=new TreeNodeData(nodeCount, str);
			// The revision node and both option children carry the revision string; the children
			// are flagged show and verify, which TreeCursorListener reads to choose the hand
			// cursor.
			cmRevisionNodeData.setRevision(revision);
			DefaultMutableTreeNode cmRevisionNode = new DefaultMutableTreeNode(cmRevisionNodeData);
			signatureNode=cmRevisionNode;
			node.add(signatureNode);
			nodeCount++;
			leavesCount++;
			//show selected revision
			String optionKey="ID_TXT_DOCUMENT_REVISION_SHOW";
			TreeNodeData cmNdShowRevision=new TreeNodeData(nodeCount, resources.getText(optionKey));
			cmNdShowRevision.setRevision(revision);
			cmNdShowRevision.setShowRevision(true);
			cmRevisionNode = new DefaultMutableTreeNode(cmNdShowRevision);
			signatureNode.add(cmRevisionNode);//child
			nodeCount++;
			leavesCount++;
			//verify selected revision
			optionKey="ID_TXT_VIEWER_VERIFY_PDF_REVISION_SIGNATURE";
			TreeNodeData cmNdRevision=new TreeNodeData(nodeCount, resources.getText(optionKey));
			cmNdRevision.setRevision(revision);
			cmNdRevision.setVerifyRevision(true);
			cmRevisionNode = new DefaultMutableTreeNode(cmNdRevision);
			signatureNode.add(cmRevisionNode);//child
			nodeCount++;
			leavesCount++;
		}
		
		if(leavesCount>0)
			result=true;
		else result =false;
		
		return result;
	}
	
	/**
	 * Drops the tree's model and selection and swaps in a fresh empty panel; a caller keeps the
	 * old panel from getPanel until it fetches again.
	 */
	public void clearView()
	{
		if(null!=signatureTree)
		{
			 signatureTree.setModel(null);
			 signatureTree.removeAll();
			 signatureTree.clearSelection();
		}
		Logger2.logDebug("make a signature view as an empty");
//		for tree view of signatures
		panel=createEmptyPanel();
		handler.setSignaturesPresent(false);
	}
}
