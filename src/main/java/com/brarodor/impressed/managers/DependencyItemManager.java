/*
 * Decides whether a dependency holds on a spread by finding the spread item tied to the
 * dependency's layout item and passing it, with the dependency's scope, to SpreadItemManager's
 * text or shape check.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.Dependency;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;

import io.realm.Realm;

public class DependencyItemManager {
    private Realm realm;
    private Context mContext;
    private SpreadItemManager spreadItemManager;

    public DependencyItemManager(Context context){
        this.mContext = context;
        realm = Realm.getDefaultInstance();
        spreadItemManager = new SpreadItemManager(context);
    }

    /**
     * The first item whose layout item id matches the dependency's is used. With no match, the
     * freshly constructed SpreadItem stays in place, and if it holds neither a text nor a shape
     * item the result is false. A text item is checked before a shape item.
     */
    public boolean evaluateOnSpread(Dependency dependency, Spread spread){
        String layoutItemId = dependency.getLayoutItemId();
        boolean ret = false;
        SpreadItem spreadItem = new SpreadItem();

        for(int i = 0; i < spread.getItems().size(); i++){
            if(layoutItemId.equals(spread.getItems().get(i).getLayoutItemId())){
                spreadItem = spread.getItems().get(i);
                break;
            }
        }

        if(spreadItem.getSpreadTextItem() != null){
            //Text item
            ret = spreadItemManager.evaluateTextItem(spreadItem.getSpreadTextItem(), dependency.getScope());
        } else if(spreadItem.getSpreadShapeItem() != null){
            //Shape item
            ret = spreadItemManager.evaluateShapeItem(spreadItem.getSpreadShapeItem(), dependency.getScope(), dependency.getParameters());
        }

        return ret;
    }



}
