package com.pdftools.pdfviewer;

/**
 * Stand-in for the PDF viewer SDK's destination (that SDK is not served): a page and a view point
 * within it, in PDF user space, with a zoom factor (0 keeps the zoom). Only the members the code uses.
 */
public class PdfDestination
{
    /** page number, from 1; 0 keeps the current page */
    public int pageNo;
    /** left edge in PDF user space */
    public float x;
    /** top edge in PDF user space */
    public float y;
    /** zoom factor, 0 for unchanged */
    public float z;

    public PdfDestination(int pageNo, float x, float y, float z)
    {
        this.pageNo = pageNo;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
