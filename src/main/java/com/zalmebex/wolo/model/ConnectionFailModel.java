/*
 * Plain holder for one connection-failure report made of ten fields, with hand-written getters and
 * setters and no Lombok. An instance is either filled at once through the all-argument constructor
 * or built empty and then filled by setters. Neither equals, hashCode nor toString is overridden,
 * so two reports with identical values compare unequal and print as class name plus hash.
 */
package com.zalmebex.wolo.model;

/**
 * 连接失败上传
 */
public class ConnectionFailModel {

    /**
     * Boxed Long, so it stays null until set instead of defaulting to zero.
     */
    private Long id;

    /**
     * app版本号
     **/
    private String appVersion;

    /**
     * 蓝牙连接时间
     **/
    private String bluetoothConnectionTime;

    /**
     * 设备型号
     **/
    private String equipmentModel;

    /**
     * Stored exactly as given; nothing here checks its format.
     */
    private String mobile;

    /**
     * 操作系统
     **/
    private String operatingSystem;

    /**
     * 产品名称
     **/
    private String productName;

    /**
     *  失败原因
     **/
    private String reasonsForFailure;

    /**
     * uid 用户id
     **/
    private String uid;

    /**
     * 上传类型
     **/
    private Integer reportingType;

    /**
     * Argument order differs from field order: reportingType comes ninth and uid last. Swapping
     * two adjacent String arguments, such as mobile and operatingSystem, still compiles and
     * silently stores each in the other's field.
     */
    public ConnectionFailModel(Long id,String appVersion,String bluetoothConnectionTime,String  equipmentModel,
                               String mobile,String operatingSystem,String productName,String reasonsForFailure,
                               Integer reportingType,String uid){
        this.id=id;
        this.appVersion=appVersion;
        this.bluetoothConnectionTime=bluetoothConnectionTime;
        this.equipmentModel=equipmentModel;
        this.mobile=mobile;
        this.operatingSystem=operatingSystem;
        this.productName=productName;
        this.reasonsForFailure=reasonsForFailure;
        this.reportingType=reportingType;
        this.uid=uid;
    }

    /**
     * Leaves all ten fields null, including the boxed id and reportingType.
     */
    public ConnectionFailModel() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBluetoothConnectionTime() {
        return bluetoothConnectionTime;
    }

    public String getEquipmentModel() {
        return equipmentModel;
    }

    public Long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getProductName() {
        return productName;
    }

    public String getReasonsForFailure() {
        return reasonsForFailure;
    }

    /**
     * May return null, so unboxing the result into an int throws NullPointerException when the
     * type was never set.
     */
    public Integer getReportingType() {
        return reportingType;
    }

    public String getUid() {
        return uid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBluetoothConnectionTime(String bluetoothConnectionTime) {
        this.bluetoothConnectionTime = bluetoothConnectionTime;
    }

    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReasonsForFailure(String reasonsForFailure) {
        this.reasonsForFailure = reasonsForFailure;
    }

    public void setReportingType(Integer reportingType) {
        this.reportingType = reportingType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
