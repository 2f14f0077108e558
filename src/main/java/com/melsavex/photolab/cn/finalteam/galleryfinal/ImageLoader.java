package com.melsavex.photolab.cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.melsavex.photolab.cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.Serializable;

/**
 * 图片加载接口
 */
public interface ImageLoader extends Serializable {
	/**
	 * 功能描述：显示图片 参数1上下文；url图片的地址即路径,imageview对象用来显示加载的图片,drawable默认图片
	 */
	public void displayImage(Activity activity, String path,
			GFImageView imageView, Drawable defaultDrawable, int width,
			int height);

	/**
	 * 清除内存缓存
	 */
	public void clearMemoryCache();

}
