// Stand-in for the app's server, which can't be had here.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

public class AppServer {
	private static final String HOST = "http://www.app-server.example";
	private static HttpServer server;
	private static JsonObject db;
	private static Map<String, String> files;
	private static int seq;
	private static volatile boolean held;
	private static volatile boolean unsized;

	public static synchronized int start() {
		if (server == null) {
			reset();
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/", AppServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "AppServer");
					t.setDaemon(true);
					return t;
				}));
				Thread starter = new Thread(server::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
			} catch (IOException | InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server.getAddress().getPort();
	}

	public static synchronized void reset() {
		db = JsonParser.parseReader(new InputStreamReader(AppServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		seq = 1000;
		held = false;
		unsized = false;
		files = new HashMap<>();
		JsonArray goods = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("goods")) {
			JsonObject g = e.getAsJsonObject();
			int copies = g.has("copies") ? g.get("copies").getAsInt() : 0;
			for (int i = 0; i < Math.max(copies, 1); i++) {
				JsonObject c = g.deepCopy();
				if (copies > 0) {
					c.addProperty("goods_id", String.valueOf(g.get("goods_id").getAsInt() + i));
					c.addProperty("goods_name", g.get("goods_name").getAsString() + " " + (i + 1));
				}
				c.addProperty("goods_thumb", image("goods", str(c, "goods_id")));
				goods.add(c);
			}
		}
		db.add("goods", goods);
		for (String kind : new String[]{"masters", "books", "buddhas"}) {
			for (JsonElement e : db.getAsJsonArray(kind)) {
				e.getAsJsonObject().addProperty("img", image(kind, str(e.getAsJsonObject(), "id")));
			}
		}
		for (JsonElement e : db.getAsJsonArray("chants")) {
			files.put("/files/chant_" + str(e.getAsJsonObject(), "id") + ".mp3", "audio/mpeg");
		}
		for (JsonElement m : db.getAsJsonArray("masters")) {
			for (JsonElement v : m.getAsJsonObject().getAsJsonArray("videos")) {
				files.put("/files/sermon_" + str(v.getAsJsonObject(), "id") + ".mp4", "video/mp4");
			}
		}
		files.put("/files/" + str(db.getAsJsonObject("version"), "apk"), "application/vnd.android.package-archive");
	}

	public static synchronized void setVersion(double id) {
		db.getAsJsonObject("version").addProperty("version_id", id);
	}

	/** Empties one of the seed's lists, such as "buddhas". */
	public static synchronized void empty(String list) {
		db.add(list, new JsonArray());
	}

	/** While set, files are sent without their length, as a streamed body. */
	public static void unsized(boolean on) {
		unsized = on;
	}

	/** While held, every file download waits after each 8 KB it sends but the last, so a whole body is never held open. */
	public static void hold(boolean on) {
		held = on;
	}

	private static String image(String kind, String id) {
		String path = "/images/" + kind + "_" + id + ".png";
		files.put(path, "image/png");
		return HOST + path;
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : ((raw == null ? "" : raw) + "&" + form).split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
			if (path.startsWith("/plugins/mobileapp/")) {
				byte[] body = answer(path.substring(19), q).toString().getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				return;
			}
			String[] file = file(path, q);
			if (file == null) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = file[1].equals("image/png") ? png(path) : file[1].startsWith("text/") ? file[0].getBytes(StandardCharsets.UTF_8) : bytes(path);
			String range = ex.getRequestHeaders().getFirst("Range");
			int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
			ex.getResponseHeaders().set("Content-Type", file[1]);
			ex.getResponseHeaders().set("Accept-Ranges", "bytes");
			if (from >= body.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			if (range != null) {
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
			}
			ex.sendResponseHeaders(range == null ? 200 : 206, unsized ? 0 : body.length - from);
			for (int i = from; i < body.length; i += 8192) {
				ex.getResponseBody().write(body, i, Math.min(8192, body.length - i));
				ex.getResponseBody().flush();
				while (held && i + 8192 < body.length) {
					LockSupport.parkNanos(1_000_000);
				}
			}
		} finally {
			ex.close();
		}
	}

	private static synchronized String[] file(String path, Map<String, String> q) {
		if (path.equals("/UserDown.aspx")) {
			JsonObject d = db.getAsJsonObject("book_download");
			JsonObject book = find(db.getAsJsonArray("books"), "id", str(d, "book_id"));
			if (!str(d, "id").equals(q.get("id"))) {
				return null;
			}
			StringBuilder text = new StringBuilder(str(book, "name")).append("\n");
			for (JsonElement p : book.getAsJsonArray("pages")) {
				text.append(p.getAsString()).append("\n");
			}
			return new String[]{text.toString(), "text/plain; charset=utf-8"};
		}
		return files.containsKey(path) ? new String[]{path, files.get(path)} : null;
	}

	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/**
	 * Files other than images and book text are filler bytes repeating the path, not playable
	 * audio, video or an installable package.
	 */
	private static byte[] bytes(String path) {
		byte[] b = new byte[path.endsWith(".mp4") ? 64 * 1024 : 16 * 1024];
		byte[] name = path.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) {
			b[i] = name[i % name.length];
		}
		return b;
	}

	private static synchronized JsonObject answer(String script, Map<String, String> q) {
		String act = q.containsKey("act") ? q.get("act") : q.get("step");
		JsonObject user = find(db.getAsJsonArray("users"), "user_id", q.get("uid"));
		switch (script + "?" + act) {
			case "upgrade.php?null": {
				JsonObject v = new JsonObject();
				v.addProperty("url", HOST + "/files/" + str(db.getAsJsonObject("version"), "apk"));
				v.add("version_id", db.getAsJsonObject("version").get("version_id"));
				return v;
			}
			case "user.php?login": {
				JsonObject u = find(db.getAsJsonArray("users"), "username", q.get("username"));
				if (u == null || !str(u, "pwd").equals(q.get("pwd"))) {
					return result("1", "用户名或密码错误");
				}
				return signedIn(u, "登录成功");
			}
			case "user.php?act_register": {
				if (find(db.getAsJsonArray("users"), "username", q.get("username")) != null) {
					return result("1", "用户名已存在");
				}
				JsonObject u = new JsonObject();
				u.addProperty("user_id", String.valueOf(++seq));
				u.addProperty("username", q.get("username"));
				u.addProperty("pwd", q.get("pwd"));
				u.addProperty("email", q.get("email"));
				u.add("pay_points", db.get("new_user_points"));
				u.addProperty("user_money", "0.00");
				for (String list : new String[]{"addresses", "collection", "cart", "orders"}) {
					u.add(list, new JsonArray());
				}
				db.getAsJsonArray("users").add(u);
				return signedIn(u, "注册成功");
			}
			case "goods_list.php?homeShow": {
				JsonArray rows = new JsonArray();
				for (JsonElement g : db.getAsJsonArray("goods")) {
					if (str(g.getAsJsonObject(), "type").equals(q.get("type"))) {
						rows.add(goodsRow(g.getAsJsonObject()));
					}
				}
				JsonObject r = result("0", "加载成功");
				r.add("goods", page(rows, q, 20));
				r.addProperty("total", rows.size());
				return r;
			}
			case "goods.php?goodsDetail": {
				JsonObject g = find(db.getAsJsonArray("goods"), "goods_id", q.get("goods_id"));
				JsonObject r = g == null ? result("1", "商品不存在") : result("0", "加载成功");
				JsonArray rows = new JsonArray();
				if (g != null) {
					rows.add(goodsRow(g));
				}
				r.add("goods", rows);
				r.addProperty("total", rows.size());
				return r;
			}
			case "flow.php?update_cart_one":
			case "flow.php?drop_cart_goods":
				return cartItem(q, act);
			case "bud.php?budreadlist":
				return list(db.getAsJsonArray("chants"), q, "id", "title", "time");
			case "bud.php?readDetail": {
				JsonObject c = find(db.getAsJsonArray("chants"), "id", q.get("id"));
				if (c == null) {
					return result("1", "经咒不存在");
				}
				JsonObject r = result("0", "加载成功");
				r.addProperty("file_url", HOST + "/files/chant_" + str(c, "id") + ".mp3");
				return r;
			}
			case "bud.php?budfordata":
				return list(db.getAsJsonArray("buddhas"), q, "id", "name");
			case "bud.php?budforlist": {
				JsonArray rows = new JsonArray();
				for (JsonElement p : db.getAsJsonArray("prayers")) {
					JsonObject row = p.getAsJsonObject().deepCopy();
					row.remove("uid");
					row.addProperty("img", str(find(db.getAsJsonArray("buddhas"), "id", str(row, "for_id")), "img"));
					rows.add(row);
				}
				JsonArray newest = new JsonArray();
				for (int i = rows.size() - 1; i >= 0; i--) {
					newest.add(rows.get(i));
				}
				return list(newest, q);
			}
			case "bud.php?budspeaklist":
				return list(db.getAsJsonArray("masters"), q, "id", "name", "img");
			case "bud.php?budspeakvideolist": {
				JsonObject m = find(db.getAsJsonArray("masters"), "id", q.get("id"));
				JsonArray rows = new JsonArray();
				for (JsonElement v : m == null ? new JsonArray() : m.getAsJsonArray("videos")) {
					JsonObject row = v.getAsJsonObject().deepCopy();
					row.addProperty("url", HOST + "/files/sermon_" + str(row, "id") + ".mp4");
					row.addProperty("video", str(row, "url"));
					rows.add(row);
				}
				return list(rows, q);
			}
			case "bud.php?budbooklist": {
				JsonArray rows = new JsonArray();
				for (JsonElement b : db.getAsJsonArray("books")) {
					JsonObject row = pick(b.getAsJsonObject(), "id", "name", "img");
					row.addProperty("row", b.getAsJsonObject().getAsJsonArray("pages").size());
					rows.add(row);
				}
				return list(rows, q);
			}
			case "bud.php?budbookcontentlist": {
				JsonObject b = find(db.getAsJsonArray("books"), "id", q.get("id"));
				int p = Integer.parseInt(q.get("page"));
				JsonArray rows = new JsonArray();
				if (b != null && p >= 1 && p <= b.getAsJsonArray("pages").size()) {
					JsonObject row = new JsonObject();
					row.addProperty("id", String.valueOf(p));
					row.addProperty("book_id", str(b, "id"));
					row.addProperty("name", str(b, "name"));
					row.add("content", b.getAsJsonArray("pages").get(p - 1));
					rows.add(row);
				}
				JsonObject r = result("0", "加载成功");
				r.add("data", rows);
				return r;
			}
		}
		if (user == null) {
			return result("1", "请先登录");
		}
		switch (script + "?" + act) {
			case "user.php?profile": {
				JsonObject r = result("0", "加载成功");
				r.addProperty("pay_points", str(user, "pay_points"));
				r.addProperty("user_money", str(user, "user_money"));
				return r;
			}
			case "user.php?address_list": {
				JsonObject r = result("0", "加载成功");
				r.add("list", user.getAsJsonArray("addresses"));
				return r;
			}
			case "user.php?drop_consignee": {
				JsonObject a = find(user.getAsJsonArray("addresses"), "address_id", q.get("address_id"));
				if (a == null) {
					return result("1", "地址不存在");
				}
				user.getAsJsonArray("addresses").remove(a);
				return result("0", "删除成功");
			}
			case "user.php?collection_list": {
				JsonArray rows = new JsonArray();
				for (JsonElement id : user.getAsJsonArray("collection")) {
					JsonObject g = find(db.getAsJsonArray("goods"), "goods_id", id.getAsString());
					JsonObject row = pick(g, "goods_id", "goods_name", "goods_thumb", "shop_price");
					row.add("goods_desc", g.get("goods_brief"));
					row.addProperty("rec_id", String.valueOf(rows.size() + 1));
					rows.add(row);
				}
				JsonObject r = result("0", "加载成功");
				r.add("goods", rows);
				return r;
			}
			case "user.php?order_list":
				return orders(user, q, 0, 1, 2);
			case "user.php?order_list_no_receiving":
				return orders(user, q, 1);
			case "user.php?order_list_no":
				return orders(user, q, 0);
			case "user.php?order_detail": {
				JsonObject o = find(user.getAsJsonArray("orders"), "order_id", q.get("order_id"));
				if (o == null) {
					return result("1", "订单不存在");
				}
				JsonArray rows = new JsonArray();
				for (JsonElement e : o.getAsJsonArray("goods")) {
					JsonObject row = pick(find(db.getAsJsonArray("goods"), "goods_id", str(e.getAsJsonObject(), "goods_id")), "goods_id", "goods_name", "goods_thumb");
					row.add("goods_price", e.getAsJsonObject().get("goods_price"));
					row.add("goods_number", e.getAsJsonObject().get("goods_number"));
					rows.add(row);
				}
				JsonObject info = new JsonObject();
				info.add("order_sn", o.get("order_sn"));
				info.addProperty("formated_order_amount", "￥" + money(amount(o.getAsJsonArray("goods"))));
				info.add("status", db.getAsJsonArray("order_states").get(o.get("state").getAsInt()));
				JsonObject r = result("0", "加载成功");
				r.add("goods", rows);
				r.add("order_info", info);
				return r;
			}
			case "flow.php?add_to_cart": {
				if (find(db.getAsJsonArray("goods"), "goods_id", q.get("goods_id")) == null) {
					return result("1", "商品不存在");
				}
				JsonObject c = find(user.getAsJsonArray("cart"), "goods_id", q.get("goods_id"));
				if (c == null) {
					c = new JsonObject();
					c.addProperty("rec_id", String.valueOf(++seq));
					c.addProperty("goods_id", q.get("goods_id"));
					c.addProperty("goods_number", 0);
					user.getAsJsonArray("cart").add(c);
				}
				c.addProperty("goods_number", c.get("goods_number").getAsInt() + Integer.parseInt(q.get("buy_number")));
				return result("0", "加入购物车成功");
			}
			case "flow.php?cart": {
				JsonArray rows = cartRows(user);
				JsonObject r = result("0", rows.size() == 0 ? "购物车为空" : "加载成功");
				r.addProperty("total_goods_price", money(amount(rows)));
				r.add("goods", rows);
				return r;
			}
			case "flow.php?checkout": {
				JsonArray rows = cartRows(user);
				if (rows.size() == 0) {
					return result("1", "购物车为空");
				}
				JsonObject price = new JsonObject();
				price.addProperty("goods_price", money(amount(rows)));
				JsonObject info = new JsonObject();
				info.add("pay_points", user.get("pay_points"));
				info.addProperty("order_max_integral", (int) amount(rows));
				JsonObject r = result("0", "加载成功");
				r.add("total_price", price);
				r.add("shipping_list", db.getAsJsonArray("shipping_list"));
				r.add("user_info", info);
				return r;
			}
			case "flow.php?done": {
				JsonArray rows = cartRows(user);
				if (rows.size() == 0) {
					return result("1", "购物车为空");
				}
				JsonObject o = new JsonObject();
				String id = String.valueOf(++seq);
				o.addProperty("order_id", id);
				o.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
				o.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				o.addProperty("state", 0);
				JsonArray goods = new JsonArray();
				for (JsonElement e : rows) {
					goods.add(pick(e.getAsJsonObject(), "goods_id", "goods_number", "goods_price"));
				}
				o.add("goods", goods);
				user.getAsJsonArray("orders").add(o);
				user.add("cart", new JsonArray());
				return result("0", "下单成功");
			}
			case "bud.php?bud_three": {
				int num = Integer.parseInt(q.get("num"));
				int points = user.get("pay_points").getAsInt();
				if (points < num) {
					return result("1", "积分不足");
				}
				user.addProperty("pay_points", points - num);
				return result("0", "供奉成功，扣除" + num + "积分");
			}
			case "bud.php?budforquery": {
				if (find(db.getAsJsonArray("buddhas"), "id", q.get("for_id")) == null) {
					return result("1", "请选择佛像");
				}
				JsonObject p = new JsonObject();
				p.addProperty("id", String.valueOf(++seq));
				p.addProperty("uid", str(user, "user_id"));
				p.addProperty("name", q.get("name"));
				p.addProperty("age", q.get("age"));
				p.addProperty("sex", "1".equals(q.get("sex")) ? "男" : "女");
				p.addProperty("area", q.get("province"));
				p.addProperty("for_id", q.get("for_id"));
				p.addProperty("returns", q.get("retruns"));
				p.addProperty("items_name", q.get("items"));
				p.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				db.getAsJsonArray("prayers").add(p);
				return result("0", "祈愿成功");
			}
		}
		return result("1", "不支持的请求");
	}

	private static JsonObject cartItem(Map<String, String> q, String act) {
		for (JsonElement u : db.getAsJsonArray("users")) {
			JsonArray cart = u.getAsJsonObject().getAsJsonArray("cart");
			JsonObject c = find(cart, "rec_id", q.get("id"));
			if (c != null && act.equals("update_cart_one")) {
				c.addProperty("goods_number", Integer.parseInt(q.get("num")));
				return result("0", "修改成功");
			}
			if (c != null && act.equals("drop_cart_goods")) {
				cart.remove(c);
				return result("0", "删除成功");
			}
		}
		return result("1", "购物车中没有该商品");
	}

	private static JsonArray cartRows(JsonObject user) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : user.getAsJsonArray("cart")) {
			JsonObject goods = find(db.getAsJsonArray("goods"), "goods_id", str(e.getAsJsonObject(), "goods_id"));
			JsonObject row = pick(goods, "goods_id", "goods_name", "goods_thumb", "market_price");
			row.add("goods_price", goods.get("shop_price"));
			row.add("rec_id", e.getAsJsonObject().get("rec_id"));
			row.add("goods_number", e.getAsJsonObject().get("goods_number"));
			rows.add(row);
		}
		return rows;
	}

	private static JsonObject orders(JsonObject user, Map<String, String> q, Integer... states) {
		JsonArray rows = new JsonArray();
		JsonArray all = user.getAsJsonArray("orders");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject o = all.get(i).getAsJsonObject();
			if (Arrays.asList(states).contains(o.get("state").getAsInt())) {
				JsonObject row = pick(o, "order_id", "order_time");
				row.add("goods_thumb", find(db.getAsJsonArray("goods"), "goods_id", str(o.getAsJsonArray("goods").get(0).getAsJsonObject(), "goods_id")).get("goods_thumb"));
				row.addProperty("total_fee", "￥" + money(amount(o.getAsJsonArray("goods"))));
				rows.add(row);
			}
		}
		JsonObject r = result("0", "加载成功");
		r.add("list", page(rows, q, 10));
		r.addProperty("total", rows.size());
		return r;
	}

	private static JsonObject signedIn(JsonObject u, String status) {
		JsonObject r = result("0", status);
		r.add("uid", u.get("user_id"));
		r.add("username", u.get("username"));
		r.add("user_id", u.get("user_id"));
		return r;
	}

	private static JsonObject goodsRow(JsonObject g) {
		JsonObject row = pick(g, "goods_id", "goods_name", "market_price", "shop_price", "goods_brief", "goods_thumb");
		row.addProperty("promote_price", "");
		row.addProperty("promote_start_date", "0");
		row.addProperty("promote_end_date", "0");
		return row;
	}

	private static JsonObject list(JsonArray all, Map<String, String> q, String... keys) {
		JsonArray rows = all;
		if (keys.length > 0) {
			rows = new JsonArray();
			for (JsonElement e : all) {
				rows.add(pick(e.getAsJsonObject(), keys));
			}
		}
		JsonObject r = result("0", "加载成功");
		r.add("data", page(rows, q, 20));
		r.addProperty("total", rows.size());
		return r;
	}

	private static JsonArray page(JsonArray rows, Map<String, String> q, int size) {
		int p = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
		JsonArray out = new JsonArray();
		for (int i = (p - 1) * size; i >= 0 && i < Math.min(rows.size(), p * size); i++) {
			out.add(rows.get(i));
		}
		return out;
	}

	private static double amount(JsonArray goods) {
		double sum = 0;
		for (JsonElement e : goods) {
			sum += Double.parseDouble(str(e.getAsJsonObject(), "goods_price")) * e.getAsJsonObject().get("goods_number").getAsInt();
		}
		return sum;
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static JsonObject result(String code, String status) {
		JsonObject r = new JsonObject();
		r.addProperty("code", code);
		r.addProperty("status", status);
		return r;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) {
			r.add(k, o.get(k));
		}
		return r;
	}

	private static JsonObject find(JsonArray rows, String key, String value) {
		for (JsonElement e : rows) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}
}
