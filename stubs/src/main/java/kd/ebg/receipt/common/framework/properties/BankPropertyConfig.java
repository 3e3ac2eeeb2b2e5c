// Stand-in for the host's property configuration of a bank version; the host's common items are none here.
package kd.ebg.receipt.common.framework.properties;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class BankPropertyConfig {

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return Lists.newArrayList();
    }
}
