/*
 * Supplies the property configuration for the CCB_CCIP bank version, plus two static checks that
 * read bank parameters from the current request context. They decide whether the OFD file format
 * or the newer receipt interface is in use.
 */
package kd.ebg.receipt.banks.ccb.ccip;

import java.util.List;
import java.util.Objects;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {


    public String getBankVersionID() {
        return "CCB_CCIP";
    }

    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        //回单接口配置
        return getBankAddtionalPropertyConfigItems();
    }

    /**
     * 判断是否使用新版接口（回单文件格式为OFD或回单下载接口为P1CCMW006）
     */
    public static boolean isUserNewApi() {
        // OFD is checked before downloadReceiptMod is read, because setup hides that option
        // whenever the format is OFD.
        if(isOFDFormat()){
            return true;
        }
        String value = RequestContextUtils.getBankParameterValue("downloadReceiptMod");
        return Objects.equals(value,"P1CCMW006");
    }

    public static boolean isOFDFormat(){
        String fileFormat = RequestContextUtils.getBankParameterValue(CcbMetaDataImpl.FILE_FORMAT);
        if(Objects.equals(fileFormat,"OFD")){
            return true;
        }
        return false;
    }

}
