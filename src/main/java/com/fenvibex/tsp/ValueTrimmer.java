package com.fenvibex.tsp;

public class ValueTrimmer {

    public ValueTrimmer() {

    }

    /**
     * Returns the text before the first "?", or else the text before the first "#####", or else
     * the value unchanged. For example, "a?b#####c" gives "a". A null value throws
     * NullPointerException.
     */
    public String trimAtDelimiter(String value) {
        String trimmedValue = value;
        if (value.contains("?")) {
            // split takes a regular expression, so the question mark is escaped
            String[] split = value.split("\\?", -1);
            trimmedValue = split[0];
        } else if (value.contains("#####")) {
            String[] split = value.split("#####", -1);
            trimmedValue = split[0];
        }
        return trimmedValue;
    }
}
