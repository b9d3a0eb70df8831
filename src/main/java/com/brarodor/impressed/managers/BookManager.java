/*
 * Builds new books from a book type's default layouts and inspects a book's photos. A shared
 * SpreadManager turns each layout into a spread and lists the photo items of a spread. getPhotos
 * walks the body spreads for page photos. canShare combines that list with the cover spread's last
 * photo item to decide whether the book may be shared.
 */
package com.brarodor.impressed.managers;

import android.content.Context;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.Layout;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadPhotoItem;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.UUID;

public class BookManager {

    private Context mContext;

    /**
     * Shared by all three methods and created once per BookManager from the same context.
     */
    private SpreadManager spreadManager;

    public BookManager(Context context) {
        this.mContext = context;
        this.spreadManager = new SpreadManager(mContext);
    }

    /**
     * The book is constructed with new rather than created through a Realm, so it stays unmanaged
     * until the caller stores it.
     */
    public Book createBlankBook(BookType bookType, String title) {

        Book book = new Book();
        book.setSpreads(new RealmList<Spread>());
        book.setType(bookType);
        // The random UUID gives each book an identity separate from its title. CartManager matches
        // books by this private id, so two books with the same name remain separate cart entries.
        book.setPrivateId(UUID.randomUUID().toString());
        book.setName(title);

        /* Create the cover spread and add it to the book */
        /* We should check to see that these actually exist before using them */
        /* If they don't we should probably filter this book out */
        Layout cover = bookType.getDefaultCoverLayouts().first();
        Spread coverSpread = spreadManager.spreadWithLayout(cover);
        book.setCoverSpread(coverSpread);

        /* Create the title spread and add it to the book */
        Layout titleLayout = bookType.getDefaultTitlePageLayoutIndexes().first();
        Spread titleSpread = spreadManager.spreadWithLayout(titleLayout);
        book.setTitleSpread(titleSpread);


        /* Create the spreads for the book */
        for (int i = 0; i < bookType.getDefaultSpreadCount(); i++) {
            Layout layout = bookType.getDefaultBodyLayouts().get(i);
            Spread spread = spreadManager.spreadWithLayout(layout);
            book.getSpreads().add(spread);
        }

        return book;
    }

    /**
     * Returns true only when the body spreads hold at least one photo and the cover spread's last
     * photo item carries a page photo that has a photo. If that last item has no page photo, the
     * result is false whatever the body holds.
     */
    public boolean canShare(Book book) {

        boolean result = false;

        boolean hasBookPhotos = false;
        boolean hasCoverPhotos = false;

        ArrayList<Photo> bookPhotos =  getPhotos(book);
        if (bookPhotos.isEmpty() == false) {
            hasBookPhotos = true;
        }

        Spread coverSpread = book.getCoverSpread();
        ArrayList<SpreadPhotoItem> spreadPhotoItems = spreadManager.getPhotoItems(coverSpread);
        // Only the last photo item of the cover spread is examined; any earlier cover photo items
        // are ignored.
        SpreadPhotoItem coverPhotoItem = spreadPhotoItems.get(spreadPhotoItems.size() - 1);
        if (coverPhotoItem != null & coverPhotoItem.getPagePhoto() == null) {}
        else {
            if (coverPhotoItem == null || coverPhotoItem.getPagePhoto().getPhoto() != null) {
                hasCoverPhotos = true;
            }
            result = hasBookPhotos && hasCoverPhotos;
        }
        return result;
    }

    /**
     * Collects body-spread photos in spread order and skips photo items that have no page photo or
     * no photo. Cover and title spreads are not included, and a photo used twice appears twice.
     */
    public ArrayList<Photo> getPhotos(Book book) {
        ArrayList<Photo> photos = new ArrayList<>();

        int k = book.getSpreads().size();

        for (Spread spread : book.getSpreads()) {

            ArrayList<SpreadPhotoItem> spreadPhotoItems = spreadManager.getPhotoItems(spread);
            for (int j = 0; j < spreadPhotoItems.size(); j++) {

                if (spreadPhotoItems.get(j).getPagePhoto() != null) {

                    Photo photo = spreadPhotoItems.get(j).getPagePhoto().getPhoto();
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        }
        return photos;
    }
}
