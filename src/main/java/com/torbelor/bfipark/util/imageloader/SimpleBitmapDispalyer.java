/*
 * Shows each loaded bitmap scaled to a fixed width with its aspect ratio kept; it serves as the
 * displayer in the two-argument display options.
 */
package com.torbelor.bfipark.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class SimpleBitmapDispalyer implements BitmapDisplayer {
	private int width;
	
	public SimpleBitmapDispalyer(int width){
		this.width=width;
	}
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float targetWidth = this.width;
			// The local width is the bitmap's and this.width is the target; a 800x600 bitmap with
			// target 400 gives 400*600/800 = 300, so both scale factors are 0.5.
			float newHeight = targetWidth * height / width;

			// 设置想要的宽度
			int newWidth = (int) targetWidth;
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = newHeight / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			imageAware.setImageBitmap(newBitmap);
	}


}
