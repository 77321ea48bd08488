package com.fenvibex.ui;

/**
 * A component that sets its own contrast colours when the graphics are refreshed.
 */
public interface ContrastComponent {

   void applyContrast();
}
