/*
 * Stand-in for the Wi-Fi action camera, which is a device and is not rebuilt. It listens on
 * 127.0.0.1 only: JSON commands on TCP 7878 and the config, preview frames, file lists and files
 * on HTTP 8235. Everything it answers follows from the messages it gets and from a folder that
 * plays its SD card, which it seeds with a few small files of its own. Tests and the start run it
 * in the test JVM; push(msgId) sends a camera event.
 */
package camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commands arrive on one daemon thread per client, are cut into JSON objects by brace depth and
 * answered under the object's lock, which also guards the config, token, file counter and client
 * list that the HTTP handler and push share. A command with msg_id 1 hands out a fresh token, and
 * every other command is checked against the latest token and answered with rval -4 when it
 * differs. Files are named SCAM plus a four-digit counter, so the newest file is found by name
 * order. stop needs start to have run first, since it closes the servers that start opens.
 */
public class CameraStandIn {
	public static final String videoDir = "DCIM/100MEDIA", loopDir = "LOOP/100LOOP", photoDir = "DCIM/100IMAGE";

	final File card;
	final List<Socket> clients = new ArrayList<Socket>();
	ServerSocket commandServer;
	HttpServer httpServer;

	JSONObject config;
	int token = 0, nextToken = 1000, fileNumber = 0, frameNumber = 0;
	long recordingSince = -1;
	boolean timelapse;
	/** Whether the SD card is in; a test may take it out. */
	public volatile boolean cardInserted = true;
	/** Battery level 0 to 5. */
	public volatile int battery = 4;
	/** Commands received, in order, as "msg_id" or "msg_id type param". */
	public final List<String> received = new ArrayList<String>();

	public CameraStandIn(File card) {
		this.card = card;
	}

