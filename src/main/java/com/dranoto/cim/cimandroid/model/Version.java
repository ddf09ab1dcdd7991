/*
 * Read-only holder for the latest version reported by the server. It has no setters, so its fields
 * are filled only by reflection, such as the Gson parsing in VersionWSHelper.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 最新版本
 */
public class Version {

    private int versionCode;
    private String fileLink;

    public int getVersionCode() {
        return versionCode;
    }

    public String getFileLink() {
        return fileLink;
    }
}
