package com.norvetro.savefrom.data;

/**
 * A hint shown as an image in link search.
 */
public class Hint {

    private int image;

    public int getImage() {
        return image;
    }
}
