package app.util;

import java.util.LinkedHashMap;

/**
 * This class holds a list of country codes and their corresponding names.
 */
public final class CountryCodes {

    // LinkedHashMap to store country codes and names, preserving insertion order
    public static final LinkedHashMap<String, String> COUNTRY_NAMES = new LinkedHashMap<>();

    // Static block to initialize the country codes and names
    static {
        // Pairs of country codes and their respective names
        final String[] countryList = {
                "DEFAULT", "Default",
                "MY", "Malaysia",
                "TH", "Thailand",
        };

        // Populate the COUNTRY_NAMES map with data from countryList
        for (int i = 0; i < countryList.length - 1; i += 2) {
            // Entries are read as code, name pairs, and the length - 1 bound drops a trailing
            // unpaired code. A repeated code keeps its first position but takes the last name.
            COUNTRY_NAMES.put(countryList[i], countryList[i + 1]);
        }
    }
}
