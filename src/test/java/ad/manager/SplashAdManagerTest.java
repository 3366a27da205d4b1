/*
 * Checks SplashAdManager.openSplash, which initialises the SDK with the app id and shows the
 * splash in the current activity, and its load-failure path. Before each test the manager and init
 * singletons and TTAdSdk.config are cleared, so every case starts uninitialised.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.brilavan.ad.common.AdTestCase;
import com.brilavan.mediation.ad.headline.R;

import org.junit.Before;
import org.junit.Test;

public class SplashAdManagerTest extends AdTestCase {
    @Before
    public void newManagers() {
        SplashAdManager.instance = null;
        AdInitManager.instance = null;
        TTAdSdk.config = null;
    }

    @Test
    public void openSplashInitialisesTheSdkAndShowsInTheCurrentActivity() {
        SplashAdManager manager = SplashAdManager.getInstance();
        manager.openSplash("s1", "app1", "key1");
        idle();
        assertEquals("app1", TTAdSdk.config.appId);
        assertSame(activity.findViewById(R.id.headline_splash_layout), manager.splashLayout);
        assertEquals(1, manager.splashContainer.getChildCount());
        // The events tracked for code s1 are listed in order, one per line.
        assertEquals("LOADDATA\nSHOW\n", logged("splash agent=headline code=s1 "));
    }

    @Test
    public void openSplashLoadErrorDismisses() {
        SplashAdManager manager = SplashAdManager.getInstance();
        manager.openSplash("", "app1", "key1");
        // The layout is read before idle() because the failed load clears manager.splashLayout and
        // detaches the layout.
        View layout = manager.splashLayout;
        idle();
        assertEquals("LOADFAIL\n", logged("splash agent=headline code= "));
        assertNull(layout.getParent());
        assertNull(manager.splashLayout);
    }
}
