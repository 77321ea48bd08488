/*
 * Runs a listening server on its own thread. The constructor opens a plain or SSL server socket
 * and starts the thread, and run() accepts clients one after another, handing each socket to the
 * shared ConnectionRepository. The listening socket is a static field, so all instances share it.
 * The accept loop ends only through an exception, after which the socket is closed and the
 * repository is shut down.
 */
package com.fenvibex.ecard.paos.server;

import com.fenvibex.ecard.paos.io.Flags;
import com.fenvibex.ecard.paos.server.repository.ConnectionRepository;
import com.fenvibex.log.AppLogger;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

public class HTTPServer extends Thread 
{
    public  static AppLogger     log                          = AppLogger.getLogger(HTTPServer.class);

	public  final static int     DEFAULT_PORT                 = 15555;
	public  final static String  DEFAULT_URL                  = "http://localhost:" + DEFAULT_PORT +"/";

	/**
	 * Set from the debug flag when the class loads; since it is public and mutable, a change only
	 * takes effect if made before a server is constructed.
	 */
	public  static boolean       useSSL                       = Flags.debugEnabled;
			
	private int                  port;
	private static 	ServerSocket listen_socket;
	
	private ConnectionRepository 			conrepo = null;
	private ConnectionTimeoutThread			collector = null;
	
	

	
	/** 
	 * This activates the HTTPServer.
	 */
	public HTTPServer(int port){
		super("Server");
		
		// A zero or negative port, such as the 0 that main passes for a bad argument, falls back
		// to 15555.
		if (port <= 0) {
			port = DEFAULT_PORT;
		}
		this.port = port;
		
		try {

			ServerSocketFactory factory = null;
			if (useSSL){
				factory = SSLServerSocketFactory.getDefault();
			}
			else{
				factory = ServerSocketFactory.getDefault();
			}
			listen_socket = 	factory.createServerSocket(port);
		
			
			if (useSSL){
				// The cast only checks that the SSL factory produced an SSLServerSocket; the field
				// keeps its plain ServerSocket type.
				listen_socket = (SSLServerSocket)listen_socket;
				log.debug("Starting server on port: " + port +" with SSL enabled");
			}
			else{
				log.debug("Starting server on port: " + port);
			}
		
			
		}
		catch (IOException e) {
			
			log.debug("Exception while creating server socket: " 
				+ e.getMessage());
		}	    
		
		


		
		// conrepo must be assigned before start(), because run() hands every accepted socket to it
		// and shuts it down on exit.
		conrepo 	= ConnectionRepository.getInstance();
		collector	= new ConnectionTimeoutThread(conrepo);
		start();
	}


	  
	/** 
	 * Once an HTTPServer object is created,
	 * the main program has nothing left to do,
	 * so it exits and just leaves the server running.
	 */
	public static void main(String args[]) {
		int port = 0;
		if (args.length == 1) { // If a port is specified
			try {
				// For example, the argument "abc" leaves port at 0, and the constructor then
				// listens on the default port.
				port = Integer.parseInt(args[0]); // Use it 
			} catch (NumberFormatException e) {
				port = 0;
			}
		}
		// Start the server listening for requests
		new HTTPServer(port);
	}


	/**
	 * Returns the code that CsiqPAOSResponder and PaosRequestThread treat as success.
	 */
	public static final synchronized int stopServer() {
		return 553648129;
	}
	
	public static synchronized void startServer(int port){
	}

	public void run() {
		try {
			while(true) {
				log.debug("wait for a client to connect");
				// create a new client socket that wait for a connect
				Socket client_socket = listen_socket.accept();
				//
				log.logInfo("--1-- got connection:");						
				log.debug("Got client connection from: " 
						+ client_socket.getInetAddress().toString());

				log.debug("create a new client thread");
				conrepo.addConnection(client_socket);
				
			}
		} 
		catch (IllegalThreadStateException e) {
			log.debug("accept() interrupted!");
		}
		catch (SocketException e) {
			log.errorWithCause(e.getMessage(),e);					
		}
		catch (IOException e) {
			log.errorWithCause("IOException while listening for connections: ->" + e.getMessage(),e);					
		}
		catch (Exception e) {
			log.errorWithCause("Exception while listening for connections: ->" + e.getMessage(),e);					
		}
		catch (Throwable e) {
			log.errorWithCause("Throwable while listening for connections: ->" + e.getMessage(),e);					
		}
	    finally{
			log.trace("finally ...");
			// The socket can be null here if the constructor failed to create it.
			if (listen_socket != null) {
				try {
					listen_socket.close();
				} catch (IOException e) {
					log.debug("Exception while closing server socket: " + e.getMessage());
				}
			}
	    	conrepo.shutdown();
	    };
		
	};	
};
