// Stand-in for the host's description of a bank parameter that an operator fills in.
package kd.ebg.egf.common.model.bank.login;

import java.util.List;

import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;

public class BankLoginConfig {

    private final String key;
    private final String name;
    private final String defaultValue;
    private final List<String> optionValues;
    private ShowByFieldAndVal showByFieldAndVal;

    public BankLoginConfig(String key, String name, String defaultValue, List<String> optionValues) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.optionValues = optionValues;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getOptionValues() {
        return optionValues;
    }

    public ShowByFieldAndVal getShowByFieldAndVal() {
        return showByFieldAndVal;
    }

    public void setShowByFieldAndVal(ShowByFieldAndVal showByFieldAndVal) {
        this.showByFieldAndVal = showByFieldAndVal;
    }
}
