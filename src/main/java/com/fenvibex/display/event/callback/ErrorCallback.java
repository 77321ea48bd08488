/*
 * Declares an empty interface with no methods to implement.
 */
package com.fenvibex.display.event.callback;

public interface ErrorCallback
{
}
