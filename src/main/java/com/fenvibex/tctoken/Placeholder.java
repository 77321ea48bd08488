/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenvibex.tctoken;

class Placeholder {
}
