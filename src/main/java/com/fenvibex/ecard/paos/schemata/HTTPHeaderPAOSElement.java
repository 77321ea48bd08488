package com.fenvibex.ecard.paos.schemata;

import com.fenvibex.ecard.paos.error.PaosException;
import com.fenvibex.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class represents a PAOS element in an HTTP header
 */
public class HTTPHeaderPAOSElement {

    public static AppLogger log = AppLogger.getLogger(HTTPHeaderPAOSElement.class);

    /**
     * List of PAOS versions
     */
    private ArrayList<String> versionList = null;

    /**
     * List of PAOS extensions
     */
    private ArrayList<String> extensionList = null;

    /**
     * List of PAOS services and their optional options
     */
    private HashMap<String, HashSet<String>> servicesAndOptions =
            new HashMap<String, HashSet<String>>();

    /**
     * Constructor
     *
     * @param vlist The list of versions
     * @param elist The list of extensions
     * @param servicesOptions The list of supported services and their options
     */
    private HTTPHeaderPAOSElement(ArrayList<String> vlist, ArrayList<String> elist,
                                  HashMap<String, HashSet<String>> servicesOptions)
    {
        // Used by parse; the lists and map are stored as given, not copied.
        super();
        log.trace("ctor");
        this.versionList = vlist;
        this.extensionList = elist;
        this.servicesAndOptions = servicesOptions;
    }


    /**
     * Constructor. This class needs a list of supported services to build up
     * the PAOS header
     *
     * @param supportedServices A HashMap of the supported services. The value
     *                          of the HashMap needs to be null or a java.util.HashSet
     *                          with the service options.
     * @param versions The versions to call. If versions is null, only version
     *                 "urn:liberty:2003-08" and "urn:liberty:2006-08" is used.
     */
    public HTTPHeaderPAOSElement(HashMap<String, HashSet<String>> supportedServices, ArrayList<String> versions)
    {
        super();
        log.trace("ctor");
        servicesAndOptions = supportedServices;
        versionList = versions;
        extensionList = new ArrayList<String>();
        // Null versions fall back to two liberty URNs; through this constructor extensions always
        // start empty.
        if(versions == null)
        {
            versionList = new ArrayList<String>();
            versionList.add("urn:liberty:2003-08");
            versionList.add("urn:liberty:2006-08");
        }
    }



    /**
     * Method returns a string representation of the PAOS element. Can be used
     * to directly put into a HTTP header.
     *
     * @return A string representation of the PAOS element
     */
    @Override
    public java.lang.String toString()
    {
        log.trace("processing ...");
        StringBuffer sb = new StringBuffer();
        // For version v1 and service s with option o this yields: ver="v1";s,o. Versions and
        // extensions are quoted, services and options are not, and option order follows the
        // HashSet.
        if(versionList.size() > 0)
        {
            // Add all PAOS versions
            sb.append("ver=");
            // Stops one short so the last entry gets no trailing comma.
            for(int vCount=0; vCount<versionList.size()-1; vCount++)
                sb.append("\"").append(versionList.get(vCount)).append("\",");
            sb.append("\"").append(versionList.get(versionList.size()-1)).append("\"");
        }
        if(extensionList.size() > 0)
        {
            // Add all PAOS extensions ...
            sb.append("; ext=");
            for(int eCount=0; eCount<extensionList.size()-1; eCount++)
                sb.append("\"").append(extensionList.get(eCount)).append("\",");
            sb.append("\"").append(extensionList.get(extensionList.size()-1))
              .append("\"");
        }

        // Add Services
        Set serviceSet = servicesAndOptions.keySet();

        Iterator servIterator = serviceSet.iterator();
        java.lang.String currentService = null;
        while(servIterator.hasNext())
        {
            currentService = (java.lang.String)servIterator.next();
            sb = sb.append(";").append(currentService);
            HashSet options = (HashSet)servicesAndOptions.get(currentService);
            if(options != null)
            {
                Iterator optIt = options.iterator();
                while(optIt.hasNext())
                {
                    java.lang.String opt = (java.lang.String)optIt.next();
                    sb = sb.append(",").append(opt);
                }
            }
        }
        return sb.toString();
    }


