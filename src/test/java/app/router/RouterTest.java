/*
 * Tests the router's two kinds of registration. A URL mapped to an activity must launch it with
 * the query parameters and method names as extras. A URL mapped to a protocol class must hand that
 * class the parsed request. The callback records intercepts, successes and failures to show which
 * routes fire which report.
 */
package app.router;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brivitro.framework.zmas.feedback.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void urlOpensItsActivityWithQueryAndMethodsAndReportsToCallback() {
        Application app = RuntimeEnvironment.getApplication();
        RouterManager.getInstance().init(app);
        RouterManager.getInstance().register("https://www.app.example/feedback", FeedBackActivity.class);
        List<String> events = new ArrayList<>();
        RouterCallback callback = new RouterCallback() {
            public boolean shouldIntercept(String path) {
                return path.contains("blocked");
            }

            public void onRouteSuccess(String path) {
                events.add("ok " + path);
            }

            public void onRouteFailed(String path) {
                events.add("failed " + path);
            }
        };
        // Returns true and reports success with the path stripped of its query; refresh travels as
        // a method-name extra.
        assertTrue(Router.route("https://www.app.example/feedback?upload=true", callback, "refresh"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", started.getStringExtra("upload"));
        assertArrayEquals(new String[]{"refresh"}, started.getStringArrayExtra("ROUTER_CALL_BACK_METHODS_KEY"));

        // An unregistered URL gives false, and the failure report gets the whole URL, query
        // included.
        assertFalse(Router.route("https://www.app.example/none?a=1", callback));
        // Intercepted because the URL contains blocked: the result is false and neither report
        // fires, as the two-event list shows.
        assertFalse(Router.route("https://www.app.example/feedback?blocked=1", callback));
        assertEquals(List.of("ok https://www.app.example/feedback", "failed https://www.app.example/none?a=1"), events);
        // Only the first route started an activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** A protocol route: a new handler gets the parsed query of each URL. */
    public static class Echo implements RouterProtocol {
        /**
         * Static, so it keeps the last request across tests.
         */
        static RouterRequest got;

        public void handle(android.content.Context context, RouterRequest request) {
            got = request;
        }
    }

    @Test
    public void registeredProtocolHandlesItsUrl() {
        RouterManager.getInstance().init(RuntimeEnvironment.getApplication());
        RouterManager.getInstance().registerProtocol("app://cabinet/echo", Echo.class);
        // The callback may be null for a protocol route.
        assertTrue(Router.route("app://cabinet/echo?box=A01", null));
        // Query values arrive by name in the request's params map.
        assertEquals("A01", Echo.got.params.get("box"));
    }
}
