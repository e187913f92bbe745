package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Glide (Glide 4 comes only as an AAR Maven can't resolve; Glide 3 needs the support
 * library): reads the image at an http, https or file address off the main thread and shows it in
 * the view on the main thread. An address that can't be read leaves the view as it was.
 */
public class Glide {

    private String address;
    private boolean centerCrop;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(String address) {
        this.address = address;
        return this;
    }

    public Glide centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try (InputStream in = new URL(address).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> {
                        if (centerCrop) {
                            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        view.setImageBitmap(bitmap);
                    });
                }
            } catch (IOException e) {
                // The view keeps what it showed.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
