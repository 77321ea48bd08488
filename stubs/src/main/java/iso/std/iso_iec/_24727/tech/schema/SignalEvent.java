/*
 * Stand-in for the ISO/IEC 24727 type SignalEvent (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the event message the IFD sends to a callback: the terminals whose status changed, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "contextHandle", "ifdEvent" })
@XmlRootElement(name = "SignalEvent")
public class SignalEvent {

	@XmlElement(name = "ContextHandle")
	protected byte[] contextHandle;

	@XmlElement(name = "IFDEvent")
	protected List<IFDStatusType> ifdEvent;

	public byte[] getContextHandle() {
		return contextHandle;
	}

	public void setContextHandle(byte[] value) {
		this.contextHandle = value;
	}

	public List<IFDStatusType> getIFDEvent() {
		if (ifdEvent == null) {
			ifdEvent = new ArrayList<IFDStatusType>();
		}
		return ifdEvent;
	}
}
