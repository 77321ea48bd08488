/*
 * Unchecked exception type that adds nothing beyond RuntimeException's defaults.
 */
package com.fenvibex.panel;

public class PanelException extends RuntimeException
{
}
