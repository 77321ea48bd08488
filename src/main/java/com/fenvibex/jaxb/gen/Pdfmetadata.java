/*
 * Describes one PDF file under a lower-case pdfmetadata root. It holds the file path, image and
 * text extraction entries, a Pdfproperties attribute holder, document info strings, and creation
 * and modification dates. No field carries @XmlElement, so each child element takes the field name
 * exactly: title maps to a title element, and renaming a field changes the XML it reads and
 * writes. Marshalling follows propOrder, which must list every bound field. Setters store
 * references without checks.
 */
package com.fenvibex.jaxb.gen;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "filepath",
    "extractimages",
    "extracttexts",
    "pdfproperties",
    "title",
    "author",
    "creator",
    "producer",
    "pdfsubject",
    "keywords",
    "creationdate",
    "lastmodificationdate"
})
@XmlRootElement(name = "pdfmetadata")
public class Pdfmetadata implements Serializable {

    private final static long serialVersionUID = 5555L;
    // With no annotation, FIELD access binds this to an element named filepath. The path is stored
    // as text and is never opened or checked here.
    protected String filepath;
    protected Extractimages extractimages;
    protected Extracttexts extracttexts;
    protected Pdfproperties pdfproperties;
    protected String title;
    protected String author;
    protected String creator;
    protected String producer;
    // The element is named pdfsubject, not subject, because the element name comes straight from
    // the field name.
    protected String pdfsubject;
    protected String keywords;
    // Unlike the string fields around them, the two dates are bound as nested Creationdate and
    // Lastmodificationdate objects, so they unmarshal through those types' own mapping rather than
    // as plain text.
    protected Creationdate creationdate;
    protected Lastmodificationdate lastmodificationdate;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String value) {
        this.filepath = value;
    }

    public Extractimages getExtractimages() {
        return extractimages;
    }

    public void setExtractimages(Extractimages value) {
        this.extractimages = value;
    }

    public Extracttexts getExtracttexts() {
        return extracttexts;
    }

    public void setExtracttexts(Extracttexts value) {
        this.extracttexts = value;
    }

    public Pdfproperties getPdfproperties() {
        return pdfproperties;
    }

    public void setPdfproperties(Pdfproperties value) {
        this.pdfproperties = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String value) {
        this.creator = value;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String value) {
        this.producer = value;
    }

    public String getPdfsubject() {
        return pdfsubject;
    }

    public void setPdfsubject(String value) {
        this.pdfsubject = value;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String value) {
        this.keywords = value;
    }

    public Creationdate getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(Creationdate value) {
        this.creationdate = value;
    }

    public Lastmodificationdate getLastmodificationdate() {
        return lastmodificationdate;
    }

    public void setLastmodificationdate(Lastmodificationdate value) {
        this.lastmodificationdate = value;
    }

}
