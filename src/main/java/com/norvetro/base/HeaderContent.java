/*
 * Serializable holder for a result's header: three strings behind plain getters and setters, with
 * no checks, so each stays null until set.
 */
package com.norvetro.base;

import java.io.Serializable;

/**
 * The title (description), duration text and image url shown above a result's formats.
 */
public class HeaderContent implements Serializable {

    /**
     * Kept as text exactly as given, not parsed into a time value.
     */
    private String duration;
    private String description;
    private String image;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
