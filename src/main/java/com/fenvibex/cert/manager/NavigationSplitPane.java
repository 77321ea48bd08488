/*
 * Builds the left half of a horizontal split: one tab holding a tree of certificate-store
 * sections, with the main tabs from MainTabs placed on the right. Sections are made from localized
 * labels and then linked so that section 0 is the root, section 1 its only child and every later
 * section a child of section 1. refresh renames the sections after the labels are reloaded, and
 * refreshTree clears the shared CertificateStore and reloads rows into sections 2 and up. The tree
 * is handed to the admin's tree handler, which receives its selection events.
 */
package com.fenvibex.cert.manager;

import com.fenvibex.res.CustomTreeUI;
import com.fenvibex.res.DrawingTabbedPaneUI;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.CertificateStore;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Der Nodes Bereich des Programms
 * 
 */
public class NavigationSplitPane extends JSplitPane
{
    private AdminContext admin = null;
    private SwingUiHelper resources = null;
    private LanguageManager language = null;
    private JTabbedPane tabs = null;
    private JTree tree = null;
    /**
     * shortLabels, labels and sections are parallel: the entry at index n in each belongs to
     * section id n.
     */
    private Vector<String> shortLabels = null;
    private Vector<String> labels = null;
    private Vector<CertStoreNode> sections = null;
    /**
     * Number of sections assumed while the sections vector is still empty.
     */
    private int defaultSectionCount = 0;
    @SuppressWarnings("unused")
    private int minSections = 3;
    private DefaultTreeModel treeModel = null;
    private DefaultMutableTreeNode rootNode = null;

    /**
     * Erzeugt den Navigationsbereich mit Baum und Haupt-Tabs.
     * 
     * @param admin the admin context
     */
    protected NavigationSplitPane(AdminContext admin)
    {
        this.admin = admin;
        resources = this.admin.getResources();
        language = this.admin.getLanguage();
        // Five matches the five labels that loadLabels adds; buildSections indexes the label
        // vectors by section id, so a larger count would run past them.
        defaultSectionCount = 5;
        shortLabels = new Vector<String>();
        labels = new Vector<String>();
        sections = new Vector<CertStoreNode>();
        // Sections must exist before createTabs, since createTreePane turns them into tree nodes.
        buildSections();
        // build main tabs
        JTabbedPane mainTabs = this.admin.getMainTabs().createTabs();
        tabs = createTabs();
        setOpaque(true);
        setBackground(resources.getBackgroundColor());
        setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        setLeftComponent(tabs);
        // The right side takes the main tabs built by MainTabs, and the left side takes the tree
        // tab.
        setRightComponent(mainTabs);
        setDividerSize(8);
        // size
        setDividerLocation(245);
        setContinuousLayout(true);
        resetToPreferredSizes();
    }

    /**
     * Erzeugt die Tabs mit dem Baum.
     * 
     * @return tabs
     */
    public JTabbedPane createTabs()
    {
        JTabbedPane jtabbedpane = new JTabbedPane(SwingConstants.TOP);
        if (true == resources.isWindows())
        {
            jtabbedpane.setUI(new DrawingTabbedPaneUI());
        }
        jtabbedpane.setOpaque(true);
        jtabbedpane.setBackground(resources.getBackgroundColor());
        // createTreePane also sets tree, treeModel and rootNode, which refresh and refreshTree
        // rely on later.
        JScrollPane companion = createTreePane();
        String tabTitle = language.getText("ID_TXT_MNGTCONSOLE");
        jtabbedpane.addTab(tabTitle, companion);
        jtabbedpane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        return jtabbedpane;
    }

    /**
     * Aktualisiert den Titel des Tabs.
     */
    public void refreshTabTitle()
    {
        String tabTitle = language.getText("ID_TXT_MNGTCONSOLE");
        tabs.setTitleAt(0, tabTitle);
    }

    /**
     * Erzeugt den Baum der Sections in einem Scroll-Bereich.
     * 
     * @return scroll pane with the tree
     */
    public JScrollPane createTreePane()
    {
        Object[] currentNodes = new Object[2];
        int size = sections.size();
        CustomTreeUI customTree = null;
        CertStoreNode section = null;
        DefaultMutableTreeNode parentNode = null;
        DefaultMutableTreeNode lastNode = null;
        for (int nodeId = 0; nodeId < size; nodeId++)
        {
            section = sections.elementAt(nodeId);
            // Worked shape for five sections: 0 becomes the root, 1 is added under it, and 2, 3
            // and 4 all go under 1, giving root > 1 > {2, 3, 4}. If sections is empty the loop
            // adds nothing and rootNode keeps its earlier value.
            switch(nodeId)
            {
                case 0:
                    rootNode = new DefaultMutableTreeNode(section);
                    parentNode = rootNode;
                    currentNodes[0] = rootNode;
                    break;
                case 1:
                    lastNode = new DefaultMutableTreeNode(section);
                    parentNode.add(lastNode);
                    parentNode = lastNode;
                    currentNodes[1] = lastNode;
                    break;
                default:
                    parentNode.add(new DefaultMutableTreeNode(section));
                    break;
            }
        }
        // tree UI used on Linux
        customTree = new CustomTreeUI();
        customTree.setLineColor(resources.getBackgroundColor());
        //----------- 根据树的节点来创建树的结构树--------------
        treeModel = new DefaultTreeModel(rootNode);
        tree = new JTree();
        // CustomTreeUI is applied only on Linux; elsewhere the tree keeps the look-and-feel UI.
        if (true == resources.isLinux())
        {
            tree.setUI(customTree);
        }
        tree.setBackground(resources.getBackgroundColor());
        tree.setModel(treeModel);
        CertTreeRenderer renderer =
                new CertTreeRenderer(admin.getResources());
        tree.setCellRenderer(renderer);
        // handles
        tree.setShowsRootHandles(true);
        tree.setEditable(false);
        tree.setRowHeight(20);
        tree.setBorder(new EmptyBorder(3, 3, 3, 3));
        // Listen for when the selection changes.
        CertificateTreeSelectionListener handler = admin.getTreeHandler();
        // The handler gets this tree and listens to it; when CertificateManager releases its
        // resources, it later attaches a fresh empty JTree to the same handler.
        handler.attachTree(tree);
        tree.addTreeSelectionListener(handler);
        // Single selection means one section is active at a time.
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        // enable the scroll bar
        JScrollPane result = new JScrollPane();
        // Add the components.
        result.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        result.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        result.setViewportView(tree);
        return result;
    }

