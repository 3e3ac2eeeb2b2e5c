// Stand-in for the host's text resources: no translations here, so the default text is returned.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceID, String systemType, Object... args) {
        return args.length == 0 ? text : String.format(text, args);
    }
}
