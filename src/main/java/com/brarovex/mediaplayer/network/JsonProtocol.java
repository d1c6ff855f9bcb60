/*
 * Holds the app's model of one connected camera: the connected and busy flags, the option lists
 * the camera reports together with their selected indexes, the gallery file lists, storage and
 * firmware figures, data-usage text, and a few values kept in the default shared preferences.
 * Other classes push values in through setters as camera replies arrive. Three parsers fill fields
 * from JSON: parseFirmwareJson, parseDataUsageJson and parseSettingsJson. Lookup helpers turn a
 * selected index into a label, a camera text or a numeric code, and return "", null or 0 when the
 * index is out of range. Commands leave through CameraCommandTask only while connected, except for
 * a few modes, and a poll thread is started and stopped here. Static fields and the synchronized
 * lists are shared by every instance; the index fields and Option records belong to one instance.
 */
package com.brarovex.mediaplayer.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.CameraCommandTask;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.app.AppState;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.cameraviewer.MessageListAdapter;
import com.brarovex.mediaplayer.cameraviewer.SettingActivity2;
import com.brarovex.mediaplayer.gallery.PageLoader;
import com.brarovex.mediaplayer.gallery.VideoImageAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

/**
 * Every list, atomic and Option field is initialised where it is declared. The name, label and
 * value arrays stay null until their setters run, so lookups such as getQualityValue or
 * getTimerValue need the matching setter to have been called first, or the length check throws on
 * null.
 */
public class JsonProtocol {

  private static Socket cmdSocket = null;  
  private static Socket eventSocket = null;
  private static int pendingCount = 0;
  private static boolean connecting = false; 
  private static boolean running = true;
  /**
   * Download cancel state: 0 none, 1 cancel requested, 2 cancelled. Static, so it is shared by
   * every instance and guarded by lock on writes.
   */
  static int downloadCancelState = 0;
  private static String lastResponse = "";
  public static int state = 0;
  /**
   * Monitor that setDownloadCancelState synchronizes on. Because it is public and static, other
   * classes can hold the same monitor around their own reads of the cancel state.
   */
  public static final Object lock = new Object();
  public static String wifiMode = "ap"; // "ap" : access point
  public static int status = 0;
  /**
   * -1 until setDeviceMode is called. Like the other static mode fields, it is shared by every
   * instance.
   */
  private static int deviceMode = -1;
  private static int videoMode = 0;
  private static int recordMode = 1;
  private static int volume = 0;
  private static int brightness = 0;
  private static int recordingState = 0;
  private static int timeOffset = 0;
  
  private String[] fileLabels;       
  private String[] videoSettingLabels;  
  private String[] videoSettingNames;
  private String[] storageOptions;
  private String[] storageNames;
  private String[] storageLabels;
  private String[] sizeNames;
  private String[] sizeLabels;
  private int[] sizeValues; 
  private String[] rotationNames;
  private int[] rotationValues;
  private String[] languageLabels;
  private String[] languageNames;
  private int[] languageValues; 
  private String[] sortNames;
  private int[] sortValues;
  private String[] modeNames;
  private String[] modeLabels;
  private String[] qualityLabels;
  private String[] qualityNames;
  private int[] qualityValues;
  private String[] timerLabels;  
  private String[] timerNames;    
  private int[] timerValues;
  private String[] networkLabels;  
  private String[] networkNames;  
  private int[] networkValues;
  private String[] loopLabels;  
  private String[] loopNames;  
  private int[] loopValues;  
    
  private String[] resolutionNames;       
  private String[] resolutionLabels;      
  private int[] videoSettingValues;      

  private String [] fieldNames;
  private static final String [] boolOptions = { "0", "1" };
  private static final String [] optionsFive = { "1", "2", "3", "4", "5" };
  private static final String [] optionsEleven = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10","11"};
  private static final String [] optionsEight = {"1", "2", "3", "4", "5", "6", "7", "0xFFFF" };
  private static final String [] optionsFour = {"1", "2", "3", "4"};
  private static final String [] optionsSix = {"1", "2", "3", "4", "5", "6"};
  private static final String [] optionsEvent = {"1", "2", "3", "4","Event"};
  
  private static final String [] optionsNine = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
  private static final String [] optionsThree = {"0", "1", "2"};
  
  /**
   * Each list is wrapped by Collections.synchronizedList, so single calls are atomic, but a walk
   * over a list must hold the list's own lock, as removeVideoByName does. The raw List type means
   * elements are cast to FileEntry when read.
   */
  private static final List videoList = Collections.synchronizedList(new ArrayList());  
  private static final List photoList = Collections.synchronizedList(new ArrayList()); 
  private static final List fileList = Collections.synchronizedList(new ArrayList()); 
  private static final List messageList = Collections.synchronizedList(new ArrayList());
  /**
   * Static, so one connected flag serves every instance. sendCommand, sendCommandWithText and
   * startConnectThread all test it. setConnected(false) also resets the source type.
   */
  private static final AtomicBoolean connected = new AtomicBoolean(false),   
                                     busy = new AtomicBoolean(false);    
  private String[] networkDataNames,
                   photoNames,
                   fileNames,
                   photoNameList;
  private int[] videoValues, 
                photoValues,
                fileValues;
  /**
   * Set by setCallback and reset to null by clearCallback. Nothing shown here reads it, so its
   * owner decides when it is called.
   */
  private TaskMarker callback;
  byte[] readBuffer = new byte[1024];
  /**
   * -1 means no selection yet. Every is*Selected or is*Set method tests for exactly that value,
   * and the getCurrent*Name helpers fall back to "" or null for it.
   */
  private final AtomicInteger cameraIndex = new AtomicInteger(-1),
                              photoIndex = new AtomicInteger(-1), 
                              fileIndex = new AtomicInteger(-1),
                              videoIndex = new AtomicInteger(-1), 
                              resolutionIndex = new AtomicInteger(-1), 
                              storageIndex = new AtomicInteger(-1),
                              sizeIndex = new AtomicInteger(-1),
                              sortIndex = new AtomicInteger(-1),
                              modeIndex = new AtomicInteger(-1),
                              qualityIndex = new AtomicInteger(-1),
                              timerIndex = new AtomicInteger(-1),                                
                              networkIndex = new AtomicInteger(-1),
                              simLock = new AtomicInteger(-1),
                              networkLock = new AtomicInteger(-1),
                              simLockType = new AtomicInteger(-1),
                              simTries = new AtomicInteger(-1),
                              isoIndex = new AtomicInteger(-1),
                              effectIndex = new AtomicInteger(-1),
                              speedIndex = new AtomicInteger(-1),
                              fpsIndex = new AtomicInteger(-1),
                              bitrateIndex = new AtomicInteger(-1),
                              simStatus = new AtomicInteger(-1),
                              streamState = new AtomicInteger(-1),
                              languageIndex = new AtomicInteger(-1);
  /**
   * Filled only by parseDataUsageJson and null until then. getDataUsageText concatenates them
   * directly, so any field the reply lacked prints as the text "null".
   */
  private String msisdn = null;                            
  private String dataUsage = null;                                                        
  private String totalBytes = null;
  private String usedBytes = null;
  private String remainingBytes = null;
  private String dataDateTime = null;                            
  private String nextBillCycleDate = null;
  /**
   * Filled only by parseFirmwareJson. firmwareFileSize holds the formatted "x.xx MB/GB" text, not
   * the raw byte count.
   */
  private String firmwareFileSize = null;                            
  private String firmwareDescription = null;
  private String firmwareCriticalLevel = null;      
  private String cameraFirmwareVersion = null;
  private String firmwareVersion = null;
  private String deviceIdValue = null;
  private String deviceModelValue = "QC1";
  private String accessToken = null;                     

  /**
   * Compared against currentDeviceName in isCustomDevice, together with benqDeviceName and
   * orangeDeviceName.
   */
  public static final String defaultDeviceName = "4GEE Action Cam";
  public final String benqDeviceName = "BenQ QC1";
  public final String captureDeviceName = "4GEE Capture Cam";
  public final String orangeDeviceName = "4G Cam Orange";
  public final String compactDeviceName = "4G Cam Compact";
  
  private int fwStatus = 0; // firmware update status reported by the camera
  /**
   * A plain ArrayList with no locking. addHandler skips a handler already present by equals, so
   * each handler appears at most once. getHandlers hands out the list itself.
   */
  private final ArrayList handlers = new ArrayList();
  private boolean flagA = false;
  private String modeA = "off";
  
  private boolean flagB = false;
  private String modeB = "off";
  private final AtomicInteger reservedIndex = new AtomicInteger(-1);
  
