/*
 * Unqualified RefDatasEC root element; each RefDataEC child becomes a RefDataEc in a list
 * initialised empty, and the getter returns that live list.
 */
package com.fenvibex.refdata;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RefDatasEC", namespace = "")
public class RefDatasEC {

    @XmlElement(name = "RefDataEC", namespace = "")
    private List<RefDataEc> refDataEcs = new ArrayList<>();

    public List<RefDataEc> getRefDataEcs() {
        return refDataEcs;
    }

}
