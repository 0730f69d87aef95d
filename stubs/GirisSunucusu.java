// Stand-in for the portal's login page, args <port> <name:password>...: answers 1 to kontrol=1 with a given pair, else 0.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class GirisSunucusu {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/mobil-giris-yap.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
                String[] kv = field.split("=", 2);
                form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
            boolean ok = "1".equals(form.get("kontrol")) && List.of(args).contains(form.get("kullanici_adi") + ":" + form.get("sifre"));
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write(ok ? '1' : '0');
            exchange.close();
        });
        server.start();
    }
}
