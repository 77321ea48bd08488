package com.fenvibex.display.image;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/// <summary>
/// File filter for PDF and image files, shown in the file chooser dialog.
/// </summary>
class ImageFileFilter extends FileFilter
{
    final PdfFileChooser chooser;
    ImageFileFilter( PdfFileChooser _chooser ) {
        chooser = _chooser;
    }
   /// <summary>
   /// Whether the file is a directory or has a supported extension.
   /// </summary>
   /// <param name="file">the file to check</param>
   @Override
   public boolean accept(File file)
   {
      // Directories always pass so the user can navigate. Matching is a case-insensitive suffix
      // test with no dot required, so "report.pdf" and a name like "MYPDF" both pass. "TIFF" and
      // "JPEG" need their own tests because "TIF" and "JPG" are not suffixes of them.
      return file.isDirectory() 
             || file.getName().toUpperCase().endsWith("PDF")
             || file.getName().toUpperCase().endsWith("BMP")
             || file.getName().toUpperCase().endsWith("GIF")
             || file.getName().toUpperCase().endsWith("PNG")
             || file.getName().toUpperCase().endsWith("TIF")
             || file.getName().toUpperCase().endsWith("TIFF")
             || file.getName().toUpperCase().endsWith("JPG")
             || file.getName().toUpperCase().endsWith("JPEG") 
             || file.getName().toUpperCase().endsWith("JP2")
             || file.getName().toUpperCase().endsWith("JB2")
             || file.getName().toUpperCase().endsWith("JPX")
             || file.getName().toUpperCase().endsWith("DIB");
   }

   /// <summary>
   /// Gets a description of the file filter.
   /// </summary>
   @Override
   public String getDescription()
   {
      return "Supported Files (PDF, Imageformats)";
   }
}
