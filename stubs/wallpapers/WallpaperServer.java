// Stand-in for the wallpaper API server that SunriseActivity and SunsetActivity name. It listens
// on the port of the http.proxyPort setting, so the app's own URLs reach it as their proxy, and
// answers .../api.php?category=C with the image files in its folder C, which it also serves.
package wallpapers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WallpaperServer implements HttpHandler {
	private final File folder;
	private final HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();

	public WallpaperServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int requests() {
		return requests.get();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		String[] path = exchange.getRequestURI().getPath().split("/");
		String name = path[path.length - 1];
		if (name.equals("api.php")) {
			String category = "";
			for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				if (param.startsWith("category=")) {
					category = param.substring("category=".length());
				}
			}
			File[] files = new File(folder, category).listFiles();
			if (category.isEmpty() || files == null) {
				answer(exchange, 404, "text/plain", "no such category".getBytes("UTF-8"));
				return;
			}
			Arrays.sort(files);
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + category + "/";
			StringBuilder json = new StringBuilder("{\"wallpaper\":[");
			for (int i = 0; i < files.length; i++) {
				String file = files[i].getName();
				json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(file.replaceFirst("\\.[^.]*$", ""))
						.append("\",\"images\":{\"image_thumb\":\"").append(base).append(file)
						.append("\",\"image4\":\"").append(base).append(file).append("\"}}");
			}
			answer(exchange, 200, "application/json", json.append("]}").toString().getBytes("UTF-8"));
		} else if (path.length >= 2 && new File(new File(folder, path[path.length - 2]), name).isFile()) {
			File image = new File(new File(folder, path[path.length - 2]), name);
			answer(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
		} else {
			answer(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
		}
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