  private final AtomicInteger spareIndex0 = new AtomicInteger(-1),            
                              spareIndex1 = new AtomicInteger(-1),                                
                              spareIndex2 = new AtomicInteger(-1),                                
                              spareIndex3 = new AtomicInteger(-1),                                
                              spareIndex4 = new AtomicInteger(-1),                                
                              spareIndex5 = new AtomicInteger(-1),                                
                              spareIndex6 = new AtomicInteger(-1),                                
                              spareIndex7 = new AtomicInteger(-1),                                
                              spareIndex8 = new AtomicInteger(-1),                                
                              spareIndex9 = new AtomicInteger(-1),             
                              spareIndex10 = new AtomicInteger(-1),             
                              spareIndex11 = new AtomicInteger(-1);
  /**
   * Cached copy of the "downlaodSize" preference, -1 until setDownloadSize runs. It is
   * package-private, unlike the other counters.
   */
  final AtomicInteger downloadSize = new AtomicInteger(-1);
  /**
   * fileSort and wifiPasswordChanged mirror preference keys. Their getters reload from preferences
   * and overwrite the cached value on every call.
   */
  private final AtomicInteger spareIndex12 = new AtomicInteger(-1), 
                              fileSort = new AtomicInteger(-1),
                              spareIndex13 = new AtomicInteger(-1),
                              spareIndex14 = new AtomicInteger(-1),
                              spareIndex15 = new AtomicInteger(-1),
                              spareIndex16 = new AtomicInteger(-1),
                              spareIndex17 = new AtomicInteger(-1),
                              spareIndex18 = new AtomicInteger(-1),
                              spareIndex19 = new AtomicInteger(-1),
                              spareIndex20 = new AtomicInteger(-1),
                              spareIndex21 = new AtomicInteger(-1),
                              spareIndex22 = new AtomicInteger(-1),
                              spareIndex23 = new AtomicInteger(-1),
                              wifiPasswordChanged = new AtomicInteger(-1),
                              spareIndex24 = new AtomicInteger(-1);
  
  /**
   * Two entries indexed by the file-sort preference in getSortOption. setSortOptions may replace
   * the array, but a replacement needs at least two entries, because getSortOption indexes
   * position 1.
   */
  private String [] sortOptions = {"Oldest to Latest", "Latest to Oldest"};
  /**
   * Stays null until setCurrentDeviceName receives a non-null name. While it is null,
   * isCustomDevice returns false.
   */
  private String currentDeviceName = null;
  private String qualityMode = "precise quality";  
  private String logoPath = "/tmp/fuse_z/logo.jpg";
  private String eventPath = "/tmp/fuse_d/EVENT/";
  private String dcimPath = "/tmp/fuse_d/DCIM/";
  private String thumbSuffix = "_thm";
  private boolean spareFlag = false;
  
  private double spareRate = 2.0;
  /**
   * Display strings of the form "12.34 GB" or "512.00 MB", written by the four space setters.
   * Before those run they hold "0" with no unit.
   */
  private String internalTotalSpace = "0";
  private String internalFreeSpace = "0";
  private String externalTotalSpace = "0";
  private String externalFreeSpace = "0";
  private int storageLocation = 1; 
  private  String cameraWifiPassword = "00000000";
  private String unusedText = "0";
  /**
   * One adapter of each kind per instance, returned as-is by getPhotoAdapter and getVideoAdapter,
   * so every screen that asks shares the same adapter.
   */
  private final PageLoader photoAdapter = new PageLoader();
  private final VideoImageAdapter videoAdapter = new VideoImageAdapter();
  private final AtomicBoolean flagC = new AtomicBoolean();
  private final AtomicInteger counterA = new AtomicInteger(),
                               counterB = new AtomicInteger(),  
                               counterC = new AtomicInteger();  
  
  private final AtomicLong byteCounterA = new AtomicLong(),
                           byteCounterB = new AtomicLong();  
  /**
   * Written only through the synchronized setDeviceState.
   */
  private String deviceState = "idle";
  
  private int retryLimit = 3;
  /**
   * Non-null while a poll thread started here is current. startConnectThread will not start a
   * second one until stopConnectThread sets this back to null.
   */
  private Thread connectThread = null;
  /**
   * True from startConnectThread until stopConnectThread. It is package-private, so code in this
   * package can read it.
   */
  boolean connectRequested = false;
    
  private Thread keepAliveThread = null;
  private boolean keepAliveFlag = false;
  private final MessageListAdapter messageAdapter = new MessageListAdapter();
  /**
   * Decodes the drawable resource into a Bitmap, then re-encodes it as PNG into memory and returns
   * the bytes. If the resource cannot be decoded, decodeResource returns null and the compress
   * call throws.
   */
  public static byte[] readBitmapBytes(Context context, int resourceId){
      Log.i("jsonProtocol", "readBitMap...");
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();  
      // PNG is lossless, so Android ignores the quality value 90 here.
      bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
      return baos.toByteArray();
  }
  public String getCurrentDeviceName () {
      return currentDeviceName;
  }
  
  public void setQualityIndex(int qualityIdx) {
      qualityIndex.set(qualityIdx);
  } 
  
  public void setLoopLabels(String[] names) {
      if (names != null)
          loopLabels = names;
  }
  
  public int getTimeOffset(){
      return timeOffset;
  }    
  
  /**
   * Maps a position in the quality list to the camera's numeric value. For example, index 2 with
   * qualityValues {10, 20, 30} returns 30, while -1 or 3 returns 0. qualityValues must already be
   * set, or reading its length throws.
   */
  public int getQualityValue (int index) {
      return (index >= 0 && index < qualityValues.length) ? 
              qualityValues[index] :
                  0;
  }  
  
  public void setLoopNames(String[] names) {
      if (names != null)
          loopNames = names;
  }    
  
  public void setTimerIndex(int index) {
      timerIndex.set(index);      
  }   
  
  public void setRotationNames(String[] names) {
      if (names != null)
          rotationNames = names;
  }    
  
  /**
   * setCameraIndex(-1) returns this to false.
   */
  public boolean isCameraSelected() {
      return cameraIndex.get() != -1;
  }

  public int getCameraIndex() {
    return cameraIndex.get();
  }  
  
  public int getTimerValue (int index) {
      return (index >= 0 && index < timerValues.length) ? 
              timerValues[index] :
                  0;
  }
  public void setLanguageLabels(String[] names) {
      if (names != null)
          languageLabels = names;
  }    
  
  public void setSizeIndex(int index) {
      sizeIndex.set(index);          
  }	    
  
  public void setLanguageNames(String[] names) {
      if (names != null)
          languageNames = names;
  }    
  
  public String[] getNetworkDataNames() {
    return networkDataNames;
  }    
  
  /**
   * Looks up networkDataNames at cameraIndex. It returns "" when the array is unset, when no
   * camera index is set (-1), or when the index is past the end.
   */
  public String getCurrentVideoName(){
      int idx = cameraIndex.get();
      return networkDataNames != null && idx >= 0 && idx < networkDataNames.length ?
              networkDataNames[idx] : "";
  }     
  
  /**
   * Out-of-range positions give null here, while the getCurrent*Name helpers give "". sizeLabels
   * itself must be set, or reading its length throws.
   */
  public String getSizeLabel (int index) {
      return (index >= 0 && index < sizeLabels.length) ? 
              sizeLabels[index] :
                  null;
  } 
  
  public void setNetworkIndex(int index) {
      networkIndex.set(index);      
  }   
  
  public int[] getVideoValues() {
      return videoValues;
  }     
  
  public int getNetworkValue (int index) {
      return (index >= 0 && index < networkValues.length) ? 
              networkValues[index] :
                  0;
  }     
  
  public boolean isPhotoSelected() {
      return photoIndex.get() != -1;
  }
  
  public int getPhotoIndex() {
      return photoIndex.get();
  }	 
  
  public void setSimLock(int lock) {
      simLock.set(lock);      
  }   
  
  public int getLoopValue (int index) {
      return (index >= 0 && index < loopValues.length) ? 
              loopValues[index] :
                  0;
  } 
  public String[] getPhotoNameList() {
      return photoNameList;
  }
  
  public String getCurrentPhotoName(){
      int idx = photoIndex.get();
      return photoNameList != null && idx >= 0 && idx < photoNameList.length ?
              photoNameList[idx] : "";
  }  	

  public void setStreamState(int state) {
      streamState.set(state);      
  }   
   
  public int getRotationValue (int index) {
      return (index >= 0 && index < rotationValues.length) ? 
              rotationValues[index] :
                  0;
  }    
    
  public int[] getPhotoValues() {
      return photoValues;
  }   
  
  public void setLanguageIndex(int index) {
      languageIndex.set(index);      
  }     
  
  public boolean isFileSelected() {
      return fileIndex.get() != -1;
  }
  
  public int getFileIndex() {
      return fileIndex.get();
  }   

  public int getLanguageValue (int index) {
      return (index >= 0 && index < languageValues.length) ? 
              languageValues[index] :
                  0;
  }    
  
  public void setNetworkLock(int lock) {
      networkLock.set(lock);      
  }   
  
  public String[] getFileNames() {
    return fileNames;
  }
  
  public String getCurrentFileName(){
      int idx = fileIndex.get();
      return fileNames != null && idx >= 0 && idx < fileNames.length ?
              fileNames[idx] : "";
  } 
  
  public void setSimLockType(int type) {
      simLockType.set(type);      
  }     
  
  public void setSimTries(int tries) {
      simTries.set(tries);      
  }    
  
  public int[] getFileValues() {
      return fileValues;
  }     
  
  public void setIsoIndex(int index) {
      isoIndex.set(index);      
  }       
  
  public boolean isVideoSelected() {
      return videoIndex.get() != -1;
  }
  
  public int getVideoIndex() {
      return videoIndex.get();
  }    
  
  
  public void setSpeedIndex (int index) {
      speedIndex.set(index);      
  }  
  
  
  
  public void setBitrateIndex (int index) {
      bitrateIndex.set(index);      
  } 
  
  public String[] getVideoSettingNames() {
      return videoSettingNames;
  }
  
  public String getCurrentVideoSettingName(){
      int idx = videoIndex.get();
      return videoSettingNames != null && idx >= 0 && idx < videoSettingNames.length ?
              videoSettingNames[idx] : "";
  }   
  
  public void setSimStatus (int status) {
      simStatus.set(status);      
  }   
  
  public void setEffectIndex (int index) {
      effectIndex.set(index);      
  }  
  
