/*
 * Fetches the receipt list of an account for one day from the bank front machine: posts an XML
 * request built from the bank parameters of the request context to the message port and returns
 * one map per receipt, keyed by its attributes. Also holds the connection helper that the
 * download service shares.
 */
package kd.ebg.receipt.banks.ccb.ccip.service.receipt;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.xml.XmlEscapers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.receipt.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.receipt.banks.ccb.ccip.constant.Constants;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

/**
 * Holds no state: every value is read from the request context's bank parameters on each call, so
 * those parameters must be set before fetchReceiptList or connect runs.
 */
public class BankReceiptFetchListImpl implements IBankService {

    /**
     * 查询账号某日的回单列表
     */
    public List<Map<String, String>> fetchReceiptList(String accNo, LocalDate transDate) throws IOException {
        // The same charset is named in the XML prolog and used to encode the body, so the two
        // agree.
        String charset = RequestContextUtils.getBankParameterValue("charset");
        // When the new API applies, the code is fixed to P1CCMW006; otherwise the
        // downloadReceiptMod parameter is sent as it stands.
        String txCode = BankBusinessConfig.isUserNewApi() ? "P1CCMW006" : RequestContextUtils.getBankParameterValue("downloadReceiptMod");
        StringBuilder request = new StringBuilder("<?xml version=\"1.0\" encoding=\"" + charset + "\"?><Request>");
        appendTag(request, "TxCode", txCode);
        // Each key is both the element name and the parameter key, and the tags follow this list's
        // order; a parameter that is not set is still sent, as an empty element.
        for (String key : Lists.newArrayList(CcbMetaDataImpl.custid, CcbMetaDataImpl.cusopr, CcbMetaDataImpl.grpid, CcbMetaDataImpl.cstid,
                CcbMetaDataImpl.primarno, CcbMetaDataImpl.ccsttrid, CcbMetaDataImpl.ccsttrnddid)) {
            appendTag(request, key, RequestContextUtils.getBankParameterValue(key));
        }
        appendTag(request, "accNo", accNo);
        // BASIC_ISO_DATE writes yyyyMMdd, so 2026-12-01 becomes "20261201".
        appendTag(request, "transDate", transDate.format(DateTimeFormatter.BASIC_ISO_DATE));
        appendTag(request, "fileFormat", BankBusinessConfig.isOFDFormat() ? Constants.OFD_NAME : Constants.PDF_NAME);
        request.append("</Request>");

        // An empty path posts to the root "/" of the exchangePort port.
        HttpURLConnection conn = connect("exchangePort", "");
        conn.setRequestMethod("POST");
        // getOutputStream refuses to run unless output is enabled first; closing the stream
        // finishes the body before the response is read.
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(request.toString().getBytes(charset));
        }
        Document response;
        try {
            // The parser takes the response encoding from the response's own prolog; parser setup
            // and parse errors become IOException, so callers handle a single exception type.
            response = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(conn.getInputStream());
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
        String retCode = response.getElementsByTagName("RetCode").item(0).getTextContent();
        // Only "000000" counts as success; any other code throws with both code and message, e.g.
        // "100001 custid is empty".
        if (!"000000".equals(retCode)) {
            String retMsg = response.getElementsByTagName("RetMsg").item(0).getTextContent();
            throw new IOException(ResManager.loadKDString("查询回单列表失败：%s %s", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-ccb-ccip", retCode, retMsg));
        }
        //每个Receipt节点的属性即一条回单
        List<Map<String, String>> receipts = Lists.newArrayList();
        // Receipt elements are found anywhere in the document, in document order; none gives an
        // empty list, not an error.
        NodeList nodes = response.getElementsByTagName("Receipt");
        for (int i = 0; i < nodes.getLength(); i++) {
            NamedNodeMap attributes = nodes.item(i).getAttributes();
            // Each attribute name becomes a key and its value the value, kept in the order the
            // attribute map yields them.
            Map<String, String> receipt = Maps.newLinkedHashMap();
            for (int j = 0; j < attributes.getLength(); j++) {
                receipt.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
            }
            receipts.add(receipt);
        }
        return receipts;
    }

    /**
     * Only the content is escaped (&, < and >), not the tag name; null becomes "", e.g. custid
     * null gives "<custid></custid>".
     */
    private static void appendTag(StringBuilder request, String tag, String value) {
        request.append('<').append(tag).append('>').append(XmlEscapers.xmlContentEscaper().escape(Strings.nullToEmpty(value)))
                .append("</").append(tag).append('>');
    }

    /**
     * 连接前置机的指定端口，报文与文件下载共用
     */
    static HttpURLConnection connect(String portKey, String path) throws IOException {
        URL url = new URL(RequestContextUtils.getBankParameterValue("exchangeProtocol") + "://" + RequestContextUtils.getBankParameterValue("ip")
                + ":" + RequestContextUtils.getBankParameterValue(portKey) + "/" + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // The timeout parameter is in seconds: "30" gives 30000 ms, used for both connecting and
        // reading; a missing or non-numeric value throws NumberFormatException here.
        int timeout = Integer.parseInt(RequestContextUtils.getBankParameterValue("timeout")) * 1000;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }
}
