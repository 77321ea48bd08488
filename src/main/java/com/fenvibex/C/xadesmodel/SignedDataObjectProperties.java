package com.fenvibex.C.xadesmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class represents xades:SignedDataObjectPropertiesType part of XAdES
 * signature.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "SignedDataObjectPropertiesType",
        propOrder = {"commitmentTypeIndication", "allDataObjectsTimeStamp", "individualDataObjectsTimeStamp"})
public class SignedDataObjectProperties {

    // Marshalled in order: CommitmentTypeIndication, then AllDataObjectsTimeStamp, then
    // IndividualDataObjectsTimeStamp. Each list item becomes one repeated element.
    @XmlElement(name = "CommitmentTypeIndication")
    protected List<CommitmentTypeEntry> commitmentTypeIndication;

    // The list fields stay null until their getter is first called. A null list and an empty list
    // both marshal to no elements.
    @XmlElement(name = "AllDataObjectsTimeStamp")
    protected List<TimeStamp> allDataObjectsTimeStamp;

    // The element name is IndividualDataObjectsTimeStamp, with the plural "Objects".
    @XmlElement(name = "IndividualDataObjectsTimeStamp")
    protected List<TimeStamp> individualDataObjectsTimeStamp;

    /**
     * Gets the value of the commitmentTypeIndication property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the commitmentTypeIndication property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCommitmentTypeIndications().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommitmentTypeEntry }
     *
     *
     */
    public List<CommitmentTypeEntry> getCommitmentTypeIndications() {
        // Every getter in this class creates its list lazily, so none of them returns null.
        if (commitmentTypeIndication == null) {
            commitmentTypeIndication = new ArrayList<>();
        }
        return this.commitmentTypeIndication;
    }

    /**
     * Gets the value of the allDataObjectsTimeStamp property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the allDataObjectsTimeStamp property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAllDataObjectsTimeStamps().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TimeStamp }
     *
     *
     */
    public List<TimeStamp> getAllDataObjectsTimeStamps() {
        if (allDataObjectsTimeStamp == null) {
            allDataObjectsTimeStamp = new ArrayList<TimeStamp>();
        }
        return this.allDataObjectsTimeStamp;
    }

    /**
     * Gets the value of the individualDataObjectsTimeStamp property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the individualDataObjectsTimeStamp property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIndividualDataObjectsTimeStamps().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TimeStamp }
     *
     *
     */
    public List<TimeStamp> getIndividualDataObjectsTimeStamps() {
        if (individualDataObjectsTimeStamp == null) {
            individualDataObjectsTimeStamp = new ArrayList<TimeStamp>();
        }
        return this.individualDataObjectsTimeStamp;
    }

}
