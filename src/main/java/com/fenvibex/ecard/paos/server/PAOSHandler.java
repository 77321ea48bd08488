/*
 * Turns incoming HTTP/PAOS messages into repository entries and thread wake-ups, and lets the
 * client API send SOAP requests or responses back over a waiting connection. handle runs on a
 * ClientThread. It parses the message and stores it, or a ready HTTP response, in the
 * MessageRepository under the connection ID. It may also construct a PaosRequestThread for the
 * chosen service, and it returns whether the caller must wait. invokePAOS runs on the API side. It
 * builds the next outgoing message from the last message stored under the same ID, stores it under
 * that ID, and notifies the thread the ConnectionRepository holds for that ID. MessageIdRepository
 * links SOAP message IDs across exchanges, and SleepingThreadRepository holds threads waiting for
 * a client's response.
 */
package com.fenvibex.ecard.paos.server;

import com.fenvibex.cls.ClassLoaderProxy;
import com.fenvibex.ecard.paos.schemata.HTTPHeader;
import com.fenvibex.ecard.paos.schemata.PAOSMessage;
import com.fenvibex.ecard.paos.schemata.SOAPEnvelope;
import com.fenvibex.ecard.paos.schemata.SOAPHeader;
import com.fenvibex.ecard.paos.schemata.SOAPHeaderPAOS11Element;
import com.fenvibex.ecard.paos.schemata.SOAPHeaderPAOS20Element;
import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;
import com.fenvibex.ecard.paos.server.repository.MessageIdRepository;
import com.fenvibex.ecard.paos.server.repository.MessageRepository;
import com.fenvibex.ecard.paos.server.repository.SleepingThreadRepository;
import com.fenvibex.log.AppLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.xml.bind.JAXBException;

public class PAOSHandler {
    public static AppLogger logger = AppLogger.getLogger( PAOSHandler.class );

    public PAOSHandler() {
        logger.debug( "constructing" );
    }

