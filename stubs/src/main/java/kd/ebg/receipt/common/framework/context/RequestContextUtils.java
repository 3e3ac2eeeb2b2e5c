// Stand-in for the host's request context: the bank parameters of the current thread.
package kd.ebg.receipt.common.framework.context;

import com.google.common.collect.Maps;

import java.util.Map;

public class RequestContextUtils {

    private static final ThreadLocal<Map<String, String>> BANK_PARAMETERS = ThreadLocal.withInitial(Maps::newHashMap);

    public static void setBankParameters(Map<String, String> bankParameters) {
        BANK_PARAMETERS.set(bankParameters);
    }

    public static String getBankParameterValue(String key) {
        return BANK_PARAMETERS.get().get(key);
    }
}
