/*
 * Runs one TSP information query for a single index as soon as it is constructed, by building a
 * native request from the session holder's value and sending it through the session's commit. The
 * outcome is kept in three pieces: a list of localizer message keys, a status code, and a parsed
 * timestamp handler. Callers read these through the getters afterward, and nothing runs the query
 * again.
 */
package com.fenvibex.tsp;

import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.TimestampHandler;
import com.fenvibex.xml.certificate.XmlParser;

import java.util.Vector;

/**
 * Queries the TSP info for one index and keeps the resulting messages.
 */
public class TspStatusChecker {

    private SessionHolder module = null;
    private SwingUiHelper settings = null;
    private TimestampVerifyFrame parent = null;
    private TimestampHandler tspInfo = null;
    private Vector<String> messages = null;
    private int status = -1;
    private int index = -1;

    /**
     * Constructor.
     * 
     * @param parent
     *            The owning frame
     * @param index
     *            The index of the TSP info to query
     */
    public TspStatusChecker(TimestampVerifyFrame parent, int index) {
        this.parent = parent;
        this.module = this.parent.getSessionHolder();
        messages = new Vector<String>();
        settings = this.parent.getResourceLoader();
        // A negative index is clamped to 0, so the query always asks for a non-negative position.
        if (index < 0) {
            this.index = 0;
        } else {
            this.index = index;
        }
        runQuery();
    }

    /**
     * Runs the query to get the status.
     */
    private void runQuery() {
        Vector<String> msgs = new Vector<String>();
        // Status is -1 on every failure path and becomes 0 only after a response has been parsed,
        // so 0 also means getTspInfo is non-null.
        this.status = -1;
        String request = null;
        String response = null;
        String i = String.valueOf(index);
        NativeCommandBuilder nativeCommands = NativeCommandBuilder.getInstance();
        request = nativeCommands.getTspInfo(module.getValue(), i);
        try {
            // run the query
            response = module.commit(request);
            if (null == response) {
                msgs.add("ID_TXT_STATUS_NOT_CHECKED");
            } else {
                settings.logXmlData(response, "TSPInfo");
                // The literal "<FAILED/>" reply, in any letter case, counts as a query error and
                // produces two keys: the error and the cancel action.
                if (response.equalsIgnoreCase("<FAILED/>")) {
                    msgs.add("ID_TXT_QUERY_ERROR");
                    msgs.add("ID_TXT_ERROR_ACTION_CANCEL");
                } else {
                    msgs.add("ID_TXT_STATUS_OK");
                    // parse the status xml data
                    XmlParser xmlParser = new XmlParser(XmlParser.TYPE_TIMESTAMPS);
                    xmlParser.parse(response);
                    tspInfo = xmlParser.getTimestampHandler();
                    status = 0;
                }
            }
        } catch (UnsatisfiedLinkError ule) {
            // An UnsatisfiedLinkError from the native call is reported as a native-data error
            // instead of being propagated out of the constructor.
            msgs.add("ID_TXT_ERROR");
            msgs.add("ID_TXT_NATIVE_DATA_EXCEPTION");
        }
        // The message list is replaced as a whole, never merged. It holds one key on success or
        // when there is no response, and two keys on either error path.
        setMessages(msgs);
    }

    private void setMessages(Vector<String> messages) {
        this.messages = messages;
    }

    public Vector<String> getMessages() {
        return messages;
    }

    public int getStatus() {
        return this.status;
    }

    public TimestampHandler getTspInfo() {
        return this.tspInfo;
    }
}
