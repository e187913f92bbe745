package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Lottie's animation view (Lottie comes only as an AAR Maven can't resolve; a renderer
 * is not rebuilt): it shows the colour of the animation's first fill, standing still.
 */
public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike Lottie, which plays the animation, this shows only the first layer's first fill
     * colour, standing still. An animation with no fill leaves the view unchanged.
     */
    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            JSONObject animation = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray shapes = animation.getJSONArray("layers").getJSONObject(0).getJSONArray("shapes");
            for (int i = 0; i < shapes.length(); i++) {
                if ("fl".equals(shapes.getJSONObject(i).optString("ty"))) {
                    JSONArray rgb = shapes.getJSONObject(i).getJSONObject("c").getJSONArray("k");
                    setImageDrawable(new ColorDrawable(Color.rgb((float) rgb.getDouble(0),
                            (float) rgb.getDouble(1), (float) rgb.getDouble(2))));
                    return;
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalArgumentException("Cannot read animation " + rawRes, e);
        }
    }
}
