/*
 * Holds one landing page entry: its text, title, type, two urls, a product id, and an ActionType
 * with a string object for that action. Scalar fields are plain set and get pairs that start out
 * null. The two string lists start empty and only grow, through addData and addDisplayName. Their
 * getters return the live lists.
 */
package com.brarodor.impressed.models;

import com.brarodor.impressed.models.enums.ActionType;

import java.util.ArrayList;
import java.util.List;

public class LandingPageItem {

    private ActionType action;
    private String actionObject;
    private String text;
    private String title;
    private String type;
    private String url;
    private String pageUrl;
    private String productId;
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<String> displayNames = new ArrayList<>();

    public LandingPageItem() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setAction(ActionType action) {
        this.action = action;
    }

    public ActionType getAction() {
        return action;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setActionObject(String object) {
        this.actionObject = object;
    }

    public String getActionObject() {
        return this.actionObject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    /**
     * Appends each element in order after whatever earlier calls added, so calls with [a] and then
     * [b] leave [a, b]. Nothing is removed or deduplicated.
     */
    public void addData(List<String> data) {
        for (String dataItem: data) {
            this.data.add(dataItem);
        }
    }

    public ArrayList<String> getData() { return data; }

    /**
     * Strips every double-quote character from each name before appending it, so a name that
     * arrives wrapped in quotes, such as "Gift", is stored as Gift.
     */
    public void addDisplayName(List<String> names) {
        for (String name : names) {
            displayNames.add(name.replace("\"", ""));
        }
    }

    public ArrayList<String> getDisplayName() { return displayNames; }
}
