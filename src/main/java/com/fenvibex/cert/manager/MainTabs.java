/*
 * Builds and runs the right-hand tabbed area with three tabs in fixed order: index 0 holds the
 * certificate table, index 1 the CRL panel and index 2 the CTL panel. createTabs must run first,
 * because setFirstTabTitle, refreshTitles, selectTab and showRows use the tabs, table, rowModel
 * and scrollPane it sets. refreshTitles reloads the titles by index and then updates the info
 * panel or the visible panel's status, while showRows fills the shared table model for a chosen
 * section. The current tree entry and the stored tab number are kept here for other code to read.
 */
package com.fenvibex.cert.manager;

import com.fenvibex.cert.ctl.CtlContext;
import com.fenvibex.cert.ctl.CtlPanel;
import com.fenvibex.cert.crl.CrlPanel;
import com.fenvibex.res.DrawingTabbedPaneUI;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.res.TableSortListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

/**
 * Der Bereich des Administration Managers
 * 
 */
public class MainTabs
{
    private SwingUiHelper         resources           = null;
    private CertTableModel        rowModel            = null;
    private AdminContext      admin               = null;
    private CtlContext     certPanelSource     = null;
    private JTabbedPane           tabs                = null;
    private JPanel                certTab             = null;
    private JPanel                crlTab              = null;
    private JPanel                ctlTab              = null;
    private JTable                table               = null;
    private JScrollPane           scrollPane          = null;
    /**
     * Holds the number last passed to selectTab; it is not kept in step with the tab the user
     * clicks.
     */
    private int                   selectedTab         = 0;
    /**
     * Tree section last set by setCurrentEntry; null means none yet, and refreshTitles then shows
     * the generic certificate title.
     */
    private CertStoreNode        currentEntry        = null;

    /**
     * Konstruktor
     * 
     * @param admin Hauptobjekt
     */
    protected MainTabs(AdminContext admin)
    {
        this.admin = admin;
        resources = this.admin.getResources();
        certPanelSource = this.admin.getCertPanelSource();
    }

    /**
     * Setzt den Titel des ersten Tabs.
     * 
     * @param title
     */
    public void setFirstTabTitle(String title)
    {
         // Index 0 is the certificate tab because createTabs adds it first.
         tabs.setTitleAt(0, title);
    }

