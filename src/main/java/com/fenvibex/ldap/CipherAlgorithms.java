/*
 * Maps cipher object identifiers to display names and modes, and back again, using one fixed
 * table. Each row holds the OID, a short identifier such as aes128-CBC, the display name and the
 * mode, and no OID or identifier appears twice. findByOids collects names and modes for many OIDs,
 * findByOid resolves a single OID or identifier to a CipherInfo, and findOidByNameAndMode goes
 * from name and mode back to the OID.
 */
package com.fenvibex.ldap;

import java.util.Vector;

/**
 * Diese Klasse verwaltet die CipherAlgorithmen.
 */
public class CipherAlgorithms {

    /**
     * Rows are searched from the top and the first match wins. In the Blowfish rows CFB comes
     * before OFB, with OID endings .3 and .4, the reverse of the AES and Serpent groups.
     */
    private static String[][] ALGORITHMS = {
    // 3DES
    {"1.2.840.113549.3.7", "des-EDE3-CBC", "3DES", "CBC"},

            // AES128
            {"2.16.840.1.101.3.4.1.1", "aes128-ECB", "AES 128 bit", "ECB"},
            {"2.16.840.1.101.3.4.1.2", "aes128-CBC", "AES 128 bit", "CBC"},
            {"2.16.840.1.101.3.4.1.3", "aes128-OFB", "AES 128 bit", "OFB"},
            {"2.16.840.1.101.3.4.1.4", "aes128-CFB", "AES 128 bit", "CFB"},

            // AES192
            {"2.16.840.1.101.3.4.1.21", "aes192-ECB", "AES 192 bit", "ECB"},
            {"2.16.840.1.101.3.4.1.22", "aes192-CBC", "AES 192 bit", "CBC"},
            {"2.16.840.1.101.3.4.1.23", "aes192-OFB", "AES 192 bit", "OFB"},
            {"2.16.840.1.101.3.4.1.24", "aes192-CFB", "AES 192 bit", "CFB"},

            // AES256
            {"2.16.840.1.101.3.4.1.41", "aes256-ECB", "AES 256 bit", "ECB"},
            {"2.16.840.1.101.3.4.1.42", "aes256-CBC", "AES 256 bit", "CBC"},
            {"2.16.840.1.101.3.4.1.43", "aes256-OFB", "AES 256 bit", "OFB"},
            {"2.16.840.1.101.3.4.1.44", "aes256-CFB", "AES 256 bit", "CFB"},

            // Serpent128
            {"1.3.6.1.4.1.11591.13.2.1", "serpent128-ECB", "Serpent 128 bit", "ECB"},
            {"1.3.6.1.4.1.11591.13.2.2", "serpent128-CBC", "Serpent 128 bit", "CBC"},
            {"1.3.6.1.4.1.11591.13.2.3", "serpent128-OFB", "Serpent 128 bit", "OFB"},
            {"1.3.6.1.4.1.11591.13.2.4", "serpent128-CFB", "Serpent 128 bit", "CFB"},

            // Serpent192
            {"1.3.6.1.4.1.11591.13.2.21", "serpent192-ECB", "Serpent 192 bit", "ECB"},
            {"1.3.6.1.4.1.11591.13.2.22", "serpent192-CBC", "Serpent 192 bit", "CBC"},
            {"1.3.6.1.4.1.11591.13.2.23", "serpent192-OFB", "Serpent 192 bit", "OFB"},
            {"1.3.6.1.4.1.11591.13.2.24", "serpent192-CFB", "Serpent 192 bit", "CFB"},

            // Serpent256
            {"1.3.6.1.4.1.11591.13.2.41", "serpent256-ECB", "Serpent 256 bit", "ECB"},
            {"1.3.6.1.4.1.11591.13.2.42", "serpent256-CBC", "Serpent 256 bit", "CBC"},
            {"1.3.6.1.4.1.11591.13.2.43", "serpent256-OFB", "Serpent 256 bit", "OFB"},
            {"1.3.6.1.4.1.11591.13.2.44", "serpent256-CFB", "Serpent 256 bit", "CFB"},

            // Blowfish
            {"1.3.6.1.4.1.3029.1.1.1", "blowfish-ECB", "Blowfish", "ECB"},
            {"1.3.6.1.4.1.3029.1.1.2", "blowfish-CBC", "Blowfish", "CBC"},
            {"1.3.6.1.4.1.3029.1.1.3", "blowfish-CFB", "Blowfish", "CFB"},
            {"1.3.6.1.4.1.3029.1.1.4", "blowfish-OFB", "Blowfish", "OFB"}};

    /**
     * Diese Methode liefert das Abfrageergebnis anhand der angegebenen
     * Objekt-IDs.
     * 
     * @return UniqueStringLists
     */
    public static UniqueStringLists findByOids(Vector oids) {
        // Names and modes go into two separate duplicate-free lists, so position i in one list
        // need not belong to position i in the other. For the OIDs ending .1.2 and .1.42, the name
        // list is AES 128 bit, AES 256 bit and the mode list is only CBC. OIDs not found in the
        // table are skipped.
        UniqueStringLists strLists = new UniqueStringLists();
        String[][] algoritms = ALGORITHMS;

        for (int i = 0; i < oids.size(); i++) {
            for (int j = 0; j < algoritms.length; j++) {
                if (oids.get(i).equals(algoritms[j][0])) {
                    strLists.addFirstItem(algoritms[j][2]);
                    strLists.addSecondItem(algoritms[j][3]);

                    break;
                }
            }
        }

        return strLists;
    }

    /**
     * Diese Methode findet den CipherInfo-Bezeichner anhand der angegebenen
     * Objekt-ID oder des Algorithmenbezeichners.
     * 
     * @return CipherInfo
     */
    public static CipherInfo findByOid(String oid) {
        // Matches either the OID column or the identifier column, so both "aes192-OFB" and
        // "2.16.840.1.101.3.4.1.23" give AES 192 bit with OFB. With no match, including a null
        // argument, the CipherInfo keeps a null algorithm and mode.
        CipherInfo cipherinfo = new CipherInfo();
        String[][] algoritms = ALGORITHMS;

        for (int i = 0; i < algoritms.length; i++) {
            if (algoritms[i][0].equals(oid) || algoritms[i][1].equals(oid)) {
                cipherinfo.setAlgorithm(algoritms[i][2]);
                cipherinfo.setMode(algoritms[i][3]);

                break;
            }
        }

        return cipherinfo;
    }

    /**
     * Ermittelt die Algorithmus-ID anhand des angegebenen Namens und des
     * entsprechenden Modus (Betriebsart).
     * 
     * @return String
     */
    public static String findOidByNameAndMode(String algoName, String modeName) {
        // Both arguments are trimmed, and table values are compared exactly and case-sensitively,
        // so ("Blowfish ", "CFB") gives 1.3.6.1.4.1.3029.1.1.3. The empty string is returned when
        // no row matches, and null arguments fail on trim.
        String oid = "";
        String[][] algoritms = ALGORITHMS;

        for (int i = 0; i < algoritms.length; i++) {
            if (algoritms[i][2].equals(algoName.trim())
                    && algoritms[i][3].equals(modeName.trim())) {
                oid = algoritms[i][0];

                break;
            }
        }

        return oid;
    }
}
