/*
 * Serves one accepted socket on its own thread: it reads one HTTP message, passes a PAOS-enabled
 * message to a PAOSHandler and, when the handler asks for it, blocks until another thread notifies
 * this object or interrupts it. The reply is then taken from the MessageRepository under the
 * client ID and written back. After that the socket is closed and the ID is removed from the
 * ConnectionRepository. The client ID is the key shared with PAOSHandler.invokePAOS, which stores
 * the reply under it and finds this thread in the ConnectionRepository to wake it.
 */
package com.fenvibex.ecard.paos.server;

import com.fenvibex.ecard.paos.exception.HeaderParseException;
import com.fenvibex.ecard.paos.io.HttpMessageReader;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;
import com.fenvibex.ecard.paos.schemata.PAOSMessage;
import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;
import com.fenvibex.ecard.paos.server.repository.MessageRepository;
import com.fenvibex.log.AppLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.Socket;

public class ClientThread extends Thread {    
    public static AppLogger logger = AppLogger.getLogger( ClientThread.class );

    private Socket socket;
    private BufferedReader sin;
    private BufferedWriter sout;
    private String clientId;

    /**
     * The thread starts itself only after both streams have opened. If opening them throws, the
     * socket is closed and the constructor returns before start, so run never executes.
     */
    public ClientThread( Socket s, ThreadGroup tg, String clientId ) { //Konstruktor
        super( tg, clientId );
        this.socket = s;
        this.clientId = clientId;

        logger.debug( "Created new client thread with ID: " + this.clientId );

        try {
            sin = new BufferedReader( new InputStreamReader( socket.getInputStream( ) ) );
            sout = new BufferedWriter( new PrintWriter( new PrintStream( socket.getOutputStream( ) ) ) );
        } 
        catch( IOException e ) { 
            logger.errorWithCause( e.getMessage(), e );
            try {
                socket.close( ); // wir brauchen sin und sout nicht explizit schliessen
            } 
            catch( IOException ee ) { 
                logger.errorWithCause( ee.getMessage(), ee );
            }
            return;
        }
        start( ); // Thread starten, d.h. die run-Methode wird aufgerufen
    }

    public void run( ) {
        try {
            // Marks the stream with a 5000-character limit so that reset after a parse failure can
            // rewind to the start of the message. This works only while no more than 5000
            // characters have been read past the mark.
            sin.mark( 5000 );

            HTTPHeader hdr = null;
            String body = null;
            try {
                HttpMessageReader rdr = new HttpMessageReader();
                hdr = rdr.readHeader( sin );
                body = rdr.readBody( hdr, sin );
            }
            catch( HeaderParseException he ) {
                // The parse error is logged, not rethrown. If it came from readHeader, hdr stays
                // null, the PAOS branch is skipped and nothing is written back.
                logger.errorWithCause( he.getMessage(), he );
                sin.reset();
            }

            String resp = null;

            // A message with no PAOS-enabled header gets no reply: resp stays null and the streams
            // are only closed.
            if( hdr != null && hdr.isPAOSEnabled() ) {
                logger.debug( "is PAOS, http header not null!" );

                PAOSHandler handler = new PAOSHandler( );
                // The lock is taken before handle starts the request, so the trigger's notify
                // (under the same lock) can only come once this thread waits.
                synchronized( this ) {
                    // A true result means a request was started whose answer arrives later, so
                    // this thread must wait. On false, any reply is already in the repository and
                    // is fetched at once.
                    if (handler.handle( hdr, body, this.clientId )) {

                        try {
                            if( logger.isDebugEnabled() ) {
                                logger.debug( "THREAD: waiting for HTTP response trigger on ID " + this.clientId );
                            }

                            logger.debug( "before wait ....." );
                            // Resumes when another thread notifies this object, as invokePAOS does
                            // through the ConnectionRepository, or when ConnectionTimeoutThread
                            // interrupts it.
                            this.wait( );
                            logger.debug( "after wait ....." );
                        } 
                        catch( InterruptedException e ) {
                            logger.debug( "InterruptedException: " + e.toString() );
                            // On interruption a negative HTTP response is stored under the client
                            // ID, so the lookup below still finds a reply to send.
                            MessageRepository connection = MessageRepository.getInstance();
                            PAOSMessage msg = PAOSMessage.createHttpResponseForPAOS( false, hdr );
                            connection.putMessage( this.clientId, msg );
                        }
                        logger.debug( "THREAD: got HTTP response trigger on ID " + this.clientId );
                    }
                    else {
                        logger.debug( "wait was not true .. going ahead!" );
                    }
                }

                MessageRepository paosConnection = MessageRepository.getInstance();  
                // The last message stored under this client ID becomes the reply; null means
                // nothing is written.
                PAOSMessage message = paosConnection.getMessage( this.clientId );

                if( message != null ) {
                    logger.debug( "ContextClassLoader: " + Thread.currentThread().getContextClassLoader() );

                    resp = message.toString();

                    logger.debug( "Got PAOS message from repo: " + resp );
                }
            }

            if( resp != null ) {
                sout.write( resp );
                sout.flush( );
            }

            sout.close( );
            sin.close( );
        } 
        catch( Exception e ) { 
            logger.errorWithCause( e.getMessage( ), e );
        }
        finally {
            // Runs on every path, so the socket is closed and the ID is unregistered even after an
            // exception; errors from close are ignored.
            try {
                socket.close( );
            } 
            catch( Exception e ) {}
            unregister( );
        }
    }

    public void unregister( ) {
        ConnectionRepository connections = ConnectionRepository.getInstance();
        // Locks the shared repository instance so this removal cannot interleave with other code
        // that synchronizes on it.
        synchronized( connections ) {
            connections.remove( clientId );
        }
    }
}
