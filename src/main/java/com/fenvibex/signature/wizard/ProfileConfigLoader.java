/*
 * Reads the signature profile config file and pushes its values into the wizard. Five fixed keys
 * set the wizard's default image path, reason, location, contact and user. Any other key of the
 * form section.suffix with a known section goes into a per-profile map, keyed first by the
 * lower-cased profile name and then by section. Entries with blank values are skipped, and any
 * other key is only logged. All loading runs in the constructor and ends by handing the profile
 * map to the wizard, so each new loader replaces the wizard's profiles.
 */
package com.fenvibex.signature.wizard;

import com.fenvibex.res.IniConfig;
import com.fenvibex.res.UiSettings;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ProfileConfigLoader
{
    private SignatureWizard wizard = null;
    /**
     * Maps a profile name ("user." plus the key's suffix, lower-cased) to a TreeMap of section to
     * value; this map is built here and then passed to the wizard.
     */
    private TreeMap profiles = null;
    
    public ProfileConfigLoader( SignatureWizard app )
    {
        wizard = app;
        profiles = new TreeMap();
        // Loading runs at once, so the wizard passed in must already answer isNonBlank, its
        // setters and logEvent.
        loadProfiles();
    }

    private synchronized void loadProfiles()
    {        
        IniConfig cfg = new IniConfig( "PdfViewer" );
        String cfgFileName = "siqPdfViewer_SignatureProfiles.cfg";
        cfg.load( cfgFileName );
        // The entries come back as a TreeMap, so keys are visited in sorted order; the fixed keys
        // below are matched ignoring case.
        TreeMap entries = cfg.getEntries();
                
        if ( false == entries.isEmpty() )
        {
            Set entrySet = entries.entrySet();
            Map.Entry entry = null;
            Iterator iter = entrySet.iterator();
            while ( iter.hasNext() )
            {
                // read the details
                entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                // A null or whitespace-only value makes the next check skip the whole entry, so
                // such keys are neither applied nor logged.
                String value = (String) entry.getValue();
                
                // check each setting for validity
                if ( true == wizard.isNonBlank( value ) )
                {
                    if ( key.equalsIgnoreCase( "image.default" ) )
                    {
                        wizard.setImagePath( value );               
                    }       
                    else
                    if ( key.equalsIgnoreCase( "reason.default" ) )
                    {
                        wizard.setReason( value );
                    }
                    else
                    if ( key.equalsIgnoreCase( "location.default" ) )
                    {
                        wizard.setLocation( value );
                    }                
                    else
                    if ( key.equalsIgnoreCase( "contact.default" ) )
                    {
                        wizard.setContact( value );
                    }
                    
                    else
                    if ( key.equalsIgnoreCase( "user.default" ) )
                    {
                        wizard.setUser( value );
                    }          
                    else
                    {
                        // Other keys are split at the first dot. For example, "reason.0" gives
                        // section "reason" and is stored as "reason" in profile "user.0".
                        int sepIndex = key.indexOf( "." );                
                        String section = ( sepIndex < 0 ) ? key : key.substring( 0, sepIndex );
                        String knownParam = key.substring( sepIndex + 1 );
                        
                        // A key without a dot is rejected even though section then holds the whole
                        // key; for example "reason" alone goes to the log, not into a profile.
                        boolean ok = ( sepIndex >= 0 ) && isKnownSection( section );
                        if ( true == ok )
                        {
                            // The section keeps its case as the inner key, while the profile name
                            // is lower-cased later, so "Reason.A" and "location.a" both land in
                            // profile "user.a".
                            addProfileValue( section, "user." + knownParam, value ); 
                        }
                        else
                        {
                            // Logged through logEvent, so the line appears only when debug logging
                            // is on.
                            wizard.logEvent( this.getClass().getName(), " key \"" + section + "\" in config file is false " );
                        }
                    }     
                }
            }    
        }
        // Called even when the file yields nothing, in which case the wizard gets an empty map.
        wizard.setProfiles( profiles );
    }
        
    // adds a parameterset to the given profile
    private synchronized void addProfileValue( String key, String profile, String param )
    {
        TreeMap config = null;
        
        // Profiles are keyed in lower case and an existing profile's map is reused, so a repeated
        // section replaces the earlier value; "reason.X" sorts before "reason.x", so the value of
        // "reason.x" is kept in "user.x".
        String profileName = profile.toLowerCase();
        
        if ( true == profiles.isEmpty() )
        {
            config = new TreeMap();
            profiles.put( profileName, config );
        }
        else
        {
            if ( true == profiles.containsKey( profileName ) )
            {
                config = (TreeMap) profiles.get( profileName );
            }
            else
            {
                config = new TreeMap();
                profiles.put( profileName, config );
            }
        }
        
        if ( null != config )
        {
            config.put( key, param );                    
        }
    }  
    
    /**
     * Case-insensitive linear search of UiSettings.knownSections; an empty list gives false.
     */
    private boolean isKnownSection( String keyName )
    {
        int i = 0;
        boolean ok = false;
        while ( i < UiSettings.knownSections.length )
        {
            if ( keyName.equalsIgnoreCase( UiSettings.knownSections[i] ) == true )
            {
                ok = true;
                break;
            }
            i++;
        }
        return ok;
    }     
}
