/*
 * Read and write access to a timestamp module's URL, algorithm and display name, as TSPManager
 * collects and logs them.
 */
package com.fenvibex.tsp;

public  interface ITSPModuleConfiguration  { 

    public abstract String getURL();
    
    public abstract String getAlgorithm();

    public abstract String getDisplayName();
	
    public void setURL(String url1);

    public void setAlgorithm(String algorithm1);

    public void setDisplayName(String displayName1);

}
