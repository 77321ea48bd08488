/*
 * Stand-in for the ISO/IEC 24727 type SlotStatusType (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the status of one slot of a terminal, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SlotStatusType", propOrder = { "cardAvailable" })
public class SlotStatusType {

	@XmlElement(name = "CardAvailable")
	protected boolean cardAvailable;

	public boolean isCardAvailable() {
		return cardAvailable;
	}

	public void setCardAvailable(boolean value) {
		this.cardAvailable = value;
	}
}
