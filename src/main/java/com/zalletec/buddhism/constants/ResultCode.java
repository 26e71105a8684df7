/*
 * Three distinct int codes, 0x10001 through 0x10003.
 */
package com.zalletec.buddhism.constants;

public class ResultCode {

    public static final int ADD_ADDRESS = 0x10001;

    public static final int QINGFO = 0x10002;

    public final static int TOPUP_FINISH = 0x10003;
}
