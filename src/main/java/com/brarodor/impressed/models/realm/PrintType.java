/*
 * Defines, as a Realm record keyed by printTypeId, a kind of print product: the SpreadType its
 * spreads use, its default and maximum spread counts, the Layouts it allows and uses by default,
 * and the PrintPacks of this type.
 */
package com.brarodor.impressed.models.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PrintType extends RealmObject {
    @PrimaryKey
    private String printTypeId;

    private SpreadType spreadType;
    /**
     * Plain ints, with no check that the default stays within the maximum.
     */
    private int defaultSpreadCount;
    private int maxSpreadCount;
    private RealmList<Layout> availableLayouts;
    /**
     * Default layouts form a separate list; nothing here requires them to also appear in
     * availableLayouts.
     */
    private RealmList<Layout> defaultLayouts;
    /**
     * PrintPack.type is its own link and is not updated from this list.
     */
    private RealmList<PrintPack> printPacks;

    public String getPrintTypeId() {
        return printTypeId;
    }

    public void setPrintTypeId(String printTypeId) {
        this.printTypeId = printTypeId;
    }

    public SpreadType getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(SpreadType spreadType) {
        this.spreadType = spreadType;
    }

    public RealmList<Layout> getAvailableLayouts() {
        return availableLayouts;
    }

    public void setAvailableLayouts(RealmList<Layout> availableLayouts) {
        this.availableLayouts = availableLayouts;
    }

    public RealmList<Layout> getDefaultLayouts() {
        return defaultLayouts;
    }

    public void setDefaultLayouts(RealmList<Layout> defaultLayouts) {
        this.defaultLayouts = defaultLayouts;
    }

    public int getDefaultSpreadCount() {
        return defaultSpreadCount;
    }

    public void setDefaultSpreadCount(int defaultSpreadCount) {
        this.defaultSpreadCount = defaultSpreadCount;
    }

    public int getMaxSpreadCount() {
        return maxSpreadCount;
    }

    public void setMaxSpreadCount(int maxSpreadCount) {
        this.maxSpreadCount = maxSpreadCount;
    }

    public RealmList<PrintPack> getPrintPacks() {
        return printPacks;
    }

    public void setPrintPacks(RealmList<PrintPack> printPacks) {
        this.printPacks = printPacks;
    }
}
