/*
 * Holds the garage profile: image, name, contacts and phone, address with province, city and
 * district codes and names, coordinates, startTime and endTime, major models and projects, and
 * several ids. It is Serializable, so ShareActivity can receive it as an Intent extra and read the
 * name, address, phone and image. Only some fields have setters. garageImg, refereeNo, contactTel,
 * the district fields, aptitudeImg, employeeNo, adcodeParam and isGuarantee can only be read
 * through its methods.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** The garage's profile. */
public class FactroyInfo implements Serializable {
    private String garageImg;
    private String garageName;
    private String contacts;
    private String refereeNo;
    private String address;
    /**
     * startTime and endTime are plain strings, and no format is enforced here, so any comparison
     * needs parsing first.
     */
    private String startTime;
    private String endTime;
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    /**
     * The coordinates are strings and are null if never set. Turning them into numbers, for a map
     * point for example, needs parsing that throws NumberFormatException on bad text.
     */
    private String latitude;
    private String longitude;
    private String contactTel;
    private String districtCode;
    private String districtName;
    private String majorModels;
    private String majorProject;
    private String aptitudeImg;
    private String employeeNo;
    private String adcodeParam;
    /**
     * A primitive int, so an unset value reads as 0, not null.
     */
    private int isGuarantee;

    public String getGarageImg() { return garageImg; }
    public String getGarageName() { return garageName; }
    public void setGarageName(String garageName) { this.garageName = garageName; }
    public String getContacts() { return contacts; }
    public void setContacts(String contacts) { this.contacts = contacts; }
    public String getRefereeNo() { return refereeNo; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getProvinceCode() { return provinceCode; }
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getContactTel() { return contactTel; }
    public String getDistrictCode() { return districtCode; }
    public String getDistrictName() { return districtName; }
    public String getMajorModels() { return majorModels; }
    public void setMajorModels(String majorModels) { this.majorModels = majorModels; }
    public String getMajorProject() { return majorProject; }
    public void setMajorProject(String majorProject) { this.majorProject = majorProject; }
    public String getAptitudeImg() { return aptitudeImg; }
    public String getEmployeeNo() { return employeeNo; }
    public String getAdcodeParam() { return adcodeParam; }
    public int getIsGuarantee() { return isGuarantee; }
}