    /**
     * Aktualisiert die Titel der Tabs und des gewählten Bereichs.
     */
    public void refreshTitles()
    {
        // get the language manager
        LanguageManager language = admin.getLanguage();
        int tabCount = tabs.getTabCount();
        int currentTab = 0;
        String tabTitle = null;
        for (currentTab = 0; currentTab < tabCount; currentTab++)
        {
            // Titles follow the order in which createTabs adds the tabs, so 0, 1 and 2 must stay
            // matched to certificate, CRL and CTL.
            switch(currentTab)
            {
                case 0:
                    tabTitle = language.getText("ID_TXT_CERTMNGT");
                    break;
                case 1:
                    tabTitle = language.getText("ID_TXT_CRLS_TITLE");
                    break;
                case 2:
                    tabTitle = language.getText("ID_TXT_CTL");
                    break;
            }
            tabs.setTitleAt(currentTab, tabTitle);
        }
        InfoPanel infoPanel = admin.getInfoPanel();
        // Only the visible tab is refreshed: the certificate tab sets the info panel title, and
        // the other two ask their own panel to update its status text.
        switch(tabs.getSelectedIndex())
        {
            case 0:
                CertStoreNode section = getCurrentEntry();
                if (null == section)
                {
                    tabTitle = language.getText("ID_TXT_CERTMNGT");
                    infoPanel.setTitleText(tabTitle);
                }
                else
                {
                    // A chosen section shows its long description, such as the localized
                    // ID_TXT_TRUST_CA text, instead of the tab title.
                    infoPanel.setTitleText(section.getDescription());
                }
                break;
            case 1:
                CrlPanel crlPanel = admin.getCrlPanel();
                if (null != crlPanel)
                {
                    crlPanel.updateStatus();
                }
                break;
            case 2:
                CtlPanel ctlPanel = certPanelSource.getTablePanel();
                if (null != ctlPanel)
                {
                    ctlPanel.updateStatusText();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Baut den rechten Bereich
     * 
     * @return Tabs
     */
    public JTabbedPane createTabs()
    {
        LanguageManager language = admin.getLanguage();
        tabs = new JTabbedPane(SwingConstants.TOP);
        if (true == resources.isWindows())
        {
            // On Windows the tabs get DrawingTabbedPaneUI; other platforms keep the look-and-feel
            // default.
            tabs.setUI(new DrawingTabbedPaneUI());
        }
        certTab = createCertPane();
        String certTitle = language.getText("ID_TXT_CERTMNGT"); 
        // The CRL and CTL tabs reuse panels held by the admin and the CTL context, the same
        // objects that refreshTitles later asks to update.
        crlTab  =  admin.getCrlPanel();
        String crlTitle = language.getText("ID_TXT_CRLS_TITLE");
        ctlTab  =  certPanelSource.getTablePanel();
        String ctlTitle = language.getText("ID_TXT_CTL");
        tabs.addTab(certTitle, certTab);
        tabs.addTab(crlTitle, crlTab);
        tabs.addTab(ctlTitle, ctlTab);      
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // add the tab change listener
        TabChangeListener tabListener = admin.getTabListener();
        // From here on, the admin's shared tab listener receives the selection changes of these
        // tabs.
        tabs.addChangeListener(tabListener);
        tabs.setSelectedIndex(0);

        return tabs;
    }

    /**
     * Erzeugt das Panel mit der Zertifikatstabelle.
     * 
     * @return Panel
     */
    private JPanel createCertPane()
    {
        JPanel result = new BackgroundPanel();
        result.setLayout(new BorderLayout());
        // Set the table for certificates
 
        rowModel = admin.getTableModel();
        table = admin.getCertTable();
        JTableHeader certHeader = table.getTableHeader();
        // Header clicks sort through TableSortListener, which gets both the table and its row
        // model.
        certHeader.setUpdateTableInRealTime(true);
        certHeader.addMouseListener(new TableSortListener(table,rowModel));
        table.requestFocusInWindow();
        // add the table to the pane
        scrollPane = new JScrollPane();
        scrollPane.setViewportView(table);
        // 485 by 230 pixels sets the table's starting viewport size before any rows arrive.
        table.setPreferredScrollableViewportSize(new Dimension(485, 230));
        scrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
        //Add the scroll pane to this panel.
        result.add(scrollPane, BorderLayout.CENTER);
        // The table stays hidden until showRows is given section 2, 3 or 4.
        scrollPane.setVisible(false);
        scrollPane.getViewport().setBackground(resources.getBackgroundColor());
        scrollPane.getViewport().setOpaque(true);

        return result;
    }

    /**
     * Wählt den ersten Tab und merkt sich den übergebenen Bereich
     * @param index Nr/Bereich des tabs
     */
    public void selectTab(int index)
    {
        tabs.setSelectedIndex(0);
        // Both lines pick tab 0 and the index is only stored, so selectTab(3) shows the
        // certificate tab and getSelectedTab then returns 3.
        tabs.setSelectedComponent(tabs.getComponentAt(0));
        selectedTab = index;
    }

    /**
     * Liefert gewählten Tab
     * 
     * @return tab
     */
    public int getSelectedTab()
    {
        return(selectedTab);
    }

    /**
     * set the current entry
     * 
     * @param entry entry
     */
    public void setCurrentEntry(CertStoreNode entry)
    {
        this.currentEntry = entry;
    }

    /**
     * get the current entry
     * 
     * @return entry
     */
    public CertStoreNode getCurrentEntry()
    {
        return(currentEntry);
    }

    /**
     * Zeigt die Zeilen einer Section in der Tabelle an.
     * 
     * @param rows
     * @param sectionId
     */
    public void showRows(Vector<Object[]> rows, int sectionId)
    {
        // Sections 2 to 4 are the list sections whose rows NavigationSplitPane supplies; any other
        // id, such as the headings 0 and 1, hides the table.
        switch(sectionId)
        {
            case 2:
            case 3:
            case 4:
                // The new rows replace the model's items, and the selection then goes back to row
                // 0; the cast needs the admin's table to be a CertTable.
                rowModel.setItems(rows);
                // set the selection to the first model
                ((CertTable)table).restoreSelection(0);
                scrollPane.setVisible(true);
                break;
            default:
                scrollPane.setVisible(false);
                break;
        }
    }
}
