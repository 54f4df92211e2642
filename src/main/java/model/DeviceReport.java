/*
 * Request and response body of the report call.
 */
package model;

/**
 * The report the worker sends; the server's answer also carries the record it stored.
 */
public class DeviceReport {

    private DeviceInfo deviceInfo;
    private AppInfo appInfo;
    /**
     * No constructor sets this, so it is null on a locally built report; getRecord and getId may
     * return null.
     */
    private Record record;

    public DeviceReport(DeviceInfo deviceInfo, AppInfo appInfo) {
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
    }

    public Record getRecord() {
        return record;
    }

    public static class Record {

        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
