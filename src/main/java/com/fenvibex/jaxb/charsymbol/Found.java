/*
 * Maps one found element, which carries only attributes: code, name, line and positions. Each is
 * kept as a string after NormalizedStringAdapter turns tabs and line breaks into spaces. Without
 * setters, instances get their data from unmarshalling.
 */
package com.fenvibex.jaxb.charsymbol;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "found")
public class Found implements Serializable {

    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String code;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String name;
    // the line of the text, and the positions in it, where the character stands
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String line;
    /**
     * positions is a single string, not a list, so any separators inside it stay as written; only
     * tab and line-break characters become spaces.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String positions;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLine() {
        return line;
    }

    public String getPositions() {
        return positions;
    }

}