  public int[] getVideoSettingValues() {
      return videoSettingValues;
  }    
  
  public boolean isStorageIndexSet() {
      return storageIndex.get() != -1;
  }
  
  /**
   * The value is written to preferences first and cached in the atomic second, so
   * getWifiPasswordChanged, which rereads the preference, sees the same number. The method always
   * returns true, whatever commit reports.
   */
  public boolean setWifiPasswordChanged(int changed) {
      Log.i("JsonProtocol", "setWifiPasswordChanged: " + changed);
    Context appContext = VLCApplication.getAppContext();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
    // getWifiPasswordChanged reads this same key, so the two key strings must stay identical.
    editor.putInt("wifiPassword",  changed);
    // commit writes synchronously and blocks the calling thread until the preference is stored.
    // Its boolean result is ignored.
    editor.commit();
    wifiPasswordChanged.set(changed);
    return true;
  }
  
  public int getStorageIndex() {
      return storageIndex.get();
  }    
  
  public void setStorageLocation(int location){   
      Log.i("JsonProtocol", "setStorageLoc: " + location);
      storageLocation = location;
  }  
  /**
   * The count lives only in preferences, with no in-memory copy. getSmsCount reads the same
   * "smsCount" key back, with a default of 0.
   */
  public boolean setSmsCount(int count){
      Log.i("JsonProtocol", "setSmsCount: " + count);
      Context appContext = VLCApplication.getAppContext();
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
      editor.putInt("smsCount",  count);
      editor.commit();
      return true;
  }  
  
  public String [] getStorageNames() {
      return storageNames;
  }    
  
  public String getCurrentStorageName(){
      int idx = storageIndex.get();
      return storageNames != null && idx >= 0 && idx < storageNames.length ?
              storageNames[idx] : "";
  }     
  
  public MessageListAdapter getMessageAdapter () {
      return messageAdapter;
  }	
  
  /**
   * Only the codes 1, 0, -15 and -16 have texts. Any other value, including the initial -1 before
   * setNetworkLock runs, yields the empty string.
   */
  public String getNetworkLockText(SettingActivity2 activity) {
      int lock = networkLock.get();
      String netLockStr = "";
      Resources r = activity.getResources();
  
      // The checks are exact equality tests on the cached lock code, so their order does not
      // change the result.
      if (lock == 1)
          netLockStr = r.getString(StringResourceIds.network_locked);
      else if (lock == 0)
          netLockStr = r.getString(StringResourceIds.network_unlocked);
      else if (lock == -15)
          netLockStr = r.getString(StringResourceIds.network_unlock_unknown);
      else if (lock == -16)
          netLockStr = r.getString(StringResourceIds.network_no_sim_card);
      
      return netLockStr;
  }	
  
  /**
   * Shows release details only when fwStatus, as last parsed by parseFirmwareJson, is 1 or 2.
   * Every other status, including the initial 0, gives the "no new version" text.
   */
  public String getFirmwareInfo(CameraBaseActivity activity) {
      Resources r = activity.getResources();
      String fwStr = r.getString(StringResourceIds.no_new_fw_version);
      if (fwStatus == 1 || fwStatus == 2) {
          // The result has three label-value lines, each ending in "\n". A field that was never
          // parsed prints as "null", for example a version line reading "null" when the reply
          // lacked "Version".
          fwStr = r.getString(StringResourceIds.fw_description) + firmwareDescription + "\n" +
                  r.getString(StringResourceIds.fw_version) + firmwareVersion + "\n" +
                  r.getString(StringResourceIds.fw_filesize) + firmwareFileSize + "\n";  
      }
      return fwStr;
  }
  
  /**
   * Always builds a quiet retrieve with task id 3, whatever kind of entry is passed. The activity
   * is given twice to the task constructor.
   */
  public Future<?> submitRetrieveTask(CameraBaseActivity activity, TimeoutListener timeout, TaskListener listener, FileEntry item, File file, 
          boolean preview, boolean pureDownload, boolean postToUi, int timeoutMs) {
      int taskId = 3;
      boolean quiet = true;
      PtpTask task = new FileRetrieveTask(this, activity, timeout, taskId, quiet, postToUi, timeoutMs, item, preview, pureDownload, activity, file);
      // The listener is attached before the task is handed to the executor, so it is already in
      // place when the task starts running.
      task.setListener(listener);
      // Returns whatever Future the application's submitTask produces; callers can wait on it or
      // cancel it.
      return activity.getCameraApplication().submitTask(task);
  }      
  
  /**
   * Modes 257 and 4095 are sent even when disconnected. Every other mode is dropped without notice
   * while isConnected() is false.
   */
  public void sendCommand(int mode, int index, int value) {    
      if (isConnected()|| mode == 257|| mode == 4095) {
          // A new task object is built for every call; no command is queued or retried here.
          new CameraCommandTask(mode, index, value).execute();
      }
      
  }   
  
  /**
   * Only mode 257 bypasses the connection check on this text variant; 4095 does not.
   */
  public void sendCommandWithText(int mode, String command, int value) {    
      if (isConnected() || mode == 257)    
          new CameraCommandTask(mode, command, value).execute();
  }   
  
  
  /**
   * contains uses equals, so the same Handler registered twice stays in the list once.
   * removeHandler removes one occurrence.
   */
  public void addHandler (Handler handler) {
      if (!handlers.contains(handler)) {
          handlers.add(handler);              
      }         
  }  
  
  public void setCallback(TaskMarker callback) {
      this.callback = callback;
  }
  
  /**
   * Removal matches by FileEntry.equals and removes only the first equal entry.
   */
  public void removeVideoEntry(FileEntry item) {
      synchronized(videoList) {
          videoList.remove(item);  
      }
  }  
  
