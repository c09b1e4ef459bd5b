// Stand-in for AGConnect Cloud DB's AGConnectCloudDBException.
package com.huawei.agconnect.cloud.database.exceptions;

public class AGConnectCloudDBException extends Exception {
    public AGConnectCloudDBException(String message) {
        super(message);
    }
}
