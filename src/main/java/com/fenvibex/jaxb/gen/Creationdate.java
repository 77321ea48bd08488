/*
 * Binds the creationdate root element, whose date and time parts arrive as six separate attributes
 * held as strings; nothing here parses, pads or range-checks them, and a missing attribute reads
 * as null. Lastmodificationdate extends this class and reuses the same six attributes under its
 * own element name.
 */
package com.fenvibex.jaxb.gen;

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
@XmlRootElement(name = "creationdate")
public class Creationdate implements Serializable {

    private final static long serialVersionUID = 5555L;
    /**
     * On reading, NormalizedStringAdapter turns each tab, carriage return and line feed into a
     * space without trimming; the same adapter sits on all six attributes, and a null field is
     * left out when written.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String day;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String month;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String year;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String hour;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String minute;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String second;

    public String getDay() {
        return day;
    }

    public void setDay(String value) {
        this.day = value;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String value) {
        this.month = value;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String value) {
        this.year = value;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String value) {
        this.hour = value;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String value) {
        this.minute = value;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String value) {
        this.second = value;
    }
}
