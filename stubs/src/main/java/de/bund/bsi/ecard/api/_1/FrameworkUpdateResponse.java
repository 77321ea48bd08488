/*
 * Stand-in for the eCard API response FrameworkUpdateResponse (http://www.bsi.bund.de/ecard/api/1.1),
 * which no served package provides: the result of a framework update.
 */
package de.bund.bsi.ecard.api._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import oasis.names.tc.dss._1_0.core.schema.Result;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result" })
@XmlRootElement(name = "FrameworkUpdateResponse")
public class FrameworkUpdateResponse {

	@XmlElement(name = "Result")
	protected Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result value) {
		this.result = value;
	}
}
