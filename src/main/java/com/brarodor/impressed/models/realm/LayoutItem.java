/*
 * Stores one placed element of a layout as a Realm row keyed by itemId: its position, size,
 * stacking order, rotation and an editable flag. It also holds links to clip-art, photo, text and
 * shape detail objects, plus lists of Layout and DependantAction rows. All state sits in private
 * fields reached through plain getters and setters.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LayoutItem extends RealmObject {
    /**
     * String primary key: copyToRealm throws for a second row with the same itemId, while
     * copyToRealmOrUpdate overwrites the stored row.
     */
    @PrimaryKey
    private String itemId;
    private boolean editable;
    /**
     * Position, size and rotation are plain floats with no range checks here; a row that never set
     * them reads 0.
     */
    private float xPos;
    private float yPos;
    private float width;
    private float height;
    /**
     * Realm queries name fields as strings, so renaming xPos, yPos or zIndex means changing those
     * queries and migrating the schema.
     */
    private int zIndex;
    private float rotation;
    /**
     * The detail links are nullable in Realm; each getter returns null when nothing is linked.
     */
    private LayoutClipArtItem layoutClipArtItem;
    private LayoutPhotoItem layoutPhotoItem;
    private LayoutTextItem layoutTextItem;
    private LayoutShapeItem layoutShapeItem;
    /**
     * In a managed object these RealmList fields hold links to other Realm rows, not embedded
     * copies.
     */
    private RealmList<Layout> layouts;
    private RealmList<DependantAction> dependantActions;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public float getxPos() {
        return xPos;
    }

    public void setxPos(float xPos) {
        this.xPos = xPos;
    }

    public float getyPos() {
        return yPos;
    }

    public void setyPos(float yPos) {
        this.yPos = yPos;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getzIndex() {
        return zIndex;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public LayoutClipArtItem getLayoutClipArtItem() {
        return layoutClipArtItem;
    }

    public void setLayoutClipArtItem(LayoutClipArtItem layoutClipArtItem) {
        this.layoutClipArtItem = layoutClipArtItem;
    }

    public LayoutPhotoItem getLayoutPhotoItem() {
        return layoutPhotoItem;
    }

    public void setLayoutPhotoItem(LayoutPhotoItem layoutPhotoItem) {
        this.layoutPhotoItem = layoutPhotoItem;
    }

    public LayoutTextItem getLayoutTextItem() {
        return layoutTextItem;
    }

    public void setLayoutTextItem(LayoutTextItem layoutTextItem) {
        this.layoutTextItem = layoutTextItem;
    }

    public LayoutShapeItem getLayoutShapeItem() {
        return layoutShapeItem;
    }

    public void setLayoutShapeItem(LayoutShapeItem layoutShapeItem) {
        this.layoutShapeItem = layoutShapeItem;
    }

    public RealmList<Layout> getLayouts() {
        return layouts;
    }

    public void setLayouts(RealmList<Layout> layouts) {
        this.layouts = layouts;
    }

    public RealmList<DependantAction> getDependantActions() {
        return dependantActions;
    }

    public void setDependantActions(RealmList<DependantAction> dependantActions) {
        this.dependantActions = dependantActions;
    }
}
