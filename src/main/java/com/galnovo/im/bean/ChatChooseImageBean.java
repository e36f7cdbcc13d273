package com.galnovo.im.bean;

/** An image of the device offered in the chat's image picker, and whether it is ticked. */
public class ChatChooseImageBean {
    private java.io.File imageFile;
    private boolean checked;

    public java.io.File getImageFile() {
        return imageFile;
    }

    public void setImageFile(java.io.File imageFile) {
        this.imageFile = imageFile;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
