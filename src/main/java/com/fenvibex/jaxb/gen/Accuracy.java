/*
 * Holds the three required attributes of the Accuracy element, seconds, millis and micros, as
 * strings. Each is normalized on reading, so tabs and line breaks become spaces, and the plain
 * setters let code build the element for marshalling.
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
@XmlRootElement(name = "Accuracy")
public class Accuracy implements Serializable {

	/**
	 * Fixed, so Java serialization does not compute a value from the class shape; changing it
	 * makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 5555L;
	/**
	 * required = true marks the attribute as mandatory in the mapping; the setters below still do
	 * no null check.
	 */
	@XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String seconds;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String millis;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String micros;

    public String getSeconds() {
        return seconds;
    }
    
    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getMillis() {
        return millis;
    }
    
    public void setMillis(String millis) {
        this.millis = millis;
    }

    public String getMicros() {
        return micros;
    }
    
    public void setMicros(String micros) {
        this.micros = micros;
    }

}
