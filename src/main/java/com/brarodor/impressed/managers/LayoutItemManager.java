/*
 * Answers two layout questions. It decides whether a layout item shows on a spread by running its
 * hidden actions' dependency groups through DependencyGroupManager, and whether a layout is
 * bordered by the position of its sole photo item.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.DependantAction;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.Spread;

import io.realm.RealmList;

public class LayoutItemManager {

    private Context mContext;
    private DependencyGroupManager dependencyGroupManager;

    public LayoutItemManager(Context context){
        this.mContext = context;
        this.dependencyGroupManager = new DependencyGroupManager(context);
    }

    /**
     * Actions are matched case-insensitively, and each hidden action overwrites the result with
     * its group's evaluation, so the last one decides. With no hidden action, the item shows.
     */
    public boolean shouldShowOnSpread(RealmList<DependantAction> dependantActions, Spread spread){
        boolean show = true;

        for(DependantAction dependantAction: dependantActions){
            if(dependantAction.getAction().toLowerCase().equals("hidden")){
                show = dependencyGroupManager.evaluateOnSpread(dependantAction.getDependencyGroup(), spread);
            }
        }

        return show;
    }


    public static boolean isLayoutBordered(Layout layout){
        RealmList<LayoutItem> layoutItems = layout.getItems();
        if(layoutItems.size() == 1) {
            if(layoutItems.get(0).getLayoutPhotoItem() != null){
                LayoutItem layoutItem = layoutItems.get(0);
                // A single photo at (0, 0) counts as unbordered, while one at (0.05, 0) counts as
                // bordered.
                if(layoutItem.getxPos() > 0.0f || layoutItem.getyPos() > 0.0f){
                    return true;
                }
            }
        }
        return false;
    }

}
