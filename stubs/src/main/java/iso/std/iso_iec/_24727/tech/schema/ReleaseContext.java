/*
 * Stand-in for the ISO/IEC 24727 type ReleaseContext (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the request that closes an IFD context, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "contextHandle" })
@XmlRootElement(name = "ReleaseContext")
public class ReleaseContext {

	@XmlElement(name = "ContextHandle")
	protected byte[] contextHandle;

	public byte[] getContextHandle() {
		return contextHandle;
	}

	public void setContextHandle(byte[] value) {
		this.contextHandle = value;
	}
}
