/*
 * String codes naming five kinds of chat room; each value equals its constant name exactly.
 */
package com.bm.nesipetsin.contract;

public class ChatRoomType {
    public static final String STANDART="STANDART";
    public static final String ORDER="ORDER";
    public static final String OPERATOR ="OPERATOR";
    public static final String STORE ="STORE";
    public static final String MERCHANT ="MERCHANT";

}
