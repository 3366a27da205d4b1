/*
 * Starts TTAdSdk with the given app id and the Application kept by SDKManager. getInstance lazily
 * creates one shared instance, and its needInit flag turns every later init call into a no-op.
 */
package ad.manager;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.brilavan.ad.common.SDKManager;

/**
 * Initialises TTAdSdk once per process, as KSAgent.initKsSDK does for KsAdSDK.
 */
public class AdInitManager {
    public static AdInitManager instance;
    public boolean needInit = true;

    public static AdInitManager getInstance() {
        if (instance == null) {
            instance = new AdInitManager();
        }
        return instance;
    }

    /**
     * Only the first call initialises the SDK; later calls return at once, even with another appId.
     */
    public void init(String appId) {
        if (needInit) {
            // Needs SDKManager.init to have run first, since the Application comes from there.
            TTAdSdk.init(SDKManager.getInstance().getApplication(), new TTAdConfig.Builder().appId(appId).build());
            needInit = false;
        }
    }
}
