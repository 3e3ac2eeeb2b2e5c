// Stand-in for the host's visibility rule: an option is shown when another option has the given value.
package kd.ebg.egf.common.model.bank;

public class ShowByFieldAndVal {

    private final String field;
    private final String val;

    public ShowByFieldAndVal(String field, String val) {
        this.field = field;
        this.val = val;
    }

    public String getField() {
        return field;
    }

    public String getVal() {
        return val;
    }
}
