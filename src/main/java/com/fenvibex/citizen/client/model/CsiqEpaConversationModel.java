/*
 * Fans out status notifications from a static entry point to registered listeners. onStatusChange
 * gets the lazily created singleton and calls i_onStatusChange, which checks the property array,
 * turns it into a name/value map and then calls each non-null listener in order. register, remove,
 * clear and the delivery loop all lock the same vector, so listener changes from other threads
 * wait until a delivery finishes. The result is an int code: one positive value when the call
 * completes, and a distinct negative value for each rejected input and for any thrown error.
 */
package com.fenvibex.citizen.client.model;

import com.fenvibex.log.Logger2;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CsiqEpaConversationModel
{
    // this vector contains the callback listeners
    private Vector<StatusListener> m_callbacks = null;
    
    // singleton instance
    private static CsiqEpaConversationModel m_self = null;
    
    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances.
     */
    public static synchronized CsiqEpaConversationModel getInstance()
    {
        if(null == m_self)
        {
            m_self = new CsiqEpaConversationModel();
        }
        return m_self;
    }
    
    private CsiqEpaConversationModel()
    {
        m_callbacks = new Vector<StatusListener>();
        
    }

    /**
     *  register a StatusListener
     */
    public void register(StatusListener l)
    {
        synchronized (m_callbacks)
        {
            m_callbacks.add(l);
        }
        Logger2.logDebug("listener was registered successfully.");
    }

    /**
     *  remove a registered StatusListener
     */
    public void remove(StatusListener l)
    {
        Logger2.logTrace("processing...");

        synchronized (m_callbacks) {
            m_callbacks.remove(l);
        }
    }

    /**
     * remove all registered statuslistener
     */
    public void clear()
    {
        Logger2.logTrace("processing...");
        synchronized (m_callbacks) {
            m_callbacks.clear();
        }
    }


    /**
     * inner handling of onStatusChange-callbacksignature
     */
    private int i_onStatusChange(String sessionA, int status, CsiqProperties[] properties)
    {
        Logger2.logDebug("processing, session id >"+sessionA+"< status="+status);

        try
        {
            /**
             * If there are CsiqProperties objects available, convert them to a
             * HashMap of key/value pairs
             */

            final Map<String,String> nameval = new HashMap<String,String>();
            int i;

            // get the callback's table elements
            if(null != properties)
            {
                for(i=0; i<properties.length; i++)
                {
                    // check for null reference
                    if(null == properties[i])
                    {
                        Logger2.logErrorValue("invalid property reference at index",i);
                        // A null entry stops the whole notification before any listener is called,
                        // and entries already collected are dropped.
                        return -520028164;
                    }
                    
                    final String nam, val;                   
                    
                    // check name/value for parameter
                    nam = properties[i].getName();
                    val = properties[i].getValue();
                    if( (null == nam) || (null == val) )
                    {
                        Logger2.logError("invalid name/value reference");
                        return -520028167;
                    }
                    Logger2.logTrace("NAME : ",nam);
                    Logger2.logTrace("VALUE: ",val);
                    // Names or values made only of whitespace are rejected, but the untrimmed
                    // strings are stored. For a repeated name the later pair wins: ("a","1") then
                    // ("a","2") gives {a=2}.
                    if( (0 == nam.trim().length()) || (0 == val.trim().length()) )
                    {
                        Logger2.logError("invalid Name/Value data");
                        return -520028412;
                    }

                    nameval.put(nam, val);
                }
            }

            // forward the callback to the registered listeners
            synchronized(m_callbacks)
            {
                // With no listeners the same code is returned as after a full delivery.
                if(0 == m_callbacks.size())
                {
                    Logger2.logDebug("no listeners registered -> returning!");
                    return 553648129;
                }
                
                m_callbacks.trimToSize();
                // size() is read on each pass, so a listener that registers another listener from
                // inside its own callback (the lock is reentrant) makes the loop call that new
                // listener too.
                for(i=0; i<m_callbacks.size(); i++)
                {
                    final StatusListener l = m_callbacks.elementAt(i);
                    if(null != l)
                    {
                        // The listener's int result is ignored.
                        l.onStatus(sessionA, status, nameval);
                    }
                }
            }
            Logger2.logInfo("END");
            return 553648129;
        }
        catch(Throwable t)
        {
            // Exceptions thrown by a listener land here too, and the remaining listeners are
            // skipped.
            Logger2.logException(t.getMessage(), t);
            return -520028161;
        }

    }
    
    /**
     * The static callback routine; forwards to the singleton instance.
     */
    public static int onStatusChange(String sessionA, int status, CsiqProperties[] properties)
    {

        Logger2.logDebug("processing, session id >"+sessionA+"< status="+status);
        return getInstance().i_onStatusChange(sessionA, status, properties);
    }

}
