// Stand-in for the host's property configuration item.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
