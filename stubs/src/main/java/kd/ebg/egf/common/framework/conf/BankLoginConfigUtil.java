// Stand-in for the host's factory of bank parameters; the flags steer only the host's own forms.
package kd.ebg.egf.common.framework.conf;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue, boolean flag1, boolean flag2) {
        return new BankLoginConfig(key, name, defaultValue, Lists.<String>newArrayList());
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, List<MultiLangEnumBridge> optionNames,
            List<String> optionValues, String defaultValue, boolean flag1, boolean flag2, boolean flag3) {
        return new BankLoginConfig(key, name.loadKDString(), defaultValue, optionValues);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, List<MultiLangEnumBridge> descs, List<String> optionValues,
            List<String> optionNames, String defaultValue, boolean flag1, boolean flag2, boolean flag3) {
        return new BankLoginConfig(key, name.loadKDString(), defaultValue, optionValues);
    }
}
