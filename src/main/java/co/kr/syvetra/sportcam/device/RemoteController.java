/*
 * Runs a TCP control session with a camera. Commands go out on the socket as JSON text, and each
 * JSON message passed to onMessage is handled in one of two ways: a message the camera sends on
 * its own is matched by its msg_id, and anything else is treated as the reply to the last command
 * sent, found through the static currentCmd. Results reach the rest of the app only as
 * LocalBroadcastManager intents whose extras carry the return value and the previous and current
 * command names. After StartSession succeeds, the reply handlers chain GetCurrentDeviceStatus and
 * then rounds of StopEncoder, ChangeSetting and StartEncoder, driven by streamStep and
 * streamingEnabled. The send methods re-arm a five-second timeout message on messageHandler, and
 * most state is static, so every RemoteController object shares it.
 */
package co.kr.syvetra.sportcam.device;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteController extends Service {

	private final String logTag = "RemoteController";

	/**
	 * currentCmd is the routing key for replies: onMessage compares it with the command name
	 * constants to choose a reply handler. prevCmd holds the command before it and is only passed
	 * along in broadcast extras.
	 */
	public static String currentCmd, prevCmd;
	public static boolean connected, streamingEnabled;
	public static int streamStep;
	public static int sessionId;
	public static String deviceMode;
	public static boolean pausedFlag;

	private static RemoteController instance = null;
	/**
	 * These are replaced by reconnect and written by every sender. They are static, so all
	 * instances share one connection.
	 */
	private static OutputStream outputStream;
	static InputStream inputStream;
	/** The setting that ends the stream setup chain, sent again when the encoder stops later. */
	private static String streamSettingKey = "streaming";
	private String streamSettingValue = "on";
	/**
	 * This scratch buffer and readCount are shared by the senders that copy their JSON to the
	 * socket in 1024-byte chunks. sendCommand and getSetting use a local buffer but still write
	 * this readCount.
	 */
	byte buffer[] = new byte[1024];
	int readCount;
	/**
	 * The socket starts unconnected. reconnect closes it and replaces it with a connected one.
	 */
	static Socket socket = new Socket();

	/**
	 * This is set to true by the settingModeOnCode event and cleared when a usbRemovedCode message
	 * arrives while that event is pending. While it is true, handleCameraCapture shows a dialog
	 * instead of sending a command.
	 */
	public static boolean settingMode = false;

	static boolean receiving = true;

	/** Camera address, set from the preference when the application starts. */
	public static String cameraHost = "192.168.7.7";
	/** Set by the connect screen to have ReceiverThread open the socket and start a session. */
	public static volatile boolean controlThreadFlag, protocolThreadFlag;
	public static boolean mainActivityCreated;
	int state;
	
	static LocalBroadcastManager broadcastManager;

	// Json key
	String tokenKey = "token";
	String msgIdKey = "msg_id";
	String typeKey = "type";
	String returnValueKey = "rval";
	String paramKey = "param";
	String paramSizeKey = "param_size";

	/**
	 * Define Commands
	 */
	String startSessionCmd = "StartSession";
	String stopSessionCmd = "StopSession";
	String recordStartCmd = "RecStart";
	String recordStopCmd = "RecStop";
	String shutterCmd = "Shutter";
	String generateConfigCmd = "GenerateConfig";
	String stopEncoderCmd = "StopEncoder";
	String startEncoderCmd = "StartEncoder";
	String changeSettingCmd = "ChangeSetting";
	/**
	 * This string is only a routing tag. changeSetting sends msg_id 6 like sendStreamSetting does,
	 * but under this name, so its reply reaches onChangeSetting2Response instead of
	 * onChangeSettingResponse, which would start the encoder.
	 */
	String changeSetting2Cmd = "ChangeSetting2";
	String getDeviceStatusCmd = "GetDeviceStatus";
	String getCurrentDeviceStatusCmd = "GetCurrentDeviceStatus";
	String getVideoFileListCmd = "GetVideoFileList";
	String getPhotoFileListCmd = "GetPhotoFileList";
	String deleteSelectFileCmd = "DeleteSelectFile";
	String deleteSelectPhotoFileCmd = "DeleteSelectPhotoFile";
	String deleteLastFileCmd = "DeleteLastFile";
	String deleteLastVideoFileCmd = "DeleteLastVideoFile";
	String deleteLastPhotoFileCmd = "DeleteLastPhotoFile";
	String deleteAllFileCmd = "DeleteAllFile";
	
	String shutterBurstCmd = "ShutterBurst";
	String shutterDelayCmd = "ShutterDelay";
	String getRecordedTimeCmd = "GetRecordedTime";
	String factoryResetCmd = "FactoryReset";
	String sendWifiStatusCmd = "sendWifiStatus";
	String sendWifiOffCmd = "sendWifiOff";
	String uItronStatCmd = "uItronStat";
	String getSettingCmd = "GetSettingCmd";
	String sessionCheckCmd = "SessionCheckCmd";
	
	/**
	 * Define msgID
	 */
	final int startSessionMsgId = 1;
	final int stopSessionMsgId = 2;
	final int recordStartMsgId = 3;
	final int recordStopMsgId = 4;
	final int shutterMsgId = 5;
	final int changeSettingMsgId = 6;
	final int generateConfigMsgId = 8;
	final int stopEncoderMsgId = 13;
	final int startEncoderMsgId = 12;
	/**
	 * In onMessage its meaning depends on pendingEventCode: it ends setting mode, reports a USB
	 * removal, or reports that the camera severed the connection.
	 */
	final int usbRemovedCode = 16777217;
	final int getDeviceStatusMsgId = 20;
	final int getCurrentDeviceStatusMsgId = 21;
	final int getVideoFileListMsgId = 32;
	final int getPhotoFileListMsgId = 33;
	final int deleteSelectFileMsgId = 35;
	final int deleteSelectPhotoFileMsgId = 36;
	final int codeTwentyFour = 24;
	final int deleteLastPhotoFileMsgId = 38;
	final int deleteLastVideoFileMsgId = 37;
	final int deleteAllFileMsgId = 11;
	final int shutterBurstMsgId = 26;
	final int shutterDelayMsgId = 27;
	final int shutterDelayTimelapseMsgId = 28;
	final int factoryResetMsgId = 14;
	final int codeThirty = 30;
	final int sendWifiOffMsgId = 48;
	
	/**
	 * The codes from here on are compared with the msg_id of messages the camera sends on its own.
	 * onMessage checks them before it routes by currentCmd.
	 */
	final int recordStopCode = 20001000;
	final int timelapsStopCode = 20002001;
	
	final int storageCode = 20005000;
	final int getSettingMsgId = 7;
	
	final int recordStartEventCode = 80000001;
	final int timelapsStartEventCode = 80000003;
	final int timelapsStopEventCode = 80000004;
	final int settingModeOnCode = 80000005;

	final int powerOffCode = 20006000;

	final int usbRemovableCode = 20004012;
	final int usbInsertedCode = 20004011;
	final int usbRemovedAltCode = 16777217;

	final int sdcardInsertedCode = 20003001;
	final int sdcardRemovedCode = 20003000;
	
	final int hdmiInsertedCode = 16777219;
	final int hdmiRemovedCode = 20004000;
	
	final int sessionCheckMsgId = 31;

	final int stopCodeA = 16777220;
	final int stopCodeB = 16777221;
	final int stopCodeC = 16777222;
	final int recFileChangedCode = 16777223;
	final int stopCodeD = 16777224;
	final int stopCodeE = 16777225;
	
	final int sessionOutCode = 16777218;
	
	final int fileListVideosCompleteCode = 20007000;
	final int fileListPhotosCompleteCode = 20007001;
	final int fileListNgNoCardCode = 20007011;
	final int fileListNgNoFileCode = 20007012;
	
	
	/**
	 * -999 means no event is pending. settingModeOnCode and usbRemovableCode store themselves
	 * here, and the next usbRemovedCode message consumes the value.
	 */
	int pendingEventCode = -999;

	/**
	 * Message Send
	 */
	private void startRecord() {
		// Each sender records its command name before writing, because a reply is routed by
		// currentCmd and not by its own msg_id. If a second command is sent before the first reply
		// arrives, that reply goes to the second command's handler.
		prevCmd = currentCmd;
		currentCmd = recordStartCmd;

		sendCommand(recordStartMsgId);
	}

	private void stopRecord() {

		prevCmd = currentCmd;
		currentCmd = recordStopCmd;

		sendCommand(recordStopMsgId);
	}

	private void shutter() {
		prevCmd = currentCmd;
		currentCmd = shutterCmd;

		sendCommand(shutterMsgId);
	}

	private void startReceiver() {
		// receiveThread is created once, by its field initializer, and a Thread object can be
		// started only once. The flag test and the isAlive test decide whether start is called.
		if (!receiving || !receiveThread.isAlive()) {
			receiving = true;
			receiveThread.start();
		}
	}

	private void stopReceiver() {
		// Clears the static receiving flag and interrupts the thread. Both are signals only: this
		// method does not wait for the thread to end.
		receiving = false;
		if (receiveThread != null) {
			receiveThread.interrupt();
		}
	}

	/**
	 * The first call resets the static session state (not connected, streaming setup enabled at
	 * step 2, initialMode) before it creates the object. Later calls return the same object and
	 * leave that state untouched.
	 */
	public synchronized static RemoteController getInstance() {

		if (instance == null) {
			connected = false;
			streamingEnabled = true;
			streamStep = 2;
			deviceMode = "initialMode";
			instance = new RemoteController();
		}

		return instance;
	}

	private void onChangeSettingResponse(JSONObject json) {
		// rval is read as a string and parsed, so a missing rval gives -1. A ChangeSetting that
		// succeeds during stream setup moves the chain on by starting the encoder.
		int returnValue = Integer.parseInt(json.optString(returnValueKey, "-1"));
		if (returnValue == 0) {
			startEncoder();
		}

	}

	/**
	 * Encoder Setting
	 */
	private void sendStreamSetting(String type, String param) {
		prevCmd = currentCmd;
		currentCmd = changeSettingCmd;
		if (param != null) {
			// Builds the JSON by concatenation. For example, with session 5, type "stream type"
			// and param "mjpg" it sends {"token":5, "msg_id":6, "type":"stream type",
			// "param":"mjpg", "param_size":4}. param_size is String.length(), which counts
			// characters.
			String jsonData = "{" + "\"" + tokenKey + "\":" + sessionId + ", " + "\"" + msgIdKey + "\":"
					+ changeSettingMsgId + ", " + "\"" + typeKey + "\":" + "\"" + type + "\", " + "\"" + paramKey + "\":"
					+ "\"" + param + "\", " + "\"" + paramSizeKey + "\":" + param.length() + "}";

			Log.d("dddd", "Json : " + jsonData);

			try {
				// getBytes uses the platform default charset. The loop copies the bytes to the
				// socket through the shared buffer until read returns -1.
				ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonData.getBytes());
				while ((readCount = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, readCount);
				}

			} catch (SocketTimeoutException e) {
				// continue;
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Any pending timeout is removed first, so only one is outstanding. It fires 5000 ms
			// after the latest send unless a later send or a keep-alive reply moves it again.
			messageHandler.removeMessages(timeoutMessage);
			messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
		}
	}

	private void onChangeSetting2Response(JSONObject json) {
		// Replies to changeSetting end here. The return value is parsed and no broadcast or
		// further command follows.
		int returnValue = Integer.parseInt(json.optString(returnValueKey, "-1"));
	}

	// 공통 커맨드 처리...
	private void sendCommand(int msgId) {

		// Every parameterless command has this shape. For example, RecStart with session 5 is
		// {"token":5, "msg_id":3, "param_size":0}.
		String jsonData = "{" + "\"" + tokenKey + "\":" + sessionId + ", " + "\"" + msgIdKey + "\":" + msgId + ", "
				+ "\"" + paramSizeKey + "\":" + 0 + "}";

		try {
			Log.d(logTag, "cmd : " + jsonData);

			ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonData.getBytes());

			byte buffer[] = new byte[1024];
			if (inputStream == null) {
				return;
			}

			while (((readCount = inputStream.read(buffer)) > 0)) {
				outputStream.write(buffer, 0, readCount);
			}
		} catch (SocketTimeoutException e) {
			// continue
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The timeout is re-armed even when the write failed, because the exception is caught
		// above.
		messageHandler.removeMessages(timeoutMessage);
		messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
	}

	private void onGenerateConfigResponse(JSONObject json) {
		// Only rval is read, and nothing is broadcast.
		int returnValue = json.optInt(returnValueKey, -1);
	}

	private void onStopSessionResponse(JSONObject json) {
		// Only a zero rval marks the session disconnected and tells listeners. A failed
		// StopSession leaves connected unchanged.
		int returnValue = json.optInt(returnValueKey, -1);

		if (returnValue == 0) {
			connected = false;
			Intent intent = new Intent("changeInConnectionStatusNotification");
			intent.putExtra("statusKey", connected);
			intent.putExtra("prevCmd", prevCmd);
			intent.putExtra("currentCmd", currentCmd);
			intent.putExtra("returnValue", json.optString(returnValueKey, ""));
			broadcastManager.sendBroadcast(intent);

		}
	}

	/**
	 * Returns null for text that is not a JSON object. onMessage then drops the message without
	 * any effect.
	 */
	private JSONObject parseJson(String data) {
		JSONObject json = null;

		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	private void onRecordStartResponse(JSONObject json) {
		// On success the mode changes to recordingMode, so the next capture in mode 1 sends
		// RecStop.
		int returnValue = json.optInt(returnValueKey, -1);

		if (returnValue == 0) {
			deviceMode = "recordingMode";
			Intent intent = new Intent("recordStartStatusNotification");
			intent.putExtra("statusKey", connected);
			intent.putExtra("prevCmd", prevCmd);
			intent.putExtra("currentCmd", currentCmd);
			intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
			broadcastManager.sendBroadcast(intent);

		}
	}

	private void onRecordStopResponse(JSONObject json) {
		// On success the mode returns to initialMode, so the next capture in mode 1 starts
		// recording again. This broadcast carries only the return value.
		int returnValue = json.optInt(returnValueKey, -1);

		if (returnValue == 0) {
			deviceMode = "initialMode";
	
			Intent intent = new Intent("recordStopStatusNotification");
			intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
			broadcastManager.sendBroadcast(intent);
		}
	}

	private void onShutterResponse(JSONObject json) {
		// Only a successful shutter is broadcast. Its returnValue extra is the rval as a string.
		int returnValue = json.optInt(returnValueKey, -1);

		if (returnValue == 0) {

			Intent intent = new Intent("shutterStatusNotification");
			intent.putExtra("statusKey", connected);
			intent.putExtra("prevCmd", prevCmd);
			intent.putExtra("currentCmd", currentCmd);
			intent.putExtra("returnValue", json.optString(returnValueKey, ""));
			broadcastManager.sendBroadcast(intent);

		}
	}

	private void onStopEncoderResponse(JSONObject json) {
		// This is the middle link of the stream setup chain. While streamingEnabled is set,
		// streamStep picks the setting: 2 sends "dual streams"="on", 1 sends "stream type"="mjpg"
		// and 0 sends "streaming"="on". The ChangeSetting reply then starts the encoder. After the
		// chain ends, a successful StopEncoder sends streamSettingKey and streamSettingValue
		// instead.
		int returnValue = json.optInt(returnValueKey, -1);
		if (returnValue == 0) {
			if (streamingEnabled) {
				if (streamStep == 2) {
					sendStreamSetting("dual streams", "on");
				} else if (streamStep == 1) {
					sendStreamSetting("stream type", "mjpg");
				} else if (streamStep == 0) {
					sendStreamSetting("streaming", "on");
				}
			} else {
				sendStreamSetting(streamSettingKey, streamSettingValue);
			}
		}
	}

	private void onStartEncoderResponse(JSONObject json) {
		// Ends each round of the chain. Starting from step 2, a successful StartEncoder sets step
		// 1 and stops the encoder again, the next round sets step 0 and stops it again, and the
		// third round clears streamingEnabled. That makes three stop, setting and start rounds.
		// Once streamingEnabled is false, later StartEncoder replies change nothing.
		int returnValue = json.optInt(returnValueKey, -1);
		if (returnValue == 0) {
			if (streamingEnabled) {
				if (streamStep == 2) {
					streamStep = 1;
					stopEncoder();
				} else if (streamStep == 1) {
					streamStep = 0;
					stopEncoder();
				} else if (streamStep == 0) {
					streamingEnabled = false;
				}
			}
		}
	}
	
	private void onStartSessionResponse(JSONObject json) {
		JSONArray params;
		Log.d(logTag, "Json data : " + json.toString());
		int returnValue = -1;
		
		// On success the session token is taken from the first element of the param array,
		// defaulting to 0. Every later command carries it as "token". The status request that
		// follows continues the connect sequence.
		returnValue = json.optInt(returnValueKey, -1);
		if (returnValue == 0) {
			params = (JSONArray) json.opt(paramKey);
			sessionId = params.optInt(0, 0);
			getCurrentDeviceStatus();
		}
			else
			{
				Intent intent = new Intent("startSessionRefusalNotification");
				broadcastManager.sendBroadcast(intent);
			}	
	}
	
	
	private void onGetCurrentStatusResponse(JSONObject json) {
		Log.d(logTag, "Json data : " + json.toString());

		// This is where the connect sequence is confirmed. On success it stops the encoder to
		// begin the stream setup chain and broadcasts the connected status. Any other rval is
		// reported as a refused session.
		int returnValue = json.optInt(returnValueKey, -1);

		if (returnValue == 0) {
			stopEncoder();
			connected = true;

			Intent intent = new Intent("changeInConnectionStatusNotification");
			intent.putExtra("statusKey", connected);
			intent.putExtra("prevCmd", prevCmd);
			intent.putExtra("currentCmd", currentCmd);
			intent.putExtra("returnValue", json.optString(returnValueKey, ""));
			broadcastManager.sendBroadcast(intent);
		}
		else
		{
			Intent intent = new Intent("startSessionRefusalNotification");
			broadcastManager.sendBroadcast(intent);
		}		
	}

	private void onGetDeviceStatusResponse(JSONObject json) {
		int returnValue = json.optInt(returnValueKey, -1);
		if (returnValue == 0) {
			try {
				// The status needs at least two params: index 0 is sent as the SD card status and
				// index 1 as the battery. Any exception, such as param not being an array, is
				// swallowed without a broadcast.
				JSONArray paramsObject = (JSONArray) json.opt(paramKey);
				if (paramsObject != null && paramsObject.length() >= 2) {
					Intent intent = new Intent("getDeviceStatusNotification");
					intent.putExtra("returnValue", json.optString(returnValueKey, ""));
					intent.putExtra("deviceStatusBattery", paramsObject.optInt(1, 0));
					intent.putExtra("deviceStatusSdCard", paramsObject.optInt(0, 0));
					broadcastManager.sendBroadcast(intent);
				}
			} catch (final Exception e) {
				// continue
			}
		}
	}

	private void onGetVideoFileListResponse(JSONObject json) {
		// The file list replies are broadcast whatever their rval. The listener tells success from
		// failure by returnValue.
		Intent intent = new Intent("getVideoFileListResultNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		broadcastManager.sendBroadcast(intent);
	}
	
	private void onGetPhotoFileListResponse(JSONObject json) {
		Intent intent = new Intent("getPhotoFileListResultNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		broadcastManager.sendBroadcast(intent);
	}
	
	private void onDeleteSelectFileResponse(JSONObject json) {
		// The delete replies are broadcast unconditionally with the rval, like the file list
		// replies.
		Intent intent = new Intent("deleteSelectedFileNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		broadcastManager.sendBroadcast(intent);
	}
	
	private void onDeleteSelectPhotoFileResponse(JSONObject json) {
		Intent intent = new Intent("deleteSelectedPhotoFileNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		broadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * Replies to DeleteLastVideoFile, DeleteLastPhotoFile, sendWifiOff and ShutterBurst are
	 * consumed by these empty handlers, so they produce no broadcast.
	 */
	private void onDeleteLastVideoFileResponse(JSONObject json) {
		
	}
	
	private void onDeleteLastPhotoFileResponse(JSONObject json) {
		
	}
	
	private void onSendWifiOffResponse(JSONObject json) {}

	private void onDeleteAllFileResponse(JSONObject json) {
		// Broadcast unconditionally, with the rval as an int.
		Intent intent = new Intent("deleteAllFileNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		broadcastManager.sendBroadcast(intent);
	}
	
	private void onShutterBurstResponse(JSONObject json) {
		
	}

	private void onShutterDelayResponse(JSONObject json) {

		// Reached only when the device is not in timelapsPhotoMode. Success switches it to
		// timelapsPhotoMode, so the next mode-4 capture sends the timelapse variant.
		int returnValue = json.optInt(returnValueKey, -1);
		if (returnValue == 0) {
			deviceMode = "timelapsPhotoMode";

			Intent intent = new Intent("startTakePhotoTimeLapsModeNotification");
			intent.putExtra("statusKey", connected);
			intent.putExtra("prevCmd", prevCmd);
			intent.putExtra("currentCmd", currentCmd);
			intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
			broadcastManager.sendBroadcast(intent);
		}
	}

	private void onTimelapsStopResponse(JSONObject json) {

		// Reached for ShutterDelay replies while in timelapsPhotoMode. Success returns the device
		// to initialMode.
		int returnValue = json.optInt(returnValueKey, -1);
		if (returnValue == 0) {
			deviceMode = "initialMode";
			
			Intent intent = new Intent("stopTakePhotoTimeLapsModeNotification");
			intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
			broadcastManager.sendBroadcast(intent);
		}
	}

	private void onFactoryResetResponse(JSONObject json) {
		// Broadcast unconditionally, whatever the rval.
		Intent intent = new Intent("factoryResetNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		broadcastManager.sendBroadcast(intent);
	}
	
	final void startSession() {
		// This is the first command of a session. It carries whatever sessionId holds at the
		// moment, which is 0 right after reconnect.
		prevCmd = currentCmd;
		currentCmd = startSessionCmd;
		sendCommand(startSessionMsgId);
	}
	
	private void onGetSettingResponse(JSONObject json) {
		// The param extra is the reply's param as a string, or null when the reply has none.
		Intent intent = new Intent("getSettingNotification");
		intent.putExtra("statusKey", connected);
		intent.putExtra("prevCmd", prevCmd);
		intent.putExtra("currentCmd", currentCmd);
		intent.putExtra("returnValue", json.optInt(returnValueKey, -1));
		intent.putExtra("param", json.optString(paramKey, null));
		broadcastManager.sendBroadcast(intent);
	}
	
	private void stopSession() {
		// The session counts as ended only when the reply arrives and onStopSessionResponse sees
		// rval 0.
		prevCmd = currentCmd;
		currentCmd = stopSessionCmd;
		sendCommand(stopSessionMsgId);
	}
	
	public void notifyWifiStrength(int rssi) {
		// Exceptions from the broadcast are swallowed, for example while broadcastManager is still
		// null before onCreate.
		try {
			Intent intent = new Intent("wifiStrengthChangeNotification");
			intent.putExtra("returnValue", rssi);
			broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
			// continue
		}
		// The strength is also sent to the camera as text. For example, rssi -60 becomes "s-60"
		// with param_size 4. This call switches currentCmd to ChangeSetting2, so any reply still
		// due for the previous command goes to onChangeSetting2Response.
		changeSetting("wifi_sig_str", "s" + rssi);
	}
	
	/**
	 * Created together with the object and given this instance. startReceiver starts it from
	 * onCreate.
	 */
	private Thread receiveThread = new ReceiverThread(this);

	/**
	 * This is reset to 0 by each parsed message in onMessage and by getSetting.
	 */
	static int idleCount = 0;

	static long lastActivityTime = 0;

	static int unusedCount = 0;

	/**
	 * Created in onCreate and cancelled and nulled in onUnbind.
	 */
	Timer wifiTimer;

	WifiManager wifiManager;
	
	public void handleCameraCapture(int recordMode, Context context) {

		Log.d("dddd", "Record Mode in cameraCapture : " + recordMode);
		// In setting mode nothing is sent. A dialog is shown if a context is available, and with a
		// null context the call does nothing.
		if (settingMode) {
			if (context != null) {
				
				String title = "";
				String message = "";
				String cancelButtonText = "";
				
				// A false preference (the default) selects English text. True selects Korean text.
				if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_setting_language",
						false)) {
					title = "Notice";
					message = "Camera is in setting mode. Retry, after exit setting mode";
					cancelButtonText = "Ok";
				} else {
					title = "알림";
					message = "카메라가 설정 모드에 있습니다. 설정모드에서 나온뒤 다시 시도해 주세요.";
					cancelButtonText = "확인";
				}
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
						.setTitle(title).setMessage(message).setPositiveButton(cancelButtonText,
								new DialogOkListener(this));

				AlertDialog alertDialog = alertDialogBuilder.create();

				alertDialog.show();
			}

		} else {
			// Modes outside 1 to 4 are ignored. Mode 1 toggles recording according to deviceMode,
			// and mode 4 sends the timelapse variant while in timelapsPhotoMode.
			switch (recordMode) {

			// Start, stop record(mode 1)
            case 1:
                if (deviceMode.equals("recordingMode")) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;

            // Shutter(mode 2)
            case 2:
                // This sends a plain Shutter command.
                sendStartEncoderIfNeeded();
                break;

            // Shutter Burst(mode 3)
            case 3:
            	shutterBurst();
                break;

            // Shutter Delay or Timelapse mode(mode 4)
            case 4:
                if (deviceMode.equals("timelapsPhotoMode")) {
                	shutterDelayTimelapse();
                } else {
                    shutterDelay();
                }
                break;
            default:
                break;
            }
		}
	}

	public void onMessage(String msgString) {

		JSONObject json;
		int msgId;
		int rval;
		Log.d(logTag, " " + msgString + "cmd : " + currentCmd);
		// A message that fails to parse falls into the empty branch and is ignored. It does not
		// reset idleCount.
		json = parseJson(msgString);
		
		if (json == null) {
			
		} else {
			// The defaults keep a message that has no msg_id or no rval out of the event branches.
			// A non-numeric rval makes parseInt throw out of this method.
			msgId = json.optInt(msgIdKey, -999);
			rval = Integer.parseInt(json.optString(returnValueKey, "-999"));

			idleCount = 0;
			
			// The usbRemovedCode meaning depends on the pending event. After settingModeOnCode it
			// only clears setting mode, after usbRemovableCode it reports a USB removal, and
			// otherwise it reports that the camera severed the connection.
			if (msgId ==usbRemovedCode) {
				if (pendingEventCode == settingModeOnCode) {
					// setting mode off
					pendingEventCode = -999;
					settingMode = false;
				} else if (pendingEventCode == usbRemovableCode) {
					// usb removed
					pendingEventCode = -999;
					final Intent intent = new Intent("usbRemovedAtDeviceNotification");
					intent.putExtra("returnValue", 0);
					broadcastManager.sendBroadcast(intent);
				}  else {
					// CAMERA SEVERED CONNECTION
					final Intent intent = new Intent("cameraSeveredConnectionNotification");
					broadcastManager.sendBroadcast(intent);
				}
			} else if ((msgId / 10) == 2000500) {
				final Intent intent = new Intent("batteryLevelChangeNotification");
				intent.putExtra("returnValue", json.optString(returnValueKey, ""));
				intent.putExtra("deviceStatusBattery", msgId%10);
				broadcastManager.sendBroadcast(intent);
			}
			
			else if (msgId == recordStopCode || msgId == stopCodeA || msgId == stopCodeB || msgId == stopCodeC || msgId == stopCodeD)
			{
				// Any of these stop codes puts the device back in initialMode. The messageId extra
				// lets a listener tell which code stopped recording.
				deviceMode = "initialMode";
				final Intent intent = new Intent("recordStopStatusNotification");
				intent.putExtra("returnValue", 0);
				intent.putExtra("messageId", msgId);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == sessionOutCode) {
				notifySessionOut();
			}
			else if (msgId == recFileChangedCode) {
				final Intent intent = new Intent("recFileChangedNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == recordStartEventCode) {
				deviceMode = "recordingMode";
				final Intent intent = new Intent("recordStartStatusNotification");
				intent.putExtra("statusKey", connected);
				intent.putExtra("prevCmd", prevCmd);
				intent.putExtra("currentCmd", currentCmd);
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == settingModeOnCode) {
				// No broadcast is sent for this event. Setting mode stays on until a
				// usbRemovedCode message arrives while it is pending.
				settingMode = true;
				pendingEventCode = settingModeOnCode;
			}  else if (msgId == timelapsStopCode || msgId == timelapsStopEventCode) {
				deviceMode = "initialMode";
				final Intent intent = new Intent("timelapsStopByDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == timelapsStartEventCode) {
				deviceMode = "timelapsPhotoMode";

				final Intent intent = new Intent("startTakePhotoTimeLapsModeNotification");
				intent.putExtra("statusKey", connected);
				intent.putExtra("prevCmd", prevCmd);
				intent.putExtra("currentCmd", currentCmd);
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == powerOffCode) {
				final Intent intent = new Intent("powerOffAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == usbRemovableCode) {
				// The removal itself is reported later, when usbRemovedCode arrives while this
				// event is pending.
				pendingEventCode = usbRemovableCode;
				final Intent intent = new Intent("usbRemovableDistAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == usbInsertedCode) {
				final Intent intent = new Intent("usbInsertedAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == usbRemovedAltCode) {
				final Intent intent = new Intent("usbRemovedAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == sdcardInsertedCode) {
				final Intent intent = new Intent("sdcardInsterdAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == sdcardRemovedCode) {
				final Intent intent = new Intent("sdcardRemovedAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == hdmiInsertedCode) {
				final Intent intent = new Intent("hdmiInsertAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == hdmiRemovedCode) {
				final Intent intent = new Intent("hdmiRemovedAtDeviceNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			}
			else if (msgId == fileListVideosCompleteCode) {
				Log.d("dddd", "fileListVideoCompleteMsgID");
				final Intent intent = new Intent("fileListVideosCompleteNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == fileListPhotosCompleteCode) {
				Log.d("dddd", "fileListPhotoCompleteMsgID");
				final Intent intent = new Intent("fileListPhotosCompleteNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == fileListNgNoCardCode) {
				final Intent intent = new Intent("fileListNgNoCardNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			} else if (msgId == fileListNgNoFileCode) {
				final Intent intent = new Intent("fileListNgNoFileNotification");
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
			}
		   else if (rval == 99) {
				// keep-alive reply: restart the response timeout
				messageHandler.removeMessages(timeoutMessage);
				messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
			} else if (currentCmd.equals(startSessionCmd)) {
				// Everything below is treated as the reply to the last command sent. currentCmd
				// must be non-null here, because after reconnect it stays null until the next
				// command is sent.
				onStartSessionResponse(json);
			} else if (currentCmd.equals(stopSessionCmd)) {
				onStopSessionResponse(json);
			} else if (currentCmd.equals(recordStartCmd)) {
				onRecordStartResponse(json);
			} else if (currentCmd.equals(recordStopCmd)) {
				onRecordStopResponse(json);
			} else if (currentCmd.equals(shutterCmd)) {
				onShutterResponse(json);
			} else if (currentCmd.equals(generateConfigCmd)) {
				onGenerateConfigResponse(json);
			} else if (currentCmd.equals(stopEncoderCmd)) {
				onStopEncoderResponse(json);
			} else if (currentCmd.equals(startEncoderCmd)) {
				onStartEncoderResponse(json);
			} else if (currentCmd.equals(changeSettingCmd)) {
				onChangeSettingResponse(json);
			} else if (currentCmd.equals(changeSetting2Cmd)) {
				onChangeSetting2Response(json);
			} else if (currentCmd.equals(deleteAllFileCmd)) {
				onDeleteAllFileResponse(json);
			} else if (currentCmd.equals(factoryResetCmd)) {
				Log.d("dddd", "factory reset cmd response");
				onFactoryResetResponse(json);
			} else if (currentCmd.equals(getDeviceStatusCmd)) {
				onGetDeviceStatusResponse(json);
			} else if (currentCmd.equals(shutterBurstCmd)) {
				onShutterBurstResponse(json);
			} else if (currentCmd.equals(shutterDelayCmd)) {
				// ShutterDelay and its timelapse variant share one command name, so deviceMode
				// decides whether the reply stops the timelapse or starts it.
				if (deviceMode.equals("timelapsPhotoMode")) {
					onTimelapsStopResponse(json);
				} else {
					onShutterDelayResponse(json);
				}
			}
			else if (currentCmd.equals(getSettingCmd)) {
				onGetSettingResponse(json);
			}  else if (currentCmd.equals(deleteSelectFileCmd)) {
				onDeleteSelectFileResponse(json);
			} else if (currentCmd.equals(deleteSelectPhotoFileCmd)) {
				onDeleteSelectPhotoFileResponse(json);
			}  else if (currentCmd.equals(deleteLastVideoFileCmd)) {
				onDeleteLastVideoFileResponse(json);
			}  else if (currentCmd.equals(deleteLastPhotoFileCmd)) {
				onDeleteLastPhotoFileResponse(json);
			}  else if (currentCmd.equals(sendWifiOffCmd)) {
				onSendWifiOffResponse(json);
			} else if (currentCmd.equals(getPhotoFileListCmd)) {
				onGetPhotoFileListResponse(json);
			} else if (currentCmd.equals(getVideoFileListCmd)) {
				onGetVideoFileListResponse(json);
			} else if (currentCmd.equals(getCurrentDeviceStatusCmd)) {
				onGetCurrentStatusResponse(json);
			} 
		}
	}

	public void changeSetting(String type, String param) {

		Log.d("dddd", "Change setting value : " + type + ", " + param);
		prevCmd = currentCmd;
		// Using ChangeSetting2 as the tag keeps this reply out of onChangeSettingResponse, which
		// would send StartEncoder.
		currentCmd = changeSetting2Cmd;

		// This is the same JSON shape as sendStreamSetting. The type and param text are inserted
		// between quotes exactly as given.
		String jsonData = "{" + "\"" + tokenKey + "\":" + sessionId + ", " + "\"" + msgIdKey + "\":" + changeSettingMsgId + ", " + "\""
				+ typeKey + "\":" + "\"" + type + "\", " + "\"" + paramKey + "\":" + "\"" + param + "\", " + "\""
				+ paramSizeKey + "\":" + param.length() + "}";

		Log.d("dddd", "Json : " + jsonData);

		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonData.getBytes());

			// Unlike sendStreamSetting, a null param fails earlier, at param.length().
			while ((readCount = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readCount);
			}
		} catch (SocketTimeoutException e) {
			// continue
		} catch (IOException e) {
			e.printStackTrace();
		}

		messageHandler.removeMessages(timeoutMessage);
		messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
	}

	final int handlerMsgA = 10001;
	final int handlerMsgB = 10002;
	/**
	 * This is the Handler message code the send methods remove and re-post, 5000 ms ahead, as the
	 * response timeout.
	 */
	final int timeoutMessage = 10003;

	Handler messageHandler = new MessageHandler(this);

	public void reconnect() {
		
		try {
			// Closing first releases the old connection. The streams obtained from it stay in the
			// static fields until the new connect succeeds.
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			socket = new Socket();
			// Binding to null picks an ephemeral local port before connecting.
			socket.bind(null);
			// Connects to cameraHost on port 7878 and waits at most 500 ms. If it fails, the
			// exception is only printed, and the streams and session state are left as they were.
			socket.connect((new InetSocketAddress(cameraHost, 7878)), 500);
			socket.setKeepAlive(true);
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();

			// The command history and the token are cleared only after a successful connect, so
			// the next StartSession goes out with token 0.
			prevCmd = null;
			currentCmd = null;
			sessionId = 0;
		
		} catch (final Exception e) {
			e.printStackTrace();
			// continue
		}
	}

	/**
	 * Returns false when writing fails. In that case the response timeout is not re-armed, unlike
	 * in sendCommand.
	 */
	public boolean deleteSelectFile(String fileName) {

		Log.d("dddd", "deleteSelectFile CMD executed");
		prevCmd = currentCmd;
		currentCmd = deleteSelectFileCmd;
		
		// The file name is quoted into "param", and param_size is its character count. For
		// example, "a.mp4" gives 5.
		String jsonData = "{" + "\"" + tokenKey + "\":" + sessionId + ", " + "\"" + msgIdKey + "\":"
				+ deleteSelectFileMsgId + ", " + "\"" + paramKey + "\":" + "\"" + fileName + "\", " + "\"" + paramSizeKey
				+ "\":" + fileName.length() + "}";

		Log.d("dddd", "Json : " + jsonData);

		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonData.getBytes());

			while ((readCount = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readCount);
			}
		} catch (SocketTimeoutException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		messageHandler.removeMessages(timeoutMessage);
		messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
		return true;
	}

	public void setState(int state) {
		// Stores the value only.
		this.state = state;
	}

	public void generateConfig() {
		// Its reply is only read for rval.
		prevCmd = currentCmd;
		currentCmd = generateConfigCmd;
		sendCommand(generateConfigMsgId);
	}

	public boolean deleteSelectPhotoFile(String fileName) {

		Log.d("dddd", "deleteSelectFile CMD executed");
		prevCmd = currentCmd;
		currentCmd = deleteSelectPhotoFileCmd;
		
		String jsonData = "{" + "\"" + tokenKey + "\":" + sessionId + ", " + "\"" + msgIdKey + "\":"
				+ deleteSelectPhotoFileMsgId + ", " + "\"" + paramKey + "\":" + "\"" + fileName + "\", " + "\"" + paramSizeKey
				+ "\":" + fileName.length() + "}";

		Log.d("dddd", "Json : " + jsonData);

		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonData.getBytes());

			while ((readCount = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readCount);
			}
		} catch (SocketTimeoutException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		messageHandler.removeMessages(timeoutMessage);
		messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
		return true;
	}

	public void getCurrentDeviceStatus() {
		// Besides explicit calls, this is sent automatically after a successful StartSession to
		// complete the connect sequence.
		prevCmd = currentCmd;
		currentCmd = getCurrentDeviceStatusCmd;
		sendCommand(getCurrentDeviceStatusMsgId);
	}
	
	public void getSetting(String type) {
		prevCmd = currentCmd;
		currentCmd = getSettingCmd;
		
		// The type is inserted without quotes, so the caller must pass text that is valid JSON on
		// its own, such as a quoted string or a number.
		String jsonData = "{" + "\"" + tokenKey + "\":" + sessionId + ", " + "\"" + msgIdKey + "\":" + getSettingMsgId + ", "
				+ "\"" + typeKey + "\":" + type + ", " + "\"" + paramSizeKey + "\":" + 0 + "}";

		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonData.getBytes());

			byte buffer[] = new byte[1024];
			if (inputStream == null) {
				return;
			}

			while (((readCount = inputStream.read(buffer)) > 0)) {
				outputStream.write(buffer, 0, readCount);
			}
		} catch (SocketTimeoutException e) {
			// continue
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Sending this also counts as activity, so idleCount is reset along with the timeout.
		idleCount = 0;
		messageHandler.removeMessages(timeoutMessage);
		messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
	}

	public void stopEncoder() {
		// While streamingEnabled is set, a successful reply to this command moves the stream setup
		// chain forward.
		prevCmd = currentCmd;
		currentCmd = stopEncoderCmd;
		sendCommand(stopEncoderMsgId);
	}

	public void startEncoder() {
		// Its reply decides whether the stream setup chain runs another round or stops.
		prevCmd = currentCmd;
		currentCmd = startEncoderCmd;
		sendCommand(startEncoderMsgId);
	}
	
	
	public void sendStartEncoderIfNeeded() {
		// This only sends Shutter. It does not touch the encoder.
		shutter();
	}

	public synchronized void stop() {
		// The receiver is told to stop before StopSession is written.
		stopReceiver();
		stopSession();
	}


	public void getDeviceStatus() {
		// Its reply is broadcast only when rval is 0 and param has at least two entries.
		Log.d("dddd", "getDeviceStatus CMD executed");
		prevCmd = currentCmd;
		currentCmd = getDeviceStatusCmd;
		sendCommand(getDeviceStatusMsgId);
	}

	public void getVideoFileList() {
		Log.d("dddd", "getVideoFileList CMD executed");
		prevCmd = currentCmd;
		currentCmd = getVideoFileListCmd;
		sendCommand(getVideoFileListMsgId);
	}
	
	public void getPhotoFileList() {
		Log.d("dddd", "getPhotoFileList CMD executed");
		prevCmd = currentCmd;
		currentCmd = getPhotoFileListCmd;
		sendCommand(getPhotoFileListMsgId);
	}
	
	public void deleteLastVideoFile() {

		Log.d("dddd", "deleteLastFile CMD executed");
		prevCmd = currentCmd;
		currentCmd = deleteLastVideoFileCmd;
		sendCommand(deleteLastVideoFileMsgId);
	}
	
	public void deleteLastPhotoFile() {

		Log.d("dddd", "deleteLastFile CMD executed");
		prevCmd = currentCmd;
		currentCmd = deleteLastPhotoFileCmd;
		sendCommand(deleteLastPhotoFileMsgId);
	}
	
	public void sendWifiOff() {

		Log.d("dddd", "deleteLastFile CMD executed");
		prevCmd = currentCmd;
		currentCmd = sendWifiOffCmd;
		sendCommand(sendWifiOffMsgId);
	}

	public void deleteAllFile() {

		Log.d("dddd", "deleteAllFile CMD executed");
		prevCmd = currentCmd;
		currentCmd = deleteAllFileCmd;
		sendCommand(deleteAllFileMsgId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned here to a static field. Every broadcast depends on it, so these methods need
		// onCreate to have run first.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

		startReceiver();

		wifiTimer = new Timer("wifi_timer");

		// The first run comes 500 ms after creation and then repeats every 10000 ms until onUnbind
		// cancels the timer.
		wifiTimer.schedule(new WifiStatusTask(this), 500, 10000);

	}

	@Override
	public void onDestroy() {
		// A started service gets no onUnbind, so the Wi-Fi timer and the receiver end here.
		onUnbind(null);
		stopReceiver();

		// The first close that throws skips the rest. For example, a null inputStream before any
		// connect leaves the socket open.
		try {
			inputStream.close();
			outputStream.close();
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (wifiTimer != null) {
			try {
				// Cancelling and nulling makes a second call here skip the timer. The timeout
				// message is removed so it cannot fire after teardown.
				wifiTimer.cancel();
				wifiTimer = null;
			} catch (final Exception e) {
				// continue
			}
		}
		messageHandler.removeMessages(timeoutMessage);
		return super.onUnbind(intent);
	}

	public void shutterBurst() {
		// The reply is handled by an empty handler, so there is no broadcast.
		Log.d("dddd", "cameraShutterBurst CMD executed");
		prevCmd = currentCmd;
		currentCmd = shutterBurstCmd;
		sendCommand(shutterBurstMsgId);
	}

	public void shutterDelay() {
		Log.d("dddd", "cameraShutterDelay CMD executed");
		prevCmd = currentCmd;
		currentCmd = shutterDelayCmd;
		sendCommand(shutterDelayMsgId);
	}

	public void shutterDelayTimelapse() {
		// Sends msg_id 28 under the shared ShutterDelay name, so its reply is told apart only by
		// deviceMode.
		Log.d("dddd", "cameraShutterDelay CMD executed");
		prevCmd = currentCmd;
		currentCmd = shutterDelayCmd;
		sendCommand(shutterDelayTimelapseMsgId);
	}

	public void factoryReset() {
		// The reply is broadcast as factoryResetNotification whatever its rval.
		Log.d("dddd", "factoryReset CMD executed");
		prevCmd = currentCmd;
		currentCmd = factoryResetCmd;
		sendCommand(factoryResetMsgId);
	}

	public void sendSessionCheck() {
		// This leaves prevCmd and currentCmd unchanged. A reply with an rval other than 99 is
		// routed to the handler of the last tracked command.
		sendCommand(sessionCheckMsgId);
	}
	
	
	public void notifySessionOut(){
		
		// Any exception, such as a null broadcastManager before onCreate, is swallowed, so the
		// notice is simply lost.
		try {
			 Intent intent = new Intent("sesstionOutNotification");
				intent.putExtra("statusKey", connected);
				intent.putExtra("prevCmd", prevCmd);
				intent.putExtra("currentCmd", currentCmd);
				intent.putExtra("returnValue", 0);
				broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

}
