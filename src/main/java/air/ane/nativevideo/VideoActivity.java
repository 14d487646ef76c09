/*
 * Runs a start-up sequence: three full-screen splash images shown one after another, then a
 * bundled video, then the activity closes with RESULT_OK. Each AlphaAnimation's end listener
 * starts the next step, and Handler delays hold each image on screen between its fade-in and its
 * fade-out, so onCreate only has to call initSplash once to drive the whole chain. The video
 * exists only after the last image ends. onPause and onResume save and restore its position
 * through stopPosition, and onDestroy reports init_complete through SDKExtension however the
 * activity ends.
 */
package air.ane.nativevideo;

import air.ane.sdkbase.SDKData;
import air.ane.sdkbase.SDKExtension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.VideoView;

import java.io.IOException;
import java.io.InputStream;

public class VideoActivity extends Activity
{
	private VideoView video;
	/**
	 * Playback position in milliseconds, saved by onPause and sought to by onResume; it stays 0
	 * until a pause happens.
	 */
	private int stopPosition;
	/**
	 * How long the first image stays fully opaque after fading in; images two and three use a
	 * fixed 800 ms hold instead. It is public and not final, so it can be set before initSplash
	 * runs.
	 */
	public static long splashTime = 900;
	//闪屏图
	private ImageView splashImg1,splashImg2,splashImg3;
	//动画
	private AlphaAnimation inAnimation1,outAnimation1,inAnimation2,outAnimation2,inAnimation3,outAnimation3;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The immersive sticky flags hide the status and navigation bars; this flag set needs API
		// 19, hence the KITKAT check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
        initSplash();
	}

	protected void initSplash()
	{
		String pkg_name = getPackageName();
    	int splash_id_1;
    	int splash_id_2;
    	int splash_id_3;
    	DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screens narrower than 1.4:1 get the _43 artwork: 1024x768 gives 1.33 and picks it, while
        // 1920x1080 gives 1.78 and picks the plain names. getIdentifier returns 0 for a name it
        // cannot find.
        if((dm.widthPixels/(float)dm.heightPixels) < 1.4f){
        	 splash_id_1 = this.getResources().getIdentifier("gala_splash1_43", "drawable", pkg_name);
        	 splash_id_2 = this.getResources().getIdentifier("gala_splash2_43", "drawable", pkg_name);
        	 splash_id_3 = this.getResources().getIdentifier("gala_splash3_43", "drawable", pkg_name);
        }else{
        	 splash_id_1 = this.getResources().getIdentifier("gala_splash1", "drawable", pkg_name);
        	 splash_id_2 = this.getResources().getIdentifier("gala_splash2", "drawable", pkg_name);
        	 splash_id_3 = this.getResources().getIdentifier("gala_splash3", "drawable", pkg_name);
        }
        
    	// All three views are stacked full screen in the same content frame; the later ones sit on
    	// top but start INVISIBLE, so each one is revealed by switching its visibility.
    	splashImg1 = new ImageView(this);
    	splashImg1.setImageBitmap(readBitMap(this, splash_id_1));
    	splashImg1.setScaleType(ScaleType.FIT_XY);
        addContentView(splashImg1,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
        
        splashImg2 = new ImageView(this);
        splashImg2.setImageBitmap(readBitMap(this, splash_id_2));
        splashImg2.setScaleType(ScaleType.FIT_XY);
        splashImg2.setVisibility(View.INVISIBLE);
        addContentView(splashImg2,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
        
        splashImg3 = new ImageView(this);
        splashImg3.setImageBitmap(readBitMap(this, splash_id_3));
        splashImg3.setScaleType(ScaleType.FIT_XY);
        splashImg3.setVisibility(View.INVISIBLE);
        addContentView(splashImg3,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
        
        // The alpha pairs chain into one timeline. Image 1 fades in over 300 ms and holds for
        // splashTime, then runs a 100 ms 1-to-1 animation that changes nothing and only acts as a
        // timer. Image 2 appears at full alpha, holds 800 ms and dims to 0.3. Image 3 rises from
        // 0.3, holds 800 ms and fades out. With the default 900 ms the splash lasts
        // 300+900+100+100+800+300+300+800+300 = 3900 ms.
        inAnimation1 = new AlphaAnimation(0.0f, 1.0f);
        inAnimation1.setDuration(300);
        outAnimation1 = new AlphaAnimation( 1.0f ,1.0f);
        outAnimation1.setDuration(100);
        
        inAnimation2 = new AlphaAnimation( 1.0f ,1.0f);
        inAnimation2.setDuration(100);
        outAnimation2 = new AlphaAnimation(1.0f, 0.3f);
        outAnimation2.setDuration(300);
        
        inAnimation3= new AlphaAnimation(0.3f, 1.0f);
        inAnimation3.setDuration(300);
        outAnimation3 = new AlphaAnimation( 1.0f , 0.0f);
        outAnimation3.setDuration(300);
        
        splashImg1.startAnimation(inAnimation1);
        inAnimation1.setAnimationListener(new AnimationListener()
        {
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{   
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{   
				// The hold happens here; the Handler is created inside an animation callback on
				// the UI thread, so the delayed Runnable starts the next animation on that thread.
				new Handler().postDelayed(new Runnable()
				{  
	                public void run()
	                {  
	                	splashImg1.startAnimation(outAnimation1);
	                }  
	          }, splashTime);  
			}
		});
        
        outAnimation1.setAnimationListener(new AnimationListener()
        {
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{   
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{   
				// Image 1 is hidden and detached, and its bitmap is recycled, as soon as it is no
				// longer shown, before image 2 takes over.
				splashImg1.setVisibility(View.GONE);
				releaseImageViewResource(splashImg1);
				splashImg2.setVisibility(View.VISIBLE);
				splashImg2.startAnimation(inAnimation2);
			}
		});
        
        inAnimation2.setAnimationListener(new AnimationListener()
        {
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{   
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{   
				
				new Handler().postDelayed(new Runnable()
				{  
	                public void run()
	                {  
	                	splashImg2.startAnimation(outAnimation2);
	                	Log.e("SPLASH", "onAnimationEnd===>imageView2.startAnimation(outAnimation1);");
	                }  
	          }, 800);  
				
			}
		});
        
        
        outAnimation2.setAnimationListener(new AnimationListener()
        {
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{   
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{   
				
				// Image 2 ends dimmed to 0.3 and image 3 starts from 0.3, so the swap shows no
				// jump in brightness.
				splashImg2.setVisibility(View.GONE);
				splashImg3.setVisibility(View.VISIBLE);
				splashImg3.startAnimation(inAnimation3);
				releaseImageViewResource(splashImg2);
			}
		});
        
        
        inAnimation3.setAnimationListener(new AnimationListener()
        {
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{   
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{   
				
				new Handler().postDelayed(new Runnable()
				{  
	                public void run()
	                {  
	                	splashImg3.startAnimation(outAnimation3);
	                }  
	          }, 800);  
				
			}
		});
        
        
        outAnimation3.setAnimationListener(new AnimationListener()
        {
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{   
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{   
				splashImg3.setVisibility(View.GONE);
				releaseImageViewResource(splashImg3);
				// The video is built only now, so video stays null during the splash and
				// onPause/onResume do nothing until playback begins.
				initVideo();
			}
		});
        
	}
	
	private void initVideo()
	{
		video = new VideoView(this);
		// Puts the video's surface above the activity window so the video is drawn over the
		// window's content.
		video.setZOrderOnTop(true);

		video.setOnCompletionListener(new OnCompletionListener()
		{
			public void onCompletion(MediaPlayer mp)
			{
				// When playback ends naturally, the activity closes the same way it does on a
				// touch.
				finishVideo();
			}
		});

		video.setOnPreparedListener(new OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				// Mute is applied to the prepared MediaPlayer, reading SDKData.isMute at that
				// moment.
				if(SDKData.isMute)
				mp.setVolume(0, 0);
			}
		});
		
		String pkg_name = getPackageName();
		// Looks up res/raw/start by name and plays it through an android.resource URI built from
		// the package name and the numeric id.
		int videoID = this.getResources().getIdentifier("start", "raw", pkg_name);
		Uri uri = Uri.parse("android.resource://" + pkg_name + "/" + videoID);
		this.video.setVideoURI(uri);
		this.video.start();
		this.addContentView(this.video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
		this.video.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Any touch ends the video early; returning false leaves the event unconsumed.
				finishVideo();
				return false;
			}

		});
	}
	
	protected void finishVideo()
	{
		// The check matters only if this runs before initVideo, when there is nothing to stop.
		if (video != null)
			video.stopPlayback();
		// RESULT_OK with an empty Intent tells the caller that the sequence finished, whether by
		// completion or by touch.
		setResult(RESULT_OK, new Intent());
		finish();
		
		//关闭时的淡入淡出转场动画
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	protected void onDestroy()
	{  
		super.onDestroy();  
		// Runs on each destruction of this activity, not only after finishVideo, so every exit
		// path reports init_complete.
		SDKExtension.callback("init_complete");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is swallowed so the user cannot leave during the splash or the video; other keys
		// keep their default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (video != null)
		{
			// Restores the position saved by onPause; video is null during the splash, so nothing
			// happens here then.
			video.seekTo(stopPosition);
			video.start();
		}
	}
	
	@Override  
    protected void onPause()  
    {  
		super.onPause();
        if(video != null)  
        {  
        	video.pause();
        	// The position is read after pausing so the saved value matches the frame shown when
        	// the activity lost focus.
        	stopPosition = video.getCurrentPosition();
        }  
    }  

	
	//读取本地资源的图片
	public static Bitmap readBitMap(Context context, int resId){
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. A
		// 1920x1080 image therefore takes about 4.1 MB instead of 8.3 MB. The purgeable and
		// shareable flags are hints that let older Android versions discard and re-decode the
		// pixel data.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		//获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		// The stream is closed after decoding. A failure to close is only logged, and the decoded
		// bitmap is still returned; it can be null if the data cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
		try {
			is.close();
		} catch (IOException e) {
			Log.e("ANE", e.toString());
		}
		return bitmap;
	}
	
	
	/**
	 * 释放启动图gc
	 * @param imageView
	 */
	public void releaseImageViewResource(ImageView imageView) {
		    // Detaches the view from its parent first, then clears the view's image before
		    // recycling the bitmap, so the view never draws a recycled bitmap. A bitmap that is
		    // null or already recycled is left alone.
		    if (imageView == null) return;
		    
		    
		    ViewGroup parentGroup = (ViewGroup)imageView.getParent();
		    parentGroup.removeView(imageView);
		    
		    Drawable drawable = imageView.getDrawable();
		    if (drawable != null && drawable instanceof BitmapDrawable) {
		        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		        Bitmap bitmap = bitmapDrawable.getBitmap();
		        if (bitmap != null && !bitmap.isRecycled()) {
		        	imageView.setImageBitmap(null);
		        	bitmap.recycle();
		            drawable.setCallback(null);
		            Log.i("MOS", "recycle->"+ imageView.toString());
		        }
		    }
		    // System.gc only requests a collection, and it is requested on every call, even when
		    // nothing was recycled.
		    System.gc();
		}
}
