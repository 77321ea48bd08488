package com.fenvibex.display.parsedialog;

/**
 * Element type of a PdfDocument list that the document declares and never fills; it holds no
 * members.
 */
public class PdfElement {
}
