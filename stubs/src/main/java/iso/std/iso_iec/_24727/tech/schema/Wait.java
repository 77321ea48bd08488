/*
 * Stand-in for the ISO/IEC 24727 type Wait (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the request to be told of card and terminal events at a callback address, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "contextHandle", "callback" })
@XmlRootElement(name = "Wait")
public class Wait {

	@XmlElement(name = "ContextHandle")
	protected byte[] contextHandle;

	@XmlElement(name = "Callback")
	protected ChannelHandleType callback;

	public byte[] getContextHandle() {
		return contextHandle;
	}

	public void setContextHandle(byte[] value) {
		this.contextHandle = value;
	}

	public ChannelHandleType getCallback() {
		return callback;
	}

	public void setCallback(ChannelHandleType value) {
		this.callback = value;
	}
}