	public synchronized CameraStandIn start() throws IOException {
		config = defaults();
		for (String dir : new String[] { videoDir, photoDir }) {
			new File(card, dir).mkdirs();
		}
		File last = newest(videoDir, loopDir, photoDir);
		// Files are numbered on from the newest one on the card.
		fileNumber = last == null ? 0 : Integer.parseInt(last.getName().substring(4, 8));
		if (last == null) {
			writeFile(videoDir, ".MOV", "stand-in video".getBytes("UTF-8"));
			writeFile(photoDir, ".JPG", frame());
			writeFile(photoDir, ".JPG", frame());
		}
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		commandServer = new ServerSocket();
		commandServer.setReuseAddress(true);
		commandServer.bind(new InetSocketAddress(loopback, 7878));
		Thread acceptor = new Thread("camera-accept") {
			@Override
			public void run() {
				acceptClients();
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();

		httpServer = HttpServer.create(new InetSocketAddress(loopback, 8235), 0);
		httpServer.createContext("/", this::serve);
		httpServer.start();
		return this;
	}

	public void stop() {
		synchronized (this) {
			try {
				commandServer.close();
			} catch (IOException e) {
				// closing
			}
			for (Socket client : clients) {
				try {
					client.close();
				} catch (IOException e) {
					// closing
				}
			}
			clients.clear();
		}
		// Outside the lock: stopping waits for a request that may be waiting for it.
		httpServer.stop(0);
	}

	JSONObject defaults() {
		JSONObject c = new JSONObject();
		try {
			c.put("camera_name", "SportCam").put("camera_version", "1.0.4");
			c.put("wifi_ssid", "SportCam-0001").put("wifi_passwd", "12345678");
			c.put("wifi_mac", "02:00:00:00:00:01").put("wifi_driver", "2.1");
			c.put("video_resolution", 0).put("video_mode", 0).put("loop_recording", 1);
			c.put("photo_quality", 0).put("photo_mode", 0).put("white_balance", 0);
			c.put("up_down", 1).put("led", 0).put("beep", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return c;
	}

	/** Sends a camera event, {"msg_id":msgId}, to every connected client. */
	public synchronized void push(int msgId) {
		for (Socket client : clients) {
			send(client, "{\"msg_id\":" + msgId + "}");
		}
	}

	void acceptClients() {
		while (!commandServer.isClosed()) {
			try {
				final Socket client = commandServer.accept();
				synchronized (this) {
					clients.add(client);
				}
				Thread reader = new Thread("camera-client") {
					@Override
					public void run() {
						readCommands(client);
					}
				};
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Splits the stream into JSON objects by brace depth and answers each. */
	void readCommands(Socket client) {
		StringBuilder object = new StringBuilder();
		int depth = 0;
		try {
			Reader in = new InputStreamReader(client.getInputStream(), "UTF-8");
			for (int c; (c = in.read()) != -1;) {
				if (depth == 0 && c != '{') {
					continue;
				}
				object.append((char) c);
				if (c == '{') {
					depth++;
				} else if (c == '}' && --depth == 0) {
					answer(client, object.toString());
					object.setLength(0);
				}
			}
		} catch (IOException e) {
			// client gone
		}
	}

	synchronized void answer(Socket client, String text) {
		int msgId = -1;
		int rval = 0;
		String extra = "";
		List<Integer> events = new ArrayList<Integer>();
		try {
			JSONObject command = new JSONObject(text);
			msgId = command.optInt("msg_id", -1);
			String type = command.optString("type", "");
			String param = command.optString("param", "");
			received.add((msgId + " " + type + " " + param).trim());
			if (msgId == 1) {
				token = nextToken++;
				extra = ",\"param\":[" + token + "]";
			} else if (command.optInt("token", -1) != token) {
				rval = -4;
			} else if (msgId == 31) {
				rval = 99;
			} else {
				switch (msgId) {
				case 3:
					recordingSince = System.currentTimeMillis();
					break;
				case 4:
					recordingSince = -1;
					writeFile(config.optInt("loop_recording", 1) == 0 ? loopDir : videoDir, ".MOV",
							("video of " + new Date()).getBytes("UTF-8"));
					break;
				case 5:
					writeFile(photoDir, ".JPG", frame());
					break;
				case 26:
					for (int i = 0; i < 3; i++) {
						writeFile(photoDir, ".JPG", frame());
					}
					break;
				case 27:
					timelapse = true;
					break;
				case 28:
					timelapse = false;
					writeFile(photoDir, ".JPG", frame());
					break;
				case 6:
					rval = changeSetting(type, param);
					break;
				case 7:
					extra = ",\"param\":" + JSONObject.quote("s" + setting(type));
					break;
				case 20:
					extra = ",\"param\":[" + (cardInserted ? 1 : 0) + "," + battery + "]";
					break;
				case 32:
				case 33:
					events.add(!cardInserted ? 20007011
							: (msgId == 32 ? newest(videoDir, loopDir) : newest(photoDir)) == null ? 20007012
							: msgId == 32 ? 20007000 : 20007001);
					break;
				case 11:
					deleteAll();
					break;
				case 14:
					deleteAll();
					config = defaults();
					break;
				case 35:
				case 36:
					File chosen = inside(param);
					rval = chosen != null && chosen.delete() ? 0 : -1;
					break;
				case 37:
				case 38:
					File last = msgId == 37 ? newest(videoDir, loopDir) : newest(photoDir);
					rval = last != null && last.delete() ? 0 : -1;
					break;
				case 2:
				case 8:
				case 12:
				case 13:
				case 21:
				case 48:
					break;
				default:
					rval = -1;
				}
			}
		} catch (JSONException | IOException e) {
			rval = -1;
		}
		send(client, "{\"rval\":" + rval + ",\"msg_id\":" + msgId + extra + "}");
		for (int event : events) {
			send(client, "{\"msg_id\":" + event + "}");
		}
	}

	int changeSetting(String type, String param) throws JSONException {
		if (Arrays.asList("dual streams", "stream type", "streaming", "wifi_sig_str").contains(type)) {
			return 0;
		}
		if (!config.has(type) && !type.equals("time")) {
			return -1;
		}
		String value = param.startsWith("s") ? param.substring(1) : param;
		if (config.opt(type) instanceof Integer) {
			config.put(type, Integer.parseInt(value));
		} else {
			config.put(type, value);
		}
		return 0;
	}

	String setting(String type) {
		if (type.equals("curr_record_time")) {
			long seconds = recordingSince < 0 ? 0 : (System.currentTimeMillis() - recordingSince) / 1000;
			return (seconds / 3600) + " " + (seconds / 60 % 60) + " " + (seconds % 60);
		}
		File recent = newest(videoDir, loopDir);
		return recent == null ? "" : relative(recent);
	}

	void send(Socket client, String reply) {
		try {
			OutputStream out = client.getOutputStream();
			out.write(reply.getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			// client gone
		}
	}

	/** The config as /pref/config serves it, with the counts and status of this moment. */
	public synchronized JSONObject currentConfig() throws JSONException {
		JSONObject c = new JSONObject(config.toString());
		int videos = files(videoDir, loopDir).size(), photos = files(photoDir).size();
		long free = card.getUsableSpace();
		if (!c.has("time")) {
			c.put("time", new SimpleDateFormat("yyyy MM dd HH mm EEE", Locale.ENGLISH).format(new Date()).toUpperCase(Locale.ENGLISH));
		}
		c.put("battery_level", battery).put("sd_card_capacity", cardInserted ? free / (1024 * 1024) : 0);
		c.put("video_num", videos).put("photo_num", photos);
		// About 100 MB a minute of video and 3 MB a photo.
		c.put("video_remain", (free / (100L * 1024 * 1024)) + " min").put("photo_remain", free / (3L * 1024 * 1024));
		return c;
	}

	void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		synchronized (this) {
			try {
				if (path.equals("/pref/config")) {
					body = currentConfig().toString().getBytes("UTF-8");
				} else if (path.equals("/mjpeg/amba.jpg")) {
					body = frame();
				} else if (path.equals("/live/video_files") || path.equals("/live/photo_files")) {
					JSONArray list = new JSONArray();
					for (File f : path.endsWith("video_files") ? files(videoDir, loopDir) : files(photoDir)) {
						list.put(new JSONObject().put("path", relative(f)));
					}
					body = list.toString().getBytes("UTF-8");
				} else {
					File f = inside(path.substring(1));
					if (f != null && f.isFile()) {
						body = Files.readAllBytes(f.toPath());
					}
				}
			} catch (JSONException e) {
				body = null;
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** A file of the card named by a path relative to it, or null for one outside the card. */
	File inside(String path) throws IOException {
		File f = new File(card, path);
		return f.getCanonicalPath().startsWith(card.getCanonicalPath() + File.separator) ? f : null;
	}

	String relative(File f) {
		return card.toURI().relativize(f.toURI()).getPath();
	}

	List<File> files(String... dirs) {
		List<File> all = new ArrayList<File>();
		for (String dir : dirs) {
			File[] list = new File(card, dir).listFiles();
			if (list != null) {
				Arrays.sort(list);
				all.addAll(Arrays.asList(list));
			}
		}
		return all;
	}

	File newest(String... dirs) {
		File newest = null;
		for (File f : files(dirs)) {
			if (newest == null || f.getName().compareTo(newest.getName()) > 0) {
				newest = f;
			}
		}
		return newest;
	}

	void writeFile(String dir, String extension, byte[] data) throws IOException {
		File folder = new File(card, dir);
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, String.format("SCAM%04d%s", ++fileNumber, extension)));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	void deleteAll() {
		for (File f : files(videoDir, loopDir, photoDir)) {
			f.delete();
		}
	}

	/** A preview frame: a JPEG whose colour changes from frame to frame. */
	synchronized byte[] frame() throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((frameNumber++ % 36) / 36f, 0.6f, 0.9f));
		g.fillRect(0, 0, 160, 120);
		g.setColor(Color.DARK_GRAY);
		g.fillOval(50, 30, 60, 60);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}
}
