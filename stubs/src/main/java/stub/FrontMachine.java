// Stand-in for the bank front machine: a message port that lists the receipt files of a folder and a file port that serves them.
package stub;

import com.google.common.io.Files;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class FrontMachine {

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]);
        HttpServer exchange = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        exchange.createContext("/", ex -> {
            Document request;
            try {
                request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ex.getRequestBody());
            } catch (Exception e) {
                throw new IOException(e);
            }
            String accNo = text(request, "accNo");
            String transDate = text(request, "transDate");
            String extension = text(request, "fileFormat").toLowerCase();
            StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"" + request.getXmlEncoding() + "\"?><Response>");
            int count = 0;
            if (text(request, "custid").isEmpty()) {
                answer.append("<RetCode>100001</RetCode><RetMsg>custid is empty</RetMsg>");
            } else {
                answer.append("<RetCode>000000</RetCode><RetMsg>ok</RetMsg>");
                File[] files = new File(dir, accNo + "/" + transDate).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.isFile() && Files.getFileExtension(file.getName()).equalsIgnoreCase(extension)) {
                        String[] parts = Files.getNameWithoutExtension(file.getName()).split("_");
                        answer.append("<Receipt accNo=\"" + accNo + "\" oppAccNo=\"" + parts[1] + "\" transDate=\"" + transDate + "\" Amount=\"" + parts[2]
                                + "\" cdFlag=\"" + parts[3] + "\" serialNo=\"" + parts[0] + "\" fileName=\"" + accNo + "/" + transDate + "/" + file.getName() + "\"/>");
                        count++;
                    }
                }
            }
            System.out.println(text(request, "TxCode") + " " + accNo + " " + transDate + " " + count + " receipt(s)");
            byte[] body = answer.append("</Response>").toString().getBytes(request.getXmlEncoding());
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[2])), 0);
        files.createContext("/", ex -> {
            File file = new File(dir, ex.getRequestURI().getPath());
            if (file.isFile()) {
                ex.sendResponseHeaders(200, file.length());
                Files.copy(file, ex.getResponseBody());
            } else {
                ex.sendResponseHeaders(404, -1);
            }
            ex.close();
        });
        exchange.start();
        files.start();
    }

    private static String text(Document request, String tag) {
        return request.getElementsByTagName(tag).item(0).getTextContent();
    }
}
