package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for the Huawei update SDK's upgrade description (the SDK is not served). */
public class ApkUpgradeInfo implements Serializable {
    public String package_;
    public String version_;
    public int versionCode_;
}
