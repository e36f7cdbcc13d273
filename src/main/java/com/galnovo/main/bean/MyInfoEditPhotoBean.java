/*
 * Pairs one avatar Photo with a list of profile Photos. The constructor and setters store the
 * references as given, and the no-argument constructor leaves both null.
 */
package com.galnovo.main.bean;

import java.util.ArrayList;

/** User.getUserEditBasePhoto: the avatar and the profile photos. */
public class MyInfoEditPhotoBean {
    private Photo thumb;
    private ArrayList<Photo> photos;

    public MyInfoEditPhotoBean() {
    }

    public MyInfoEditPhotoBean(Photo thumb, ArrayList<Photo> photos) {
        this.thumb = thumb;
        this.photos = photos;
    }

    public Photo getThumb() {
        return thumb;
    }

    public void setThumb(Photo thumb) {
        this.thumb = thumb;
    }

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }
}
