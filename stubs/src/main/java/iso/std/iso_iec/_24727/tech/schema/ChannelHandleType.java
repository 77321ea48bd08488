/*
 * Stand-in for the ISO/IEC 24727 type ChannelHandleType (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * a channel handle: where the IFD delivers its events, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChannelHandleType", propOrder = { "protocolTerminationPoint" })
public class ChannelHandleType {

	@XmlElement(name = "ProtocolTerminationPoint")
	protected String protocolTerminationPoint;

	public String getProtocolTerminationPoint() {
		return protocolTerminationPoint;
	}

	public void setProtocolTerminationPoint(String value) {
		this.protocolTerminationPoint = value;
	}
}
