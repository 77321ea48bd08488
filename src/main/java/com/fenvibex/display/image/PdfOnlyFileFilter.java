package com.fenvibex.display.image;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/// <summary>
/// File filter for PDF files only, shown in the file chooser dialog.
/// </summary>
class PdfOnlyFileFilter extends FileFilter
{
    final PdfFileChooser chooser;

    PdfOnlyFileFilter( PdfFileChooser _chooser ) {
        chooser = _chooser;
    }

   /// <summary>
   /// Whether the file is a directory or ends with ".pdf" (any case).
   /// </summary>
   @Override
   public boolean accept(File file)
   {
      return file.isDirectory() || file.getName().toUpperCase().endsWith(".PDF");
   }

   @Override
   public String getDescription()
   {
      return "PDF Files (*.pdf)";
   }
}
