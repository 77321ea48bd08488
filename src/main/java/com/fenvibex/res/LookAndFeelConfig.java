/*
 * Chooses the Swing look-and-feel class name, with Metal as the default. resolveLookAndFeel reads
 * siqSEMkSrv.cfg from the working directory through IniConfigReader. It replaces the default only
 * when uself in the LookAndFeel section is yes and lfURI names a class whose .class resource the
 * system class loader can find. The choice is kept in the public field, so a later call with no
 * file or no usable entry returns the previous result.
 */
package com.fenvibex.res;

import com.fenvibex.log.Logger2;
import com.fenvibex.semk.IniConfigReader;

import java.io.File;


public class LookAndFeelConfig {

  private static LookAndFeelConfig instance = null;

  public String lookAndFeelClass = "javax.swing.plaf.metal.MetalLookAndFeel";

  private String configPath = null;

  private IniConfigReader iniHandler = null;
  private boolean useCustomLookAndFeel = false;

  protected LookAndFeelConfig() {
  }

  public static LookAndFeelConfig getInstance() {
    if (LookAndFeelConfig.instance == null) {
        instance = new LookAndFeelConfig();
    }
    return instance;
}

  public String resolveLookAndFeel() {
    String tmpString = "";
    configPath = new String(System.getProperty("user.dir") + "/"
            + "siqSEMkSrv.cfg");
    File tmpFile = new File(configPath);

    if (tmpFile.exists()) {
      try {
        iniHandler = new IniConfigReader(configPath);
      } catch (Exception ex) {
        if (Logger2.isDebugEnabled()) {
          Logger2.logDebug("Could not create IniFileHandler");
          Logger2.logException(ex.toString(), ex);
        }
      }

      if (iniHandler != null) {
        tmpString = iniHandler.getValue("LookAndFeel", "uself");
        tmpString = stripComment(tmpString);
        if ((tmpString.length() > 0) && (tmpString.equalsIgnoreCase("yes")))
        {
          useCustomLookAndFeel = true;
        }

        tmpString = iniHandler.getValue("LookAndFeel", "lfURI");
        tmpString = stripComment(tmpString);
        // lfURI must contain a dot, so "com.x.MyLaf # note" passes as com.x.MyLaf after
        // stripComment, while a name without a package is ignored.
        if (useCustomLookAndFeel && (tmpString.length() > 0) && (tmpString.contains("."))) {
          if (classExists(tmpString))
          {
            if (Logger2.isDebugEnabled()) {
              Logger2.logDebug("###########################");
              Logger2.logDebug("tmpString = " + tmpString);
            }
            lookAndFeelClass = tmpString;
          } else {
            if (Logger2.isDebugEnabled()) {
              Logger2.logDebug("###########################");
              Logger2.logDebug("Class do not exists");
            }
          }
        }
      }
    }
    return lookAndFeelClass;
  }

  private boolean classExists(String tmpString) {
    // The result is false when the class file is not found or the lookup throws.
    boolean exists = true;
    try {
      // Only checks that the class file exists as a resource of the system class loader; the class
      // is neither loaded nor checked to be a look and feel.
      if (ClassLoader.getSystemResourceAsStream(tmpString.replace('.', '/') + ".class") == null) {
        exists = false;
      }
    } catch (UnsatisfiedLinkError ex) {
      exists = false;
      if (Logger2.isDebugEnabled()) {
        Logger2.logDebug("###########################");
        Logger2.logDebug("UnsatisfiedLinkError");
      }
    } catch (Exception ex) {
      if (Logger2.isDebugEnabled()) {
        Logger2.logDebug("###########################");
        Logger2.logDebug("Exception");
      }
      exists = false;
    }
    return exists;
  }

  // drops a trailing "#" comment; null becomes an empty string
  private String stripComment(String tmpString) {
    if (tmpString != null) {
      if (tmpString.contains("#")) {
        // Keeps the text before the first #, so "yes # enable" gives "yes"; a value without # is
        // returned untrimmed.
        String tmpArray[] = tmpString.split("#");
        tmpString = tmpArray[0].trim();
      }
    } else {
      tmpString = "";
    }
    return tmpString;
  }
}
