/*
 * Each test's setup clears the queued SDK answers, and the helpers queue new ones, run the main
 * looper and read back from the ADParam.TAG log what a param reported. Assertions match that log
 * text by substring, so one event name inside another also counts.
 */
package com.brilavan.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsLoadManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * An app as the tests play it: SDKManager initialised with the test's application, an activity in
 * front and an ADContainer for it. The stand-in SDKs answer after the call returns: idle() runs
 * their answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestCase {
    protected Activity activity;
    protected ADContainer container;

    @Before
    public void startApp() {
        // These answers are static, so clearing them keeps an unused answer from one test out of
        // the next.
        TTAdNative.nextAnswer = null;
        KsLoadManager.nextAnswer = null;
        SDKManager.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new ADContainer(activity);
    }

    protected static void idle() {
        // Runs every task due on the main looper, which is how queued SDK answers and posted
        // callbacks reach the code under test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void answer(Object... ads) {
        // Replaces any earlier answer. Calling it with no ads queues an empty list.
        TTAdNative.nextAnswer = Arrays.asList(ads);
    }

    protected static void answerKs(Object... ads) {
        KsLoadManager.nextAnswer = Arrays.asList(ads);
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** The lines logged with the prefix, in order, the prefix cut off. */
    protected static String logged(String prefix) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ADParam.TAG)) {
            if (item.msg.startsWith(prefix)) {
                lines.append(item.msg.substring(prefix.length())).append('\n');
            }
        }
        return lines.toString();
    }

    /** The events the param reported, each as "event" or "event code=.. msg=..". */
    protected static String events(ADParam param) {
        // For example, id 3, type splash and code n1 give the prefix "id=3 type=splash code=n1 ".
        // Params sharing all three share one log.
        return logged("id=" + param.getId() + " type=" + param.getType() + " code=" + param.getCode() + " ");
    }

    protected static void assertReported(ADParam param, String... expected) {
        for (String event : expected) {
            assertTrue(event + " in\n" + events(param), events(param).contains(event));
        }
    }

    protected static void assertReportedOnce(ADParam param, String event) {
        // A limit of -1 keeps the trailing empty pieces, so a match at the very end still counts:
        // "a x a" split on "a" gives 3 pieces, which is 2 matches.
        assertEquals(event + " once in\n" + events(param), 1, events(param).split(event, -1).length - 1);
    }

    protected static void assertNotReported(ADParam param, String event) {
        assertFalse(event + " in\n" + events(param), events(param).contains(event));
    }

    protected static void assertStatus(int status, ADParam param) {
        // The log becomes the failure message, so a wrong status shows what was reported.
        assertEquals(events(param), status, param.getStatus());
    }
}
