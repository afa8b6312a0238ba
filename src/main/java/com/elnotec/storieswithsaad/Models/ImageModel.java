package com.elnotec.storieswithsaad.Models;

import java.util.ArrayList;

/**
 * One picture of the pictures screen, with its uploader (empty strings outside type "2") and the
 * users tagged in it.
 */
public class ImageModel {

    private String id, url, description, status, isOpened;
    private ArrayList<TaggedModel> taggedArray;
    private String fname, lname, date, photo;

    public ImageModel(String id, String url, String description, String status, String isOpened, boolean isTaggedFilled,
                      ArrayList<TaggedModel> taggedArray, String fname, String lname, String date, String photo) {
        this.id = id;
        this.url = url;
        this.description = description;
        this.status = status;
        this.isOpened = isOpened;
        this.taggedArray = taggedArray;
        this.fname = fname;
        this.lname = lname;
        this.date = date;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * "0" pending, "1" accepted, "2" rejected.
     */
    public String getStatus() {
        return status;
    }

    /**
     * "0" while the item's status badge is collapsed, "1" while it is opened.
     */
    public String getIsOpened() {
        return isOpened;
    }

    public void setIsOpened(String isOpened) {
        this.isOpened = isOpened;
    }

    public ArrayList<TaggedModel> getTaggedArray() {
        return taggedArray;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getDate() {
        return date;
    }

    public String getPhoto() {
        return photo;
    }
}