    /**
     * Returns true only when a PaosRequestThread was constructed and the calling ClientThread must
     * wait for a later notify. A null header or ID, or a message type no case matches, returns
     * false and stores nothing.
     */
    public boolean handle( HTTPHeader httpHeader, String httpBody, String id ) {
        logger.trace( "processing ..." );
        boolean needRequest = false;

        if( httpHeader != null && id != null ) {
            logger.debug( "1" );

            PAOSMessage msg = PAOSMessage.parse( httpHeader, httpBody );
            logger.debug( "2" );

            PAOSMessage respMsg = null;
            logger.debug( "3" );

            switch( msg.getType() ) {
                case PAOSMessage.PAOS_RESPONSE:
                    logger.debug( "Got a PAOS_RESPONSE ..." );

                    SOAPHeader soapHeader = msg.getHTTPBody().getHeader();
                    String messageIDRef = null;
                    // The correlation key is the WS-Addressing RelatesTo value for PAOS 2.0 and
                    // the ID of the PAOS 1.1 header element for 1.1. Any other version leaves it
                    // null.
                    if( soapHeader.getPAOSElementVersion() == PAOSMessage.VERSION_PAOS_2_0 ) {
                        messageIDRef = soapHeader.getWSAElement( SOAPHeader.WSA_RELATES_TO );
                        if( messageIDRef != null ) {
                            String messageID = soapHeader.getWSAElement( SOAPHeader.WSA_MESSAGE_ID );
                            if( messageID != null ) {
                                MessageIdRepository mrepo = MessageIdRepository.getInstance();
                                // get and use the old id from the message ref
                                String old_id = mrepo.get( messageIDRef );
                                // Example: if the repository holds m2 -> c1 and the response
                                // carries RelatesTo m2 and MessageID m3, then m3 -> c1 is added. A
                                // later message relating to m3 then still resolves to c1.
                                if( old_id != null ) {
                                    // map the new message id to the old id
                                    mrepo.put( messageID, old_id );
                                    logger.info( "Changing SOAP ID reference (incoming). Before: " + old_id + " -> " + messageIDRef );
                                    logger.info( "Changing SOAP ID reference (incoming). After : " + old_id + " -> " + messageID );
                                }
                            }
                        }
                    }
                    else if( soapHeader.getPAOSElementVersion() == PAOSMessage.VERSION_PAOS_1_1 ) {
                        SOAPHeaderPAOS11Element pelem11 = soapHeader.getPAOS11HeaderElement();
                        if( pelem11 != null ) {
                            messageIDRef = pelem11.getID();
                        }
                    }

                    boolean ok = false;
                    MessageRepository connection = MessageRepository.getInstance();
                    Thread sleepingConnection = null;
                    // Without a correlation key, or with no waiting thread registered under it, ok
                    // stays false. The branch below then stores a negative HTTP response for this
                    // connection.
                    if( messageIDRef != null ) {
                        SleepingThreadRepository repo = SleepingThreadRepository.getInstance();
                        sleepingConnection = repo.getThread( messageIDRef );
                        if( sleepingConnection == null ) {
                            logger.debug( "No waiting request found for message reference: " + messageIDRef );
                        }
                    }
                    if( messageIDRef != null && sleepingConnection != null ) {
                        // The response is stored under the correlation key before the wake-up, so
                        // a waiter that reads that key after resuming finds it.
                        connection.putMessage( messageIDRef, msg );
                        msg.getHTTPBody().getHeader().removePAOSElement();
                        ok = true;

                        // wake up sleeping connection thread
                        synchronized( sleepingConnection ) {
                            // notifyAll must be called while holding the object's monitor;
                            // otherwise Java throws IllegalMonitorStateException.
                            sleepingConnection.notifyAll();
                        }

                        // move on processing only for version 11 messages
                        if( msg.getVersion() == PAOSMessage.VERSION_PAOS_2_0 ) {
                            logger.debug( "Waiting for next PAOS_REQUEST ..." );
                            String svc = chooseService( msg );
                            logger.trace( "Service chosen", svc );
                            // store in repo for interested parties ...
                            connection = MessageRepository.getInstance();
                            connection.putMessage( id, msg );
                            String scid = httpHeader.getContextOptions().get( "sessionid" );
                            if( logger.isDebugEnabled() ) { 
                                logger.debug( "PAOSHandler->handle( ) ... sessionid: [" + scid + "]" );
                            }
                            PaosRequestThread thread = new PaosRequestThread( id, svc, scid, false, null );
                            needRequest = true;
                        }
                        else {
                            ok = true;
                            needRequest = false;
                        }
                    }
                    // When no request is pending, an HTTP response whose status follows ok is
                    // stored under the connection ID, so handle's caller can send it without
                    // waiting.
                    if( !needRequest ) {
                        respMsg = PAOSMessage.createHttpResponseForPAOS( ok, httpHeader, msg.getVersion() );
                        connection.putMessage( id, respMsg );
                    }
                    break;
                case PAOSMessage.HTTP_REQUEST:
                    logger.debug( "Got a HTTP_REQUEST ..." );
                    // A plain HTTP request opens an exchange. The message is stored under the
                    // connection ID, where invokePAOS later reads it as the last message, and the
                    // request thread gets no SOAP content (false, null).
                    String svc2 = chooseService( msg );
                    logger.trace( "Service chosen", svc2 );
                    // store in repo for interested parties ...
                    MessageRepository con2 = MessageRepository.getInstance();
                    con2.putMessage( id, msg );
                    String scid2 = httpHeader.getContextOptions().get( "sessionid" );
                    if( logger.isDebugEnabled() ) { 
                        logger.debug( "PAOSHandler->handle( ) ... sessionid: [" + scid2 + "]" );
                    }
                    PaosRequestThread thread2 = new PaosRequestThread( id, svc2, scid2, false, null );
                    needRequest = true;
                    break;
                case PAOSMessage.SOAP_REQUEST:
                    logger.debug( "Got a SOAP_REQUEST ..." );
                    String svc4 = chooseService( msg );
                    logger.trace( "Service chosen", svc4 );
                    // store in repo for interested parties ...
                    MessageRepository con4 = MessageRepository.getInstance();
                    con4.putMessage( id, msg );
                    String scid4 = httpHeader.getContextOptions().get( "sessionid" );
                    if( logger.isDebugEnabled() ) { 
                        logger.debug( "PAOSHandler->handle( ) ... sessionid: [" + scid4 + "]" );
                    }
                    // If the SOAP request has a WS-Addressing MessageID, the entry connection ID
                    // -> MessageID is recorded in the MessageIdRepository.
                    String messageID = msg.getHTTPBody().getHeader().getWSAElement( SOAPHeader.WSA_MESSAGE_ID );
                    if( messageID != null ) {
                        MessageIdRepository nrepo = MessageIdRepository.getInstance();
                        nrepo.put( id, messageID );
                        logger.info( "Adding SOAP ID anchor: " + messageID + " -> " + id );
                    }

                    // The PAOS header element is removed before serializing, so the XML passed
                    // with the true flag holds only the remaining SOAP content.
                    msg.getHTTPBody().getHeader().removePAOSElement();
                    String soap = msg.getHTTPBody().getXMLString();
                    PaosRequestThread thread4 = new PaosRequestThread( id, svc4, scid4, true, soap );
                    needRequest = true;
                    break;
            }
        }
        return needRequest;
    }

