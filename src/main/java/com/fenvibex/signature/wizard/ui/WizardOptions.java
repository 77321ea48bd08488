package com.fenvibex.signature.wizard.ui;

import java.util.TreeMap;

/**
 * What the user chose on the steps of the signature wizard so far: the signature container
 * (embedded, attached or detached), whether the source file may be overwritten, the output file
 * and named settings such as the background image.
 */
public class WizardOptions
{
    private TreeMap<String, String> properties = new TreeMap<String, String>();
    private String signatureContainer = null;
    private boolean markOption = false;
    private String outputFile = null;

    public String getProperty( String name )
    {
        return properties.get( name );
    }

    public void setProperty( String name, String value )
    {
        properties.put( name, value );
    }

    public void setSignatureContainer( String container )
    {
        signatureContainer = container;
    }

    public String getSignatureType()
    {
        return signatureContainer;
    }

    /** Set when the signed document replaces its source file. */
    public void setMarkOption( boolean overwrite )
    {
        markOption = overwrite;
    }

    public boolean isOverwrite()
    {
        return markOption;
    }

    public void setOutputFile( String fileName )
    {
        outputFile = fileName;
    }
}
