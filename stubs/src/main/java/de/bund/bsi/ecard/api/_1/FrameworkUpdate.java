/*
 * Stand-in for the eCard API request FrameworkUpdate (http://www.bsi.bund.de/ecard/api/1.1), which
 * no served package provides: asks the eCard framework to update itself; the code sends it empty.
 */
package de.bund.bsi.ecard.api._1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "FrameworkUpdate")
public class FrameworkUpdate {
}
