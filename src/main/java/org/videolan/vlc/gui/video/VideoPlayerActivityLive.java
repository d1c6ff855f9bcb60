/*
 * Shows a camera's live RTSP stream through LibVLC and drives the camera through the shared
 * JsonProtocol object `json`. Button clicks and dialog answers become numbered `json.sendCommand`
 * requests. Replies and device notices come back as messages on `handler`, which is registered in
 * onCreate, and reach handleNotification, which refreshes cached settings from `json` and redraws
 * the controls. The static fields deviceMode, videoMode, captureMode and the recording and
 * capturing flags hold the screen's state; handleChangeMode, setupCameraControls and the
 * switchTo*UI methods recompute it from `json`. onCreate sets up LibVLC, sounds and receivers,
 * onResume re-reads the camera state and starts the stream with playRtsp, onPause stops playback
 * and saves the resume position, and onDestroy releases everything onCreate acquired.
 */
package org.videolan.vlc.gui.video;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovex.mediaplayer.AccountUtils;
import com.brarovex.mediaplayer.AnimRes;
import com.brarovex.mediaplayer.AudioPlayerActivity;
import com.brarovex.mediaplayer.CameraCommandTask;
import com.brarovex.mediaplayer.ColorRes;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.Sounds;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.StyleResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.cameraviewer.ServiceListAdapter;
import com.brarovex.mediaplayer.network.MessageRecord;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.AppUtil;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;
import com.soldatia.companionappsdk.LoginListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.libvlc.Media;
import org.videolan.vlc.MediaDatabase;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.audio.AudioServiceController;
import org.videolan.vlc.gui.CommonDialogs;
import org.videolan.vlc.util.AndroidDevices;
import org.videolan.vlc.util.Strings;
import org.videolan.vlc.util.VLCInstance;

/**
 * IVideoPlayer lets LibVLC report video dimensions through setSurfaceSize. A single onClick
 * handles every button and dialog button that registers `this` as its listener. The LoginListener
 * callbacks all have empty bodies.
 */
