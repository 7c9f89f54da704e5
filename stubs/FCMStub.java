// Stand-in for Google's OAuth token and FCM send endpoints, for running the back end by hand:
// see README. A send must carry a token it handed out and a device token.
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import javax.net.ssl.SSLContext;

public class FCMStub {

	static final Set<String> tokens = new HashSet<>();
	static int sent;

	public static void main(String[] args) throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		// Issues a token to any request without checking it, and the token never expires here
		// despite expires_in. Google's token endpoint requires a signed assertion and expires its
		// tokens.
		server.createContext("/token", ex -> {
			String token = UUID.randomUUID().toString();
			tokens.add("Bearer " + token);
			answer(ex, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":3600}");
		});
		server.createContext("/v1/projects/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			if (!tokens.contains(ex.getRequestHeaders().getFirst("Authorization"))) {
				answer(ex, 401, "{\"error\":{\"status\":\"UNAUTHENTICATED\"}}");
			} else if (!body.matches("(?s).*\"token\":\"[^\"]+\".*")) {
				answer(ex, 400, "{\"error\":{\"status\":\"INVALID_ARGUMENT\"}}");
			} else {
				System.out.println(ex.getRequestURI() + " " + body);
				String project = ex.getRequestURI().getPath().split("/")[3];
				answer(ex, 200, "{\"name\":\"projects/" + project + "/messages/" + ++sent + "\"}");
			}
		});
		server.start();
	}

	static void answer(HttpExchange ex, int code, String json) throws IOException {
		byte[] out = json.getBytes("UTF-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}
}
