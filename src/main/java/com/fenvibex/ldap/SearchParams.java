package com.fenvibex.ldap;

/**
 * Diese Klasse verwaltet LDAP-Suchparameter.
 */

public class SearchParams {

    /**
     * All fields start null. LdapSearchTask.buildFilter calls trim on name and mail, so both must
     * be set, if only to an empty string, before a search runs.
     */
    private String base = null;
    private String name = null;
    private String mail = null;

    /**
     * Gibt die Suchbasis zurück.
     * 
     * @return String
     */
    public String getBase() {
        return this.base;
    }

    /**
     * Setzt die Suchbasis.
     */
    public void setBase(String base) {
        this.base = base;
    }

    /**
     * Gibt den Namen des Suchparameters zurück.
     * 
     * @return String
     */
    public String getName() {
        return this.name;
    }

    /**
     * Setzt den Namen des Suchparameters.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gibt die E-Mail-Adresse des Suchparameters zurück.
     * 
     * @return String
     */
    public String getMail() {
        return this.mail;
    }

    /**
     * Setzt die E-Mail-Adresse des Suchparameters.
     */
    public void setMail(String mail) {
        this.mail = mail;
    }

    /**
     * The name of the directory server (a section of the LDAP settings) to search on.
     */
    private String server = null;

    public String getServer() {
        return this.server;
    }

    public void setServer(String server) {
        this.server = server;
    }

}
