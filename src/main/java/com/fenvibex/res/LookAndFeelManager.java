/*
 * Picks the Swing look-and-feel class name to use, starting from Metal. It switches to a class
 * named in the config file's LookAndFeel section when "uself" is "yes" and that class can be
 * found. getLookAndFeel rereads the file on every call, while the shared instance from getInstance
 * keeps the flag and the chosen name between calls. A later call therefore returns the earlier
 * choice even if the file has since gone.
 */
package com.fenvibex.res;

import com.fenvibex.logging.Log;

import java.io.File;


public class LookAndFeelManager {
    
    private static LookAndFeelManager instance = null;
    /**
     * Default result, returned whenever the config gives no usable class.
     */
    public String lookAndFeelClassName = "javax.swing.plaf.metal.MetalLookAndFeel";
    
    private String configPath = null;
    private com.fenvibex.semk.IniFile iniFile = null;
    private boolean useCustomLookAndFeel = false;
    
    protected LookAndFeelManager() {
        
    }
    
    public static LookAndFeelManager getInstance() {

        if( instance == null) {
            instance = new LookAndFeelManager();
        }
        
         return instance;
     }
    
    public String getLookAndFeel() {
        String tmpString = "";

        configPath = new String(System.getProperty("user.dir") + "/" + "siqSEMkSrv.cfg");

        if (new File(this.configPath).exists()) {
            try {
                iniFile = new com.fenvibex.semk.IniFile(this.configPath);
            } catch (Exception e) {
                if (Log.isEnabled()) {
                    Log.debug("Could not create IniFileHandler");
                    Log.error(e.toString(), e);
                }
            }

            if (iniFile != null) {
                // An entry such as "yes # custom" is reduced to "yes" before the case-insensitive
                // comparison.
                tmpString = iniFile.getString("LookAndFeel", "uself");
                tmpString = stripComment(tmpString);
                if ((tmpString.length() > 0) && (tmpString.equalsIgnoreCase("yes"))) {
                    this.useCustomLookAndFeel = true;
                }

                tmpString = iniFile.getString("LookAndFeel", "lfURI");
                tmpString = stripComment(tmpString);
                if (this.useCustomLookAndFeel) {
                    // Requires a dot, so only names with a package part, such as
                    // "javax.swing.plaf.nimbus.NimbusLookAndFeel", are checked, and a bare "Metal"
                    // is ignored.
                    if ((tmpString.length() > 0) && (tmpString.contains("."))){

                        boolean isExist = isClassAvailable(tmpString);

                        if (isExist) {
                            if (Log.isEnabled()) {
                                Log.debug("###########################");
                                Log.debug("tmpString = " + tmpString);
                            }
                            this.lookAndFeelClassName = tmpString;
                        } else {
                            if (Log.isEnabled()) {
                                Log.debug("###########################");
                                Log.debug("Class do not exists");
                            }
                        }
                    }
                }

            }
        }

        
        return this.lookAndFeelClassName;
    }
	
    private boolean isClassAvailable(String name){
	boolean retValue = true;

	try{
            // Passing false loads the class without running its static initialisers. Only classes
            // visible to the system class loader count, and a ClassNotFoundException is caught
            // below as an Exception, giving false.
            Class.forName(name, false, ClassLoader.getSystemClassLoader());

        }catch(java.lang.UnsatisfiedLinkError x){
            retValue = false;
            if (Log.isEnabled()) {
                Log.debug("###########################");
                Log.debug("UnsatisfiedLinkError");
            }
        }catch(Exception x){
            if (Log.isEnabled()) {
                Log.debug("###########################");
                Log.debug("Exception");
            }
            retValue = false;
        }

	return retValue;
}

    /**
     * Keeps the text before the first # trimmed, returns text without # unchanged, and maps null
     * to "" so the length checks above never see null.
     */
    private String stripComment(String str) {

    String retStr = "";

        if (str != null) {
            if (str.contains("#")) {
              String[] splitStrings = str.split("#", 2);
              retStr = splitStrings[0].trim();
            } else {
              retStr = str;
            }
        }
        return retStr;
    }
    
}
