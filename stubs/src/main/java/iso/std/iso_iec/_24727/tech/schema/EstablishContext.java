/*
 * Stand-in for the ISO/IEC 24727 type EstablishContext (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the request that opens an IFD context, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "channelHandle" })
@XmlRootElement(name = "EstablishContext")
public class EstablishContext {

	@XmlElement(name = "ChannelHandle")
	protected ChannelHandleType channelHandle;

	public ChannelHandleType getChannelHandle() {
		return channelHandle;
	}

	public void setChannelHandle(ChannelHandleType value) {
		this.channelHandle = value;
	}
}
