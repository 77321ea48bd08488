/*
 * Stand-in for the eCard API request CheckFrameworkUpdate (http://www.bsi.bund.de/ecard/api/1.1),
 * which no served package provides: the installed modules to check, with the members that the code
 * calls.
 */
package de.bund.bsi.ecard.api._1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "installedModule" })
@XmlRootElement(name = "CheckFrameworkUpdate")
public class CheckFrameworkUpdate {

	@XmlElement(name = "InstalledModule")
	protected List<InstalledModuleInfoType> installedModule;

	public List<InstalledModuleInfoType> getInstalledModule() {
		if (installedModule == null) {
			installedModule = new ArrayList<InstalledModuleInfoType>();
		}
		return this.installedModule;
	}
}
