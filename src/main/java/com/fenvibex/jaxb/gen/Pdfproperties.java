/*
 * Holds PDF file properties as six XML attributes of a pdfproperties element that has no child
 * content: an encryption flag, image count, page count, major and minor version, and file size.
 * Each attribute name comes from its field name, because @XmlAttribute gives none. No propOrder is
 * needed, since attributes have no order in XML. Every value stays a string, so counts and sizes
 * are not parsed or range-checked here.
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
@XmlRootElement(name = "pdfproperties")
public class Pdfproperties implements Serializable {

    private final static long serialVersionUID = 5555L;
    /**
     * On unmarshal, NormalizedStringAdapter replaces each tab, carriage return and line feed in
     * the value with a space, one for one. For example, 12 followed by a tab is read as "12 " with
     * a trailing space, not trimmed. Marshalling writes the string unchanged.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String encrypted;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String imagecount;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String pagecount;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String versionmajor;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String versionminor;
    @XmlAttribute
    @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
    protected String filesize;

    public String getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(String value) {
        this.encrypted = value;
    }

    public String getImagecount() {
        return imagecount;
    }

    public void setImagecount(String value) {
        this.imagecount = value;
    }

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String value) {
        this.pagecount = value;
    }

    public String getVersionmajor() {
        return versionmajor;
    }

    public void setVersionmajor(String value) {
        this.versionmajor = value;
    }

    public String getVersionminor() {
        return versionminor;
    }

    public void setVersionminor(String value) {
        this.versionminor = value;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String value) {
        this.filesize = value;
    }

}
