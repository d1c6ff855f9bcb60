/*
 * Startup screen: it registers a MainActivityHandler with the shared JsonProtocol and records
 * display size and density in AppConfig. It shows the logo bitmap and, for branded model 1, a
 * device-name and version label. The handler decides from session start messages when to open the
 * live player and close this activity. onDestroy unregisters the handler and may mark the protocol
 * disconnected.
 */
package com.brarovex.mediaplayer;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.AppConfig;

import org.videolan.vlc.VLCApplication;

public class MainActivity extends CameraBaseActivity {
	
	TextView appNameView;
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	private Bitmap logoBitmap = null;
	boolean launched = false;
	int sessionResult = -1;
	private ImageView splashView;
	Handler handler = new MainActivityHandler(this);

	public static MainActivity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first so that session replies reaching the protocol are delivered to
		// MainActivityHandler; onDestroy removes it again.
		jsonProtocol.addHandler(handler);
		
		VLCApplication app = VLCApplication.getInstance();
		app.addActivity(this);
		
		
		setContentView(Layouts.activity_main);
		instance = this;
		DisplayMetrics dm = new DisplayMetrics();
		// 屏幕宽（像素，如：480px）
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		AppConfig.setScreenWidth(dm.widthPixels);
		// 屏幕高（像素，如：800px）
		AppConfig.setScreenHeight(dm.heightPixels);
		// 屏幕密度（每寸像素：120/160/240/320）
		AppConfig.setScreenDensity(dm.densityDpi);
		
		appNameView = (TextView) findViewById(ViewIds.app_name);
		splashView = (ImageView) findViewById(ViewIds.splash_shot);
		
		splashView.setDrawingCacheEnabled(false);
		try{
			// Recycles a bitmap left from an earlier load before replacing it, so its pixel memory
			// is freed.
			if (logoBitmap != null && !logoBitmap.isRecycled()) {
				logoBitmap.recycle();
			}
			logoBitmap = readBitMap( this, DrawableRes.logo);
			if (logoBitmap != null ){
				splashView.setImageBitmap( logoBitmap );
				splashView.setAdjustViewBounds(true);
				splashView.setScaleType(ImageView.ScaleType.FIT_XY);   
			}
		}catch( Exception ex){
			ex.printStackTrace();
		}
		
		
		getSettingString(true);
		
		if ( AppConfig.brandingEnabled && AppConfig.appModel == 1 ) {
			PackageInfo packInfo = null;
			try {
				packInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}	
			String version = packInfo.versionName;
			// The label is the device name, then " v", then versionName; device name N and version
			// 2.1 give "N v2.1".
			appNameView.setText(new StringBuilder(String.valueOf(jsonProtocol.getCurrentDeviceName())).append(" v").append(version).toString());
			appNameView.setVisibility( View.VISIBLE );
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		jsonProtocol.removeHandler(handler);
		// The protocol is marked disconnected only when it is connected, no counted activities
		// remain, and the app has not flagged an intent call. Here app is the inherited field, not
		// the local variable from onCreate.
		if (jsonProtocol.isConnected() && (getActivityCount() == 0)
				&& !app.isIntentCalled()) {
			jsonProtocol.setConnected(false);
			System.out
					.println("MainActivity onDestroy(): json.setConnected(false)");
		}
	}

	@Override
	public void onPtpTimedOut(int result) {

	}
}
