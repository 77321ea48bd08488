package com.fenvibex.ldap2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import com.fenvibex.logging.Log;

/**
 * This class implements the function of searching an entry from a LDAP directory and deriving multiple values from this entry
 */
public class LdapSearcher {
	
	/**
	 * The default searching filter (equal to "(objectclass=*)")
	 */
	private final String defaultFilter = "(objectclass=*)";

	/**
	 * The default searching scope (equal to "object scope")
	 */
	private final int objectScope = SearchControls.OBJECT_SCOPE;
	
	/** 
	 * Attribute name for certificate revocation list (crl)
	 */
	private final String crlAttributeName = "certificateRevocationList;binary"; 

	/**
	 * Methods to search and derive values based on the url and return attribute name provided by user
	 * @param url the url of the directory server
	 * @param distinguishName the distinguished name of the entry to search
	 * @param filter the filter whose the searched entry should satisfy
	 * @param returnAttr the return attribute name of the entry
	 * @param scope the entry scope where the function search from
	 * @return the values of the return attribute derived from the entry
	 */
	public List search(String url, String distinguishName, String filter, String returnAttr, int scope) {

		Log.debug("processing connect ...");

		//variable to hold return value
		List attrList = new ArrayList();

		//validate the url
		if (url == null || url.trim().equals("")) {
			if (Log.isErrorEnabled()) Log.error("empty url");
			return attrList;
		}
		
		//validate the protocol
		if (!url.toLowerCase().contains("ldap://")) {
			if (Log.isErrorEnabled()) Log.error("unknown url protocol");
			return attrList;
		}
		
		//validate the distinguished name
		if (distinguishName == null || distinguishName.trim().equals("")) {
			if (Log.isErrorEnabled()) Log.error("empty distinguished name");
			return attrList;
		}
		
		//validate the filter
		if (filter == null ||filter.trim().equals("")) {
			if (Log.isErrorEnabled()) Log.error("empty filter");
			return attrList;
		}
		
		//validate the return attribute
		if (returnAttr == null || returnAttr.trim().equals("")) {
			if (Log.isErrorEnabled()) Log.error("empty return attribute string");
			return attrList;
		}
		
		//validate the scope value
		if (scope < 0 || scope > 2) {
			if (Log.isErrorEnabled()) Log.error("invalid scope");
			return attrList;
		}
		
		try {		
			//define environment for search
			Hashtable env = new Hashtable();
			String factory = "com.sun.jndi.ldap.LdapCtxFactory";
			
			env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
			env.put(Context.PROVIDER_URL, url);
			// Makes the provider hand back results in batches of 10 entries rather than waiting
			// for the whole result set.
			env.put("java.naming.batchsize", "10");
			
			//find the context for search
			DirContext ctx = new InitialDirContext(env);

			//set up the searching control
			SearchControls ctls = new SearchControls();
			ctls.setSearchScope(scope);

			//search
			NamingEnumeration en = null;
			try {
			
			en = ctx.search(distinguishName, filter, ctls);
			// hasMore() and next() can throw NamingException mid-iteration; values gathered before
			// that stay in the list that is returned.
			while ( en.hasMore()) {
				SearchResult sr = (SearchResult)en.next();
				Attributes attrs = sr.getAttributes();
				
				//derive the requested attribute from the entry
				Attribute crlAttr = attrs.get(returnAttr);
				
				//if the entry has no such attribute, just continue
				if (crlAttr == null)
					continue;
				
				// Attribute.get() yields only the first value, so a multi-valued attribute adds
				// one element per matching entry.
				attrList.add(crlAttr.get());
			}
			
			} finally {
				try {
					if (en != null) en.close();
				} finally {
					ctx.close();
				}
			}
		}
		catch (NamingException e) {
			if (Log.isErrorEnabled())
				Log.error("", e);
		}
		catch (Exception e) {
			if (Log.isErrorEnabled())
				Log.error("", e);
		}
		
		// Callers always get a list, never null: empty on invalid input or early failure, possibly
		// partial after an exception.
		return attrList;
	}
}
