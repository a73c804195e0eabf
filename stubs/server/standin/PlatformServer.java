package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the SDK's platform server: the passport (user/sdk_passport.php), the
 * gamesdk API (api/sdk/game.php), user/state.php, pay/sdk/getOrderID.php, user/getToken, the game server's
 * loginServer, pay/sdk/index.php, p_change.php, getUserInfo.php, the statistics tongji.php and pay log,
 * api/sso.php, the forum and pay pages, and the image and APK downloads. Plain JDK HttpServer on 127.0.0.1
 * (free port); it dispatches on the path and do=, keeps its state in memory and reads its content (notices,
 * messages, gifts, games, the newer version, APK sizes or files) from content.json beside this file.
 * Usage: {@code PlatformServer s = PlatformServer.start(); ... s.stop();} (start sets tfz.server, stop clears it).
 */
public final class PlatformServer implements HttpHandler {

	/** One received request: its path and its parameters (query and form body). */
	public static final class Request {
		public final String path;
		public final Map<String, String> params;

		Request(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	private static final class Account {
		String uname, pwd, phone = "", fcm = "0", truename, idcard;
		int uid;
		Set<String> read = new HashSet<>();
		Map<String, String> gifts = new HashMap<>();
	}

	private static final class Session {
		String uname, phone, code;
		boolean checked;
	}

	private static final String SIGN_KEY = "SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX";

	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final JSONObject content;
	private final KeyPair keys;
	private final Random random = new Random();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final Map<String, Session> sessions = new HashMap<>();
	private final Map<String, List<String>> devices = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Integer> codeCount = new HashMap<>();
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, Map<String, String>> orders = new HashMap<>();
	private final Map<String, Map<String, String>> roles = new HashMap<>();
	private final Map<String, Integer> giftsLeft = new HashMap<>();
	private volatile String loginFlag = "1", payFlag = "1", wxPayWay = "0", lastUdid;
	private int next = 1000;

	private PlatformServer() throws Exception {
		File file = new File("stubs/server/standin/content.json");
		InputStream in = file.exists() ? Files.newInputStream(file.toPath()) : PlatformServer.class.getResourceAsStream("content.json");
		content = new JSONObject(new String(in.readAllBytes(), UTF_8));
		in.close();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.setExecutor(executor);
	}

	/** Starts a fresh server and points the SDK at it (system property tfz.server). */
	public static PlatformServer start() {
		try {
			PlatformServer server = new PlatformServer();
			server.http.start();
			System.setProperty("tfz.server", server.url());
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		System.clearProperty("tfz.server");
		http.stop(0);
		executor.shutdownNow();
	}

	/** Answer of state.php do=login: "1" platform, "0" third-party plugin, "-1" blocked. */
	public void setLoginFlag(String flag) {
		loginFlag = flag;
	}

	/** Answer of state.php do=pay. */
	public void setPayFlag(String flag) {
		payFlag = flag;
	}

	/** Answer of p_change.php do=wft_wx: "1" SwiftPass route, else the H5 route (default "0"). */
	public void setWxPayWay(String way) {
		wxPayWay = way;
	}

	/** The version do=update offers (content.json's "version"): updatetype 1 prompt, 2 forced; "0" is never newer. */
	public synchronized void setVersion(String newversion, int updatetype) throws Exception {
		content.getJSONObject("version").put("newversion", newversion).put("updatetype", updatetype);
	}

	public synchronized void addAccount(String uname, String pwd, String phone) {
		account(uname, pwd, phone == null ? "" : phone);
	}

	/** The last SMS code issued to this phone. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The UDID last recovered from an RSA-encrypted uuid. */
	public String lastUdid() {
		return lastUdid;
	}

	/** Role data received through getUserInfo.php, by userid. */
	public synchronized Map<String, String> role(String userid) {
		return roles.get(userid);
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** Parameters of the last request whose do= or path end is {@code key}, or null. */
	public Map<String, String> last(String key) {
		List<Request> all = requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (key.equals(all.get(i).params.get("do")) || all.get(i).path.endsWith(key)) {
				return all.get(i).params;
			}
		}
		return null;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		Map<String, String> p = new LinkedHashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		requests.add(new Request(path, p));
		Object reply;
		try {
			synchronized (this) {
				reply = answer(path, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
			}
		} catch (Exception e) {
			reply = "{\"ret\":0,\"error\":-3,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
		}
		int status = 200;
		byte[] body = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(UTF_8);
		String range = ex.getRequestHeaders().getFirst("Range");
		if (reply == null) {
			status = 404;
			body = "not found".getBytes(UTF_8);
		} else if (reply instanceof URI) {
			status = 302;
			ex.getResponseHeaders().set("Location", reply.toString());
			body = new byte[0];
		} else if (reply instanceof byte[] && range != null && range.startsWith("bytes=")) {
			String[] bounds = range.substring(6).split("-", 2);
			int start = Integer.parseInt(bounds[0].trim());
			int end = bounds[1].trim().isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1].trim()), body.length - 1);
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
			body = Arrays.copyOfRange(body, start, end + 1);
			status = 206;
		}
		ex.getResponseHeaders().set("Content-Type", reply instanceof byte[]
				? (path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive")
				: String.valueOf(reply).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object answer(String path, Map<String, String> p, String host) throws Exception {
		String action = p.getOrDefault("do", "");
		String appid = p.get("appid");
		if (path.endsWith("/state.php")) {
			return md5(appid + p.get("time") + p.get("platform")).equals(p.get("sign")) ? ("pay".equals(action) ? payFlag : loginFlag) : "-1";
		}
		if (path.endsWith("/getOrderID.php") || path.contains("/getToken")) {
			String extension = p.get("extension");
			String sign = md5("appID=" + p.get("appID") + "channelID=" + p.get("channelID") + "extension=" + extension + content.getString("app_key"));
			if (!sign.equalsIgnoreCase(p.get("sign"))) {
				return err(0, "sign error");
			}
			JSONObject ext = new JSONObject(extension);
			if (path.endsWith("/getOrderID.php")) {
				if (!accounts.containsKey(ext.optString("openid")) || ext.optInt("money") <= 0) {
					return err(0, "订单参数错误");
				}
				String id = order(ext.optString("openid"), ext.optString("money"), "channel");
				return new JSONObject().put("ret", "1").put("data", new JSONObject().put("orderID", id).put("ext", ext.optString("ext")));
			}
			Session s = sessions.get(ext.optString("sessionid"));
			if (s == null || !ext.optString("openid").equals(s.uname)) {
				return err(0, "login invalid");
			}
			Account a = accounts.get(s.uname);
			String token = hex(16);
			tokens.put(token, a);
			return new JSONObject().put("ret", 1).put("data", new JSONObject().put("userID", a.uid).put("sdkUserID", a.uname)
					.put("username", a.uname).put("sdkUserName", a.uname).put("token", token).put("extension", extension));
		}
		if (path.endsWith("/loginServer")) {
			Account a = tokens.get(p.get("token"));
			if (a == null || p.containsKey("userID") && !p.get("userID").equals(String.valueOf(a.uid))) {
				return err(0, "token invalid");
			}
			return new JSONObject().put("ret", 1).put("data", new JSONObject().put("userID", a.uid).put("username", a.uname));
		}
		if (path.endsWith("/getUserInfo.php")) {
			if (!md5(appid + p.get("time") + p.get("mtype")).equals(p.get("sign"))) {
				return "-1";
			}
			roles.put(p.get("userid"), p);
			return "1";
		}
		if (path.endsWith("/tongji.php")) {
			return "ok";
		}
		if (path.equals("/") && p.containsKey("token")) {
			return md5(p.get("time") + "YOUR_SIGN_KEY" + p.get("game_id")).equals(p.get("token")) ? "{\"ret\":1}" : "{\"ret\":0}";
		}
		if (path.endsWith("/sso.php")) {
			return md5("YOUR_SSO_SECRET" + p.get("time")).equals(p.get("token")) ? URI.create(abs(host, p.get("url"))) : page("登录失效", "请重新登录");
		}
		if (path.endsWith("/forum.php")) {
			return page("论坛", "版块 " + p.getOrDefault("fid", "首页"));
		}
		if (path.endsWith("/h5.php")) {
			Map<String, String> order = orders.get(p.get("orderid"));
			return order == null ? null : page("支付", "订单 " + p.get("orderid") + " 金额 " + order.get("money") + " 元：未支付");
		}
		if (path.startsWith("/img/")) {
			return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
		}
		if (path.startsWith("/download/")) {
			return apk(path.substring(10));
		}
		if (path.endsWith("/p_change.php")) {
			return wxPayWay;
		}
		if (p.containsKey("time") && appid != null && !"JCard".equals(action)
				&& !md5(String.format(SIGN_KEY, appid) + p.get("time")).equals(p.get("sign"))) {
			return err(-1, "签名错误");
		}
		Session s = sessions.get(p.get("phpsessid"));
		Account user = s == null ? null : accounts.get(s.uname);
		String uname = p.getOrDefault("uname", "");
		Account a = accounts.get(uname);
		switch (action) {
		case "getprivkey":
			return new JSONObject().put("pri_k2", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
		case "getuuid":
		case "autogetuuid": {
			String udid = udid(p);
			List<String> names = udid == null ? new ArrayList<String>() : devices.computeIfAbsent(udid, k -> new ArrayList<String>());
			if (names.isEmpty() && "autogetuuid".equals(action) && udid != null) {
				names.add(account("tfz" + (next++), hex(4), "").uname);
			}
			JSONArray data = new JSONArray();
			for (String name : names) {
				data.put(new JSONObject().put("u", name).put("p", md5(accounts.get(name).pwd)));
			}
			return names.isEmpty() ? "" : new JSONObject().put("data", data);
		}
		case "login": {
			String pwd = p.getOrDefault("pwd", "");
			if (!uname.matches("\\w{4,20}") || pwd.isEmpty()) {
				return err(-2, "账号或密码格式错误");
			}
			if (a == null || !("2".equals(p.get("type")) ? md5(a.pwd).equalsIgnoreCase(pwd) : a.pwd.equals(pwd))) {
				return err(-5, "账号或密码错误");
			}
			device(p, uname);
			return new JSONObject().put("ret", 1).put("sessionid", session(uname, null, null)).put("uid", String.valueOf(a.uid)).put("uname", uname)
					.put("phone", a.phone).put("bindPhone", a.phone.isEmpty() ? "0" : "1").put("fcm", a.fcm);
		}
		case "reg": {
			if (a != null) {
				return err(-6, "账号已存在");
			}
			if (!uname.matches("[A-Za-z0-9_]{4,20}") || !p.getOrDefault("pwd", "").matches("\\S{6,18}")) {
				return err(-3, "账号或密码格式错误");
			}
			account(uname, p.get("pwd"), "");
			device(p, uname);
			return ok("注册成功");
		}
		case "fastreg": {
			Account created = account("tfz" + (next++), hex(4), "");
			device(p, created.uname);
			return ok("注册成功").put("uname", created.uname).put("pwd", created.pwd);
		}
		case "get_reg_phone_code": {
			String phone = p.getOrDefault("phone", "");
			if (!phone.matches("1\\d{10}")) {
				return err(-10, "手机号码格式不正确");
			}
			if (accounts.containsKey(phone)) {
				return err(-6, "该手机号已注册");
			}
			String code = code(phone);
			return code == null ? err(-15, "每天只能发送3次手机验证码") : ok("验证码已发送").put("sessionid", session(null, phone, code));
		}
		case "reg_phone": {
			if (s == null || s.phone == null || !p.getOrDefault("code", "").equals(s.code)) {
				return err(-14, "手机验证码输入错误");
			}
			if (accounts.containsKey(s.phone)) {
				return err(-6, "该手机号已注册");
			}
			if (!p.getOrDefault("pwd", "").matches("\\S{6,18}")) {
				return err(-3, "密码格式不符合要求");
			}
			account(s.phone, p.get("pwd"), s.phone);
			device(p, s.phone);
			s.code = null;
			return ok("注册成功");
		}
		case "bind_phone_code": {
			String phone = p.getOrDefault("phone", "");
			if (user == null) {
				return err(-7, "请先登录再进行操作");
			}
			if (!phone.matches("1\\d{10}")) {
				return err(-10, "手机号码格式不正确");
			}
			String code = code(phone);
			if (code == null) {
				return err(-13, "发送手机验证码信息失败");
			}
			s.phone = phone;
			s.code = code;
			return ok("验证码已发送");
		}
		case "bind_phone":
			if (user == null) {
				return err(-7, "请先登录再进行操作");
			}
			if (s.code == null || !s.code.equals(p.get("code"))) {
				return err(-14, "手机验证码输入错误");
			}
			user.phone = s.phone;
			s.code = null;
			return ok("绑定成功");
		case "getpwd_mobile_code": {
			if (a == null || a.phone.isEmpty()) {
				return err(-16, "账号没有绑定手机号码");
			}
			if (!a.phone.equals(p.get("phone"))) {
				return err(-17, "输入的手机号码与绑定的手机号码不一致");
			}
			String code = code(a.phone);
			return code == null ? err(-15, "每天只能发送3次手机验证码") : ok("验证码已发送").put("sessionid", session(uname, a.phone, code));
		}
		case "getpwd_mobile_check":
			if (s == null || !uname.equals(s.uname) || s.code == null || !s.code.equals(p.get("code"))) {
				return err(-14, "手机验证码输入错误");
			}
			s.checked = true;
			return ok("验证成功");
		case "getpwd_mobile_reset":
			if (s == null || !s.checked || a == null || !uname.equals(s.uname)) {
				return err(-14, "手机验证码输入错误");
			}
			if (!p.getOrDefault("newpwd", "").matches("\\S{6,18}")) {
				return err(-8, "密码格式不符合要求");
			}
			a.pwd = p.get("newpwd");
			s.checked = false;
			return ok("重置成功");
		case "password":
			if (user == null || a != user) {
				return err(-7, "请先登录再进行操作");
			}
			if (!a.pwd.equals(p.get("pwd"))) {
				return err(-9, "旧密码输入错误");
			}
			if (!p.getOrDefault("newpwd", "").matches("[A-Za-z0-9]{6,18}")) {
				return err(-8, "密码格式不符合要求");
			}
			a.pwd = p.get("newpwd");
			return ok("修改成功");
		case "unlogin":
			return ok("已退出");
		case "bindemail":
		case "device":
			return "1";
		case "update": {
			JSONObject v = content.getJSONObject("version");
			boolean newer = compare(v.getString("newversion"), p.get("version")) > 0;
			return new JSONObject().put("key", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()))
					.put("updateflag", newer ? 1 : 0).put("updatetype", v.getInt("updatetype")).put("newversion", v.getString("newversion"))
					.put("softsize", apk(v.getString("apk")).length).put("newVersionurl", host + "/download/" + v.getString("apk"))
					.put("appname", v.getString("appname"));
		}
		case "bbsUrl": {
			JSONObject bbs = content.getJSONObject("bbs");
			JSONObject urls = new JSONObject();
			for (java.util.Iterator<String> keys = bbs.keys(); keys.hasNext();) {
				String key = keys.next();
				urls.put(key, abs(host, bbs.getString(key)));
			}
			return urls;
		}
		case "setFcm":
			if (user == null) {
				return new JSONObject().put("ret", -100).put("msg", "请先登录再进行操作");
			}
			if (!p.getOrDefault("idcard", "").matches("\\d{17}[\\dXx]") || p.getOrDefault("truename", "").trim().isEmpty()) {
				return new JSONObject().put("ret", -100).put("msg", "请输入正确的姓名和身份证号码");
			}
			user.truename = p.get("truename");
			user.idcard = p.get("idcard");
			user.fcm = "1";
			return ok("认证成功");
		case "getorderid":
			return order(p.get("username"), p.get("money"), "passport");
		case "getorderresult":
			return orders.containsKey(p.get("orderid")) ? "0" : "-1";
		case "news":
			return new JSONObject().put("show", content.getJSONObject("news").getInt("show")).put("img", abs(host, content.getJSONObject("news").getString("img")));
		case "notice": {
			Account reader = accounts.get(p.get("username"));
			JSONArray data = new JSONArray();
			for (int i = 0; i < content.getJSONArray("messages").length(); i++) {
				JSONObject m = new JSONObject(content.getJSONArray("messages").getJSONObject(i).toString());
				data.put(m.put("read", reader != null && reader.read.contains(m.getString("id")) ? 1 : 0));
			}
			return new JSONObject().put("ret", 1).put("data", data);
		}
		case "notice_read":
			if (user == null || !user.uname.equals(p.get("username"))) {
				return err(-7, "请先登录再进行操作");
			}
			user.read.add(p.get("notice_id"));
			return ok("已读");
		case "gamelist": {
			JSONArray data = new JSONArray();
			for (int i = 0; i < content.getJSONArray("games").length(); i++) {
				JSONObject g = new JSONObject(content.getJSONArray("games").getJSONObject(i).toString());
				data.put(g.put("game_img", abs(host, g.getString("game_img"))).put("game_down", abs(host, g.getString("game_down")))
						.put("game_url", abs(host, g.getString("game_url"))));
			}
			return new JSONObject().put("ret", 1).put("data", data);
		}
		case "fcmswitch":
			return content.getString("fcmswitch");
		case "gamecode": {
			JSONArray data = new JSONArray();
			for (int i = 0; i < content.getJSONArray("gifts").length(); i++) {
				JSONObject g = new JSONObject(content.getJSONArray("gifts").getJSONObject(i).toString());
				String code = user == null ? null : user.gifts.get(g.getString("hd"));
				data.put(g.put("img", abs(host, g.getString("img"))).put("num", String.valueOf(left(g))).put("had", code == null ? 0 : 1)
						.put("code", code == null ? "" : code));
			}
			return new JSONObject().put("ret", 1).put("data", data);
		}
		case "get_gamecode": {
			JSONObject gift = null;
			for (int i = 0; i < content.getJSONArray("gifts").length(); i++) {
				if (content.getJSONArray("gifts").getJSONObject(i).getString("hd").equals(p.get("hd"))) {
					gift = content.getJSONArray("gifts").getJSONObject(i);
				}
			}
			if (user == null || gift == null) {
				return new JSONObject().put("ret", "0").put("msg", "请先登录再进行操作");
			}
			if (!user.gifts.containsKey(gift.getString("hd"))) {
				if (left(gift) <= 0) {
					return new JSONObject().put("ret", "0").put("msg", "礼包已领完");
				}
				giftsLeft.put(gift.getString("hd"), left(gift) - 1);
				user.gifts.put(gift.getString("hd"), gift.getString("hd") + "-" + hex(4).toUpperCase());
			}
			return new JSONObject().put("ret", "1").put("code", user.gifts.get(gift.getString("hd")));
		}
		case "sdk_heepay_alipay":
		case "heepay_upmp":
		case "h5_wx": {
			if (!p.getOrDefault("paymoney", "").matches("\\d+(\\.\\d+)?") || Double.parseDouble(p.get("paymoney")) <= 0) {
				return new JSONObject().put("ret", 0).put("msg", "充值金额不正确");
			}
			String id = order(p.get("username"), p.get("paymoney"), action);
			return new JSONObject().put("ret", 1).put("msg", "下单成功").put("orderid", id)
					.put("pay_url", host + "/pay/h5.php?orderid=" + id + ("h5_wx".equals(action) ? "&prepay_id=wx" + id : ""));
		}
		case "sdk_heepay_wx": {
			String id = order(p.get("username"), p.get("paymoney"), action);
			return new JSONObject().put("token_id", "hp" + id).put("agent_bill_id", id).put("agent_id", p.get("agentid"));
		}
		case "wft_wx":
			return new JSONObject().put("token_id", "wft" + order(p.get("username"), p.get("paymoney"), action));
		case "shenzhoufu":
			order(p.get("username"), p.get("ext"), action);
			return new JSONObject().put("ret", 0).put("msg", "未支付");
		case "JCard":
			order(p.get("username"), p.get("ext"), action);
			return "0";
		default:
			return null;
		}
	}

	private Account account(String uname, String pwd, String phone) {
		Account a = new Account();
		a.uname = uname;
		a.pwd = pwd;
		a.phone = phone;
		a.uid = next++;
		accounts.put(uname, a);
		return a;
	}

	private String session(String uname, String phone, String code) {
		Session s = new Session();
		s.uname = uname;
		s.phone = phone;
		s.code = code;
		String id = hex(16);
		sessions.put(id, s);
		return id;
	}

	/** Issues a 6-digit code to the phone, at most 3 a day (null past that). */
	private String code(String phone) {
		int count = codeCount.merge(phone, 1, Integer::sum);
		if (count > 3) {
			return null;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		return code;
	}

	private String order(String user, String money, String type) {
		String id = "TFZ" + System.currentTimeMillis() + (next++);
		Map<String, String> order = new HashMap<>();
		order.put("user", user);
		order.put("money", money);
		order.put("type", type);
		orders.put(id, order);
		return id;
	}

	private int left(JSONObject gift) throws Exception {
		return giftsLeft.getOrDefault(gift.getString("hd"), Integer.parseInt(gift.getString("num")));
	}

	/** Recovers the UDID from the RSA uuid (PKCS1, made with the key handed out as pri_k2). */
	private String udid(Map<String, String> p) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, keys.getPublic());
			lastUdid = new String(cipher.doFinal(Base64.getDecoder().decode(p.get("uuid").replace(' ', '+'))), UTF_8);
			return lastUdid;
		} catch (Exception e) {
			return null;
		}
	}

	private void device(Map<String, String> p, String uname) {
		String udid = udid(p);
		if (udid != null) {
			List<String> names = devices.computeIfAbsent(udid, k -> new ArrayList<String>());
			names.remove(uname);
			names.add(0, uname);
		}
	}

	private byte[] apk(String name) throws Exception {
		Object source = content.getJSONObject("apks").opt(name);
		if (source instanceof String) {
			return Files.readAllBytes(new File(new File("stubs/server/standin"), (String) source).toPath());
		}
		if (source == null) {
			return null;
		}
		byte[] bytes = new byte[((Number) source).intValue()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31 + name.length());
		}
		bytes[0] = 'P';
		bytes[1] = 'K';
		return bytes;
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\D+"), y = String.valueOf(b).replaceAll("^\\D+", "").split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int diff = (i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static String page(String title, String text) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + text
				+ "</p><a href=\"javascript:history.back()\">返回</a></body></html>";
	}

	private static String abs(String host, String url) {
		return url == null || url.startsWith("http") ? url : host + url;
	}

	private static JSONObject ok(String msg) throws Exception {
		return new JSONObject().put("ret", 1).put("msg", msg);
	}

	private static JSONObject err(int error, String msg) throws Exception {
		return new JSONObject().put("ret", 0).put("error", error).put("msg", msg);
	}

	private String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			sb.append(String.format("%02x", random.nextInt(256)));
		}
		return sb.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Form decoding as PHP does it: '+' is a space, %XX a byte, anything else stays as sent. */
	private static void parse(String s, Map<String, String> into) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (!pair.isEmpty()) {
				into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
			}
		}
	}

	private static String decode(String s) {
		byte[] b = s.getBytes(UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '+') {
				out.write(' ');
			} else if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
				out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
				i += 2;
			} else {
				out.write(b[i]);
			}
		}
		return new String(out.toByteArray(), UTF_8);
	}
}
