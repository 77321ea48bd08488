/*
 * Empty package-private class; it declares no fields or methods.
 */
package com.fenvibex.xml.val.schema;

class NullMarker
{
}
