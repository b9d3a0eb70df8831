/*
 * Builds a new PrintPack for a print type, with a random private id and the type's default number
 * of spreads. SpreadManager makes each spread from one of the type's available layouts, and a
 * parallel list records the layout index each spread used.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.PrintType;
import com.brarodor.impressed.models.realm.RealmInt;
import com.brarodor.impressed.models.realm.Spread;

import io.realm.RealmList;

import java.util.UUID;

public class PrintPackManager {
    private static PrintPackManager mInstance;
    private Context mContext;
    private SpreadManager spreadManager;


    public PrintPackManager(Context context){
        this.mContext = context;
        this.spreadManager = new SpreadManager(context);
    }

    public PrintPack createPrintPackFromPrintType(PrintType printType, boolean includeBorder) {
        // The pack and its lists are made with new, not created through a Realm, so this method
        // does not add the pack to any Realm.
        PrintPack printPack = new PrintPack();
        printPack.setType(printType);
        printPack.setPrivateId(UUID.randomUUID().toString());

        RealmList<RealmInt> layoutIndexes = new RealmList<>();
        RealmList<Spread> spreads = new RealmList<>();
        RealmList<Layout> layouts = printType.getAvailableLayouts();
        for (int i = 0; i < printType.getDefaultSpreadCount(); i++) {
            Spread spread;
            RealmInt layoutIndex = new RealmInt(0);
            // Layout 0 is used when a border is wanted or only one layout exists, and layout 1
            // otherwise, so a borderless pack needs at least two layouts. Example: three default
            // spreads, two layouts and no border give the indexes 1, 1, 1.
            if (includeBorder || layouts.size() == 1) {
                spread = spreadManager.spreadWithLayout(layouts.get(0));
            } else {
                layoutIndex = new RealmInt(1);
                spread = spreadManager.spreadWithLayout(layouts.get(1));
            }
            layoutIndexes.add(layoutIndex);
            spreads.add(spread);
        }

        printPack.setSpreads(spreads);
        printPack.setLayoutIndexes(layoutIndexes);

        return printPack;
    }

}
