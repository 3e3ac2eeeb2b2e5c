// Stand-in for the host's constants: the six keys of a match rule between trade details and receipts.
package kd.ebg.egf.common.cache;

public class CosmicConstants {

    public static final String[] DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY = {"match_acc", "match_oppAcc", "match_date", "match_amount", "match_direction", "match_serial"};
}
