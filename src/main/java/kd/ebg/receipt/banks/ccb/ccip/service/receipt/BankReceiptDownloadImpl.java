/*
 * Downloads the file of one receipt from the file port of the bank front machine into a folder.
 */
package kd.ebg.receipt.banks.ccb.ccip.service.receipt;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public class BankReceiptDownloadImpl implements IBankService {

    /**
     * 下载回单文件到指定目录
     */
    public File download(Map<String, String> receipt, File dir) throws IOException {
        String fileName = receipt.get("fileName");
        // The file name doubles as the URL path on the frontProxy_Port port, after the single "/"
        // that connect adds, so "6222001/20261201/SN001_6222999_100.50_D.pdf" is requested as that
        // path on the file port.
        HttpURLConnection conn = BankReceiptFetchListImpl.connect("frontProxy_Port", fileName);
        // Any status other than 200 fails before a local file is created, and the message carries
        // the requested name.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(ResManager.loadKDString("回单文件下载失败：%s", "BankReceiptDownloadImpl_0", "ebg-receipt-banks-ccb-ccip", fileName));
        }
        // Only the part after the last '/' names the local file, so the date folders are dropped;
        // a name without '/' gives -1 + 1 = 0 and is kept whole.
        File file = new File(dir, fileName.substring(fileName.lastIndexOf('/') + 1));
        try (InputStream in = conn.getInputStream()) {
            // Without an append mode the sink truncates any file of the same name already in dir.
            Files.asByteSink(file).writeFrom(in);
        }
        return file;
    }
}
