// Stand-in for the remote web services that WS Playground is pointed at: an HTTP server on 127.0.0.1 that
// answers each SOAP request with a submitResponse element in http://soapinterop.org/ holding the request's
// body elements as it received them. Start it with the port as its argument.
package soapinterop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SubmitService implements HttpHandler {

    private static final String SOAP_ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new SubmitService());
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Node requestBody = builder.parse(exchange.getRequestBody()).getElementsByTagNameNS(SOAP_ENVELOPE, "Body").item(0);

            Document response = builder.newDocument();
            Element body = response.createElementNS(SOAP_ENVELOPE, "soapenv:Body");
            Element submitResponse = response.createElementNS("http://soapinterop.org/", "ns:submitResponse");
            response.appendChild(response.createElementNS(SOAP_ENVELOPE, "soapenv:Envelope")).appendChild(body);
            body.appendChild(submitResponse);
            for (Node child = requestBody.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    submitResponse.appendChild(response.importNode(child, true));
                }
            }
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(response), new StreamResult(answer));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.size());
        exchange.getResponseBody().write(answer.toByteArray());
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("SubmitService listening on http://localhost:" + args[0] + "/");
    }

}
