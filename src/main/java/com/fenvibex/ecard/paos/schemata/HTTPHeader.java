package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.exception.HeaderParseException;
import com.fenvibex.ecard.paos.error.PaosException;
import com.fenvibex.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * This class is responsible for parsing a HTTP PAOS header.
 * It only considers the header part of a HTTP packet - and ignores the payload.
 */
public class HTTPHeader {

    public static AppLogger log = AppLogger.getLogger(HTTPHeader.class);

    /**
     * Constant for no method
     */
    public static final int METHOD_NONE = 0;

    /**
     * Constant for GET method
     */
    public static final int METHOD_GET = 1;

    /**
     * Constant for POST method
     */
    public static final int METHOD_POST = 2;

    /**
     * HTTP Attributes of the HTTP header
     */
    private HashMap<String, String> attributes = null;

    /**
     * HTTP method to use (GET or POST)
     */
    private int method = -1;

    /**
     *  HTTP context root
     */
    private java.lang.String context = null;

    /**
     * Context options 
     */
    private HashMap<String, String> coptions = null;

    /**
     * paos header element encoded within the http header.
     */
    private HTTPHeaderPAOSElement paosHeader = null;

    /**
     * HTTP response code.
     */
    private int code = -1;

    /**
     * Host address.
     */
    private String host = null;

    /**
     * Port
     */
    private int port = 0;
    
    /**
     * Constructor
     */
    public HTTPHeader() {
        super();
        log.trace("ctor");
        // Method and code stay -1 until set; toString treats any method other than METHOD_NONE as
        // a request.
        attributes = new HashMap<String, String>();
        coptions  = new HashMap<String, String>();
    }


    /**
     * Constructor
     *
     * @param method The HTTP method of the header (GET or POST)
     * @param attrs  Attributes and values of the header
     * @param context Context of the HTTP header.
     * @param options Context options of the HTTP header.
     * @param code Response code.
     * @param server the originating server.
     * @param port the originating port.
     */
    private HTTPHeader(int method, HashMap<String, String> attrs, java.lang.String context,
                       HashMap<String, String> options, int code, String server, int port) {
        super();
        log.trace("private ctor");
        this.method = method;
        this.attributes = attrs;
        this.context = context;
        this.code = code;
        this.coptions = options;
        this.host = server;
        this.port = port;
        // parse PAOS header element ...
        try {
            // The PAOS element is derived from the attributes only here. Without a PAOS attribute
            // paosHeader stays null and isPAOSEnabled returns false; later attribute changes do
            // not update it.
            paosHeader = HTTPHeaderPAOSElement.parse(this);
        } catch(PaosException b1) {
            paosHeader = null;
        }
    }

    /**
     * Returns the HTTP code contained in an HTTP response header
     *
     * @return The response code of the HTTP response
     */
    public int getCode(){
        return code;
    }


    /**
     * Sets the HTTP response code
     *
     * @param code The HTTP code to set
     */
    public void setCode(int code){
        this.code = code;
    }


    /**
     * Setter for attributes
     */
    public void setAttributes(HashMap<String, String> attributes)
    {
        this.attributes = attributes;
    }


    /**
     * Set the context of the HTTP header
     *
     * @param ctx The value to set context
     */
    public void setContextRoot(java.lang.String ctx)
    {
        this.context = ctx;
    }



    /**
     * Sets the HTTP method of the header
     *
     * @param meth The numeric constant for the method (GET, POST)
     */
    public void setMethod(int meth)
    {
        this.method = meth;
    }


    /**
     * Sets the paos header contained in the HTTP header
     *
     * @param header The PAOS header to set
     */
    public void setPaosHeader(HTTPHeaderPAOSElement header)
    {
        // Also stored as the PAOS attribute so that toString writes it out; header must not be
        // null.
        paosHeader = header;
        attributes.put("PAOS", header.toString());
    }


    /**
     * Getter for attributes
     *
     * @return The attributes of the HTTP header
     */
    public HashMap<String, String> getAttributes()
    {
        // Returns the live map, so changes made through it show up in toString and stripHeader.
        return this.attributes;
    }


    /**
     * Returns the context of the HTTP header
     *
     * @return The context
     */
    public java.lang.String getContextRoot()
    {
        return context;
    }

    /**
     * Returns the context options of the HTTP header
     *
     * @return The context options
     */
    public HashMap<String, String> getContextOptions()
    {
        return coptions;
    }

    /**
     * Returns the HTTP method of the header
     *
     * @return The numeric constant of the method
     */
    public int getMethod()
    {
        return method;
    }


