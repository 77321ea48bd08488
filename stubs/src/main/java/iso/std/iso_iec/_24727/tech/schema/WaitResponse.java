/*
 * Stand-in for the ISO/IEC 24727 type WaitResponse (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the answer to Wait, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {  })
@XmlRootElement(name = "WaitResponse")
public class WaitResponse extends ResponseType {
}
