/*
 * Constants of the CCB_CCIP bank version: the stored values of the receipt file format option.
 */
package kd.ebg.receipt.banks.ccb.ccip.constant;

public class Constants {

    //回单文件格式
    public static final String PDF_NAME = "PDF";
    public static final String OFD_NAME = "OFD";
}
