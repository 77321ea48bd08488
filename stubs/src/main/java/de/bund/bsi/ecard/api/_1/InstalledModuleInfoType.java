/*
 * Stand-in for the eCard API type InstalledModuleInfoType (http://www.bsi.bund.de/ecard/api/1.1),
 * which no served package provides: one installed module of a framework update check, with the
 * members that the code calls.
 */
package de.bund.bsi.ecard.api._1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstalledModuleInfoType", propOrder = { "moduleName", "osVersion", "majorVersion", "minorVersion",
		"subminorVersion" })
public class InstalledModuleInfoType {

	@XmlElement(name = "ModuleName", required = true)
	protected String moduleName;
	@XmlElement(name = "OSVersion")
	protected String osVersion;
	@XmlElement(name = "MajorVersion")
	protected BigInteger majorVersion;
	@XmlElement(name = "MinorVersion")
	protected BigInteger minorVersion;
	@XmlElement(name = "SubminorVersion")
	protected BigInteger subminorVersion;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String value) {
		this.moduleName = value;
	}

	public String getOSVersion() {
		return osVersion;
	}

	public void setOSVersion(String value) {
		this.osVersion = value;
	}

	public BigInteger getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(BigInteger value) {
		this.majorVersion = value;
	}

	public BigInteger getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(BigInteger value) {
		this.minorVersion = value;
	}

	public BigInteger getSubminorVersion() {
		return subminorVersion;
	}

	public void setSubminorVersion(BigInteger value) {
		this.subminorVersion = value;
	}
}
