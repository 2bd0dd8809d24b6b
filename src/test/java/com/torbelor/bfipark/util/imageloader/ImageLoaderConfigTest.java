/*
 * Checks, under Robolectric, that the displayer from ImageLoaderConfig's options for width 400
 * puts a 200x100 bitmap into a plain ImageView at 400x200, scaled to the width with its 2:1 aspect
 * kept.
 */
package com.torbelor.bfipark.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderConfigTest {

    @Test
    public void imagesShownWithAWidthArriveScaledToItKeepingTheirAspect() {
        ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoaderConfig.getDisplayImageOptions(true, 400).getDisplayer()
                .display(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), new ImageViewAware(imageView), LoadedFrom.NETWORK);
        // The cast expects the displayer to set a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        // The factor is 400 / 200 = 2, so the height expected is 100 * 2 = 200.
        assertEquals(200, shown.getHeight());
    }
}
