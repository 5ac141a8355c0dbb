/*
 * Serializable pair of a message id and its type that the list fragments hand to the detail
 * screen.
 */
package com.belmenix.silvergarden.mine.entity;

import java.io.Serializable;

public class MessageBean implements Serializable{
    public String id;
    public String type;

    public MessageBean(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
