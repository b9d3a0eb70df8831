/*
 * Computes aspect ratios and a size with a given aspect that fits inside a bounding box.
 * sizeWithAspect stretches the box's longer side to that aspect, then aspectFitInsideSize scales
 * the result down to fit the box.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.Size;

import io.realm.Realm;

public class ViewPortManager {

    private Realm realm;


    public ViewPortManager(Context context){
        super();
        this.realm = Realm.getDefaultInstance();
        this.realm.close();
    }

    public float sizeGetAspect(float width, float height){
        // A height of zero or less returns the fixed value 127 instead of dividing.
        return (height > 0) ? width/height : 127;
    }

    /**
     * For example, aspect 2 in a 300 by 400 box: height is the longer side, so the big size is 800
     * by 400, and fitting it gives 300 by 150.
     */
    public Size sizeWithAspect(float aspect, float width, float height){

        float bigSizeWidth = 0.f;
        float bigSizeHeight = 0.f;

        if(width > height){
            bigSizeWidth = width;
            bigSizeHeight = bigSizeWidth / aspect;
        }else{
            bigSizeHeight = height;
            bigSizeWidth = bigSizeHeight * aspect;
        }

        Size bigSize = new Size((int)bigSizeWidth, (int)bigSizeHeight);
        return aspectFitInsideSize(bigSize, width, height);
    }

    private Size aspectFitInsideSize(Size size, float width, float height){
        float resizeRatio  = 0.f;
        float outputHeight = 0.f;
        float outputWidth = 0.f;

        float wRatio = 0.f;
        float hRatio = 0.f;

        if(size.getWidth() > size.getHeight()){
            wRatio = width/size.getWidth();
            hRatio = height/size.getHeight();
        }else{
            wRatio = width/size.getWidth();
            hRatio = height/size.getHeight();
        }

        // The smaller ratio keeps both sides inside the box, and the int casts truncate the
        // result.
        resizeRatio = Math.min(wRatio, hRatio);
        outputHeight = (size.getHeight() * resizeRatio);
        outputWidth = (size.getWidth() * resizeRatio);

        return new Size((int)outputWidth,(int)outputHeight);
    }

}
