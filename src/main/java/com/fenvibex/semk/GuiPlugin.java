/*
 * Contract for GUI plugins: configure takes a string-keyed map and returns an int.
 */
package com.fenvibex.semk;

import java.util.Map;

/**
 * GUI plugin contract.
 */
public interface GuiPlugin
{
    void doJob ()
        ;
    
    int configure (Map<String, Object> configuration)
        ;
}