    /**
     * Return the originating server port.
     *
     * @return The originating server port.
     */
    public int getServerPort() {
        return port;
    }

    /**
     * Return the originating server host.
     *
     * @return The originating server host.
     */
    public String getServerHost() {
        return host;
    }

    public void setServerHost(String host){
        this.host = host;
    }


    public void setServerPort(int port){
        this.port = port;
    }
    /**
     * Returns the paos header parsed from the HTTP header or
     * null if none was present.
     *
     * @return The paos header, if present
     */
    public HTTPHeaderPAOSElement getPaosHeader()
    {
        return paosHeader;
    }


    /**
     * Returns whether the requesting service is PAOS enabled
     *
     * @return True, if it is a PAOS service
     */
    public boolean isPAOSEnabled()
    {
        return (paosHeader !=null);
    }


    public void addAttribute(String name, String value)
    {
        attributes.put(name, value);
    }


    public void addContextOption(String name, String value)
    {
        coptions.put(name, value);
    }


    /**
     * Method to do parsing of a given string, which should contain the
     * HTTP header
     *
     * @param headerString The String to parse
     * @return An HTTP Header object
     * @throws HeaderParseException If headerString is no valid HTTP header
     */
    public static synchronized HTTPHeader parse(String headerString) throws HeaderParseException{
        // Empty input yields no first line, leaves method at -1 and ends in HeaderParseException.
        log.trace("processing ...");

        // Create the reader
        StringReader reader = new StringReader(headerString);
        BufferedReader br = new BufferedReader(reader);

        String current = null;
        java.lang.String context = null;
        HashMap<String, String> contextOptions = new HashMap<String, String>();

        int method = -1;
        int code   = -1;
        java.lang.String server = null;
        int port = 0;

        HashMap<String, String> attrs = new HashMap<String, String>();

        try {
            current = br.readLine();
            if(null != current){
                current = current.trim();
                String[] split = current.split(" ");
                if(split.length > 0){
                    if(split[0] != null)
                        log.debug("http method: <" + split[0] + ">");
                    // Method names are case-sensitive; any first token starting with HTTP is taken
                    // as a response status line.
                    if(split[0].equals("GET"))
                        method = METHOD_GET;
                    else if(split[0].equals("POST"))
                        method = METHOD_POST;
                    else if(split[0].startsWith("HTTP"))
                        method = METHOD_NONE;
                    else
                        throw new HeaderParseException("Not a HTTP GET/POST " +
                                                       "request or valid HTTP response!");
                    // For a request the second token is the request target; for a response it must
                    // be a numeric status, otherwise NumberFormatException leaves parse unwrapped.
                    if(split.length > 1)
                        if(method != METHOD_NONE)
                            context = split[1];
                        else
                            code = Integer.parseInt(split[1].trim());
                }

                // Every remaining line is read. A line is used only when it has a colon after its
                // first character, so the blank line ending the header is skipped.
                while((current = br.readLine()) != null){
                    int separator = current.indexOf(":");
                    if(separator > 0 && separator < current.length())
                    {
                        java.lang.String attribute = current.substring(0,separator).trim();
                        java.lang.String value     = current.substring(separator+1).trim();
                        // Host is kept out of attrs and stored as server and port, e.g. "abc:8443"
                        // gives server abc and port 8443; toString rebuilds the Host line from
                        // these.
                        if(attribute.equalsIgnoreCase("Host")) {
                            if(value.indexOf(":") > 0) {
                                String[] v = value.split(":", -1);
                                server = v[0];
                                log.debug("Found host: " + server);
                                try {
                                    port = Integer.parseInt(v[1].trim());
                                    log.debug("Found port: " + port);
                                } catch(java.lang.NumberFormatException n) {
                                    // A non-numeric port is logged and leaves port 0, which
                                    // toString omits.
                                    log.errorWithCause("caught ex", n);
                                    port = 0;
                                }
                            } else {
                                server = value;
                                log.debug("Found host: " + server);
                            }
                        } else {
                            if(log.isDebugEnabled()) {
                                log.debug("putting a new attribut:");
                                log.trace("name", attribute);
                                log.trace("value", value);
                            }
                            // Names keep their case; a repeated name keeps its last value.
                            attrs.put(attribute, value);
                        }
                    }
                }
            }
            if(context != null)
            {
                log.debug("found valid context");
                // Splits the target into path and query, e.g. "/paos?a=1&b=2" gives context
                // "/paos" and options a=1 and b=2. Pairs without exactly one '=' are dropped, and
                // a '?' in first position is not treated as a query.
                int idx = context.indexOf("?");
                int pv = context.indexOf(" HTTP");
                if(pv < 0)
                    pv = context.length();
                if(idx > 0)
                {
                    java.lang.String cr = context.substring(idx+1, pv);
                    String[] coptions = cr.split("&");
                    for(int c=0; c<coptions.length; c++)
                    {
                        String[] tmp = coptions[c].split("=");
                        if(tmp.length==2)
                            contextOptions.put(tmp[0], tmp[1]);
                    }
                    context = context.substring(0, idx);
                } else {
                    context = context.substring(0,pv);
                }
            }
        }
        catch (IOException e) {
            // Forcing method to -1 turns a read failure into HeaderParseException below.
            log.errorWithCause("caught exception: ", e);
            method = -1;
        }

        if(method < 0)
        {
            log.debug("throwing InvalidHTTPHeaderException ...");
            throw new HeaderParseException("Not a valid HTTP header!");
        }
        return new HTTPHeader(method, attrs, context, contextOptions, code, server, port);
    }


