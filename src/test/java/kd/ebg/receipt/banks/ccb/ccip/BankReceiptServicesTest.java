/*
 * Tests fetching a day's receipt list and downloading its files against the front machine
 * stand-in, started on free loopback ports over a temporary folder of receipt files.
 */
package kd.ebg.receipt.banks.ccb.ccip;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.ccb.ccip.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.ccb.ccip.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import stub.FrontMachine;

class BankReceiptServicesTest {

    /**
     * The date matches the folder 20261201 created below, because the request sends the date as
     * yyyyMMdd.
     */
    private static final LocalDate DAY = LocalDate.of(2026, 12, 1);

    @TempDir
    File dir;

    private final Map<String, String> parameters = Maps.newHashMap();

    /**
     * Port 0 lets the system pick a free port; the socket is closed on return so the server can
     * bind the same number.
     */
    private static String freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return String.valueOf(socket.getLocalPort());
        }
    }

    @BeforeEach
    void startFrontMachine() throws IOException {
        // The front machine lists accNo/yyyyMMdd and splits each name
        // serial_oppAcc_amount_cdFlag.ext into the receipt's attributes, e.g.
        // SN001_6222999_100.50_D.pdf.
        File day = new File(dir, "6222001/20261201");
        day.mkdirs();
        Files.asCharSink(new File(day, "SN001_6222999_100.50_D.pdf"), StandardCharsets.UTF_8).write("pdf receipt");
        Files.asCharSink(new File(day, "SN002_6222888_20.00_C.ofd"), StandardCharsets.UTF_8).write("ofd receipt");
        // The two ports are picked separately, so the list post and the file download go to
        // different servers.
        parameters.putAll(ImmutableMap.of("ip", "127.0.0.1", "exchangePort", freePort(), "frontProxy_Port", freePort(), "custid", "CUST0001"));
        FrontMachine.main(new String[] {dir.getPath(), parameters.get("exchangePort"), parameters.get("frontProxy_Port")});
        // 其余参数取框架默认值
        CcbMetaDataImpl meta = new CcbMetaDataImpl();
        List<BankLoginConfig> configs = meta.getBankLoginExtraConfig();
        configs.addAll(meta.getBankLoginReceiptBaseConfig());
        // putIfAbsent keeps the four values set above and fills every other login and receipt key
        // with its default.
        configs.forEach(config -> parameters.putIfAbsent(config.getKey(), config.getDefaultValue()));
        // The map itself is registered, so the later puts in the tests (file_format, custid) apply
        // to the next call without registering again.
        RequestContextUtils.setBankParameters(parameters);
    }

    @Test
    void fetchAndDownload(@TempDir File out) throws IOException {
        List<Map<String, String>> receipts = new BankReceiptFetchListImpl().fetchReceiptList("6222001", DAY);
        // With the default parameters, only one of the two files in the day folder is listed.
        assertEquals(1, receipts.size());
        Map<String, String> receipt = receipts.get(0);
        // The TreeMap sorts the keys so the expected text does not depend on attribute order; the
        // capitalised "Amount" sorts before the lowercase keys.
        assertEquals("{Amount=100.50, accNo=6222001, cdFlag=D, fileName=6222001/20261201/SN001_6222999_100.50_D.pdf, oppAccNo=6222999, serialNo=SN001, "
                + "transDate=20261201}", new TreeMap<>(receipt).toString());
        File file = new BankReceiptDownloadImpl().download(receipt, out);
        assertArrayEquals(Files.toByteArray(new File(dir, receipt.get("fileName"))), Files.toByteArray(file));

        // Switching to OFD makes the front machine match the .ofd extension instead, so SN002 is
        // returned.
        parameters.put("file_format", "OFD");
        assertEquals("SN002", new BankReceiptFetchListImpl().fetchReceiptList("6222001", DAY).get(0).get("serialNo"));
    }

    @Test
    void errorPaths() throws IOException {
        Map<String, String> receipt = ImmutableMap.of("fileName", "6222001/20261201/missing.pdf");
        // The file is absent, so the file port answers 404 and download throws with the requested
        // name in its message.
        IOException missing = assertThrows(IOException.class, () -> new BankReceiptDownloadImpl().download(receipt, dir));
        assertTrue(missing.getMessage().contains("6222001/20261201/missing.pdf"));

        // An empty custid makes the front machine answer RetCode 100001 with "custid is empty",
        // and the fetch puts that message into its exception.
        parameters.put("custid", "");
        IOException refused = assertThrows(IOException.class, () -> new BankReceiptFetchListImpl().fetchReceiptList("6222001", DAY));
        assertTrue(refused.getMessage().contains("custid"));
    }
}