public class VideoPlayerActivityLive extends CameraBaseActivity implements
		View.OnClickListener, Animation.AnimationListener, LoginListener, IVideoPlayer {
	public final static String TAG = "VLC/VideoPlayerActivityLive";

	/**
	 * Loaded from json.getRecordingState() in onResume, set true by setRecordingUI, and cleared by
	 * resetCapturingRecordingStates or by a stop tap on the shutter. The field is static and
	 * package-private, so its value survives the activity instance and is visible to the listener
	 * and handler classes in this package.
	 */
	static AtomicBoolean isRecording = new AtomicBoolean();
	/**
	 * Set when the user taps the shutter to stop a recording and cleared by
	 * resetCapturingRecordingStates. It is one of the four flags shouldBlockUi checks.
	 */
	private static AtomicBoolean isStoppingRecording = new AtomicBoolean();
	/**
	 * True from a photo shutter tap, or from notice 28, until notice 14 or 33 or
	 * resetCapturingRecordingStates clears it. While it is true, clicks other than the shutter are
	 * refused with a toast.
	 */
	static boolean isCapturing = false;

	/**
	 * Surface sizing modes that changeSurfaceSize switches on through mCurrentSize. findView picks
	 * SURFACE_FILL in landscape and SURFACE_BEST_FIT in portrait.
	 */
	private static final int SURFACE_BEST_FIT = 0;
	private static final int SURFACE_FIT_HORIZONTAL = 1;
	private static final int SURFACE_FIT_VERTICAL = 2;
	private static final int SURFACE_FILL = 3;
	private static final int SURFACE_16_9 = 4;
	private static final int SURFACE_4_3 = 5;
	private static final int SURFACE_ORIGINAL = 6;
	/**
	 * This value is a message code that setSurfaceSize posts to mHandler, not a sizing mode. It is
	 * also mCurrentSize's starting value, and 3 is the same number as SURFACE_FILL.
	 */
	static final int SURFACE_SIZE = 3;

	// Camera Controls
	static final int DEVICE_MODE_PHOTO = 0;
	/**
	 * The numbers 0 to 3 are compared directly with json.getDeviceMode(). In notice 16, for
	 * example, getDeviceMode() 0 is treated as photo and 1 as video.
	 */
	static final int DEVICE_VIDEO = 1;
	static final int DEVICE_VIDEO_LIVE = 2;
	static final int DEVICE_SETTING = 3;
	/**
	 * Static and shared. It is overwritten from json.getDeviceMode() in onResume,
	 * onConfigurationChanged and several notices, and it is also forced by switchToCaptureUI and
	 * switchToRecordingUI.
	 */
	static int deviceMode = DEVICE_VIDEO;
	private static final int CAPTURE_MODE_NORMAL = 0;
	private static final int CAPTURE_MODE_BURST = 1;
	private static final int CAPTURE_MODE_TIMELAPSE = 2;
	/**
	 * Derived from json.getCaptureModeIndex() by handleChangeCaptureMode: index 1 gives burst, 2
	 * or 3 give timelapse (the 2-second and 10-second photo timers), and anything else gives
	 * normal.
	 */
	static int captureMode = CAPTURE_MODE_NORMAL;
	static final int VIDEO_MODE_NORMAL = 0;
	private static final int VIDEO_MODE_TIMELAPSE = 1;
	private static final int VIDEO_MODE_NO_STREAM = 2;
	private static final int VIDEO_MODE_LIVE = 3;
	/**
	 * Set by setupCameraControls: LIVE in live mode, TIMELAPSE when the camera's timelapse text is
	 * anything but "Off", and NORMAL otherwise. switchToRecordingUI reads it to decide which mode
	 * button looks selected.
	 */
	static int videoMode = VIDEO_MODE_NORMAL;

	// handler message
	static final int FADE_OUT = 1;
	/**
	 * Message codes are matched only within the Handler they are sent to. So STOP_ANIMATION, which
	 * goes to cameraHandler, and SHOW_PROGRESS, which is removed from mHandler, can both be 2.
	 */
	static final int SHOW_PROGRESS = 2;
	static final int STOP_ANIMATION = 2;
	private static final int STOP_RTSP = 3;
	private static final int STOP_VF = 4;
	private static final int START_VF = 5;
	private static final int UPDATE_RECORD_STATUS = 6;
	static final int VIDEO_TIMELAPSE_ANIMATION = 7;
	static final int PHOTO_TIMELAPSE_ANIMATION = 8;
	private static final int BURST_CAPTURE_ANIMATION = 9;
	private static final int POWER_OFF = 10;
	private static final int HIDE_INFO = 11;
	private static final int SHOW_INFO = 12;
	private static final int PLAY_SOUND = 13;
	private static final int UPDATE_CAMERA_RECORD_SUCCESS = 14;
	private static final int UPDATE_STORAGE_STATUS = 15;
	/**
	 * Of the codes from here on, UPDATE_RECORDING_TIME, STOP_CAPTURE_RECORD_ANI,
	 * VIDEO_LIVE_ANIMATION, BURST_CAPTURE_ANI, PHOTO_TIMER_ANIMATION and STOP_PHOTO_TIMER_ANI are
	 * posted to or removed from cameraHandler in this class, while FADE_OUT_INFO goes to mHandler.
	 */
	private static final int DISCONNECT_HDMI = 161;
	private static final int REFRESH_RTSP_CONNECTION = 160;
	private static final int UPDATE_CAMERA_CAPTURE_SUCCESS = 1;
	static final int FADE_OUT_INFO = 4;
	static final int UPDATE_RECORDING_TIME = 165;
	static final int STOP_CAPTURE_RECORD_ANI = 162;
	static final int VIDEO_LIVE_ANIMATION = 166;
	static final int BURST_CAPTURE_ANI = 167;
	static final int PHOTO_TIMER_ANIMATION = 163;
	static final int STOP_PHOTO_TIMER_ANI = 164;

	static final int AUDIO_SERVICE_CONNECTION_SUCCESS = 5;
	static final int AUDIO_SERVICE_CONNECTION_FAILED = 6;

	/**
	 * In milliseconds; showOverlay() passes it on to showOverlay(int).
	 */
	private static final int OVERLAY_TIMEOUT = 4000;

	/**
	 * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
	 */
	private static final int OVERLAY_INFINITE = 3600000;

	/**
	 * Steps of the Wi-Fi password change that onClick walks through: OLD (verify the current
	 * password), then NEW, then CONFIRM, and back to OLD once the change is sent.
	 */
	private static final int PASSWORD_STATE_IDLE = 0;
	private static final int PASSWORD_STATE_OLD = 1;
	private static final int PASSWORD_STATE_NEW = 2;
	private static final int PASSWORD_STATE_CONFIRM = 3;
	/**
	 * Steps of choosing a new SIM PIN after a PUK unlock: NEW stores the first entry and CONFIRM
	 * compares the second entry with it.
	 */
	private static final int SIM_PASSWORD_STATE_NEW = 0;
	private static final int SIM_PASSWORD_STATE_CONFIRM = 1;

	/**
	 * Values of wifiPassowrdDialog. The reminder dialog sets SHOWING when it is created or
	 * prepared, and the first click afterwards sets SHOWED. showWifiPwdDialog only offers the
	 * reminder while the value is NONE.
	 */
	private static final int WIFI_PASSWORD_NONE = 0;
	private static final int WIFI_PASSWORD_SHOWING = 1;
	private static final int WIFI_PASSWORD_SHOWED = 2;
	/**
	 * Ids passed to showDialog and dismissDialog. onCreateDialog builds the dialogs, and
	 * onPrepareDialog refreshes their texts before each show.
	 */
	public static final int DIALOG_WIFI_PASSWORD_REMIND = 0;
	public static final int DIALOG_WIFI_PASSWORD = 1;
	public static final int DIALOG_FW_UPGRADE = 2;
	public static final int DIALOG_PAIR_WATCH = 3;
	public static final int DIALOG_SIM_UNLOCK = 4;
	public static final int DIALOG_SIM_PASSWORD = 5;
	public static final int DIALOG_SIM_DO_NOT_ASK = 6;
	public static final int DIALOG_LOGOUT = 7;

	/**
	 * Values of mTouchAction. Once a gesture claims the touch, doBrightnessTouch, doSeekTouch and
	 * doVolumeTouch each return early if a different action already owns it.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_VOLUME = 1;
	private static final int TOUCH_BRIGHTNESS = 2;
	private static final int TOUCH_SEEK = 3;

	private static final String PLAY_FROM_VIDEOGRID = "org.videolan.vlc.gui.video.PLAY_FROM_VIDEOGRID";

	/**
	 * Reset to 0 when startRecordingTime(false) stops the recording timer.
	 */
	static long recTime = 0;
	/**
	 * Static, so the reminder's progress is kept across activity instances. While it is SHOWING,
	 * the next onClick only handles the reminder.
	 */
	static int wifiPassowrdDialog = WIFI_PASSWORD_NONE;
	private static int changeSimPasswordState = SIM_PASSWORD_STATE_NEW;
	/**
	 * Holds the first PIN typed in the SIM password dialog so the confirm step can compare the
	 * second entry against it.
	 */
	private static String newSimPwd = "0000";
	private static String oldSimPwd = "0000";
	/**
	 * Holds the 8-character PUK from the unlock dialog. It is sent later, joined to the new PIN as
	 * "pin,puk".
	 */
	private static String newPuk = "00000000";
	/**
	 * Always the last text typed into the SIM unlock dialog, whether it is a PIN or a PUK.
	 */
	static String simPassword = "0000";
	/**
	 * Static, so a half-finished password change resumes at the same step the next time the dialog
	 * opens.
	 */
	private static int changePasswordState = PASSWORD_STATE_OLD;
	/**
	 * The new Wi-Fi password kept between the NEW and CONFIRM steps. It is sent with command 15
	 * only when both entries match.
	 */
	private static String newPassword = "00000000";
	private static MessageRecord curMsg = null;
	/**
	 * Counts shutter notices (14) within one burst. It restarts at 0 after 20 notices, or when
	 * notice 33 arrives.
	 */
	static int captureCount = 0;
	static int burstCaptureCount = 0;
	static long deviceDateTime = 0;
	/**
	 * Set by notice 40 when AppConfig.deviceType is 3. After that, notice 36 no longer asks for
	 * the SIM lock status.
	 */
	private static boolean closeSocket = false;

	private int beepId;
	private ImageView btnLiveLife;
	private Button btnPasswordOk;
	private Button btnSimAskClose;
	private Button btnSimLockCancel;
	private Button btnSimLockOk;
	private Button btnSimPasswordCancel;
	private Button btnSimPasswordOk;
	/**
	 * Created in onCreate. It runs the recording, live and timer blink animations and the
	 * recording-duration message.
	 */
	MyHandler cameraHandler;
	private EditText editPassword;
	private EditText editSimLock;
	private EditText editSimPassword;
	int errorAlarmId;
	private boolean isBlockingOp;
	/**
	 * Set when a mode-switch command (11) is sent. While it is set, notices 12 and 13 play no
	 * start or stop sound and shouldBlockUi refuses clicks. resetCapturingRecordingStates clears
	 * it when the new mode is applied.
	 */
	boolean isBlockingRecordingStop;
	/**
	 * Time in milliseconds of the last stop tap. A new start command is sent only 1500 ms or more
	 * after it.
	 */
	long lastRecordStop;
	/**
	 * Time in milliseconds of the last "busy" toast. Further busy toasts wait until more than 2000
	 * ms have passed.
	 */
	long lastToast;
	private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
	private AudioManager mAudioManager;
	private int mAudioMax;
	Map<Integer, String> mAudioTracksList;
	boolean mCanSeek;
	private TextView mCapturingAni;
	private View mCover;
	TextView mCurrentDate;
	TextView mCurrentTime;
	/**
	 * canShowProgress reports false while this is true.
	 */
	boolean mDragging;
	private boolean mEnableBrightnessGesture;
	private boolean mEnableCloneMode;
	private boolean mEnableJumpButtons;
	/**
	 * Set by endReached just before finish(), so handleVout does not treat the end of the media as
	 * a lost video track.
	 */
	private boolean mEndReached;

	// media player
	LibVLC mLibVLC;
	private TextView mLiveRecordText1;
	private TextView mLiveRecordText2;
	private TextView mLiveRecordText3;
	private View mLiveRecordTips;
	private ImageView mLoading;
	private TextView mLoadingText;
	/**
	 * Set by loadMedia from the intent. onPause and setOverlayProgress use it as the MediaDatabase
	 * key.
	 */
	String mLocation;
	private MediaRouter mMediaRouter;
	private MediaRouter.SimpleCallback mMediaRouterCallback;
	private TextView mNoLiveStream;
	/**
	 * Non-null while a presentation window is showing on a secondary display. changeSurfaceSize
	 * then sizes the presentation's surfaces instead of this activity's, and findView does not
	 * attach the surface callbacks.
	 */
	SecondaryDisplay mPresentation;
	/**
	 * Saved whenever hardware acceleration is switched off, and restored in onDestroy when
	 * mDisabledHardwareAcceleration is set.
	 */
	int mPreviousHardwareAccelerationMode;
	private TextView mRecordingText;
	TextView mRecordingTime;
	private TextView mRemaingCountText;
	/**
	 * Sample aspect ratio numerator and denominator as reported to setSurfaceSize. When the two
	 * are equal, changeSurfaceSize treats the pixels as square.
	 */
	int mSarDen;
	int mSarNum;
	/**
	 * Parsed from the "screen_orientation_value" preference, which defaults to "4". 4 is
	 * ActivityInfo.SCREEN_ORIENTATION_SENSOR, the only value lockScreen and unlockScreen act on.
	 */
	private int mScreenOrientation;
	SharedPreferences mSettings;
	boolean mShowing;
	Map<Integer, String> mSubtitleTracksList;
	SurfaceView mSubtitlesSurface;
	private SurfaceHolder mSubtitlesSurfaceHolder;
	private SurfaceView mSurface;
	private FrameLayout mSurfaceFrame;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * The divisor that doBrightnessTouch and doVolumeTouch apply to vertical finger movement to
	 * get a fraction of the full range.
	 */
	private int mSurfaceYDisplayRange;
	/**
	 * When true, onPause hands the current media index to the audio service and unbinds from it,
	 * instead of stopping LibVLC and saving the position.
	 */
	boolean mSwitchingView;
	private ImageView mTakePhoto;
	private View mTimelapseCover;
	private TextView mTimerPhoto;
	/**
	 * Which gesture currently owns the touch (one of the TOUCH_* values).
	 */
	private int mTouchAction;
	private float mTouchX;
	private float mTouchY;
	private TextView mTransDataText;
	int mVideoHeight;
	int mVideoVisibleHeight;
	int mVideoVisibleWidth;
	int mVideoWidth;
	/**
	 * Volume level the volume gesture starts from. Each move sets the stream volume relative to
	 * it, not to the previous move.
	 */
	private float mVol;
	private boolean messageDialog;
	private ImageView mvBattery;
	private Button mvCamera;
	// resolution container
	private Button mvCameraRes;
	private View mvCameraResContainer;
	private TextView mvCameraResSetting;
	private TextView mvCameraResSettingSize;
	private Button mvCameraSetting;
	private Button mvCameraTimelapse;
	private TextView mvCameraTimelapseSetting;
	ImageView mvCameraWifi;
	private ImageView mvClock;
	private ImageView mvFbLiveSettings;
	private Button mvGallery;
	private ImageView mvGps;
	private ImageView mvOta;
	Button mvPerform;
	ImageView mvRecAni;
	private Button mvRecorder;
	private ImageView mvRoaming;
	ImageView mvSDCard;
	ImageView mvSimCard;
	private ImageView mvSms;
	private ImageView mvTransData;
	Button mvVideoMute;
	private Button mvVidoeLive;
	private Button mvWatch;
	private boolean pairWatch;
	private TextView passwordTitle;
	private int recMsgId;
	int recStartId;
	int recStopId;
	private ImageView reconnectScreen;
	private View reconnectView;
	/**
	 * Reset to 0 whenever a recording or timelapse blink animation is (re)started.
	 */
	int recordAniState;
	/**
	 * Records whether wifiChangeReceiver is currently registered, so onPause unregisters it only
	 * once per onResume.
	 */
	private boolean registered;
	private AlertDialog resBuilder;
	int shutterId;
	CheckBox simAskCheck;
	Dialog simAskDialog;
	private TextView simAskTitle;
	private Dialog simDialog;
	private TextView simLockTitle;
	private TextView simPasswordTitle;
	private Dialog simPwdDialog;
	SoundPool soundPool;
	BroadcastReceiver wifiChangeReceiver;
	boolean wifiChanged;
	private Dialog wifiDialog;
	private Dialog wifiRemindDialog;
	/**
	 * SURFACE_SIZE is 3, which changeSurfaceSize reads as SURFACE_FILL until findView sets an
	 * orientation-based mode.
	 */
	int mCurrentSize = SURFACE_SIZE;
	int mUiVisibility = -1;
	boolean mDisplayRemainingTime = false;
	boolean mIsLocked = false;
	/**
	 * -1 means no audio track is waiting to be applied. setESTracks applies any value of 0 or more
	 * once, then sets it back to -1.
	 */
	private int mLastAudioTrack = -1;
	/**
	 * -2 means no subtitle track is waiting. The sentinel is -2 rather than -1 because setESTracks
	 * applies any value of -1 or more.
	 */
	private int mLastSpuTrack = -2;
	/**
	 * Index into LibVLC's media list of the item being played, or -1 when nothing has been loaded.
	 * onPause passes it to the audio service when handing playback over.
	 */
	int savedIndexPosition = -1;
	private boolean mIsFirstBrightnessGesture = true;
	/**
	 * Subtitle paths from onActivityResult and from the "VideoSubtitleFiles" preference. onPause
	 * serializes the list back, and startPlayback adds every entry to LibVLC.
	 */
	private final ArrayList<String> mSubtitleSelectedFiles = new ArrayList<String>();
	boolean mDisabledHardwareAcceleration = false;
	private boolean mHasMenu = false;
	private boolean mIsNavMenu = false;
	/**
	 * Both handlers are created while the activity is constructed on the main thread, so the clock
	 * and recording-time runnables they post run on the UI thread.
	 */
	Handler recTimehandler = new Handler();
	Handler curTimehandler = new Handler();
	int photoTimer = 0;
	boolean simLocked = false;
	private boolean logout = false;
	/**
	 * Obtained from the application when the activity is constructed. Every command and cached
	 * camera state in this class goes through this one object.
	 */
	JsonProtocol json = VLCApplication.getInstance().getJsonProtocol();
	ListView oauthListView = null;
	boolean startLiveRecord = false;
	boolean startLiveSettings = false;
	// The live resolution picked last; no event reports it, so the reply to 2 stores it.
	int pendingLiveResolution = -1;
	/**
	 * Each listener and handler object below receives `this` and is created when the activity is
	 * constructed, before onCreate runs.
	 */
	final View.OnClickListener changeWifiListener = new WifiChangedOkListener(this);
	private final BroadcastReceiver mReceiver = new PlayerSleepReceiver(this);
	private final Handler eventHandler = new VideoPlayerEventHandler(this);
	/**
	 * Receives SURFACE_SIZE from setSurfaceSize and FADE_OUT_INFO from showInfo and hideInfo, and
	 * gets the playback start runnable from startPlayback.
	 */
	final Handler mHandler = new VideoPlayerHandler(this);
	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBarListener(this);
	private final View.OnClickListener mAudioTrackListener = new AudioTrackClickListener(this);
	private final View.OnClickListener mSubtitlesListener = new SubtitleTrackClickListener(this);
	private final View.OnClickListener mNavMenuListener = new ResetTitleClickListener(this);
	private final View.OnClickListener mPlayPauseListener = new PlayPauseClickListener(this);
	private final View.OnClickListener mBackwardListener = new SeekBackClickListener(this);
	private final View.OnClickListener mForwardListener = new SeekForwardClickListener(this);
	private final View.OnClickListener mLockListener = new LockClickListener(this);
	private final View.OnClickListener mSizeListener = new SizeClickListener(this);
	private final View.OnClickListener mRemainingTimeListener = new RemainingTimeClickListener(this);
	final SurfaceHolder.Callback mSurfaceCallback = new SurfaceCallback(this);
	final SurfaceHolder.Callback mSubtitlesSurfaceCallback = new SubtitlesSurfaceCallback(this);
	private final DialogInterface.OnDismissListener mOnDismissListener = new PresentationDismissListener(this);
	/**
	 * The protocol callback target. It is added to `json` in onCreate, removed in onDestroy, and
	 * handed to startConnectThread in onResume.
	 */
	Handler handler = new LiveViewMessageHandler(this);
	private Runnable updateCurDateTime = new ClockUpdater(this);
	private Runnable updateRecordingTime = new RecordingTimeUpdater(this);
	final View.OnClickListener gotoLiveSettingListener = new GotoLiveSettingsListener(this);
	final View.OnClickListener reconnectListener = new ReconnectClickListener(this);
	final View.OnClickListener changeWifiPwdListener = new ChangeWifiPwdListener(this);
	final View.OnClickListener fwUpdateListener = new FwUpdateClickListener(this);
	final View.OnClickListener simUnlockListener = new SimUnlockClickListener(this);
	private final View.OnClickListener simSettinglistener = new SimAskCloseListener(this);
	private CompoundButton.OnCheckedChangeListener chklistener = new CheckedChangeListener(this);

	/**
	 * Plays a location with no title and no list index, letting it be parsed, and without forcing
	 * a restart from the beginning.
	 */
	public static void start(Context context, String location) {
		start(context, location, null, -1, Boolean.valueOf(false),
				Boolean.valueOf(false));
	}

	public static void start(Context context, String location,
			Boolean fromStart) {
		start(context, location, null, -1, Boolean.valueOf(false), fromStart);
	}

	public static void start(Context context, String fileName,
			String gridItemName, int index, Boolean dontParse) {
		start(context, fileName, gridItemName, index, dontParse, Boolean.valueOf(false));
	}

	/**
	 * Every overload ends here. The extras use the same keys that loadMedia reads back under the
	 * PLAY_FROM_VIDEOGRID action. dontParse and fromStart are unboxed, so neither may be null.
	 */
	public static void start(Context context, String fileName,
			String gridItemName, int index, Boolean dontParse,
			Boolean fromStart) {
		Intent intent = new Intent(context, VideoPlayerActivityLive.class);
		intent.setAction(PLAY_FROM_VIDEOGRID);
		intent.putExtra("itemLocation", fileName);
		intent.putExtra("itemTitle", gridItemName);
		intent.putExtra("dontParse", dontParse);
		intent.putExtra("fromStart", fromStart);
		intent.putExtra("itemPosition", index);
		// Media handed over without parsing is started in a new, separate task.
		if (dontParse)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		context.startActivity(intent);
	}

	public static void start(Context context, String fileName,
			String gridItemName, Boolean dontParse) {
		start(context, fileName, gridItemName, -1, dontParse, Boolean.valueOf(false));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Uses the stored video dimensions. setSurfaceSize ignores the call while any of them is
		// still 0, which is the case before LibVLC reports a size.
		setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth,
				mVideoVisibleHeight, mSarNum, mSarDen);
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(Layouts.player_live);
			findView();
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(Layouts.player_live);
			findView();
		}

		// Without a connection, the new layout shows the reconnect screen and greys out the mode
		// and shutter buttons.
		if (!json.isConnected()) {
			mNoLiveStream.setText(this.getResources().getString(
					StringResourceIds.no_connection));
			showReconnectScreen();
			disableCtrlButton(true);
		}
		// Storage location 2 shows the SD card icon, the same value notice 16 uses to show it.
		if (json.getStorageLocation() == 2) {
			mvSDCard.setVisibility(View.VISIBLE);
		} else {
			mvSDCard.setVisibility(View.GONE);
		}

		// getSimStatus() is read here as the SIM state: 1 locked, 0 present, anything else
		// no SIM.
		int simStatus = json.getSimStatus();
		if (simStatus == 1) {
			mvSimCard.setBackgroundResource(DrawableRes.sim_locked);
		} else if (simStatus == 0) {
			mvSimCard.setBackgroundResource(DrawableRes.sim);
		} else {
			mvSimCard.setBackgroundResource(DrawableRes.no_sim);
		}
		showFbLiveSettingsIcon();
		// Re-applies the selected-mode backgrounds and enabled states, which the newly inflated
		// buttons do not carry over.
		deviceMode = json.getDeviceMode();
		handleChangeMode(deviceMode);
	}

	/***************************************************************************
	 * Common methods
	 **************************************************************************/

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order matters here. The presentation is decided before setContentView and
		// findView, because findView attaches the surface callbacks only when there is no
		// presentation.
		super.onCreate(savedInstanceState);

		// Paired with removeHandler in onDestroy, so protocol messages reach this activity only
		// while it exists.
		json.addHandler(handler);
		VLCApplication.getInstance().addActivity(this);

		// MediaRouter exists from Jelly Bean MR1. On older systems mMediaRouter stays null, so
		// createPresentation and mediaRouterAddCallback return at once.
		if (LibVlcUtil.isJellyBeanMR1OrLater()) {
			mMediaRouter = (MediaRouter) getSystemService(Context.MEDIA_ROUTER_SERVICE);
			mMediaRouterCallback = new RouteCallback(this);
			Log.d(TAG, "MediaRouter information : " + mMediaRouter.toString());
		}

		mSettings = PreferenceManager.getDefaultSharedPreferences(this);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// When clone mode is enabled, createPresentation skips the secondary display and the video
		// stays on the main screen.
		mEnableCloneMode = mSettings.getBoolean("enable_clone_mode", false);

		createPresentation();

		setContentView(Layouts.player_live);

		System.out.println("===>mediaPlayer start!!");

		if (LibVlcUtil.isICSOrLater()) {
			getWindow().getDecorView().findViewById(android.R.id.content)
					.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
		}

		cameraHandler = new MyHandler(this);

		/* Initialize sound pool for play sound */
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 5);

		shutterId = soundPool.load(this, Sounds.shutter1, 1);
		recStopId = soundPool.load(this, Sounds.rec_stop, 1);
		recStartId = soundPool.load(this, Sounds.rec_start, 1);

		recMsgId = soundPool.load(this, Sounds.message, 1);
		beepId = soundPool.load(this, Sounds.beep, 1);
		errorAlarmId = soundPool.load(this, Sounds.error_alarm, 1);

		// Get our settings
		mEnableBrightnessGesture = mSettings.getBoolean(
				"enable_brightness_gesture", true);

		String screenOrientation = mSettings.getString(
				"screen_orientation_value", "4");
		// A stored value that is not a number makes Integer.valueOf throw NumberFormatException.
		mScreenOrientation = Integer.valueOf(screenOrientation);

		mEnableJumpButtons = mSettings.getBoolean("enable_jump_buttons", false);

		/* Services and miscellaneous */

		try {
			// If LibVLC cannot be created, onCreate returns here. The views are then never bound
			// and the receivers and event handler are never registered.
			mLibVLC = VLCInstance.getLibVlcInstance();
		} catch (LibVlcException e) {
			Log.d(TAG, "LibVLC initialisation failed");

			return;
		}

		findView();
		mLoading = (ImageView) findViewById(ViewIds.player_overlay_loading);
		mLoadingText = (TextView) findViewById(ViewIds.player_overlay_loading_text);

		mSwitchingView = false;
		mEndReached = false;

		/* CleanUp */
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putLong("VideoResumeTime", -1);
		editor.putString("VideoSubtitleFiles", null);
		editor.commit();

		// mReceiver gets battery changes and the sleep intent. It is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction("org.videolan.vlc.SleepIntent");
		registerReceiver(mReceiver, filter);

		// With a presentation showing, hardware decoding is turned off unless the user allowed it
		// for secondary displays. The previous mode is saved for onDestroy.
		if (mPresentation != null
				&& !mSettings.getBoolean(
						"enable_secondary_display_hardware_acceleration", false)) {
			/* Store the previous hardware acceleration mode */
			mDisabledHardwareAcceleration = true;
			mPreviousHardwareAccelerationMode = mLibVLC
					.getHardwareAcceleration();
			mLibVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_DISABLED);
			Log.d(TAG, "Secondary Display: Hardware acceleration disabled");
		}

		Log.d(TAG, "Hardware acceleration mode: "
				+ Integer.toString(mLibVLC.getHardwareAcceleration()));

		// Both calls are undone in onDestroy, through eventVideoPlayerActivityCreated(false) and
		// removeHandler.
		mLibVLC.eventVideoPlayerActivityCreated(true);
		EventHandler.getInstance().addHandler(eventHandler);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The receiver is only created here; onResume registers it and onPause unregisters it.
		initWifiChangeReceiver();
		updateNavStatus();
	}

	private void initWifiChangeReceiver() {
		wifiChangeReceiver = new LiveViewWifiReceiver(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_WIFI_PASSWORD_REMIND:
			// Marks the reminder as showing, so the next onClick is routed to the reminder branch.
			wifiPassowrdDialog = WIFI_PASSWORD_SHOWING;
			wifiRemindDialog = createDialog(
					getResources().getString(
							StringResourceIds.modified_wifi_password_first),
					StringResourceIds.ok, StringResourceIds.wifi_cancel,
					StringResourceIds.do_not_disturb);
			dialog = wifiRemindDialog;
			break;
		case DIALOG_WIFI_PASSWORD:
			wifiDialog = new Dialog(this, StyleResourceIds.Dialog);
			wifiDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			wifiDialog.setContentView(Layouts.dialog_password);
			// The password dialog cannot be closed with the back key, so it is left only through
			// its OK button, which onClick handles.
			wifiDialog.setCancelable(false);
			editPassword = (EditText) wifiDialog
					.findViewById(ViewIds.dialog_pass);
			btnPasswordOk = (Button) wifiDialog
					.findViewById(ViewIds.dialog_ok);
			passwordTitle = (TextView) wifiDialog
					.findViewById(ViewIds.dialog_pass_title);
			btnPasswordOk.setOnClickListener(this);
			dialog = wifiDialog;
			break;

		case DIALOG_PAIR_WATCH:
			// pairWatch routes the next generic click to the pairing confirmation in onClick.
			pairWatch = true;
			dialog = createDialog(
					getResources().getString(StringResourceIds.pair_watch),
					StringResourceIds.ok, StringResourceIds.cancel);
			break;
		case DIALOG_SIM_UNLOCK:
			// The SIM unlock and SIM password dialogs share one layout. onClick tells them apart
			// by which button object was clicked.
			simDialog = new Dialog(this, StyleResourceIds.Dialog);
			simDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			simDialog.setContentView(Layouts.dialog_sim_unlock);
			simDialog.setCancelable(false);
			editSimLock = (EditText) simDialog.findViewById(ViewIds.dialog_pass);
			btnSimLockOk = (Button) simDialog
					.findViewById(ViewIds.dialog_confirm);
			btnSimLockCancel = (Button) simDialog
					.findViewById(ViewIds.dialog_cancel);
			simLockTitle = (TextView) simDialog
					.findViewById(ViewIds.dialog_pass_title);
			btnSimLockOk.setOnClickListener(this);
			btnSimLockCancel.setOnClickListener(this);

			dialog = simDialog;
			break;
		case DIALOG_SIM_PASSWORD:
			simPwdDialog = new Dialog(this, StyleResourceIds.Dialog);
			simPwdDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			simPwdDialog.setContentView(Layouts.dialog_sim_unlock);
			simPwdDialog.setCancelable(false);
			editSimPassword = (EditText) simPwdDialog
					.findViewById(ViewIds.dialog_pass);
			btnSimPasswordOk = (Button) simPwdDialog
					.findViewById(ViewIds.dialog_confirm);
			btnSimPasswordCancel = (Button) simPwdDialog
					.findViewById(ViewIds.dialog_cancel);
			simPasswordTitle = (TextView) simPwdDialog
					.findViewById(ViewIds.dialog_pass_title);
			// This starting title is replaced in onPrepareDialog by the title for the current PIN
			// step.
			simPasswordTitle
					.setText(StringResourceIds.sim_old_password_desc);
			btnSimPasswordCancel.setOnClickListener(this);
			btnSimPasswordOk.setOnClickListener(this);
			dialog = simPwdDialog;
			break;
		case DIALOG_SIM_DO_NOT_ASK:
			simAskDialog = new Dialog(this, StyleResourceIds.Dialog);
			simAskDialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			simAskDialog.setContentView(Layouts.dialog_checkbox);
			simAskDialog.setCancelable(false);
			simAskCheck = (CheckBox) simAskDialog
					.findViewById(ViewIds.check);
			btnSimAskClose = (Button) simAskDialog
					.findViewById(ViewIds.dialog_close);
			simAskTitle = (TextView) simAskDialog
					.findViewById(ViewIds.dialog_msg);
			// The close button of the "do not ask" dialog goes to its own listener, not to
			// onClick.
			btnSimAskClose.setOnClickListener(simSettinglistener);
			dialog = simAskDialog;
			break;

		case DIALOG_LOGOUT:
			// logout routes the next generic click to the logout confirmation in onClick.
			logout = true;
			dialog = createDialog(
					getResources().getString(StringResourceIds.no_auth_token),
					StringResourceIds.ok, StringResourceIds.cancel);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DIALOG_WIFI_PASSWORD_REMIND:
			wifiPassowrdDialog = WIFI_PASSWORD_SHOWING;
			((TextView) wifiRemindDialog.findViewById(ViewIds.dialog_msg))
					.setText(getResources().getString(
							StringResourceIds.modified_wifi_password_first));
			break;
		case DIALOG_WIFI_PASSWORD:
			editPassword = (EditText) dialog.findViewById(ViewIds.dialog_pass);
			btnPasswordOk = (Button) dialog.findViewById(ViewIds.dialog_ok);

			passwordTitle = (TextView) dialog
					.findViewById(ViewIds.dialog_pass_title);
			// Clears the field so text from the previous step does not stay when the same dialog
			// is shown again for the next step.
			editPassword.setText("");

			switch (changePasswordState) {
			case PASSWORD_STATE_OLD:
				passwordTitle.setText(StringResourceIds.wifi_old_password_desc);
				break;
			case PASSWORD_STATE_NEW:
				passwordTitle.setText(StringResourceIds.wifi_new_password_desc);
				break;
			case PASSWORD_STATE_CONFIRM:
				passwordTitle
						.setText(StringResourceIds.wifi_confirm_password_desc);
				break;
			}

			break;
		case DIALOG_PAIR_WATCH:
			pairWatch = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(StringResourceIds.pair_watch);
			// btnConfirm and btnCancel are inherited fields. They are pointed at this dialog's
			// buttons each time it is shown.
			btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		case DIALOG_SIM_UNLOCK:
			// The remaining try count replaces "$count$" in the title; for example, 3 tries turns
			// "...$count$..." into "...3...". Lock type 2 selects the PUK title, and onClick then
			// requires exactly 8 characters.
			String countText = String.valueOf(json.getSimTries());
			int simLockType = json.getSimLockType();
			editSimLock = (EditText) dialog.findViewById(ViewIds.dialog_pass);
			btnSimLockOk = (Button) dialog.findViewById(ViewIds.dialog_confirm);
			btnSimLockCancel = (Button) dialog
					.findViewById(ViewIds.dialog_cancel);
			simLockTitle = (TextView) dialog
					.findViewById(ViewIds.dialog_pass_title);
			editSimLock.setText("");
			// The listeners are attached again because onClick sets these fields to null after
			// each use.
			btnSimLockOk.setOnClickListener(this);
			btnSimLockCancel.setOnClickListener(this);

			if (simLockType == 2) {
				String title = getString(StringResourceIds.unlock_sim_puk_title);
				title = title.replace("$count$", countText);
				simLockTitle.setText(title);
			} else {
				String title = getString(StringResourceIds.unlock_sim_title);
				title = title.replace("$count$", countText);
				simLockTitle.setText(title);
			}

			break;
		case DIALOG_SIM_PASSWORD:
			editSimPassword = (EditText) dialog
					.findViewById(ViewIds.dialog_pass);
			btnSimPasswordOk = (Button) dialog
					.findViewById(ViewIds.dialog_confirm);
			simPasswordTitle = (TextView) dialog
					.findViewById(ViewIds.dialog_pass_title);
			editSimPassword.setText("");
			switch (changeSimPasswordState) {
			case SIM_PASSWORD_STATE_NEW:
				simPasswordTitle
						.setText(StringResourceIds.sim_new_pin_input);
				break;
			case SIM_PASSWORD_STATE_CONFIRM:
				simPasswordTitle
						.setText(StringResourceIds.sim_new_pin_confirm);
				break;
			}

			break;
		case DIALOG_SIM_DO_NOT_ASK:
			// Reads from the simAskDialog field. That field holds the same dialog that
			// onCreateDialog returned for this id. The box starts checked on every show.
			simAskCheck = (CheckBox) simAskDialog
					.findViewById(ViewIds.check);
			btnSimAskClose = (Button) simAskDialog
					.findViewById(ViewIds.dialog_close);
			simAskTitle = (TextView) simAskDialog
					.findViewById(ViewIds.dialog_msg);
			btnSimAskClose.setOnClickListener(simSettinglistener);
			simAskCheck.setChecked(true);
			break;
		case DIALOG_LOGOUT:
			logout = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(StringResourceIds.no_auth_token);
			btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
			btnConfirm.setTag("confirm");
			btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
			btnCancel.setTag("cancel");
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	protected void onStop() {
		super.onStop();

		if (mPresentation != null) {
			Log.i(TAG,
					"Dismissing presentation because the activity is no longer visible.");
			mPresentation.dismiss();
			mPresentation = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		json.removeHandler(handler);
		soundPool.release();
		EventHandler.getInstance().removeHandler(eventHandler);
		mLibVLC.eventVideoPlayerActivityCreated(false);
		if (mDisabledHardwareAcceleration)
			mLibVLC.setHardwareAcceleration(mPreviousHardwareAccelerationMode);
		mAudioManager = null;
		// The connection thread is stopped here only when AppConfig.keepConnection is false, the
		// same condition under which onResume starts it.
		if (!AppConfig.keepConnection && json != null)
			json.stopConnectThread();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgressDialog();
		// Unregisters only while registered, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		if (wifiChangeReceiver != null && registered) {
			registered = false;
			unregisterReceiver(wifiChangeReceiver);
		}

		// Removes the pending blink message for the current mode, using the same test as
		// resetCapturingRecordingStates. The recording-time message and runnable are always
		// removed, so no timer runs while the activity is paused.
		if ((videoMode == VIDEO_MODE_NORMAL && deviceMode != DEVICE_MODE_PHOTO)
				|| (captureMode == CAPTURE_MODE_NORMAL && deviceMode == DEVICE_MODE_PHOTO)) {
			cameraHandler.removeMessages(STOP_ANIMATION);
		} else if (deviceMode == DEVICE_VIDEO_LIVE) {
			cameraHandler.removeMessages(VIDEO_LIVE_ANIMATION);
		} else if (videoMode == VIDEO_MODE_TIMELAPSE
				&& deviceMode != DEVICE_MODE_PHOTO) {
			cameraHandler.removeMessages(VIDEO_TIMELAPSE_ANIMATION);
		}
		cameraHandler.removeMessages(UPDATE_RECORDING_TIME);
		recTimehandler.removeCallbacks(updateRecordingTime);

		if (mMediaRouter != null) {
			mediaRouterAddCallback(false);
		}
		// When switching to audio, playback continues in the audio service from the saved list
		// index, and no position is stored.
		if (mSwitchingView) {
			Log.d(TAG, "mLocation = \"" + mLocation + "\"");
			AudioServiceController.getInstance().showWithoutParse(
					savedIndexPosition);
			AudioServiceController.getInstance().unbindAudioService(this);
		} else {
			// Saves a position 5 s earlier to cover loading time. For example, length 60000 and
			// time 30000 store 25000, while time 57000 leaves only 3000 ms, so 0 is stored. A
			// length of 0 always stores 0.
			long time = mLibVLC.getTime();
			long length = mLibVLC.getLength();
			// remove saved position if in the last 5 seconds
			if (length - time < 5000)
				time = 0;
			else
				time -= 5000; // go back 5 seconds, to compensate loading
								// time
			mLibVLC.stop();
			mSurface.setKeepScreenOn(false);
			SharedPreferences.Editor editor = mSettings.edit();
			// A position is stored only for seekable media. Known media get it in MediaDatabase,
			// and anything else gets it in the "VideoResumeTime" preference that loadMedia reads
			// back once.
			if (time >= 0 && mCanSeek) {
				if (MediaDatabase.getInstance().mediaItemExists(mLocation))
					MediaDatabase.getInstance().updateMedia(mLocation,
							MediaDatabase.mediaColumn.MEDIA_TIME, time);
				else
					editor.putLong("VideoResumeTime", time);
			}

			String subtitlesDownloadedPreferenceString = null;
			// The subtitle list is saved with Java serialization. If there are no files, or
			// writing fails, null is stored, which clears the preference.
			if (mSubtitleSelectedFiles.size() > 0) {
				Log.d(TAG, "Saving selected subtitle files");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream out;
				try {
					out = new ObjectOutputStream(baos);
					out.writeObject(mSubtitleSelectedFiles);
					subtitlesDownloadedPreferenceString = baos.toString();
				} catch (IOException e) {
				}
			}
			editor.putString("VideoSubtitleFiles",
					subtitlesDownloadedPreferenceString);
			editor.commit();
			AudioServiceController.getInstance().unbindAudioService(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies the stored video size again; this does nothing until a size has been reported.
		setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth,
				mVideoVisibleHeight, mSarNum, mSarDen);
		mSwitchingView = false;
		// Refreshes the static state from the camera. A recording state other than 0 or 1 leaves
		// isRecording as it was.
		deviceMode = json.getDeviceMode();
		if (json.getRecordingState() == 0)
			isRecording.set(false);
		else if (json.getRecordingState() == 1)
			isRecording.set(true);
		showOtaStatusIcon();
		showSmsStatusIcon();
		showGpsStatusIcon();
		showWatchIcon();
		handleChangeMode(deviceMode);
		// Not connected: the spinner stops, the reconnect screen shows, and then a "connecting"
		// progress dialog goes up. showReconnectScreen dismisses any progress dialog, so it must
		// run before showProgressDialog.
		if (!json.isConnected()) {
			stopLoadingAnimation();
			showReconnectScreen();
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String version = pInfo.versionName;
			String loginToCustomDeviceJson = "{'model_name':'"
					+ getString(AppConfig.modelNameRes) + "',"
					+ "'ap_version':'" + version + "',"
					+ "'rtsp_quality':" + AppConfig.rtspQuality + "}}";
			showProgressDialog(StringResourceIds.dialog_connecting_to_cam);
		} else {
			// With no session started, every status the screen needs is requested, and each reply
			// arrives through `handler`. Requests 18 and 22 are the same ones that notices 21 and
			// 17 re-send.
			if (!getStartSession()) {
				json.sendCommand(18, -1, -1);
				getSimLockStatus();
				json.sendCommand(9, -1, 0);
				json.sendCommand(1, -1, 0);
				json.sendCommand(10, -1, -1);
				updateStorageInfo();
				json.sendCommand(14, -1, -1);
				json.sendCommand(22, -1, -1);
				json.sendCommand(26, -1, -1);
				json.sendCommand(29, -1, -1);
				json.sendCommand(1030, -1, -1);
				// The JSON text {'web':4} uses the same 'web' field as the logout request 1284 in
				// onClick.
				json.sendCommandWithText(1289, "{'web':4}", -1);
			} else {
				// With a session already started, only the SIM lock status and request 10 are
				// refreshed, and the Wi-Fi password reminder is checked.
				getSimLockStatus();
				json.sendCommand(10, -1, -1);
				// The session's settings (1, with the Wi-Fi password) were asked for before this
				// screen opened; a later reply is handled by the handler.
				showWifiPwdDialog();
			}
			// Started only when AppConfig.keepConnection is false; onDestroy stops it under the
			// same condition.
			if (!AppConfig.keepConnection)
				json.startConnectThread(handler);
			// Clears the app cache when the phone has joined a different Wi-Fi network since the
			// last check.
			checkWifiSsid();
		}
		System.out.println("onResume(): deviceMode = " + deviceMode + ", json.isConnected() = " + json.isConnected());
		// The stream is not restarted while a live recording is running, nor in settings mode, nor
		// while getStreamState() is anything but 1.
		if ((deviceMode != DEVICE_VIDEO_LIVE || !isRecording.get()) && deviceMode != DEVICE_SETTING
				&& json.isConnected() && json.getStreamState() == 1) {
			playRtsp();
		}

		if (mMediaRouter != null) {
			mediaRouterAddCallback(true);
		}
		if (!AppConfig.showClock) {
			showCurrentDateTime(false);
		} else {
			showCurrentDateTime(true);
		}

		// The Wi-Fi receiver is registered on every resume and unregistered in onPause; registered
		// records that it is now active.
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
		wifiFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(wifiChangeReceiver, wifiFilter);
		registered = true;
		// app is inherited. The logout path sets this to false before it leaves for the
		// authorisation screen.
		app.setProperStop(true);
	}

	@Override
	public void setSurfaceSize(int width, int height, int visible_width,
			int visible_height, int sar_num, int sar_den) {
		if (width * height == 0)
			return;
		// store video size
		mVideoHeight = height;
		mVideoWidth = width;
		mVideoVisibleHeight = visible_height;
		mVideoVisibleWidth = visible_width;
		mSarNum = sar_num;
		mSarDen = sar_den;
		Message msg = mHandler.obtainMessage(SURFACE_SIZE);
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (data.getDataString() == null)
				Log.d(TAG, "Subtitle selection dialog was cancelled");
			if (data.getData() != null) {
				String subtitlesPath = data.getData().getPath();
				if (requestCode == 10) {
					Log.d(TAG, "Specific subtitle file: " + subtitlesPath);
				} else if (requestCode == 20) {
					Log.d(TAG, "Generic subtitle file: " + subtitlesPath);
				}

				mSubtitleSelectedFiles.add(subtitlesPath);
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@SuppressWarnings("deprecation")
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		// After the inherited watchdog times out, only the base class handles clicks.
		if (watchdogTimedOut.get()) {
			super.onClick(v);
			return;
		}
		super.onClick(v);
		// Any click while the reminder is showing closes it. Confirm opens the password dialog,
		// and the middle button records the choice through setWifiPasswordChanged(1).
		// showWifiPwdDialog only reminds while getWifiPasswordChanged() is 0.
		if (wifiPassowrdDialog == WIFI_PASSWORD_SHOWING) {
			dismissDialog(DIALOG_WIFI_PASSWORD_REMIND);
			wifiPassowrdDialog = WIFI_PASSWORD_SHOWED;
			if (isConfirmButton(v)) {
				showDialog(DIALOG_WIFI_PASSWORD);
			} else if (!isCancelButton(v) && isMiddleButton(v)) {
				json.setWifiPasswordChanged(1);
			}
			return;
		}
		// Wi-Fi password change. Every step first requires 8 to 63 characters, the passphrase
		// length range for WPA. For example, a 7-character entry shows a toast and stays on the
		// same step.
		if (v == btnPasswordOk) {
			switch (changePasswordState) {
			case PASSWORD_STATE_OLD:
				if (!(editPassword.getText().toString().length() >= 8 && editPassword
						.getText().toString().length() <= 63)) {
					Toast.makeText(
							this,
							StringResourceIds.wifi_invalid_pass_length,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// The typed old password must equal json.getCameraWifiPassword() exactly, or the state
					// stays OLD.
					String currentPassword = json.getCameraWifiPassword();
					// The typed password must equal the camera's current password before a new one
					// can be entered. Showing the same dialog id again lets onPrepareDialog put in
					// the next step's title.
					if (editPassword.getText().toString().equals(currentPassword)) {
						changePasswordState = PASSWORD_STATE_NEW;
						if (wifiDialog != null)
							dismissDialog(DIALOG_WIFI_PASSWORD);
						showDialog(DIALOG_WIFI_PASSWORD);
					} else {
						Toast.makeText(this,
								StringResourceIds.wifi_invalid,
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				break;
			case PASSWORD_STATE_NEW:
				if (!(editPassword.getText().toString().length() >= 8 && editPassword
						.getText().toString().length() <= 63)) {
					Toast.makeText(
							this,
							StringResourceIds.wifi_invalid_pass_length,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// A new password that fails AppUtil.isStrongPassword shows a message and keeps
					// the state at NEW.
					if (!AppUtil.isStrongPassword(editPassword.getText()
							.toString())) {
						String msg = getString(StringResourceIds.wifi_strength);
						showInfoButton(msg);
					} else {
						newPassword = editPassword.getText().toString();
						changePasswordState = PASSWORD_STATE_CONFIRM;
						if (wifiDialog != null)
							dismissDialog(DIALOG_WIFI_PASSWORD);
						showDialog(DIALOG_WIFI_PASSWORD);
					}
				}
				break;
			case PASSWORD_STATE_CONFIRM:
				// At CONFIRM, a wrong length sends the flow back to NEW rather than staying on the
				// confirm step.
				if (!(editPassword.getText().toString().length() >= 8 && editPassword
						.getText().toString().length() <= 63)) {
					Toast.makeText(
							this,
							StringResourceIds.wifi_invalid_pass_length,
							Toast.LENGTH_LONG).show();
					changePasswordState = PASSWORD_STATE_NEW;
					if (wifiDialog != null)
						dismissDialog(DIALOG_WIFI_PASSWORD);
					showDialog(DIALOG_WIFI_PASSWORD);
					return;
				} else {
					// Matching entries send command 15 with the new password and reset the flow to
					// OLD. wifiChanged makes handleWifiDisconnect show the "Wi-Fi changed" message
					// when the camera drops the old connection. The view fields are set to null
					// here and re-bound by onPrepareDialog.
					if (newPassword.equals(editPassword.getText().toString())) {
						showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						json.sendCommandWithText(15, newPassword, -1);
						changePasswordState = PASSWORD_STATE_OLD;
						if (wifiDialog != null)
							dismissDialog(DIALOG_WIFI_PASSWORD);
						wifiChanged = true;
						editPassword = null;
						btnPasswordOk = null;
					} else if (!AppUtil.isStrongPassword(
							editPassword.getText().toString())) {
						Toast.makeText(this, StringResourceIds.wifi_strength, Toast.LENGTH_LONG).show();
						changePasswordState = PASSWORD_STATE_NEW;
						if (wifiDialog != null)
							dismissDialog(DIALOG_WIFI_PASSWORD);
						showDialog(DIALOG_WIFI_PASSWORD);
						return;
					} else {
						Toast.makeText(this, StringResourceIds.wifi_invalid, Toast.LENGTH_LONG).show();
						changePasswordState = PASSWORD_STATE_NEW;
						if (wifiDialog != null)
							dismissDialog(DIALOG_WIFI_PASSWORD);
						showDialog(DIALOG_WIFI_PASSWORD);
						return;
					}

				}
				break;

			}
		}

		else if (v == btnSimLockOk) {
			// Lock type 2 needs an 8-character PUK. The PUK is kept and the new-PIN dialog opens,
			// and nothing is sent yet. Any other lock type sends the 4 to 8 character PIN at once
			// with command 13, passing the lock type as the third argument; "1234", for example,
			// is accepted.
			simPassword = editSimLock.getText().toString();
			int simLockType = json.getSimLockType();
			if (simLockType == 2) {
				if (simPassword.length() != 8) {
					Toast.makeText(this, StringResourceIds.sim_invalid_puk_length, Toast.LENGTH_LONG).show();
					return;
				} else {
					if (simDialog != null)
						dismissDialog(DIALOG_SIM_UNLOCK);
					newPuk = simPassword;
					showDialog(DIALOG_SIM_PASSWORD);
					editSimLock = null;
					btnSimLockOk = null;
					btnSimLockCancel = null;
				}
			} else {
				if (!(simPassword.length() >= 4 && simPassword.length() <= 8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length, Toast.LENGTH_LONG).show();
					return;
				} else {
					showProgressDialog(StringResourceIds.stream_error_capturing_capture);
					json.sendCommandWithText(13, simPassword, simLockType);
					if (simDialog != null)
						dismissDialog(DIALOG_SIM_UNLOCK);
					editSimLock = null;
					btnSimLockOk = null;
					btnSimLockCancel = null;
				}
			}

		} else if (v == btnSimLockCancel) {
			editSimLock = null;
			btnSimLockOk = null;
			btnSimLockCancel = null;
			if (simDialog != null)
				dismissDialog(DIALOG_SIM_UNLOCK);
			String msg = getString(StringResourceIds.cancel_sim_lock);
			showInfoButton(msg);
			simLocked = false;
		} else if (v == btnSimPasswordOk) {
			// New PIN after a PUK: NEW stores the first entry, and CONFIRM compares the second. On
			// a match, command 13 carries "pin,puk", for example "5678,12345678", with lock type
			// 2.
			switch (changeSimPasswordState) {
			case SIM_PASSWORD_STATE_NEW:
				if (!(editSimPassword.getText().toString().length() >= 4 && editSimPassword
						.getText().toString().length() <= 8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					newSimPwd = editSimPassword.getText().toString();
					changeSimPasswordState = SIM_PASSWORD_STATE_CONFIRM;
					if (simPwdDialog != null)
						dismissDialog(DIALOG_SIM_PASSWORD);
					showDialog(DIALOG_SIM_PASSWORD);
				}
				break;
			case SIM_PASSWORD_STATE_CONFIRM:
				if (!(editSimPassword.getText().toString().length() >= 4 && editSimPassword
						.getText().toString().length() <= 8)) {
					Toast.makeText(this, StringResourceIds.sim_invalid_pass_length,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					if (newSimPwd.equals(editSimPassword.getText().toString())) {
						String puk = newSimPwd + "," + newPuk;
						showProgressDialog(StringResourceIds.stream_error_capturing_capture);
						json.sendCommandWithText(13, puk, 2);
						changeSimPasswordState = SIM_PASSWORD_STATE_NEW;
						if (simPwdDialog != null)
							dismissDialog(DIALOG_SIM_PASSWORD);
						editSimPassword = null;
						btnSimPasswordOk = null;
					} else if (!newSimPwd.equals(editSimPassword.getText().toString())) {
						Toast.makeText(this, StringResourceIds.pin_not_match,
								Toast.LENGTH_LONG).show();
						changeSimPasswordState = SIM_PASSWORD_STATE_NEW;
						if (simPwdDialog != null)
							dismissDialog(DIALOG_SIM_PASSWORD);
						showDialog(DIALOG_SIM_PASSWORD);
						return;
					} else {
						Toast.makeText(this, StringResourceIds.wifi_invalid,
								Toast.LENGTH_LONG).show();

					}

				}
				break;
			}
		} else if (v == btnSimPasswordCancel) {
			// Cancelling the new-PIN dialog resets the step to NEW, so the next attempt starts
			// from the first entry.
			changeSimPasswordState = SIM_PASSWORD_STATE_NEW;
			if (simPwdDialog != null)
				dismissDialog(DIALOG_SIM_PASSWORD);
			String msg = getString(StringResourceIds.cancel_sim_lock);
			showInfoButton(msg);
		} else {
			// Generic clicks: a pending pairing or logout dialog is handled first, through the
			// flags set when those dialogs were created or prepared.
			if (pairWatch) {
				dismissDialog(DIALOG_PAIR_WATCH);
				pairWatch = false;
				if (isConfirmButton(v)) {
					showProgressDialog(StringResourceIds.stream_error_capturing_capture);
					// Command 23 with argument 1 is sent only when the user confirms; a progress
					// dialog waits for the reply.
					json.sendCommand(23, 1, -1);
				}
			}

			if (logout) {
				dismissDialog(DIALOG_LOGOUT);
				logout = false;
				if (isConfirmButton(v)) {
					// Clears both tokens on the camera with request 1284, then opens the
					// authorisation screen in a cleared task. setProperStop(false) is called
					// before leaving.
					json.sendCommandWithText(1284,
							"{" + "'web':4," + " 'accessToken': ''," + "'refreshToken': ''" + "}", -1);
					Intent intent = new Intent();

					intent.setClass(VideoPlayerActivityLive.this, ActivityClasses.getFacebookLiveOauthClass());
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("com.brarovex.mediaplayer.fblive.oauth", false);
					app.setProperStop(false);
					startActivity(intent);
				}
			} else if (!json.isConnected() && v != mvGallery
					&& v != mvCameraSetting) {
				lastToast = System.currentTimeMillis();
				Toast.makeText(this, StringResourceIds.no_connection,
						Toast.LENGTH_SHORT).show();
				showReconnectScreen();
			}
			// handle logic in uninterruptible status
			else if ((shouldBlockUi()) && !(v == mvPerform && isRecording.get())) {
				long curMillis = System.currentTimeMillis();
				if (lastToast + 2000 < curMillis) {
					lastToast = System.currentTimeMillis();
					Toast.makeText(this,
							isCapturing ? StringResourceIds.stream_error_capturing
									: StringResourceIds.stream_error_recording,
							Toast.LENGTH_SHORT).show();
				}
			}
			// Gallery button
			else if (v == mvGallery) {
				Intent intent = new Intent();
				intent.setClass(this, ActivityClasses.getVideoListClass());
				startActivity(intent);

			}
			// Timelapse button
			else if (v == mvCameraTimelapse) {

				CharSequence[] items;
				// Video mode lists the timelapse names; any other mode lists the photo shot modes.
				if (deviceMode == DEVICE_VIDEO) {
					items = new CharSequence[json.getTimelapseNames().length];
					for (int i = 0; i < items.length; i++) {
						items[i] = json.getTimelapseNames()[i];
					}
				} else {
					items = new CharSequence[json.getPhotoShotModeNames().length];
					for (int i = 0; i < items.length; i++) {

						items[i] = json.getPhotoShotModeNames()[i];
					}
				}
				// The second argument 5 is the value of AlertDialog.THEME_DEVICE_DEFAULT_LIGHT.
				AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);

				builder.setTitle(
						deviceMode == DEVICE_VIDEO ? StringResourceIds.setting_timelapse
								: StringResourceIds.setting_photo_shot_mode);
				builder.setItems(items, new TimelapsePickListener(this));
				resBuilder = builder.create();
				resBuilder.show();

			}

			// Resolution button
			else if (v == mvCameraRes) {
				CharSequence[] items;
				// The choices come from the list for the current mode. With
				// AppConfig.showPhotoSize, each photo entry becomes "name (value)", for example "A
				// (B)".
				if (deviceMode == DEVICE_VIDEO) {
					items = new CharSequence[json.getVideoQualityNames().length];
					for (int i = 0; i < items.length; i++) {
						items[i] = json.getVideoQualityNames()[i];
					}
				} else if (deviceMode == DEVICE_VIDEO_LIVE) {
					items = new CharSequence[json.getVideoLiveResolutionNames().length];
					for (int i = 0; i < items.length; i++) {
						items[i] = json.getVideoLiveResolutionNames()[i];
					}
				} else {
					items = new CharSequence[json.getPhotoSizeNames().length];
					for (int i = 0; i < items.length; i++) {
						if (AppConfig.showPhotoSize) {
							items[i] = json.getPhotoSizeNames()[i] + " ("
									+ json.getPhotoSizeValues()[i] + ")";
						} else {
							items[i] = json.getPhotoSizeNames()[i];
						}
					}
				}
				// A single choice opens no dialog, unless AppConfig.alwaysShowResolutionDialog is
				// set.
				if (items.length > 1 || AppConfig.alwaysShowResolutionDialog) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
					builder.setTitle((deviceMode == DEVICE_VIDEO) ? StringResourceIds.setting_video_quality
							: (deviceMode == DEVICE_VIDEO_LIVE) ? StringResourceIds.setting_video_live_resolution
									: StringResourceIds.setting_photo_size);
					builder.setItems(items, new ResolutionPickListener(this));
					resBuilder = builder.create();
					resBuilder.show();
				}
			}

			// Setting button
			else if (v == mvCameraSetting) {
				// Settings opens in a cleared task, with the extra "isLiveView" set to false.
				Intent intent = new Intent();
				intent.setClass(this, ActivityClasses.getSettingClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("isLiveView", false);
				startActivity(intent);
			}

			// Shutter button
			else if (v == mvPerform) {
				// In photo mode, a timelapse tap does nothing. Burst and normal send 0x301 once,
				// and isCapturing stops repeats until a capture notice clears it.
				if (deviceMode == DEVICE_MODE_PHOTO) {
					switch (captureMode) {
					case CAPTURE_MODE_TIMELAPSE: // do nothing
						break;
					case CAPTURE_MODE_BURST: // fall through!
					case CAPTURE_MODE_NORMAL:
						if (!isCapturing) {
							isCapturing = true;
							json.sendCommand(0x301, -1, -1);
							if (captureMode == CAPTURE_MODE_NORMAL)
								mvPerform
										.setBackgroundResource(DrawableRes.camera_start_pressed);
							else
								mvPerform
										.setBackgroundResource(DrawableRes.burst_capture_pressed);
						} else {
							Log.e(getClass().getSimpleName(), "Device Mode="
									+ deviceMode + ", isCapturing=" + isCapturing);
							long curMillis = System.currentTimeMillis();
							if (lastToast + 2000 < curMillis) {
								Toast.makeText(
										this,
										StringResourceIds.stream_error_capturing_capture,
										Toast.LENGTH_SHORT).show();
								lastToast = System.currentTimeMillis();
							}
						}
						break;
					}
				} else {
					// Video or live: when recording, the stop command 0x202 is sent and the flags
					// are set first, so the UI stays blocked until notice 13. Otherwise, start
					// 0x201 is sent only at least 1500 ms after the last stop: a stop at t=0
					// ignores a tap at 1000 and accepts one at 1500.
					if (isRecording.get()) {
						lastRecordStop = System.currentTimeMillis();
						isRecording.set(false);
						isStoppingRecording.set(true);
						isBlockingOp = true;
						json.sendCommand(0x202, -1, -1);
					} else if (lastRecordStop + 1500 <= System.currentTimeMillis()) {
						json.sendCommand(0x201, -1, -1);
					}
				}
			}

			// Video Button
			else if (v == mvRecorder) {
				// The mode buttons send command 11 with the target mode: 1 video, 0 photo, 2 live,
				// the same numbers as the DEVICE_* constants. The UI stays blocked until the mode
				// change arrives and handleChangeMode resets the flags.
				if (deviceMode != DEVICE_VIDEO) {
					json.sendCommand(11, 1, -1);
					isBlockingRecordingStop = true;
				}
			}

			// Camera Button
			else if (v == mvCamera) {
				if (deviceMode != DEVICE_MODE_PHOTO) {
					json.sendCommand(11, 0, -1);
					isBlockingRecordingStop = true;
				}
			}

			// Live button
			else if (v == mvVidoeLive) {
				if (deviceMode != DEVICE_VIDEO_LIVE) {
					json.sendCommand(11, 2, -1);
					isBlockingRecordingStop = true;
				}
			}
			// Watch Button
			else if (v == mvWatch) {
				showDialog(DIALOG_PAIR_WATCH);
			}

			else if (v == mvVideoMute) {
				// Sends the opposite of the current mute state, and shows a progress dialog until
				// the reply arrives.
				if (json.getVideoMuteState() == 1) {
					json.sendCommand(2, 0, 17);
				} else {
					json.sendCommand(2, 1, 17);
				}
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			} else if (v == mvFbLiveSettings) {
				// Requests 22 and marks that the reply was asked for by the live-settings icon.
				json.sendCommand(22, -1, -1);
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
				startLiveSettings = true;
			}
		}

	}

	public void onClickDismissTips(View view) {
	}

	public void onClickOverlayTips(View view) {
	}

	/***************************************************************************
	 * etc...
	 **************************************************************************/

	final void checkWifiSsid() {
		// The SSID is compared in the same form getSSID returns it and in which it was stored. A
		// change deletes the app's cache directory and stores the new SSID.
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(VideoPlayerActivityLive.this);
		WifiManager mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo currentWifi = mainWifi.getConnectionInfo();
		String ssid = currentWifi.getSSID();
		String pref_ssid = pref.getString("wifiSSID", "Fusion Next");

		if (pref_ssid != null && ssid != null) {
			if (!ssid.equals(pref_ssid)) {
				deleteDir(app.getCacheDir());
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("wifiSSID", ssid);
				editor.commit();
			}
		}
	}

	/**
	 * Applies one notice from the device. Most cases refresh a setting index or status icon from
	 * json and then redraw the controls for json.getDeviceMode(), which this class uses as the
	 * current device mode.
	 */
	final void handleNotification(int notice, String payload, int lastError) {
		String text = null;
		switch (notice) {
		// The payload is JSON whose "value" field is the setting's text. The index
		// CameraCommandTask.indexOf finds for that text in the live quality list is stored. If
		// parsing fails, text stays null.
		case 1: {
			try {
				JSONObject json_obj = new JSONObject(payload);
				if (!json_obj.isNull("value"))
					text = json_obj.getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int selectedVal = CameraCommandTask.indexOf(
					json.getVideoLiveQualityValues(), text);
			json.setVideoLiveQuality(selectedVal);
			Log.i("JsonProtocol", "updateSettingValue: "
					+ "CONFIG_VIDEO_LIVE_RESOLUTION" + ": " + payload);
			deviceMode = json.getDeviceMode();
			setupCameraControls(deviceMode, false);
			break;
		}
		// Same as case 1, but for the recorded video resolution list.
		case 2: {
			try {
				JSONObject json_obj = new JSONObject(payload);
				if (!json_obj.isNull("value"))
					text = json_obj.getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int value_ = CameraCommandTask.indexOf(
					json.getVideoResolutionValues(), text);
			json.setVideoResolution(value_);
			Log.i("JsonProtocol", "updateSettingValue: "
					+ "CONFIG_VIDEO_RESOLUTION" + ": " + payload);
			deviceMode = json.getDeviceMode();
			setupCameraControls(deviceMode, false);
			break;
		}
		case 3:
			handleChangeCaptureMode();
			break;
		// Same parsing, matched against the photo size values.
		case 4: {
			String[] photoSizes = json.getPhotoSizeValues();
			try {
				JSONObject json_obj = new JSONObject(payload);
				if (!json_obj.isNull("value"))
					text = json_obj.getString("value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int sel_index = CameraCommandTask.indexOf(photoSizes, text);
			json.setPhotoSize(sel_index);
			Log.i("JsonProtocol", "updateSettingValue: " + "CONFIG_PHOTO_SIZE"
					+ ": " + payload);
			deviceMode = json.getDeviceMode();
			setupCameraControls(deviceMode, false);
			break;
		}
		// The timelapse value comes in lastError, not in the payload.
		case 5: {
			int index = CameraCommandTask.indexOf(json.getTimeLapseValues(), lastError);
			json.setTimeLapse(index);
			deviceMode = json.getDeviceMode();
			setupCameraControls(deviceMode, false);
			break;
		}
		// lastError carries the new device mode here.
		case 6:
			deviceMode = lastError;
			handleChangeMode(deviceMode);
			break;
		case 7:
			showOtaStatusIcon();
			break;
		// Both notices only recompute whether the SMS icon may show for this device type; the
		// message count is checked by showSmsStatusIcon.
		case 8:
		case 9:
			if (json.isConnected() && mvSms != null) {
				if ((AppConfig.deviceType == 2 && json.isCustomDevice())
						|| AppConfig.deviceType == 3 || AppConfig.deviceType == 1) {
					mvSms.setVisibility(View.VISIBLE);
				} else {
					mvSms.setVisibility(View.GONE);
				}
			}
			break;
		// Stream state 1 (re)starts the RTSP view; any other state stops LibVLC.
		case 10:
			if (json.getStreamState() == 1)
				playRtsp();
			else
				mLibVLC.stop();
			break;
		// Recording started: lastError 0 switches to the recording UI and timer, without a start
		// sound during a mode switch. lastError 1 sends 515, the same request startRecordingTime
		// sends.
		case 12:
			if (lastError == 0) {
				if (!isBlockingRecordingStop)
					play(recStartId, soundPool, 1);
				recordAni();
				setRecordingUI(false);
				captureRecordStopAnimation();
				startRecordingTime(true);
				disableAllCtrlButton(true);
			} else if (lastError == 1) {
				json.sendCommand(515, -1, -1);
				disableAllCtrlButton(true);
			}
			break;
		// Recording stopped. The sound check reads isBlockingRecordingStop before
		// resetCapturingRecordingStates clears it. The shutter gets the idle icon for the current
		// mode, and request 5 is sent with 1, as in handleChangeMode's video branch.
		case 13:
			if (!isBlockingRecordingStop)
				play(recStopId, soundPool, 1);
			if (deviceMode == DEVICE_VIDEO_LIVE) {
				mvPerform.setBackgroundResource(DrawableRes.btn_live_video);
			} else {
				if (videoMode == VIDEO_MODE_TIMELAPSE) {
					mvPerform
							.setBackgroundResource(DrawableRes.btn_video_timelapse);
				} else {
					mvPerform.setBackgroundResource(DrawableRes.btn_record);
				}

			}
			resetCapturingRecordingStates();
			startRecordingTime(false);
			updateStorageInfo();
			json.sendCommand(5, 1, -1);
			disableAllCtrlButton(false);
			break;
		case 14:
			// Burst: each notice counts one frame. After the 20th, the counter returns to 0 and
			// the controls unlock. Every notice plays the shutter sound and the capture animation.
			if (json.getCaptureModeIndex() == 1) { // burst capture
				if (captureCount == 0) {
					captureAni();
				}
				captureCount++;
				if (captureCount >= 20) { // 20 photos capturing per burst
											// group.
					captureCount = 0;
					isCapturing = false;
					handleChangeCaptureMode();
					updateStorageInfo();
					disableAllCtrlButton(false);
				}
				play(shutterId, soundPool, 1);
				captureAni();
			} else {
				// Single shot: the capture is finished, so the flags, icons and storage figures
				// are refreshed at once.
				isCapturing = false;
				handleChangeCaptureMode();
				captureAni();
				play(shutterId, soundPool, 1);
				disableAllCtrlButton(false);
				updateStorageInfo();
			}
			showSDStatusIcon();
			break;
		case 16:
			// lastError 2 shows the SD icon and 1 hides it. Values 2, 1 and -5 also refresh
			// storage and ask for request 5 with 0 in photo mode or 1 in video mode.
			if (lastError == 2) {
				mvSDCard.setVisibility(View.VISIBLE);
			} else if (lastError == 1) {
				mvSDCard.setVisibility(View.GONE);
			}
			if (lastError == 2 || lastError == 1 || lastError == -5) {
				updateStorageInfo();
				if (json.getDeviceMode() == 0) {
					json.sendCommand(5, 0, -1);
				} else if (json.getDeviceMode() == 1) {
					json.sendCommand(5, 1, -1);
				}
			}
			break;
		case 17:
			json.sendCommand(22, -1, -1);
			break;
		case 19:
			showGpsStatusIcon();
			break;
		case 21:
			json.sendCommand(18, -1, -1);
			break;
		case 24:
			updateBatteryLevel(json.getBatteryLevel());
			break;
		case 27:
			showSmsStatusIcon();
			break;
		case 28:
			// Capture started. Timer index 2 counts down from 2 and index 3 from 10, the same
			// numbers setupCameraControls shows. The first tick shows at once, and the next one is
			// scheduled 980 ms later on cameraHandler.
			isCapturing = true;
			if (json.getCaptureModeIndex() == 2
					|| json.getCaptureModeIndex() == 3) {
				if (json.getCaptureModeIndex() == 2) {
					photoTimer = 2;
				} else if (json.getCaptureModeIndex() == 3) {
					photoTimer = 10;
				}
				timerCaptureAni();
				mvPerform.setBackgroundResource(DrawableRes.camer_timer_pressed);
				cameraHandler.removeMessages(PHOTO_TIMER_ANIMATION);
				cameraHandler.sendEmptyMessageDelayed(PHOTO_TIMER_ANIMATION, 980);
			} else if (json.getCaptureModeIndex() == 1) {
				mvPerform.setBackgroundResource(DrawableRes.burst_capture_pressed);
			} else if (json.getCaptureModeIndex() == 0) {
				mvPerform.setBackgroundResource(DrawableRes.camera_start_pressed);
			}
			disableAllCtrlButton(true);
			break;
		case 33:
			// Capture ended or aborted: the capture flag and burst counter are cleared, and the
			// pending timer or burst message is dropped.
			isCapturing = false;
			captureCount = 0;
			if (json.getCaptureModeIndex() == 2
					|| json.getCaptureModeIndex() == 3) {
				cameraHandler.removeMessages(PHOTO_TIMER_ANIMATION);
			} else if (json.getCaptureModeIndex() == 1) { // burst capture
				cameraHandler.removeMessages(BURST_CAPTURE_ANI);
			}
			disableAllCtrlButton(false);
			if (deviceMode == DEVICE_MODE_PHOTO)
				handleChangeCaptureMode();
			break;
		case 34:
			// The payload text is shown next to the transfer icon, for example "0MB" as set by
			// startRecordingTime.
			showLiveStatusIcon(payload, true);
			break;
		case 36:
			if (!closeSocket) {
				getSimLockStatus();
			}
			break;
		case 37:
			// Each error code maps to a message, and the alarm sound plays for every code,
			// including ones with no message. Code 1 appends the notice number, so it reads
			// "...(37)".
			if (lastError == 1) {
				showInfoButton(getString(StringResourceIds.unknown_error) + "(" + notice + ")");
			} else if (lastError == 2) {
				showInfoButton(StringResourceIds.no_network_live_stream);
			} else if (lastError == 3) {
				showInfoButton(getString(StringResourceIds.auth_none),
						gotoLiveSettingListener);
			} else if (lastError == 4) {
				showInfoButton(getString(StringResourceIds.auth_invalid),
						gotoLiveSettingListener);
			} else if (lastError == 5) {
				showInfoButton(StringResourceIds.value_uninitialized);
			} else if (lastError == 5) {
				showInfoButton(StringResourceIds.live_streaming_not_enabled);
			} else if (lastError == 6) {
				showInfoButton(StringResourceIds.invalid_scheduled_start_time);
			} else if (lastError == 7) {
				showInfoButton(StringResourceIds.video_record_too_short);
			} else if (lastError == 8) {
				showInfoButton(StringResourceIds.not_enough_space_for_looping);
			} else if (lastError == 9) {
				showInfoButton(StringResourceIds.record_ongoing);
			} else if (lastError == 10) {
				showInfoButton(StringResourceIds.capture_ongoing);
			} else if (lastError == 11) {
				showInfoButton(StringResourceIds.cpu_temp_overhead_stop);
			} else if (lastError == 12) {
				showInfoButton(StringResourceIds.no_more_space);
			} else if (lastError == 13) {
				showInfoButton(StringResourceIds.low_battery_error);
			} else if (lastError == 14) {
				showInfoButton(StringResourceIds.system_busy);
			}
			play(errorAlarmId, soundPool, 1);
			break;
		case 38:
			if (json.getNetworkRoaming() == 1) {
				mvRoaming.setVisibility(View.VISIBLE);
			} else {
				mvRoaming.setVisibility(View.GONE);
			}
			break;
		case 39:
			showVideoMuteIcon();
			break;
		case 40:
			// Only deviceType 3 sets closeSocket, which then stops notice 36 from asking for the
			// SIM lock status.
			if (AppConfig.deviceType == 3) {
				closeSocket = true;
			}
			break;
		}
	}

	/**
	 * Always true when AppConfig.deviceType is 1. Otherwise both the camera's token and the token
	 * stored by AccountUtils must be non-empty and equal.
	 */
	final boolean isTokenValid() {
		boolean valid = true;
		String soldatiaToken = AccountUtils.getSoldatiaToken();
		String curToken = json.getAccessToken();
		if (AppConfig.deviceType != 1) {
			if (curToken == null || curToken.isEmpty()) {
				valid = false;
			} else {
				if (soldatiaToken == null) {
					valid = false;
				} else if (soldatiaToken.isEmpty()) {
					valid = false;
				} else if (!curToken.equals(soldatiaToken)) {
					valid = false;
				}
			}
		}
		return valid;
	}

	final boolean isTokenMatched() {
		boolean valid = true;
		String soldatiaToken = AccountUtils.getSoldatiaToken();
		String curToken = json.getAccessToken();
		if (AppConfig.deviceType != 1) {
			if (curToken == null || curToken.isEmpty()) {
				valid = false;
			} else {
				if (soldatiaToken == null) {
					valid = false;
				} else if (soldatiaToken.isEmpty()) {
					valid = false;
				} else if (!curToken.equals(soldatiaToken)) {
					valid = false;
				}
			}
		}
		return valid;
	}

	/**
	 * Signal level thresholds: above -35 gives wifi_4, above -55 wifi_3, above -75 wifi_2, and the
	 * rest wifi_1. For example, -50 gives wifi_3 and -35 itself gives wifi_3.
	 */
	final int getLevelDrawableId(int level) {
		if (level > -35) {
			return DrawableRes.wifi_4;
		} else if (level > -55) {
			return DrawableRes.wifi_3;
		} else if (level > -75) {
			return DrawableRes.wifi_2;
		} else {
			return DrawableRes.wifi_1;
		}
	}

	/**
	 * Redraws the controls for mode 0 photo, 3 settings, or anything else as video or live. In
	 * video and live, getRecordingState() 0 is treated as idle and 1 as recording, the same
	 * reading onResume uses for isRecording.
	 */
	final void handleChangeMode(int mode) {
		// Callers assign deviceMode before calling, because the video branch reads the static
		// deviceMode through switchToRecordingUI rather than the mode argument.
		Log.d(TAG, "handleChangeMode: mode = " + mode);
		if (mode == DEVICE_VIDEO_LIVE || mode == DEVICE_SETTING) {
			stopLoadingAnimation();
		}

		// Photo mode sends request 5 with 0. On custom devices the video and live buttons are
		// dimmed, and the mute button is hidden.
		if (mode == DEVICE_MODE_PHOTO) {
			switchToCaptureUI();
			disablePerformButton(false);
			json.sendCommand(5, 0, -1);

			if (json.isCustomDevice()) {
				disableVideoButton(true);
			}
			if (json.isVideoMuteSupported()) {
				mvVideoMute.setVisibility(View.INVISIBLE);
			}
		} else if (mode == DEVICE_SETTING) {
			// Settings mode shows every mode button unselected, covers the view with the settings
			// text and disables the shutter.
			mvPerform.setBackgroundResource(DrawableRes.camera_start_pressed);
			mvRecorder
					.setBackgroundResource(DrawableRes.btn_recorder_not_selected);
			mvVidoeLive
					.setBackgroundResource(DrawableRes.btn_live_video_not_selected);
			mvCamera.setBackgroundResource(DrawableRes.btn_camera_not_selected);
			mvCameraResContainer.setVisibility(View.INVISIBLE);
			mTimelapseCover.setVisibility(View.VISIBLE);
			mNoLiveStream.setText(getResources().getString(
					StringResourceIds.setting_mode));
			disablePerformButton(true);
			if (json.isVideoMuteSupported()) {
				mvVideoMute.setVisibility(View.INVISIBLE);
			}
		} else { // Video Mode & Live Mode
			switchToRecordingUI();
			// Recording state 0 resets to the idle recording UI, and 1 resumes the recording UI
			// and timer, for example when the screen reopens during a recording.
			if (json.getRecordingState() == 0) {
				resetCapturingRecordingStates();
				startRecordingTime(false);
				updateStorageInfo();
				json.sendCommand(5, 1, -1);
				disableAllCtrlButton(false);
			} else if (json.getRecordingState() == 1) {
				setRecordingUI(false);
				captureRecordStopAnimation();
				startRecordingTime(true);
				disableAllCtrlButton(true);
			}
			disablePerformButton(false);

			if (json.isCustomDevice()) {
				disablePhotoButton(true);
			}
		}
	}

	/**
	 * The shutter background set here is replaced by handleChangeCaptureMode inside
	 * setupCameraControls, so the final icon follows the capture mode.
	 */
	private void switchToCaptureUI() {
		resetCapturingRecordingStates();
		mvPerform.setBackgroundResource(DrawableRes.btn_shoot);
		mvVidoeLive
				.setBackgroundResource(DrawableRes.btn_live_video_not_selected);
		mvCamera.setBackgroundResource(DrawableRes.btn_camera_selected);
		mvRecorder
				.setBackgroundResource(DrawableRes.btn_recorder_not_selected);
		deviceMode = DEVICE_MODE_PHOTO;
		mTimelapseCover.setVisibility(View.INVISIBLE);
		setupCameraControls(deviceMode, false);
	}

	/**
	 * setupCameraControls runs first because it sets videoMode, which the branches below read to
	 * choose the selected button and deviceMode. The NO_STREAM value matches no branch and leaves
	 * the buttons as they were.
	 */
	private void switchToRecordingUI() {
		resetCapturingRecordingStates();
		setupCameraControls(deviceMode, false);
		if (videoMode == VIDEO_MODE_LIVE) {
			mvVidoeLive.setBackgroundResource(DrawableRes.btn_live_video_selected);
			mvCamera.setBackgroundResource(DrawableRes.btn_camera_not_selected);
			mvRecorder.setBackgroundResource(DrawableRes.btn_recorder_not_selected);
			mvPerform.setBackgroundResource(DrawableRes.btn_live_video);
			deviceMode = DEVICE_VIDEO_LIVE;
		} else if (videoMode == VIDEO_MODE_NORMAL) {
			mTimelapseCover.setVisibility(View.INVISIBLE);
			mvVidoeLive.setBackgroundResource(DrawableRes.btn_live_video_not_selected);
			mvPerform.setBackgroundResource(DrawableRes.btn_record);
			mvCamera.setBackgroundResource(DrawableRes.btn_camera_not_selected);
			mvRecorder.setBackgroundResource(DrawableRes.btn_recorder_selected);
			deviceMode = DEVICE_VIDEO;
		} else if (videoMode == VIDEO_MODE_TIMELAPSE) {
			mTimelapseCover.setVisibility(View.INVISIBLE);
			mvVidoeLive.setBackgroundResource(DrawableRes.btn_live_video_not_selected);
			mvPerform.setBackgroundResource(DrawableRes.btn_video_timelapse);
			mvCamera.setBackgroundResource(DrawableRes.btn_camera_not_selected);
			mvRecorder.setBackgroundResource(DrawableRes.btn_recorder_selected);
			deviceMode = DEVICE_VIDEO;
		}
	}

	/**
	 * Runs from findView after each inflation. Device types 2 and 3 get a full-screen logo button;
	 * the others get the service list with its adapter.
	 */
	public void initOauthList() {
		btnLiveLife = (ImageView) findViewById(ViewIds.liveLife_btn);
		oauthListView = (ListView) findViewById(ViewIds.social_listView);
		if (AppConfig.deviceType != 2 && AppConfig.deviceType != 3) {
			ServiceListAdapter adapter = new ServiceListAdapter(this);
			oauthListView.setAdapter(adapter);
			oauthListView.setOnItemClickListener(new ServiceItemClickListener(this));
		} else {
			showBackground(btnLiveLife);
			btnLiveLife.setOnClickListener(new LiveLifeClickListener(this));
		}
	}

	public void handleWifiDisconnect() {
		// Only one message is shown, in this order: Wi-Fi password just changed, firmware just
		// upgraded (inherited flag), or plain reconnect, which also marks `json` as disconnected.
		if (wifiChanged) {
			showInfoButton(getString(StringResourceIds.wifi_changed),
					changeWifiListener);
		} else if (fwUpgraded) {
			showInfoButton(getString(StringResourceIds.fw_update_disconnect),
					fwUpgradedListener);
		} else {
			showReconnectScreen();
			json.setConnected(false);
		}
		// A recording that was running is reset in the UI, and its cached video format and live
		// status are set back to "vf" and 0.
		if (isRecording.get()) {
			switchToRecordingUI();
			json.setVideoFormat("vf");
			json.setLiveStatus(0);
		}
	}

	@Override
	public boolean onBack() {
		if (oauthListView.getVisibility() == View.VISIBLE) {
			oauthListView.setVisibility(View.INVISIBLE);
		} else if (btnLiveLife.getVisibility() == View.VISIBLE) {
			btnLiveLife.setVisibility(View.GONE);
		} else {
			ConfirmExit();
		}
		return true;
	}

	/**
	 * batteryOK is not read. Resolution texts have the form "left@right" and are split once on
	 * "@". For example, "1080p@30fps" shows "1080p" and "30fps"; a text without "@" shows alone.
	 */
	void setupCameraControls(int mode, boolean batteryOK) {
		if (mode == DEVICE_MODE_PHOTO) {
			if (json.isPhotoSizeSupported()) {
				mvCameraResContainer.setVisibility(View.VISIBLE);
				mvCameraResSetting
						.setText(json.getPhotoResolutionText());
				mvCameraResSetting.setTextColor(getResources().getColor(
						ColorRes.photo_resolution_icon_text));
				if (!AppConfig.showPhotoSize) {
					mvCameraResSettingSize.setText("");
				} else {
					mvCameraResSettingSize.setText(json
							.getPhotoSizeText());
				}
			} else {
				mvCameraResContainer.setVisibility(View.GONE);
			}

			// Runs before the icon block below, because it sets captureMode from the camera's
			// capture mode index.
			handleChangeCaptureMode();
			if (AppConfig.dynamicTimelapseIcon) {
				if (captureMode == CAPTURE_MODE_BURST) {
					mvCameraTimelapse.setVisibility(View.VISIBLE);
					mvCameraTimelapse
							.setBackgroundResource(DrawableRes.btn_burst);
					mvCameraTimelapseSetting.setVisibility(View.INVISIBLE);

				} else if (captureMode == CAPTURE_MODE_TIMELAPSE) {
					mvCameraTimelapse.setVisibility(View.VISIBLE);
					mvCameraTimelapse
							.setBackgroundResource(DrawableRes.ic_timer);
					mvCameraTimelapseSetting.setVisibility(View.VISIBLE);
					if (json.getCaptureModeIndex() == 2) {
						mvCameraTimelapseSetting.setText("2");
					} else if (json.getCaptureModeIndex() == 3) {
						mvCameraTimelapseSetting.setText("10");
					}
				} else {
					if (AppConfig.dynamicTimelapseIcon) {
						mvCameraTimelapse.setVisibility(View.VISIBLE);
						mvCameraTimelapse
								.setBackgroundResource(DrawableRes.ic_timer);
						mvCameraTimelapseSetting.setVisibility(View.VISIBLE);
						mvCameraTimelapseSetting.setText("Off");
					}

				}
			}

		} else if (mode == DEVICE_VIDEO) {
			if (json.isVideoResolutionSupported()) {
				String resolution = json.getVideoResolutionText();
				if (resolution != null) {
					String[] tmp = resolution.split("@", 2);
					mvCameraResSetting.setTextColor(getResources().getColor(
							ColorRes.resolution_icon_text));
					mvCameraResContainer.setVisibility(View.VISIBLE);
					mvCameraResSetting.setText(tmp[0]);
					mvCameraResSettingSize.setText(tmp.length > 1 ? tmp[1] : "");
				}
			} else {
				mvCameraResContainer.setVisibility(View.GONE);
			}
			if (json.isTimeLapseSupported()) {
				// Any timelapse text other than "Off" puts the video side into timelapse mode.
				if (json.getTimelapseText().equals("Off")) {
					videoMode = VIDEO_MODE_NORMAL;
				} else {
					videoMode = VIDEO_MODE_TIMELAPSE;
				}

				if (AppConfig.dynamicTimelapseIcon) {
					// Removes every "s" from the text, so "5s" is shown as "5".
					String timelapseVal = json.getTimelapseText().replace("s", "");
					mvCameraTimelapse.setVisibility(View.VISIBLE);
					mvCameraTimelapse
							.setBackgroundResource(DrawableRes.btn_selftimer_n);
					mvCameraTimelapseSetting.setVisibility(View.VISIBLE);
					mvCameraTimelapseSetting.setText(timelapseVal);
				}

			} else {
				videoMode = VIDEO_MODE_NORMAL;
				mvCameraTimelapse.setVisibility(View.GONE);
				mvCameraTimelapseSetting.setVisibility(View.GONE);
			}
		} else if (mode == DEVICE_VIDEO_LIVE) {
			if (json.isVideoLiveResolutionSupported()) {
				String resolution = json.getLiveResolutionText();
				if (resolution != null) {
					String[] tmp = resolution.split("@", 2);
					mvCameraResSetting.setTextColor(getResources().getColor(
							ColorRes.resolution_icon_text));
					mvCameraResContainer.setVisibility(View.VISIBLE);
					mvCameraResSetting.setText(tmp[0]);
					mvCameraResSettingSize.setText(tmp.length > 1 ? tmp[1] : "");
				}
			} else {
				mvCameraResContainer.setVisibility(View.GONE);
			}

			// Live mode always uses the live video mode and never shows the timelapse control.
			videoMode = VIDEO_MODE_LIVE;
			mvCameraTimelapse.setVisibility(View.GONE);
			mvCameraTimelapseSetting.setVisibility(View.GONE);

		}
	}

	final void handleChangeCaptureMode() {
		// Indexes 2 and 3 are the photo timers, which this class treats as the timelapse capture
		// mode.
		if (json.getCaptureModeIndex() == 2
				|| json.getCaptureModeIndex() == 3) { // TIME_LAPSE
			captureMode = CAPTURE_MODE_TIMELAPSE;
			mvPerform.setBackgroundResource(DrawableRes.btn_photo_timer);
		} else if (json.getCaptureModeIndex() == 1) { // Burst capture
			captureMode = CAPTURE_MODE_BURST;
			mvPerform.setBackgroundResource(DrawableRes.btn_burst_capture);
		} else {
			captureMode = CAPTURE_MODE_NORMAL;
			mvPerform.setBackgroundResource(DrawableRes.btn_shoot);
		}
	}

	final void recordAni() {
		// The cover text follows isRecording at the time of the call. captureRecordStopAnimation
		// fades the cover out again.
		if (isRecording.get()) {
			mCapturingAni
					.setText(StringResourceIds.stream_recording);
		} else {
			mCapturingAni
					.setText(StringResourceIds.stream_error_capturing_capture);
		}
		mCover.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(VideoPlayerActivityLive.this, AnimRes.fade_in_long);
		mCover.startAnimation(anim);
	}

	final void captureAni() {
		mTakePhoto.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(
				VideoPlayerActivityLive.this, AnimRes.zoomin);
		mTakePhoto.startAnimation(anim);
		// The zoom-in photo flash is ended by STOP_CAPTURE_RECORD_ANI, which cameraHandler
		// receives 300 ms later.
		Message msg = new Message();
		msg.what = STOP_CAPTURE_RECORD_ANI;
		cameraHandler.sendMessageDelayed(msg, 300);
	}

	final void timerCaptureAni() {
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/2C3624_4_0.ttf");
		play(beepId, soundPool, 1);
		mTimerPhoto.setTypeface(tf);
		// Shows the current count and then decrements it, so photoTimer 2 shows "2" and leaves 1
		// for the next tick. A beep plays with each tick.
		mTimerPhoto.setText(Integer.toString(photoTimer));
		photoTimer--;
		mTimerPhoto.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(
				VideoPlayerActivityLive.this, AnimRes.zoomin_large);
		mTimerPhoto.startAnimation(anim);
		Message msg = new Message();
		msg.what = STOP_PHOTO_TIMER_ANI;
		cameraHandler.sendMessageDelayed(msg, 300);
	}

	final void timerCaptureStopAnimation() {
		mTimerPhoto.setVisibility(View.GONE);
	}

	final void captureRecordStopAnimation() {
		Animation anim = AnimationUtils.loadAnimation(VideoPlayerActivityLive.this, AnimRes.fade_out);
		anim.setAnimationListener(VideoPlayerActivityLive.this);
		// Does nothing when the cover is already hidden.
		if (mCover.getVisibility() == View.VISIBLE) {
			mCover.startAnimation(anim);
			mCover.setVisibility(View.GONE);
		}
	}

	final void captureStopAnimation() {
		mTakePhoto.setVisibility(View.GONE);
	}

	private void disableAllCtrlButton(boolean disable) {
		// Disables the mode, settings and gallery buttons at half opacity; the shutter is left
		// alone so a recording can still be stopped.
		if (disable) {
			mvRecorder.setEnabled(false);
			mvVidoeLive.setEnabled(false);
			mvCamera.setEnabled(false);
			mvCameraSetting.setEnabled(false);
			mvGallery.setEnabled(false);
			mvRecorder.setAlpha(0.5f);
			mvVidoeLive.setAlpha(0.5f);
			mvCamera.setAlpha(0.5f);
			mvCameraSetting.setAlpha(0.5f);
			mvGallery.setAlpha(0.5f);
		} else {
			mvRecorder.setEnabled(true);
			mvVidoeLive.setEnabled(true);
			mvCamera.setEnabled(true);
			mvCameraSetting.setEnabled(true);
			mvGallery.setEnabled(true);
			mvRecorder.setAlpha(255);
			mvVidoeLive.setAlpha(255);
			mvCamera.setAlpha(255);
			mvCameraSetting.setAlpha(255);
			mvGallery.setAlpha(255);

			// On a custom device, re-enabling still dims the buttons of the mode that cannot be
			// entered from the current device mode.
			if (json.isCustomDevice()) {
				if (json.getDeviceMode() == DEVICE_MODE_PHOTO) {
					disableVideoButton(true);
				} else if (json.getDeviceMode() == DEVICE_VIDEO
						|| json.getDeviceMode() == DEVICE_VIDEO_LIVE) {
					disablePhotoButton(true);
				}
			}
		}
	}

	final void disableCtrlButton(boolean disable) {
		// Used while disconnected: the mode buttons show unselected and are disabled, the shutter
		// is greyed with a multiply filter, and the display mode is set to -1.
		if (disable) {

			mvRecorder
			.setBackgroundResource(DrawableRes.btn_recorder_not_selected);
			mvVidoeLive
			.setBackgroundResource(DrawableRes.btn_live_video_not_selected);
			mvCamera.setBackgroundResource(DrawableRes.btn_camera_not_selected);

			mvRecorder.setEnabled(false);
			mvVidoeLive.setEnabled(false);
			mvCamera.setEnabled(false);
			mvPerform.setEnabled(false);
			mvRecorder.setAlpha(0.5f);
			mvVidoeLive.setAlpha(0.5f);
			mvCamera.setAlpha(0.5f);
			mvPerform.getBackground().setColorFilter(Color.GRAY,
					PorterDuff.Mode.MULTIPLY);
			json.setDisplayMode(-1);
		} else {
			mvRecorder.setEnabled(true);
			mvVidoeLive.setEnabled(true);
			mvCamera.setEnabled(true);
			mvPerform.setEnabled(true);
			mvRecorder.setAlpha(255);
			mvVidoeLive.setAlpha(255);
			mvCamera.setAlpha(255);
			// Removing the filter restores the shutter's own colours; the mode button backgrounds
			// stay unselected until the mode is applied again.
			mvPerform.getBackground().setColorFilter(null);
		}
	}

	/**
	 * Photo-only state for custom devices: camera and shutter stay active, and the recorder and
	 * live buttons are dimmed.
	 */
	private void disableVideoButton(boolean disable) {
		if (disable) {

			mvCamera.setEnabled(true);
			mvCamera.setAlpha(255);
			mvRecorder.setEnabled(false);
			mvVidoeLive.setEnabled(false);
			mvPerform.setEnabled(true);
			mvRecorder.setAlpha(0.5f);
			mvVidoeLive.setAlpha(0.5f);

		} else {

			mvRecorder.setEnabled(true);
			mvVidoeLive.setEnabled(true);
			mvCamera.setEnabled(true);
			mvPerform.setEnabled(true);
			mvRecorder.setAlpha(255);
			mvVidoeLive.setAlpha(255);
			mvCamera.setAlpha(255);
		}
	}

	/**
	 * Video-only state for custom devices: the camera button is dimmed, and recorder, live and
	 * shutter stay active.
	 */
	private void disablePhotoButton(boolean disable) {
		if (disable) {

			mvCamera.setEnabled(false);
			mvCamera.setAlpha(0.5f);
			mvRecorder.setEnabled(true);
			mvVidoeLive.setEnabled(true);
			mvPerform.setEnabled(true);
			mvRecorder.setAlpha(255);
			mvVidoeLive.setAlpha(255);
		} else {
			mvRecorder.setEnabled(true);
			mvVidoeLive.setEnabled(true);
			mvCamera.setEnabled(true);
			mvPerform.setEnabled(true);
			mvRecorder.setAlpha(255);
			mvVidoeLive.setAlpha(255);
			mvCamera.setAlpha(255);

		}
	}

	private void disablePerformButton(boolean disable) {
		if (disable) {
			mvPerform.setEnabled(false);
			mvPerform.getBackground().setColorFilter(Color.GRAY,
					PorterDuff.Mode.MULTIPLY);
		} else {
			mvPerform.setEnabled(true);
			mvPerform.getBackground().setColorFilter(null);
		}
	}

	/**
	 * isBlockingRecordingStop takes the given value, so passing false lets a running recording be
	 * stopped from the shutter.
	 */
	private void setRecordingUI(boolean blocked) {
		isRecording.set(true);
		isBlockingRecordingStop = blocked;
		setupStopRecordingBtn();
	}

	/**
	 * Clears all four blocking flags and the blink message for the current mode. The watch, mute
	 * and live-settings icons that setupStopRecordingBtn hid are then shown again as the state
	 * allows.
	 */
	private void resetCapturingRecordingStates() {
		isCapturing = false;
		isRecording.set(false);
		isStoppingRecording.set(false);
		isBlockingRecordingStop = false;
		if ((videoMode == VIDEO_MODE_NORMAL && deviceMode == DEVICE_VIDEO)
				|| (captureMode == CAPTURE_MODE_NORMAL && deviceMode == DEVICE_MODE_PHOTO)) {
			cameraHandler.removeMessages(STOP_ANIMATION);
		} else if (deviceMode == DEVICE_VIDEO_LIVE) {
			cameraHandler.removeMessages(VIDEO_LIVE_ANIMATION);
		} else if (videoMode == VIDEO_MODE_TIMELAPSE
				&& deviceMode != DEVICE_MODE_PHOTO) {
			cameraHandler.removeMessages(VIDEO_TIMELAPSE_ANIMATION);
		}
		showWatchIcon();
		showVideoMuteIcon();
		showFbLiveSettingsIcon();
	}

	/**
	 * true starts the recording display and false stops it. In photo timelapse mode both cases go
	 * to setupTimelapseAni instead of the timer.
	 */
	private void startRecordingTime(boolean blocked) {
		if (blocked) {
			if (captureMode == CAPTURE_MODE_TIMELAPSE
					&& deviceMode == DEVICE_MODE_PHOTO) {
				setupTimelapseAni(blocked);
			} else {
				// The duration message fires after the camera's recorded seconds times 1000; for
				// example, 5 s gives 5000 ms. The updater is started at once with a zero delay
				// after any earlier copy is removed.
				cameraHandler.sendEmptyMessageDelayed(UPDATE_RECORDING_TIME,
						json.getRecordDurationSeconds() * 1000);
				json.sendCommand(515, -1, -1);
				recTimehandler.removeCallbacks(updateRecordingTime);
				recTimehandler.postDelayed(updateRecordingTime, 0);
				mRecordingTime.setText("00:00:00");
				mRecordingTime.setVisibility(View.VISIBLE);
				if (deviceMode == DEVICE_VIDEO_LIVE) {
					mRecordingText.setText(StringResourceIds.video_live_mode);
				} else {
					mRecordingText.setText("REC");
				}
				mRecordingText.setTextColor(Color.WHITE);
				mRecordingText.setVisibility(View.VISIBLE);
				mRecordingTime.setTextColor(Color.parseColor("#FF0000"));
				mvRecAni.setVisibility(View.VISIBLE);
				// Live recording also shows the live tips and a "0MB" transfer counter.
				if (deviceMode == DEVICE_VIDEO_LIVE
						|| videoMode == VIDEO_MODE_NO_STREAM) {
					mTimelapseCover.setVisibility(View.GONE);
					mLiveRecordTips.setVisibility(View.VISIBLE);
					showLiveStatusIcon("0MB", true);
					showFbLiveSettingsIcon();
				} else {
					mTimelapseCover.setVisibility(View.GONE);
				}
			}
		} else {
			if (captureMode == CAPTURE_MODE_TIMELAPSE
					&& deviceMode == DEVICE_MODE_PHOTO) {
				setupTimelapseAni(blocked);
			} else {
				// Stopping removes both timers, hides the recording views and resets recTime to 0.
				cameraHandler.removeMessages(UPDATE_RECORDING_TIME);
				recTimehandler.removeCallbacks(updateRecordingTime);
				mRecordingTime.setVisibility(View.GONE);
				mRecordingText.setVisibility(View.GONE);
				mvRecAni.setVisibility(View.GONE);
				recTime = 0;
				mTimelapseCover.setVisibility(View.GONE);
				showLiveStatusIcon("", false);
				mLiveRecordTips.setVisibility(View.GONE);
			}

		}
	}

	private void setupStopRecordingBtn() {
		// Picks the blink message for the current mode and starts it 400 ms later. Removing it
		// first keeps only one message pending. The watch and mute buttons are hidden while
		// recording.
		recordAniState = 0;

		if ((videoMode == VIDEO_MODE_NORMAL && deviceMode == DEVICE_VIDEO)
				|| (captureMode == CAPTURE_MODE_NORMAL && deviceMode == DEVICE_MODE_PHOTO)) {
			cameraHandler.removeMessages(STOP_ANIMATION);
			cameraHandler
					.sendEmptyMessageDelayed(STOP_ANIMATION, 400);
			// AppConfig.useDefaultPressedIcons chooses between two sets of pressed-state icons.
			if (AppConfig.useDefaultPressedIcons) {
				mvPerform
						.setBackgroundResource(DrawableRes.video_start_pressed);
			} else {
				mvPerform
						.setBackgroundResource(DrawableRes.video_start_pressed1);
			}
		} else if (deviceMode == DEVICE_VIDEO_LIVE) {
			cameraHandler.removeMessages(VIDEO_LIVE_ANIMATION);
			cameraHandler.sendEmptyMessageDelayed(VIDEO_LIVE_ANIMATION, 400);
			mRecordingText.setText(StringResourceIds.video_live_mode);
			if (AppConfig.useDefaultPressedIcons) {
				mvPerform
						.setBackgroundResource(DrawableRes.video_live_start_pressed);
			} else {
				mvPerform
						.setBackgroundResource(DrawableRes.video_live_start_pressed1);
			}

			mNoLiveStream.setText(getResources().getString(
					StringResourceIds.live_mode));
		} else if (videoMode == VIDEO_MODE_TIMELAPSE
				&& deviceMode == DEVICE_VIDEO) {
			cameraHandler.removeMessages(VIDEO_TIMELAPSE_ANIMATION);
			cameraHandler.sendEmptyMessageDelayed(VIDEO_TIMELAPSE_ANIMATION, 400);
			if (AppConfig.useDefaultPressedIcons) {
				mvPerform
						.setBackgroundResource(DrawableRes.video_timelapse_pressed);
			} else {
				mvPerform
						.setBackgroundResource(DrawableRes.video_timelapse_pressed1);
			}
		}
		mvWatch.setVisibility(View.INVISIBLE);
		mvVideoMute.setVisibility(View.INVISIBLE);
	}

	private void setupTimelapseAni(boolean blocked) {
		// true starts the live or photo-timelapse blink 400 ms later with its label, and false
		// hides those views and removes the blink message.
		if (blocked) {
			recordAniState = 0;
			mRecordingTime.setText("");
			if (deviceMode == DEVICE_VIDEO_LIVE) {
				cameraHandler.sendEmptyMessageDelayed(VIDEO_LIVE_ANIMATION, 400);
				mRecordingText.setText(StringResourceIds.video_live_mode);
				mvPerform.setBackgroundResource(DrawableRes.btn_live_video);
			} else {
				cameraHandler.sendEmptyMessageDelayed(
						PHOTO_TIMELAPSE_ANIMATION, 400);
				mRecordingText.setText(StringResourceIds.photo_timelapse);
				mvPerform
						.setBackgroundResource(DrawableRes.photo_timelapse_pressed);
			}
			mRecordingText.setVisibility(View.VISIBLE);
			mRecordingText.setTextColor(Color.RED);
			mvRecAni.setVisibility(View.VISIBLE);
			mTimelapseCover.setVisibility(View.GONE);
			mLiveRecordTips.setVisibility(View.VISIBLE);
		} else {
			if (deviceMode == DEVICE_VIDEO_LIVE) {
				mRecordingText.setVisibility(View.GONE);
				mvRecAni.setVisibility(View.GONE);
				cameraHandler.removeMessages(VIDEO_LIVE_ANIMATION);
				mvPerform.setBackgroundResource(DrawableRes.btn_live_video);
			} else {
				mRecordingText.setVisibility(View.GONE);
				mvRecAni.setVisibility(View.GONE);
				mTimelapseCover.setVisibility(View.GONE);
				mvPerform
						.setBackgroundResource(DrawableRes.btn_photo_timelapse);
				cameraHandler.removeMessages(PHOTO_TIMELAPSE_ANIMATION);
			}

		}
	}

	/**
	 * Any one of the four flags is enough to block the UI.
	 */
	private boolean shouldBlockUi() {
		return isCapturing || isRecording.get() || isStoppingRecording.get()
				|| isBlockingRecordingStop;
	}

	private void startLoadingAnimation() {
		// An 800 ms decelerating turn around the view's centre, repeated forever until
		// stopLoadingAnimation clears it. The null checks allow calls while the views are not
		// bound.
		AnimationSet loadingAnimation = new AnimationSet(true);

		RotateAnimation loadingRotAnimation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		loadingRotAnimation.setDuration(800);
		loadingRotAnimation.setInterpolator(new DecelerateInterpolator());
		loadingRotAnimation.setRepeatCount(Animation.INFINITE);
		loadingAnimation.addAnimation(loadingRotAnimation);

		if (mLoading != null) {
			mLoading.startAnimation(loadingAnimation);
			mLoading.setVisibility(View.VISIBLE);
		}
		if (mLoadingText != null)
			mLoadingText.setVisibility(View.VISIBLE);
	}

	final void stopLoadingAnimation() {
		// Loading animation
		if (mLoading != null) {
			mLoading.setVisibility(View.INVISIBLE);
			mLoading.clearAnimation();
		}

		if (mLoadingText != null)
			mLoadingText.setVisibility(View.GONE);
	}

	/**
	 * Runs from onCreate and again after each re-inflation in onConfigurationChanged. It re-binds
	 * every view field, re-attaches the listeners, and applies fonts loaded from the app's assets.
	 */
	private void findView() {
		Typeface tf = Typeface
				.createFromAsset(getAssets(), "fonts/2C3624_4_0.ttf");
		Typeface ntf = Typeface.createFromAsset(getAssets(),
				"fonts/2C3624_3_0.ttf");
		Typeface ttf = Typeface.createFromAsset(getAssets(),
				"fonts/ee_nobblee_regular.ttf");
		mvGallery = (Button) findViewById(ViewIds.camera_gallery);
		if (mvGallery != null)
			mvGallery.setOnClickListener(this);
		mvPerform = (Button) findViewById(ViewIds.camera_perform);
		// The shutter uses a touch listener instead of a click listener and is not null-checked,
		// so the layout must contain it.
		mvPerform.setOnTouchListener(new PerformTouchListener(this));
		mvRecorder = (Button) findViewById(ViewIds.btn_recorder);
		if (mvRecorder != null)
			mvRecorder.setOnClickListener(this);
		mvCamera = (Button) findViewById(ViewIds.btn_camera);
		if (mvCamera != null)
			mvCamera.setOnClickListener(this);
		mvCameraSetting = (Button) findViewById(ViewIds.camera_setting);
		if (mvCameraSetting != null)
			mvCameraSetting.setOnClickListener(this);
		mvVidoeLive = (Button) findViewById(ViewIds.btn_video_mode);
		if (mvVidoeLive != null)
			mvVidoeLive.setOnClickListener(this);

		mCover = findViewById(ViewIds.player_cover);
		mCapturingAni = (TextView) findViewById(ViewIds.cover_notice);
		mTakePhoto = (ImageView) findViewById(ViewIds.take_photo_ani);
		mTimerPhoto = (TextView) findViewById(ViewIds.photo_timer_ani);
		mvCameraResContainer = findViewById(ViewIds.camera_resolution_container);
		mvCameraRes = (Button) findViewById(ViewIds.camera_resolution);
		if (mvCameraRes != null)
			mvCameraRes.setOnClickListener(this);
		mvCameraResSetting = (TextView) findViewById(ViewIds.camera_resolution_setting);
		mvCameraResSettingSize = (TextView) findViewById(ViewIds.camera_resolution_settingSize);
		mvWatch = (Button) findViewById(ViewIds.camera_watch);
		if (mvWatch != null)
			mvWatch.setOnClickListener(this);
		mvVideoMute = (Button) findViewById(ViewIds.audio);
		if (mvVideoMute != null)
			mvVideoMute.setOnClickListener(this);

		mRecordingTime = (TextView) findViewById(ViewIds.recording_time);
		mRecordingText = (TextView) findViewById(ViewIds.recording_text);
		mCurrentDate = (TextView) findViewById(ViewIds.current_date);
		mCurrentTime = (TextView) findViewById(ViewIds.current_time);
		mNoLiveStream = (TextView) findViewById(ViewIds.no_live_stream);
		mvClock = (ImageView) findViewById(ViewIds.clock);
		mvBattery = (ImageView) findViewById(ViewIds.battery);
		mvRecAni = (ImageView) findViewById(ViewIds.recording_ani);
		mvCameraWifi = (ImageView) findViewById(ViewIds.camera_wifi);
		mvSimCard = (ImageView) findViewById(ViewIds.sim_card);
		mvSDCard = (ImageView) findViewById(ViewIds.sd_card);
		mvSms = (ImageView) findViewById(ViewIds.sms_idc);
		mvOta = (ImageView) findViewById(ViewIds.ota_idc);
		mvGps = (ImageView) findViewById(ViewIds.gps_idc);
		mvRoaming = (ImageView) findViewById(ViewIds.roaming);
		mvFbLiveSettings = (ImageView) findViewById(ViewIds.fb_live_settings);
		if (mvFbLiveSettings != null)
			mvFbLiveSettings.setOnClickListener(this);
		mvTransData = (ImageView) findViewById(ViewIds.live_idc);
		mTransDataText = (TextView) findViewById(ViewIds.live_transmition);
		mRemaingCountText = (TextView) findViewById(ViewIds.remaining_count);

		mvCameraTimelapse = (Button) findViewById(ViewIds.camera_timelapse);
		if (mvCameraTimelapse != null)
			mvCameraTimelapse.setOnClickListener(this);
		mvCameraTimelapseSetting = (TextView) findViewById(ViewIds.camera_timelapse_value);
		// With AppConfig.dynamicTimelapseIcon, the timelapse views start hidden and
		// setupCameraControls decides whether to show them.
		if (AppConfig.dynamicTimelapseIcon) {
			mvCameraTimelapse.setVisibility(View.GONE);
			mvCameraTimelapseSetting.setVisibility(View.GONE);
		}
		mTimelapseCover = findViewById(ViewIds.timelapse_cover);

		mLiveRecordTips = findViewById(ViewIds.live_record_tips);
		mLiveRecordText1 = (TextView) findViewById(ViewIds.live_record_label1);
		mLiveRecordText2 = (TextView) findViewById(ViewIds.live_record_label2);
		mLiveRecordText3 = (TextView) findViewById(ViewIds.live_record_label3);
		mLiveRecordText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38f);
		mLiveRecordText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		mLiveRecordText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);

		if (ntf != null) {
			mNoLiveStream.setTypeface(ntf);
			mCurrentDate.setTypeface(ntf);
			mCurrentTime.setTypeface(ntf);
			mLiveRecordText2.setTypeface(ntf);
			mRecordingTime.setTypeface(ntf);
		}
		if (tf != null) {

			mvCameraResSetting.setTypeface(tf);
			mvCameraResSettingSize.setTypeface(tf);
			mRecordingText.setTypeface(tf);

		}
		if (ttf != null) {
			mLiveRecordText1.setTypeface(ttf);
		}

		mSurface = (SurfaceView) findViewById(ViewIds.player_surface);
		mSurfaceHolder = mSurface.getHolder();
		mSurfaceFrame = (FrameLayout) findViewById(ViewIds.player_surface_frame);

		// The "chroma_format" preference: "YV12" (Gingerbread or later) uses YV12, "RV16" uses
		// RGB_565, and anything else uses RGBX_8888.
		String chroma = mSettings.getString("chroma_format", "");
		if (LibVlcUtil.isGingerbreadOrLater() && chroma.equals("YV12")) {
			mSurfaceHolder.setFormat(ImageFormat.YV12);
		} else if (chroma.equals("RV16")) {
			mSurfaceHolder.setFormat(PixelFormat.RGB_565);
		} else {
			mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
		}

		mSubtitlesSurface = (SurfaceView) findViewById(ViewIds.subtitles_surface);
		mSubtitlesSurfaceHolder = mSubtitlesSurface.getHolder();
		mSubtitlesSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
		// Places the subtitles surface above the video surface.
		mSubtitlesSurface.setZOrderMediaOverlay(true);

		// With a presentation showing, its own surfaces carry the video, so no callbacks are
		// attached to this layout's surfaces.
		if (mPresentation == null) {
			mSurfaceHolder.addCallback(mSurfaceCallback);
			mSubtitlesSurfaceHolder.addCallback(mSubtitlesSurfaceCallback);
		}
		initOauthList();

		// The activity is forced to landscape. The sizing mode still follows the orientation
		// current at inflation: landscape fills the screen and portrait uses best fit.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mCurrentSize = SURFACE_FILL;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			mCurrentSize = SURFACE_BEST_FIT;
		}

		// Custom devices of type 3 use a clickable step view; the others use a clickable reconnect
		// image. showReconnectScreen and hideReconnectScreen make the same choice.
		if (AppConfig.deviceType == 3
				&& json.isCustomDevice()) {
			reconnectView = findViewById(ViewIds.reconnect_step);
			reconnectScreen = (ImageView) findViewById(ViewIds.reconnect);
			if (reconnectView != null) {
				reconnectView.setOnClickListener(reconnectListener);
			}
		} else {
			reconnectScreen = (ImageView) findViewById(ViewIds.reconnect);
			if (reconnectScreen != null) {
				reconnectScreen.setOnClickListener(reconnectListener);
				reconnectScreen.setDrawingCacheEnabled(false);
			}
		}
		// Re-applies the status icons to the newly bound views.
		showGpsStatusIcon();
		showOtaStatusIcon();
		showSmsStatusIcon();
		showWatchIcon();
	}

	final void showWifiPwdDialog() {
		// Reminds only when the camera still has the app's default Wi-Fi password, the camera does
		// not report the password as changed, and the reminder has not been offered yet. Device
		// type 2 shows an info button instead of the dialog.
		if (json.getCameraWifiPassword().equals(AppConfig.defaultWifiPassword)
				&& json.getWifiPasswordChanged() == 0
					&& wifiPassowrdDialog == WIFI_PASSWORD_NONE) {
			if (AppConfig.deviceType == 2) {
				showInfoButton(
						getString(StringResourceIds.modified_wifi_password_first),
						changeWifiPwdListener);
			} else {
				showDialog(DIALOG_WIFI_PASSWORD_REMIND);
			}
		}
	}

	/**
	 * starting rtsp playing and starting live mode
	 */
	final void playRtsp() {
		Log.d(TAG, "playRtsp");
		// The spinner starts here. The bind result, and with it what happens next, is delivered to
		// the AudioServiceConnection object.
		startLoadingAnimation();
		AudioServiceController.getInstance().bindAudioService(this,
				new AudioServiceConnection(this));
	}

	final void hideReconnectScreen() {
		if (AppConfig.deviceType == 3
				&& json.isCustomDevice()) {
				if (reconnectView != null)
					reconnectView.setVisibility(View.INVISIBLE);
				if (reconnectScreen != null)
					reconnectScreen.setVisibility(View.INVISIBLE);
			} else {
				if (reconnectScreen != null)
					reconnectScreen.setVisibility(View.INVISIBLE);
			}
	}

	/**
	 * Returns true when the firmware version reported by json.getCameraFirmwareVersion() is older than
	 * the minimum for a known model. It also returns true when no version is reported at all. It
	 * only ever returns true while connected and when AppConfig.deviceType is not 1.
	 */
	final boolean isShowFwUpdate() {
		// Both version and model come from the camera through `json`.
		boolean updateFw = false;
		String edi_fw_version = json.getCameraFirmwareVersion();
		String model = json.getDeviceModelValue();
		if ((json.isConnected() && AppConfig.deviceType != 1)) {

			String fw = edi_fw_version;
			if (fw != null && fw.length() > 0) {

				// Underscores become dots first, so "v1_20" is split the same way as "v1.20".
				fw = fw.replace("_", ".");
				String[] parts = null;

				parts = fw.split(Pattern.quote("."));
				int major = 0, minor = 0;
				if (parts != null) {
					try {
						for (int i = 0; i < parts.length; i++) {

							// The first part containing "v" is the major number and the part after
							// it is the minor. "v1" followed by "20" gives major 1 and minor 20. If
							// no part has a "v", both stay 0.
							if (parts[i].contains("v")) {
								int temp = i + 1;
								major = Integer.valueOf(parts[i].replace("v", ""));
								if (temp < parts.length)
									minor = Integer.valueOf(parts[temp]);
								break;
							}
						}
					} catch (NumberFormatException e) {
						// A version part that is not a number ends the check with false.
						return updateFw;
					}

				}
				// Each model has its own minimum minor number and the same major limit of 1. For
				// example, "v1.10" against a minimum minor of 15 gives true, while "v2.0" gives
				// false because 2 exceeds the major limit.
				if (model != null) {
					Log.d(TAG, "showFwUpdate: " + model + ", " + fw);
					if (model.equals("4GEE Action Cam")) {
						if (major <= 1 && minor < 26) {
							updateFw = true;
						}
					} else if (model.equals("4GEE Capture Cam")) {
						if (major <= 1 && minor < 15) {
							updateFw = true;
						}
					} else if (model.equals("4G Cam Orange")) {
						if (major <= 1 && minor < 13) {
							updateFw = true;
						}
					} else if (model.equals("4G Cam Compact")) {
						if (major <= 1 && minor < 11) {
							updateFw = true;
						}
					}
				}

			} else {
				updateFw = true;
			}
		}
		return updateFw;
	}

	final boolean canShowProgress() {
		// The progress is shown only while the overlay is visible, not being dragged, and LibVLC
		// is playing.
		return !mDragging && mShowing && mLibVLC.isPlaying();
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private int changeAudioFocus(boolean acquire) {
		// Before Froyo, focus is reported as granted without asking. Acquiring requests
		// music-stream focus, and releasing abandons it. The bgm_state parameter is passed to the
		// audio manager at each change.
		int result = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		if (LibVlcUtil.isFroyoOrLater()) {
			if (mAudioFocusListener == null) {
				mAudioFocusListener = new AudioFocusListener(this);
			}
			if (acquire) {
				result = mAudioManager.requestAudioFocus(mAudioFocusListener,
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				mAudioManager.setParameters("bgm_state=true");
			} else if (mAudioManager != null) {
				result = mAudioManager.abandonAudioFocus(mAudioFocusListener);
				mAudioManager.setParameters("bgm_state=false");
			} else {
				result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
			}
		}
		return result;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	final void changeSurfaceSize() {
		int sw;
		int sh;

		// get screen size
		if (mPresentation == null) {
			sw = getWindow().getDecorView().getWidth();
			sh = getWindow().getDecorView().getHeight();
		} else {
			sw = mPresentation.getWindow().getDecorView().getWidth();
			sh = mPresentation.getWindow().getDecorView().getHeight();
		}

		double dw = sw, dh = sh;
		boolean isPortrait;

		if (mPresentation == null) {
			isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		} else {
			isPortrait = false;
		}

		// Swaps the measured size when it disagrees with the orientation, for example 1080x1920
		// reported while landscape.
		if (sw > sh && isPortrait || sw < sh && !isPortrait) {
			dw = sh;
			dh = sw;
		}

		// sanity check
		if (dw * dh == 0 || mVideoWidth * mVideoHeight == 0) {
			Log.e(TAG, "Invalid surface size");
			return;
		}

		// compute the aspect ratio
		double ar, vw;
		// Equal SAR values mean square pixels. Otherwise the visible width is scaled: 720 wide at
		// SAR 4:3 becomes 960, and with a height of 540 ar is 960 / 540 ≈ 1.78.
		if (mSarDen == mSarNum) {
			/* No indication about the density, assuming 1:1 */
			vw = mVideoVisibleWidth;
			ar = (double) mVideoVisibleWidth / (double) mVideoVisibleHeight;
		} else {
			/* Use the specified aspect ratio */
			vw = mVideoVisibleWidth * (double) mSarNum / mSarDen;
			ar = vw / mVideoVisibleHeight;
		}

		// compute the display aspect ratio
		double dar = dw / dh;

		switch (mCurrentSize) {
		// Best fit on a 1920x1080 screen with a 640x480 video: ar 1.33 is below dar 1.78, so dw
		// becomes 1080 × 1.33 = 1440, giving 1440x1080 with side bars.
		case SURFACE_BEST_FIT:
			if (dar < ar)
				dh = dw / ar;
			else
				dw = dh * ar;
			break;
		case SURFACE_FIT_HORIZONTAL:
			dh = dw / ar;
			break;
		case SURFACE_FIT_VERTICAL:
			dw = dh * ar;
			break;
		// Fill keeps the whole screen size and stretches the video.
		case SURFACE_FILL:
			break;
		case SURFACE_16_9:
			ar = 16.0 / 9.0;
			if (dar < ar)
				dh = dw / ar;
			else
				dw = dh * ar;
			break;
		case SURFACE_4_3:
			ar = 4.0 / 3.0;
			if (dar < ar)
				dh = dw / ar;
			else
				dw = dh * ar;
			break;
		// Original uses the video's own pixel size, with the SAR-corrected width.
		case SURFACE_ORIGINAL:
			dh = mVideoVisibleHeight;
			dw = vw;
			break;
		}

		SurfaceView surface;
		SurfaceView subtitlesSurface;
		SurfaceHolder surfaceHolder;
		SurfaceHolder subtitlesSurfaceHolder;
		FrameLayout surfaceFrame;

		if (mPresentation == null) {
			surface = mSurface;
			subtitlesSurface = mSubtitlesSurface;
			surfaceHolder = mSurfaceHolder;
			subtitlesSurfaceHolder = mSubtitlesSurfaceHolder;
			surfaceFrame = mSurfaceFrame;
		} else {
			surface = mPresentation.mSurface;
			subtitlesSurface = mPresentation.mSubtitlesSurface;
			surfaceHolder = mPresentation.mSurfaceHolder;
			subtitlesSurfaceHolder = mPresentation.mSubtitlesSurfaceHolder;
			surfaceFrame = mPresentation.mSurfaceFrame;
		}

		// force surface buffer size
		surfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		subtitlesSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

		// set display size
		ViewGroup.LayoutParams lp = surface.getLayoutParams();
		// For example, a 1088-row video with 1080 visible rows in a 1080-high frame gives a
		// 1088-high surface, and the frame below crops the extra 8 rows.
		lp.width = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
		lp.height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);
		surface.setLayoutParams(lp);
		subtitlesSurface.setLayoutParams(lp);

		// set frame size (crop if necessary)
		lp = surfaceFrame.getLayoutParams();
		lp.width = (int) Math.floor(dw);
		lp.height = (int) Math.floor(dh);
		surfaceFrame.setLayoutParams(lp);

		surface.invalidate();
		subtitlesSurface.invalidate();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void createPresentation() {
		if (mMediaRouter == null || mEnableCloneMode)
			return;

		// Get the current route and its presentation display.
		MediaRouter.RouteInfo route = mMediaRouter.getSelectedRoute(
				MediaRouter.ROUTE_TYPE_LIVE_VIDEO);

		// The selected live-video route may have no presentation display, and then nothing is
		// created.
		Display presentationDisplay = route != null ? route.getPresentationDisplay() : null;

		if (presentationDisplay != null) {
			// Show a new presentation if possible.
			Log.i(TAG, "Showing presentation on display: " + presentationDisplay);
			mPresentation = new SecondaryDisplay(this, this, presentationDisplay);
			mPresentation.setOnDismissListener(mOnDismissListener);
			try {
				mPresentation.show();
			} catch (WindowManager.InvalidDisplayException ex) {
				Log.w(TAG, "Couldn't show presentation!  Display was removed in "
						+ "the meantime.", ex);
				mPresentation = null;
			}
		} else
			Log.i(TAG, "No secondary display detected");
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	final void removePresentation() {
		if (mMediaRouter == null)
			return;

		// Dismiss the current presentation if the display has changed.
		Log.i(TAG, "Dismissing presentation because the current route no longer "
				+ "has a presentation display.");
		mLibVLC.pause(); // Stop sending frames to avoid a crash.
		finish();
		if (mPresentation != null)
			mPresentation.dismiss();
		mPresentation = null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void mediaRouterAddCallback(boolean add) {
		// Registers for live-video route changes in onResume and removes the callback in onPause.
		// It does nothing before Jelly Bean MR1.
		if (!LibVlcUtil.isJellyBeanMR1OrLater() || mMediaRouter == null)
			return;

		if (add)
			mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);
		else
			mMediaRouter.removeCallback(mMediaRouterCallback);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void dimStatusBar(boolean dim) {
		// Does nothing before Honeycomb, without a navigation bar, or while a disc navigation menu
		// is showing.
		if (!LibVlcUtil.isHoneycombOrLater() || !AndroidDevices.hasNavBar() || mIsNavMenu)
			return;
		int layout = 0;
		if (!AndroidDevices.hasCombBar() && LibVlcUtil.isJellyBeanOrLater())
			layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		// Dimming uses low profile on devices with a combined bar and hides the navigation bar
		// elsewhere. The stable layout flags are added on Jelly Bean and later when there is no
		// combined bar.
		int visibility = (dim ? (AndroidDevices.hasCombBar()
				? View.SYSTEM_UI_FLAG_LOW_PROFILE
				: View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
				: View.SYSTEM_UI_FLAG_VISIBLE) | layout;
		mSurface.setSystemUiVisibility(visibility);
		mSubtitlesSurface.setSystemUiVisibility(visibility);
	}

	private void doBrightnessTouch(float y_changed) {
		if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
			return;
		// The first gesture copies the system brightness into the window, because the window's own
		// value is -1 (no override) until set.
		if (mIsFirstBrightnessGesture)
			initBrightnessTouch();
		mTouchAction = TOUCH_BRIGHTNESS;

		// Set delta : 0.07f is arbitrary for now, it possibly will change in the future
		float delta = -y_changed / mSurfaceYDisplayRange * 0.07f;

		// Estimate and adjust Brightness
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = Math.min(Math.max(lp.screenBrightness + delta, 0.01f), 1);

		// Set Brightness
		getWindow().setAttributes(lp);
		// The shown level is brightness × 15, rounded; 0.5 shows 8.
		showInfo(getString(StringResourceIds.brightness) + '\u00A0'
				+ Math.round(lp.screenBrightness * 15), 1000);
	}

	private void doSeekTouch(float coef, float gesturesize, boolean seek) {
		// No seek action if coef > 0.5 and gesturesize < 1cm
		if (coef > 0.5 || Math.abs(gesturesize) < 1 || !mCanSeek)
			return;

		if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_SEEK)
			return;
		mTouchAction = TOUCH_SEEK;

		// Always show seekbar when searching
		if (!mShowing)
			showOverlay();

		long length = mLibVLC.getLength();
		long time = mLibVLC.getTime();

		// Size of the jump, 10 minutes max (600000), with a bi-cubic progression, for a 8cm gesture
		int jump = (int) (Math.signum(gesturesize) * ((600000 * Math.pow((gesturesize / 8), 4)) + 3000));

		// Adjust the jump
		if ((jump > 0) && ((time + jump) > length))
			jump = (int) (length - time);
		if ((jump < 0) && ((time + jump) < 0))
			jump = (int) -time;

		// Jump !
		if (seek && length > 0)
			mLibVLC.setTime(time + jump);

		if (length > 0)
			// Show the jump's size
			showInfo(String.format("%s%s (%s)",
					jump >= 0 ? "+" : "",
					Strings.millisToString(jump),
					Strings.millisToString(time + jump)), 1000);
		else
			showInfo(StringResourceIds.unseekable_stream, 1000);
	}

	private void doVolumeTouch(float y_changed) {
		if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME)
			return;
		// For example, with a maximum of 15, a range of 1000, a 200 upward move and mVol 5, delta
		// is 3 and the volume becomes 8, kept between 0 and the maximum.
		int delta = -(int) ((y_changed / mSurfaceYDisplayRange) * mAudioMax);
		int vol = (int) Math.min(Math.max(mVol + delta, 0), mAudioMax);
		// A move too small to change the volume by a whole step does not claim the touch for
		// volume.
		if (delta != 0) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
			mTouchAction = TOUCH_VOLUME;
			showInfo(getString(StringResourceIds.volume) + '\u00A0' + Integer.toString(vol), 1000);
		}
	}

	private void initBrightnessTouch() {
		float brightnesstemp = 0.01f;
		// Initialize the layoutParams screen brightness
		try {
			// The system brightness runs from 0 to 255 and the window value from 0 to 1, so 128
			// becomes about 0.50. If the setting is missing, 0.01 is used.
			brightnesstemp = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightnesstemp;
		getWindow().setAttributes(lp);
		mIsFirstBrightnessGesture = false;
	}

	private void encounteredError() {
		/* Encountered Error, exit player with a message */
		new AlertDialog.Builder(VideoPlayerActivityLive.this)
				.setPositiveButton(StringResourceIds.ok, new PlayerFinishListener(this))
				.setTitle(StringResourceIds.encountered_error_title)
				.setMessage(StringResourceIds.encountered_error_message)
				.create().show();
	}

	private void endReached() {
		// expandMedia returning 0 means the item opened into a playlist; playing the expanded list
		// is started after 1 s. Otherwise the player closes.
		if (mLibVLC.getMediaList().expandMedia(savedIndexPosition) == 0) {
			Log.d(TAG, "Found a video playlist, expanding it");
			eventHandler.postDelayed(new PlaylistExpandRunnable(this), 1000);
		} else {
			/* Exit player when reaching the end */
			mEndReached = true;
			finish();
		}
	}

	final void fadeOutInfo() {
	}

	final void handleHardwareAccelerationError() {
		// Playback stops first. The dialog offers to continue with hardware decoding disabled, or
		// to close. It is not shown on a finishing activity.
		mLibVLC.stop();
		AlertDialog dialog = new AlertDialog.Builder(VideoPlayerActivityLive.this)
				.setPositiveButton(StringResourceIds.ok, new HwAccelerationDisableListener(this))
				.setNegativeButton(StringResourceIds.cancel, new PlayerFinishListener(this))
				.setTitle(StringResourceIds.hardware_acceleration_error_title)
				.setMessage(StringResourceIds.hardware_acceleration_error_message)
				.create();
		if (!isFinishing())
			dialog.show();
	}

	private void handleVout(Message msg) {
		// "data" 0 means no video output remains. The player then closes and hands the audio over,
		// unless the end of the media was reached.
		if (msg.getData().getInt("data") == 0 && !mEndReached) {
			/* Video track lost, open in audio mode */
			Log.i(TAG, "Video track lost, switching to audio");
			mSwitchingView = true;
			finish();
		}
	}

	final void hideInfo() {
		hideInfo(0);
	}

	private void hideInfo(int delay) {
		// Each call queues a new FADE_OUT_INFO without removing an earlier one.
		mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, delay);
	}

	final void hideOverlay(boolean fromUser) {
		// Only acts while the overlay is shown: progress updates stop and the status bar is
		// dimmed.
		if (mShowing) {
			mHandler.removeMessages(SHOW_PROGRESS);
			Log.i(TAG, "remove View!");
			mShowing = false;
			dimStatusBar(true);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int getScreenOrientation() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rot = getScreenRotation();
		/*
		 * Since getRotation() returns the screen's "natural" orientation,
		 * which is not guaranteed to be SCREEN_ORIENTATION_PORTRAIT,
		 * we have to invert the SCREEN_ORIENTATION value if it is "naturally"
		 * landscape.
		 */
		boolean defaultWide = display.getWidth() > display.getHeight();
		if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270)
			defaultWide = !defaultWide;
		if (defaultWide) {
			switch (rot) {
			case Surface.ROTATION_0:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			case Surface.ROTATION_90:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Surface.ROTATION_180:
				// SCREEN_ORIENTATION_REVERSE_PORTRAIT only available since API
				// Level 9+
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
						? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			case Surface.ROTATION_270:
				// SCREEN_ORIENTATION_REVERSE_LANDSCAPE only available since API
				// Level 9+
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
						? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			default:
				return 0;
			}
		} else {
			switch (rot) {
			case Surface.ROTATION_0:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			case Surface.ROTATION_90:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			case Surface.ROTATION_180:
				// SCREEN_ORIENTATION_REVERSE_PORTRAIT only available since API
				// Level 9+
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
						? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			case Surface.ROTATION_270:
				// SCREEN_ORIENTATION_REVERSE_LANDSCAPE only available since API
				// Level 9+
				return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
						? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			default:
				return 0;
			}
		}
	}

	private int getScreenRotation() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				// getRotation() is looked up by reflection for older SDKs
				return (Integer) display.getClass().getDeclaredMethod("getRotation").invoke(display);
			} catch (Exception e) {
				return Surface.ROTATION_0;
			}
		} else {
			return display.getOrientation();
		}
	}

	final void loadMedia() {
		// Picks the location from the intent, chooses how to start or resume playback, then
		// restores the last position, tracks and subtitle list.
		mLocation = null;
		String title = getResources().getString(StringResourceIds.title);
		boolean dontParse = false;
		boolean fromStart = false;
		String itemTitle = null;
		int itemPosition = -1; // Index in the media list as passed by AudioServer (used only for vout transition internally)
		long intentPosition = -1; // position passed in by intent (ms)

		if (getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_VIEW)) {
			/* Started from external application 'content' */
			if (getIntent().getData() != null
					&& getIntent().getData().getScheme() != null
					&& getIntent().getData().getScheme().equals("content")) {

				// Media or MMS URI
				if (getIntent().getData().getHost().equals("media")
						|| getIntent().getData().getHost().equals("mms")) {
					try {
						Cursor cursor = getContentResolver().query(getIntent().getData(),
								new String[] { "_data" }, null, null, null);
						if (cursor != null) {
							int column_index = cursor.getColumnIndexOrThrow("_data");
							if (cursor.moveToFirst())
								mLocation = LibVLC.PathToURI(cursor.getString(column_index));
							cursor.close();
						}
					} catch (Exception e) {
						Log.e(TAG, "Couldn't read the file from media or MMS");
						encounteredError();
					}
				}

				// Mail-based apps - download the stream to a temporary file and play it
				else if (getIntent().getData().getHost().equals("com.fsck.k9.attachmentprovider")
						|| getIntent().getData().getHost().equals("gmail-ls")) {
					try {
						Cursor cursor = getContentResolver().query(getIntent().getData(),
								new String[] { "_display_name" }, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							String filename = cursor.getString(cursor.getColumnIndex("_display_name"));
							cursor.close();
							Log.i(TAG, "Getting file " + filename + " from content:// URI");

							File downloadDir = new File(Environment.getExternalStorageDirectory().getPath()
									+ "/Download/");
							File target = new File(downloadDir, filename);
							// The canonical target must stay inside the Download directory. A name
							// such as "../x" resolves outside it, raises IOException and reaches
							// encounteredError.
							if (!target.getCanonicalPath().startsWith(
									downloadDir.getCanonicalPath() + File.separator)) {
								throw new IOException("Invalid file name " + filename);
							}

							InputStream is = getContentResolver().openInputStream(getIntent().getData());
							OutputStream os = new FileOutputStream(target);
							byte[] buffer = new byte[1024];
							int bytesRead = 0;
							while ((bytesRead = is.read(buffer)) >= 0) {
								os.write(buffer, 0, bytesRead);
							}
							os.close();
							is.close();
							mLocation = LibVLC.PathToURI(target.getPath());
						}
					} catch (Exception e) {
						Log.e(TAG, "Couldn't download file from mail URI");
						encounteredError();
					}
				}

				// other content-based URI (probably file pickers)
				else {
					// Any other content URI is used by its path.
					mLocation = getIntent().getData().getPath();
				}
			} /* External application */
			else if (getIntent().getDataString() != null) {
				// Plain URI
				mLocation = getIntent().getDataString();
				// Remove VLC prefix if needed
				if (mLocation.startsWith("vlc://")) {
					mLocation = mLocation.substring(6);
				}
				// Decode URI
				if (!mLocation.contains("/")) {
					try {
						mLocation = URLDecoder.decode(mLocation, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						Log.w(TAG, "UnsupportedEncodingException while decoding MRL " + mLocation);
					}
				}
			} else {
				Log.e(TAG, "Couldn't understand the intent");
				encounteredError();
			}

			// Try to get the position
			if (getIntent().getExtras() != null)
				intentPosition = getIntent().getExtras().getLong("position", -1);
		} /* ACTION_VIEW */
		/* Started from VideoListActivity */
		else if (getIntent().getAction() != null
				&& getIntent().getAction().equals(PLAY_FROM_VIDEOGRID)
				&& getIntent().getExtras() != null) {
			// These keys are the ones start() writes.
			mLocation = getIntent().getExtras().getString("itemLocation");
			itemTitle = getIntent().getExtras().getString("itemTitle");
			dontParse = getIntent().getExtras().getBoolean("dontParse");
			fromStart = getIntent().getExtras().getBoolean("fromStart");
			itemPosition = getIntent().getExtras().getInt("itemPosition", -1);
		}

		mSurface.setKeepScreenOn(true);

		if (mLibVLC == null)
			return;

		/* WARNING: hack to avoid a crash in mediacodec on KitKat.
		 * Disable hardware acceleration if the media has a ts extension. */
		if (mLocation != null && LibVlcUtil.isKitKatOrLater()) {
			// On KitKat and later, transport-stream extensions turn hardware decoding off. The
			// previous mode is saved, and onDestroy restores it.
			String locationLC = mLocation.toLowerCase(Locale.ENGLISH);
			if (locationLC.endsWith(".ts")
					|| locationLC.endsWith(".tts")
					|| locationLC.endsWith(".m2t")
					|| locationLC.endsWith(".mts")
					|| locationLC.endsWith(".m2ts")) {
				mDisabledHardwareAcceleration = true;
				mPreviousHardwareAccelerationMode = mLibVLC.getHardwareAcceleration();
				mLibVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_DISABLED);
			}
		}

		/* Start / resume playback */
		if (dontParse && itemPosition >= 0) {
			// Provided externally from AudioService
			Log.d(TAG, "Continuing playback from AudioService at index " + itemPosition);
			// Media handed over from the audio service: if it is not playing, it is started, and
			// dontParse is cleared so the position restore below runs. If it is playing, only the
			// overlay is shown.
			savedIndexPosition = itemPosition;
			if (!mLibVLC.isPlaying()) {
				// AudioService-transitioned playback for item after sleep and resume
				mLibVLC.playIndex(savedIndexPosition);
				dontParse = false;
			} else {
				stopLoadingAnimation();
				showOverlay();
			}
			updateNavStatus();
		} else if (savedIndexPosition > -1) {
			AudioServiceController.getInstance().stop(); // Stop the previous playback.
			mLibVLC.setMediaList();
			mLibVLC.playIndex(savedIndexPosition);
		} else if (mLocation != null && mLocation.length() > 0 && !dontParse) {
			// A new location replaces the media list with one item, so the index becomes 0.
			AudioServiceController.getInstance().stop(); // Stop the previous playback.
			mLibVLC.setMediaList();
			mLibVLC.getMediaList().add(new Media(mLibVLC, mLocation));
			savedIndexPosition = mLibVLC.getMediaList().size() - 1;
			mLibVLC.playIndex(savedIndexPosition);
		}
		mCanSeek = false;

		if (mLocation != null && mLocation.length() > 0 && !dontParse) {
			// restore last position
			Media media = MediaDatabase.getInstance().getMedia(mLocation);
			// Library media resume from their stored time unless fromStart is set. fromStart is
			// then cleared in the intent so that a later reload does not restart the media.
			if (media != null) {
				// in media library
				if (media.getTime() > 0 && !fromStart)
					mLibVLC.setTime(media.getTime());
				// Consume fromStart option after first use to prevent
				// restarting again when playback is paused.
				getIntent().putExtra("fromStart", false);

				mLastAudioTrack = media.getAudioTrack();
				mLastSpuTrack = media.getSpuTrack();
			} else {
				// not in media library
				long rTime = mSettings.getLong("VideoResumeTime", -1);
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putLong("VideoResumeTime", -1);
				editor.commit();
				if (rTime > 0)
					mLibVLC.setTime(rTime);

				if (intentPosition > 0)
					mLibVLC.setTime(intentPosition);
			}

			// Get possible subtitles
			String subtitleList_serialized = mSettings.getString("VideoSubtitleFiles", null);
			ArrayList<String> prefsList = new ArrayList<String>();
			if (subtitleList_serialized != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(subtitleList_serialized.getBytes());
				try {
					ObjectInputStream ois = new ObjectInputStream(bis);
					prefsList = (ArrayList<String>) ois.readObject();
				} catch (ClassNotFoundException e) {
				} catch (StreamCorruptedException e) {
				} catch (IOException e) {
				}
			}
			for (String x : prefsList) {
				if (!mSubtitleSelectedFiles.contains(x))
					mSubtitleSelectedFiles.add(x);
			}

			// Get the title
			try {
				title = URLDecoder.decode(mLocation, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			} catch (IllegalArgumentException e) {
			}
			if (title.startsWith("file:")) {
				title = new File(title).getName();
				int dotIndex = title.lastIndexOf('.');
				if (dotIndex != -1)
					title = title.substring(0, dotIndex);
			}
		}
	}

	final void lockScreen() {
		// Only acts when the orientation preference is sensor. Jelly Bean MR2 and later can lock
		// directly; older systems pin the current orientation computed by getScreenOrientation.
		if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			else
				setRequestedOrientation(getScreenOrientation());
		}
		showInfo(StringResourceIds.locked, 1000);
		hideOverlay(true);
	}

	final void unlockScreen() {
		// Unlocking returns to sensor orientation only when that is the preference. mShowing is
		// cleared so showOverlay starts from the hidden state.
		if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		showInfo(StringResourceIds.unlocked, 1000);
		mShowing = false;
		showOverlay();
	}

	/**
	 * pause and play also switch keep-screen-on, so the screen may sleep only while paused.
	 */
	final void pause() {
		mLibVLC.pause();
		mSurface.setKeepScreenOn(false);
	}

	final void play() {
		mLibVLC.play();
		mSurface.setKeepScreenOn(true);
	}

	final void setESTrackLists(boolean force) {
		// The audio track list is read only when more than 2 tracks exist, and the subtitle list
		// when any exists. force reads them again even if already loaded.
		if ((mAudioTracksList == null || force) && mLibVLC.getAudioTracksCount() > 2)
			mAudioTracksList = mLibVLC.getAudioTrackDescription();
		if ((mSubtitleTracksList == null || force) && mLibVLC.getSpuTracksCount() > 0)
			mSubtitleTracksList = mLibVLC.getSpuTrackDescription();
	}

	final void setESTracks() {
		// Applies a track remembered from the media library once, then resets the field to its
		// "nothing waiting" value.
		if (mLastAudioTrack >= 0) {
			mLibVLC.setAudioTrack(mLastAudioTrack);
			mLastAudioTrack = -1;
		}
		if (mLastSpuTrack >= -1) {
			mLibVLC.setSpuTrack(mLastSpuTrack);
			mLastSpuTrack = -2;
		}
	}

	final int setOverlayProgress() {
		// Returns the current time in milliseconds as an int, or 0 when LibVLC is missing.
		if (mLibVLC == null) {
			return 0;
		}
		int time = (int) mLibVLC.getTime();
		int length = (int) mLibVLC.getLength();
		if (length == 0) {
			Media media = MediaDatabase.getInstance().getMedia(mLocation);
			if (media != null)
				length = (int) media.getLength();
		}
		return time;
	}

	private void showBackground(ImageView view) {
		// Sizes the view to the whole display and shows the logo bitmap scaled to fit. Load errors
		// are only printed.
		if (view == null)
			return;
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		view.setDrawingCacheEnabled(false);
		try {
			Bitmap bitmap = readBitMap(this, DrawableRes.livelife_logo);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				view.setAdjustViewBounds(true);
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showCurrentDateTime(boolean show) {
		// Removing the callback before posting with no delay keeps a single clock runnable on
		// curTimehandler. Hiding also hides the clock icon.
		if (show) {
			curTimehandler.removeCallbacks(updateCurDateTime);
			curTimehandler.postDelayed(updateCurDateTime, 0);
			mCurrentTime.setVisibility(View.VISIBLE);
			mCurrentDate.setVisibility(View.VISIBLE);
			mCurrentTime.setTextColor(Color.parseColor("#FFFFFF"));
			mCurrentDate.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			curTimehandler.removeCallbacks(updateCurDateTime);
			mCurrentTime.setVisibility(View.INVISIBLE);
			mCurrentDate.setVisibility(View.INVISIBLE);
			mvClock.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * getSimStatus() 0 (SIM present, as read in onConfigurationChanged) is required. The
	 * icon shows only in live mode while not recording, on deviceType 2 or 3.
	 */
	final void showFbLiveSettingsIcon() {
		// When the connection, view, SIM or device type condition fails, the icon's visibility is
		// left as it was.
		int simStatus = json.getSimStatus();
		if (json.isConnected() && mvFbLiveSettings != null && simStatus == 0
				&& (AppConfig.deviceType == 2 || AppConfig.deviceType == 3)) {
			if (deviceMode == DEVICE_VIDEO_LIVE && !isRecording.get()) {
				mvFbLiveSettings.setVisibility(View.VISIBLE);
			} else {
				mvFbLiveSettings.setVisibility(View.GONE);
			}
		}
	}

	final void showGpsStatusIcon() {
		// Shown on device types 2 and 3 while the GPS state is 1. Otherwise, outside those
		// conditions, the icon is left as it was.
		if (json.isConnected() && mvGps != null
				&& (AppConfig.deviceType == 2 || AppConfig.deviceType == 3)) {
			if (json.getGpsState() == 1) {
				mvGps.setVisibility(View.VISIBLE);
			} else {
				mvGps.setVisibility(View.GONE);
			}
		}
	}

	private void showInfo(int textid, int duration) {
		// Each call removes a pending fade first so the latest duration wins. Two calls 500 ms
		// apart with 1000 ms each fade 1500 ms after the first.
		mHandler.removeMessages(FADE_OUT_INFO);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
	}

	final void showInfo(String text) {
		mHandler.removeMessages(FADE_OUT_INFO);
	}

	private void showInfo(String text, int duration) {
		mHandler.removeMessages(FADE_OUT_INFO);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
	}

	private void showLiveStatusIcon(String text, boolean show) {
		// Visible only in live mode on a custom device with show set. A null text keeps the old
		// counter, and any other case hides and clears it.
		if (json.isConnected() && mvTransData != null && mTransDataText != null) {
			if (deviceMode == DEVICE_VIDEO_LIVE && show && json.isCustomDevice()) {
				mvTransData.setVisibility(View.VISIBLE);
				mTransDataText.setVisibility(View.VISIBLE);
				if (text != null) {
					mTransDataText.setText(text);
				}
			} else {
				mvTransData.setVisibility(View.GONE);
				mTransDataText.setVisibility(View.GONE);
				mTransDataText.setText("");
			}
		}
	}

	private void showOtaStatusIcon() {
		// With OTA support, state 1 shows the downloaded icon, 2 the new-software icon, and
		// anything else hides it. Without OTA support, only state 1 shows an icon.
		int otaState = json.getFwStatus();
		if (json.isConnected() && mvOta != null) {
			if (json.supportsOtaUpdate()) {
				if (otaState == 1) {
					mvOta.setBackgroundResource(DrawableRes.ota_downloaded_idc);
					mvOta.setVisibility(View.VISIBLE);
				} else if (otaState == 2) {
					mvOta.setBackgroundResource(DrawableRes.ota_new_swidc);
					mvOta.setVisibility(View.VISIBLE);
				} else if (otaState == 5) {
					mvOta.setVisibility(View.GONE);
				} else {
					mvOta.setVisibility(View.GONE);
				}
			} else if (otaState == 1) {
				mvOta.setBackgroundResource(DrawableRes.ota_downloaded_idc);
				mvOta.setVisibility(View.VISIBLE);
			} else {
				mvOta.setVisibility(View.GONE);
			}
		}
	}

	final void showOverlay() {
		showOverlay(OVERLAY_TIMEOUT);
	}

	private void showOverlay(int timeout) {
	}

	final void showReconnectScreen() {
		// Both paths re-enable all controls and then grey the mode and shutter buttons. As a
		// result, settings and gallery stay usable while disconnected, matching onClick.
		if (AppConfig.deviceType == 3 && json.isCustomDevice()) {
			if (reconnectView != null)
				reconnectView.setVisibility(View.VISIBLE);
			disableAllCtrlButton(false);
			disableCtrlButton(true);
			System.out.println("showReconnectScreen(): json.setConnected(false)");
		} else {
			try {
				Bitmap bitmap = null;
				if (bitmap != null && !bitmap.isRecycled())
					bitmap.recycle();
				bitmap = readBitMap(this, DrawableRes.reconnect);
				if (bitmap != null) {
					reconnectScreen.setImageBitmap(bitmap);
					reconnectScreen.setAdjustViewBounds(true);
					reconnectScreen.setScaleType(ImageView.ScaleType.FIT_XY);
					reconnectScreen.setVisibility(View.VISIBLE);
					disableAllCtrlButton(false);
					disableCtrlButton(true);
					System.out.println("showReconnectScreen(): json.setConnected(false)");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// In every case, the Wi-Fi icon shows its disconnected image, battery and resolution are
		// hidden, the password dialog is closed, the recording timer stops and any progress dialog
		// is dismissed.
		mvCameraWifi.setImageResource(DrawableRes.wifi_5);
		mvBattery.setVisibility(View.GONE);
		mvCameraResContainer.setVisibility(View.GONE);
		if (wifiDialog != null)
			dismissDialog(DIALOG_WIFI_PASSWORD);
		startRecordingTime(false);
		dismissProgressDialog();
	}

	final void showSDStatusIcon() {
		// Custom devices only: photo mode shows the remaining photo count and video mode the
		// remaining video time. A null value leaves the view as it was, and other modes hide it.
		if (json.isConnected() && mRemaingCountText != null) {
			json.getStorageLocation();
			if (deviceMode == DEVICE_MODE_PHOTO && json.isCustomDevice()) {
				if (json.getRemainingPhotoCount() != null) {
					mRemaingCountText.setVisibility(View.VISIBLE);
					mRemaingCountText.setText(json.getRemainingPhotoCount());
				}
			} else if (deviceMode == DEVICE_VIDEO && json.isCustomDevice()) {
				if (json.getRemainingVideoTime() != null) {
					mRemaingCountText.setVisibility(View.VISIBLE);
					mRemaingCountText.setText(json.getRemainingVideoTime());
				}
			} else {
				mRemaingCountText.setVisibility(View.GONE);
			}
		}
	}

	private void showSmsStatusIcon() {
		// The SMS icon shows only when there are unread messages and the device type allows it.
		if (json.isConnected() && mvSms != null) {
			if ((AppConfig.deviceType == 2 && json.isCustomDevice())
					|| AppConfig.deviceType == 3 || AppConfig.deviceType == 1) {
				if (json.getSmsCount() > 0) {
					mvSms.setVisibility(View.VISIBLE);
				} else {
					mvSms.setVisibility(View.GONE);
				}
			} else {
				mvSms.setVisibility(View.GONE);
			}
		}
	}

	private void showVideoMuteIcon() {
		// Uses the camera's reported mode, not the static deviceMode. The button is visible only
		// in video or live mode, with its icon following the mute state.
		int mode = json.getDeviceMode();
		if (json.isConnected() && mvVideoMute != null) {
			if (json.isVideoMuteSupported()) {
				if (mode != DEVICE_VIDEO_LIVE && mode != DEVICE_VIDEO) {
					mvVideoMute.setVisibility(View.INVISIBLE);
				} else {
					mvVideoMute.setVisibility(View.VISIBLE);
					if (json.getVideoMuteState() == 1) {
						mvVideoMute.setBackgroundResource(DrawableRes.audio_mute_on);
					} else {
						mvVideoMute.setBackgroundResource(DrawableRes.audio_mute_off);
					}
				}
			} else {
				mvVideoMute.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void showWatchIcon() {
		// The watch button is hidden on custom devices and shown otherwise.
		if (json.isConnected() && mvWatch != null) {
			if (json.isCustomDevice()) {
				mvWatch.setVisibility(View.INVISIBLE);
			} else {
				mvWatch.setVisibility(View.VISIBLE);
			}
		}
	}

	final void startPlayback() {
		// Loads the media, then posts the start runnable after 500 ms. Saved subtitles are added
		// after loadMedia has set up the media list.
		loadMedia();

		mHandler.postDelayed(new PlaybackStartRunnable(this), 500);

		// Add any selected subtitle file from the file picker
		if (mSubtitleSelectedFiles.size() > 0) {
			for (String file : mSubtitleSelectedFiles) {
				Log.i(TAG, "Adding user-selected subtitle " + file);
				mLibVLC.addSubtitleTrack(file);
			}
		}
	}

	private void switchToAudioMode() {
		// mSwitchingView makes onPause hand playback to the audio service. The audio player screen
		// opens only if this player was started by ACTION_VIEW.
		mSwitchingView = true;
		// Show the MainActivity if it is not in background.
		if (getIntent().getAction() != null
				&& getIntent().getAction().equals(Intent.ACTION_VIEW)) {
			Intent i = new Intent(this, AudioPlayerActivity.class);
			startActivity(i);
		}
		finish();
	}

	final void updateBatteryLevel(int level) {
		// Charging state 2 always shows full, and level 101 or charging state 0 shows charging.
		// Level 0 also shows a low-battery notice. Device type 1 uses five steps: 45 gives the 60
		// % icon there, while other devices give the 20 % icon.
		Log.d(TAG, "updateBatteryLevel: batteryLevel = " + level);
		int chargingState = json.getChargingState();
		int batteryIcon;
		if (AppConfig.deviceType == 1) {
			if (chargingState == 2) {
				batteryIcon = DrawableRes.battery_full;
			} else if (level == 101 || chargingState == 0) {
				batteryIcon = DrawableRes.battery_charging;
			} else if (level == 0) {
				batteryIcon = DrawableRes.battery_empty;
				showInfoButton(StringResourceIds.low_battery);
			} else if (level > 0 && level <= 4) {
				batteryIcon = DrawableRes.battery_empty;
			} else if (level > 4 && level <= 20) {
				batteryIcon = DrawableRes.battery_20percent;
			} else if (level > 20 && level <= 40) {
				batteryIcon = DrawableRes.battery_40percent;
			} else if (level > 40 && level <= 60) {
				batteryIcon = DrawableRes.battery_60percent;
			} else if (level > 60 && level <= 80) {
				batteryIcon = DrawableRes.battery_80percent;
			} else {
				batteryIcon = DrawableRes.battery_full;
			}
		} else if (chargingState == 2) {
			batteryIcon = DrawableRes.battery_full;
		} else if (level == 101 || chargingState == 0) {
			batteryIcon = DrawableRes.battery_charging;
		} else if (level == 0) {
			batteryIcon = DrawableRes.battery_empty;
			showInfoButton(StringResourceIds.low_battery);
		} else if (level > 0 && level <= 19) {
			batteryIcon = DrawableRes.battery_empty;
		} else if (level > 19 && level <= 59) {
			batteryIcon = DrawableRes.battery_20percent;
		} else if (level > 59 && level <= 99) {
			batteryIcon = DrawableRes.battery_80percent;
		} else {
			batteryIcon = DrawableRes.battery_full;
		}
		mvBattery.setVisibility(View.VISIBLE);
		mvBattery.setImageResource(batteryIcon);
	}

	final void updateNavStatus() {
		// A menu exists when title 0 has more than one chapter and there is more than one title.
		// The navigation menu is the case where title 0 is playing.
		mHasMenu = mLibVLC.getChapterCountForTitle(0) > 1 && mLibVLC.getTitleCount() > 1;
		mIsNavMenu = mHasMenu && mLibVLC.getTitle() == 0;
		Log.d(TAG, "updateNavStatus: getChapterCountForTitle(0) = "
				+ mLibVLC.getChapterCountForTitle(0)
				+ ", getTitleCount() = " + mLibVLC.getTitleCount());
		if (mIsNavMenu) {
			/*
			 * Keep the overlay hidden in order to have touch events directly
			 * transmitted to navigation handling.
			 */
			hideOverlay(false);
		} else if (mHasMenu) {
			// Outside the navigation menu, the track lists are read again and any remembered
			// tracks are applied.
			setESTrackLists(true);
			setESTracks();
		}
	}

	final void updateOverlayPausePlay() {
		if (mLibVLC == null)
			return;
	}

	public void ConfirmExit() {
		// Yes and no go to their own listeners; the dialog itself does not finish the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(StringResourceIds.dialog_btn_exit));
		builder.setMessage(getResources().getString(StringResourceIds.confirm_to_exit));
		builder.setPositiveButton(getResources().getString(StringResourceIds.yes),
				new ExitYesListener(this));
		builder.setNegativeButton(getResources().getString(StringResourceIds.no),
				new ExitNoListener(this));
		builder.show();
	}

	public void eventHardwareAccelerationError() {
		// Raises event 12288 through the shared EventHandler, so every registered handler receives
		// it, eventHandler included.
		EventHandler em = EventHandler.getInstance();
		em.callback(12288, new Bundle());
	}

	@Override
	public void onCouldNotLoginSilently() {
	}

	@Override
	public void onCountryListFetched(List list) {
	}

	@Override
	public void onError(int error) {
	}

	@Override
	public void onFacebookLoginCancelled() {
	}

	@Override
	public void onLoggedIn(String token, String platform, String version) {
	}

	@Override
	public void onPtpTimedOut(int taskId) {
	}

	@Override
	public void onSmsConfirmationRequired() {
	}

	@Override
	public void onSmsSent() {
	}

	@Override
	public void onTermsAndConditionsNotAccepted() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are not consumed here, so they pass on to other handlers.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		showOverlay();
		return true;
	}

	public void seek(int delta) {
		// unseekable stream
		if (mLibVLC.getLength() <= 0 || !mCanSeek)
			return;

		long position = mLibVLC.getTime() + delta;
		if (position < 0)
			position = 0;
		mLibVLC.setTime(position);
		showOverlay();
	}

	public void showAdvancedOptions(View v) {
		CommonDialogs.advancedOptions(this, v, CommonDialogs.MenuType.Video);
	}
}
