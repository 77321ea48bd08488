/*
 * Declares an empty package-private class with no members.
 */
package com.fenvibex.ecard.paos.client;

class PaosClientPlaceholder {
}
