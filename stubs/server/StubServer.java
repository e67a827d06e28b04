/*
 * Stand-in server for tests: NOT part of the app. One small local process that replaces
 * the HTTP servers the app calls: the ticket API, the member API (CMD=LOGIN), the push message API,
 * the search autocomplete and the image hosts. The app's host names reach it through a hosts file
 * and a trust store (see start.sh); it listens on 127.0.0.1 ports 80 (http), 443 (https) and 8080.
 *
 * Run: java -Dstub.storepass=<pw> -cp <bcprov jar> stubs/server/StubServer.java <dataDir> <outDir>
 * (<outDir>/server.jks holds the self-signed key that start.sh makes.)
 *
 * Every reply comes from the data folder, read at each request:
 *   settings.properties   SEED keys (login.key, memno.key), LOGIN error codes and texts, push error text
 *   hosts.txt             the host names to map to 127.0.0.1 (used by start.sh only)
 *   ticket/<CMD>_<v>.xml|json or ticket/<CMD>.xml|json
 *                         reply to POST CMD=<CMD> on /entticket/index.html; <v> is the value of any
 *                         other parameter (for example RANKINGEX_01003.xml for RANK_GENRE=01003)
 *   ticket/<set>/<CMD>.xml|json  comes first while a test has chosen the set <set> with GET
 *                         /stub/variant?name=<set> (GET /stub/variant goes back to the plain files);
 *                         the set "down" makes every other request answer 503, as a server that is down
 *   users.xml             <user id password name memNo cookie birthYear/> for CMD=LOGIN on /member/index.html
 *   messages.xml          <message msg_id mem_no app_id msg_type created readtime msg_yn title link
 *                         link_label>HTML</message> for /ntf/message/ (GetMsgBoxList, GetMsgBoxDetail,
 *                         SetMsgBoxRead, SetMsgBoxLink)
 *   autocomplete.xml      <category no name path/> and <query>text</query> for /autocmpl/select?q=
 *   img/<path>            any other GET path (images)
 * State the app changes (read times of messages, devices registered by CMD=RegDevice on
 * /ntf/member/index.html, for members of users.xml only) is kept in memory only.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	static File data;
	static Properties settings = new Properties();
	/** msg_id → readtime set by SetMsgBoxRead. */
	static Map<String, Long> readTimes = new ConcurrentHashMap<String, Long>();
	/** mem_no → the fields of its last RegDevice. */
	static Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	/** The set of ticket replies a test has chosen (GET /stub/variant?name=), or null. */
	static volatile String variant;

	public static void main(String[] args) throws Exception {
		data = new File(args[0]);
		try (Reader r = new InputStreamReader(new FileInputStream(new File(data, "settings.properties")), UTF_8)) {
			settings.load(r);
		}
		char[] pass = System.getProperty("stub.storepass").toCharArray();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(args[1], "server.jks"), pass), pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpServer[] servers = { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https,
				HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0) };
		for (HttpServer s : servers) {
			s.createContext("/", StubServer::handle);
			s.setExecutor(Executors.newCachedThreadPool());
			s.start();
		}
		System.out.println("StubServer ready, data " + data);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = params(ex);
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " " + p);
			if ("down".equals(variant) && !path.equals("/stub/variant")) {
				ex.sendResponseHeaders(503, -1);
			} else if (path.equals("/entticket/index.html")) {
				ticket(ex, p);
			} else if (path.equals("/member/index.html") && "LOGIN".equals(p.get("CMD"))) {
				login(ex, p);
			} else if (path.equals("/ntf/message/") || path.equals("/ntf/message/index.html")) {
				message(ex, p);
			} else if (path.equals("/ntf/member/index.html") && "RegDevice".equals(p.get("CMD"))) {
				regDevice(ex, p);
			} else if (path.equals("/stub/variant")) {
				variant = p.get("name");
				send(ex, "text/plain; charset=UTF-8", ok("").getBytes(UTF_8));
			} else if (path.equals("/autocmpl/select")) {
				autocomplete(ex, p.get("q"));
			} else {
				file(ex, new File(data, "img" + path));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/**
	 * Query and body parameters, in the order sent: a form (URL-decoded once; of a name sent twice the
	 * first counts, as a servlet's getParameter gives it) or multipart/form-data (EUC-KR).
	 */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : new String(body, "EUC-KR").split(Pattern.quote(boundary))) {
				int name = part.indexOf("name=\"");
				int value = part.indexOf("\r\n\r\n");
				if (name >= 0 && value >= 0) {
					p.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(value + 4).replaceFirst("\r\n$", ""));
				}
			}
			return p;
		}
		String form = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
		form += "&" + new String(body, UTF_8);
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.putIfAbsent(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		return p;
	}

	/** The ticket API: the data file named by the command, with a parameter value or without. */
	static void ticket(HttpExchange ex, Map<String, String> p) throws IOException {
		List<String> names = new ArrayList<String>();
		for (Map.Entry<String, String> e : p.entrySet()) {
			if (!e.getKey().equals("CMD") && !e.getKey().equals("AI")) {
				names.add(p.get("CMD") + "_" + e.getValue());
			}
		}
		names.add(p.get("CMD"));
		if (variant != null) {
			names.add(0, variant + "/" + p.get("CMD"));
		}
		for (String name : names) {
			for (String ext : new String[] { ".xml", ".json" }) {
				File f = new File(data, "ticket/" + name + ext);
				if (f.isFile()) {
					file(ex, f);
					return;
				}
			}
		}
		ex.sendResponseHeaders(404, -1);
	}

	/** CMD=LOGIN: USER_ID and USER_PASSWORD are SEED-encrypted, Base64 and URL-encoded twice. */
	static void login(HttpExchange ex, Map<String, String> p) throws Exception {
		String id = seed(false, "login.key", URLDecoder.decode(p.get("USER_ID"), UTF_8));
		String password = seed(false, "login.key", URLDecoder.decode(p.get("USER_PASSWORD"), UTF_8));
		String xml = error("login.unknownUser");
		for (Element u : elements("users.xml", "user")) {
			if (u.getAttribute("id").equals(id)) {
				xml = !u.getAttribute("password").equals(password) ? error("login.wrongPassword")
						: "<RES_CODE>200</RES_CODE><USER_ID>" + esc(id) + "</USER_ID><USER_NAME>" + esc(u.getAttribute("name"))
						+ "</USER_NAME><MEM_NO>" + seed(true, "memno.key", u.getAttribute("memNo")) + "</MEM_NO><COOKIE_VAL>"
						+ esc(u.getAttribute("cookie")) + "</COOKIE_VAL><MEM_BIRTH_YEAR>" + u.getAttribute("birthYear") + "</MEM_BIRTH_YEAR>";
			}
		}
		send(ex, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RESULT>" + xml + "</RESULT>").getBytes(UTF_8));
	}

	static String error(String name) {
		return "<RES_CODE>" + settings.getProperty(name + ".code") + "</RES_CODE><RES_MESSAGE>"
				+ esc(settings.getProperty(name + ".message")) + "</RES_MESSAGE>";
	}

	/** SEED-ECB as the app's SeedSecurity: key bytes zero-padded to 16, data zero-padded, Base64 in 76-char lines. */
	static String seed(boolean encrypt, String key, String text) {
		SEEDEngine engine = new SEEDEngine();
		engine.init(encrypt, new KeyParameter(Arrays.copyOf(settings.getProperty(key).getBytes(UTF_8), 16)));
		byte[] in = encrypt ? text.getBytes(UTF_8) : Base64.getMimeDecoder().decode(text);
		byte[] buf = Arrays.copyOf(in, (in.length + 15) / 16 * 16);
		for (int i = 0; i < buf.length; i += 16) {
			engine.processBlock(buf, i, buf, i);
		}
		return encrypt ? Base64.getMimeEncoder(76, new byte[] { '\n' }).encodeToString(buf) + "\n" : new String(buf, UTF_8).trim();
	}

	/** CMD=RegDevice: a device of a member of users.xml is kept; any other mem_no gets push.unknownMember. */
	static void regDevice(HttpExchange ex, Map<String, String> p) throws Exception {
		for (Element u : elements("users.xml", "user")) {
			if (u.getAttribute("memNo").equals(p.get("mem_no"))) {
				devices.put(p.get("mem_no"), p);
				send(ex, "text/plain; charset=EUC-KR", ok("").getBytes(UTF_8));
				return;
			}
		}
		send(ex, "text/plain; charset=EUC-KR", ("{\"res_code\":\"-1\",\"res_msg\":" + q(settings.getProperty("push.unknownMember")) + "}").getBytes("EUC-KR"));
	}

	/** The push message API; the member is mem_no, the decrypted member number. */
	static void message(HttpExchange ex, Map<String, String> p) throws Exception {
		List<Element> mine = new ArrayList<Element>();
		for (Element m : elements("messages.xml", "message")) {
			if (m.getAttribute("mem_no").equals(p.get("mem_no"))) {
				mine.add(m);
			}
		}
		mine.sort((a, b) -> Long.compare(num(b.getAttribute("msg_id")), num(a.getAttribute("msg_id"))));
		String cmd = p.get("CMD");
		if ("GetMsgBoxList".equals(cmd)) {
			long upper = num(p.get("upper_msg_id"));
			long under = num(p.get("under_msg_id"));
			StringBuilder rows = new StringBuilder();
			int count = 0;
			for (Element m : mine) {
				long id = num(m.getAttribute("msg_id"));
				if ((upper == 0 || id > upper) && (under == 0 || id < under) && count < num(p.get("limit"))) {
					rows.append(count++ == 0 ? "" : ",").append(row(m)).append('}');
				}
			}
			send(ex, "application/json; charset=UTF-8", ok(",\"res_cnt\":" + count + ",\"res_data\":[" + rows + "]").getBytes(UTF_8));
			return;
		}
		Element found = null;
		for (Element m : mine) {
			if (p.get("msg_id") != null ? m.getAttribute("msg_id").equals(p.get("msg_id")) : m.getAttribute("created").equals(p.get("created"))) {
				found = m;
			}
		}
		String reply;
		if (found == null) {
			reply = "{\"res_code\":\"-1\",\"res_msg\":" + q(settings.getProperty("push.notFound")) + "}";
		} else if ("GetMsgBoxDetail".equals(cmd)) {
			reply = ok(",\"res_data\":" + row(found) + ",\"content\":{\"title\":" + q(found.getAttribute("title")) + ",\"message\":"
					+ q(found.getTextContent().trim()) + ",\"link\":" + q(found.getAttribute("link")) + ",\"link_label\":"
					+ q(found.getAttribute("link_label")) + "}}");
		} else if ("SetMsgBoxRead".equals(cmd)) {
			if (num(found.getAttribute("readtime")) == 0) {
				readTimes.putIfAbsent(found.getAttribute("msg_id"), System.currentTimeMillis());
			}
			reply = ok(",\"res_data\":{\"readtime\":" + readtime(found) + "}");
		} else {
			reply = ok("");
		}
		send(ex, "application/json; charset=UTF-8", reply.getBytes(UTF_8));
	}

	/** A message as a JSON object, left open so that the detail can add its content. */
	static String row(Element m) {
		return "{\"app_id\":" + q(m.getAttribute("app_id")) + ",\"mem_no\":" + q(m.getAttribute("mem_no")) + ",\"title\":"
				+ q(m.getAttribute("title")) + ",\"msg_type\":" + q(m.getAttribute("msg_type")) + ",\"created\":"
				+ num(m.getAttribute("created")) + ",\"readtime\":" + readtime(m) + ",\"msg_id\":" + q(m.getAttribute("msg_id"))
				+ ",\"msg_yn\":" + q(m.getAttribute("msg_yn"));
	}

	static long readtime(Element m) {
		return readTimes.getOrDefault(m.getAttribute("msg_id"), num(m.getAttribute("readtime")));
	}

	static String ok(String more) {
		return "{\"res_code\":\"0\",\"res_msg\":\"success\"" + more + "}";
	}

	/** The autocomplete: categories whose name or path holds q, and queries that hold it; EUC-KR JSON. */
	static void autocomplete(HttpExchange ex, String q) throws Exception {
		String word = q == null ? "" : q.toLowerCase();
		StringBuilder cat = new StringBuilder();
		for (Element c : elements("autocomplete.xml", "category")) {
			if ((c.getAttribute("name") + c.getAttribute("path")).toLowerCase().contains(word)) {
				cat.append(cat.length() == 0 ? "" : ",").append("{\"no\":").append(q(c.getAttribute("no"))).append(",\"name\":")
						.append(q(c.getAttribute("name"))).append(",\"path\":").append(q(c.getAttribute("path"))).append('}');
			}
		}
		StringBuilder all = new StringBuilder();
		for (Element a : elements("autocomplete.xml", "query")) {
			if (a.getTextContent().toLowerCase().contains(word)) {
				all.append(all.length() == 0 ? "" : ",").append("{\"searchquery\":").append(q(a.getTextContent())).append('}');
			}
		}
		send(ex, "application/json; charset=EUC-KR", ("{\"suggest.cat\":[" + cat + "],\"all\":[" + all + "]}").getBytes("EUC-KR"));
	}

	static void file(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		String n = f.getName();
		send(ex, n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".xml") ? "text/xml; charset=UTF-8"
				: n.endsWith(".json") ? "application/json; charset=UTF-8" : "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
	}

	static List<Element> elements(String file, String tag) throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(data, file)).getElementsByTagName(tag);
		List<Element> list = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	static long num(String s) {
		return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < ' ') {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}
}
