/*
 * Report data about this app: its id, version, installer, signing certificates, and install and
 * update times. All are set once by the constructor, and no getter reads them.
 */
package model;

import java.util.Date;

public class AppInfo {

    private String appId;
    private String appVersion;
    private String installer;
    /** The signing certificates as a JSON list of {@link SignatureInfo}. */
    private String signatures;
    private Date installTime;
    private Date updateTime;

    public AppInfo(String appId, String appVersion, String installer, String signatures, Date installTime, Date updateTime) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.installer = installer;
        this.signatures = signatures;
        this.installTime = installTime;
        this.updateTime = updateTime;
    }
}
