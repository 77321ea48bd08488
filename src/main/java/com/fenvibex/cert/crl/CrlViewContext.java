package com.fenvibex.cert.crl;

import com.fenvibex.cert.manager.AdminContext;
import com.fenvibex.cert.manager.TrustStatusRenderer;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;

/**
 * This class creates, buffers and provides all
 * components, which are necessary to instantiate the
 * crl view.
 */
public class CrlViewContext
{
    /**
     * Access to the language messages
     * for the text components.
     */
    private LanguageManager messages = null;
    
    /**
     * Access to the color and fonts settings.
     */
    private UiSettings theme = null;
    
    /**
     * Access to the manager components.
     */
    private AdminContext manager = null;
    
    /**
     * The table model for the crl table.
     * 
     * @see CrlTableModel 
     */
    private CrlTableModel tableModel = null;
    
    /**
     * The CRL table.
     * 
     * @see CrlTable
     */
    private CrlTable table = null;
    
    /**
     * The panel including the table.
     * 
     * @see CrlPanel
     */
    private CrlPanel panel = null;
    
    /**
     * Creates a new instance of CrlViewContext.
     * 
     * @param manager the <code>AdminContext</code> component.
     */    
    public CrlViewContext(AdminContext manager)
    {
        // The manager must not be null. The text and UI resources are read from it once here and
        // kept for the life of this context.
        this.manager = manager; 
        messages = this.manager.getTextResources();
        theme = this.manager.getUiResources();
    }
    
    /**
     * Get the manager context of the cert manager.
     * 
     * @return the <code>AdminContext</code> instance.
     */
    protected AdminContext getManager()
    {
        return this.manager;
    }
    
    /**
     * Get the UiSettings instance, which provides the fonts and colors.
     * 
     * @return the <code>UiSettings</code> instance.
     */
    protected UiSettings getTheme()
    {
        return this.theme;
    }
    
    /**
     * Get the table cell renderer for the
     * visualisation of the crl table entries.
     * 
     * @return the table cell renderer. 
     */
    protected TrustStatusRenderer getRenderer()
    {
        // The renderer is not buffered here, unlike the model, table and panel. Every call asks
        // the manager again.
        return this.manager.createRenderer();
    }
    
    /**
     * Get the LanguageManager instance, which provides the language specific messages.
     * 
     * @return the <code>LanguageManager</code> instance.
     */
    protected LanguageManager getMessages()
    {
        return this.messages;
    }

    /**
     * Get the model of the Crl content displayed in the given table.
     * 
     * @return the <code>CrlTableModel</code> instance.
     */
    public CrlTableModel getTableModel()
    {
        // The model is created on first use and then kept, so the table and the panel always work
        // on the same model instance.
        if (null == tableModel) {
            tableModel = new CrlTableModel(getMessages());
        }
        return tableModel;
    }

    /**
     * Get the Crl table.
     * 
     * @return the <code>CrlTable</code> instance.
     */
    public CrlTable getTable()
    {
        // The table constructor calls getTableModel() itself, so the model always exists before
        // the table installs it.
        if (null == table) {
            table = new CrlTable(this);
        }
        return table;
    }

    /**
     * Get the Crl Panel.
     * 
     * @return the <code>CrlPanel</code> instance.
     */
    public CrlPanel getPanel()
    {
        // The panel constructor calls getTable() and getTableModel(), so asking for the panel
        // first builds the whole view: model, then table, then panel.
        if (null == panel) {
            panel = new CrlPanel(this);
        }
        return panel;
    }
}
