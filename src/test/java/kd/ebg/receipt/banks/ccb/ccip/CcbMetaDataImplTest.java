/*
 * Tests the CCB_CCIP metadata as the receipt framework reads it, and the new-API/OFD decision.
 */
package kd.ebg.receipt.banks.ccb.ccip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

class CcbMetaDataImplTest {

    private final CcbMetaDataImpl meta = new CcbMetaDataImpl();

    /**
     * Keeps insertion order; a later config with a key already seen replaces the earlier one.
     */
    private static Map<String, BankLoginConfig> byKey(List<BankLoginConfig> configs) {
        Map<String, BankLoginConfig> result = Maps.newLinkedHashMap();
        configs.forEach(config -> result.put(config.getKey(), config));
        return result;
    }

    @Test
    void versionAndLoginParameters() {
        // Both init calls run before the version ID and base values are read.
        meta.baseConfigInit();
        meta.metaDataInit();
        assertEquals(meta.getBankVersionID(), meta.getPropertyConfig().getBankVersionID());
        Map<String, BankLoginConfig> login = byKey(meta.getBankLoginExtraConfig());
        // baseConfigInit 与登录参数默认值一致
        assertTrue(meta.getExchangeProtocol().equalsIgnoreCase(login.get("exchangeProtocol").getDefaultValue()));
        assertEquals(String.valueOf(meta.getTimeOut()), login.get("timeout").getDefaultValue());
        assertEquals(meta.getCharSet(), login.get("charset").getDefaultValue());
    }

    @Test
    void receiptOptionsAndVisibilityRules() {
        Map<String, String> rules = Maps.newHashMap();
        for (BankLoginConfig option : meta.getBankLoginReceiptBaseConfig()) {
            // Each option's default must be one of its own option values; the key is the failure
            // message, so a failing option is named.
            assertTrue(option.getOptionValues().contains(option.getDefaultValue()), option.getKey());
            // Every receipt option is expected to carry a visibility rule (a missing one fails
            // with NullPointerException), recorded as "field=val".
            rules.put(option.getKey(), option.getShowByFieldAndVal().getField() + "=" + option.getShowByFieldAndVal().getVal());
        }
        // The exact equality also means there are no receipt options beyond these four.
        assertEquals(ImmutableMap.of("downloadReceiptMod", "file_format=PDF", "ccipPushMode", "file_format=PDF",
                "file_format", "ccipPushMode=false", "isCheckOFDSign", "file_format=OFD"), rules);
    }

    @Test
    void matchRules() {
        Map<String, Map<String, String>> rules = meta.getDetailNoRule();
        Map<String, String> trade = rules.get("trade_default");
        Map<String, String> receipt = rules.get("receipt_default");
        // Both rules have the same six keys; the trade rule equals the receipt rule, except that
        // where the receipt value is serialNo the trade value is CCBS_TxnSrlNo.
        assertEquals(6, receipt.size());
        assertEquals(receipt.keySet(), trade.keySet());
        for (String key : receipt.keySet()) {
            assertEquals(receipt.get(key).equals("serialNo") ? "CCBS_TxnSrlNo" : receipt.get(key), trade.get(key));
        }
    }

    @Test
    void newApiAndOfdDecision() {
        // Two calls return true and one returns false: P1CCMS006 and P1CCMW006 both count as the
        // new API and P1CCMS008 does not, while file_format alone decides OFD.
        RequestContextUtils.setBankParameters(ImmutableMap.of("file_format", "OFD", "downloadReceiptMod", "P1CCMS006"));
        assertTrue(BankBusinessConfig.isOFDFormat());
        assertTrue(BankBusinessConfig.isUserNewApi());
        RequestContextUtils.setBankParameters(ImmutableMap.of("file_format", "PDF", "downloadReceiptMod", "P1CCMW006"));
        assertFalse(BankBusinessConfig.isOFDFormat());
        assertTrue(BankBusinessConfig.isUserNewApi());
        RequestContextUtils.setBankParameters(ImmutableMap.of("file_format", "PDF", "downloadReceiptMod", "P1CCMS008"));
        assertFalse(BankBusinessConfig.isUserNewApi());
    }
}
