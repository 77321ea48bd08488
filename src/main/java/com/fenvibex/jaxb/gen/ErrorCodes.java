/*
 * Wraps a sequence of ErrorCode child elements under an ErrorCodes root. JAXB fills the list field
 * directly, and callers reach it through getErrorCode.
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
    "errorCode"
})
@XmlRootElement(name = "ErrorCodes")
public class ErrorCodes
    implements Serializable{

	private static final long serialVersionUID = 5555L;
	
    @XmlElement(name = "ErrorCode")
    protected List<ErrorCode> errorCode;

    // There is no setter, so callers add or remove entries through this live list. When no
    // ErrorCode children were read, an empty list is created on the first call.
    public List<ErrorCode> getErrorCode() {
        if (errorCode == null) {
            errorCode = new ArrayList<ErrorCode>();
        }
        return this.errorCode;
    }
    
}
