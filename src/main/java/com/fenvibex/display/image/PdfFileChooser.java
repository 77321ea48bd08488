/*
 * Creates a file chooser offering image and PDF-only filters while keeping its default filter.
 */
package com.fenvibex.display.image;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class PdfFileChooser extends JFileChooser
{
    PdfFileChooser( File selectedFile ) {
        super( selectedFile );
        // addChoosableFileFilter selects each added filter, so the default is saved and restored.
        FileFilter ff = this.getFileFilter();
        this.addChoosableFileFilter( new ImageFileFilter(this) );
        this.addChoosableFileFilter( new PdfOnlyFileFilter(this) );
        this.setFileFilter( ff );
    }
}
