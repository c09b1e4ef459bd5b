/*
 * Builds the Cloud DB object type info, with UserInfo as its only object type.
 */
package app.login;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.ObjectTypeInfo;

import java.util.Collections;

public final class ObjectTypeInfoHelper {

    public static ObjectTypeInfo getObjectTypeInfo() {
        ObjectTypeInfo info = new ObjectTypeInfo();
        info.setObjectTypes(Collections.singletonList(UserInfo.class));
        return info;
    }
}