    /**
     * This method is called by the Client API 
     */
    public String invokePAOS( String paosId, boolean needResponse, String contentXml ) {
        // ret starts empty and stays so unless a response is awaited or an error occurs. It
        // becomes "ERROR" when no last message exists, when the join is interrupted, or when
        // establishing finds no live thread. It holds the client's XML body after an awaited
        // response.
        String ret = "";
        logger.debug( "Got call from ECARDAPI for ID: " + paosId + " with SOAP request:<" + contentXml + ">" );
        MessageRepository connection = MessageRepository.getInstance();
        ClassLoaderProxy.setupCL();
        // Any content other than the fixed establish-connection URI is handled as SOAP. A null ID
        // or null content skips both branches and returns "".
        if( paosId != null && contentXml != null && !contentXml.trim().equalsIgnoreCase( "http://www.bsi.bund.de/ecard/api/1.0/PAOS/EstablishConnection" ) ) {
            logger.debug( "invokePAOS: got SOAP content!" );
            SOAPEnvelope soapRequest;

            try { 
                // Parse failures of any kind leave soapRequest null, which only logs and returns
                // "".
                soapRequest = SOAPEnvelope.parse( contentXml );
            }
            catch( JAXBException je ) {
                logger.errorWithCause( ":::: " + je.getMessage(), je );
                soapRequest = null;
            }
            catch( Throwable t ) {
                logger.errorWithCause( t.getMessage(), t );
                soapRequest = null;
            }

            PAOSMessage respMsg = null;
            if( soapRequest != null ) {
                logger.debug( "invokePAOS: soap envelope existing!" );
                // get the latest message from the connection repository
                // this is necessary to get either the original message id or information about
                // the context version of the service invocation at the client
                PAOSMessage lastMsg = connection.getMessage( paosId );
                HTTPHeader oldHeader = null;
                if( lastMsg != null ) {
                    logger.debug( "invokePAOS: got last message!" );
                    oldHeader = lastMsg.getHTTPHeader();
                }
                else {
                    logger.debug( "invokePAOS: could NOT get last message!" );
                    return "ERROR";
                }
                // With needResponse the API sends a request to the client and blocks for its
                // answer. Without it, the API answers a request the client sent, so a SOAP
                // response is built.
                if( needResponse ) {
                    String svc = PAOSHandler.chooseService( lastMsg );
                    logger.debug( "invokePAOS: chosen last service: " + svc );
                    // get the message id from the old message
                    String oldMessageID = null;
                    // Only a PAOS 2.0 last message that is not a SOAP_REQUEST supplies an old
                    // MessageID. Example: last MessageID m3 with m3 -> c1 stored adds paosId ->
                    // c1.
                    if( lastMsg.getVersion() == PAOSMessage.VERSION_PAOS_2_0 ) {
                        if( lastMsg.getHTTPBody() != null && lastMsg.getHTTPBody().getHeader() != null && lastMsg.getType() != PAOSMessage.SOAP_REQUEST ) {
                            oldMessageID = lastMsg.getHTTPBody().getHeader().getWSAElement( SOAPHeader.WSA_MESSAGE_ID );
                            MessageIdRepository repo = MessageIdRepository.getInstance();
                            String old_id = repo.get( oldMessageID );
                            if( old_id != null ) {
                                repo.put( paosId, old_id );
                                logger.info( "Changing SOAP ID reference (outgoing). Before: " + old_id + " -> " + oldMessageID );
                                logger.info( "Changing SOAP ID reference (outgoing). After : " + old_id + " -> " + paosId );
                            }
                        }
                    }
                    logger.debug( "invokePAOS: using old message ID: " + oldMessageID );

                    // use the soaprequest as the body of a new PAOS message
                    URL url = null;
                    try {
                        // A fixed local URL is passed to createPAOSRequest as the request's
                        // address.
                        url = new URL( "http://localhost:15555/" );
                    } 
                    catch( MalformedURLException mue ) {}

                    logger.debug( "invokePAOS: creating paos request!" );
                    respMsg = PAOSMessage.createPAOSRequest( soapRequest, paosId, oldMessageID, svc, url, lastMsg.getVersion(), oldHeader );
                }
                else {

                    MessageIdRepository repo = MessageIdRepository.getInstance();
                    String old_id = null;
                    if( lastMsg.getHTTPBody() != null && lastMsg.getHTTPBody().getHeader() != null ) {
                        // get the messageIDRef
                        String messageIDRef = lastMsg.getHTTPBody().getHeader().getWSAElement( SOAPHeader.WSA_MESSAGE_ID );
                        if( messageIDRef != null ) {
                            // The response is addressed to the ID found through lookup on the last
                            // message's MessageID when one exists, and to paosId otherwise.
                            old_id = repo.lookup( messageIDRef );
                        }
                    }

                    if( old_id != null ) {
                        logger.debug( "invokePAOS: creating soap response!" );
                        respMsg = PAOSMessage.createSOAPResponseForPAOS( soapRequest, old_id, true, oldHeader, lastMsg.getVersion() );
                    }
                    else {
                        logger.debug( "invokePAOS: creating soap response!" );
                        respMsg = PAOSMessage.createSOAPResponseForPAOS( soapRequest, paosId, true, oldHeader, lastMsg.getVersion() );
                    }
                }
                // Stored under paosId, which is the key the woken ClientThread reads its reply
                // from.
                connection.putMessage( paosId, respMsg );

                // notify the waiting thread ...
                ConnectionRepository connRepo = ConnectionRepository.getInstance();
                Thread sleepingConnection = connRepo.getThread( paosId );
                // A missing thread, or one whose interrupt flag is set, is not notified, and ret
                // then stays "".
                if( sleepingConnection != null && !sleepingConnection.isInterrupted() ) {
                    SleepingThreadRepository sleepingRepo = SleepingThreadRepository.getInstance();
                    if( needResponse ) {
                        // Registered under paosId before the wake-up so that handle can find this
                        // thread by the reference of the client's response and notify it.
                        sleepingRepo.register( paosId );
                    }
                    logger.debug( "Waking up connection thread" );
                    synchronized( sleepingConnection ) {
                        // notify needs the monitor and wakes one thread waiting on it; the woken
                        // ClientThread then writes respMsg to the client.
                        sleepingConnection.notify();
                    }
                    if( needResponse ) {
                        // sleep until the response was received ...
                        Thread t = sleepingRepo.getThread( paosId );
                        boolean close = false;
                        try {
                            // join blocks until thread t terminates, not until a notify. close
                            // becomes true only if join returns without InterruptedException.
                            synchronized( t ) {
                                t.join();
                                close = true;
                            }
                        }
                        catch( InterruptedException ie ) {}

                        if( close ) {
                            // Returns the SOAP body, as XML, of whatever message is stored under
                            // paosId once the join has returned.
                            ret = connection.getMessage( paosId ).getHTTPBody().getXMLString();
                        } else {
                            logger.debug( "ERROR -> something was wrong !" );
                            ret = "ERROR";
                        }
                    }
                }
            }
            else {
                logger.debug( "invokePAOS: soap envelope not existent!" );
            }
        }
        else if( contentXml != null && contentXml.trim().equalsIgnoreCase( "http://www.bsi.bund.de/ecard/api/1.0/PAOS/EstablishConnection" ) ) {
            // For the establish case, a positive HTTP response in the last message's version
            // replaces the stored message, and the waiting ClientThread is woken to send it.
            logger.debug( "case establishpaos !" );

            HTTPHeader oldHeader = null;
            PAOSMessage lastMsg = connection.getMessage( paosId );
            if( lastMsg != null ) {
                oldHeader = lastMsg.getHTTPHeader();
            }

            if( lastMsg != null ) {
                PAOSMessage message = PAOSMessage.createHttpResponseForPAOS( true, oldHeader, lastMsg.getVersion() );
                connection.putMessage( paosId, message );
            }

            // wake the sleeping connectionthread
            ConnectionRepository connRepo = ConnectionRepository.getInstance();
            Thread sleepingConnection = connRepo.getThread( paosId );
            if( lastMsg != null && sleepingConnection != null && !sleepingConnection.isInterrupted() ) {
                synchronized( sleepingConnection ) {
                    logger.debug( "Calling connection.notify()" );
                    sleepingConnection.notify();
                }
            } else {
                // Reached when there was no last message or no uninterrupted thread to wake.
                ret = "ERROR";
            }

        }

        logger.debug( "Calling back ECARDAPI" );
        return ret;
    }

