/*
 * Abstract JDK SecureClassLoader base whose subclasses must accept JAR file paths through
 * addJARFile.
 */
package com.fenvibex.cls;

public abstract class SecureClassLoader extends java.security.SecureClassLoader
{
    public SecureClassLoader()
    {
        super(); 
    }
    
    public SecureClassLoader(ClassLoader parent)
    {
        super(parent);
    }
    
    public abstract void addJARFile(String jarFilePath) throws Exception;
}
