package com.fenvibex.updateclient;

import com.fenvibex.log.Logger2;
import com.fenvibex.updateclient.controller.CommitListener;
import com.fenvibex.updateclient.controller.UpdateController;

import java.util.Map;

/**
 * The main interface the update client.
 */
public class CsiqUpdateClient {

    /**
     * the controller that run through the main process.
     */
    private UpdateController m_controller = null;

	/********************************************************************************************
	 Public methods
	 *******************************************************************************************/

    /**
     * Creates a new instance of the update client.
     *
     * @param args Map
     */
    public CsiqUpdateClient(Map<String, String> args) {

        // The whole update process runs from the constructor, so creating the object starts the
        // update.
        startUpdateClient(args);
    }

	/********************************************************************************************
	 Private methods
	 *******************************************************************************************/

    /**
     * The main process controller.
     *
     * @param parameters Map
     */
    private void startUpdateClient(Map<String, String> parameters) {

        try {
            UpdateParameters myProperties = new UpdateParameters();

            int rv = myProperties.parse(parameters);

            // The listener is created before the result check so that a parameter error can still
            // be reported through it. The session may be null if no session entry was passed.
            CommitListener response = new CommitListener();

            // 553648129 (0x21000001) is the success code
            if (553648129 != rv) {

                Logger2.logDebug("Parameter error!");

                response.reportParameterError(myProperties.getSession());

                return;
            }

            // Only reached with valid parameters. Otherwise the controller stays null, and dispose
            // relies on that.
            m_controller = new UpdateController(myProperties);

            m_controller.setCommitListener( response );

            m_controller.start();

        } catch (Throwable e) {
            // Every throwable, errors included, is logged and swallowed here, so the constructor
            // never throws to its caller.
            Logger2.logException(e.getMessage(), e);
        }
    }

    /**
     * Dispose the parent frame.
     */
    public void dispose() {
        Logger2.logTrace("processing...");
        // The controller is null when parsing failed or an exception occurred before it was
        // created.
        if (m_controller != null) {
            m_controller.disposeFrame();
        }
    }
}
