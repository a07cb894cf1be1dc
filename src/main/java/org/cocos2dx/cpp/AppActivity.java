/*
 * Hosts the native cocos2d game engine and gives that native code static entry points for ads,
 * sharing, local notifications, the in-app review prompt and opening URLs. onCreate builds every
 * ad object: two AdMob smart banners, an Adfurikun header banner, an AdMob interstitial and a
 * rewarded video. They live in static fields, and the running activity is kept in me, so the
 * static methods can reach them. Most show and hide methods start a short-lived thread that only
 * posts a Runnable to mHandler, so the view change runs on the looper of the thread that loaded
 * this class. Native ads and Adfurikun panels are placed on a 640x1136 design grid by
 * getCGRectArray once the window has a size in onWindowFocusChanged, and rewarded-video progress
 * is kept in static flags that ad callbacks set and callers poll.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.tjkapp.adfurikun.moviereward.cocos2dx.AdfurikunRewardActivityBridge;
import jp.tjkapp.adfurikunsdk.AdfurikunIntersAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.tjkapp.adfurikunsdk.OnAdfurikunIntersAdFinishListener;

import org.cocos2dx.jamms.valentine.R;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements OnAdfurikunIntersAdFinishListener {
	static{
		// Runs in the static initializer, so the library is loaded before any of the native
		// methods below can be called.
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * Set in onCreate and returned by getContext, so getContext returns null before the first
	 * onCreate.
	 */
	private static Context sContext;
	public static native void savePay();
	public static native boolean isJapan();
	public static native void showFrameLayer();
	public static native void provideIncentive();
	public static native void showAlert(String title);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		

    	super.onCreate(savedInstanceState);
 
    	// The SDK is initialized before any ad object or request below is created.
    	MobileAds.initialize(this, ADMOB_APP_ID);

		// Use an activity context to get the rewarded video instance.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
    	AppLovinSdk.initializeSdk( this );
    	
		// Every static entry point dereferences me, so none of them may be called before this
		// assignment.
		me = this;

		//バインド
		sContext = this;
		// Starts with no back press recorded; dispatchKeyEvent updates the flag from then on.
		setBackKeySelected(false);
		
		// The lifecycle overrides forward to this bridge, so it must exist before onStart, which
		// Android calls only after onCreate.
		mAdfurikunRewardBridge = new AdfurikunRewardActivityBridge(this);
		
		//画面を点灯したままにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setNavigationbarHide();
		
		
		// Six slots for native ad views, filled in order by populateUnifiedNativeAdView through
		// _count. The size rows start zero-filled, which is what onWindowFocusChanged tests to
		// detect that no layout has been computed yet.
		_nativeAdViewList = new FrameLayout[6];
		_nativeAdViewSizeList = new float[6][5];
		
		// mkdirs returns false when the directory already exists; the result is ignored, so
		// repeated launches are harmless.
		File homeDirectory = new File(me.getFilesDir(), "share");
		homeDirectory.mkdirs();
		
		FrameLayout.LayoutParams paramsFooter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsFooter.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		_footerBannerView = new AdView(this);
		_footerBannerView.setAdSize(AdSize.SMART_BANNER);
		_footerBannerView.setAdUnitId("YOUR_ADMOB_FOOTER_BANNER_UNIT_ID");
		
		// Each banner gets its own request, built with the same test devices.
		AdRequest request = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") // 価格.comガラケー
				.addTestDevice("Test Device ID") // Test Device ID
				.build();

		// Loading starts now even though both banners are hidden at the end of this setup, so a
		// later show can display an ad that is already loaded.
		_footerBannerView.loadAd(request);
		_footerBannerView.setBackgroundColor(Color.TRANSPARENT);
		addContentView(_footerBannerView, paramsFooter);
		
		
		FrameLayout.LayoutParams paramsHeader = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramsHeader.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		_headerBannerView = new AdView(this);
		_headerBannerView.setAdSize(AdSize.SMART_BANNER);
		_headerBannerView.setAdUnitId("YOUR_ADMOB_HEADER_BANNER_UNIT_ID");
		
		request = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") // 価格.comガラケー
				.addTestDevice("Test Device ID") // Test Device ID
				.build();
	
		_headerBannerView.loadAd(request);
		_headerBannerView.setBackgroundColor(Color.TRANSPARENT);
		addContentView(_headerBannerView, paramsHeader);
		
		
		DisplayMetrics dm = me.getResources().getDisplayMetrics();
		// Pixel height of a 50dp banner plus 0.5, so the int casts below round to nearest.
		// Example: density 2.0 gives w = 100.5, so the height is 100 and the width is (int)(643.2)
		// - 3 = 640.
		float w = (dm.density * AD_HEIGHT) + 0.5f;


		FrameLayout.LayoutParams paramsMuuto = new FrameLayout.LayoutParams( (int) (w * 6.4) - 3 , (int) w);
		paramsMuuto.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		
		// The Adfurikun header is a fixed-size view sized from w, pinned to the top centre over
		// the AdMob header banner slot.
		_headerAdBannerView = new AdfurikunLayout(me.getApplicationContext());
        _headerAdBannerView.setTranslationY(0);
        
        me.addContentView(_headerAdBannerView, paramsMuuto);
        _headerAdBannerView.setAdfurikunAppKey("");
        _headerAdBannerView.onResume();
        
        
		// Both hides are posted to mHandler, so they run after onCreate returns. hideHeaderBanner
		// also stops rotation on the Adfurikun header.
		hideFooterBanner();
		hideHeaderBanner();
		
		AdfurikunIntersAd.addIntersAdSetting(this, INTERSTITIAL_ID, INTERSAD_TITLEBAR_TEXT,
                INTERSAD_CUSTOM, INTERSAD_DEFAULT_MAX,
                "", "");

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		// onAdClosed reloads the interstitial, so after each display another ad is requested for
		// the next showIntersAd call.
		interstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            // Code to be executed when an ad finishes loading.
				Log.d( "debug", "onAdLoaded()");
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	            // Code to be executed when an ad request fails.
				Log.d( "debug", "onAdFailedToLoad()");
	        }

	        @Override
	        public void onAdOpened() {
	            // Code to be executed when the ad is displayed.
				Log.d( "debug", "onAdOpened()");
	        }

	        @Override
	        public void onAdLeftApplication() {
				Log.d( "debug", "");
	            // Code to be executed when the user has left the app.
	        }

	        @Override
	        public void onAdClosed() {
				Log.d( "debug", "onAdClosed()");
	            // Code to be executed when when the interstitial ad is closed.

	        	loadInterstitial();
	        }
	    });

		loadInterstitial();
		
		
		// Callbacks drive the two static flags. Loaded caches readiness, started clears _isFinish,
		// onRewarded sets it, and closed clears readiness and preloads the next video. After a
		// close, _isFinish is therefore true only if a reward was granted.
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {
				isLoadedRewardedVideoAd = mRewardedVideoAd.isLoaded();
			}

			@Override
			public void onRewardedVideoAdOpened() {
			}

			@Override
			public void onRewardedVideoStarted() {
				_isFinish = false;
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Preload the next video ad.
				isLoadedRewardedVideoAd = false;
				mRewardedVideoAd.loadAd( ADMOB_REWARD_ID, new AdRequest.Builder().build());
			}

			@Override
			public void onRewarded(RewardItem reward) {
				_isFinish = true;
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onRewardedVideoCompleted() {
			}
		});
		
	    
		// Load the rewarded video ad.
		mRewardedVideoAd.loadAd( ADMOB_REWARD_ID, new AdRequest.Builder().build());
	}
	
	/**
	 * Static so the static entry points can use it; assigned in onCreate before the listener is
	 * attached.
	 */
	private static RewardedVideoAd mRewardedVideoAd;
	private static boolean _isFinish = false;
	/**
	 * Created when the class is loaded, so posted Runnables run on that thread's looper.
	 */
	private static Handler mHandler = new Handler();
	private static boolean isLoadedRewardedVideoAd = false;
	private static Cocos2dxActivity me = null;
	
	/**
	 * リワード広告の視聴完了フラグを設定します
	 * @param isFinish 視聴完了したかどうか
	 */
	public static void setRewardedVideoAdFlg( boolean isFinish ) {
		// Lets the caller reset the flag, for example after it has handed out the reward.
		_isFinish = isFinish;
	}

	// 指定されたツイートを発信する
  public static void openTweetDialog( String tweetText ) {

    // twitterアプリを起動
    Intent intent = new Intent();
    // The send intent carries only text; if no app handles ACTION_SEND, the catch falls back to a
    // web intent.
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("image/png");
    intent.putExtra(Intent.EXTRA_TEXT,tweetText);
    intent.setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    try {
      me.startActivity( intent );
    }
    catch (ActivityNotFoundException e) {
      System.err.println( "no" );
      // Twitterアプリのインストールされていない
      // 端末に切り替えてインテントを投げる
      intent = new Intent( Intent.ACTION_VIEW, Uri.parse( "http://twitter.com/intent/tweet?text=" + Uri.encode( tweetText + "ストアで検索！" ) ) );
      // This call is outside the try, so an ActivityNotFoundException here propagates to the
      // caller.
      me.startActivity(intent);
    }

  }

  public static Context getContext() {
		return sContext;
	}
  
  public static void setupMovie(){ 
  }  
  
  public static void showMovie(){ 
  }   
  
  public static void setNavigationbarHide(){
  }
	
	public static void otherApp() {
	}

	private static boolean backKeySelected;

	/**
	 * The body is empty and super is not called, so the inherited back handling never runs. Back
	 * presses are only reported through the flag that dispatchKeyEvent keeps.
	 */
	@Override
	public void onBackPressed()
	{
	}

	
	/**
	 * Polled by the caller to learn whether the most recent key event was the back key.
	 */
	public static boolean isBackKeySelected() {
		return backKeySelected;
	}

	public static void setBackKeySelected(boolean _backKeySelected) {
		backKeySelected = _backKeySelected;
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Both the down and up events of the back key set the flag. Any other key, or any other
	    // action, clears it. Example: back down sets true, and a following volume-key down resets
	    // it to false.
	    switch(event.getAction()) {
	    case KeyEvent.ACTION_DOWN:
	    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    		AppActivity.setBackKeySelected(true);
	    	}
	    	else
	    	{
	    		AppActivity.setBackKeySelected( false );
	    	}
	    	break;
	    	
	    case KeyEvent.ACTION_UP:
	    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    		AppActivity.setBackKeySelected(true);
	    	}
	    	else
	    	{
	    		AppActivity.setBackKeySelected(false);
	    	}
	    	break;
	    	
	    default :
	    	AppActivity.setBackKeySelected(false);
	    	break;
	    	
	    }
	    
	    // The event is still passed on after the flag is updated, so normal key dispatch is
	    // unchanged.
	    return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy()
	{
		// The bridge is torn down before super.onDestroy, and all Adfurikun interstitials are
		// finalized after it.
		mAdfurikunRewardBridge.onDestroy();
		super.onDestroy();
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Start and resume forward to the bridge after super; pause and stop forward before super,
		// mirroring the order.
		mAdfurikunRewardBridge.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setNavigationbarHide();
		mAdfurikunRewardBridge.onResume();
		
	}

	@Override
	protected void onPause()
	{
		mAdfurikunRewardBridge.onPause();
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		mAdfurikunRewardBridge.onStop();
		super.onStop();
	}
	
	AdfurikunRewardActivityBridge mAdfurikunRewardBridge;

	@Override
	public void onAdfurikunIntersAdClose(int adId) {
		// Closing any interstitial finalizes all of them, not only the one with adId.
		AdfurikunIntersAd.adfurikunIntersAdFinalizeAll();
	}

	@Override
	public void onAdfurikunIntersAdError(int errorCode, int adId) {

	}

	@Override
	public void onAdfurikunIntersAdMaxEnd(int adId) {
    }

	 @Override
	 public void onAdfurikunIntersAdSkip(int adId) {
	   // なにもしない
	 }
	  
	 private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
	 /**
	  * Used for the first rewarded load, for the reload after each close, and for on-demand loads
	  * in isLoadedRewardedVideoAd.
	  */
	 private static final String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
	 private static final String ADMOB_NATIVE_ADVANCE_UNIT_ID = "YOUR_ADMOB_NATIVE_UNIT_ID";
	
	 private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
	 private static final int MENU_ITEM_VIEW_TYPE = 0;
 	 
 	 /**
 	  * Only PANEL_ID_1 and PANEL_ID_2 are passed to createPanelView, in onWindowFocusChanged.
 	  */
 	 public static final String PANEL_ID_1 = "YOUR_ADFURIKUN_PANEL_APP_ID";
 	 public static final String PANEL_ID_2 = "YOUR_ADFURIKUN_PANEL_APP_ID";
 	 public static final String PANEL_ID_3 = "YOUR_ADFURIKUN_PANEL_APP_ID";
 	 public static final String PANEL_ID_4 = "YOUR_ADFURIKUN_PANEL_APP_ID";
 	 public static final String PANEL_ID_5 = "YOUR_ADFURIKUN_PANEL_APP_ID";
 	 public static final String PANEL_ID_6 = "YOUR_ADFURIKUN_PANEL_APP_ID";

   public static final String FOOTER_BANNER_ID = "";
   public static final String HEADER_BANNER_ID = "";
 	 
   public static final String INTERSTITIAL_ID = "YOUR_ADFURIKUN_INTERSTITIAL_APP_ID";
   
   /**
    * In dp; converted to pixels with the display density in onCreate.
    */
   private static final int AD_HEIGHT = 50;
   
   private static float FOOTER_BANNER_Y;
   private static float HEADER_BANNER_Y;
 	 
   private static AdView _footerBannerView = null;
   private static AdView _headerBannerView = null;
   private static AdfurikunLayout _panelView1 = null;
   private static AdfurikunLayout _panelView2 = null;
   private static AdfurikunLayout _panelView3 = null;
   private static AdfurikunLayout _panelView4 = null;
   private static AdfurikunLayout _panelView5 = null;
   private static AdfurikunLayout _panelView6 = null;
   
   // add for Native Ad
   private static FrameLayout[] _nativeAdViewList;
   private AdLoader adLoader;
   private List<Object> mRecyclerViewItems = new ArrayList<>();
   private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
   /**
    * Index of the next free slot in _nativeAdViewList and of the size and scale row used for the
    * next loaded native ad.
    */
   int _count = 0;
   /**
    * Stays null until onWindowFocusChanged fills it, which happens before refreshAd can deliver
    * any ad.
    */
   private static float _nativeAdViewScaleList[];
   private static float _nativeAdViewSizeList[][];
   
   private static AdfurikunLayout _headerAdBannerView = null;
   
   
   public static final int INTERSAD_DEFAULT = 0;	// デフォルト
   public static final int INTERSAD_CUSTOM = 1;
   // INTERSAD_CUSTOM の場合のバータイトル
   public static final String INTERSAD_TITLEBAR_TEXT = "おすすめ";
   public static final int INTERSAD_DEFAULT_MAX = 0;
   public static final int INTERSAD_DEFAULT_FREQUENCY = 1;
		
   /**
    * The helper thread only posts; requestLayout and the visibility change run on mHandler's
    * thread. requestLayout comes first so the banner is measured again as it appears.
    */
   public static void showFooterBanner()
   {
       new Thread(new Runnable(){
           public void run(){
               mHandler.post(new Runnable(){
                   public void run(){
						_footerBannerView.requestLayout();
						
						_footerBannerView.setVisibility(View.VISIBLE);
                   }
               });
           }
       }).start();
   }
   

   public static void hideFooterBanner()
   {
       new Thread(new Runnable(){
           public void run(){
               mHandler.post(new Runnable(){
                   public void run(){
						_footerBannerView.setVisibility(View.INVISIBLE);
                   }
               });
           }
       }).start();
   }

   public static void showHeaderBanner()
   {
       new Thread(new Runnable(){
           public void run(){
               mHandler.post(new Runnable(){
                   public void run(){
						_headerBannerView.requestLayout();
						
						_headerBannerView.setVisibility(View.VISIBLE);
                   }
               });
           }
       }).start();
   }
 	
   /**
    * Pairs with hideHeaderBanner: that method stops rotation and hides the view, this one makes it
    * visible and restarts rotation.
    */
   public static void showHeaderAdBanner()
   {
       new Thread(new Runnable(){
           public void run(){
               mHandler.post(new Runnable(){
                   public void run(){
                   	_headerAdBannerView.requestLayout();
                   	_headerAdBannerView.setVisibility(View.VISIBLE);
                   	_headerAdBannerView.restartRotateAd();
                   }
               });
           }
       }).start();
   }
   
   /**
    * Hides both header banners together: the AdMob one and the Adfurikun one, whose rotation is
    * stopped as well.
    */
   public static void hideHeaderBanner()
   {
       new Thread(new Runnable(){
           public void run(){
               mHandler.post(new Runnable(){
                   public void run(){
						_headerBannerView.setVisibility(View.INVISIBLE);
						_headerAdBannerView.stopRotateAd();
						_headerAdBannerView.setVisibility(View.INVISIBLE);
                   }
               });
           }
       }).start();
   }
   
   /**
    * Returns the cached flag without asking the SDK. When it is false, a load is posted and false
    * is returned at once, so callers poll again. The flag only turns true in
    * onRewardedVideoAdLoaded.
    */
   public static boolean isLoadedRewardedVideoAd() {
   	if (isLoadedRewardedVideoAd) {
           return true;
       } else {
           // 未ロードなら読み込みを開始する
           new Thread(new Runnable() {
               public void run() {
                   mHandler.post(new Runnable() {
                       public void run() {
                       	mRewardedVideoAd.loadAd( ADMOB_REWARD_ID, new AdRequest.Builder().build());
                       }
                   });
               }
           }).start();
           return false;
       }
   }
   
   /**
    * True only between onRewarded and the next onRewardedVideoStarted or
    * setRewardedVideoAdFlg(false).
    */
   public static boolean isFinishRewardedVideoAd() {
   	return _isFinish;
   }

	/**
	 * Does not check readiness itself; isLoadedRewardedVideoAd is the call that reports it.
	 */
	public static void showRewardedVideoAd() {
		new Thread(new Runnable() {
			public void run() {
				mHandler.post(new Runnable() {
					public void run() {
						mRewardedVideoAd.show();
					}
				});
			}
		}).start();

	}

	static public void showAdfurikunPopup() {
		// ポップアップ広告表示
		AdfurikunIntersAd.showIntersAd(me, 0, null);
	}

	// 640x1136 の設計座標(中心基準)を端末上の矩形 {x, y, 幅, 高さ} に変換する
	public static float[] getCGRectArray(float x, float y, float width, float height)
	{
		// Returns {left, y, width, height} in pixels for a rectangle given by its centre and size
		// on the 640x1136 grid. The scale comes from height only, and wx centres the scaled grid
		// horizontally. Example: a 1080x1920 decor view gives rate about 1.690, wx about -0.85 and
		// wy 0. Then (320, 390, 640, 480) maps to left -0.85, y about -253.5, width about 1081.7
		// and height about 811.3.
		View view = me.getWindow().getDecorView();
		
		float hgt;
		float wx, wy;
		
		hgt = 1136;
		
		float rate = 0;
		
		float res[] = new float[4];
		
		// Before the window is laid out the decor view is 0x0, so rate and every result are 0;
		// that is why this is called from onWindowFocusChanged.
		rate = view.getHeight() / hgt;

		wx = (view.getWidth() - ( 640 * rate)) / 2;
		wy = (view.getHeight() - ( hgt * rate)) / 2;
		
		res[0] = 	(float) ( (x * rate)  - (0.5 * width * rate * 1)) + wx;
		// Negated because the views are pinned with BOTTOM gravity; a negative translationY lifts
		// the view, so design y is measured up from the bottom edge.
		res[1] = - ((float) ( (y * rate) - (0.5 * height * rate * 1))  + wy );
		res[2] = width * rate * 1;
		res[3] = height * rate * 1;
		
		
		return res;
		
	}
   
   /**
    * The passed item is replaced by a new view; callers store the returned one. It is sized from
    * pos[2] and pos[3], moved by pos[0] and pos[1] from the bottom-left corner, set up, then its
    * rotation is stopped and it is hidden until shown.
    */
   public AdfurikunLayout createPanelView( AdfurikunLayout item, float pos[], String id ) {
       FrameLayout.LayoutParams paramsMuuto = new FrameLayout.LayoutParams((int)pos[2] , (int)pos[3]);
       paramsMuuto.gravity = Gravity.BOTTOM | Gravity.LEFT;
       
       item = new AdfurikunLayout(me.getApplicationContext());
       item.setTranslationX(pos[0]);
       item.setTranslationY(pos[1]);
       
       this.addContentView(item, paramsMuuto);
       
       // setupAdfurikunLayout starts rotation, which the next line stops again, so a new panel
       // does not rotate while it is hidden.
       setupAdfurikunLayout(item, id);
       item.stopRotateAd();
       item.setVisibility(View.INVISIBLE);
       
       return item;
   }
   
   public void loadInterstitial() {
     interstitialAd.loadAd(new AdRequest.Builder().build());
   }

  // 通知は常に1日後に設定される
  public static void push( String message, int seconds, int id )
  {
    // The PendingIntent is keyed by id. Scheduling again with the same id updates its extras
    // through FLAG_UPDATE_CURRENT, and AlarmManager replaces the earlier alarm for the same
    // PendingIntent.
    PendingIntent contentIntent = getPendingIntent(message, id);

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis( System.currentTimeMillis() );
    // The alarm time is now plus 86400 seconds; RTC_WAKEUP wakes the device when that wall-clock
    // time arrives.
    calendar.add(Calendar.SECOND, 86400);

    AlarmManager alarmManager = (AlarmManager)me.getSystemService(ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
  }

  public static void deletePush( int id )
  {
  	System.err.println( "cancel" );
    // Extras do not take part in PendingIntent matching, so a null message still matches the
    // PendingIntent that push created for this id, and cancel removes that alarm.
    PendingIntent contentIntent = getPendingIntent(null, id);

    AlarmManager alarmManager = (AlarmManager)me.getSystemService(ALARM_SERVICE);
    alarmManager.cancel(contentIntent);
  }

  private static PendingIntent getPendingIntent( String message, int notificationId ) {
		System.err.println( "getPendingIntent" );
    // Broadcast to LocalNotificationReceiver, carrying the id and message that push supplied.
    Intent intent = new Intent(me.getApplicationContext(), LocalNotificationReceiver.class);
    intent.putExtra("notification_id", notificationId);
    intent.putExtra("message", message);

    // notificationId is also the request code, which keeps PendingIntents for different ids apart.
    return PendingIntent.getBroadcast(me, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
  
  public static void jumpUrl( String url ) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    
    // No catch here: if no app can view the URL, the exception reaches the caller.
    me.startActivity(intent);
  }

	public static void showReviewAlart() {
			ReviewManager manager = ReviewManagerFactory.create(me);
			// The request is asynchronous. The review flow is launched only if it succeeds, and a
			// failed request is ignored without any message.
			Task<ReviewInfo> request = manager.requestReviewFlow();
			request.addOnCompleteListener(task -> {
					if (task.isSuccessful()) {
							ReviewInfo reviewInfo = task.getResult();
							Task<Void> flow = manager.launchReviewFlow(me, reviewInfo);
							flow.addOnCompleteListener(task2 -> {
									// The flow has finished. The API does not indicate whether the user
									// reviewed or not, or even whether the review dialog was shown. Thus, no
									// matter the result, we continue our app flow.
							});
					}
			});
	}

  static public void showIntersAd() {
      // インタースティシャル広告表示
      new Thread(new Runnable() {
          public void run() {
              mHandler.post(new Runnable() {
                  public void run() {
                	  // Readiness is checked on the handler's thread. If no ad is loaded the call
                	  // only logs; the reload in onAdClosed keeps one in preparation.
                	  if(interstitialAd.isLoaded()) {
                          interstitialAd.show();
                      } else {
                          Log.d("debug", "Interstitial ad was not ready to be shown...... ");
                      }
                  }
              });
          }
      }).start();
  }

	@Override
	public void onAdfurikunIntersAdCustomClose(int i) {

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	     super.onWindowFocusChanged(hasFocus);
	     
		  // Devices whose smallest width is 600dp or more count as tablets and never take the
		  // native-ad branch.
		  int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
		  boolean isTablet = (smallestScreenWidthDp >= 600);
		  
	     // 最初に画面の横幅、縦幅を取得する
			if( _nativeAdViewSizeList[0][0] == 0
			&& isTablet == false ) {
				
				// Each row is replaced by the 4-element array that getCGRectArray returns: left,
				// y, width, height.
				_nativeAdViewSizeList[0] = getCGRectArray( 320, 390, 640, 480 );
				_nativeAdViewSizeList[1] = getCGRectArray( 442, 840, 640, 480 ); 

				_nativeAdViewScaleList = new float[5];
			
				_nativeAdViewScaleList[0] = 0.546875f;
				_nativeAdViewScaleList[1] = 0.250000f;

				// Requests two native ads. Each ad that loads takes the next _count slot, so rows
				// 0 and 1 and scales 0 and 1 are used.
				refreshAd();
			}
			else {
				 // Each panel is created only once, while its field is still null, and only when
				 // the default locale's language is Japanese.
				 if( _panelView1 == null
				 && Locale.getDefault().getLanguage().equals("ja"))
				 {
					 _panelView1 = createPanelView( _panelView1, getCGRectArray( 320, 390, 430, 258 ), PANEL_ID_1);
				 }
				 
				 if( _panelView2 == null
				&& Locale.getDefault().getLanguage().equals("ja"))
				 {
					 _panelView2 = createPanelView( _panelView2, getCGRectArray( 442, 865, 145, 87 ), PANEL_ID_2);
				 }
			}
	 }
	
	void setupAdfurikunLayout(AdfurikunLayout view, String id) {
        view.setAdfurikunAppKey(id);
        view.startRotateAd();
        view.onResume();

    }
	 
    /**
     * Inflated views are filled from the ad. A video ad uses the media view and hides the image;
     * otherwise the first image is shown and the media view hidden. The view is then scaled, sized
     * and placed from row _count, added hidden, and stored in slot _count.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
            UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        final ImageView mIconView = adView.findViewById(R.id.ad_image);
        
        
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mIconView.setVisibility(View.GONE);
        } else {
        	adView.setImageView(mIconView);
            mediaView.setVisibility(View.GONE);
            // Assumes the ad carries at least one image whenever it has no video content.
            mIconView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The scale applies around the view's pivot, by default its centre, while the layout size
        // below is the full design rectangle, so the visible ad shrinks toward the centre of that
        // rectangle.
        adView.setScaleX( _nativeAdViewScaleList[_count] );
        adView.setScaleY( _nativeAdViewScaleList[_count] );
          
        adView.setNativeAd(nativeAd);
        
        FrameLayout.LayoutParams paramsMuuto = new FrameLayout.LayoutParams(
        		(int)_nativeAdViewSizeList[_count][2],
        		(int)_nativeAdViewSizeList[_count][3]
        		);
        
        adView.setTranslationX( _nativeAdViewSizeList[_count][0]);
        adView.setTranslationY( _nativeAdViewSizeList[_count][1]);
        
        
          adView.setVisibility(View.INVISIBLE);
          
          paramsMuuto.gravity = Gravity.BOTTOM | Gravity.LEFT;
          this.addContentView(adView, paramsMuuto);
          
          
          _nativeAdViewList[_count] = adView;
          // Advanced after each ad so the next loaded ad goes to the next slot and row.
          ++_count;
        
    }
    
    private void refreshAd() {
        // Only the unified native listener builds a view; the app-install and content-ad listeners
        // have empty bodies.
        AdLoader.Builder builder = new AdLoader.Builder( this, ADMOB_NATIVE_ADVANCE_UNIT_ID );
        
        
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

            }
        });
        
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Show the ad.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(ad, adView);
                    }

                });
        
        

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {

            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();
         
        AdRequest.Builder builder2 = new AdRequest.Builder();
        builder2.addTestDevice( "AB26D4EDCF17161703F4DF00377C7F08" );// // 開発端末H4.3タブレット
        builder2.addTestDevice( "6E026160DC5CF2C5176B1AD787A74282" );// // 開発端末H4.4タブレット
        builder2.addTestDevice( "D14B9F36B60228E07967DB8CD31AFF65" );// // 開発端末任用貸与携帯
        builder2.addTestDevice( "AAB638AC2F086C7C37787CE666FCE30C" );// // 開発端末新5.0Play
        builder2.addTestDevice( "D81CD046DF8DF74584468FB779C34967" );// // 開発端末パートExp5.0
        builder2.addTestDevice( "BEA83DD4507DC80E6BD6D525ADB3106F" );// // 開発端末パートExp4.4
        builder2.addTestDevice( "F328F072AF658592539E307DEA63DE1B" );// // 開発端末
        AdRequest adRequest = builder2.build();
        
        
        // Asks for up to two ads in one call; each ad that arrives invokes the unified listener
        // separately.
        adLoader.loadAds(adRequest, 2);
  }
    
    public static void showPanelView( final int index ) {
    	// The null check runs on the caller's thread; the view change runs later on mHandler's
    	// thread. Any index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
    	if( _nativeAdViewList[index] != null ) {
	  		 new Thread(new Runnable(){
		           public void run(){
		               mHandler.post(new Runnable(){
		                   public void run(){
		 				 // Acts on this call's own index, so two quick calls each act on theirs.
		 				 _nativeAdViewList[index].requestLayout();
		 				 _nativeAdViewList[index].setVisibility(View.VISIBLE);
		                   }
		               });
		           }
		       }).start();
	  		  
	  	 }

    }
    
    public static void hidePanelView( final int index ) {
    	// Same pattern as showPanelView: a null slot means no ad has loaded into it, and the call
    	// does nothing.
    	if( _nativeAdViewList[index] != null ) {
	    	 new Thread(new Runnable(){
		           public void run(){
		               mHandler.post(new Runnable(){
		                   public void run(){
		 				 	// Same as in showPanelView: this call's own index.
		 				 	_nativeAdViewList[index].setVisibility(View.INVISIBLE);
		                   }
		        	 	}
					);
		           	}
		       }).start();
    		}
    	}
	    
  /**
   * Created and given its listener in onCreate; loadInterstitial and showIntersAd use it
   * afterwards.
   */
  static private InterstitialAd interstitialAd;

}
