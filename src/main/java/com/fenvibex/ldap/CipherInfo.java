package com.fenvibex.ldap;

/**
 * Diese Klasse verwaltet den Algorithmus und den Modus.
 */
public class CipherInfo {

    /**
     * Both values stay null until set. CipherAlgorithms.findByOid leaves them null when no table
     * row matches.
     */
    private String algorithm = null;
    private String mode = null;

    /**
     * Setzt den Algorithmus.
     */
    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Gibt den Algorithmus zurück.
     */
    public String getAlgorithm() {
        return this.algorithm;
    }

    /**
     * Setzt den Modus.
     */

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Gibt den Modus zurück.
     */
    public String getMode() {
        return this.mode;
    }
}
