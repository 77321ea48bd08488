/*
 * Stand-in for the ISO/IEC 24727 type EstablishContextResponse (urn:iso:std:iso-iec:24727:tech:schema), which no served package provides:
 * the answer to EstablishContext: its result and the context handle, with the members that the code calls.
 */
package iso.std.iso_iec._24727.tech.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "contextHandle" })
@XmlRootElement(name = "EstablishContextResponse")
public class EstablishContextResponse extends ResponseType {

	@XmlElement(name = "ContextHandle")
	protected byte[] contextHandle;

	public byte[] getContextHandle() {
		return contextHandle;
	}

	public void setContextHandle(byte[] value) {
		this.contextHandle = value;
	}
}
