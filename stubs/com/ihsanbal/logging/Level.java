package com.ihsanbal.logging;

/**
 * Stand-in for the ihsanbal LoggingInterceptor's level (a library not served here): the level
 * names of okhttp's logging-interceptor, which does the work.
 */
public enum Level {
    /**
     * Only BASIC is declared here; the ihsanbal library's Level also has NONE, HEADERS and BODY.
     */
    BASIC
}
