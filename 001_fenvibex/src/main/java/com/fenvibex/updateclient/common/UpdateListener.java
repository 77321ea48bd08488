package com.fenvibex.updateclient.common;

/**
 * Marks the parts of the update client that take part in an update run
 * (the controller, the download task, the commit handler and the message boxes).
 */
public interface UpdateListener
{
}
