package com.fenvibex.updateclient.common;

import com.fenvibex.updateclient.support.Constants;

/**
 * Marks the parts of the update client that take part in an update run
 * (the controller, the download task, the commit handler and the message boxes),
 * and gives them the update client's constants.
 */
public interface UpdateListener extends Constants
{
    /**
     * The folder under which the download task makes its "temp" and "updates" folders: the working
     * directory, whose write access the controller checks ("./").
     */
    public static final String basePath = "." + fileSeparator;
}
