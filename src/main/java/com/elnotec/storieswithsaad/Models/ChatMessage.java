/*
 * Holds one chat entry in public fields set by the constructor: the left flag, message text,
 * sender name, time string and image URL.
 */
package com.elnotec.storieswithsaad.Models;

public class ChatMessage {

    public boolean left;
    public String message;
    public String name;
    public String time;
    public String imageUrl;

    public ChatMessage(boolean left, String message,String name,String time,String imageUrl) {
        super();
        this.left = left;
        this.message = message;
        this.name = name;
        this.time = time;
        this.imageUrl = imageUrl;
    }
}
