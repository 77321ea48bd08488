package com.fenvibex.display.parsedialog;

/**
 * Type of a PdfDocument field that the document declares and never uses; it holds no members.
 */
public class PdfHelper {
}
