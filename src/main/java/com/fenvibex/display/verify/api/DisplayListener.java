package com.fenvibex.display.verify.api;

/**
 * The report instance of a signature verification that the verification result dialog shows; the
 * time-stamp verification (tsp.VerificationLauncher) loads it by name and calls it by reflection.
 */
public interface DisplayListener {
}
