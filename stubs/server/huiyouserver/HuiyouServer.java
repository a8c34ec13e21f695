package huiyouserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's HTTP server (the real one can't be had): answers api.php?action=...,
 * the *.php forms, uploads and the files served under / and /sml/, from state kept in memory
 * (Store). Run: java huiyouserver.HuiyouServer PORT; the app is pointed at it with the system
 * property huiyou.server=http://127.0.0.1:PORT/.
 */
public class HuiyouServer {

	public final Store store = new Store();
	private final HttpServer http;

	public HuiyouServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts a server on the port (0: a free one). */
	public static HuiyouServer start(int port) throws IOException {
		HuiyouServer server = new HuiyouServer(port);
		server.http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		HuiyouServer server = start(Integer.parseInt(args[0]));
		System.out.println("huiyou server at " + server.url());
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		int status = 200;
		String type = "text/html; charset=utf-8";
		try {
			Req req = new Req(store, ex);
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Action action = name.equals("api.php") ? Actions.get(req.param("action"))
					: name.endsWith(".php") ? Actions.get(name) : null;
			if (action != null) {
				String body = action.handle(req);
				for (String cookie : req.setCookies)
					ex.getResponseHeaders().add("Set-Cookie", cookie);
				type = "text/html; charset=" + req.charset;
				out = body.getBytes(req.charset);
			} else if (name.endsWith(".php")) {
				status = 404;
				out = ("no action " + path + " " + req.param("action")).getBytes(StandardCharsets.UTF_8);
			} else {
				byte[] file = path.startsWith("/sml/") ? store.smallFile(path.substring(5)) : store.file(path.substring(1));
				if (file == null) {
					status = 404;
					out = new byte[0];
				} else {
					out = file;
					type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
							: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		in.transferTo(buf);
		return buf.toByteArray();
	}
}
