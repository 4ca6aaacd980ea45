/*
 * String codes for a message's content kind, TEXT or IMAGE.
 */
package com.bm.nesipetsin.contract;

public class MessageType {
    public static final String TEXT="TEXT";
    public static final String IMAGE="IMAGE";
}
