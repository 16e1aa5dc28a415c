// Stand-in for the AGT terminal-management server (an outside TCP server speaking ISO 8583):
// listens on the loopback address, parses the terminal's requests with j8583
// (agt-server-iso.xml) and answers from agt-server.properties, which maps activation keys to the
// tables a terminal receives. Frames are a 4-digit ASCII decimal length, then the message
// (ASCII, hex bitmap, ISO-8859-1).
//   0800/980000 installation: the tables (field 48, in parts of at most 999 characters; field 3
//     is 980001 while more parts follow, each fetched with 0800/980001, and 980000 on the last),
//     table 013 in field 61 (first part), the next activation key in field 42, and the footer
//     in field 62 ("F" + text, last part).
//   0500/970000 CPF/CNPJ validation by check digits; 0500/960000 version record and 0500/990000
//     refusal are acknowledged.
// Every answer has field 39: "00", or an error code with "E" + message in field 62.
// Start: java agt.AgtServer [port [settings file]] (the port defaults to the settings' "port").
package agt;

import com.solab.iso8583.IsoMessage;
import com.solab.iso8583.IsoType;
import com.solab.iso8583.MessageFactory;
import com.solab.iso8583.parse.ConfigParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class AgtServer implements Closeable {

    static final String OK = "00";
    static final String UNEXPECTED_MESSAGE = "12";
    static final String INVALID_DOCUMENT = "13";
    static final String UNKNOWN_KEY = "14";

    /** Field name and width of each table, in order (the terminal's AgtFieldTemplate00x). */
    static final Map<String, String> LAYOUTS = Map.of(
        "003", "tiposervicosendoinstalado 4 tipodeacesso 5 tipodeconexaocelular 1 telefonecelular 17"
            + " apn 30 usuario 30 senha 20 ip 64 porta 6 puk 8 tentativas 2 timeoutdeconexao 2"
            + " timeoutderecepcao 2 nomeconexao 20 url 255 redeauxiliar 11 slotsim 1"
            + " parceirodecomunicacaossl 1 codigodaoperadora 2 reservado 13",
        "006", "tiposervicosendoinstalado 4 tipodeacesso 5 tipodeconexaowifi 1 ip 64 porta 6"
            + " tentativas 2 timeoutdeconexao 2 timeoutderecepcao 2 usuario 30 senha 20 url 255"
            + " redeauxiliar 11 parceirodecomunicacaossl 1 reservado 15",
        "008", "tiposervicosendoinstalado 4 empresasitef 8 terminalsitef 8 nomefantasia 40"
            + " numerologico 15 documento 14 endereco 40 cidade 40 uf 2 tipoaplicacaositef 1"
            + " tipoterminalsitef 1 habilitatraceclisitef 1 habilitatracecomunicacao 1"
            + " tipodocumento 1 documentodointegrador 14 tipodocumentodointegrador 1",
        "009", "tiposervicosendoinstalado 4 aplicacao+modalidade 4 multiponto(coletacodigoempresa) 1"
            + " coletacodigocliente 1 habilitacoletacodigoterminal 1"
            + " habilitaservidormensagenspooling 1 habilitatraceterminal 1"
            + " habilitatracecomunicacao 1 idcliente 4 tipomenu 2 habilitacookies 1"
            + " habilitacamposfiscais 1 timeoutcomclisitef 2 habilitahistoricodeeventos 1"
            + " habilitaimpressaodonomefantasianocupomtef 1 habilitaimpressaodoendereconocupomtef 1"
            + " habilitaimpressaodacidadenocupomtef 1 habilitaimpressaodocnpj/cpfnocupomtef 1"
            + " vinculofiscal 1 habilitareusodocodigodocliente 1 tamanhominimodocodigodocliente 2"
            + " habilitatefdireto 1 modotefdireto 1 habilitaomissaodaurlatual 1 1aviadocupom 1"
            + " habilitamenudopagamentodecarnesdebito 1 habilitamenudopagamentodecarnescredito 1"
            + " habilitacupomtefclienteviasms 1 habilitacupomtefclienteviae-mail 1 tokentlsgwp 16"
            + " reservado 6");
    static final int MAX_FIELD_48 = 999;

    private final Properties settings;
    private final MessageFactory<IsoMessage> messageFactory;
    private final ServerSocket serverSocket;
    /** Activation keys handed out in field 42, with the settings key they stand for. */
    private final Map<String, String> issuedKeys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Thread acceptor = new Thread(this::acceptLoop, "agt-server");

    AgtServer(int port, Properties settings) throws IOException {
        this.settings = settings;
        messageFactory = ConfigParser.createFromClasspathConfig(
            AgtServer.class.getClassLoader(), "agt-server-iso.xml");
        messageFactory.setCharacterEncoding("ISO-8859-1");
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server with the class path's agt-server.properties; port 0 takes a free port. */
    public static AgtServer start(int port) throws IOException {
        return new AgtServer(port, loadSettings(null));
    }

    public static void main(String[] args) throws Exception {
        Properties settings = loadSettings(args.length > 1 ? args[1] : null);
        int port = Integer.parseInt(args.length > 0 ? args[0] : settings.getProperty("port", "0"));
        AgtServer server = new AgtServer(port, settings);
        System.out.println("AGT server listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    private static Properties loadSettings(String file) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = file != null ? Files.newInputStream(Path.of(file))
                : AgtServer.class.getClassLoader().getResourceAsStream("agt-server.properties")) {
            if (in == null) throw new IOException("agt-server.properties not on the class path");
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return settings;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        try {
            acceptor.join(1000); // the port is let go once the blocked accept has returned
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread connection = new Thread(() -> serve(socket), "agt-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Answers each request of one connection; the installation parts still to send wait here. */
    private void serve(Socket socket) {
        Deque<IsoMessage> pendingParts = new ArrayDeque<>();
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] length = new byte[4];
            while (true) {
                try {
                    in.readFully(length);
                } catch (EOFException e) {
                    return;
                }
                byte[] body = new byte[Integer.parseInt(new String(length, StandardCharsets.US_ASCII))];
                in.readFully(body);
                byte[] reply = answer(messageFactory.parseMessage(body, 0), pendingParts).writeData();
                out.write(String.format("%04d", reply.length).getBytes(StandardCharsets.US_ASCII));
                out.write(reply);
                out.flush();
            }
        } catch (Exception e) {
            if (!serverSocket.isClosed()) System.err.println("AGT server: " + e);
        }
    }

    private IsoMessage answer(IsoMessage request, Deque<IsoMessage> pendingParts) {
        String service = request.getObjectValue(3).toString();
        String key = request.getObjectValue(42).toString().trim();
        String settingsKey = hasKey(key) ? key : issuedKeys.get(key);
        IsoMessage reply = messageFactory.newMessage(request.getType() + 0x10);
        reply.copyFieldsFrom(request, 3, 7);
        reply.setValue(42, key, IsoType.ALPHA, 15);
        if (settingsKey == null) return error(reply, UNKNOWN_KEY, "CHAVE DE ATIVACAO INVALIDA");
        switch (service) {
            case "980000":
                pendingParts.clear();
                pendingParts.addAll(installation(request, settingsKey));
                return pendingParts.poll();
            case "980001":
                if (pendingParts.isEmpty()) break;
                return pendingParts.poll();
            case "970000":
                String document = tlv(request.getObjectValue(48).toString(), "001").trim();
                if (!checkDigitsHold(document)) return error(reply, INVALID_DOCUMENT, "CPF/CNPJ INVALIDO");
                return reply.setValue(39, OK, IsoType.ALPHA, 2);
            case "960000":
            case "990000":
                return reply.setValue(39, OK, IsoType.ALPHA, 2);
        }
        return error(reply, UNEXPECTED_MESSAGE, "MENSAGEM NAO ESPERADA");
    }

    private boolean hasKey(String key) {
        return !key.isEmpty() && settings.stringPropertyNames().stream()
            .anyMatch(name -> name.startsWith("key." + key + "."));
    }

    /** An installation reply ends the exchange (field 3 = 980000). */
    private IsoMessage error(IsoMessage reply, String code, String message) {
        if (reply.getType() == 0x0810) reply.setValue(3, 980000, IsoType.NUMERIC, 6);
        reply.setValue(39, code, IsoType.ALPHA, 2);
        return reply.setValue(62, "E" + message, IsoType.LLLVAR, 0);
    }

    /** The replies of one installation, one per part of field 48. */
    private List<IsoMessage> installation(IsoMessage request, String settingsKey) {
        String prefix = "key." + settingsKey + ".";
        Map<String, Map<String, String>> rows = new TreeMap<>();
        Map<String, String> table013 = new TreeMap<>();
        for (String name : settings.stringPropertyNames()) {
            if (!name.startsWith(prefix) || name.equals(prefix + "footer")) continue;
            String[] path = name.substring(prefix.length()).split("\\.");
            String value = settings.getProperty(name).trim();
            if (path[0].equals("013")) table013.put(path[1], value);
            else rows.computeIfAbsent(path.length > 2 ? path[0] + "." + path[1] : path[0],
                row -> new LinkedHashMap<>()).put(path[path.length - 1], value);
        }
        List<String> parts = new ArrayList<>();
        String part = "";
        for (Map.Entry<String, Map<String, String>> row : rows.entrySet()) {
            String table = table(row.getKey().substring(0, 3), row.getValue());
            if (!part.isEmpty() && part.length() + table.length() > MAX_FIELD_48) {
                parts.add(part);
                part = "";
            }
            part += table;
        }
        parts.add(part);

        String nextKey = String.format("%015d", Math.floorMod(random.nextLong(), 1_000_000_000_000_000L));
        issuedKeys.put(nextKey, settingsKey);
        List<IsoMessage> replies = new ArrayList<>();
        for (int i = 0; i < parts.size(); i++) {
            IsoMessage reply = messageFactory.newMessage(0x0810);
            reply.copyFieldsFrom(request, 7);
            reply.setValue(3, i < parts.size() - 1 ? 980001 : 980000, IsoType.NUMERIC, 6);
            reply.setValue(39, OK, IsoType.ALPHA, 2);
            reply.setValue(42, nextKey, IsoType.ALPHA, 15);
            if (!parts.get(i).isEmpty()) reply.setValue(48, parts.get(i), IsoType.LLLVAR, 0);
            if (i == 0 && !table013.isEmpty()) {
                StringBuilder data = new StringBuilder();
                table013.forEach((tag, value) -> data.append(tag).append(String.format("%02d", value.length())).append(value));
                reply.setValue(61, "013" + String.format("%03d", data.length()) + data, IsoType.LLLVAR, 0);
            }
            String footer = settings.getProperty(prefix + "footer");
            if (i == parts.size() - 1 && footer != null) reply.setValue(62, "F" + footer, IsoType.LLLVAR, 0);
            replies.add(reply);
        }
        return replies;
    }

    /** Table id, its length in 3 digits, then each field at its width: digits zero-filled on the left, text space-filled on the right. */
    private static String table(String id, Map<String, String> values) {
        StringBuilder data = new StringBuilder();
        String[] layout = LAYOUTS.get(id).split(" ");
        Map<String, String> unused = new LinkedHashMap<>(values);
        for (int i = 0; i < layout.length; i += 2) {
            int width = Integer.parseInt(layout[i + 1]);
            String value = unused.getOrDefault(layout[i], "");
            unused.remove(layout[i]);
            if (value.length() > width) throw new IllegalArgumentException(id + "." + layout[i] + " longer than " + width);
            data.append(value.matches("\\d+") ? "0".repeat(width - value.length()) + value
                : value + " ".repeat(width - value.length()));
        }
        if (!unused.isEmpty()) throw new IllegalArgumentException("table " + id + " has no field " + unused.keySet());
        return id + String.format("%03d", data.length()) + data;
    }

    /** The value of a tag in field 48: 3-character tag, 3-digit length, value. */
    private static String tlv(String data, String tag) {
        for (int i = 0; i + 6 <= data.length(); ) {
            int length = Integer.parseInt(data.substring(i + 3, i + 6));
            if (data.startsWith(tag, i)) return data.substring(i + 6, Math.min(data.length(), i + 6 + length));
            i += 6 + length;
        }
        return "";
    }

    /** CPF (11 digits) or CNPJ (14 digits) whose two check digits hold, not one digit repeated. */
    private static boolean checkDigitsHold(String document) {
        if (!document.matches("\\d{11}|\\d{14}") || document.chars().distinct().count() == 1) return false;
        boolean cpf = document.length() == 11;
        for (int n = document.length() - 2; n < document.length(); n++) {
            int sum = 0;
            for (int i = 0; i < n; i++) {
                int fromRight = n - i;
                sum += (document.charAt(i) - '0') * (cpf ? fromRight + 1 : (fromRight - 1) % 8 + 2);
            }
            int checkDigit = sum % 11 < 2 ? 0 : 11 - sum % 11;
            if (document.charAt(n) - '0' != checkDigit) return false;
        }
        return true;
    }
}
