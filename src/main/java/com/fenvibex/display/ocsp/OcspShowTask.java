/*
 * Runnable that, when run, asks its starter's window to show the OCSP information.
 */
package com.fenvibex.display.ocsp;

class OcspShowTask
  implements Runnable
{
  final OcspStarter owner;

  OcspShowTask(OcspStarter starter)
  {
    owner = starter;
  }

  public void run() {
    owner.owner.showOcspInfo();
  }
}
