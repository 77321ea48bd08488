/*
 * Root of the TEXTDocument XML: unmarshalling fills one list of IDS_TXT_MSG entries and one list
 * of charSymbol entries. Marshalling writes every IDS_TXT_MSG element before any charSymbol
 * element, as propOrder fixes.
 */
package com.fenvibex.jaxb.charsymbol;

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
    "idstxtmsg",
    "charSymbol"
})
@XmlRootElement(name = "TEXTDocument")
public class TextDocument implements Serializable {

    @XmlElement(name = "IDS_TXT_MSG")
    protected List<IdsTxtMsg> idstxtmsg;
    protected List<CharSymbol> charSymbol;

    // Never returns null, and getCharSymbols works the same way: a missing list is replaced by an
    // empty one stored in the field, so items added to the returned list are marshalled.
    public List<IdsTxtMsg> getIdsTxtMsgs() {
        if (idstxtmsg == null) {
            idstxtmsg = new ArrayList<IdsTxtMsg>();
        }
        return this.idstxtmsg;
    }

    public List<CharSymbol> getCharSymbols() {
        if (charSymbol == null) {
            charSymbol = new ArrayList<CharSymbol>();
        }
        return this.charSymbol;
    }

}
