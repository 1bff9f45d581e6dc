/*
 * Replacement server (test-side stand-in for the app's HTTP server, which can't be had here): a loopback HTTP
 * server on the JDK's com.sun.net.httpserver that answers every endpoint the app's classes call, computed from
 * its data file (replacement/server/data.json), and serves the work-report pages.
 *
 * Tests:   int port = ReplacementServer.start(0);  System.setProperty("app.server", ReplacementServer.url());
 *          ...  ReplacementServer.stop();
 * Alone:   java -cp <classes>:stubs/server/resources:<gson.jar> replacement.server.ReplacementServer [port]
 */
package replacement.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import replacement.server.Data.User;

public final class ReplacementServer {

    /** Path of every service endpoint; the app's Retrofit services and the company stack both use it. */
    static final String SERVICE = "/mobile/mobile/service/";

    private static HttpServer server;
    private static ExecutorService executor;

    /** Address of the last request whose fields were read from its form body (the logins). */
    public static volatile URI lastForm;

    private ReplacementServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at the port (0 = a free one) and returns the bound port. If it is already
     * running, returns the port it has.
     */
    public static synchronized int start(int port) {
        if (server != null) {
            return server.getAddress().getPort();
        }
        final Data data = Data.load();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", new Handler(data));
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops the server (if running). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The bound port, or -1 when not running. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the app's app.server setting. */
    public static String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Starts the server alone: the port is the first argument (default 0 = a free one). */
    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Replacement server listening on http://127.0.0.1:" + port);
    }

    private static final class Handler implements HttpHandler {
        private final Data data;
        private final Water water;
        private final Air air;

        Handler(Data data) {
            this.data = data;
            this.water = new Water(data);
            this.air = new Air(data);
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                if (!"GET".equals(method) && !"POST".equals(method)) {
                    send(exchange, 405, "text/plain", "GET or POST");
                    return;
                }
                String path = exchange.getRequestURI().getPath();
                Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
                if (path.startsWith(SERVICE)) {
                    service(exchange, path.substring(SERVICE.length()), q);
                    return;
                }
                String page = water.reportPage(path.substring(1));
                if (page != null) {
                    send(exchange, 200, "text/html; charset=UTF-8", page);
                } else {
                    send(exchange, 404, "text/plain", "not found: " + path);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        }

        private void service(HttpExchange exchange, String name, Map<String, String> q) throws IOException {
            String userId = q.get("userId");
            if (userId != null && data.user(userId) == null) {
                json(exchange, 401, Json.o("message", "unknown user"));
                return;
            }
            Object answer;
            switch (name) {
                // MainService
                case "wmsLogin.do": {
                    Map<String, String> f = form(exchange);
                    User user = login(f.get("name"), f.get("password"));
                    if (user == null) {
                        json(exchange, 401, Json.o("message", "用户名或密码错误"));
                        return;
                    }
                    answer = Json.o("userId", user.userId, "userName", user.userName);
                    break;
                }
                case "wmsRequestDestrict.do":
                    answer = water.destrict();
                    break;
                case "wmsRequestSectionDataByChange.do":
                    answer = water.sectionDataByChange(q.get("source"), q.get("status"), q.get("type"));
                    break;
                case "wmsRequestMapSectionData.do":
                    answer = water.mapSectionData(q.get("isStandard"), q.get("type"));
                    break;
                case "wmsRequestCountyStatisticData.do":
                    answer = water.countyStatistic(q.get("type"));
                    break;
                // MainService, SectionService
                case "wqaeRequestNationalSectionData.do":
                    answer = water.nationalSectionData(q.get("areaId"));
                    break;
                case "wqaeRequestCitySectionData.do":
                    answer = water.citySectionData(q.get("areaId"));
                    break;
                case "wqaeRequestNationalTestData.do":
                    answer = water.nationalTestData(q.get("isTargetOrder"), q.get("isCategoryOrder"));
                    break;
                case "wqaeRequestCityTestRequireStandard.do":
                    answer = water.cityTestRequire(q.get("areaId"));
                    break;
                // EvalService
                case "wmsRequestCountyTestData.do":
                    answer = water.countyTest(q.get("areaId"), q.get("time"), q.get("type"), q.get("factor"),
                            q.get("sort"));
                    break;
                case "wmsRequestBasinData.do":
                    answer = water.basinData(q.get("areaId"), q.get("time"), q.get("type"), q.get("factorId"));
                    break;
                // WaterDetailService, EvalService
                case "wmsRequestSiteItemData.do":
                    answer = water.siteItemData(q.get("itemId"));
                    break;
                case "wmsRequestShowFactorData.do":
                    answer = water.showFactorData(q.get("itemId"), q.get("factorId"));
                    break;
                // CityService, CountryService, ReportService
                case "wqaeRequestCityTestData.do":
                    answer = water.cityTestData();
                    break;
                case "wqaeRequestNationalTestRequireStandard.do":
                    answer = water.nationalTestRequire();
                    break;
                case "wqaeGetWorkReport.do":
                    answer = water.workReport(q.get("reportType"));
                    break;
                // UserInterface (CommonResult)
                case "userLogin.do": {
                    Map<String, String> f = form(exchange);
                    User user = login(f.get("userName"), f.get("password"));
                    answer = user == null ? Json.result(false, "用户名或密码错误", null)
                            : Json.result(true, "", Json.o("userId", user.userId, "userName", user.userName));
                    break;
                }
                // coms.aqi AqiInterface (CommonResult)
                case "wmsGetCityDataDto.do":
                    answer = Json.result(true, "", air.cityData(q.get("type")));
                    break;
                case "wmsGetHistoryDataByCityId.do":
                    answer = Json.result(true, "", air.history(q.get("factorType"), q.get("dateType")));
                    break;
                case "wmsGetMonthData.do":
                    answer = Json.result(true, "", air.monthData());
                    break;
                default:
                    send(exchange, 404, "text/plain", "no such service: " + name);
                    return;
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "nothing for " + q);
                return;
            }
            json(exchange, 200, answer);
        }

        private User login(String name, String password) {
            for (User u : data.users) {
                if (u.userName.equals(name) && u.password.equals(password)) {
                    return u;
                }
            }
            return null;
        }

        /** The fields of a form-encoded request body. */
        private static Map<String, String> form(HttpExchange exchange) throws IOException {
            lastForm = exchange.getRequestURI();
            return query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private static void json(HttpExchange exchange, int status, Object body) throws IOException {
            send(exchange, status, "application/json; charset=UTF-8", Json.GSON.toJson(body));
        }

        private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        private static Map<String, String> query(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            return map;
        }
    }
}
