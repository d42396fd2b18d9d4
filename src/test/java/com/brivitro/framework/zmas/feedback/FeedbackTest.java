package com.brivitro.framework.zmas.feedback;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.feedback.FeedbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    static File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void submitsTypeTextAndImage() throws Exception {
        Kiosk k = new Kiosk();
        FeedbackServer server = k.standIns.feedback;
        FeedbackManager.getInstance().init(RuntimeEnvironment.getApplication(), "cabinet-app", "t1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra(FeedBackActivity.SCREEN_SHOT_IMAGE_PATH_KEY, png("shot.png").getPath());
        Robolectric.buildActivity(FeedBackActivity.class, i).setup();
        System.out.println(k.screen());
        k.tap("Fault");
        k.type("feedback_opinion_input", "door sticks");
        k.tap("feedback_submit");
        System.out.println(k.screen());
        k.tap("提交");
        k.waitFor(() -> !server.opinions.isEmpty());
        System.out.println(server.opinions);
        assertEquals(1, server.files.size());
    }
}
