/*
 * Base activity for the camera app's screens. It keeps one static count of resumed screens,
 * guarded in part by KEY. On resume it starts a camera session through the shared JsonProtocol
 * (command 257) when none is connected, and on stop it sends command 258 once no screen of this
 * class is resumed. Dialogs are managed by id: show* methods first store the message, cancelable
 * flag and listeners in fields, then call showDialog; onCreateDialog builds each dialog once from
 * those fields, and onPrepareDialog refreshes text and swaps in dedicated listeners on every show.
 * handleNotification and ShowErrorDialog turn event and error codes into info dialogs and sounds.
 */
package com.brarovex.mediaplayer.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovex.mediaplayer.ArrayRes;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.Sounds;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.StyleResourceIds;
import com.brarovex.mediaplayer.cameraviewer.MessageLoadTask;
import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.network.MessageRecord;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.network.TimeoutListener;
import com.brarovex.mediaplayer.network.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.videolan.vlc.VLCApplication;

public abstract class CameraBaseActivity extends Activity implements
        DialogInterface.OnCancelListener, View.OnClickListener,
        TimeoutListener {
    /**
     * Values for fwDownloadStatus, which starts at FW_DOWNLOAD_IDLE.
     */
    protected static final int FW_DOWNLOADING = 1;
    protected static final int FW_DOWNLOAD_IDLE = 0;
    /**
     * Lock object: _allPaused reads resumedCount under it, and onPause replaces homeCheckThread
     * under it.
     */
    static final Object KEY = new Object();
    private static final int UPDATE_ACTIONBAR = 1;
    private static int _instanceId;
    private static int runningCount;

    /**
     * Shared by every instance: onResume adds one and onPause takes one away, so zero means no
     * screen of this class is resumed. When screen A opens screen B, A pauses (1 to 0), B resumes
     * (0 to 1), and only then A stops, so A's onStop sees 1 and does not end the session.
     */
    private static int resumedCount = 0;

    /**
     * Static, so one thread is shared across screens; onPause swaps in a new one unless
     * requestCancel on the current one returns false.
     */
    static HomeCheckThread homeCheckThread;
    /**
     * Created in onCreate with room for one stream and released in onDestroy; recMsgId and
     * errorAlarmId are ids returned by its load calls.
     */
    private SoundPool mSoundPool;
    /**
     * Registered as a pair in onResume and unregistered as a pair in onDestroy or on the next
     * resume; both are assigned together, so mobileCallback is non-null whenever this is.
     */
    private ConnectivityManager.NetworkCallback wifiCallback;
    private ConnectivityManager.NetworkCallback mobileCallback;
    private static final HashSet starter = new HashSet();
    private int recMsgId;
    private int errorAlarmId;

    /**
     * Static, so the latest message parsed for event 8 stays readable through getCurMessage from
     * any screen until the next one replaces it.
     */
    private static MessageRecord curMsg = null;
    /**
     * Static flag set by startSession after command 257 is sent and cleared in onStop after
     * command 258; the Wi-Fi-enabled branch of onResume checks it so a second screen does not
     * start another session.
     */
    private static boolean startSession = false;

    protected int instanceId;
    /**
     * Negative device error codes matched by ShowErrorDialog; codes not handled there show
     * nothing.
     */
    public static final int AUTH_INVALID = -13;
    public static final int AUTH_NONE = -12;
    public static final int CAMERA_MANUAL_OVERRIDE = -3;

    public static final int CARD_PROTECTED = -10;

    public static final int GET_REMAINING_DATA_LOOKUP_ERROR = -19;
    public static final int GET_REMAINING_DATA_NOT_CONNECTED = -18;

    public static final int INVALID_OPERATION = -8;
    public static final int INVALID_OPTION_VALUE = -7;
    public static final int JSON_PACKAGE_ERROR = -4;
    public static final int JSON_PACKAGE_TIMEOUT = -5;
    public static final int JSON_SYNTAX_ERROR = -6;
    public static final int NETWORK_UNLOCK_PASSWORD_ERROR = -17;
    public static final int NETWORK_UNLOCK_UNKNOWN = -15;
    public static final int NO_MORE_MEMORY = -11;
    public static final int NO_MORE_SPACE = -9;
    public static final int NO_SIM_CARD = -16;
    public static final int SESSION_START_FAIL = -2;
    public static final int SET_CLOCK_FORBIDDEN = -23;
    public static final int SET_CLOCK_FORMAT_ERROR = -24;
    public static final int SET_WIFI_PWD_ILLEGAL = -22;
    public static final int SET_WIFI_PWD_TOO_LONG = -21;
    public static final int SET_WIFI_PWD_TOO_SHORT = -20;
    public static final int UNKNOWN_ERROR = -1;
    public static final int VALUE_UNINITIALIZED = -14;
    public static final int CAPTURE_ONGOING = -32;
    public static final int RECORD_ONGOING = -31;
    public static final int VIDEO_RECORD_TOO_SHORT = -30;
    public static final int LOW_BATTERY_ERROR = -29;
    public static final int FOTA_ALREADY_UP_TO_DATE = -28;
    public static final int INVALID_SCHEDULED_START_TIME = -27;
    public static final int LIVE_STREAMING_NOT_ENABLED = -26;
    public static final int NETWORK_DISCONNECT = -25;
    public static final int NOT_ENOUGH_SPACE_FOR_LOOPING = -34;
    public static final int OVER_PARAM_LENGTH_LIMIT = -33;
    public static final int PAIR_MODEL_NAME_NOT_MATCH = -35;
    public static final int SYSTEM_BUSY = -36;
    public static final int SENT_EM_SMS_NO_DEST = -37;
    public static final int SENT_EM_SMS_CONTENT_ERROR = -38;

    public static final int STORAGE_ERROR = -39;
    public static final int CAMERA_OVERHEAT = -40;


    /**
     * Negative ids for the managed dialogs, passed to showDialog, dismissDialog and removeDialog
     * and switched on in onCreateDialog and onPrepareDialog.
     */
    public static final int DIALOG_PROGRESS = -1;
    public static final int DIALOG_PROGRESS_NONINTERRUPT = -2;
    public static final int DIALOG_INFO = -3;
    public static final int DIALOG_TIMEOUT_NOWIFI = -4;
    public static final int DIALOG_PROGRESS_BAR = -5;

    public static final int DIALOG_FORMAT = -6;
    public static final int DIALOG_STREAMING_LOST = -7;
    public static final int DIALOG_DEFAULT_SETTING = -8;

    public static final int DIALOG_MESSAGE_REMIND = -9;

    public static final int DIALOG_FW_UPGRADE = -10;
    public static final int DIALOG_RESET_WIFI_PWD = -11;
    public static final int DIALOG_FW_DOWNLOAD = -12;
    public static final int DIALOG_EM_SMS_FAILED = -13;

    /**
     * Overwritten by every createDialog call and by onPrepareDialog, so they point at the buttons
     * of the dialog built or prepared last; isConfirmButton and isCancelButton also match by tag
     * so buttons of older dialogs are still recognized.
     */
    protected Button btnConfirm;
    protected Button btnCancel;
    protected Button btnMiddle;
    /**
     * Set by createInfoDialog; onPrepareDialog for DIALOG_INFO reattaches its listener through
     * this field.
     */
    public Button btnInvalidOk;

    /**
     * Receives the UPDATE_ACTIONBAR messages that updateActiobar posts.
     */
    private TitleMessageHandler cameraHandler;
    private Dialog emFailedDialog;

    int fwDownloadStatus = FW_DOWNLOAD_IDLE;

    /**
     * Written by the show* methods before showDialog and read by onCreateDialog and, for
     * DIALOG_PROGRESS, by onPrepareDialog.
     */
    private boolean cancelable;
    private Dialog fwDialog;
    /**
     * These flags are set true whenever the matching dialog is created or prepared; nothing in
     * this class resets them.
     */
    boolean fwDownloadDialog;
    boolean fwUpgradeDialog;
    protected boolean fwUpgraded;
    /**
     * Listener for the info dialog's OK button; null means this activity's onClick handles it.
     */
    private View.OnClickListener infoClickListener;
    private String infoMsg;
    boolean isEmFailedialog;
    /**
     * Set true when a progress dialog or bar is prepared and cleared only by onCancel on the
     * progress dialog; onCancel restarts the PTP executor only while it is true.
     */
    private boolean loading;
    /**
     * Message for the next progress dialog or bar; read when the dialog is created and, for
     * DIALOG_PROGRESS, on every prepare.
     */
    private String loadingMsg;
    boolean messageDialog;
    private Dialog msgDialog;
    /**
     * Assigned when the progress bar is created and never cleared here, so after the first
     * creation dismissProgressBar always calls removeDialog.
     */
    private ProgressDialog progressBar;
    /**
     * Optional cancel-button listener for the progress bar; null means progressBarClickListener is
     * used.
     */
    private DialogInterface.OnClickListener progressBarCancelListener;
    /**
     * Optional cancel listener for the wait dialog; null means this activity's onCancel.
     */
    private DialogInterface.OnCancelListener progressCancelListener;
    protected TextView progressView;
    protected boolean restart;
    private boolean toRestart;
    /**
     * Non-null once the timeout dialog has been created; from then on every showInfoButton variant
     * shows nothing.
     */
    private Dialog wifiDialog;

    /**
     * Protocol object taken from the application singleton, so all screens share one connection
     * state and handler list.
     */
    JsonProtocol json = VLCApplication.getInstance().getJsonProtocol();
    public VLCApplication app = VLCApplication.getInstance();
    /**
     * Set when the timeout dialog is created or prepared; onClick uses it to choose between
     * exiting the app and just closing the info dialog, and onCancel clears it.
     */
    protected final AtomicBoolean watchdogTimedOut = new AtomicBoolean();
    /**
     * The wait dialog currently in use, or null; onStop will not end the session while it is set.
     */
    private Dialog progressDialog = null;
    /**
     * True between onPause and onResume; showInfoButton drops its message while it is set, without
     * queueing it.
     */
    public AtomicBoolean isPaused = new AtomicBoolean();
    protected boolean isFirstResume = true;

    /**
     * Listener objects built once per instance with a reference to this activity; onPrepareDialog
     * and showInfoButton attach them to dialog buttons in place of the generic onClick.
     */
    protected final View.OnClickListener fwUpgradedListener =
            new InvalidOkExitListener(this);
    protected final DialogInterface.OnClickListener progressBarClickListener =
            new DownloadCancelListener(this);

    protected final DialogInterface.OnClickListener fwProgressListener =
            new CancelDialogListener(this);
    /**
     * Added to json's handlers in onCreate and removed in onDestroy; it is also passed to
     * MessageLoadTask for event 8.
     */
    Handler handler = new MainMessageHandler(this);
    private final View.OnClickListener msgDialogOkListener =
            new MessageDialogOpenListener(this);
    private final View.OnClickListener msgDialogCancelListener =
            new MessageDialogDismissListener(this);
    private final View.OnClickListener fwUpgradeOkListener =
            new FwUpgradeConfirmListener(this);
    private final View.OnClickListener fwUpgradeCancelListener =
            new FwUpgradeDismissListener(this);
    private final View.OnClickListener fwDownloadOkListener =
            new FwDownloadConfirmListener(this);
    private final View.OnClickListener fwDownloadCancelListener =
            new DownloadDialogDismissListener(
                    this);
    private final View.OnClickListener emFailedOkListener =
            new FailedDialogRestartListener(this);
    private final View.OnClickListener emFailedCancelListener =
            new FailedDialogDismissListener(
                    this);
    /**
     * Attached to the info dialog for event 40 on model type 3.
     */
    final View.OnClickListener disconnectCamera = new InvalidOkRestartListener(this);

    /**
     * Attached to the info dialog shown for PAIR_MODEL_NAME_NOT_MATCH.
     */
    private final View.OnClickListener modelNotMatchListener =
            new KillProcessListener(this);

    /**
     * True when no screen of this class is resumed, read under KEY.
     */
    protected static boolean _allPaused() {
        synchronized (KEY) {
            return resumedCount == 0;
        }
    }

    private Dialog createInfoDialog(final String msg) {
        return createInfoDialog(msg, -1, false);
    }

    /**
     * Builds the single-button dialog; ok_text_res_id -1 keeps the layout's default button text.
     * The button is tagged so onClick recognizes it even after btnInvalidOk has been replaced by a
     * later dialog.
     */
    private Dialog createInfoDialog(final String msg, int ok_text_res_id,
                                    boolean cancelable) {
        Dialog dialog = new Dialog(this, StyleResourceIds.Dialog);

        dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
        dialog.setContentView(Layouts.dialog_singlebutton);
        dialog.setCancelable(cancelable);

        TextView tv = (TextView) dialog
                .findViewById(ViewIds.dialog_msg);
        tv.setText(msg);

        btnInvalidOk = (Button) dialog.findViewById(ViewIds.dialog_ok);
        if (infoClickListener == null) {
            btnInvalidOk.setOnClickListener(this);
        } else {
            btnInvalidOk.setOnClickListener(infoClickListener);
        }
        btnInvalidOk.setTag("btnInvalidOk");

        if (ok_text_res_id != -1) {
            btnInvalidOk.setText(ok_text_res_id);
        }
        return dialog;
    }

    /**
     * Horizontal bar with range 0 to 100, so updateProgressBar takes a percentage. The cancel
     * button uses progressBarCancelListener if one was set, otherwise progressBarClickListener.
     */
    private ProgressDialog createProgressBar(String msg, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(this, StyleResourceIds.ProgressBar);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(msg);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.setProgressDrawable(getResources().getDrawable(DrawableRes.custom_progressbar));
        if (progressBarCancelListener == null) {
            dialog.setButton(getResources().getString(StringResourceIds.cancel),
                    progressBarClickListener);
        } else {
            dialog.setButton(getResources().getString(StringResourceIds.cancel),
                    progressBarCancelListener);
        }
        return dialog;
    }

    public static MessageRecord getCurMessage() {
        return curMsg;
    }

    /**
     * Maps device notification events to dialogs and sounds; events other than 7, 8, 15, 35, 40
     * and 41 are ignored.
     */
    void handleNotification(int event, String result, int value) {
        switch (event) {
            // A null result shows nothing. The parsed record is stored in curMsg before the dialog
            // is shown, so the dialog's listeners can read it through getCurMessage.
            case 8:
                //parse result message
                if (result != null) {
                    MessageRecord msg = new MessageLoadTask(handler, 0, result).parseMessage(result);
                    curMsg = msg;
                    showDialog(DIALOG_MESSAGE_REMIND);
                    play(recMsgId, mSoundPool, 1);
                }
                break;
            // Value 0 opens the failure dialog with its go-to and later buttons, 1 shows a success
            // note, and any other value shows nothing.
            case 35:
                if (value == 0) { //failed
                    showDialog(DIALOG_EM_SMS_FAILED);
                } else if (value == 1) { //success
                    showInfoButton(StringResourceIds.em_sms_success);
                }
                break;

            // Model type 3 shows a notice whose OK runs disconnectCamera; other models send
            // command 258 without a dialog.
            case 40:
                if (AppConfig.modelType == 3) {
                    showInfoButton(getString(StringResourceIds.sim_removed_inserted), disconnectCamera);
                } else {
                    json.sendCommand(258, -1, -1);
                }
                break;
            case 15:
                showInfoButton(StringResourceIds.low_battery_error);
                play(errorAlarmId, mSoundPool, 1);
                break;
            case 41:
                showInfoButton(StringResourceIds.no_signal);
                break;
            // Branches on the firmware status held by json: 1 asks to upgrade now; 2 notifies only
            // when shouldNotifyNewFw allows it, with wording that depends on isCustomDevice; 0, 3
            // and 4 show fixed notes; 6 also closes the progress bar; any other status shows the
            // firmware info text itself.
            case 7:
                int fwStatus = json.getFwStatus();
                if (fwStatus == 1) {
                    showDialog(DIALOG_FW_UPGRADE);
                    play(recMsgId, mSoundPool, 1);
                } else if (fwStatus == 2) {
                    if (json.shouldNotifyNewFw()) {
                        if (json.isCustomDevice()) {
                            showInfoButton(StringResourceIds.fw_available);
                        } else {
                            showInfoButton(StringResourceIds.fw_new_fw_available);
                        }

                        play(recMsgId, mSoundPool, 1);
                    }
                } else if (fwStatus == 0) {
                    showInfoButton(StringResourceIds.no_new_fw_version);
                } else if (fwStatus == 3) {
                    showInfoButton(StringResourceIds.fw_upgrade_complete);
                } else if (fwStatus == 4) {
                    showInfoButton(StringResourceIds.fw_upgrade_fail);
                } else if (fwStatus == 6) {
                    dismissProgressBar();
                    showInfoButton(StringResourceIds.fw_download_fail);
                } else {
                    showInfoButton(json.getFirmwareInfo(this));
                }
                break;
        }

    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 1080 by 1920 image takes 4,147,200 bytes
     * rather than about 8.3 MB. Decoding can return null, which callers must handle; a failure to
     * close the stream is only logged.
     */
    protected static Bitmap readBitMap(Context context, int resId) {
        Log.i("WakeUpActivity", "readBitMap...");
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds, or -1
     * when parsing fails. With UTC as the default, "1970-01-01 00:00:01" gives 1000.
     */
    public long Date2TimeStamp(String date_str) {
        try {
            long time = -1;
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            Date df_2 = new Date();
            df_2 = df.parse(date_str);
            time = new Timestamp(df_2.getTime()).getTime();
            Log.d(this.getClass().getSimpleName(), "Date2TimeStamp() = " + time);
            return time;
        } catch (ParseException e) {
            return -1;
        } catch (java.text.ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Shows one info dialog per known code through showInfoButton, so nothing appears while paused
     * or once the timeout dialog exists. Only UNKNOWN_ERROR and STORAGE_ERROR add result to the
     * text: UNKNOWN_ERROR with result 5 shows the unknown-error text followed by "(5)".
     */
    public void ShowErrorDialog(int error_code, int result) {
        switch (error_code) {
            case UNKNOWN_ERROR:
                showInfoButton(getString(StringResourceIds.unknown_error) + "(" + result + ")");
                break;
            case SESSION_START_FAIL:
                showInfoButton(StringResourceIds.session_start_fail);
                break;

            case JSON_PACKAGE_ERROR:
                showInfoButton(StringResourceIds.json_package_error);
                break;
            case JSON_PACKAGE_TIMEOUT:
                showInfoButton(StringResourceIds.json_package_timout);
                break;
            case CAMERA_MANUAL_OVERRIDE:
                showInfoButton(StringResourceIds.camera_manual_override);
                break;
            case INVALID_OPTION_VALUE:
                showInfoButton(StringResourceIds.invalid_option_value);
                break;
            case INVALID_OPERATION:
                showInfoButton(StringResourceIds.invalid_operation);
                break;
            case NO_MORE_SPACE:
                showInfoButton(StringResourceIds.no_more_space);
                break;
            case CARD_PROTECTED:
                showInfoButton(StringResourceIds.card_protected);
                break;
            case AUTH_INVALID:
                showInfoButton(StringResourceIds.auth_invalid);
                break;

            case AUTH_NONE:
                showInfoButton(StringResourceIds.auth_none);
                break;

            case NO_SIM_CARD:
                showInfoButton(StringResourceIds.no_sim_card);
                break;


            case SET_WIFI_PWD_TOO_SHORT:
                showInfoButton(StringResourceIds.set_wifi_pwd_too_short);
                break;

            case SET_WIFI_PWD_TOO_LONG:
                showInfoButton(StringResourceIds.set_wifi_pwd_too_long);
                break;


            case SET_WIFI_PWD_ILLEGAL:
                showInfoButton(StringResourceIds.set_wifi_pwd_illegal);
                break;


            case SET_CLOCK_FORBIDDEN:
                showInfoButton(StringResourceIds.set_clock_forbidden);
                break;
            case SET_CLOCK_FORMAT_ERROR:
                showInfoButton(StringResourceIds.set_clock_format_error);
                break;
            case NO_MORE_MEMORY:
                showInfoButton(StringResourceIds.no_more_memory);
                break;

            case CAPTURE_ONGOING:
                showInfoButton(StringResourceIds.capture_ongoing);
                break;

            case RECORD_ONGOING:
                showInfoButton(StringResourceIds.record_ongoing);
                break;

            case VIDEO_RECORD_TOO_SHORT:
                showInfoButton(StringResourceIds.video_record_too_short);
                break;
            case LOW_BATTERY_ERROR:
                showInfoButton(StringResourceIds.low_battery_error);
                break;

            case LIVE_STREAMING_NOT_ENABLED:
                showInfoButton(StringResourceIds.live_streaming_not_enabled);
                break;

            case INVALID_SCHEDULED_START_TIME:
                showInfoButton(StringResourceIds.invalid_scheduled_start_time);
                break;

            case NETWORK_DISCONNECT:
                showInfoButton(StringResourceIds.no_network_live_stream);
                break;

            case GET_REMAINING_DATA_NOT_CONNECTED:
                showInfoButton(StringResourceIds.get_remaining_data_not_connected);
                break;
            case GET_REMAINING_DATA_LOOKUP_ERROR:
                showInfoButton(StringResourceIds.get_remaining_data_lookup_error);
                break;
            case VALUE_UNINITIALIZED:
                showInfoButton(StringResourceIds.value_uninitialized);
                break;

            case NETWORK_UNLOCK_UNKNOWN:
                showInfoButton(StringResourceIds.netwoek_unlock_unknown);
                break;

            case NETWORK_UNLOCK_PASSWORD_ERROR:
                showInfoButton(StringResourceIds.networl_unlock_password_error);
                break;

            case CAMERA_OVERHEAT:
                showInfoButton(StringResourceIds.cpu_temp_overhead_stop);
                break;
            case STORAGE_ERROR:
                showInfoButton(getString(StringResourceIds.unknown_error) + "(" + result + ")");
                break;
            case NOT_ENOUGH_SPACE_FOR_LOOPING:
                showInfoButton(StringResourceIds.not_enough_space_for_looping);
                break;
            case SYSTEM_BUSY:
                showInfoButton(StringResourceIds.system_busy);
                break;
            case FOTA_ALREADY_UP_TO_DATE:
                showInfoButton(StringResourceIds.fota_already_up_to_date);
                break;
            case PAIR_MODEL_NAME_NOT_MATCH:
                showInfoButton(getString(StringResourceIds.pair_model_name_not_match), modelNotMatchListener);
                break;
            case SENT_EM_SMS_NO_DEST:
                showInfoButton(StringResourceIds.em_sms_no_dest);
                break;
            case SENT_EM_SMS_CONTENT_ERROR:
                showInfoButton(StringResourceIds.em_sms_content_error);
                break;
            case OVER_PARAM_LENGTH_LIMIT:
                showInfoButton(StringResourceIds.over_param_length_limit);
                break;
        }

    }
    /**
     * Inverse of Date2TimeStamp in the default time zone: with UTC, 1000 gives "1970-01-01
     * 00:00:01".
     */
    public String TimeStamp2Date(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date =new Date(timestamp);
        String rst = sdf.format(date);
        return rst;
    }

    /**
     * Sets the JVM default locale from the language code, then sets the resource configuration to
     * French and applies it; onCreate and onResume call it only when AppConfig.forceFrench is set,
     * and both pass "fr".
     */
    public void changeDefaultLocale(String locale) {
        Locale.setDefault(new Locale(locale));

        Configuration config = getResources().getConfiguration();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        config.locale = Locale.FRENCH;
        getResources().updateConfiguration(config, dm);
    }

    /**
     * Two-button dialog that the back key cannot cancel. Both buttons report to this activity's
     * onClick, which reacts only to the info OK button, so confirm and cancel need an overriding
     * onClick or the replacement listeners that onPrepareDialog attaches.
     */
    protected Dialog createDialog(final String msg, int ok_text_res_id, int cancel_text_res_id) {
        Dialog dialog = new Dialog(this, StyleResourceIds.Dialog);
        dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
        dialog.setContentView(Layouts.dialog_dualbutton);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(this);

        TextView tv = (TextView) dialog
                .findViewById(ViewIds.dialog_msg);
        tv.setText(msg);

        btnConfirm = (Button) dialog
                .findViewById(ViewIds.dialog_confirm);
        btnConfirm.setOnClickListener(this);
        btnConfirm.setTag("confirm");
        btnConfirm.setText(ok_text_res_id);

        btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(cancel_text_res_id);
        btnCancel.setTag("cancel");

        return dialog;
    }

    /**
     * Same as the two-button dialog, plus a middle button tagged "middle" for isMiddleButton.
     */
    protected Dialog createDialog(String msg, int ok_text_res_id,
                                  int cancel_text_res_id, int middle_text_res_id) {
        Dialog dialog = new Dialog(this, StyleResourceIds.Dialog);
        dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
        dialog.setContentView(Layouts.dialog_threebutton);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(this);

        TextView tv = (TextView) dialog
                .findViewById(ViewIds.dialog_msg);
        tv.setText(msg);

        btnConfirm = (Button) dialog
                .findViewById(ViewIds.dialog_confirm);
        btnConfirm.setOnClickListener(this);
        btnConfirm.setTag("confirm");
        btnConfirm.setText(ok_text_res_id);

        btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(cancel_text_res_id);
        btnCancel.setTag("cancel");

        btnMiddle = (Button) dialog.findViewById(ViewIds.dialog_middle);
        btnMiddle.setOnClickListener(this);
        btnMiddle.setText(middle_text_res_id);
        btnMiddle.setTag("middle");

        return dialog;
    }

    /**
     * Two-button dialog on the firmware layout, whose title view callers fill in and make visible.
     */
    protected Dialog createFwDialog(String msg, int ok_text_res_id,
                                    int cancel_text_res_id) {
        Dialog dialog = new Dialog(this, StyleResourceIds.Dialog);
        dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
        dialog.setContentView(Layouts.fw_dialog_dualbutton);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(this);

        TextView tv = (TextView) dialog
                .findViewById(ViewIds.dialog_msg);
        tv.setText(msg);

        btnConfirm = (Button) dialog
                .findViewById(ViewIds.dialog_confirm);
        btnConfirm.setOnClickListener(this);
        btnConfirm.setTag("confirm");
        btnConfirm.setText(ok_text_res_id);

        btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(cancel_text_res_id);
        btnCancel.setTag("cancel");

        return dialog;
    }

    /**
     * Not cancelable, with default OK text.
     */
    protected Dialog createInfoDialog(int msg_res_id) {
        return createInfoDialog(getString(msg_res_id), -1, false);
    }

    /**
     * This variant can be cancelled with the back key.
     */
    protected Dialog createInfoDialog(final String msg, int ok_text_res_id) {
        return createInfoDialog(msg, ok_text_res_id, true);
    }

    protected ProgressDialog createProgressBar(int msg_res_id) {
        return createProgressBar(getResources().getString(msg_res_id));
    }

    protected ProgressDialog createProgressBar(int msg_res_id, boolean cancelable) {
        return createProgressBar(getResources().getString(msg_res_id),
                cancelable);
    }

    /**
     * Progress bars built from a plain string can be cancelled.
     */
    protected ProgressDialog createProgressBar(final String msg) {
        return createProgressBar(msg, true);
    }

    protected Dialog createProgressDialog(int msg_res_id) {
        return createProgressDialog(getResources().getString(msg_res_id));
    }

    protected Dialog createProgressDialog(int msg_res_id, boolean cancelable) {
        return createProgressDialog(getResources().getString(msg_res_id),
                cancelable);
    }

    /**
     * Wait dialogs built from a plain string cannot be cancelled.
     */
    protected Dialog createProgressDialog(final String msg) {
        return createProgressDialog(msg, false);
    }

    /**
     * Spinner-style wait dialog; its cancel goes to progressCancelListener if set, otherwise to
     * onCancel, which resets the loading state.
     */
    protected Dialog createProgressDialog(final String msg, boolean cancelable) {
        Dialog dialog = new Dialog(this, StyleResourceIds.Dialog);
        dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
        dialog.setContentView(Layouts.dialog_wait);
        dialog.setCancelable(cancelable);
        if (progressCancelListener == null) {
            dialog.setOnCancelListener(this);
        } else {
            dialog.setOnCancelListener(progressCancelListener);
        }

        TextView tv = (TextView) dialog
                .findViewById(ViewIds.dialog_msg);
        tv.setText(msg);

        return dialog;
    }

    /**
     * Deletes depth first and stops at the first entry it cannot delete, leaving the rest in
     * place. For a folder holding one file and one empty subfolder, the file, then the subfolder,
     * then the folder are deleted, and true is returned only if all three succeed.
     */
    public boolean deleteDir(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (!deleteDir(files[i]))
                    return false;
            }
        }
        return file.delete();
    }

    /**
     * Removing rather than dismissing makes the next showDialog rebuild the bar in onCreateDialog,
     * which picks up the new message, cancelable flag and cancel listener.
     */
    public void dismissProgressBar() {
        if (progressBar != null) {
            removeDialog(DIALOG_PROGRESS_BAR);
        }
    }

    /**
     * Dismiss keeps the managed dialog, so the next DIALOG_PROGRESS reuses it and onPrepareDialog
     * sets progressDialog again. Dismissing does not trigger the cancel listener, so
     * onLoadingCanceled is not called.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reads the shared count without taking KEY.
     */
    protected int getActivityCount() {
        return resumedCount;
    }

    public VLCApplication getCameraApplication() {
        return app;
    }

    /**
     * Free bytes are available blocks times block size, computed in long: 1000 blocks of 4096
     * bytes gives 4,096,000.
     */
    public long getSDFreeSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();

        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Hands json the localized label arrays from resources; the device name is set only when
     * isRefreshModel is true, and nothing happens when json is null.
     */
    protected void getSettingString(boolean isRefreshModel) {
        Resources res = getResources();
        if (json != null) {
            if(isRefreshModel)
                json.setCurrentDeviceName(res.getString(AppConfig.modelNameRes));
            json.setNetworkDataNames(res.getStringArray(ArrayRes.setting_network_data_list));
            json.setOrientationNames(res.getStringArray(ArrayRes.setting_setting_orientation_list));
            json.setRoamingNames(res.getStringArray(ArrayRes.setting_network_roaming_list));
            json.setGpsNames(res.getStringArray(ArrayRes.setting_gps_list));
            json.setTimeModeNames(res.getStringArray(ArrayRes.setting_time_mode_list));
            json.setLoopNames(res.getStringArray(ArrayRes.setting_video_loop_list));
            json.setSortOptions(res.getStringArray(ArrayRes.setting_file_sort_list));
            json.setVideoQualityNames(res.getStringArray(ArrayRes.setting_video_quality_list));
            json.setPhotoShotModeNames(res.getStringArray(ArrayRes.setting_photo_shot_mode_list));
            json.setLiveQualityNames(res.getStringArray(ArrayRes.setting_video_live_quality_list));
            json.setTimelapseNames(res.getStringArray(ArrayRes.setting_timelapse_list));
            json.setMuteNames(res.getStringArray(ArrayRes.setting_video_mute_list));
        }
    }

    /**
     * Model type 3 sends command 31; every other model sends 12.
     */
    public void getSimLockStatus() {
        if (AppConfig.modelType == 3) {
            json.sendCommand(31, -1, -1);
        } else {
            json.sendCommand(12, -1, -1);
        }
    }

    public boolean getStartSession() {
        return startSession;
    }

    /**
     * Matches either the last cancel button built or any view tagged "cancel", so buttons of
     * earlier dialogs count as well.
     */
    public boolean isCancelButton(final View v) {
        return v == btnCancel
                || (v.getTag() != null && v.getTag().equals("cancel"));
    }

    public boolean isConfirmButton(final View v) {
        return v == btnConfirm
                || (v.getTag() != null && v.getTag().equals("confirm"));
    }

    /**
     * 104857600 is 100 MiB. With 200 MiB free, a download of up to 100 MiB passes; with 100 MiB or
     * less free, even size 0 fails.
     */
    public boolean isEnoughFreeSpace(long size) {
        long free = getSDFreeSize();
        Log.i("GalleryImageBaseActivity", "isEnoughFreeSpace: free space = " + free + " download size = " + size);
        // keep at least 100 MB free after the download
        return (free > 104857600L) && (size <= (free - 104857600L));
    }

    public boolean isFirstResume() {
        return isFirstResume;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isMiddleButton(final View v) {
        return v == btnMiddle
                || (v.getTag() != null && v.getTag().equals("middle"));
    }

    /**
     * Hook for subclasses: returning true makes onKeyUp consume the back key.
     */
    public boolean onBack() {
        return false;
    }

    /**
     * Only the wait dialog resets the loading state and calls onLoadingCanceled, and the PTP
     * executor is restarted only if loading was still true. Cancelling any dialog routed here
     * clears the timeout flag.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (progressDialog == dialog) {
            if (isLoading()) {
                app.restartPtpExecutor();
            }
            loading = false;
            progressDialog = null;
            onLoadingCanceled();
        }
        watchdogTimedOut.set(false);
    }

    /**
     * Handles only the info OK button. After a timeout, OK dismisses the timeout dialog, finishes
     * this screen and exits the app; otherwise it just dismisses the info dialog. Both ids have
     * been shown via showDialog before their button can be clicked.
     */
    @Override
    public void onClick(View v) {
        if (v == btnInvalidOk
                || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
            if (watchdogTimedOut.get()) {
                dismissDialog(DIALOG_TIMEOUT_NOWIFI);
                finish();
                VLCApplication.getInstance().exit();
                watchdogTimedOut.set(false);
            } else {
                dismissDialog(DIALOG_INFO);
            }
        }
    }

    /**
     * Keeps the screen on while this activity is visible. The sound pool plays one stream at a
     * time, and load works asynchronously, so a sound played right after onCreate may not be ready
     * yet.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.w(this.getClass().getSimpleName(), "onCreate(): resumedCount = " + resumedCount);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (AppConfig.forceFrench) {
            changeDefaultLocale("fr");
        }
        cameraHandler = new TitleMessageHandler(this);
        //initialize the mSoundPool
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        recMsgId = mSoundPool.load(this, Sounds.message, 1);
        errorAlarmId = mSoundPool.load(this, Sounds.error_alarm, 1);
        json.addHandler(handler);
    }

    /**
     * Called once per id until removeDialog, so it reads the fields that the show* methods set
     * just before showDialog. The non-interrupt wait dialog is never cancelable, whatever the
     * cancelable field says.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DIALOG_PROGRESS_BAR:
                progressBar = createProgressBar(loadingMsg, cancelable);
                dialog = progressBar;
                break;

            case DIALOG_PROGRESS:
                progressDialog = createProgressDialog(loadingMsg, cancelable);
                dialog = progressDialog;
                break;

            case DIALOG_PROGRESS_NONINTERRUPT:
                progressDialog = createProgressDialog(loadingMsg, false);
                dialog = progressDialog;
                break;

            case DIALOG_INFO:
                dialog = createInfoDialog(infoMsg);
                break;

            // Clearing infoClickListener sends the exit button to onClick, where the flag set next
            // makes it exit the app; the dialog is then made non-cancelable even though this
            // createInfoDialog variant builds a cancelable one.
            case DIALOG_TIMEOUT_NOWIFI:
                infoClickListener = null;

                watchdogTimedOut.set(true);
                wifiDialog = createInfoDialog(getResources().getString(
                        StringResourceIds.dialog_timeout), StringResourceIds.dialog_btn_exit);
                wifiDialog.setCancelable(false);
                wifiDialog.setOnCancelListener(this);
                dialog = wifiDialog;
                break;
            case DIALOG_MESSAGE_REMIND:
                messageDialog = true;
                msgDialog = createDialog(getResources().getString(
                        StringResourceIds.msg_is_coming), StringResourceIds.ok,
                        StringResourceIds.cancel);

                dialog = msgDialog;
                break;
            case DIALOG_FW_UPGRADE:
                fwUpgradeDialog = true;
                fwDialog = createFwDialog(json.getFirmwareInfo(this), StringResourceIds.update_now,
                        StringResourceIds.update_later);
                TextView fwUpdateTitle = (TextView) fwDialog
                        .findViewById(ViewIds.dialog_title);
                fwUpdateTitle.setText(getResources().getString(
                        StringResourceIds.fw_update_title));
                fwUpdateTitle.setVisibility(View.VISIBLE);

                dialog = fwDialog;
                break;
            case DIALOG_FW_DOWNLOAD:
                fwDownloadDialog = true;
                fwDialog = createFwDialog(json.getFirmwareInfo(this), StringResourceIds.update_now,
                        StringResourceIds.update_later);
                TextView fwDownloadTitle = (TextView) fwDialog
                        .findViewById(ViewIds.dialog_title);
                fwDownloadTitle.setText(getResources().getString(
                        StringResourceIds.fw_download_title));
                fwDownloadTitle.setVisibility(View.VISIBLE);

                dialog = fwDialog;
                break;

            case DIALOG_EM_SMS_FAILED:
                isEmFailedialog = true;
                emFailedDialog = createDialog(getResources().getString(
                        StringResourceIds.em_sms_failed_dialog), StringResourceIds.go_to,
                        StringResourceIds.later);
                TextView title = (TextView) emFailedDialog.findViewById(ViewIds.dialog_title);
                title.setText(getResources().getString(
                        StringResourceIds.em_sms_failed_title));
                title.setVisibility(View.VISIBLE);

                dialog = emFailedDialog;
            default:
                break;
        }

        return dialog;
    }

    /**
     * Undoes onCreate: removes the handler from the shared json and frees the sound pool, then
     * unregisters the network callbacks if onResume registered any.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        json.removeHandler(handler);
        mSoundPool.release();
        if (wifiCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(wifiCallback);
            connectivityManager.unregisterNetworkCallback(mobileCallback);
        }

        Log.w(this.getClass().getSimpleName(), "onDestroy(): resumedCount = " + resumedCount);
    }

    /**
     * Key-up, not key-down, is where subclasses' onBack can consume the back key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onBack()) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Hook called after the user cancels the wait dialog.
     */
    protected void onLoadingCanceled() {
    }

    /**
     * Under KEY the running home-check thread is asked to cancel; a new thread is started only if
     * there was none or requestCancel returned true, otherwise the old one keeps running.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isPaused.set(true);

        synchronized (KEY) {
            boolean startCheck = true;

            if (homeCheckThread != null) {
                startCheck = homeCheckThread.requestCancel();
            }

            if (startCheck) {
                homeCheckThread = new HomeCheckThread(this);
                homeCheckThread.start();
            }
        }

        resumedCount--;
        Log.w(this.getClass().getSimpleName(), "onPause(): resumedCount = " + resumedCount);
    }

    /**
     * Runs on every showDialog, after the one-time onCreateDialog, so dialog text is refreshed
     * from current state and the generic onClick listeners set at creation are swapped for
     * dedicated ones.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_FW_UPGRADE:
                fwUpgradeDialog = true;
                ((TextView) dialog.findViewById(ViewIds.dialog_msg))
                        .setText(json.getFirmwareInfo(this));

                btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
                btnConfirm.setTag("confirm");
                btnConfirm.setOnClickListener(fwUpgradeOkListener);

                btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
                btnCancel.setOnClickListener(fwUpgradeCancelListener);
                btnCancel.setTag("cancel");
                TextView fwUpdateTitle = (TextView) dialog
                        .findViewById(ViewIds.dialog_title);
                fwUpdateTitle.setText(getResources().getString(
                        StringResourceIds.fw_update_title));
                fwUpdateTitle.setVisibility(View.VISIBLE);
                break;
            case DIALOG_FW_DOWNLOAD:
                fwDownloadDialog = true;

                ((TextView) dialog.findViewById(ViewIds.dialog_msg))
                        .setText(json.getFirmwareInfo(this));

                btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
                btnConfirm.setTag("confirm");
                btnConfirm.setOnClickListener(fwDownloadOkListener);

                btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
                btnCancel.setTag("cancel");
                btnCancel.setOnClickListener(fwDownloadCancelListener);
                TextView fwDownloadTitle = (TextView) dialog
                        .findViewById(ViewIds.dialog_title);
                fwDownloadTitle.setText(getResources().getString(
                        StringResourceIds.fw_download_title));
                fwDownloadTitle.setVisibility(View.VISIBLE);
                break;
            // Its buttons keep the "confirm" and "cancel" tags given by createDialog; only the
            // listeners change.
            case DIALOG_MESSAGE_REMIND:
                messageDialog = true;
                ((TextView) dialog.findViewById(ViewIds.dialog_msg))
                        .setText(getResources().getString(
                                StringResourceIds.msg_is_coming));

                btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
                btnConfirm.setOnClickListener(msgDialogOkListener);

                btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
                btnCancel.setOnClickListener(msgDialogCancelListener);
                break;

            case DIALOG_EM_SMS_FAILED:
                isEmFailedialog = true;
                ((TextView) dialog.findViewById(ViewIds.dialog_msg))
                        .setText(getResources().getString(
                                StringResourceIds.em_sms_failed_dialog));

                btnConfirm = (Button) dialog.findViewById(ViewIds.dialog_confirm);
                btnConfirm.setTag("confirm");
                btnConfirm.setOnClickListener(emFailedOkListener);

                btnCancel = (Button) dialog.findViewById(ViewIds.dialog_cancel);
                btnCancel.setTag("cancel");
                btnCancel.setOnClickListener(emFailedCancelListener);
                TextView title = (TextView) dialog.findViewById(ViewIds.dialog_title);
                title.setText(getResources().getString(StringResourceIds.em_sms_failed_title));
                title.setVisibility(View.VISIBLE);
                break;
            // btnInvalidOk is the OK button of the info dialog created last, which is this dialog
            // unless the timeout dialog was built after it.
            case DIALOG_INFO:
                ((TextView) dialog.findViewById(ViewIds.dialog_msg))
                        .setText(infoMsg);
                if (infoClickListener == null) {
                    btnInvalidOk.setOnClickListener(this);
                } else {
                    btnInvalidOk.setOnClickListener(infoClickListener);
                }
                break;
            // progressDialog is set again here because dismissProgressDialog nulls it while the
            // managed dialog object is reused; updateDownloadProgress is a subclass hook.
            case DIALOG_PROGRESS:
                progressDialog = dialog;
                dialog.setCancelable(cancelable);
                progressView = (TextView) dialog.findViewById(ViewIds.dialog_msg);
                progressView.setText(loadingMsg);
                updateDownloadProgress();
                loading = true;
                break;

            // The bar's message and cancel listener are fixed at creation; showing it again
            // without dismissProgressBar keeps the old text.
            case DIALOG_PROGRESS_BAR:
                loading = true;
                break;

            case DIALOG_TIMEOUT_NOWIFI:
                watchdogTimedOut.set(true);
                break;

        }
    }

    /**
     * Counts this screen as resumed, then decides whether to start a session. When Wi-Fi is
     * enabled on Lollipop or later, a session starts only if no network is available, no intent
     * flag is set, json is not connected and no session was started. Without Wi-Fi, or before
     * Lollipop, the startSession flag is not checked. A set intent flag is cleared instead, so it
     * suppresses only one resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isPaused.set(false);

        if (AppConfig.forceFrench) {
            changeDefaultLocale("fr");
        }

        resumedCount++;
        isFirstResume = false;
        Log.w(this.getClass().getSimpleName(), "onResume(): resumedCount = " + resumedCount);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (NetworkUtils.isWifiEnabled(this)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // The callbacks of the last resume are replaced, so each screen holds one pair,
                // which onDestroy releases.
                if (wifiCallback != null) {
                    connectivityManager.unregisterNetworkCallback(wifiCallback);
                    connectivityManager.unregisterNetworkCallback(mobileCallback);
                }
                wifiCallback = new WifiNetworkCallback(this);
                mobileCallback = new MobileNetworkCallback(this);
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // registerNetworkCallback only listens for unrestricted Wi-Fi networks, while
                // requestNetwork asks the system to bring up a cellular network and keeps it up
                // while the request is held.
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                connectivityManager.registerNetworkCallback(builder.build(), wifiCallback);

                NetworkRequest.Builder builderMobile = new NetworkRequest.Builder();
                builderMobile.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                connectivityManager.requestNetwork(builderMobile.build(), mobileCallback);

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Log.d(this.getClass().getSimpleName(), "Network unAvailable: ");
                    if (app.isIntentCalled() == false) {
                        if (json.isConnected() == false && getStartSession() == false) {
                            startSession();
                        }
                    }else {
                        app.setIntentIsCalled(false);
                    }
                }
            } else {
                Log.d(this.getClass().getSimpleName(), "Wifi is turn off");
                if (app.isIntentCalled() == false) {
                    if (json.isConnected() == false) {
                        startSession();
                    }
                }else{
                    app.setIntentIsCalled(false);
                }

            }
        } else {
            if (app.isIntentCalled() == false) {
                if (json.isConnected() == false) {
                    startSession();
                }
            }else{
                app.setIntentIsCalled(false);
            }
        }
    }

    /**
     * Ends the session with command 258 only when json is connected, no screen is resumed, no wait
     * dialog is held and no intent flag is set, then clears startSession so a later resume can
     * start a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.w(this.getClass().getSimpleName(), "onStop(): resumedCount = " + resumedCount);
        if (json.isConnected() && getActivityCount() == 0 && progressDialog == null && app.isIntentCalled() == false) {
            json.sendCommand(258, -1, -1);
            startSession = false;
        }
    }

    public void performKillProcess() {
        VLCApplication.getInstance().exit();
    }

    /**
     * Plays at full volume on both channels with priority 0, and only when the pool exists, loop
     * is positive and the sound id is not negative.
     */
    public void play(int soundID, SoundPool mSoundPool, int loop) {
        final float leftVolume = 1;
        final float rightVolume = 1;
        final int priority = 0;
        final int quality = 0;
        if (mSoundPool != null && loop > 0 && soundID >= 0) {
            mSoundPool.play(soundID, leftVolume, rightVolume, priority, quality, loop);
        }
    }

    /**
     * setTextSize(int) is in sp, so the default title is 17 sp.
     */
    protected void setActiobarTitle(String title) {
        setActiobarTitle(title, 17);
    }

    /**
     * Needs the platform action bar title view to exist. The font is loaded from assets on each
     * call; except on model type 3 the title is upper-cased and given that font. It is shown on
     * one line with marquee ellipsizing.
     */
    public void setActiobarTitle(String actionBarTile, int textSize) {
        int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ee_nobblee_regular.ttf");
        TextView textTile = (TextView) findViewById(titleId);
        if (AppConfig.modelType != 3 && actionBarTile != null) {
            actionBarTile = actionBarTile.toUpperCase();
        }
        textTile.setText(actionBarTile);
        textTile.setTextSize(textSize);
        if (AppConfig.modelType != 3) {
            textTile.setTypeface(typeFace);
        }
        textTile.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        textTile.setSingleLine(true);
    }

    /**
     * Writes the static flag, so the change is seen by every screen.
     */
    public void setStartSession(boolean _startSession) {
        startSession = _startSession;
    }

    /**
     * Sizes the view to the whole display with RelativeLayout parameters, so its parent must be a
     * RelativeLayout. Decoding errors are logged and leave the view unchanged.
     */
    public void showImageView(ImageView imageView, int resId) {
        if (imageView != null) {
            Display display = getWindowManager().getDefaultDisplay();
            int bmWidth = display.getWidth();
            int bmHeight = display.getHeight();
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(bmWidth, bmHeight));
            imageView.setDrawingCacheEnabled(false);
            try {
                Bitmap bitmap = readBitMap(this, resId);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dropped while paused or once the timeout dialog exists; resetting infoClickListener sends OK
     * to onClick.
     */
    public void showInfoButton(final int infoTextId) {
        if (isPaused.get()) {
            return;
        }
        if (wifiDialog == null) {
            infoClickListener = null;
            infoMsg = getString(infoTextId);
            showDialog(DIALOG_INFO);
        }
    }

    public void showInfoButton(String info) {
        if (isPaused.get()) {
            return;
        }

        if (wifiDialog == null) {
            infoClickListener = null;
            infoMsg = info;
            showDialog(DIALOG_INFO);
        }
    }

    /**
     * Like the other variants, but OK runs the given listener; onPrepareDialog attaches it even
     * when the dialog is reused.
     */
    public void showInfoButton(String info, View.OnClickListener listener) {
        if (isPaused.get()) {
            return;
        }
        if (wifiDialog == null) {
            infoClickListener = listener;
            infoMsg = info;
            showDialog(DIALOG_INFO);
        }
    }

    public void showProgressBar(int msgId) {
        showProgressBar(msgId, null);
    }

    /**
     * These listener variants always make the bar non-cancelable; a null listener falls back to
     * progressBarClickListener.
     */
    public void showProgressBar(int msgId, DialogInterface.OnClickListener listener) {
        progressBarCancelListener = listener;
        cancelable = false;
        loadingMsg = getResources().getString(msgId);
        showDialog(DIALOG_PROGRESS_BAR);
    }

    /**
     * Skipped while finishing; keeps whatever cancel listener was set earlier.
     */
    public void showProgressBar(int loadingMsg, boolean cancelable) {
        this.cancelable = cancelable;
        if (!isFinishing()) {
            this.loadingMsg = getResources().getString(loadingMsg);
            showDialog(DIALOG_PROGRESS_BAR);
        }
    }

    /**
     * Keeps the previous cancelable flag and listener and only replaces the message.
     */
    public void showProgressBar(String loadingMsg) {
        this.loadingMsg = loadingMsg;
        if (!isFinishing()) {
            showDialog(DIALOG_PROGRESS_BAR);
        }
    }

    public void showProgressBar(String loadingMsg, DialogInterface.OnClickListener listener) {
        progressBarCancelListener = listener;
        cancelable = false;
        this.loadingMsg = loadingMsg;
        showDialog(DIALOG_PROGRESS_BAR);
    }

    public void showProgressDialog(int msgId) {
        showProgressDialog(msgId, null);
    }

    /**
     * Always non-cancelable; the listener takes effect only when the dialog is first created,
     * while the message and cancelable flag are refreshed on every show.
     */
    public void showProgressDialog(int msgId, DialogInterface.OnCancelListener listener) {
        progressCancelListener = listener;
        cancelable = false;
        loadingMsg = getResources().getString(msgId);
        showDialog(DIALOG_PROGRESS);
    }

    /**
     * Skipped while finishing; the cancelable flag is applied by onPrepareDialog even to a reused
     * dialog.
     */
    public void showProgressDialog(int loadingMsg, boolean cancelable) {
        this.cancelable = cancelable;
        if (!isFinishing()) {
            this.loadingMsg = getResources().getString(loadingMsg);
            showDialog(DIALOG_PROGRESS);
        }
    }

    public void showProgressDialog(String loadingMsg) {
        this.loadingMsg = loadingMsg;
        if (!isFinishing()) {
            showDialog(DIALOG_PROGRESS);
        }
    }

    /**
     * Starts the target with the clear flags set, then finishes this screen so it does not stay
     * below the target.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void startCleanActivity(Class<?> targetClass) {
        Intent intent = new Intent(this, targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Sends command 257 with single-quoted JSON-like text holding model name, app version, RTSP
     * quality and a GMT offset id. The "Z" pattern formats in the default zone, so a default zone
     * two hours ahead of UTC gives "+0200" and the id "GMT+0200", which is also saved in
     * AppConfig. Model type 3 sends a fixed version string, and other models send the package
     * versionName.
     */
    public void startSession() {
        //get app version
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        //get timezone String
        TimeZone newTimeZone = TimeZone.getTimeZone("GMT");
        Date date = Calendar.getInstance(newTimeZone, Locale.getDefault()).getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
        String localTime = sdf.format(date);
        String timezoneId = "GMT" + localTime;
        AppConfig.setTimeZoneId(timezoneId);
        System.out.println(" Timezon id : " + timezoneId);
        String data;
        if (AppConfig.modelType == 3) {
            data = "{'model_name':'" + getString(AppConfig.modelNameRes) + "','ap_version': '" + "1.0.50" + "','rtsp_quality':" + AppConfig.rtspQuality + ",'time_zone':'"
                    + timezoneId + "'}";
        } else {
            data = "{'model_name':'" + getString(AppConfig.modelNameRes) + "','ap_version':'" + version + "','rtsp_quality':" + AppConfig.rtspQuality + ",'time_zone':'" + timezoneId + "'}";
        }
        json.sendCommandWithText(257, data, -1);

        startSession = true;
    }

    protected boolean toRestart() {
        return toRestart;
    }

    /**
     * Posts the title and size in a bundle under "title" and "textSize" to cameraHandler with a
     * 100 ms delay.
     */
    protected void updateActiobar(String titlt, int textSize) {
        Bundle bundle = new Bundle();
        bundle.putInt("textSize", textSize);
        bundle.putString("title", titlt);
        Message msg = new Message();
        msg.what = UPDATE_ACTIONBAR;
        msg.setData(bundle);

        cameraHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * Hook called each time the wait dialog is prepared.
     */
    protected void updateDownloadProgress() {
    }

    /**
     * Progress is on the 0 to 100 scale set in createProgressBar: 50 fills half the bar. It does
     * nothing before the bar is first created.
     */
    public void updateProgressBar(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Changes the message of the bar created last, which stays in place until the next rebuild.
     */
    protected void updateProgressBarTitle(String title) {
        if (progressBar != null) {
            progressBar.setMessage(title);
        }
    }

    /**
     * Only while connected: custom devices send command 30 with arguments 1 and 2, other devices
     * command 4 with 0 and 1.
     */
    public void updateStorageInfo() {
        if (json.isConnected()) {
            if (json.isCustomDevice()) {
                json.sendCommand(30, 1, -1);
                json.sendCommand(30, 2, -1);
            } else {
                json.sendCommand(4, 0, -1);
                json.sendCommand(4, 1, -1);
            }
        }
    }
}