    /**
     * Returns the first key of the services map, or null for a version that is neither 1.1 nor
     * 2.0. For 2.0 the PAOS element in the SOAP header is preferred when present. An empty map
     * makes next() throw NoSuchElementException.
     */
    private static String chooseService( PAOSMessage msg ) {
        String ret = null;
        HashMap options = null;
        if( msg.getVersion() == PAOSMessage.VERSION_PAOS_1_1 ) {
            options = msg.getHTTPHeader().getPaosHeader().getServicesAndOptions();
        }
        else if( msg.getVersion() == PAOSMessage.VERSION_PAOS_2_0 ) {
            // A plain HTTP request (no SOAP body) names its services in the HTTP header only.
            SOAPHeaderPAOS20Element elem = ( msg.getHTTPBody() != null && msg.getHTTPBody().getHeader() != null )
                    ? msg.getHTTPBody().getHeader().getPAOS20HeaderElement() : null;
            if( elem != null ) {
                options = elem.getServices();
            }
            else {
                options = msg.getHTTPHeader().getPaosHeader().getServicesAndOptions();
            }
        }
        if( options != null ) {
            // options is a HashMap, whose iteration order is unspecified, so with several services
            // the one picked is not fixed by insertion order.
            ret = (String) options.keySet( ).iterator( ).next( );
        }
        return ret;
    }    
}
