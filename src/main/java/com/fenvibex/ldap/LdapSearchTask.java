package com.fenvibex.ldap;

import com.fenvibex.gui.errors.ErrorHandler2;
import com.fenvibex.logging.Log;
import com.fenvibex.ldap2.LdapSearcher;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LdapSearchTask implements Runnable {

    private static String certAttributes = "userCertificate;binary";

    private static String serverKey = "Server";

    private static String searchBaseKey = "SearchBase";
    private Map params = null;
    private SearchParams criteria = null;
    private List results = null;

    public LdapSearchTask(Map params, SearchParams criteria) {
        this.params = params;
        this.criteria = criteria;
    }

    public void search() {

        // Starting from an empty list means that a skipped or failed search stores an empty list,
        // not null.
        List tmpResults = new LinkedList();
        LdapSearcher searcher = new LdapSearcher();

        // When both inputs are null, nothing is searched; when params alone is null, the else
        // branch also runs no search.
        if (params == null && criteria == null);
        else {
            if (Log.isEnabled() && params != null) {
                Log.debug("KEYS " + params.keySet().toString());
                Log.debug("VALUES  " + params.values().toString());
                Log.debug("SUCHE - >" + toLdapUrl((String) params.get(serverKey)) + " .. " + (String) params.get(searchBaseKey) + " .. " + buildFilter(criteria) + " .. " + certAttributes);
            }
            try {
                if (params != null) {
                    tmpResults = searcher.search(toLdapUrl((String) params.get(serverKey)), (String) params.get(searchBaseKey), buildFilter(criteria), certAttributes, 2);
                }
            } catch (Exception nf) {

                ErrorHandler2.getInstance().report(nf, null, ErrorHandler2.LEVEL_ERROR);

            }
        }
        setResults(tmpResults);
    }

    private String toLdapUrl(String uri) {

        if (uri.toLowerCase().contains("ldap://")) {
            return uri;
        } else {
            return "ldap://" + uri;
        }


    }

    private String buildFilter(SearchParams crit) {

        /***************************************************
        LDAP search filter settings
        (&(cn=<contact name>*)(mail=<email address>))
        contact name is empty?: (&(mail=<email address>))
        email address is empty?: (&(cn=<contact name>*))
        contact name and email address are empty?: empty filter
        */

        String ldapFilter = "";

        // Blankness is tested on the trimmed values, but the untrimmed values are escaped into the
        // filter. For name "Ann" and mail "a@x" the filter is "(&(cn=Ann*)(mail=a@x))". When both
        // are blank, the filter stays "".
        if (crit.getName().trim().length() != 0 && crit.getMail().trim().length() != 0) {
            // The trailing * is appended after escaping, so it is the only wildcard; a '*' typed
            // by the user becomes \2a.
            ldapFilter = "(&(cn=" + escapeFilterValue(crit.getName()) + "*)(mail=" + escapeFilterValue(crit.getMail()) + "))";
        } else if (crit.getName().trim().length() != 0 && crit.getMail().trim().length() == 0) {
            ldapFilter = "(&(cn=" + escapeFilterValue(crit.getName()) + "*))";
        } else if (crit.getName().trim().length() == 0 && crit.getMail().trim().length() != 0) {
            ldapFilter = "(&(mail=" + escapeFilterValue(crit.getMail()) + "))";
        }

        return ldapFilter;
    }

    // escapes LDAP filter special characters (RFC 4515)
    private static String escapeFilterValue(String value) {
        StringBuilder sb = new StringBuilder();
        // Each special character becomes a backslash and its two-digit hex code; for example "a(b"
        // becomes "a\28b".
        for (char ch : value.toCharArray()) {
            switch (ch) {
                case '\\':
                    sb.append("\\5c");
                    break;
                case '*':
                    sb.append("\\2a");
                    break;
                case '(':
                    sb.append("\\28");
                    break;
                case ')':
                    sb.append("\\29");
                    break;
                case '\0':
                    sb.append("\\00");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }

    @Override
    public void run() {
        search();
    }

    /**
     * Public, so code outside the search can also replace the stored list.
     */
    public void setResults(List results) {
        this.results = results;
    }

    public List getResults() {
        return results;
    }
}
