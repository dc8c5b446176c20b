// Stand-in for the app's content web service, used by the start command and the tests.
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the form POSTs the app sends to ".../Home/CallForDataOperations" with JSON computed
 * from content-data.txt. The app's URLs are left unchanged: start() makes this server the HTTP
 * proxy of the JVM, so every plain HTTP request of HttpURLConnection arrives here.
 */
public class ContentServer {

    private static final String PATH = "/Home/CallForDataOperations";

    // Field names of each record kind of content-data.txt, in the order of the line.
    private static final Map<String, String[]> FIELDS = Map.of(
            "khand", new String[] {"KhandId", "KhandName", "NativeKhandName", "DisplaySequence", "KhandShortName"},
            "suchi", new String[] {"SuchiId", "KhandId", "SuchiName", "NativeSuchiName"},
            "subject", new String[] {"SubjectId", "SubjectName", "NativeSubjectName"},
            "article", new String[] {"ArticlePK", "ArticleId", "KhandId", "SuchiId", "ArticleName",
                    "NativeArticleName", "SubjectIds", "ArticleText"});

    private static final List<Map<String, String>> khands = new ArrayList<>();
    private static final List<Map<String, String>> suchis = new ArrayList<>();
    private static final List<Map<String, String>> subjects = new ArrayList<>();
    private static final List<Map<String, String>> articles = new ArrayList<>();
    private static final Map<String, List<Map<String, String>>> TABLES =
            Map.of("khand", khands, "suchi", suchis, "subject", subjects, "article", articles);

    private static HttpServer server;

    /** Starts the server once and makes it the JVM's HTTP proxy (again); returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                load();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", ContentServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server.getAddress().getPort();
    }

    private static void load() throws IOException {
        InputStream in = ContentServer.class.getResourceAsStream("content-data.txt");
        if (in == null) {
            throw new IOException("content-data.txt not found");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] kindAndRest = line.split("\\|", 2);
                String[] names = FIELDS.get(kindAndRest[0]);
                String[] values = names == null || kindAndRest.length < 2
                        ? null : kindAndRest[1].split("\\|", names.length);
                if (values == null || values.length != names.length) {
                    throw new IOException("Bad line in content-data.txt: " + line);
                }
                Map<String, String> record = new LinkedHashMap<>();
                for (int i = 0; i < names.length; i++) {
                    record.put(names[i], values[i]);
                }
                TABLES.get(kindAndRest[0]).add(record);
            }
        }
        // Each article's subject ids become the native subject names joined with "/".
        for (Map<String, String> article : articles) {
            List<String> names = new ArrayList<>();
            for (String id : article.get("SubjectIds").split("/")) {
                names.add(find(subjects, "SubjectId", id).get("NativeSubjectName"));
            }
            article.put("SubjectList", String.join("/", names));
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            if (!exchange.getRequestURI().getPath().endsWith(PATH)) {
                code = 404;
                body = "{\"status\":\"false\"}";
            } else {
                body = answer(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (RuntimeException e) {
            code = 500;
            body = "{\"status\":\"false\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String answer(Map<String, String> params) {
        List<Map<String, String>> rows = new ArrayList<>();
        switch (params.getOrDefault("Action", "")) {
            case "GET_Khand":
                for (Map<String, String> khand : khands) {
                    Map<String, String> row = pick(khand, FIELDS.get("khand"));
                    row.put("TotalArticles", String.valueOf(select(articles, "KhandId", khand.get("KhandId")).size()));
                    rows.add(row);
                }
                break;
            case "GET_Suchi_ByKhand":
                for (Map<String, String> suchi : select(suchis, "KhandId", params.get("KhandId"))) {
                    Map<String, String> khand = find(khands, "KhandId", suchi.get("KhandId"));
                    Map<String, String> row = pick(suchi, FIELDS.get("suchi"));
                    row.put("NativeKhandName", khand.get("NativeKhandName"));
                    row.put("KhandName", khand.get("KhandName"));
                    row.put("TotalArticles", String.valueOf(select(articles, "SuchiId", suchi.get("SuchiId")).size()));
                    rows.add(row);
                }
                break;
            case "GET_Article_BySuchi":
                for (Map<String, String> article : select(articles, "SuchiId", params.get("SuchiId"))) {
                    if (article.get("KhandId").equals(params.get("KhandId"))) {
                        rows.add(articleRow(article));
                    }
                }
                break;
            case "GET_ArticleById":
                for (Map<String, String> article : select(articles, "ArticlePK", params.get("ArticlePK"))) {
                    rows.add(pick(article, "ArticlePK", "ArticleText"));
                }
                break;
            case "GET_ArticleListByMarathiAlphabet":
                List<Map<String, String>> matches = new ArrayList<>();
                for (Map<String, String> article : articles) {
                    if (article.get("NativeArticleName").startsWith(params.getOrDefault("Alphabet", ""))) {
                        matches.add(article);
                    }
                }
                rows = page(matches, params);
                break;
            case "GET_SubjectMaster":
                for (Map<String, String> subject : subjects) {
                    Map<String, String> row = pick(subject, FIELDS.get("subject"));
                    row.put("TotalArticles", String.valueOf(articlesOf(subject.get("NativeSubjectName")).size()));
                    rows.add(row);
                }
                break;
            case "GET_ArticleListForSubject":
                rows = page(articlesOf(params.get("NativeSubjectName")), params);
                break;
            case "GET_TotalArticlesForSubject":
                return "{\"status\":\"true\",\"TotalCount\":"
                        + quote(String.valueOf(articlesOf(params.get("NativeSubjectName")).size())) + "}";
            default:
                return "{\"status\":\"false\"}";
        }
        return "{\"status\":\"true\",\"dtData\":{\"dtData\":" + toJson(rows) + "}}";
    }

    /** Numbers the articles from 1 as RowNum and keeps rows StartIndex..EndIndex inclusive. */
    private static List<Map<String, String>> page(List<Map<String, String>> list, Map<String, String> params) {
        int start = Math.max(number(params.get("StartIndex"), 1), 1);
        int end = Math.min(number(params.get("EndIndex"), list.size()), list.size());
        List<Map<String, String>> rows = new ArrayList<>();
        for (int rowNum = start; rowNum <= end; rowNum++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("RowNum", String.valueOf(rowNum));
            row.putAll(articleRow(list.get(rowNum - 1)));
            rows.add(row);
        }
        return rows;
    }

