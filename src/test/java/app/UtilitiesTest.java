/*
 * Robolectric tests that run each helper against a built activity, the application or a service,
 * then check the platform state the shadows record: window flags, telephony ids, started
 * permission intents and handler-delivered messages. The device id, permission and Messenger tests
 * each call the code more than once, so the order of their steps is part of what is checked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivitro.utils.ztobaseutils.util.MessengerUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceIdProvider;
import app.helper.PermissionHelper;
import app.statusbar.StatusBarUtils;

/** Status bar utilities, device id, permission helper and the Messenger relay, as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void statusBarTurnsTransparentWithDarkIcons() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StatusBarUtils.setTranslucentStatusBar(a);
        assertTrue(StatusBarUtils.setLightStatusBar(a));
        int ui = a.getWindow().getDecorView().getSystemUiVisibility();
        // The check is equality, not a bit test, so after the two calls no other system UI flag
        // may be set.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, ui);
        // Colour 0 is fully transparent ARGB.
        assertEquals(0, a.getWindow().getStatusBarColor());
    }

    @Test
    public void deviceIdIsTheImeiOrOneStoredId() {
        Application app = RuntimeEnvironment.getApplication();
        String id = DeviceIdProvider.getDeviceId(app);
        // With no IMEI on the telephony shadow, the provider returns a 36-character id, and a
        // second call gives the same id.
        assertEquals(36, id.length());
        assertEquals(id, DeviceIdProvider.getDeviceId(app));
        // Once the shadow reports an IMEI, that value wins over the earlier id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        assertEquals("861234567890123", DeviceIdProvider.getDeviceId(app));
    }

    @Test
    public void deviceIdWithoutPhoneStatePermissionIsAStoredId() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying phone-state access must still give an id of the same 36-character form.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals(36, DeviceIdProvider.getDeviceId(app).length());
    }

    @Test
    public void permissionIsAskedAndTheAnswerHandedBack() {
        Activity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        PermissionHelper.getInstance().requestPermissions(a, answers::add, Manifest.permission.CAMERA);
        // The request shows up as a started permission activity whose intent lists the permissions
        // asked for.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Manifest.permission.CAMERA, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        ((RxPermissions.RequestFragment) a.getFragmentManager().findFragmentByTag("RxPermissions"))
                .onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // The first answer, a denial, comes from calling the RxPermissions fragment directly.
        // After the shadow grants CAMERA, the second request is answered from the granted state.
        shadowOf(a).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.getInstance().requestPermissions(a, answers::add, Manifest.permission.CAMERA);
        // Answers arrive in request order: false for the denial, then true once granted.
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void messengerRelaysToBoundClientsAndLocalCallbacks() throws Exception {
        List<String> got = new ArrayList<>();
        MessengerUtils.register("door", b -> got.add("callback " + b.getString("box")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessengerUtils.ServerService.class);
        ServiceController<MessengerUtils.ServerService> service = Robolectric.buildService(MessengerUtils.ServerService.class, intent).create();
        Messenger server = new Messenger(service.get().onBind(intent));
        Message join = Message.obtain(null, 0, 7, 0);
        // This main-looper handler is how the test stands in as a bound client; it records the box
        // value of every message relayed to it.
        join.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> got.add("client " + m.getData().getString("box"))));
        server.send(join);
        // Lets the service's handler take the join message before the start command runs.
        ShadowLooper.idleMainLooper();
        Bundle extras = new Bundle();
        // This extra names the key passed to register, so the bundle reaches the door callback.
        extras.putString("MESSENGER_UTILS", "door");
        extras.putString("box", "A01");
        intent.putExtras(extras);
        // putExtras changed the same Intent the controller was built with, so this start command
        // delivers door and A01.
        service.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // The local callback is recorded before the client's handler, which sees the message only
        // when the looper is idled.
        assertEquals(List.of("callback A01", "client A01"), got);
    }
}
