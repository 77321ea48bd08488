/*
 * Stand-in for the ISO/IEC 24727 type IFDStatusType (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the status of one terminal (IFD) and its slots, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IFDStatusType", propOrder = { "ifdName", "slotStatus" })
public class IFDStatusType {

	@XmlElement(name = "IFDName")
	protected String ifdName;

	@XmlElement(name = "SlotStatus")
	protected List<SlotStatusType> slotStatus;

	public String getIFDName() {
		return ifdName;
	}

	public void setIFDName(String value) {
		this.ifdName = value;
	}

	public List<SlotStatusType> getSlotStatus() {
		if (slotStatus == null) {
			slotStatus = new ArrayList<SlotStatusType>();
		}
		return slotStatus;
	}
}
