// Stand-in for the receipt framework's part: loads the plug-in, fills in its bank parameters, fetches a day's receipts and downloads their files.
package stub;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.ccb.ccip.BankBusinessConfig;
import kd.ebg.receipt.banks.ccb.ccip.CcbMetaDataImpl;
import kd.ebg.receipt.banks.ccb.ccip.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.ccb.ccip.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

public class ReceiptHost {

    public static void main(String[] args) throws Exception {
        CcbMetaDataImpl meta = new CcbMetaDataImpl();
        meta.baseConfigInit();
        meta.metaDataInit();
        System.out.println(meta.getBankVersionID() + ": " + meta.getBankName() + " / " + meta.getBankShortName() + " / " + meta.getBankVersionName()
                + " / " + meta.getDescription() + " / " + meta.getKeyNames() + "; " + meta.getExchangeProtocol() + ", " + meta.getTimeOut() + "s, " + meta.getCharSet());
        Map<String, String> parameters = Maps.newHashMap();
        List<BankLoginConfig> configs = meta.getBankLoginExtraConfig();
        configs.addAll(meta.getBankLoginReceiptBaseConfig());
        for (BankLoginConfig config : configs) {
            ShowByFieldAndVal rule = config.getShowByFieldAndVal();
            System.out.println(config.getKey() + " = " + config.getDefaultValue() + " " + config.getOptionValues()
                    + (rule == null ? "" : " shown when " + rule.getField() + " = " + rule.getVal()) + "  (" + config.getName() + ")");
            parameters.put(config.getKey(), config.getDefaultValue());
        }
        Properties properties = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            properties.load(in);
        }
        for (String key : properties.stringPropertyNames()) {
            parameters.put(key, properties.getProperty(key));
        }
        RequestContextUtils.setBankParameters(parameters);
        System.out.println("bank version " + meta.getPropertyConfig().getBankVersionID() + ", new API " + BankBusinessConfig.isUserNewApi()
                + ", OFD " + BankBusinessConfig.isOFDFormat() + ", services " + meta.getBizImplClasses() + ", match rules " + meta.getDetailNoRule());

        File outDir = new File(args[3]);
        outDir.mkdirs();
        for (Map<String, String> receipt : new BankReceiptFetchListImpl().fetchReceiptList(args[1], LocalDate.parse(args[2], DateTimeFormatter.BASIC_ISO_DATE))) {
            System.out.println(receipt + " -> " + new BankReceiptDownloadImpl().download(receipt, outDir));
        }
    }
}
