/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.fenvibex.res;

public interface Tag {

}
