/*
 * STAND-IN, not the company's server. The app's SOAP time-clock service can't be had here, so this
 * small replacement answers the seven operations the app calls, in memory, from what the app
 * sends: it checks logins against the users it holds, stores punches and requests, answers a day
 * or a period with the stored punches and their totals, and lists the company's absence types.
 *
 * Alone:      java stubs/TimeClockStubServer.java [port]     (0 or none picks a free port)
 * From tests: new TimeClockStubServer(0), then Constants.API_URL = server.getUrl().
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TimeClockStubServer {

    public static class User {
        final int id, companyId, workloadMinutes;
        final String login, password, name;
        final boolean captureImage;

        User(int id, int companyId, String login, String password, String name, boolean captureImage, int workloadMinutes) {
            this.id = id;
            this.companyId = companyId;
            this.login = login;
            this.password = password;
            this.name = name;
            this.captureImage = captureImage;
            this.workloadMinutes = workloadMinutes;
        }
    }

    public final List<User> users = Arrays.asList(
            new User(1, 1, "maria", "1234", "Maria Souza", false, 8 * 60),
            new User(2, 1, "joao", "4321", "João Lima", true, 6 * 60));

    /** Company id → absence types, value → text. */
    private final Map<Integer, Map<String, String>> absenceTypes = new LinkedHashMap<>();

    /** Everything stored, as the parameters the app sent (tem: prefix dropped). */
    public final List<Map<String, String>> punches = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> adjustments = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> absences = new CopyOnWriteArrayList<>();
    /** Every operation received, in order. */
    public final List<String> operations = new CopyOnWriteArrayList<>();

    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");

    private final HttpServer server;

    public TimeClockStubServer(int port) throws IOException {
        Map<String, String> types = new LinkedHashMap<>();
        types.put("1", "Férias");
        types.put("2", "Atestado médico");
        types.put("3", "Licença");
        absenceTypes.put(1, types);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int code = 200;
        try {
            Element body = child(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(exchange.getRequestBody()).getDocumentElement(), "Body");
            Element operation = child(body, null);
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = operation.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element) params.put(local(n), n.getTextContent());
            String op = local(operation);
            operations.add(op);
            reply = "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>"
                    + answer(op, params) + "</" + op + "Result></" + op + "Response>";
        } catch (Exception e) {
            code = 500;
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + reply
                + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String op, Map<String, String> p) {
        switch (op) {
            case "Atenticar":
                for (User u : users)
                    if (u.login.equals(p.get("pLogin")) && u.password.equals(p.get("pSenha")))
                        return "<Id>" + u.id + "</Id><EmpresaId>" + u.companyId + "</EmpresaId><Nome>" + escape(u.name)
                                + "</Nome><CapturarImagem>" + u.captureImage + "</CapturarImagem><Status>true</Status>"
                                + "<Mensagem>OK</Mensagem>";
                return "<Id>0</Id><EmpresaId>0</EmpresaId><CapturarImagem>false</CapturarImagem><Status>false</Status>"
                        + "<Mensagem>Login ou senha inválidos.</Mensagem>";
            case "MarcarPonto":
                LocalDateTime time = LocalDateTime.parse(p.get("pData"));
                punches.add(p);
                return "Ponto registrado às " + time.format(DateTimeFormatter.ofPattern("HH:mm:ss")) + ".";
            case "BuscarMarcacaoDia":
                return days(p, LocalDate.now(), LocalDate.now());
            case "BuscarMarcacaoPeriodo":
                return days(p, LocalDateTime.parse(p.get("pDataInicio")).toLocalDate(),
                        LocalDateTime.parse(p.get("pDataFim")).toLocalDate());
            case "SolicitarPonto":
                adjustments.add(p);
                return "Solicitação de ajuste enviada para aprovação.";
            case "ListarAfastamentos":
                StringBuilder list = new StringBuilder();
                Map<String, String> types = absenceTypes.get(Integer.parseInt(p.get("pEmpresaId")));
                if (types != null)
                    for (Map.Entry<String, String> t : types.entrySet())
                        list.append("<SelectListItem><Text>").append(escape(t.getValue())).append("</Text><Value>")
                                .append(t.getKey()).append("</Value></SelectListItem>");
                return list.toString();
            case "SolicitarAfastamento":
                absences.add(p);
                return "Solicitação de afastamento enviada para aprovação.";
            default:
                throw new IllegalArgumentException("Unknown operation " + op);
        }
    }

    /**
     * One procmarcacao per day: the day's punches in order as entry/exit pairs (five at most), the
     * time worked over the closed pairs, the user's daily workload and the signed difference.
     */
    private String days(Map<String, String> p, LocalDate begin, LocalDate end) {
        User user = null;
        for (User u : users)
            if (String.valueOf(u.id).equals(p.get("pUsuarioId")) && String.valueOf(u.companyId).equals(p.get("pEmpresaId")))
                user = u;
        StringBuilder out = new StringBuilder();
        for (LocalDate day = begin; !day.isAfter(end); day = day.plusDays(1)) {
            List<LocalDateTime> times = new ArrayList<>();
            for (Map<String, String> punch : punches) {
                LocalDateTime time = LocalDateTime.parse(punch.get("pData"));
                if (time.toLocalDate().equals(day) && punch.get("pUsuarioId").equals(p.get("pUsuarioId"))
                        && punch.get("pEmpresaId").equals(p.get("pEmpresaId")))
                    times.add(time);
            }
            times.sort(null);
            out.append("<procmarcacao><datadia>").append(day).append("T00:00:00</datadia>");
            long worked = 0;
            for (int i = 0; i < times.size() && i < 10; i++) {
                String name = (i % 2 == 0 ? "entrada" : "saida") + (i / 2 + 1) + "_text";
                out.append('<').append(name).append('>').append(times.get(i).format(HOUR)).append("</").append(name).append('>');
                if (i % 2 == 1)
                    worked += Duration.between(times.get(i - 1), times.get(i)).toMinutes();
            }
            int workload = user == null ? 0 : user.workloadMinutes;
            out.append("<totaltrabalhado_text>").append(hours(worked)).append("</totaltrabalhado_text><chdia_text>")
                    .append(hours(workload)).append("</chdia_text><diferencadia_text>").append(hours(worked - workload))
                    .append("</diferencadia_text></procmarcacao>");
        }
        return out.toString();
    }

    private static String hours(long minutes) {
        return String.format("%s%02d:%02d", minutes < 0 ? "-" : "", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    /** The first child element, or the first whose name without prefix is the one given. */
    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (name == null || local(n).equals(name))) return (Element) n;
        throw new IllegalArgumentException("No element " + name + " in " + parent.getNodeName());
    }

    private static String local(Node node) {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        TimeClockStubServer server = new TimeClockStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Time-clock stand-in server listening on " + server.getUrl());
    }
}
