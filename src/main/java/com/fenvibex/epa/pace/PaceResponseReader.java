/*
 * Parses a PACE result reply through JaxbService once, in the constructor, and keeps its FBZ code
 * and status for the getters. The FBZ stays -1 and the status stays null when the service or the
 * reply is missing, or when parsing yields no result. An FBZ that is not a number also leaves -1,
 * but the status is still read; for example FBZ "12" gives 12.
 */
package com.fenvibex.epa.pace;

import com.fenvibex.logging.Log;
import com.fenvibex.jaxb.JaxbService;
import com.fenvibex.jaxb.gen.PACEResult;

public class PaceResponseReader {

    /** PACE status string. */
    private String status = null;

    /**
     * -1 marks a missing or unparseable FBZ; EpaRequestHandler treats it as failure.
     */
    private int fbzCode = -1;

    public PaceResponseReader(String string) {
        readResponse(string);
    }

    private void readResponse(String response) {
        Log.debug("reading >" + response + "<");

        JaxbService jaxbService = JaxbService.getInstance();
        if (null != jaxbService && null != response) {
            PACEResult pr = jaxbService.parsePaceResult(response);
            if (null != pr) {
                String _fbz = pr.getFBZ();

                Log.debug("response: fbz=" + _fbz);

                if (null != _fbz) {
                    try {
                        fbzCode = Integer.parseInt(_fbz);
                    } catch (NumberFormatException e) {
                        Log.error("can't convert fbz as >" + _fbz + "< to int !");
                        Log.error(e.toString(), e);
                    }
                }
                status = pr.getStatus();
                Log.debug("response: status >" + status + "<");
            }

        } else {
            Log.debug(" instance of CsiqJAXBProcessor is NULL, could't read data !");
        }

    }

    public int getFbzCode() {
        return fbzCode;
    }

    public String getStatus() {
        return status;
    }
}
