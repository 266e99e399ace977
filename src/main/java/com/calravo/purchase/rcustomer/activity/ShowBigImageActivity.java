/*
 * start() puts the URL into the image_url extra. onCreate chooses a loader by URI scheme: a file
 * path is decoded directly, an asset is opened from the app's assets, and anything else goes to
 * ImageLoader with rc_customer_icon as the placeholder. Any failure is only logged, so the screen
 * stays open with an empty image.
 */
package com.calravo.purchase.rcustomer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.ImageLoader;

import java.io.InputStream;

/**
 * A picture full screen: extra image_url is a web URL, a file:// path or an asset://package/path.
 * A tap closes it.
 */
public class ShowBigImageActivity extends Activity implements View.OnClickListener {

    public static void start(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        intent.putExtra("image_url", imageUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_show_big_image);
        ImageView imageView = (ImageView) findViewById(R.id.big_image);
        // The whole image is the close target, because onClick finishes the activity.
        imageView.setOnClickListener(this);
        String url = getIntent().getStringExtra("image_url");
        // A missing or empty URL closes the screen at once, before any parsing.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        Uri uri = Uri.parse(url);
        try {
            if ("file".equals(uri.getScheme())) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
            } else if ("asset".equals(uri.getScheme())) {
                InputStream in = getAssets().open(uri.getPath().substring(1));
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } else {
                ImageLoader.getInstance().display(imageView, url, R.drawable.rc_customer_icon);
            }
        } catch (Exception e) {
            // The catch covers an IOException from a missing asset as well as runtime errors while
            // decoding. It logs the error and leaves the screen showing no picture.
            Logger.warn("cannot show " + url + ": " + e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
