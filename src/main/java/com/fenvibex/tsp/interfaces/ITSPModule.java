package com.fenvibex.tsp.interfaces;

import com.fenvibex.tsp.ITSPModuleConfiguration;

/**
 * Interface to the "black box" TSProviders
 * 
 * 
 */
public interface ITSPModule {
    /**
     * Runs a method of this provider.
     * 
     * @param methodName
     *            Specifies the method of the provider which is to be executed
     * 
     * @param input
     *            Is a optional byte [] input of the method.
     * 
     * @return Returns the output of the method.
     */
    public ITSPOutput process(String methodName, byte[] input);

    /**
     * Gets the configuration of the provider.
     * 
     * @return The configuration of the providers.
     */
    public ITSPModuleConfiguration getConfiguration();

    /**
     * @return The name of the provider.
     */
    public String getName();
}
