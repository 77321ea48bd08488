/*
 * Checked exception that carries only a message, with no cause.
 */
package com.fenvibex.ecard.paos.error;

public class PaosException extends Exception {
  public PaosException(String msg) {
      super(msg);
  }
}
