/*
 * Reads the "guifactors" section of a config file once, when the shared instance is first built,
 * and serves a size scaling factor from it. getInstance creates the instance on first use, and the
 * constructor runs loadConfig, which stores that section's map in factors. getSizeFactor looks up
 * "sizefactor" in that map, drops any trailing # comment and parses the rest. It falls back to 1
 * when the file, the section, the key or a parsable number is missing.
 */
package com.fenvibex.res;

import com.fenvibex.logging.Log;

import java.io.File;
import java.util.Map;

/*
 implements singleton, holds factors of GUI's components
 */
public class GuiFactors {

    private static GuiFactors instance = null;

    private com.fenvibex.semk.IniFile iniFile = null;
    private String configPath = null;
    private Map factors = null;

    protected GuiFactors(){

        this.loadConfig();
    }

    /**
     * Only the first call constructs the object, so the config file is read at most once per run;
     * later edits to the file are not picked up.
     */
    public static GuiFactors getInstance() {
        if (Log.isEnabled()) {
            Log.info("processing getInstance ...");
        }

        if( instance == null) {
            instance = new GuiFactors();
        }

        return instance;
    }

    /**
     * returns size factor from config file
     * @return float sizeFactor
     */
    public float getSizeFactor(){

        // Stays 1 when no section was loaded or when parsing fails below.
        float sizeFactor = 1f;

        if( null != this.factors) {

            try{
                String factorValue;
                factorValue = (String)this.factors.get("sizefactor");
                // For example, "1.5  # larger widgets" becomes "1.5" and parses to 1.5f. A missing
                // key gives null, which stripComment turns into "", so parseFloat throws and the
                // factor stays 1.
                factorValue = stripComment(factorValue);
                sizeFactor = Float.parseFloat( factorValue);
            }catch(NumberFormatException e){
                    Log.error(e.toString(), e);
            }
        }

        return sizeFactor;
    }

    /**
     * loads data from configuration file
     */
    private void loadConfig() {

            // The file is looked up in the JVM's working directory, taken from the user.dir system
            // property.
            this.configPath = new String(System.getProperty("user.dir") + "/" + "siqSEMkSrv.cfg");

        File file;
        file = new File(configPath);
        if (file != null && file.exists() ) {
            Log.info("config file exist ...");
            
                try {
					this.iniFile = new com.fenvibex.semk.IniFile(configPath);
                } catch (Exception e) {
                    Log.error(e.toString(), e);
                }

                // iniFile is still null here if the constructor above threw, and then factors
                // stays null.
                if (iniFile != null) {
                    Map sections = iniFile.getSections();
                    if (sections != null) {

                        Object o = sections.get("guifactors");
                        if (o != null) {
                            // The section value is assumed to be a Map of keys to String values,
                            // as getSizeFactor casts each entry to String.
                            this.factors = (Map)o ;
                        }
                    }
                }
            
        }

    }


    /**
     * Returns the text before the first # with surrounding blanks trimmed, e.g. "2 # x" gives "2".
     * Text without # is returned untrimmed, and null gives "".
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
