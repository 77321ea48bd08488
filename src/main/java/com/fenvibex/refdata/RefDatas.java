/*
 * Root element RefDatas in no namespace, listing each RefData child in a public collection that
 * starts as an empty ArrayList.
 */
package com.fenvibex.refdata;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RefDatas", namespace = "")
public class RefDatas {

    @XmlElement(name = "RefData", namespace = "")
    public Collection<RefData> refDatas = new ArrayList<>();

}
