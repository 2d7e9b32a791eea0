package com.syvetec.vedam.curl;

import android.graphics.Bitmap;

/**
 * One sheet of the book: a front and a back picture. The back comes mirrored, as a curl shows it
 * through the page.
 */
public class CurlPage {

    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    private Bitmap mTextureFront;
    private Bitmap mTextureBack;

    public void setTexture(Bitmap texture, int side) {
        if (side == SIDE_BACK) {
            mTextureBack = texture;
        } else {
            mTextureFront = texture;
        }
    }

    Bitmap getTexture(int side) {
        return side == SIDE_BACK ? mTextureBack : mTextureFront;
    }
}
