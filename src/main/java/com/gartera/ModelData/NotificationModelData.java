package com.gartera.ModelData;

/**
 * Holder for one notification: id, title, message, date and user image, all strings. user_image
 * stays null unless set.
 */
public class NotificationModelData {

    private String id;
    private String title;
    private String message;
    /**
     * The date is text as sent. It is not parsed or checked here.
     */
    private String date;
    /**
     * Check for null or empty before loading an image from this.
     */
    private String user_image;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser_image() {
        return user_image;
    }

}
