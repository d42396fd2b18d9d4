/*
 * Loads an image into a mutable bitmap, draws red strokes onto it as the finger moves, and saves
 * the result. Touches arrive in view coordinates and are mapped back through the ImageView's
 * matrix, so the lines land on the bitmap's own pixels whatever the on-screen scale. The whole
 * layout is built in code: the image fills the space above a bar of two equal buttons.
 */
package com.brivitro.framework.photo.ui.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image editor: the image of IMAGE_URI is drawn on with the finger. "完成" saves it as a new JPEG in
 * the IMAGE_SAVE_PATH folder (the app's cache when unset) and returns RESULT_OK with the file's path
 * as IMAGE_SAVE_PATH; "取消", back or an unreadable image return RESULT_CANCELED.
 */
public class IMGEditActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * The mutable copy that is shown, drawn on, and finally compressed to disk.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix viewToImage = new Matrix();
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller passes the image as a content or file Uri under the IMAGE_URI extra.
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // Canvas needs a mutable bitmap, hence the ARGB_8888 copy, and a stream that cannot be
            // decoded gives null, whose copy call throws into the catch.
            bitmap = BitmapFactory.decodeStream(in).copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            // Finishing before any setResult returns RESULT_CANCELED to the caller.
            finish();
            return;
        }
        canvas = new Canvas(bitmap);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is 1% of the longer side, so a 4000 by 3000 image draws 40 px lines, which
        // look the same on screen at any zoom.
        paint.setStrokeWidth(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 100f);

        imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(this);
        LinearLayout bar = new LinearLayout(this);
        addButton(bar, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addButton(bar, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the image all the space left over once the button bar is
        // measured.
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        // Zero width with weight 1 splits the bar evenly between the buttons.
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // From view to bitmap coordinates through the inverse of the image's fit matrix.
        float[] point = {event.getX(), event.getY()};
        // The matrix is inverted on every event, because layout can change it after the first
        // touch.
        imageView.getImageMatrix().invert(viewToImage);
        viewToImage.mapPoints(point);
        // Only moves draw, so a new touch only records its starting point and never joins the end
        // of the previous stroke.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            canvas.drawLine(lastX, lastY, point[0], point[1], paint);
            imageView.invalidate();
        }
        lastX = point[0];
        lastY = point[1];
        // Returning true claims the gesture, so the move events keep arriving.
        return true;
    }

    private void save() {
        String dir = getIntent().getStringExtra("IMAGE_SAVE_PATH");
        // The name is the current time in milliseconds, so each save makes a new file and never
        // overwrites an earlier one.
        File file = new File(dir != null ? dir : getCacheDir().getPath(), System.currentTimeMillis() + ".jpg");
        // Creates the folder and any missing parents before the stream opens.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 90, and the caller reads the saved path back from the same
            // IMAGE_SAVE_PATH key it used for the folder.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK, new Intent().putExtra("IMAGE_SAVE_PATH", file.getPath()));
        } catch (Exception e) {
            // A write failure still finishes the activity, but reports it as cancelled.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
