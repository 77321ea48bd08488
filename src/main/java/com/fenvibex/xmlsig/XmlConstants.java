/*
 * Declares an empty package-private class with no members.
 */
package com.fenvibex.xmlsig;

class XmlConstants {
}
