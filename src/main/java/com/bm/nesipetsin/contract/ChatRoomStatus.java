/*
 * String codes for a chat room's status, NONE or LEAVED.
 */
package com.bm.nesipetsin.contract;

public class ChatRoomStatus {
    public static final String NONE="NONE";
    public static final String LEAVED ="LEAVED";
}
