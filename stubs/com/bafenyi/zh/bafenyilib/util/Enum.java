// Stand-in for the maker's enums.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType { UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeFeedBack }

    public enum ShowUpdateType { ShowUpdateTypeNone }
}
