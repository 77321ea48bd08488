/*
 * Stand-in for the eCard API type UpdateModuleInfoType (http://www.bsi.bund.de/ecard/api/1.1),
 * which no served package provides: a module for which the update service offers a newer version,
 * with its files (their source URLs), with the members that the code calls.
 */
package de.bund.bsi.ecard.api._1;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateModuleInfoType", propOrder = { "moduleName", "description", "majorVersion", "minorVersion",
		"subminorVersion", "file" })
public class UpdateModuleInfoType {

	@XmlElement(name = "ModuleName", required = true)
	protected String moduleName;
	@XmlElement(name = "Description")
	protected String description;
	@XmlElement(name = "MajorVersion")
	protected BigInteger majorVersion;
	@XmlElement(name = "MinorVersion")
	protected BigInteger minorVersion;
	@XmlElement(name = "SubminorVersion")
	protected BigInteger subminorVersion;
	@XmlElement(name = "File")
	protected List<File> file;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String value) {
		this.moduleName = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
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

	public List<File> getFile() {
		if (file == null) {
			file = new ArrayList<File>();
		}
		return this.file;
	}

	/** One file of the module: where it is downloaded from. */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "sourceURL" })
	public static class File {

		@XmlElement(name = "SourceURL", required = true)
		protected String sourceURL;

		public String getSourceURL() {
			return sourceURL;
		}

		public void setSourceURL(String value) {
			this.sourceURL = value;
		}
	}
}
