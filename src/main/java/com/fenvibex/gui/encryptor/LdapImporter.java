package com.fenvibex.gui.encryptor;

import java.io.File;
import java.util.Map;
import java.util.TreeSet;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.ldap.IniReader;
import com.fenvibex.logging.Log;

/**
 * Lets the user take certificates from a directory: reads the directory servers once (the LDAP
 * server settings of CertificateHelper.getConfigPath, one section per server with the keys Server
 * and SearchBase) into the frame, then
 * shows the modal LDAP search dialog; when it is closed, the frame holds the accepted certificates
 * (getSelectedNodes).
 */
class LdapImporter
{
  LdapImporter( EncryptorFrame frame )
  {
    if( null == frame.getOptions() )
    {
      loadServers( frame );
    }
    frame.setSelectedNodes( null );
    frame.createChooserDialog().setDialogVisible( true );
  }

  private static void loadServers( EncryptorFrame frame )
  {
    File file = new File( CertificateHelper.getConfigPath() );
    if( !file.isFile() )
    {
      Log.debug( "no LDAP settings in " + file );
      return;
    }
    try
    {
      Map servers = new IniReader( file.getPath() ).getSections();
      frame.setOptions( servers );
      frame.setAlgorithmNames( (String[]) new TreeSet( servers.keySet() ).toArray( new String[0] ) );
    }
    catch( Exception e )
    {
      ErrorHandler2.getInstance().report( e, frame.getSearchTerm(), ErrorHandler2.LEVEL_ERROR );
    }
  }
}
