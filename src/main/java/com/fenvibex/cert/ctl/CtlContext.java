/*
 * Shares the CTL view's resources and builds its panel, table and model lazily, each cached after
 * first use. The constructor reads the text and UI resources from the admin context, so a null
 * context fails there. Building the panel asks this context for the model and the table, and
 * building the table asks for the model, so any first call creates what it depends on through
 * these getters.
 */
package com.fenvibex.cert.ctl;

import com.fenvibex.cert.manager.AdminContext;
import com.fenvibex.cert.manager.TrustStatusRenderer;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.MapHolder;

/**
 * context for CTL related operations.
 * 
 */
public class CtlContext {

    private LanguageManager texts       = null;
    private UiSettings      resources   = null;
    private AdminContext  manager     = null;
    private CtlPanel        tablePanel  = null;
    private CtlTable        table       = null;
    private CtlTableModel   tableModel  = null;

    private MapHolder xmlHolder = null;
    
    /**
     * @param ctx manager context
     */
    public CtlContext(AdminContext ctx)  {
        manager = ctx;
        texts = manager.getTextResources();
        resources = manager.getUiResources();
    }

    /**
     * 
     * @return UI settings 
     */
    protected UiSettings getResources() {
        return resources;
    }

    /**
     * 
     * @return text resources
     */
    protected LanguageManager getTexts() {
        return texts;
    }

    /**
     * 
     * @return manager
     */
    protected AdminContext getManager() {
        return manager;
    }

    /**
     * 
     * @return renderer
     */
    protected TrustStatusRenderer getRenderer() {
        // Returns a fresh renderer from the manager on each call, unlike the cached parts below.
        return manager.createRenderer();
    }

    /**
     * 
     * @return scroller panel
     */
    public CtlPanel getTablePanel() {
        if (null == tablePanel) {
            // The field is set only after the panel's constructor returns, and that constructor
            // reaches the table and model through their own getters.
            tablePanel = new CtlPanel(this);
        }
        return tablePanel;
    }

    /**
     * 
     * @return table
     */
    public CtlTable getTable() {
        if (null == table) {
            table = new CtlTable(this);
        }
        return table;
    }

    /**
     * 
     * @return table's model
     */
    public CtlTableModel getTableModel() {
        if (null == tableModel) {
            tableModel = new CtlTableModel(this);
        }
        return tableModel; 
    }
    
}
