package com.fenvibex.jaxb.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Коллекция всех извлеченных текстов файла с данной сигнатурой. Извлеченные тексты могут быть как специально обработанным
 * (например, Gzip распакован, вырезан из RFC822 сообщения и др.), так и "как есть" (для подписанных файлов с данной сигнатурой).
 * В последнем случае, должные действия по извлечению или декодированию файла должны быть выполнены внешним приложением.
 * 
 *         <p>Java class for anonymous complex type.
 * 
 *         <p>
 *         The following schema fragment specifies the expected content contained
 *         within this class.
 * 
 *         <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}extracttext" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "extracttext" })
@XmlRootElement(name = "extracttexts")
public class Extracttexts implements Serializable {

	// Every class in this package uses this same value. Changing it makes previously serialized
	// instances fail to deserialize with InvalidClassException.
	private static final long serialVersionUID = 5555L;
	// There is no @XmlElement here, so the XML element name comes from the field name,
	// extracttext, which is what the schema expects. Renaming the field renames the element and
	// must be matched in propOrder.
	protected List<Extracttext> extracttext;

	/**
	 * Gets the value of the extracttext property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the extracttext property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getExtracttext().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link Extracttext }
	 * 
	 * 
	 */
	public List<Extracttext> getExtracttext() {
		// The field stays null when no extracttext elements were read. The getter never returns
		// null.
		if (extracttext == null) {
			extracttext = new ArrayList<Extracttext>();
		}
		return this.extracttext;
	}

}
