/*
 * Stand-in for the eCard API response CheckFrameworkUpdateResponse
 * (http://www.bsi.bund.de/ecard/api/1.1), which no served package provides: the result and the
 * modules that have an update, with the members that the code calls.
 */
package de.bund.bsi.ecard.api._1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oasis.names.tc.dss._1_0.core.schema.Result;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result", "updateModule" })
@XmlRootElement(name = "CheckFrameworkUpdateResponse")
public class CheckFrameworkUpdateResponse {

	@XmlElement(name = "Result")
	protected Result result;
	@XmlElement(name = "UpdateModule")
	protected List<UpdateModuleInfoType> updateModule;

	public Result getResult() {
		return result;
	}

	public void setResult(Result value) {
		this.result = value;
	}

	public List<UpdateModuleInfoType> getUpdateModule() {
		if (updateModule == null) {
			updateModule = new ArrayList<UpdateModuleInfoType>();
		}
		return this.updateModule;
	}
}
