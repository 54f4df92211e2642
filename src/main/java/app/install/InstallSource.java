package app.install;

/**
 * This enum represents different methods of installing applications,
 * each associated with a unique identifier.
 */
public enum InstallSource {
    /**
     * getId and toString expose these numbers, not ordinal(). Reordering the constants leaves the
     * output unchanged, but renumbering them changes it.
     */
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    private final int id;

    /**
     * Constructs an InstallSource enum with the given ID.
     *
     * @param id the unique identifier for the install source
     */
    InstallSource(int id) {
        this.id = id;
    }

    /**
     * Determines the appropriate InstallSource based on the specified installer.
     * If the installer is specified, it is considered an app store installation;
     * otherwise, it is a developer installation.
     *
     * @param installer the installer, or null if not specified
     * @return the corresponding InstallSource
     */
    public static InstallSource determineFrom(final String installer) {
        // Any non-null installer maps to APP_STORE, and only null gives DEVELOPER. USER_SIDELOAD
        // and TEST_DISTRIBUTION are never returned here.
        return installer != null ? APP_STORE : DEVELOPER;
    }

    /**
     * Gets the unique identifier for this install source.
     *
     * @return the ID of the install source
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the string representation of this install source.
     * The string representation is simply the string representation
     * of the ID.
     *
     * @return the string representation of the ID
     */
    @Override
    public String toString() {
        // Returns digits, not the constant name: APP_STORE prints "4".
        return Integer.toString(id);
    }
}
