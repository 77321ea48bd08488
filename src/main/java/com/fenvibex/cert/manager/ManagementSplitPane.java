/*
 * Splits the manager window into a tree of certificate stores on the left and the CRL panel's
 * tabbed pane, taken from the context, on the right. m_lsNodes holds five CertStoreNode objects
 * whose index is also the store type: 0 root, 1 certificates folder, 2 end users, 3 CAs and 4
 * roots. buildNodes fills that list from the label lists, createTreePane turns it into a JTree,
 * refreshTree relabels the nodes for the current language, and reloadNodeData pulls rows and
 * certificate maps for types 2 to 4 from the context's XML view.
 */
package com.fenvibex.cert.manager;

import com.fenvibex.res.CustomTreeUI;
import com.fenvibex.res.DrawingTabbedPaneUI;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class ManagementSplitPane extends JSplitPane
{
    private ManagerContext m_instManagerContext = null;
    private com.fenvibex.res.UiSettings m_resources = null;
    private com.fenvibex.res.LanguageManager m_language = null;
    private JTabbedPane m_objTabbedPanel = null;
    private JTree m_objTree = null;
    /**
     * Parallel lists filled by loadNodeLabels; entry i holds the name and description of node i.
     */
    private Vector<String> m_lsNodeNames = null;
    private Vector<String> m_lsNodeDescriptions = null;
    /**
     * Index i is both the position in the tree-building order and the type passed to
     * getRowsOfType.
     */
    private Vector<CertStoreNode> m_lsNodes = null;
    /**
     * Used as the node count whenever m_lsNodes is empty.
     */
    private int m_intNodeCount = 0;
    private int m_dMaxNodes = 3;
    /**
     * The model and root are kept so refreshTree and reloadNodeData can report node changes after
     * the tree is built.
     */
    private DefaultTreeModel m_objTreeModel = null;
    private DefaultMutableTreeNode m_objRootNode = null;

    protected ManagementSplitPane(ManagerContext aMgrContext)
    {
    	m_instManagerContext = aMgrContext;
        m_resources = m_instManagerContext.getUiResources();
        m_language = m_instManagerContext.getTextResources();

        JTabbedPane objCrlPanel = null;

        // number of nodes built when the node list is empty
        m_intNodeCount = 5;

        m_lsNodeNames = new Vector();
        m_lsNodeDescriptions = new Vector();
        m_lsNodes = new Vector();
        // build all nodes - folder with descriptions
        buildNodes();

        // The nodes must already be built at this point, because createTabbedPane calls
        // createTreePane, which reads m_lsNodes.
        objCrlPanel = m_instManagerContext.getCrlPanel().getTabbedPane();
        m_objTabbedPanel = createTabbedPane();
        setOpaque(true);
        setBackground(m_resources.getBackgroundColor());
        setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        setLeftComponent(m_objTabbedPanel);
        setRightComponent(objCrlPanel);
        setDividerSize(8);
        // The left component starts 245 pixels wide, with an 8-pixel divider.
        setDividerLocation(245);
        setContinuousLayout(true);
        resetToPreferredSizes();

    } // END constructor

    public JTabbedPane createTabbedPane()
    {
        JTabbedPane objTabbedPane = null;
        JScrollPane objTreePane = null;

        objTabbedPane = new JTabbedPane(JTabbedPane.TOP);
        // The custom tab UI is installed only when the resources enable it.
        if (true == m_resources.isTabUiEnabled())
        {
            objTabbedPane.setUI(new DrawingTabbedPaneUI());
        }
        objTabbedPane.setOpaque(true);
        objTabbedPane.setBackground(m_resources.getBackgroundColor());

        objTreePane = createTreePane();
        objTabbedPane.addTab(m_language.getText("ID_TXT_MNGTCONSOLE"), objTreePane);

        objTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

        return objTabbedPane;

    } // createTabbedPane()
    
    public void updateTabTitle()
    {
        String strTitle = m_language.getText("ID_TXT_MNGTCONSOLE");
        // Index 0 is the only tab that createTabbedPane adds.
        m_objTabbedPanel.setTitleAt(0, strTitle);
    
    } // updateTabTitle()

    public JScrollPane createTreePane()
    {
        JScrollPane objStorePane = null;
        JTree objMyTree = null;
        CustomTreeUI objMyTreeUI;

        // Holds only the two container levels (indices 0 and 1); nodes from index 2 on go to the
        // default branch and are never stored in it.
        DefaultMutableTreeNode[] arrChildren = new DefaultMutableTreeNode[2];

        Object objParent = null;
        CertStoreNode objNode = null;

        int dMax = m_lsNodes.size();
        DefaultTreeModel objTreeModel = null;
        DefaultMutableTreeNode objCaTreeNode = null;
        DefaultMutableTreeNode objTreeNode = null;

        DefaultMutableTreeNode objParentNode = null;

        // Node 0 becomes the root, node 1 its only child, and every node from index 2 on a child
        // of node 1. With five nodes this gives root, then certificates, then end user, CA and
        // root below that.
        for (int i = 0; i < dMax; i++)
        {
            objNode = m_lsNodes.elementAt(i);

            switch (i)
            {
                case 0: // root
                    m_objRootNode = new DefaultMutableTreeNode(objNode);
                    objParentNode = m_objRootNode;
                    arrChildren[i] = m_objRootNode;
                    break;

                case 1: // Certificates
                    objCaTreeNode = new DefaultMutableTreeNode(objNode);
                    objParentNode.add(objCaTreeNode);
                    objParentNode = objCaTreeNode;
                    arrChildren[i] = objCaTreeNode;
                    break;

                default: // children
                    objTreeNode = new DefaultMutableTreeNode(objNode);
                    objParentNode.add(objTreeNode);
                    break;
            }

        } 

        objMyTreeUI = new CustomTreeUI();
        objMyTreeUI.setBackgroundColor(m_resources.getBackgroundColor());

        objTreeModel = new DefaultTreeModel(m_objRootNode);
        objMyTree = new JTree();

        // The custom tree UI is created either way but installed only when the resources enable
        // it.
        if (true == m_resources.isTreeUiEnabled())
        {
            objMyTree.setUI(objMyTreeUI);
        }
        
        objMyTree.setBackground(m_resources.getBackgroundColor());

        m_objTreeModel = objTreeModel;

        objMyTree.setModel(m_objTreeModel);
        m_objTree = objMyTree;
        
        CertificateTreeRenderer objTreeRenderer = new CertificateTreeRenderer(m_instManagerContext.getUiResources());

        objMyTree.setCellRenderer(objTreeRenderer);
        objMyTree.setShowsRootHandles(true);
        objMyTree.setEditable(false);
        objMyTree.setRowHeight(20);
        objMyTree.setBorder(new EmptyBorder(3, 3, 3, 3));

        CertificateTreeSelectionListener objTreeListener = m_instManagerContext.getRefresher();

        // The shared refresher is given this tree and listens on it; the selection mode allows
        // only one selected node at a time.
        objTreeListener.attachTree(objMyTree);

        objMyTree.addTreeSelectionListener(objTreeListener);
        objMyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        objStorePane = new JScrollPane();

        objStorePane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        objStorePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        objStorePane.setViewportView(m_objTree);

        return objStorePane;

    } // createTreePane() 

    public void buildNodes()
    {
        CertStoreNode objNode = null;

        int dMax = 0;

        // build a label list for nodes
        loadNodeLabels();

        // The first call builds m_intNodeCount (5) nodes, one per label entry, so the label lists
        // must hold at least that many entries or elementAt throws.
        if (m_lsNodes.isEmpty())
        {
            dMax = m_intNodeCount;
        }
        else
        {
            dMax = m_lsNodes.size();
        }

        for (int i = 0; i < dMax; i++)
        {
            switch (i)
            {
                case 0: // root

                    // All three cases build the same kind of node from the index, its name, its
                    // description and an empty vector.
                    objNode = new CertStoreNode(i, m_lsNodeNames.elementAt(i), m_lsNodeDescriptions
                                        .elementAt(i), new Vector());
                    break;

                case 1: // Certificates

                    objNode = new CertStoreNode(i, m_lsNodeNames.elementAt(i), m_lsNodeDescriptions
                                        .elementAt(i), new Vector());
                    break;

                default: // children

                    objNode = new CertStoreNode(i, m_lsNodeNames.elementAt(i), m_lsNodeDescriptions
                                        .elementAt(i), new Vector());

                    break;
            }

            m_lsNodes.add(objNode);
        } 

    } // buildNodes() 

    public void loadNodeLabels()
    {
        // Both lists are cleared first, so repeated calls such as those from refreshTree replace
        // the entries instead of appending to them.
        m_lsNodeDescriptions.clear();
        m_lsNodeNames.clear();

        // Entries are added in node index order: index 2 is end user, 3 CA and 4 root, matching
        // getRowsOfType.
        m_lsNodeDescriptions.add(m_language.getText("ID_TXT_CERTMNGT"));
        m_lsNodeDescriptions.add(m_language.getText("ID_TXT_CERTIFICATE"));
        m_lsNodeDescriptions.add(m_language.getText("ID_TXT_TRUST_ENDUSER"));
        m_lsNodeDescriptions.add(m_language.getText("ID_TXT_TRUST_CA"));
        m_lsNodeDescriptions.add(m_language.getText("ID_TXT_TRUST_CERT_POINT"));

        m_lsNodeNames.add(m_language.getText("ID_TXT_CERTMNGT"));
        m_lsNodeNames.add(m_language.getText("ID_TXT_CERTIFICATE"));
        m_lsNodeNames.add(m_language.getText("ID_TXT_ENDUSER"));
        m_lsNodeNames.add(m_language.getText("ID_TXT_CA"));
        m_lsNodeNames.add(m_language.getText("ID_TXT_ROOT"));

    } // loadNodeLabels() 

    public void refreshTree()
    {
        CertStoreNode objNode = null;

        // refresh the internal nodes to contain updated values
        loadNodeLabels();

        objNode = null;

        // The new labels are written into the existing node objects, so the tree keeps its
        // structure.
        int dMax = m_lsNodes.size();
        for (int i = 0; i < dMax; i++)
        {
            objNode = m_lsNodes.elementAt(i);
            // Every tree node is reported as changed to the model below.
            objNode.setName(m_lsNodeNames.elementAt(i).toString());
            objNode.setDescription(m_lsNodeDescriptions.elementAt(i).toString());
        }

        // refresh NODES
        
        if (m_objRootNode != null)
        {
            // A breadth-first walk covers the root and all of its descendants.
            Enumeration enNodes = m_objRootNode.breadthFirstEnumeration();
            while (enNodes.hasMoreElements())
            {
                m_objTreeModel.nodeChanged((TreeNode) enNodes.nextElement());
            }
        }

        // tab-panel with tree panel
        updateTabTitle();

    } // refreshTree() 

    /**
     * Maps a store type to the XML view's rows: 2 gives user rows, 3 CA rows and 4 root rows; any
     * other type returns null. The method shares its lock with reloadNodeData.
     */
    public synchronized Vector<Object[]> getRowsOfType(int intType)
    {
        com.fenvibex.xml.cert.CertTree objLocalTree = m_instManagerContext.getXmlView();
        Vector vtRows = null;

        switch (intType)
        {
            case 2:
                vtRows = objLocalTree.getUserRows();
                break;

            case 3:
                vtRows = objLocalTree.getCaRows();
                break;

            case 4:
                vtRows = objLocalTree.getRootRows();
                break;

            default: // leave empty
                break;
        }
        
        return vtRows;
       
    } // getRowsOfType(int)

    public synchronized void reloadNodeData()
    {
        CertStoreNode objNode = null;

        // GET ROW DATA FROM THE XML TREE
        com.fenvibex.xml.cert.CertTree objLocalTree = m_instManagerContext.getXmlView();
        // The XML view reloads first, so the getters below return current data.
        objLocalTree.loadFromTree();

        int dMax = 0;

        // Uses the same count rule as buildNodes.
        if (m_lsNodes.isEmpty())
        {
            dMax = m_intNodeCount;
        }
        else
        {
            dMax = m_lsNodes.size();
        }

        for (int i = 0; i < dMax; i++)
        {
            switch (i)
            {
                case 0: // root
                    objNode = m_lsNodes.elementAt(i);
                    break;

                case 1: // Certificates
                    objNode = m_lsNodes.elementAt(i);
                    break;

                // Only nodes from index 2 on receive data, their rows through getRowsOfType(i) and
                // their certificate map through getMapByType(i); the root and the certificates
                // folder keep none.
                default: // children
                    objNode = m_lsNodes.elementAt(i);
                    objNode.setRows(getRowsOfType(i));
                    objNode.setCertificates(objLocalTree.getMapByType(i));
                    break;
            }

        } 

        // refresh NODES
        m_objTreeModel.nodeChanged(m_objRootNode);

    } // reloadNodeData()

} // END ManagementSplitPane()
