package com.fenvibex.xml.cert;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * One attribute of a signer or an attribute certificate as the verification report gives it: its
 * OID and value, and for the structured attributes (name, admission, procuration, signature
 * creation environment) the parts the extractors read out.
 */
public class AttrNode {

	private String oid = null;
	private String value = null;
	private String origin = null;
	private TreeMap entries = null;
	private TreeMap<String, Vector<String>> dName = null;
	private String admissionAuthority = null;
	private String admissionsAuthority = null;
	private HashMap<String, String> namingAuthority = null;
	private TreeMap<String, TreeMap<String, HashMap<String, String>>> professionInfos = null;
	private HashMap<String, String> procurationCountry = null;
	private String signingFor = null;
	private HashMap<String, String> typeOfSubstitution = null;

	public void setOid(String oid) {
		this.oid = oid;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Where a time value comes from, e.g. the signer's clock. */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/** OID and text of each group of the signature creation environment. */
	public void setEntries(TreeMap entries) {
		this.entries = entries;
	}

	public void setDName(TreeMap<String, Vector<String>> dName) {
		this.dName = dName;
	}

	public void setAdmissionAuthority(String name) {
		this.admissionAuthority = name;
	}

	public void setAdmissionsAuthority(String name) {
		this.admissionsAuthority = name;
	}

	public void setNamingAuthority(HashMap<String, String> namingAuthority) {
		this.namingAuthority = namingAuthority;
	}

	public void setProfessionInfos(TreeMap<String, TreeMap<String, HashMap<String, String>>> professionInfos) {
		this.professionInfos = professionInfos;
	}

	public void setProcurationCountry(HashMap<String, String> country) {
		this.procurationCountry = country;
	}

	public void setSigningFor(String signingFor) {
		this.signingFor = signingFor;
	}

	public void setTypeOfSubstitution(HashMap<String, String> typeOfSubstitution) {
		this.typeOfSubstitution = typeOfSubstitution;
	}
}