    /**
     * Baut die Sections des Baums
     */
    public void buildSections()
    {
        loadLabels();
        int sectionCount = 0;
        // On the first call sections is empty, so five sections are made from ids 0 to 4, and each
        // id takes its short and long label from the same index.
        if (sections.isEmpty())
        {
            sectionCount = defaultSectionCount;
        }
        else
        {
            sectionCount = sections.size();
        }
        CertStoreNode section = null;
        for (int id = 0; id < sectionCount; id++)
        {
            // Every case builds the same kind of CertStoreNode with an empty row vector;
            // refreshTree fills the rows later.
            switch(id)
            {
                case 0:
                case 1:
                default:
                    section
                             =
                                new CertStoreNode(id,
                                             shortLabels.elementAt(id),
                                             labels.elementAt(id),
                                             new Vector<Object[]>());
                    break;
            }
            sections.add(section);
        }
    }

    /**
     * Lädt die lokalisierten Bezeichnungen der Sections.
     */
    public void loadLabels()
    {
        // Clearing first makes repeated calls replace the labels instead of appending to them; the
        // order of the adds below fixes which label belongs to which section id.
        labels.clear();
        shortLabels.clear();
        // labels Vector
        labels.add(language.getText("ID_TXT_CERTMNGT"));
        labels.add(language.getText("ID_TXT_CERTIFICATE"));
        labels.add(language.getText("ID_TXT_TRUST_ENDUSER"));
        labels.add(language.getText("ID_TXT_TRUST_CA"));
        labels.add(language.getText("ID_TXT_TRUST_CERT_POINT"));
        // short labels vector
        shortLabels.add(language.getText("ID_TXT_CERTMNGT"));
        shortLabels.add(language.getText("ID_TXT_CERTIFICATE"));
        shortLabels.add(language.getText("ID_TXT_ENDUSER"));
        shortLabels.add(language.getText("ID_TXT_CA"));
        shortLabels.add(language.getText("ID_TXT_ROOT"));
    }

    /**
     * Aktualisiert die Bezeichnungen der Sections und den Tab-Titel.
     */
    public void refresh()
    {
        loadLabels();
        CertStoreNode section = null;
        int size = sections.size();
        for (int nodeId = 0; nodeId < size; nodeId++)
        {
            section = sections.elementAt(nodeId);
            // Only names and descriptions change, so the existing nodes and their rows stay in
            // place.
            section.setName(shortLabels.elementAt(nodeId).toString());
            section.setDescription(labels.elementAt(nodeId).toString());
        }
        // Every node is reported as changed, so each renamed row is measured again.
        if (null != rootNode)
        {
            Enumeration<TreeNode> nodes = rootNode.breadthFirstEnumeration();
            while (nodes.hasMoreElements())
            {
                treeModel.nodeChanged(nodes.nextElement());
            }
        }
        // The tab title is localized too, so it is reloaded along with the sections.
        refreshTabTitle();
    }

    /**
     * Liefert die Zeilen einer Section
     * 
     * @param section Nummer der Section
     * @return rows Zeilen
     */
    public synchronized Vector<Object[]> getSectionRows(int section)
    {
        // Both this method and refreshTree lock this pane, so a row read cannot run while
        // refreshTree is clearing and reloading the store.
        CertificateStore attributes = admin.getAttributes();
        Vector<Object[]> rows = null;
        // Only sections 2, 3 and 4 have rows: entries, groups and summary. Any other section,
        // including the headings 0 and 1, returns null.
        switch(section)
        {
            case 2:
                rows = attributes.getEntries();
                break;
            case 3:
                rows = attributes.getGroups();
                break;
            case 4:
                rows = attributes.getSummary();
                break;
        }
        return (rows);
    }

    /**
     * Lädt die Zeilen aller Sections neu.
     */
    public synchronized void refreshTree()
    {
        CertStoreNode section = null;
        CertificateStore attributes = admin.getAttributes();
        // The store is cleared before the sections are filled again from it.
        attributes.clear();
        int sectionCount = 0;
        if (sections.isEmpty())
        {
            sectionCount = defaultSectionCount;
        }
        else
        {
            sectionCount = sections.size();
        }
        for (int i = 0; i < sectionCount; i++)
        {
            switch(i)
            {
                // Sections 0 and 1 are the root and its heading child and carry no rows; from 2
                // up, each section receives the rows the store holds for its id.
                case 0:
                case 1:
                    section = sections.elementAt(i);
                    break;
                default:
                    section = sections.elementAt(i);
                    section.setRows(getSectionRows(i));
                    section.setRows(attributes.getRows(i));
                    break;
            }
        }
        // Notify the changes
        treeModel.nodeChanged(rootNode);
    }
}
