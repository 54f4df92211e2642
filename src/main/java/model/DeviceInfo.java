/*
 * Report data about the device: its id, name, model, OS version and build number. All are set once
 * by the constructor, and no getter reads them.
 */
package model;

public class DeviceInfo {

    private String deviceId;
    private String deviceName;
    private String model;
    private String osVersion;
    private String buildNumber;

    public DeviceInfo(String deviceId, String deviceName, String model, String osVersion, String buildNumber) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.model = model;
        this.osVersion = osVersion;
        this.buildNumber = buildNumber;
    }
}