    /**
     * Method returns a string representation of this header, which can be
     * used to be added into a valid HTTP header
     */
    @Override
    public java.lang.String toString()
    {
        log.trace("processing ...");
        StringBuffer sb = new StringBuffer();
        StringBuffer temp = null;

        // The status line ends in CRLF, while request and attribute lines end in a bare LF.
        if(method == METHOD_NONE)
        {
            temp = sb.append("HTTP/1.1").append(" ").append(code)
                    .append(" ").append("\r\n");
        }
        else
        {
            if(method == METHOD_GET)
                sb = sb.append("GET");
            else if(method == METHOD_POST)
                sb = sb.append("POST");
            // Now put the coptions into our context
            StringBuffer copts = new StringBuffer();
            // Options and attributes are written in HashMap iteration order, which need not match
            // insertion order.
            Set s = coptions.keySet();
            Iterator i = s.iterator();
            if(s.size() >= 1)
                copts.append("?");
            while(i.hasNext()) {
                java.lang.String key = (java.lang.String)i.next();
                copts.append(key).append("=").append(coptions.get(key));
                if(i.hasNext())
                    copts.append("&");
            }

            // A null or empty context is written as "/".
            if(context != null && context.length() != 0)
                temp = sb.append(" ").append(context).append(copts.toString())
                         .append(" HTTP/1.1").append("\n");
            else
                temp = sb.append(" /").append(copts.toString())
                         .append(" HTTP/1.1").append("\n");
        }
        Iterator it = attributes.keySet().iterator();
        java.lang.String attr = null;

        while(it.hasNext()){
            attr = (java.lang.String)it.next();
            temp.append(attr).append(": ")
                .append(attributes.get(attr)).append("\n");
        }
        // Add Host ..
        if(method != METHOD_NONE)
        {
            // Host is written only for requests, with ":port" appended when port is positive.
            String tempHost = host;
            if(port > 0)
                tempHost += ":" + port;
            temp.append("Host").append(": ").append(tempHost).append("\n");
        }
        temp.append("\n"); // newline to mark end of header ...
        log.trace("returning", temp.toString());
        return temp.toString();
    }


    /**
     * Method to strip off the HTTP attributes Accept, Content-Length,
     * Content-Type, Host, User-Agent and PAOS.
     *
     * @param header The header from where the attributes need to be stripped
     *               off
     */
    public static void stripHeader(HTTPHeader header)
    {
        log.trace("processing ...");
        if(header != null)
        {
            HashMap attrs = header.getAttributes();
            if(attrs != null && attrs.size() > 0)
            {
                // Keys are collected first and removed afterwards, since removing from the map
                // while iterating its key set would throw ConcurrentModificationException.
                LinkedList toRemove = new LinkedList();
                Set keys = attrs.keySet();
                Iterator it = keys.iterator();
                java.lang.String key = null;
                while(it.hasNext())
                {
                    key = (java.lang.String)it.next();
                    if(key != null)
                    {
                        java.lang.String k = key.trim();
                        // Matched on the trimmed name, ignoring case; the trimmed name is what
                        // gets removed.
                        if(k.equalsIgnoreCase("Accept")
                                || k.equalsIgnoreCase("Content-Length")
                                || k.equalsIgnoreCase("Content-Type")
                                || k.equalsIgnoreCase("Host")
                                || k.equalsIgnoreCase("User-Agent")
                                || k.equalsIgnoreCase("PAOS"))
                        {
                            toRemove.add(k);
                        }
                    }
                }
                // Remove all elements from the attribute hash map
                for(int i=0; i<toRemove.size(); i++)
                    attrs.remove(toRemove.get(i));
            }
        }
    }

}
