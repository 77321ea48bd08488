/*
 * Maps two fixed prefixes to their namespace URIs and back, as the NamespaceContext an XPath
 * evaluator consults. All three methods work from the same two constants, so getPrefixes yields at
 * most one prefix.
 */
package com.fenvibex.signature;

import java.util.Collections;
import java.util.Iterator;
import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * Resolves the prefixes that XPath expressions on signed documents use: ds (XML signature) and
 * xades (XAdES 1.3.2).
 */
class SignatureNamespaceContext implements NamespaceContext {
    private static final String DS = "http://www.w3.org/2000/09/xmldsig#";
    private static final String XADES = "http://uri.etsi.org/01903/v1.3.2#";

    @Override
    public String getNamespaceURI(String prefix) {
        if ("ds".equals(prefix)) {
            return DS;
        }
        if ("xades".equals(prefix)) {
            return XADES;
        }
        // Any other prefix, including null, resolves to no namespace instead of failing.
        return XMLConstants.NULL_NS_URI;
    }

    @Override
    public String getPrefix(String namespaceURI) {
        if (DS.equals(namespaceURI)) {
            return "ds";
        }
        if (XADES.equals(namespaceURI)) {
            return "xades";
        }
        // An unbound URI has no prefix here.
        return null;
    }

    @Override
    public Iterator<String> getPrefixes(String namespaceURI) {
        String prefix = getPrefix(namespaceURI);
        // This builds on getPrefix, so an unbound URI gives an empty iterator rather than null.
        return prefix == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
    }
}
