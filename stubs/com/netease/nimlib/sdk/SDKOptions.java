// Stand-in for the NetEase IM SDK (not served in a form that runs here): the options given to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public static final SDKOptions DEFAULT = new SDKOptions();

    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public boolean sessionReadAck;
    public boolean improveSDKProcessPriority = true;
    public boolean checkManifestConfig;
    public boolean asyncInitSDK;
    public boolean reducedIM;
    public boolean disableAwake;
}
