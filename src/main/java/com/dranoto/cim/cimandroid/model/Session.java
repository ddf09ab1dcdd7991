/*
 * Device details: a unique id, brand, model, OS release, SDK version and OS type. Every field
 * except uniqueId has a setter, so callers fill in the device data one field at a time.
 */
package com.dranoto.cim.cimandroid.model;

/**
 * 设备信息(注册/登录时上传)
 */
public class Session {

    /**
     * No setter exists for this field, so a newly built instance returns null from getUniqueId
     * unless something outside the class writes the field directly.
     */
    private String uniqueId;
    private String brand;
    private String model;
    private String releaseVersion;
    private String sdkVersion;
    private String osType;

    public String getUniqueId() {
        return uniqueId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }
}
