/*
 * Builds a frame-based SignatureWizard from a parameter map and starts it. The constructor applies
 * the session, file name and password entries to the wizard, then shows it and calls
 * runActionHandler, which needs the handler that show creates. Keys are matched ignoring case, and
 * any other key is ignored.
 */
package com.fenvibex.signature.wizard;

import com.fenvibex.converters.ByteConverter;
import com.fenvibex.log.Logger2;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Create and show the signature wizard user interface.
 */
public class WizardLauncher {
    private SignatureWizard wizard = null;
        
    public WizardLauncher( Map params )
    {        
        wizard = new SignatureWizard();
        // Parameters are applied before show, so the document and session are already set on the
        // viewer when the frame opens.
        applyParameters( params );
        wizard.show();
        wizard.runActionHandler();
    }
    
    private void applyParameters( Map params )
    {
        // A null map skips every parameter; each matched value is cast to String, so a value of
        // another type throws ClassCastException.
        if ( null != params )
        {
            Set entrySet = params.entrySet();
            Map.Entry entry = null;
            Iterator iter = entrySet.iterator();
            while ( iter.hasNext() )
            {
                entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                if ( key.equalsIgnoreCase( "session" ) == true )
                {
                    String sessionId = (String) value;
                    applySession( sessionId );
                }
                else
                if ( key.equalsIgnoreCase( "file_name" ) == true )
                {
                    String fileName = (String) value;
                    applyFileName( fileName );
                }
                else
                if ( key.equalsIgnoreCase( "password" ) == true )
                {
                    String secret = (String) value;
                    applyPassword( secret );
                }
            }
        }
    }
    
    private void applyPassword( String secret )
    {
        wizard.setPassword( secret );
    }
    
    private void applyFileName( String fileName )
    {
        // the kernel sends the file name in Base64, as to the viewer
        fileName = new String( ByteConverter.toBytes( fileName ) );
        if ( true == Logger2.isDebugEnabled() )
        {
            Logger2.logDebug( "file name for wizard >" + fileName + "<" );   
        }
        wizard.loadFile( fileName );
    }
    
    private void applySession( String sessionId )
    {
        wizard.setSessionId( sessionId );
    }   
}
