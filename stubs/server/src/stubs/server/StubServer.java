// Stand-in for the app's backend: the web service (https://api.*.example/WebService/<Name>), the site's
// web pages (http://www.*.example/...) and the image host. A small HTTP/HTTPS server over the data set
// in stubs/server/data; every answer is computed from the request and that data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	/** The image host every image URL of the data points at. */
	static final String IMG = "http://image1.shopping.example/images/";
	/** The host of clickout (store redirect) links; the app opens it in a browser, not as a deep link. */
	static final String OUT = "http://redirect.shopcompare.example/out?store=";
	/** The site's own host, whose links the app routes into its deep-link parser. */
	static final String SITE = "http://www.shopcompare.example/";

	static final Map<String, Function<Req, JsonElement>> API = new HashMap<>();
	static final Map<String, byte[]> images = new ConcurrentHashMap<>();
	static final ExecutorService pool = Executors.newCachedThreadPool();

	/** args: httpsPort httpPort keystore.p12 keystorePassword [dataDir] */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Path dir = Path.of(args.length > 4 ? args[4] : "stubs/server/data");
		Catalog.load(read(dir.resolve("catalog.json")), read(dir.resolve("config.json")));
		Offers.load(read(dir.resolve("offers.json")));
		Accounts.load(read(dir.resolve("users.json")));
		Catalog.register();
		Offers.register();
		Accounts.register();

		char[] pw = args[3].toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[2])) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		listen(ssl.getServerSocketFactory().createServerSocket(Integer.parseInt(args[0]), 50, lo));
		listen(new ServerSocket(Integer.parseInt(args[1]), 50, lo));
		System.out.println("stub server on https " + args[0] + ", http " + args[1] + ", data " + dir);
	}

	static JsonObject read(Path file) throws IOException {
		try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	static void listen(ServerSocket server) {
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Socket s = server.accept();
					pool.execute(() -> serve(s));
				} catch (IOException e) {
					System.out.println("accept: " + e);
				}
			}
		});
		t.start();
	}

	/**
	 * One connection, keep-alive. The request line is read by hand: the app appends query values
	 * without encoding them, so a target may hold spaces; it spans from the first space to the last
	 * " HTTP/".
	 */
	static void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			String line;
			while ((line = readLine(in)) != null) {
				if (line.isEmpty())
					continue;
				Map<String, String> head = new HashMap<>();
				for (String h; (h = readLine(in)) != null && !h.isEmpty();) {
					int c = h.indexOf(':');
					if (c > 0)
						head.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
				}
				int sp = line.indexOf(' '), ver = line.lastIndexOf(" HTTP/");
				if (sp < 0)
					return;
				String target = line.substring(sp + 1, ver > sp ? ver : line.length());
				if ("100-continue".equalsIgnoreCase(head.get("expect"))) {
					out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
				byte[] body = head.containsKey("content-length")
						? in.readNBytes(Integer.parseInt(head.get("content-length")))
						: "chunked".equalsIgnoreCase(head.get("transfer-encoding")) ? readChunked(in) : new byte[0];
				Object[] resp = handle(line.substring(0, sp), head.getOrDefault("host", ""), target, body,
						head.getOrDefault("content-type", ""));
				byte[] data = (byte[]) resp[2];
				out.write(("HTTP/1.1 " + resp[0] + "\r\nContent-Type: " + resp[1] + "\r\nContent-Length: "
						+ data.length + "\r\nConnection: keep-alive\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(data);
				out.flush();
				if ("close".equalsIgnoreCase(head.get("connection")) || line.endsWith("HTTP/1.0"))
					return;
			}
		} catch (IOException | RuntimeException e) {
			// the client went away or broke the handshake
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			b.write(c);
		if (c == -1 && b.size() == 0)
			return null;
		return b.toString(StandardCharsets.UTF_8).replaceAll("\r$", "");
	}

	static byte[] readChunked(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int n; (n = Integer.parseInt(readLine(in).replaceAll(";.*", "").trim(), 16)) > 0; readLine(in))
			b.write(in.readNBytes(n));
		while (!readLine(in).isEmpty())
			;
		return b.toByteArray();
	}

	/** Answers {status, content type, body}. */
	static Object[] handle(String method, String host, String target, byte[] body, String contentType) {
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		Req r = new Req(method, host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT), path);
		parse(r.p, q < 0 ? "" : target.substring(q + 1), StandardCharsets.UTF_8);
		Matcher cs = Pattern.compile("charset=([\\w-]+)").matcher(contentType);
		parse(r.p, new String(body, StandardCharsets.ISO_8859_1),
				cs.find() ? Charset.forName(cs.group(1)) : StandardCharsets.ISO_8859_1);
		Object[] resp;
		try {
			int ws = path.lastIndexOf("WebService/");
			if (ws >= 0) {
				Function<Req, JsonElement> api = API.get(path.substring(ws + 11).replaceAll("/.*", "").toLowerCase(Locale.ROOT));
				resp = api == null ? page(404, "Not found", "No such service.")
						: new Object[] {"200 OK", "application/json; charset=utf-8",
								ascii(new Gson().toJson(api.apply(r))).getBytes(StandardCharsets.US_ASCII)};
			} else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
				resp = new Object[] {"200 OK", "image/png", images.computeIfAbsent(path, StubServer::png)};
			} else {
				resp = Pages.answer(r);
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
			resp = page(500, "Error", String.valueOf(e));
		}
		System.out.println(now() + " " + method + " " + host + target + " -> " + resp[0]);
		return resp;
	}

	/** JSON with every non-ASCII character escaped, so the reader's default charset does not matter. */
	static String ascii(String json) {
		StringBuilder b = new StringBuilder(json.length());
		for (char c : json.toCharArray())
			b.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return b.toString();
	}

	/** Lenient query/form parsing: empty pairs skipped, bare names are empty values, first value wins. */
	static void parse(Map<String, String> into, String s, Charset cs) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int e = pair.indexOf('=');
			String k = decode(e < 0 ? pair : pair.substring(0, e), cs);
			String v = e < 0 ? "" : decode(pair.substring(e + 1), cs);
			if (!k.isEmpty() && (!into.containsKey(k) || into.get(k).isEmpty()))
				into.put(k, v);
		}
	}

	/** Percent-decoding that keeps a '%' not followed by two hex digits as it is. */
	static String decode(String s, Charset cs) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				b.write(' ');
			} else if (c == '%' && i + 2 < s.length()
					&& Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				b.writeBytes(String.valueOf(c).getBytes(cs));
			}
		}
		return b.toString(cs);
	}

	/**
	 * In this stub every image path gets a flat colour whose hue comes from the path's hash, 320
	 * by 160 for paths holding "banner", "large" or "/offer/" and 120 by 120 otherwise, and it is
	 * always a PNG, even for .jpg, .gif or .webp paths; a real image host would send the stored
	 * picture in its own format.
	 */
	static byte[] png(String path) {
		boolean wide = path.contains("banner") || path.contains("large") || path.contains("/offer/");
		BufferedImage im = new BufferedImage(wide ? 320 : 120, wide ? 160 : 120, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++)
				im.setRGB(x, y, rgb);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			ImageIO.write(im, "png", b);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return b.toByteArray();
	}

	static Object[] page(int status, String title, String html) {
		String doc = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1>" + html + "</body></html>";
		return new Object[] {status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Error"),
				"text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8)};
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	// --- JSON helpers -------------------------------------------------------------------------

	/** Builds an object from key/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null)
				o.add((String) kv[i], j(kv[i + 1]));
		return o;
	}

	static JsonElement j(Object v) {
		if (v == null)
			return JsonNull.INSTANCE;
		if (v instanceof JsonElement)
			return (JsonElement) v;
		if (v instanceof String)
			return new JsonPrimitive((String) v);
		if (v instanceof Number)
			return new JsonPrimitive((Number) v);
		if (v instanceof Boolean)
			return new JsonPrimitive((Boolean) v);
		if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v)
				a.add(j(x));
			return a;
		}
		throw new IllegalArgumentException(v.getClass().getName());
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static long l(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	static double d(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
	}

	static boolean b(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && !e.isJsonNull() && e.getAsBoolean();
	}

	static JsonArray a(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static List<JsonObject> objs(JsonArray arr) {
		List<JsonObject> l = new ArrayList<>();
		arr.forEach(e -> l.add(e.getAsJsonObject()));
		return l;
	}

	static String slug(String s) {
		return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	static String money(long p) {
		return String.format(Locale.US, "%,d", p);
	}

	/** Action answers carry every key the app's readers look for (status, message, msg). */
	static JsonObject result(boolean ok, String message) {
		return o("status", ok, "success", ok, "message", message, "msg", message);
	}

	/** One request: method, host, path and the merged query and form parameters. */
	static final class Req {
		final String method, host, path;
		final Map<String, String> p = new HashMap<>();

		Req(String method, String host, String path) {
			this.method = method;
			this.host = host;
			this.path = path;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null || v.equals("null") ? "" : v.trim();
		}

		long l(String k, long def) {
			try {
				return Long.parseLong(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double d(String k, double def) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** Paging: "start" is the offset; "end" is a count, or the end offset when above start. */
		int[] page(int defLimit) {
			int start = (int) Math.max(0, l("start", 0));
			long end = l("end", -1);
			return new int[] {start, end < 0 ? defLimit : (int) (end > start ? end - start : end)};
		}

		/** The multi-value "filters" parameter: tokens joined by '+' (a space once decoded). */
		List<String> tokens(String k) {
			List<String> t = new ArrayList<>();
			for (String x : s(k).toLowerCase(Locale.ROOT).split("[\\s+,]+"))
				if (!x.isEmpty())
					t.add(x);
			return t;
		}
	}

	static <T> List<T> page(List<T> all, int[] pg) {
		return all.subList(Math.min(pg[0], all.size()), Math.min(all.size(), pg[0] + Math.max(0, pg[1])));
	}
}
