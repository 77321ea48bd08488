package com.fenvibex.updateclient.controller;

import com.fenvibex.updateclient.dialog.CommitHandler;

import java.util.Map;

/**
 * Hands the update client's results and final status to the kernel through the commit handler.
 */
public class CommitListener extends CommitHandler
{
    public void onResults(String session, Map<String, String> results)
    {
        sendDownloaded(session, results);
    }

    public void onStatus(String status, String session)
    {
        dispatchCommit(status, session);
    }

    public void reportParameterError(String session)
    {
        sendError(session);
    }
}