  /**
   * Takes kilobytes and shows GB only when the MB figure is above 1024. For example, 2097152 KB is
   * 2048 MB, 2048 / 1024 = 2 > 1, so the result is "2.00 GB". 1048576 KB gives exactly 1024 MB,
   * which is not above, so the result is "1024.00 MB". A null argument throws when unboxed.
   */
  public void setInternalTotalSpace(Double kb) {
      Double mb = kb / 1024.0;
      if (mb / 1024.0 > 1) {
          Double gb = mb / 1024.0;
          // new BigDecimal(double) takes the exact binary value of the double, and setScale then
          // rounds it half-up to two decimal places.
          BigDecimal b = new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP);
          internalTotalSpace = b.toString() + " GB";
      } else {
          BigDecimal b = new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP);
          internalTotalSpace = b.toString() + " MB";
              
      }
  }  
  
  /**
   * Removes the first video whose display name appears anywhere inside the given string and stops
   * there. Later matches stay in the list. A null argument throws at contains.
   */
  public void removeVideoByName(String file) {
      if(videoList != null) {
          // The walk and the removal both hold the list lock.
          synchronized(videoList) {
              // The loop returns right after the single removal, so the index shift caused by
              // remove never makes it skip an element.
              for (int i = 0; i < videoList.size(); i++) {            
                  FileEntry video = (FileEntry)videoList.get(i);
                  // This is a substring test, not equality: a path such as "/DCIM/A001.MP4"
                  // matches an entry named "A001.MP4", and so would any other entry whose name is
                  // a substring of the path.
                  if(file.contains(video.getDisplayName())) {
                      videoList.remove(video); 
                      Log.e(getClass().getSimpleName(), "removeVideoList, remove item = "+ video.getDisplayName());
                      return;
                  }
              }
          }                
          // Reached only when no entry matched, because a match returns from inside the loop.
          Log.e(getClass().getSimpleName(), "removeVideoList, remove end ");
      }
  } 
  
  /**
   * Only a false value has a side effect beyond the flag: the source type in AppConfig is reset to
   * 0. Setting true leaves the source type alone.
   */
  public void setConnected(boolean conn) {
      Log.i("JsonProtocol", "setConnected: value = " + conn);
      connected.set(conn);
      if (!conn) {
        AppConfig.setSourceType(0);
      }
  }
  
  public void setVideoValues(int[] videoValues) {
      if (videoValues != null)
          this.videoValues = videoValues;
  }   
  
  public void setSortOptions(String[] names) {
      if (names != null)
          sortOptions = names;
  } 
  
  /**
   * The value is stored in preferences under the key "downlaodSize", spelled exactly so, then
   * cached in downloadSize. The method always returns true.
   */
  public boolean setDownloadSize(int size) {      
    Log.i("JsonProtocol", "setDownloadSize: "+ size);
    Context appContext = VLCApplication.getAppContext();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
    // Any reader of this preference must use the same key spelling, or it will get its default
    // instead of the stored value.
    editor.putInt("downlaodSize",  size);
    editor.commit();
    downloadSize.set(size);
    return true;
  }    
  
  public String getCurrentTimerName(){
      int idx = timerIndex.get();
      return timerNames != null && idx >= 0 && idx < timerNames.length ?
              timerNames[idx] : "";
  }  
  
  public int[] getTimerValues() {
      return timerValues;
  }
  
  public boolean isSizeIndexSet() {
      return sizeIndex.get() != -1;
  }
  
  public int getSizeIndex() {
      return sizeIndex.get();
  }
  
  public int getCurrentSizeValue() {
      int idx = sizeIndex.get();
      return idx >= 0 && idx < sizeNames.length ?
              sizeValues[idx] : 0;
  }
  
  /**
   * Returns null rather than "" when nothing is selected or sizeNames is unset.
   */
  public String getCurrentSizeName() {
      int idx = sizeIndex.get();
      return sizeNames != null && idx >= 0 && idx < sizeNames.length ?
              sizeNames[idx] : null;
  }
  
  public String[] getSizeLabels() {
      return sizeLabels;
  }
  
  public boolean isNetworkIndexSet() {
      return networkIndex.get() != -1;
  }
  
  public int getNetworkIndex() {
      return networkIndex.get();
  }
  
  public String[] getNetworkNames() {
      return networkNames;
  }
  
  public String getCurrentNetworkName() {
      int idx = networkIndex.get();
      return networkNames != null && idx >= 0 && idx < networkNames.length ?
              networkNames[idx] : "";
  }
  
  public int[] getNetworkValues() {
      return networkValues;
  }
  
  public boolean isSimLockSet() {
      return simLock.get() != -1;
  }
  
  public int getSimLock() {
      return simLock.get();
  }
  
  public String[] getLoopNames() {
      return loopNames;
  }
  
  public String getCurrentLoopName() {
      int idx = simLock.get();
      return loopNames != null && idx >= 0 && idx < loopNames.length ?
              loopNames[idx] : "";
  }
  
  public int[] getLoopValues() {
      return loopValues;
  }
  
  public boolean isStreamStateSet() {
      return streamState.get() != -1;
  }
  
  public int getStreamState() {
      return streamState.get();
  }
  
  public String getCurrentRotationName() {
      int idx = streamState.get();
      return rotationNames != null && idx >= 0 && idx < rotationNames.length ?
              rotationNames[idx] : "";
  }
  
  public String[] getRotationNames() {
      return rotationNames;
  }
  
  public int[] getRotationValues() {
      return rotationValues;
  }
  
  public boolean isLanguageIndexSet() {
      return languageIndex.get() != -1;
  }
  
  public int getLanguageIndex() {
      return languageIndex.get();
  }
  
  public int[] getLanguageValues() {
      return languageValues;
  }
  
  public String[] getLanguageNames() {
      return languageNames;
  }
  
  public String[] getStorageLabels() {
      return storageLabels;
  }
  
  public boolean isResolutionIndexSet() {
      return resolutionIndex.get() != -1;
  }
  
  public int getResolutionIndex() {
      return resolutionIndex.get();
  }
  
  public String getCurrentResolutionName() {
      int idx = resolutionIndex.get();
      return resolutionNames != null && idx >= 0 && idx < resolutionNames.length ?
              resolutionNames[idx] : "";
  }
  
  public String[] getResolutionNames() {
      return resolutionNames;
  }
  
  public String[] getResolutionLabels() {
      return resolutionLabels;
  }
  
  public boolean isSortIndexSet() {
      return sortIndex.get() != -1;
  }
  
  public int getSortIndex() {
      return sortIndex.get();
  }
  
  /**
   * Like getCurrentSizeName, this falls back to null rather than "".
   */
  public String getCurrentSortName() {
      int idx = sortIndex.get();
      return sortNames != null && idx >= 0 && idx < sortNames.length ?
              sortNames[idx] : null;
  }
  
  public String[] getSortNames() {
      return sortNames;
  }
  
  public int[] getSortValues() {
      return sortValues;
  }
  
  public boolean isModeIndexSet() {
      return modeIndex.get() != -1;
  }
  
  public int getModeIndex() {
      return modeIndex.get();
  }
  
  public String getCurrentModeName() {
      int idx = modeIndex.get();
      return modeNames != null && idx >= 0 && idx < modeNames.length ?
              modeNames[idx] : null;
  }
  
  public String[] getModeNames() {
      return modeNames;
  }
  
  public String[] getModeLabels() {
      return modeLabels;
  }
  
  /**
   * Has no range check, unlike getModeLabel, so it must only be called once modeIndex holds a
   * valid position in a non-null modeLabels.
   */
  public String getCurrentModeLabel() {
      return modeLabels[modeIndex.get()];
  }
  
  public boolean isQualityIndexSet() {
      return qualityIndex.get() != -1;
  }
  
  public int getQualityIndex() {
      return qualityIndex.get();
  }
  
  public String[] getQualityNames() {
      return qualityNames;
  }
  
  /**
   * Falls back to the literal "Off" instead of "", so an unselected quality displays as off.
   */
  public String getCurrentQualityName() {
      int idx = qualityIndex.get();
      return qualityNames != null && idx >= 0 && idx < qualityNames.length ?
              qualityNames[idx] : "Off";
  }
  
  /**
   * Unlike getCurrentQualityName, this does not check qualityLabels for null, so setQualityLabels
   * must have run first.
   */
  public String getCurrentQualityLabel() {
      int idx = qualityIndex.get();
      return idx >= 0 && idx < qualityLabels.length ?
              qualityLabels[idx] : "Off";
  }
  
  public int[] getQualityValues() {
      return qualityValues;
  }
  
  public boolean isTimerIndexSet() {
      return timerIndex.get() != -1;
  }
  
  public int getTimerIndex() {
      return timerIndex.get();
  }
  
  public String[] getTimerNames() {
      return timerNames;
  }
  
  /**
   * Builds seven lines, one resource label plus value each. The first three values get a " Bytes"
   * suffix and the remaining-bytes line gets none. The last line has no trailing newline.
   */
  public String getDataUsageText(SettingActivity2 activity) {
      Resources r = activity.getResources();
      return r.getString(StringResourceIds.data_msisdn) + msisdn + "\n" +
              r.getString(StringResourceIds.data_usage) + dataUsage + " Bytes\n" +
              r.getString(StringResourceIds.data_total_bytes) + totalBytes + " Bytes\n" +
              r.getString(StringResourceIds.data_used_bytes) + usedBytes + " Bytes\n" +
              r.getString(StringResourceIds.data_remaining_bytes) + remainingBytes + "\n" +
              r.getString(StringResourceIds.data_date_time) + dataDateTime + "\n" +
              r.getString(StringResourceIds.data_next_bill_cycle_startdate) + nextBillCycleDate;
  }
  
  public List getMessageList() {
      return messageList;
  }
  
  public void removeHandler(Handler handler) {
      handlers.remove(handler);
  }
  
  public void removePhotoEntry(FileEntry item) {
      synchronized(photoList) {
          photoList.remove(item);
      }
  }
  
  /**
   * Uses the same scaling as setInternalTotalSpace. The input is in KB; the result is GB when the MB
   * figure is above 1024, and MB otherwise.
   */
  public void setInternalFreeSpace(Double kb) {
      Double mb = kb / 1024.0;
      if (mb / 1024.0 > 1) {
          Double gb = mb / 1024.0;
          BigDecimal b = new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP);
          internalFreeSpace = b.toString() + " GB";
      } else {
          BigDecimal b = new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP);
          internalFreeSpace = b.toString() + " MB";
              
      }
  }	
  
  /**
   * synchronized on this instance, so a writer here cannot interleave with any other synchronized
   * method of the same object.
   */
  public synchronized void setDeviceState(String deviceState) {
      this.deviceState = deviceState;
  }
  
  /**
   * busy is static, so marking one instance busy marks every instance.
   */
  public void setBusy(boolean value) {
      busy.set(value);
  }
  
  public void setPhotoValues(int[] values) {
      if (values != null)
          photoValues = values;
  }
  
  public void setFieldNames(String[] names) {
      if (names != null)
          fieldNames = names;
  }
  
  /**
   * Persists the sort choice before caching it. getFileSortSetting reads the same "fileSort" key,
   * with a default of 1 when it was never stored.
   */
  public boolean setFileSort(int sort){     
      Log.i("JsonProtocol", "setFileSort: "+ sort);
    Context appContext = VLCApplication.getAppContext();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
    editor.putInt("fileSort",  sort);
    editor.commit();
    fileSort.set(sort);
    return true;
  }  
  
  public String getCurrentLanguageName() {
      int idx = languageIndex.get();
      return languageNames != null && idx >= 0 && idx < languageNames.length ?
              languageNames[idx] : "";
  }
  
  public int getNetworkLock() {
      return networkLock.get();
  }
  
  public int getSimLockType() {
      return simLockType.get();
  }
  
  public int getSimTries() {
      return simTries.get();
  }
  
  public int getIsoIndex() {
      return isoIndex.get();
  }
  
  public int getSimStatus() {
      return simStatus.get();
  }
  
  public int getEffectIndex() {
      return effectIndex.get();
  }
  
  public int getFwStatus() {
      return fwStatus;
  }
  
  public String getCameraFirmwareVersion() {
      return cameraFirmwareVersion;
  }
  
  public String getDeviceIdValue() {
      return deviceIdValue;
  }
  
  public String getDeviceModelValue() {
      return deviceModelValue;
  }
  
  public String getAccessToken() {
      return accessToken;
  }
  
  public String getCameraWifiPassword() {
      return cameraWifiPassword;
  }
  
  /**
   * Rereads the preference on each call, with a default of 0 when setWifiPasswordChanged never
   * ran. This overwrites the cached atomic, whose initial -1 is therefore never returned.
   */
  public int getWifiPasswordChanged() {
      Context appContext = VLCApplication.getAppContext();
      SharedPreferences prefSetting = PreferenceManager.getDefaultSharedPreferences(appContext);
      wifiPasswordChanged.set(prefSetting.getInt("wifiPassword", 0));
      return wifiPasswordChanged.get();
  }
  
  public int getStorageLocation() {
      return storageLocation;
  }
  
  /**
   * Reads the value straight from preferences each time, with a default of 0.
   */
  public int getSmsCount() {
      Context appContext = VLCApplication.getAppContext();
      return PreferenceManager.getDefaultSharedPreferences(appContext).getInt("smsCount", 0);
  }
  
  // True when the connected camera is none of the known standard models
  public boolean isCustomDevice() {
      // Only three of the name fields are excluded. A current name equal to captureDeviceName or
      // compactDeviceName therefore counts as custom, as does any unknown name. A null name never
      // does.
      return currentDeviceName != null && !currentDeviceName.equals(defaultDeviceName)
              && !currentDeviceName.equals(benqDeviceName) && !currentDeviceName.equals(orangeDeviceName);
  }
  
  /**
   * Writes under the shared static lock. The cancel state is static, so it is shared by every
   * instance.
   */
  public void setDownloadCancelState(int state) {
      synchronized (lock) {
          downloadCancelState = state;
      }
  }
  
  /**
   * All three conditions must hold: the app is not suspended, the connected flag is set, and no
   * poll thread is current. Otherwise nothing starts, and the CameraCommandTask built on the first
   * line is simply dropped.
   */
  public void startConnectThread(Handler handler) {
      CameraCommandTask task = new CameraCommandTask(0, handler, -1, -1);
      if (!AppState.suspended && isConnected() && connectThread == null) {
          // The poll thread receives this instance and the prepared command task. connectRequested
          // is raised before start, so it is already true when the thread begins.
          connectThread = new PollThread(this, task);
          connectRequested = true;
          connectThread.start();
      }
  }
  
  /**
   * Uses the same KB-to-MB/GB scaling as setInternalTotalSpace, but writes the external total.
   */
  public void setExternalTotalSpace(Double kb) {
      Double mb = kb / 1024.0;
      if (mb / 1024.0 > 1) {
          Double gb = mb / 1024.0;
          BigDecimal b = new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP);
          externalTotalSpace = b.toString() + " GB";
      } else {
          BigDecimal b = new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP);
          externalTotalSpace = b.toString() + " MB";
      }
  }
  
  public void setCurrentDeviceName(String name) {
      if (name != null)
      currentDeviceName = name;
  }  
  
  public void setFileValues(int[] values) {
      if (values != null)
          this.fileValues = values;
  }
  
  public void setNetworkDataNames(String[] names) {
      if (names != null)
          networkDataNames = names;
  } 
  
  /**
   * Returns the "Percent" value, or 0 when the text is null, does not parse, or has no percent.
   * Each field is overwritten only when its key is present and not JSON null, so absent keys keep
   * the values from earlier replies.
   */
  public int parseFirmwareJson(String json) {
      int percent = 0;
      if (json != null) {
          JSONObject obj = null;
          try {
              obj = new JSONObject(json);
          } catch (JSONException e1) {
              e1.printStackTrace();
          }
          // When the text is not valid JSON, the exception is printed and the method returns 0
          // without touching any field.
          if (obj == null)
              return percent;
          
          try {            
              if (!obj.isNull("FileSize")) {
                  firmwareFileSize = obj.getString("FileSize");                    
                  // Expects a byte count. formatSize throws NumberFormatException on non-numeric
                  // text, which the JSONException handler below does not catch, so that exception
                  // reaches the caller.
                  firmwareFileSize = formatSize(firmwareFileSize);
              }                
              if (!obj.isNull("Description")){
                  firmwareDescription = obj.getString("Description");   
              }                    
              if (!obj.isNull("CriticalLevel")){
                  firmwareCriticalLevel = obj.getString("CriticalLevel");
              }                    
              if (!obj.isNull("Version")) {
                  firmwareVersion = obj.getString("Version");                
              } 
              // fwStatus drives getFirmwareInfo. Only 1 and 2 make it show the description,
              // version and size.
              if (!obj.isNull("Status")){
                  fwStatus = obj.getInt("Status");
              } 
              if (!obj.isNull("Percent")){
                  percent = obj.getInt("Percent");
              } 
          } catch (JSONException e) {      
              // A type mismatch part way through, such as a non-numeric "Status", stops the
              // remaining reads. Fields set before it keep their new values and percent stays 0.
              e.printStackTrace();
          }   
      }
      return percent;
  }  
  
  /**
   * Converts a byte count given as text to MB, then shows GB when the MB figure is above 1024. For
   * example, "3221225472" is 3072 MB, 3072 / 1024 = 3, so the result is "3.00 GB". "5242880" is
   * exactly 5 MB, so the result is "5.00 MB". A null argument throws NullPointerException and
   * non-numeric text throws NumberFormatException.
   */
  public String formatSize(String size){
      String str = null;
      double value = Double.parseDouble(size)/1024.0;
      value = value / 1024.0;
      // The test is strictly greater than 1, so exactly 1024 MB still prints in MB as "1024.00
      // MB".
      if (value / 1024 > 1) {
          Double gb = value / 1024;
          BigDecimal b = new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP);
          str = b.toString() + " GB";
      } else {
          BigDecimal b = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
          str = b.toString() + " MB";
              
      }
      return str;
  }
  
  /**
   * Returns the shared synchronized list itself, not a copy. Callers that iterate it must hold
   * synchronized(list) themselves.
   */
  public List getVideoList() {
      return videoList;
  } 
  
  
  public List getPhotoList() {
      return photoList;
  } 
  
  public void setDeviceMode(int mode) {
      deviceMode = mode;
  }  
  
  /**
   * Uses the same KB-to-MB/GB scaling as setInternalFreeSpace, but writes the external free space.
   */
  public void setExternalFreeSpace(Double kb) {
      Double mb = kb / 1024.0;
      if (mb / 1024.0 > 1) {
          Double gb = mb / 1024.0;
          BigDecimal b = new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP);
          externalFreeSpace = b.toString() + " GB";
      } else {
          BigDecimal b = new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP);
          externalFreeSpace = b.toString() + " MB";
              
      }
  }
  
  public void setVideoSettingValues(int[] values) {
      if (values != null)
          this.videoSettingValues = values;
  }   
  
  public void setPhotoNames(String[] names) {
      if (names != null)
          photoNames = names;
  }  
  
  public void clearCallback() {
      callback = null;
  }  
  
  
  public void setVideoMode(int mode) {
      videoMode = mode;
  }  	
   
  /**
   * Fills the data-usage fields read by getDataUsageText. Absent or JSON-null keys leave earlier
   * values in place, and invalid JSON changes nothing.
   */
  public void parseDataUsageJson(String json) {
      if (json != null) {
          JSONObject obj = null;
          try {
              obj = new JSONObject(json);
          } catch (JSONException e1) {
              e1.printStackTrace();
          }
          // When the text does not parse, the method returns here without touching any field.
          if (obj == null)
              return;
          try {
              if (!obj.isNull("msisdn")){
                  msisdn = obj.getString("msisdn");                    
              }                
              if (!obj.isNull("dataUsage")){
                  dataUsage = obj.getString("dataUsage");   
              }  
              if (!obj.isNull("totalBytes")){
                  // The byte counts are read as long and stored as decimal strings for display.
                  totalBytes = Long.toString(obj.getLong("totalBytes"));                    
              }                
              if (!obj.isNull("usedBytes")) {
                  usedBytes = Long.toString(obj.getLong("usedBytes"));                
              } 
              if (!obj.isNull("remainingBytes")){
                  remainingBytes = Long.toString(obj.getLong("remainingBytes"));                    
              } 
              if (!obj.isNull("dateTime")){
                  dataDateTime = obj.getString("dateTime");                    
              } 
              
              if (!obj.isNull("nextBillCycleStartDate")){
                  nextBillCycleDate = obj.getString("nextBillCycleStartDate");                    
              }  
          } catch (JSONException e) {      
              e.printStackTrace();
          }   
      }
  }   
  
  public void setSortValues(int[] values) {
      if (values != null)
          this.sortValues = values;
  } 
  
  public void setPhotoNameList(String[] names) {
      if (names != null)
          photoNameList = names;
  }    
  
  /**
   * Joins total and free space with "\r\n" into one two-line string. It shows "0" for either
   * figure that was never set.
   */
  public String getInternalSpaceText() {
      return VLCApplication.getAppResources().getString(StringResourceIds.total_space) +
                                                   internalTotalSpace + "\r\n" +
              VLCApplication.getAppResources().getString(StringResourceIds.free_space) +
                                                   internalFreeSpace;
  }    
  
  public void setRecordMode(int mode) {
      recordMode = mode;
  }   
  
  public void setCameraFirmwareVersion(String version) {     
      cameraFirmwareVersion = version;
      
  }  
  
  public void setQualityValues(int[] values) {
      if (values != null)
          this.qualityValues = values;
  }  
  
  public void setFileLabels(String[] names) {
      if (names != null)
          fileLabels = names;
  }  
  
  public String getExternalSpaceText() {
      return VLCApplication.getAppResources().getString(StringResourceIds.total_space) +
                                               externalTotalSpace + "\r\n" +
          VLCApplication.getAppResources().getString(StringResourceIds.free_space) +
                                               externalFreeSpace;
  }	
  
  public void setVolume(int value) {
      volume = value;
  }  
  
  public void setDeviceIdValue(String value) {     
      deviceIdValue = value;
  } 
  
  public void setTimerValues(int[] values) {
      if (values != null)
          this.timerValues = values;
  } 
  
  public void setFileNames(String[] names) {
      if (names != null)
          fileNames = names;
  }  
  
  
  public PageLoader getPhotoAdapter() {
      return photoAdapter;
  }    
  
  public void setBrightness(int value) {
      brightness = value;
  }     
  
  public void setDeviceModelValue(String model) {     
      deviceModelValue = model;
  }    

  public void setSizeValues(int[] values) {
      if (values != null)
          sizeValues = values;
  }    
  
  public void setVideoSettingLabels(String[] names) {
      if (names != null)
          videoSettingLabels = names;
  }   
  
  public VideoImageAdapter getVideoAdapter() {
     return videoAdapter;
  } 
    
  public void setRecordingState(int state) {
      recordingState = state;
  }  
  
  public void setAccessToken(String token) {     
      accessToken = token;
  }  
  
  public void setNetworkValues(int[] values) {
      if (values != null)
          this.networkValues = values;
  }   
  
  public void setVideoSettingNames(String[] names) {
      if (names != null)
          videoSettingNames = names;
  }   

  
  /**
   * The preference default is 1, so a fresh install sorts with the option at index 1 of
   * sortOptions. The cached fileSort is overwritten on each call.
   */
  public int getFileSortSetting() {
      Context appContext = VLCApplication.getAppContext();
      SharedPreferences prefSetting = PreferenceManager.getDefaultSharedPreferences(appContext); 
      int  sort =prefSetting.getInt("fileSort", 1);
      fileSort.set(sort);
      return fileSort.get();
  }
  
  public void setTimeOffset(int offset){
      timeOffset = offset;
  }    
  
  public void setLoopValues(int[] values) {
      if (values != null)
          this.loopValues = values;
  }   
  
  public void setStorageOptions(String[] names) {
      if (names != null)
          storageOptions = names;
  }   
  
  public void setCameraIndex(int index) {
      cameraIndex.set(index);
  }     
  
  public void setCameraWifiPassword(String password) {
      cameraWifiPassword = password;
  }  
  
  public void setRotationValues(int[] values) {
      if (values != null)
          this.rotationValues = values;
  }    
  
  public void setStorageNames(String[] names) {
      if (names != null)
          storageNames = names;
  } 
  
  public String[] getSortOptions() {
      return sortOptions;
  }
  
  public int getVideoValue(int index){
      return index >= 0 && index < videoValues.length ?
              videoValues[index] : 0;
  }
  
  /**
   * Reads the sort preference on every call and maps it to display text. A stored 0 or 1 picks
   * that entry, and any other stored number falls back to entry 0. With the default arrays and no
   * stored choice, the result is "Latest to Oldest".
   */
  public String getSortOption(){
      int index = getFileSortSetting();
      return index >= 0 && index <= 1 ?
      sortOptions[index] : sortOptions[0];
  }	
  
  public void setLanguageValues(int[] values) {
      if (values != null)
          this.languageValues = values;
  } 
  
  public void setStorageLabels(String[] names) {
      if (names != null)
          storageLabels = names;
  }    
  
  public void setPhotoIndex(int index) {
      photoIndex.set(index);      
  }   
  
  public void setResolutionNames(String[] names) {
      if (names != null)
          resolutionNames = names;
  } 
  
  public String[] getSizeNames() {
      return sizeNames;
  }   
  
  public int getDownloadCancelState() {
      return downloadCancelState;
  }  
  
  
  public int getPhotoValue(int index){
      return index >= 0 && index < photoValues.length ?
              photoValues[index] : 0;
  }   
  
  /**
   * Writes the same storageNames field as setStorageNames, with the same rule that null is
   * ignored.
   */
  public void setStorageNamesAlt(String[] names) {
      if (names != null)
          storageNames = names;
  } 
  
  public String getThumbSuffix() {
      return thumbSuffix;
  } 
  
  public void setFileIndex(int index) {
      fileIndex.set(index);      
  } 
  
  public void setResolutionLabels(String[] names) {
      if (names != null)
          resolutionLabels = names;
  } 
  
  public int getFileValue(int index){
      return index >= 0 && index < fileValues.length ?
              fileValues[index] : 0;
  }   
  
  /**
   * The array is kept by reference and edited in place, so the caller's own array also ends up
   * with the localized texts. A null element throws at replace.
   */
  public void setSortNames(String[] names) {
      Resources r = VLCApplication.getAppResources();
      if (names != null) {
          sortNames = names;
          // Localize the unit and "off" texts reported by the camera
          for (int i = 0; i < sortNames.length; i++) {
              // replace swaps every occurrence of the substring, so "10min" becomes "10" followed
              // by the localized minute text. Any word containing "min" or "off" is changed as
              // well.
              sortNames[i] = sortNames[i].replace("min", r.getString(StringResourceIds.min));
              sortNames[i] = sortNames[i].replace("off", r.getString(StringResourceIds.off));              
          }
      } 
      
  }   
  
  public boolean isConnected() {
    return connected.get();
  } 

  public void setVideoIndex(int index) {
      videoIndex.set(index);      
  }  
  
  public void setModeNames(String[] names) {
      if (names != null)
          modeNames = names;
  } 
  
  public boolean isBusy() {
      return busy.get();
  }
  
  public int getVideoSettingValue (int index) {
      return (index >= 0 && index < videoSettingValues.length) ? 
              videoSettingValues[index] :
                  0;
  }      
  
  public ArrayList getHandlers() {
      return handlers;
  }    
  
  public void setModeLabels(String[] names) {
      if (names != null)
          modeLabels = names;
  }   
    
  /**
   * interrupt only asks the thread to stop. The thread may still be running after the field is
   * reset to null, and a later startConnectThread can then start a second thread alongside it.
   */
  public void stopConnectThread() {
      if (connectThread != null) {
          connectRequested = false;
          // connectRequested is lowered before the interrupt, so the thread sees false when it
          // wakes from the interrupt.
          connectThread.interrupt();
          connectThread = null;
      }
  }  
  
  
  public void setStorageIndex(int index) {
      storageIndex.set(index);      
  }  
  
  public void setQualityLabels(String[] names) {
      if (names != null)
          qualityLabels = names;
  } 
  
  public int getDeviceMode(){
      return deviceMode;
  }  
  
  
  public String getStorageLabel (int index) {
      return (index >= 0 && index < storageLabels.length) ? 
              storageLabels[index] :
                  null;
  }   
  
  
  
  public void setQualityNames(String[] names) {
      if (names != null)
          qualityNames = names;
  } 
  
  public int getVideoMode(){
      return videoMode;
  }  
  
  public void setResolutionIndex(int index) {
      resolutionIndex.set(index);      
  }   
  
  public void setTimerLabels(String[] names) {
      if (names != null)
          timerLabels = names;
  } 
  
  public int getRecordMode(){
      return recordMode;
  }  
  
  public String getResolutionLabel (int index) {
      return (index >= 0 && index < resolutionLabels.length) ? 
              resolutionLabels[index] :
                  null;
  } 
  
  
 
  public void setTimerNames(String[] names) {
      if (names != null)
          timerNames = names;
  }   
  
  
  public int getBrightness() {
      return brightness;
  }   
  
  
  public void setSortIndex(int index) {
      sortIndex.set(index);      
  }   
  
  public void setSizeNames(String[] names) {
      if (names != null)
          sizeNames = names;
  }   
  
  
  public int getSortValue (int index) {
      return (index >= 0 && index < sortValues.length) ? 
              sortValues[index] :
                  0;
  } 
  
  /**
   * Formats a number of seconds as a time of day in 24-hour "HH:mm:ss" form. For example, 3725
   * seconds gives "01:02:05". Sums of a day or more roll into the next day, so 90000 gives
   * "01:00:00".
   */
  public String getTimeOffsetText() {
      /* Start from midnight today */
      SimpleDateFormat sdf = new SimpleDateFormat("HH':'mm':'ss", Locale.US);             
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      // The seconds are taken from getBrightness(), that is the value last passed to
      // setBrightness.
      int seconds = getBrightness();
      cal.add(Calendar.SECOND, seconds);
      // Milliseconds are never cleared on the calendar, but the pattern has no millisecond field,
      // so they do not appear in the output.
      return sdf.format(cal.getTime());
  } 
  
  public void setSizeLabels(String[] names) {
      if (names != null)
          sizeLabels = names;
  }    
  
  /**
   * Returns the value last given to setVolume as a decimal string, for example "45".
   */
  public String getTimeOffsetSeconds() {
      return Integer.toString(volume);
  } 
  
  public void setModeIndex(int index) {
      modeIndex.set(index);      
  }     
  
  public void setNetworkLabels(String[] names) {
      if (names != null)
          networkLabels = names;
  } 
  
  public int getRecordingState(){
      return recordingState;
  }   
  
  
  public String getModeLabel (int index) {
      return (index >= 0 && index < modeLabels.length) ? 
              modeLabels[index] :
                  null;
  }    
  
  public void setNetworkNames(String[] names) {
      if (names != null)
          networkNames = names;
  } 
  

  /**
   * One option list reported by the camera: the names shown, the camera's values (texts or
   * codes, same order), the selected index (-1 until known) and whether the camera has the option.
   */
  static class Option {
      String[] names;
      String[] texts;
      int[] codes;
      /**
       * Starts at -1 for "no selection" and is set by parseOption or by the option's own setter.
       */
      int index = -1;
      boolean supported;
  }

  /**
   * One record per camera setting. parseSettingsJson refreshes them all from a single reply, and
   * the per-setting getters and setters below read and write them directly.
   */
  private final Option networkData = new Option(),
                       networkRoaming = new Option(),
                       gps = new Option(),
                       liveResolution = new Option(),
                       liveQuality = new Option(),
                       videoQuality = new Option(),
                       timelapse = new Option(),
                       videoLoop = new Option(),
                       videoMute = new Option(),
                       photoSize = new Option(),
                       shotMode = new Option(),
                       volumeOption = new Option(),
                       autoPowerOff = new Option(),
                       timeMode = new Option(),
                       orientation = new Option();
  /**
   * Remaining status fields, each with a plain setter and getter. None of them is checked against
   * a range when it is set.
   */
  private int batteryLevel = 0;
  private int chargingState = -1;
  private String remainingPhotoCount = null;
  private String remainingVideoTime = null;
  private boolean otaSupported = false;
  private boolean dualStorage = false;
  private int dataSwitchState = 0;
  private String notifiedFwVersion = null;
  /**
   * Starts at 30 and has no setter here, so getRecordDurationSeconds always returns 30.
   */
  private int recordInterval = 30;
  private String folderName = "ActionCam";
  private int displayMode = 0;
  private int liveStatus = 0;
  private String videoFormat = null;

  /**
   * Shared name lookup. A null array or an out-of-range index, including the unselected -1, yields
   * "" so the result can go straight into a label.
   */
  private static String nameAt(String[] names, int index) {
      return names != null && index >= 0 && index < names.length ? names[index] : "";
  }

  /**
   * The text lookup returns null instead of "", so callers can tell that no camera value exists.
   */
  private static String textAt(String[] texts, int index) {
      return texts != null && index >= 0 && index < texts.length ? texts[index] : null;
  }

  /**
   * Returns 0 for a null array or a bad index. Because 0 may also be a real camera code, callers
   * cannot tell an unselected option from code 0.
   */
  private static int codeAt(int[] codes, int index) {
      return codes != null && index >= 0 && index < codes.length ? codes[index] : 0;
  }

  /**
   * Reads the option lists of a settings reply, one object per option:
   * {"names":[...], "values":[...], "value":current}. An option missing from the reply is
   * not supported; "names" may be left out for the options whose labels the app holds.
   */
  public void parseSettingsJson(JSONObject settings) {
      parseOption(settings, "networkData", networkData, false);
      parseOption(settings, "networkRoaming", networkRoaming, false);
      parseOption(settings, "gps", gps, false);
      parseOption(settings, "liveResolution", liveResolution, true);
      parseOption(settings, "liveQuality", liveQuality, true);
      parseOption(settings, "videoQuality", videoQuality, true);
      parseOption(settings, "timelapse", timelapse, false);
      parseOption(settings, "videoLoop", videoLoop, false);
      parseOption(settings, "videoMute", videoMute, false);
      parseOption(settings, "photoSize", photoSize, true);
      parseOption(settings, "shotMode", shotMode, false);
      parseOption(settings, "volume", volumeOption, false);
      parseOption(settings, "autoPowerOff", autoPowerOff, false);
      parseOption(settings, "timeMode", timeMode, false);
      parseOption(settings, "orientation", orientation, false);
  }

  /**
   * Marks the option supported as soon as an object exists, even if it later proves malformed.
   * Names, values and index are replaced only when present, so names pushed earlier through a
   * setter survive a reply without "names".
   */
  private static void parseOption(JSONObject settings, String key, Option option, boolean text) {
      JSONObject obj = settings.optJSONObject(key);
      // An option absent from the reply becomes unsupported, but its old names, values and index
      // stay in the record.
      option.supported = obj != null;
      if (obj == null)
          return;
      try {
          // optJSONArray returns null when "names" is missing, so the current names are left
          // unchanged instead of cleared.
          JSONArray names = obj.optJSONArray("names");
          if (names != null) {
              option.names = new String[names.length()];
              for (int i = 0; i < names.length(); i++)
                  option.names[i] = names.getString(i);
          }
          // "values" is required: getJSONArray throws when it is missing. The exception is caught
          // below, leaving the previous values and index unchanged while names may already have
          // been replaced.
          JSONArray values = obj.getJSONArray("values");
          if (text) {
              option.texts = new String[values.length()];
              for (int i = 0; i < values.length(); i++)
                  option.texts[i] = values.getString(i);
              // A missing "value" passes null to indexOf, so the option's index depends on how
              // indexOf treats a null text.
              option.index = CameraCommandTask.indexOf(option.texts, obj.optString("value", null));
          } else {
              option.codes = new int[values.length()];
              for (int i = 0; i < values.length(); i++)
                  option.codes[i] = values.getInt(i);
              // A missing "value" is looked up as -1 among the codes.
              option.index = CameraCommandTask.indexOf(option.codes, obj.optInt("value", -1));
          }
      } catch (JSONException e) {
          // The parse stops at the first bad element. Arrays already allocated may be only partly
          // filled, with nulls or zeros after that element.
          e.printStackTrace();
      }
  }

  // Network data (setting id 1): labels are the network data names pushed by the base activity.
  public int getNetworkDataIndex() {
      return networkData.index;
  }

  public String getNetworkDataText() {
      // The labels come from the separate networkDataNames array while the index comes from the
      // camera's codes, so the two lists must list options in the same order.
      return nameAt(getNetworkDataNames(), networkData.index);
  }

  public int toNetworkDataCode(int which) {
      // Turns a picker position into the camera's code for sending, for example position 1 with
      // codes {0, 1} gives 1. Any position outside the codes gives 0.
      return codeAt(networkData.codes, which);
  }

  public boolean isNetworkDataSupported() {
      return networkData.supported;
  }

  public int[] getNetworkDataValues() {
      return networkData.codes;
  }

  public void setNetworkData(int index) {
      networkData.index = index;
  }

  public void setNetworkDataEnabled(boolean enabled) {
      // Stores true as 1 and false as 0; getDataSwitchState returns the stored number.
      dataSwitchState = enabled ? 1 : 0;
  }

  /**
   * The mobile data switch, 0 when off.
   */
  public int getDataSwitchState() {
      return dataSwitchState;
  }

  // Network roaming (setting id 2)
  public void setRoamingNames(String[] names) {
      if (names != null)
          networkRoaming.names = names;
  }

  public String[] getNetworkRoamingNames() {
      return networkRoaming.names;
  }

  public int getNetworkRoamingIndex() {
      return networkRoaming.index;
  }

  public String getNetworkRoamingText() {
      return nameAt(networkRoaming.names, networkRoaming.index);
  }

  public int toNetworkRoamingCode(int which) {
      return codeAt(networkRoaming.codes, which);
  }

  public boolean isNetworkRoamingSupported() {
      return networkRoaming.supported;
  }

  public int[] getNetworkRoamingValues() {
      return networkRoaming.codes;
  }

  public void setNetworkRoaming(int index) {
      networkRoaming.index = index;
  }

  /**
   * The camera's code for the selected roaming option, 1 when roaming is on.
   */
  public int getNetworkRoaming() {
      // With no selection (-1) or no codes parsed, codeAt gives 0.
      return codeAt(networkRoaming.codes, networkRoaming.index);
  }

  // GPS (setting id 3)
  public void setGpsNames(String[] names) {
      if (names != null)
          gps.names = names;
  }

  public String[] getGpsNames() {
      return gps.names;
  }

  public int getGpsIndex() {
      return gps.index;
  }

  public String getGpsText() {
      return nameAt(gps.names, gps.index);
  }

  public int toGpsCode(int which) {
      return codeAt(gps.codes, which);
  }

  public boolean isGpsSupported() {
      return gps.supported;
  }

  public int[] getGpsValues() {
      return gps.codes;
  }

  public void setGps(int index) {
      gps.index = index;
  }

  /**
   * Returns the camera code of the selected GPS option, or 0 when nothing is selected or no codes
   * were parsed.
   */
  public int getGpsState() {
      return codeAt(gps.codes, gps.index);
  }

  // Live resolution (setting id 4, sent as text): names come from the camera.
  public String[] getVideoLiveResolutionNames() {
      return liveResolution.names;
  }

  public int getVideoLiveResolutionIndex() {
      return liveResolution.index;
  }

  public String getVideoLiveResolutionText() {
      return nameAt(liveResolution.names, liveResolution.index);
  }

  /**
   * Live resolution is sent as text, so this returns the camera's string at the picker position,
   * or null when the position is outside the parsed texts.
   */
  public String toVideoLiveResolutionValue(int which) {
      return textAt(liveResolution.texts, which);
  }

  public boolean isVideoLiveResolutionSupported() {
      return liveResolution.supported;
  }

  public void setVideoLiveResolution(int index) {
      liveResolution.index = index;
  }

  /**
   * The camera's value of the selected live resolution, e.g. "720P@30".
   */
  public String getLiveResolutionText() {
      return textAt(liveResolution.texts, liveResolution.index);
  }

  // Live quality (setting id 15, sent as text, event 1)
  public void setLiveQualityNames(String[] names) {
      if (names != null)
          liveQuality.names = names;
  }

  public String[] getVideoLiveQualityNames() {
      return liveQuality.names;
  }

  public int getVideoLiveQualityIndex() {
      return liveQuality.index;
  }

  public String getVideoLiveQualityText() {
      return nameAt(liveQuality.names, liveQuality.index);
  }

  public String toVideoLiveQualityValue(int which) {
      return textAt(liveQuality.texts, which);
  }

  public boolean isVideoLiveQualitySupported() {
      return liveQuality.supported;
  }

  public String[] getVideoLiveQualityValues() {
      return liveQuality.texts;
  }

  public void setVideoLiveQuality(int index) {
      liveQuality.index = index;
  }

  // Video quality (setting id 5, sent as text, event 2)
  public void setVideoQualityNames(String[] names) {
      if (names != null)
          videoQuality.names = names;
  }

  public String[] getVideoQualityNames() {
      return videoQuality.names;
  }

  public int getVideoQualityIndex() {
      return videoQuality.index;
  }

  public String getVideoQualityText() {
      return nameAt(videoQuality.names, videoQuality.index);
  }

  public String toVideoQualityValue(int which) {
      return textAt(videoQuality.texts, which);
  }

  /**
   * Backed by the videoQuality option, as are getVideoResolutionValues, setVideoResolution and
   * getVideoResolutionText.
   */
  public boolean isVideoResolutionSupported() {
      return videoQuality.supported;
  }

  public String[] getVideoResolutionValues() {
      return videoQuality.texts;
  }

  public void setVideoResolution(int index) {
      videoQuality.index = index;
  }

  /**
   * The camera's value of the selected video quality, e.g. "1080P@30".
   */
  public String getVideoResolutionText() {
      return textAt(videoQuality.texts, videoQuality.index);
  }

  // Timelapse (setting id 8, event 5)
  public void setTimelapseNames(String[] names) {
      if (names != null)
          timelapse.names = names;
  }

  public String[] getTimelapseNames() {
      return timelapse.names;
  }

  public int getTimelapseIndex() {
      return timelapse.index;
  }

  public String getTimelapseText() {
      return nameAt(timelapse.names, timelapse.index);
  }

  public int toTimelapseCode(int which) {
      return codeAt(timelapse.codes, which);
  }

  public boolean isTimeLapseSupported() {
      return timelapse.supported;
  }

  public int[] getTimeLapseValues() {
      return timelapse.codes;
  }

  public void setTimeLapse(int index) {
      timelapse.index = index;
  }

  // Video loop (setting id 12, event 23): labels are the loop names pushed by the base activity.
  public int getVideoLoopIndex() {
      return videoLoop.index;
  }

  /**
   * Indexes the loop names pushed through setLoopNames with this option's own index, not with any
   * index field from the upper part of the class.
   */
  public String getVideoLoopText() {
      return nameAt(getLoopNames(), videoLoop.index);
  }

  public int toVideoLoopCode(int which) {
      return codeAt(videoLoop.codes, which);
  }

  public boolean isVideoLoopSupported() {
      return videoLoop.supported;
  }

  public int[] getVideoLoopValues() {
      return videoLoop.codes;
  }

  public void setVideoLoop(int index) {
      videoLoop.index = index;
  }

  // Video mute (setting id 17, event 39)
  public void setMuteNames(String[] names) {
      if (names != null)
          videoMute.names = names;
  }

  public String[] getVideoMuteNames() {
      return videoMute.names;
  }

  public int getVideoMuteIndex() {
      return videoMute.index;
  }

  public String getVideoMuteText() {
      return nameAt(videoMute.names, videoMute.index);
  }

  public int toVideoMuteCode(int which) {
      return codeAt(videoMute.codes, which);
  }

  public boolean isVideoMuteSupported() {
      return videoMute.supported;
  }

  public int[] getVideoMuteValues() {
      return videoMute.codes;
  }

  public void setVideoMute(int index) {
      videoMute.index = index;
  }

  /**
   * Returns the camera code of the selected mute option, or 0 when nothing is selected.
   */
  public int getVideoMuteState() {
      return codeAt(videoMute.codes, videoMute.index);
  }

  // Photo size (setting id 6, sent as text, event 4): names come from the camera.
  public String[] getPhotoSizeNames() {
      return photoSize.names;
  }

  public int getPhotoSizeIndex() {
      return photoSize.index;
  }

  public String getPhotoSizeText() {
      return nameAt(photoSize.names, photoSize.index);
  }

  public String toPhotoSizeValue(int which) {
      return textAt(photoSize.texts, which);
  }

  public boolean isPhotoSizeSupported() {
      return photoSize.supported;
  }

  public String[] getPhotoSizeValues() {
      return photoSize.texts;
  }

  public void setPhotoSize(int index) {
      photoSize.index = index;
  }

  /**
   * Returns the camera's text for the selected photo size, or null when nothing is selected;
   * getPhotoSizeText returns the display name instead.
   */
  public String getPhotoResolutionText() {
      return textAt(photoSize.texts, photoSize.index);
  }

  // Photo shot mode (setting id 7, event 3). Its index is the capture mode: 0 normal, 1 burst,
  // 2 timer 2 s, 3 timer 10 s.
  public void setPhotoShotModeNames(String[] names) {
      if (names != null)
          shotMode.names = names;
  }

  public String[] getPhotoShotModeNames() {
      return shotMode.names;
  }

  public int getPhotoShotModeIndex() {
      return shotMode.index;
  }

  public String getPhotoShotModeText() {
      return nameAt(shotMode.names, shotMode.index);
  }

  public int toPhotoShotModeCode(int which) {
      return codeAt(shotMode.codes, which);
  }

  public boolean isPhotoShotModeSupported() {
      return shotMode.supported;
  }

  public int[] getPhotoShotModeValues() {
      return shotMode.codes;
  }

  public void setPhotoShotMode(int index) {
      shotMode.index = index;
  }

  // Volume (setting id 16): names come from the camera.
  public String[] getVolumeNames() {
      return volumeOption.names;
  }

  public int getVolumeIndex() {
      return volumeOption.index;
  }

  public String getVolumeText() {
      return nameAt(volumeOption.names, volumeOption.index);
  }

  public int toVolumeCode(int which) {
      return codeAt(volumeOption.codes, which);
  }

  public boolean isVolumeSupported() {
      return volumeOption.supported;
  }

  public void setVolumeIndex(int index) {
      volumeOption.index = index;
  }

  // Auto power-off (setting id 9, event 20): names come from the camera.
  public String[] getAutoPowerOffNames() {
      return autoPowerOff.names;
  }

  public int getAutoPowerOffIndex() {
      return autoPowerOff.index;
  }

  public String getAutoPowerOffText() {
      return nameAt(autoPowerOff.names, autoPowerOff.index);
  }

  public int toAutoPowerOffCode(int which) {
      return codeAt(autoPowerOff.codes, which);
  }

  public boolean isAutoPowerOffSupported() {
      return autoPowerOff.supported;
  }

  public int[] getAutoPowerOffValues() {
      return autoPowerOff.codes;
  }

  public void setAutoPowerOff(int index) {
      autoPowerOff.index = index;
  }

  // Time mode (setting id 10, event 21)
  public void setTimeModeNames(String[] names) {
      if (names != null)
          timeMode.names = names;
  }

  public String[] getTimeModeNames() {
      return timeMode.names;
  }

  public int getTimeModeIndex() {
      return timeMode.index;
  }

  public String getTimeModeText() {
      return nameAt(timeMode.names, timeMode.index);
  }

  public int toTimeModeCode(int which) {
      return codeAt(timeMode.codes, which);
  }

  public boolean isTimeModeSupported() {
      return timeMode.supported;
  }

  public int[] getTimeModeValues() {
      return timeMode.codes;
  }

  public void setTimeMode(int index) {
      timeMode.index = index;
  }

  // Orientation (setting id 11, event 22)
  public void setOrientationNames(String[] names) {
      if (names != null)
          orientation.names = names;
  }

  public String[] getOrientationNames() {
      return orientation.names;
  }

  public int getOrientationIndex() {
      return orientation.index;
  }

  public String getOrientationText() {
      return nameAt(orientation.names, orientation.index);
  }

  public int toOrientationCode(int which) {
      return codeAt(orientation.codes, which);
  }

  public boolean isOrientationSupported() {
      return orientation.supported;
  }

  public int[] getOrientationValues() {
      return orientation.codes;
  }

  public void setOrientation(int index) {
      orientation.index = index;
  }

  /**
   * 0 to 100 percent, 101 while charging.
   */
  public int getBatteryLevel() {
      return batteryLevel;
  }

  public void setBatteryLevel(int level) {
      batteryLevel = level;
  }

  /**
   * 2 when full, 0 while charging.
   */
  public int getChargingState() {
      return chargingState;
  }

  public void setChargingState(int state) {
      chargingState = state;
  }

  public String getRemainingPhotoCount() {
      return remainingPhotoCount;
  }

  public void setRemainingPhotoCount(String count) {
      remainingPhotoCount = count;
  }

  public String getRemainingVideoTime() {
      return remainingVideoTime;
  }

  public void setRemainingVideoTime(String time) {
      remainingVideoTime = time;
  }

  public boolean supportsOtaUpdate() {
      return otaSupported;
  }

  public void setOtaSupported(boolean supported) {
      otaSupported = supported;
  }

  public boolean supportsDualStorage() {
      return dualStorage;
  }

  public void setDualStorage(boolean dual) {
      dualStorage = dual;
  }

  /**
   * True once for each firmware version the camera reports.
   */
  public boolean shouldNotifyNewFw() {
      // Only the most recent announced version is remembered. After versions A, B and A again, the
      // second A returns true once more, and a null version never does.
      if (firmwareVersion != null && !firmwareVersion.equals(notifiedFwVersion)) {
          notifiedFwVersion = firmwareVersion;
          return true;
      }
      return false;
  }

  /**
   * The seconds between two recording time queries.
   */
  public int getRecordDurationSeconds() {
      return recordInterval;
  }

  /**
   * The folder on external storage that help documents are saved to.
   */
  public String getFolderName() {
      return folderName;
  }

  public void setDisplayMode(int mode) {
      displayMode = mode;
  }

  public void setLiveStatus(int status) {
      liveStatus = status;
  }

  public void setVideoFormat(String format) {
      videoFormat = format;
  }

  /**
   * Reads the same shotMode index as getPhotoShotModeIndex, so both always agree.
   */
  public int getCaptureModeIndex() {
      return shotMode.index;
  }
}
