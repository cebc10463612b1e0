// Stand-in for the game's purchase-verify server that Security posts to (a game's server, not
// rebuilt here): a small HTTP server on 127.0.0.1 at a free port. It URL-decodes signature_data
// twice and signature once, as Security encodes them, checks the signature against the billing
// stand-in's public key, and answers {"state":1000} on a match and {"state":1001} otherwise.
package verifyserver;

import com.android.billingclient.api.BillingClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;

public final class VerifyServer {
    private static String sUrl;

    /** Starts the server once and returns the URL that Security posts to. */
    public static synchronized String start() throws IOException {
        if (sUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/verify", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    byte[] answer = ("{\"state\":" + (verifies(body) ? 1000 : 1001) + "}").getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, answer.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(answer);
                    }
                }
            });
            server.start();
            sUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/verify";
        }
        return sUrl;
    }

    private static boolean verifies(String body) {
        String data = null;
        String signature = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0)
                continue;
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (pair.startsWith("signature_data="))
                data = URLDecoder.decode(value, StandardCharsets.UTF_8);
            else if (pair.startsWith("signature="))
                signature = value;
        }
        if (data == null || signature == null)
            return false;
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(BillingClient.getPublicKey());
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }
}
