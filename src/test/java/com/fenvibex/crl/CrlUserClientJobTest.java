/*
 * Runs CrlUserClient twice through GuiStarter against a CrlDownloadServer that serves the
 * directory holding ca.crl, and checks the commands printed to KernelStandIn.out. Both tests share
 * the server and the output buffer, so each run uses its own session number and waits for that
 * session's DISMISS.
 */
package com.fenvibex.crl;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenvibex.gui.jni.data.starter.GuiStarter;
import com.sun.net.httpserver.HttpServer;

import standin.CrlDownloadServer;
import standin.KernelLauncher;
import standin.KernelStandIn;

/**
 * Fetch a CRL for the user, started as the kernel starts it: the CRL is downloaded through the
 * CRL download service (stand-in on 127.0.0.1) and handed to the kernel's CRL update job; a
 * distribution point without a CRL ends the session with an error.
 */
public class CrlUserClientJobTest
{
  private static HttpServer server;
  /**
   * Collects the output of both tests and is never cleared, so every check must name its session.
   */
  private static ByteArrayOutputStream out = new ByteArrayOutputStream();

  @BeforeClass
  public static void start() throws Exception
  {
    File crls = new File( CrlUserClientJobTest.class.getResource( "/com/fenvibex/certdata/ca.crl" ).toURI() ).getParentFile();
    // Port 0 makes the server take any free port, which run reads back from the server's address.
    server = CrlDownloadServer.start( 0, crls );
    KernelStandIn.out = new PrintStream( out, true );
    KernelLauncher.setUp();
  }

  @AfterClass
  public static void stop()
  {
    server.stop( 0 );
  }

  private static String run( String session, String crl ) throws Exception
  {
    String base = "http://127.0.0.1:" + server.getAddress().getPort();
    String message = "<message version=\"1.0\" sequence=\"0\" session=\"" + session + "\">"
        + "<property><name>command</name><value>CrlUserClient</value></property>"
        + "<property><name>crl_url</name><value>" + base + "/crl/" + crl + "</value></property>"
        + "<property><name>service_url</name><value>" + base + "/sol/CRLDownloadService?wsdl</value></property></message>";
    GuiStarter.startGui( message.getBytes( StandardCharsets.UTF_8 ) );
    // Polls up to 300 rounds of 100 ms (about 30 seconds) for this session's DISMISS. It then
    // returns the whole buffer, including the output of earlier runs.
    for( int i = 0; i < 300 && !out.toString().contains( "session=" + session + " command=DISMISS" ); i++ )
    {
      Thread.sleep( 100 );
    }
    return out.toString();
  }

  @Test
  public void downloadsTheCrlAndHandsItToTheKernel() throws Exception
  {
    String printed = run( "5001", "ca.crl" );
    assertTrue( printed, printed.contains( "CRL update from http://127.0.0.1:" ) );
    assertTrue( printed, printed.contains( "issuer CN=Beispiel Signing CA" ) );
    assertTrue( printed, printed.contains( "session=5001 command=DISMISS reason=ok" ) );
  }

  @Test
  public void aDistributionPointWithoutCrlEndsWithAnError() throws Exception
  {
    String printed = run( "5002", "missing.crl" );
    assertTrue( printed, printed.contains( "session=5002 command=DISMISS reason=error" ) );
  }
}