    private static int number(String value, int fallback) {
        return value == null || value.isBlank() ? fallback : Integer.parseInt(value.trim());
    }

    private static Map<String, String> articleRow(Map<String, String> article) {
        return pick(article, "ArticlePK", "ArticleId", "KhandId", "SuchiId", "ArticleName",
                "NativeArticleName", "SubjectList");
    }

    private static List<Map<String, String>> articlesOf(String nativeSubjectName) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> article : articles) {
            if (Arrays.asList(article.get("SubjectList").split("/")).contains(nativeSubjectName)) {
                list.add(article);
            }
        }
        return list;
    }

    private static List<Map<String, String>> select(List<Map<String, String>> table, String key, String value) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> record : table) {
            if (record.get(key).equals(value)) {
                list.add(record);
            }
        }
        return list;
    }

    private static Map<String, String> find(List<Map<String, String>> table, String key, String value) {
        List<Map<String, String>> list = select(table, key, value);
        if (list.isEmpty()) {
            throw new IllegalStateException("No record with " + key + " " + value + " in content-data.txt");
        }
        return list.get(0);
    }

    private static Map<String, String> pick(Map<String, String> record, String... keys) {
        Map<String, String> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, record.get(key));
        }
        return row;
    }

    private static String toJson(List<Map<String, String>> rows) {
        StringBuilder json = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            json.append(json.length() > 1 ? ",{" : "{");
            String separator = "";
            for (Map.Entry<String, String> field : row.entrySet()) {
                json.append(separator).append(quote(field.getKey())).append(':').append(quote(field.getValue()));
                separator = ",";
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }
}
