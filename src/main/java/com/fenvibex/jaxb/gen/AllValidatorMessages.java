/*
 * Gathers every ValidatorMessage child into one list in document order. The getter creates the
 * list on its first call if unmarshalling found no messages, so an empty result means none were
 * present. Entries added to the returned list are written out on marshalling.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "validatorMessage"
})
@XmlRootElement(name = "AllValidatorMessages")
public class AllValidatorMessages implements Serializable {

	private static final long serialVersionUID = 5555L;
	@XmlElement(name = "ValidatorMessage")
    protected List<ValidatorMessage> validatorMessage;

    public List<ValidatorMessage> getValidatorMessage() {
        if (validatorMessage == null) {
            validatorMessage = new ArrayList<ValidatorMessage>();
        }
        return this.validatorMessage;
    }

}
