/*
 * Declares an empty public class with no declared fields, constructors or methods.
 */
package com.fenvibex.xades.base;

public class Base {
}
