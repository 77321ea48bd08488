/*
 * Checked exception type with no fields or messages of its own.
 */
package com.fenvibex.admin.settings;

public class ConfigException extends Exception 
{
}
