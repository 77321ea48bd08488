/*
 * Background watchdog that, about once a second, scans the ConnectionRepository timestamps and
 * interrupts the thread registered for each entry more than 900000 ms (15 minutes) old. The
 * interrupt makes a waiting ClientThread stop waiting and reply negatively. Entries are not
 * removed here, so an expired one is interrupted again on every pass until it leaves the
 * repository.
 */
package com.fenvibex.ecard.paos.server;

import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;
import com.fenvibex.log.AppLogger;

import java.util.HashMap;
import java.util.Iterator;

public class ConnectionTimeoutThread extends Thread {

    public static AppLogger logger = AppLogger.getLogger( ConnectionTimeoutThread.class );

    private ConnectionRepository connections = null;

    public ConnectionTimeoutThread( ConnectionRepository connections ) {
        this.connections = connections;
        start( );
    }

    public void run( ) {
        while( true ) {
            long currentTime = System.currentTimeMillis( );
            HashMap con = this.connections.getTimestamps( );
            Iterator iter = con.keySet( ).iterator( );
            while( iter.hasNext( ) ) {
                String key = (String)iter.next( );
                long cachedTime = ( (Long) con.get( key ) ).longValue( );
                // interrupt connections older than 15 minutes
                if( ( cachedTime + 900000 ) < currentTime ) {
                    Thread thread = this.connections.getThread( key );
                    synchronized( this ) {
                        try {
                            logger.debug( "before interrupt" );
                            thread.interrupt( );
                            logger.debug( "after interrupt" );
                        } 
                        catch( java.lang.SecurityException oexc ) {}
                    }
                }
            }
            try {
                // The one-second pause sets how often the scan runs. An interrupt during the pause
                // is ignored and the loop continues.
                sleep( 1000 );
            } 
            catch( java.lang.InterruptedException ex ) { }
        }
    }
}
