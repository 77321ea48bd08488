/*
 * Starts an in-memory LDAP directory holding two certificate entries from the test resources,
 * shared by all tests and shut down after them. found builds the server map (host:port under
 * Server, base under SearchBase) and the criteria, runs an LdapSearchTask synchronously and counts
 * its results.
 */
package com.fenvibex.ldap;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.LdapDirectory;

/**
 * The directory search of the encryption certificate chooser: the name is a prefix of cn, the
 * mail is matched exactly, both together must match, and a '*' the user types is no wildcard.
 */
public class LdapSearchTaskTest
{
  private static InMemoryDirectoryServer directory;

  @BeforeClass
  public static void start() throws Exception
  {
    File lena = new File( LdapSearchTaskTest.class.getResource( "/com/fenvibex/certdata/lena.pem" ).toURI() );
    File lars = new File( LdapSearchTaskTest.class.getResource( "/com/fenvibex/certdata/lars.pem" ).toURI() );
    // Port 0 lets the server take a free port, which found reads back with getListenPort.
    directory = LdapDirectory.start( 0, "o=Beispiel AG,c=DE", Arrays.asList( lena, lars ) );
  }

  @AfterClass
  public static void stop()
  {
    directory.shutDown( true );
  }

  private static int found( String name, String mail )
  {
    Map<String, String> server = new HashMap<String, String>();
    server.put( "Server", "127.0.0.1:" + directory.getListenPort() );
    server.put( "SearchBase", "o=Beispiel AG,c=DE" );
    SearchParams criteria = new SearchParams();
    criteria.setName( name );
    criteria.setMail( mail );
    LdapSearchTask task = new LdapSearchTask( server, criteria );
    // run() is called on the test thread, so the results are complete when getResults is read.
    task.run();
    return task.getResults().size();
  }

  @Test
  public void nameIsAPrefixAndMailIsExact()
  {
    // A one-letter prefix matches both cn values; the full first name matches one entry.
    assertEquals( 2, found( "L", "" ) );
    assertEquals( 1, found( "Lena", "" ) );
    assertEquals( 1, found( "", "lars.beispiel@example.org" ) );
    // A truncated address finds nothing, so mail is not matched as a prefix.
    assertEquals( 0, found( "", "lars.beispiel@example" ) );
    // A name from one entry with the mail of the other gives 0, so both criteria must hold for the
    // same entry.
    assertEquals( 0, found( "Lena", "lars.beispiel@example.org" ) );
  }

  @Test
  public void aTypedStarIsNoWildcard()
  {
    assertEquals( 0, found( "*", "" ) );
    // L*a would match one of the cn values as a wildcard pattern, yet it finds nothing.
    assertEquals( 0, found( "L*a", "" ) );
  }
}
