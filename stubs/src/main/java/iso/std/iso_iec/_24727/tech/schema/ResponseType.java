/*
 * Stand-in for the ISO/IEC 24727 type ResponseType (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the result of an IFD call, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import oasis.names.tc.dss._1_0.core.schema.Result;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "result" })
@XmlRootElement(name = "ResponseType")
public class ResponseType {

	@XmlElement(name = "Result")
	protected Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result value) {
		this.result = value;
	}
}
