/*
 * Describes the bank version CCB_CCIP to the receipt framework: connection defaults, display
 * names, the login parameters an operator fills in, and the receipt options whose visibility
 * depends on each other. It also names the service classes that fetch receipt lists and download
 * files, hands out a BankBusinessConfig for property lookups, and defines the fields used to match
 * trade details and receipts. The framework calls these hooks. The only shared state is the key
 * constants, which BankBusinessConfig reads back through the request context to choose between PDF
 * and OFD handling.
 */
package kd.ebg.receipt.banks.ccb.ccip;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.constant.PropertiesOptions;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.ccb.ccip.constant.Constants;
import kd.ebg.receipt.banks.ccb.ccip.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.ccb.ccip.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class CcbMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    /**
     * Parameter keys for the bank-issued login values declared in getBankLoginExtraConfig; being
     * public, they let other code use the same key strings instead of repeating the literals.
     */
    public static final String custid = "custid";
    public static final String cusopr = "cusopr";
    public static final String cusname = "cusname";
    public static final String grpid = "grpid";
    public static final String cstid = "cstid";
    public static final String primarno = "primarno";
    public static final String ccsttrid = "ccsttrid";
    public static final String ccsttrnddid = "ccsttrnddid";
    /**
     * Key for the file character set option, declared in getBankLoginExtraConfig with default GBK,
     * separate from the charset option whose default is UTF-8.
     */
    public static final String FILE_ENCONDING = "fileEncoding";
    //回单格式选项
    public static final String FILE_FORMAT = "file_format";

    /**
     * 基础参数信息初始化
     */
    @Override
    public void baseConfigInit() {
        // These three values match the defaults given to the exchangeProtocol, timeout and charset
        // login options below, so a change here should be made there too.
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    /**
     * 元数据初始化
     */
    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("中国建设银行", "CcbMetaDataImpl_0", "ebg-receipt-banks-ccb-ccip", new Object[0]));
        // Must equal BankBusinessConfig.getBankVersionID, which returns the same CCB_CCIP literal,
        // so both sides refer to one bank version.
        setBankVersionID("CCB_CCIP");
        setBankShortName("CCB");
        setBankVersionName(ResManager.loadKDString("中国建设银行企业现金管理直连版", "CcbMetaDataImpl_1", "ebg-receipt-banks-ccb-ccip", new Object[0]));
        // The description reuses resource key CcbMetaDataImpl_1, so it always shows the same text
        // as the version name.
        setDescription(ResManager.loadKDString("中国建设银行企业现金管理直连版", "CcbMetaDataImpl_1", "ebg-receipt-banks-ccb-ccip", new Object[0]));
        // Registers four name variants; CcbMetaDataImpl_0 is the same resource as the bank name
        // set above.
        setKeyNames(Lists.newArrayList(ResManager.loadKDString("建设银行", "CcbMetaDataImpl_2", "ebg-receipt-banks-ccb-ccip", new Object[0]), 
        		ResManager.loadKDString("中国建设银行", "CcbMetaDataImpl_0", "ebg-receipt-banks-ccb-ccip", new Object[0]), 
        		ResManager.loadKDString("建行", "CcbMetaDataImpl_3", "ebg-receipt-banks-ccb-ccip", new Object[0]),
                ResManager.loadKDString("企业现金管理直连", "CcbMetaDataImpl_4", "ebg-receipt-banks-ccb-ccip", new Object[0])
        ));
    }

    /**
     * 登陆配置设置
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        //自定义各种登录配置项，比如企业号，银行ID等等
        return Lists.newArrayList(
                BankLoginConfigUtil.getBankLoginConfig("ip", ResManager.loadKDString("部署金蝶前置机(建行)的服务器的IP地址", "CcbMetaDataImpl_5", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, false),
                BankLoginConfigUtil.getBankLoginConfig("exchangePort", ResManager.loadKDString("金蝶前置机(建行)端口，通常是2333。", "CcbMetaDataImpl_6", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, false),
                BankLoginConfigUtil.getBankLoginConfig("frontProxy_Port", ResManager.loadKDString("金蝶前置机(建行)文件业务端口，通常是7777。", "CcbMetaDataImpl_7", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, true),

                BankLoginConfigUtil.getBankLoginConfig(custid, ResManager.loadKDString("电子银行合约号（长度30位,银行提供）", "CcbMetaDataImpl_8", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, false),
                BankLoginConfigUtil.getBankLoginConfig(cusopr, ResManager.loadKDString("企业操作员代码（银行提供）", "CcbMetaDataImpl_9", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, false),
                BankLoginConfigUtil.getBankLoginConfig(grpid, ResManager.loadKDString("集团编号（组织机构代码证号，长度10位，银行提供）", "CcbMetaDataImpl_10", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, true),

                BankLoginConfigUtil.getBankLoginConfig(cstid, ResManager.loadKDString("客户编号（银行提供）", "CcbMetaDataImpl_11", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, false),
                BankLoginConfigUtil.getBankLoginConfig(primarno, ResManager.loadKDString("主合约号（银行提供）", "CcbMetaDataImpl_12", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, true),
                BankLoginConfigUtil.getBankLoginConfig(ccsttrid, ResManager.loadKDString("现金客户树编号（银行提供）", "CcbMetaDataImpl_13", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, true),
                BankLoginConfigUtil.getBankLoginConfig(ccsttrnddid, ResManager.loadKDString("现金客户树节点编号（银行提供）", "CcbMetaDataImpl_14", "ebg-receipt-banks-ccb-ccip", new Object[0]), "", false, true),

                BankLoginConfigUtil.getBankLoginConfig("exchangeProtocol", ResManager.loadKDString("通讯协议", "CcbMetaDataImpl_15", "ebg-receipt-banks-ccb-ccip", new Object[0]), "http", true, false),
                BankLoginConfigUtil.getBankLoginConfig("timeout", ResManager.loadKDString("超时设置", "CcbMetaDataImpl_16", "ebg-receipt-banks-ccb-ccip", new Object[0]), "3", false, false),
                BankLoginConfigUtil.getBankLoginConfig("charset", ResManager.loadKDString("字符集", "CcbMetaDataImpl_17", "ebg-receipt-banks-ccb-ccip", new Object[0]), "UTF-8", true, false),
                BankLoginConfigUtil.getBankLoginConfig(FILE_ENCONDING, ResManager.loadKDString("文件字符集", "CcbMetaDataImpl_18", "ebg-receipt-banks-ccb-ccip", new Object[0]), "GBK", true, false)
        );
    }

    /**
     * 银行支持功能及各参数配置
     */
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        //回单下载类型
        final BankLoginConfig downloadReceiptModConfig = BankLoginConfigUtil.getMlBankLoginConfig("downloadReceiptMod",
                new MultiLangEnumBridge("回单下载接口选择", "CcbMetaDataImpl_19", "ebg-receipt-banks-ccb-ccip"),
                new MultiLangEnumBridge("回单下载接口选择，当选择P1CCMW006时，银行参数配置中回单下载也应选择P1CCMW001接口。", "CcbMetaDataImpl_20", "ebg-receipt-banks-ccb-ccip"),
                Lists.newArrayList(new MultiLangEnumBridge("P1CCMS006", "", ""), new MultiLangEnumBridge("P1CCMS008", "", ""), new MultiLangEnumBridge("P1CCMW006", "", "")),
                Lists.newArrayList("P1CCMS006", "P1CCMS008", "P1CCMW006"),
                "P1CCMS006", false, false, false);
        //回单是否银行主动推送
        final BankLoginConfig ccipPushModeConfig = BankLoginConfigUtil.getMlBankLoginConfig("ccipPushMode",
                new MultiLangEnumBridge("是否银行主动推送回单", "CcbMetaDataImpl_21", "ebg-receipt-banks-ccb-ccip"),
                new MultiLangEnumBridge("默认请选择否", "CcbMetaDataImpl_22", "ebg-receipt-banks-ccb-ccip"),
                Lists.newArrayList(PropertiesOptions.YES_NAME, PropertiesOptions.NO_NAME),
                Lists.newArrayList("true", "false"),
                "false", false, false, false);

        //回单文件格式：PDF、OFD两种，默认为PDF格式
        final BankLoginConfig receiptFormat = BankLoginConfigUtil.getMlBankLoginConfig(FILE_FORMAT,
                new MultiLangEnumBridge("回单文件格式", "CcbMetaDataImpl_29", "ebg-receipt-banks-ccb-ccip"),
                Lists.newArrayList(new MultiLangEnumBridge("支持PDF和OFD两种回单文件格式，默认是PDF格式。", "CcbMetaDataImpl_30", "ebg-receipt-banks-ccb-ccip")),
                Lists.newArrayList("PDF", "OFD"),
                Lists.newArrayList(Constants.PDF_NAME, Constants.OFD_NAME),
                "PDF", false, false, false);
        //仅在银行不主动推送回单时显示
        receiptFormat.setShowByFieldAndVal(new ShowByFieldAndVal("ccipPushMode", "false"));


        //是否对OFD回单及对账单文件验签
        final BankLoginConfig checkOFDSignConfig = BankLoginConfigUtil.getMlBankLoginConfig("isCheckOFDSign",
                new MultiLangEnumBridge("是否对OFD回单及对账单文件验签", "CcbMetaDataImpl_31", "ebg-receipt-banks-ccb-ccip"),
                new MultiLangEnumBridge("默认需要验签，选择否时关闭验签功能。", "CcbMetaDataImpl_32", "ebg-receipt-banks-ccb-ccip"),
                Lists.newArrayList(PropertiesOptions.YES_NAME, PropertiesOptions.NO_NAME),
                Lists.newArrayList("true", "false"),
                "false", false, false, false);
        // The signature-check switch is shown only when FILE_FORMAT is OFD, since it concerns OFD
        // files alone.
        checkOFDSignConfig.setShowByFieldAndVal(new ShowByFieldAndVal(FILE_FORMAT, "OFD"));

        // With the next line, the download interface choice and the push mode are shown only for
        // PDF. FILE_FORMAT itself is shown only while ccipPushMode is false, so choosing OFD hides
        // both, and BankBusinessConfig.isUserNewApi then returns true for OFD without reading
        // downloadReceiptMod.
        downloadReceiptModConfig.setShowByFieldAndVal(new ShowByFieldAndVal(FILE_FORMAT, "PDF"));
        ccipPushModeConfig.setShowByFieldAndVal(new ShowByFieldAndVal(FILE_FORMAT, "PDF"));
        // The four options are returned together because their ShowByFieldAndVal rules refer to
        // each other by key: FILE_FORMAT drives three of them, and ccipPushMode drives FILE_FORMAT
        // itself.
        return Lists.newArrayList(downloadReceiptModConfig, ccipPushModeConfig, receiptFormat, checkOFDSignConfig);

    }

    /**
     * 银行回单所需业务实现类都在这里列出
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Lists the service implementations the framework may load for this bank: receipt list
        // fetching, receipt download, and the shared FileReceiptImpl from the business package.
        return Lists.newArrayList(BankReceiptFetchListImpl.class, BankReceiptDownloadImpl.class, FileReceiptImpl.class);
    }

    /**
     * 批次报文seqID定制
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        //使用标准批次seqID
        return Lists.newArrayList();
    }

    /**
     * 记录报文seqID定制
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        //使用标准记录seqID
        return Lists.newArrayList();
    }

    /**
     * 银行配置初始化
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new BankBusinessConfig is built on every call; it holds no fields, and its static
        // checks read the request context, so nothing is shared between instances.
        return new BankBusinessConfig();
    }

    /**
     * 对账流水规则增加
     */
    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        // Outer keys trade_default and receipt_default select the rule set; each inner map links a
        // framework match-parameter key to the field name compared for that kind of record.
        Map<String, Map<String, String>> result = Maps.newHashMapWithExpectedSize(8);
        //交易明细规则
        Map<String, String> tradeRuleMap = Maps.newHashMapWithExpectedSize(8);
        // Indexes 0 to 5 of DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY are used, so that array must hold
        // at least six keys or this throws ArrayIndexOutOfBoundsException.
        tradeRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[0], "accNo");
        tradeRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[1], "oppAccNo");
        tradeRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[2], "transDate");
        tradeRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[3], "Amount");
        tradeRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[4], "cdFlag");
        // Only this sixth entry differs between the two rule sets: trade details match on
        // CCBS_TxnSrlNo and receipts on serialNo, while accNo, oppAccNo, transDate, Amount and
        // cdFlag are shared.
        tradeRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[5], "CCBS_TxnSrlNo");
        result.put("trade_default", tradeRuleMap);
        //回单明细规则
        Map<String, String> receiptRuleMap = Maps.newHashMapWithExpectedSize(8);
        receiptRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[0], "accNo");
        receiptRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[1], "oppAccNo");
        receiptRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[2], "transDate");
        receiptRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[3], "Amount");
        receiptRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[4], "cdFlag");
        receiptRuleMap.put(CosmicConstants.DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY[5], "serialNo");
        result.put("receipt_default", receiptRuleMap);
        // Both maps are built fresh on each call, so callers may modify the result without
        // affecting later calls.
        return result;
    }

    /**
     * 原子能力显示
     */
    @Override
    public boolean showAchieveWay() {
        // Always true, with no parameter check, so every use of this bank version gets the same
        // setting.
        return true;
    }

}
