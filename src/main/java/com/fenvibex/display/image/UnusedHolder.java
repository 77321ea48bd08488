/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenvibex.display.image;

class UnusedHolder {
}
