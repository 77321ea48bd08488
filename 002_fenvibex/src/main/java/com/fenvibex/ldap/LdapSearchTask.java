/*
 * Runs one certificate search against an LDAP directory and keeps the result list for later
 * retrieval. The params map supplies the server under the key "Server" and the search base under
 * "SearchBase", while SearchParams supplies the name and mail values that buildFilter turns into a
 * filter. search, usually reached through run on another thread, stores its list through
 * setResults at its end, so getResults returns null until a search has finished.
 */
package com.fenvibex.ldap;

import com.fenvibex.directory.LdapSearcher;
import com.fenvibex.gui.errors.ErrorReporter;
import com.fenvibex.log.Logger2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse dient als Wrapper für die LDAP-Suche.
 */

public class LdapSearchTask implements Runnable {
    /**
     * Only the binary userCertificate attribute is requested from matching entries.
     */
    private static String attributeList = "userCertificate;binary";
    private Map params = null;

    private SearchParams criteria = null;
    private List results = null;

    private static String serverKey = "Server";
    private static String baseKey = "SearchBase";

    /**
     * Konstruktor
     */
    public LdapSearchTask(Map param, SearchParams criteria) {
        this.params = param;
        this.criteria = criteria;
    }

    /**
     * Sucht auf dem LDAP-Server nach Zertifikaten.
     */
    public void search() {
        // Starts as an empty list, so a null params map or a failed search leaves an empty result
        // rather than null.
        List tempResults = new LinkedList();

        LdapSearcher searcher = new LdapSearcher();
        if (this.params != null || this.criteria != null) {
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("KEYS " + this.params.keySet().toString());
                Logger2.logDebug("VALUES  " + this.params.values().toString());

                Logger2
                        .logDebug("SUCHE - >"
                                + toLdapUrl((String) this.params.get(LdapSearchTask.serverKey)) + " .. "
                                + (String) this.params.get(LdapSearchTask.baseKey)
                                + " .. " + buildFilter(this.criteria) + " .. " + LdapSearchTask.attributeList);
            }

            // Any exception from the search goes to the ErrorReporter at error level and is not
            // rethrown; tempResults then keeps its empty list.
            try {
                if (this.params != null) {
                    // Suchbereich 2: gesamter Teilbaum
                    tempResults = searcher
                            .search(toLdapUrl((String) this.params
                                    .get(LdapSearchTask.serverKey)),
                                    (String) this.params.get(LdapSearchTask.baseKey), buildFilter(this.criteria), LdapSearchTask.attributeList,
                                    2);
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e, null, ErrorReporter.ERROR_LEVEL);
            }
        }

        this.setResults(tempResults);
    }

    private String toLdapUrl(String urlStr) {
        if (urlStr.toLowerCase().contains("ldap://")) {
            return urlStr;
        } else {
            return "ldap://" + urlStr;
        }
    }

    /**
     * Uses name and mail only when they are non-blank after trimming, but inserts them untrimmed
     * and escaped. Name matches cn as a prefix through the appended '*'. Mail is used as given.
     * With name "Mu" and a blank mail the result is "(&(cn=Mu*))", and with both blank it is the
     * empty string. Both getters must return non-null, since trim is called on each.
     */
    private String buildFilter(SearchParams criteria) {
        String filter = "";

        if (criteria.getName().trim().length() != 0 && criteria.getMail().trim().length() != 0) {
            filter = "(&(cn=" + escapeFilterValue(criteria.getName()) + "*)(mail="
                    + escapeFilterValue(criteria.getMail()) + "))";
        } else {
            if (criteria.getName().trim().length() != 0
                    && criteria.getMail().trim().length() == 0) {
                filter = "(&(cn=" + escapeFilterValue(criteria.getName()) + "*))";
            } else {
                if (criteria.getName().trim().length() == 0
                        && criteria.getMail().trim().length() != 0) {
                    filter = "(&(mail=" + escapeFilterValue(criteria.getMail()) + "))";
                }
            }
        }

        return filter;
    }

    // Maskiert Sonderzeichen für LDAP-Filter (RFC 4515); der Platzhalter '*' bleibt erhalten.
    private static String escapeFilterValue(String value) {
        // Each character is mapped on its own, so the input a(b\ yields a\28b\5c. The backslashes
        // added here are never escaped again.
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '\\':
                    escaped.append("\\5c");
                    break;
                case '(':
                    escaped.append("\\28");
                    break;
                case ')':
                    escaped.append("\\29");
                    break;
                case '\0':
                    escaped.append("\\00");
                    break;
                default:
                    escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    /**
     * 
     * {@inheritDoc}
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Lets the task be handed to a Thread or an executor; the caller reads the outcome
        // afterwards through getResults.
        this.search();
    }

    /**
     * Setzt die Suchergebnisse.
     */
    public void setResults(List results) {
        this.results = results;
    }

    /**
     * Gibt die Suchergebnisse als Liste zurück.
     * 
     * @return List
     */
    public List getResults() {
        return this.results;
    }
}
