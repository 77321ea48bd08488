/*
 * Routes the window-close gesture of the TSP result dialog to its close method, which disposes
 * every dialog when a frame owns it and otherwise only hides it.
 */
package com.fenvibex.tsp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TspResultCloseListener extends WindowAdapter {

    final TspResultDialog dialog;

    TspResultCloseListener(TspResultDialog parent) {
        
        dialog = parent;
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
         
        dialog.close();
    }
    
}
