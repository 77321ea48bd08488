package com.pdftools.pdfviewer;

import java.awt.Rectangle;

/**
 * Stand-in for the PDF viewer SDK's link annotation (that SDK is not served): the link's area in
 * PDF user space and the destination it leads to.
 */
public class PdfAnnotation
{
    /** the active area, in PDF user space */
    public Rectangle rect;
    /** where the link leads */
    public PdfDestination dest;

    public PdfAnnotation(Rectangle rect, PdfDestination dest)
    {
        this.rect = rect;
        this.dest = dest;
    }
}
