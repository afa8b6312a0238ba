/*
 * Holds one news item as plain strings: English and Arabic title and description side by side,
 * plus its date, photo and video.
 */
package com.elnotec.storieswithsaad.Models;

public class NewsModel {

    private String id, titleEn, descriptionEn, titleAr, descriptionAr, date, photo, video;

    /**
     * Values are stored as given, with nothing checked or trimmed. id is kept but has no getter.
     */
    public NewsModel(String id, String titleEn, String descriptionEn, String titleAr, String descriptionAr, String date, String photo, String video) {
        this.id = id;
        this.titleEn = titleEn;
        this.descriptionEn = descriptionEn;
        this.titleAr = titleAr;
        this.descriptionAr = descriptionAr;
        this.date = date;
        this.photo = photo;
        this.video = video;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public String getDate() {
        return date;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * "" when the item has no video.
     */
    public String getVideo() {
        return video;
    }
}
