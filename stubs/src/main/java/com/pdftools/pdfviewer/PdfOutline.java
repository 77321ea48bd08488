package com.pdftools.pdfviewer;

/**
 * Stand-in for the PDF viewer SDK's outline entry (that SDK is not served): one bookmark with its
 * depth (from 1, in depth-first order) and its destination.
 */
public class PdfOutline
{
    public String title;
    public int level;
    public PdfDestination dest;

    public PdfOutline(String title, int level, PdfDestination dest)
    {
        this.title = title;
        this.level = level;
        this.dest = dest;
    }

    @Override
    public String toString()
    {
        return title;
    }
}
