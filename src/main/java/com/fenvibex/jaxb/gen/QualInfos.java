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
    "qualInfo"
})
@XmlRootElement(name = "QualInfos")
/**
 * <p>Java-Klasse für anonymous complex type.
 */
public class QualInfos implements Serializable {

    private final static long serialVersionUID = 5555L;
    // One entry per QualInfo child, in document order; with no children the field stays null until
    // the first getQualInfo call.
    @XmlElement(name = "QualInfo")
    protected List<QualInfo> qualInfo;

    /**
     * Gets the value of the qualInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the qualInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQualInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QualInfo }
     * 
     * 
     */
    public List<QualInfo> getQualInfo() {
        // Created lazily so the getter never returns null; use the returned live list to add or
        // remove entries, since no setter exists.
        if (qualInfo == null) {
            qualInfo = new ArrayList<QualInfo>();
        }
        return this.qualInfo;
    }

}
