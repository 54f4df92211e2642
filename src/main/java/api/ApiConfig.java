/*
 * Static client settings, read when the API client is built; the base address comes from the
 * device.reporter.url system property and stays null when that property is unset.
 */
package api;

/**
 * Settings of the device API client.
 */
public final class ApiConfig {

    public static String requestTag = "Request";
    public static String responseTag = "Response";

    /**
     * Base address of the reporting server, e.g. "http://localhost:8080/"; read when the client
     * is built. When null the built-in host is used.
     */
    public static String baseUrl = System.getProperty("device.reporter.url");
}
