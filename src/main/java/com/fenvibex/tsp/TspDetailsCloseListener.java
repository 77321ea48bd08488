/*
 * Routes the window-close gesture of a TSP details dialog to its close method, which only hides
 * the dialog so it can be reused.
 */
package com.fenvibex.tsp;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TspDetailsCloseListener extends WindowAdapter {

    final TspDetailsDialog dialog;

    TspDetailsCloseListener(TspDetailsDialog parent) {
        
        dialog = parent;
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
         
        dialog.close();
    }
    
}
