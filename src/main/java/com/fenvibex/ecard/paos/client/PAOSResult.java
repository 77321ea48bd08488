/*
 * Carries one PAOS exchange's outcome from doPAOS to its caller: body, message, optional
 * certificate bytes and a result code starting at 553648129.
 */
package com.fenvibex.ecard.paos.client;

import com.fenvibex.ecard.paos.schemata.PAOSMessage;

/**
 * Result of a PAOS exchange.
 */
class PAOSResult
{
   protected byte[]  bytes;
   protected PAOSMessage message;
   protected String  responseData;
   protected int     resultCode;
   final CsiqPAOSInitiator initiator;

   PAOSResult(CsiqPAOSInitiator initiator) {
      this.initiator = initiator;
      bytes     = null;
      message   = null;
      responseData   = null;
      resultCode   = 553648129;
   }
}
