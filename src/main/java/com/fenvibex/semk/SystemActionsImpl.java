package com.fenvibex.semk;

/**
 * Singleton reached only through getInstance, because the constructor is private. Lazy creation is
 * not synchronized here; the shown caller, TrayManager, reaches it from inside its own
 * synchronized getInstance.
 */
public final class SystemActionsImpl implements SystemActions {

    /** Holds the singleton of the Implementation */
    private static SystemActionsImpl instance = null;
	
    private VersionInfoDialog bannerDialog = null;

    /*************************************************************************
     * Methods of the class.<br>
     ************************************************************************/

    /***************************************************************************
     * Returns the singleton of the class.<br>
     * @return -> The singleton as class SystemActionsImpl.<br>
     **************************************************************************/
    protected static SystemActionsImpl getInstance()
    {
        if(null == instance)
        {
            instance = new SystemActionsImpl();
        }

        return instance;
    }
    
    /**
     * Private constructor of the singleton.<br>
     */
    private SystemActionsImpl()
    {
    	
    }



}