    /**
     * Parses the PAOS header element of the given HTTP header and returns
     * an object for it.
     *
     * @param header the HTTP header to parse
     * @return The parsed PAOS header element
     * @throws PaosException if no PAOS attribute is present
     */
    public static HTTPHeaderPAOSElement parse(HTTPHeader header) throws PaosException{
        HTTPHeaderPAOSElement pheader = null;
        log.trace("processing ...");
        HashMap attrs = header.getAttributes();
        String paos = null;
        Set s = attrs.keySet();
        if(s != null){
            Iterator i = s.iterator();
            java.lang.String name = null;
            while(i.hasNext()) {
                name = (java.lang.String)i.next();
                // The name is matched trimmed and ignoring case; if several match, whichever the
                // map iterates last wins.
                if(name.trim().equalsIgnoreCase("PAOS"))
                    paos = (java.lang.String)attrs.get(name);
            }
        }
        if(paos != null){
            // now, tokenize this string to get the parameters out
            ArrayList versions = new ArrayList();
            ArrayList exts     = new ArrayList();
            HashMap services   = new HashMap();
            java.lang.String service = null;
            HashSet soptions   = null;
            // Split on ';', with empty segments skipped by StringTokenizer. The first segment
            // carries ver= and an optional ext= part; each later segment is one service.
            StringTokenizer tok = new StringTokenizer(paos, ";");
            // The first token holds the version information
            if(tok.countTokens() == 0)
                throw new PaosException("Empty PAOS attribute!");
            java.lang.String vers = tok.nextToken().trim();
            // ext= is looked for only inside the first segment; text before it is the version
            // part, text after it the extension list.
            int extIdx = vers.indexOf("ext=");
            java.lang.String versionString = null;

            // on tokening this one out better take care about that, if
            // the ext=option isn't present, but instead we've a service
            // definition ... therefore it's starting to getting complicated ...
            if(extIdx < 0)
                versionString = vers; // no extension present
            else
                versionString = vers.substring(0,extIdx).trim();

            java.lang.String versionTokens = null;
            // The ver= prefix is optional; without it the whole part is read as versions.
            if(versionString.startsWith("ver="))
                versionTokens = versionString.substring(4).trim();
            else
                versionTokens = versionString;

            // Now let's go into check the version token list ...
            StringTokenizer sTok = new StringTokenizer(versionTokens, ",");
            // E.g. ver="a",'b' gives versions a and b once quotes are removed.
            while(sTok.hasMoreTokens())
                versions.add(trimQuotes(sTok.nextToken().trim()));

            // Now look what type of extension we have ...
            if(extIdx >=0)
            {
                // get the extension string
                java.lang.String extStr = vers.substring(extIdx+4).trim();
                StringTokenizer extTok = new StringTokenizer(extStr,",");
                while(extTok.hasMoreTokens())
                {
                    java.lang.String extension = extTok.nextToken().trim();
                    exts.add(trimQuotes(extension));
                }
            }

            // store temp objects
            StringTokenizer tmpTok      = null;
            java.lang.String toDetermine = null;
            // Now parse services ...
            while(tok.hasMoreTokens())
            {
                toDetermine = tok.nextToken();
                // An ext= part may also stand in its own segment, as written by toString.
                if(toDetermine.trim().startsWith("ext="))
                {
                    StringTokenizer segExtTok = new StringTokenizer(toDetermine.trim().substring(4), ",");
                    while(segExtTok.hasMoreTokens())
                        exts.add(trimQuotes(segExtTok.nextToken().trim()));
                    continue;
                }
                tmpTok = new StringTokenizer(toDetermine,",");
                // Now go through the tokens ... determine the service
                if(tmpTok.hasMoreTokens())
                {
                    // The first comma token is the service name and the rest are its options, e.g.
                    // svc,"o1",o2 maps svc to {o1, o2}.
                    service = trimQuotes(tmpTok.nextToken().trim());
                }
                // determine the service options
                if(tmpTok.hasMoreTokens())
                {
                    // Created only when options follow. A service without options maps to null,
                    // not an empty set, and a repeated service keeps its last entry.
                    soptions = new HashSet();
                    while(tmpTok.hasMoreTokens())
                    {
                        String option = tmpTok.nextToken().trim();
                        soptions.add(trimQuotes(option));
                    }
                }
                // now store options or null into the hash map
                services.put(service, soptions);
                // reset
                soptions = null;
            }
            pheader = new HTTPHeaderPAOSElement(versions, exts, services);
        }
        else
            throw new PaosException("No PAOS attribute present!");
        return pheader;
    } // parse(HTTPHeader)



    /**
     * Helper function to trim quotes of a string
     *
     * @param s The string to trim of quotes
     * @return The quote trimmed string
     */
    private static String trimQuotes(String s){
        log.trace("processing ...");
        // Removes one matching pair of double or single quotes; mixed quotes are left in place.
        if((s.startsWith("\"") && s.endsWith("\"")) ||
                s.startsWith("'") && s.endsWith("'"))
            return s.substring(1, s.length()-1);
        else
            return s;
    }



    /**
     * Returns an iterator for the versions supported
     *
     * @return An Iterator for the supported PAOS versions
     */
    public Iterator getVersions()
    {
        // The getters return the internal collections, so callers share them and can modify them.
        return versionList.iterator();
    }


    /**
     * Returns an iterator for the extensions supported
     *
     * @return An Iterator for the supported PAOS extensions
     */
    public Iterator getExtensions()
    {
        return extensionList.iterator();
    }


    /**
     * Returns a hash map of services an it's options.
     * The key of the hash map is the service, the value is null or a set
     * with the options.
     */
    public HashMap getServicesAndOptions()
    {
        return servicesAndOptions;
    }

}
