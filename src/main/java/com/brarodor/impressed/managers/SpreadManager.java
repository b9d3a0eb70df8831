/*
 * Builds spreads from layouts and reads back their contents. spreadWithLayout asks a
 * SpreadItemManager for one spread item per layout item, keeping the layout's order, and
 * getPhotoItems picks out just the photo parts. getSpreadTypeFromSpread chooses the spread type
 * from the owning book, or from the print pack when no book is given.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.LayoutItem;
import com.brarodor.impressed.models.realm.PrintPack;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;
import com.brarodor.impressed.models.realm.SpreadType;

import io.realm.RealmList;

import java.util.ArrayList;

public class SpreadManager {

    private Context mContext;
    private SpreadItemManager spreadItemManager;
    public SpreadManager(Context context) {
        this.mContext = context;
        this.spreadItemManager = new SpreadItemManager(context);
    }

    /**
     * With a book, a spread in its spread list or identical to its title spread gets the book
     * spread type, while its cover spread or any spread with a covered book gets the cover type;
     * any other spread gives null. With no book, printPack must be non-null.
     */
    public SpreadType getSpreadTypeFromSpread(Spread spread, Book book, PrintPack printPack) {
        SpreadType spreadType = null;
        if (book != null) {
            book.getCoverSpread();
            if (book.getSpreads().contains(spread) || book.getTitleSpread() == spread)
                spreadType = book.getType().getBookSpreadType();
            else if (book.getCoverSpread() == spread || spread.getBookCovered() != null)
                spreadType = book.getType().getCoverSpreadType();
        } else {
            spreadType = printPack.getType().getSpreadType();
        }

        return spreadType;
    }

    public Spread spreadWithLayout(Layout layout) {
        // Built with new and not written to Realm; the items list is set before the loop because
        // the loop adds to it.
        Spread spread = new Spread();
        spread.setItems(new RealmList<SpreadItem>());
        spread.setLayout(layout);

        for (LayoutItem layoutItem : layout.getItems()) {
            SpreadItem spreadItem  = spreadItemManager.getSpreadItemForLayoutItem(layoutItem);
            spread.getItems().add(spreadItem);
        }

        return spread;
    }

    /**
     *
     * get photo spread items
     */
    public ArrayList<SpreadPhotoItem> getPhotoItems(Spread spread) {
        ArrayList<SpreadPhotoItem> spreadPhotoItems = new ArrayList<>();
        // Items without a photo part are skipped; the result keeps spread order and is empty when
        // the spread has no photo items.
        for (SpreadItem spreadItem : spread.getItems()) {
            if (spreadItem.getSpreadPhotoItem() != null) {
                spreadPhotoItems.add(spreadItem.getSpreadPhotoItem());
            }
        }
        return spreadPhotoItems;
    }
}
