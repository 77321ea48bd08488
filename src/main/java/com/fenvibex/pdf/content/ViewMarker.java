/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.fenvibex.pdf.content;

public interface ViewMarker {
}
