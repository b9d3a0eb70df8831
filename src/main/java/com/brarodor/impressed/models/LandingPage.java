/*
 * Collects the entries of a landing page into two ordered lists: image buttons and carousel items.
 * Each list is filled only through its own add method, in call order. The getters return the live
 * lists, so a caller that changes one changes this page. toString prints every carousel item first
 * and then every button, with one text and url pair per line.
 */
package com.brarodor.impressed.models;

import java.util.ArrayList;
import java.util.List;

public class LandingPage {

    private List<LandingPageItem> imageButtons = new ArrayList<>();
    private List<LandingPageItem> carouselItems = new ArrayList<>();

    public LandingPage() {
    }

    public void addImageButton(LandingPageItem imageButton) {
        imageButtons.add(imageButton);
    }

    /**
     * Appends to the carousel list that getCarouselItems returns, not to the image buttons. An
     * item added twice appears twice.
     */
    public void addCarsueItem(LandingPageItem item) {
        carouselItems.add(item);
    }

    public List<LandingPageItem> getImageButtons() {
        return imageButtons;
    }

    public List<LandingPageItem> getCarouselItems() {
        return carouselItems;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("carousel items: ");
        // Each item's getText and getUrl are called directly, so every stored item has to be
        // non-null for this to print.
        for (LandingPageItem item : carouselItems) {
            stringBuilder.append(" text: ");
            stringBuilder.append(item.getText());
            stringBuilder.append(" url: ");
            stringBuilder.append(item.getUrl());
            stringBuilder.append("\n");
        }
        stringBuilder.append("button items: ");
        for (LandingPageItem item : imageButtons) {
            stringBuilder.append(" text: ");
            stringBuilder.append(item.getText());
            stringBuilder.append(" url: ");
            stringBuilder.append(item.getUrl());
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }
}
