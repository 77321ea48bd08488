package com.fenvibex.display.verify.api;

/**
 * The verification result dialog that the time-stamp verification (tsp.VerificationLauncher)
 * loads by name and calls by reflection.
 */
public interface VerifyDialog {
}
