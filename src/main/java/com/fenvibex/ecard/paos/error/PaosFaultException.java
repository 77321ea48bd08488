/*
 * Checked exception holding only a message; it does not extend PaosException.
 */
package com.fenvibex.ecard.paos.error;

public class PaosFaultException extends Exception {
  public PaosFaultException(String msg)
  {
    super(msg);
  }
}
