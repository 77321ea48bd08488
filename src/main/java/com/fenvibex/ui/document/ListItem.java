package com.fenvibex.ui.document;

/**
 * Marker interface for items shown in the document lists.
 */
public interface ListItem
{
}
