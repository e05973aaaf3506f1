package co.kr.syvetra.sportcam.device;

import android.net.wifi.WifiManager;

import java.util.TimerTask;

/**
 * Timer task that reports the phone's Wi-Fi signal level, 0 to 4, while connected.
 */
class WifiStatusTask extends TimerTask {
	final RemoteController controller;

	WifiStatusTask(RemoteController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Skipped while disconnected, so no level is sent then.
		if (RemoteController.connected) {
			int rssi = controller.wifiManager.getConnectionInfo().getRssi();
			// With 5 levels the RSSI maps to 0 to 4, 4 being the strongest.
			controller.notifyWifiStrength(WifiManager.calculateSignalLevel(rssi, 5));
		}
	}
}
