package com.brarodor.impressed.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.models.realm.BookType;
import com.brarodor.impressed.models.realm.Contact;
import com.brarodor.impressed.models.realm.PagePhoto;
import com.brarodor.impressed.models.realm.Photo;
import com.brarodor.impressed.models.realm.Spread;
import com.brarodor.impressed.models.realm.SpreadItem;
import com.brarodor.impressed.parsers.BookTypeParser;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Builds books from the hand-written book type 77: a cover 16.5 × 8.5 with a 0.5-wide spine at x
 * 8, a 16 × 8 body, two free spreads and at most four. storeBlankBook parses that XML and has
 * BookManager create a blank book. It then attaches the session user's Contact and copies the book
 * into Realm in one transaction, and returns the stored copy looked up again by privateId. The
 * tests read back the spreads and items, query a spread through its layout link, and check that
 * getPhotos counts only photos on body spreads. CartManagerTest reuses BOOK_TYPE and
 * storeBlankBook.
 */
@RunWith(RobolectricTestRunner.class)
public class BookManagerTest {

    /** Book type 77: two free spreads, defaults B2 then B1 (one and two photos), B3 available only; title items depend on others. */
    static final String BOOK_TYPE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><book-type-response><book-type>"
            + "<id>77</id><cover><width>16.5</width><height>8.5</height><spine><x-pos>8</x-pos><width>0.5</width></spine></cover>"
            + "<body><width>16</width><height>8</height></body><free-spread>2</free-spread><max-spread>4</max-spread>"
            + "<cover-layout><available><layout-info><id>C1</id><orientation>portrait</orientation><items>"
            + "<item type=\"LayoutPhotoItem\"><id>C1-p</id><editable>true</editable></item>"
            + "<item type=\"LayoutTextItem\"><id>C1-t</id><editable>false</editable><placeholder>Title</placeholder>"
            + "<alignment><vertical><option>top</option></vertical><horizontal><option>left</option></horizontal></alignment>"
            + "<font><size>20</size><colors><color alpha=\"0.5\">000000</color></colors><items><item>Roboto</item></items></font></item>"
            + "</items></layout-info></available><default><id>C1</id></default></cover-layout>"
            + "<title-layout><available><layout-info><id>T1</id><orientation>portrait</orientation><items>"
            + "<item type=\"LayoutRectangleShapeItem\"><id>T1-s</id><background-color><color alpha=\"1\">ff0000</color></background-color></item>"
            + "<item type=\"LayoutClipArtItem\"><id>T1-c</id><clip-arts><clip-art><id>star</id><url>http://127.0.0.1/star.png</url></clip-art></clip-arts></item>"
            + "<item type=\"LayoutTextItem\"><id>T1-sub</id><editable>true</editable><font><colors><color alpha=\"1\">000000</color></colors><items><item>Roboto</item></items></font></item>"
            + "<item type=\"LayoutRectangleShapeItem\"><id>T1-band</id><background-color><color alpha=\"1\">eeeeee</color></background-color>"
            + "<dependency-infos><action-group action=\"hidden\"><dependency-group logic=\"AND\"><dependency item=\"T1-sub\" scope=\"has_text\"/></dependency-group></action-group></dependency-infos></item>"
            + "<item type=\"LayoutRectangleShapeItem\"><id>T1-dot</id><background-color><color alpha=\"1\">eeeeee</color></background-color>"
            + "<dependency-infos><action-group action=\"HIDDEN\"><dependency-group logic=\"OR\"><dependency item=\"T1-sub\" scope=\"has_text\"/>"
            + "<dependency item=\"T1-s\" scope=\"has_color\"><parameters><parameter>00FF00</parameter><parameter>FF0000</parameter></parameters></dependency>"
            + "</dependency-group></action-group></dependency-infos></item>"
            + "</items></layout-info></available><default><layout-info><id>T1</id></layout-info></default></title-layout>"
            + "<body-layout><available>"
            + "<layout-info><id>B1</id><orientation>landscape</orientation><items><item type=\"LayoutPhotoItem\"><id>B1-p</id></item>"
            + "<item type=\"LayoutPhotoItem\"><id>B1-q</id></item></items></layout-info>"
            + "<layout-info><id>B2</id><orientation>landscape</orientation><items><item type=\"LayoutPhotoItem\"><id>B2-p</id></item></items></layout-info>"
            + "<layout-info><id>B3</id><orientation>landscape</orientation><items></items></layout-info>"
            + "</available><default><id>B2</id><id>B1</id></default></body-layout>"
            + "</book-type></book-type-response>";

    /** Parses the book type and stores a blank book made from it, as ProductOverviewActivity does. */
    public static Book storeBlankBook(Context context, String bookTypeXml) throws Exception {
        // The XML string is turned into UTF-8 bytes so the parser reads it as an input stream.
        BookType bookType = new BookTypeParser(context).parse(new ByteArrayInputStream(bookTypeXml.getBytes(StandardCharsets.UTF_8)));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The Contact is looked up by the session's user id inside the same transaction that
        // stores the book.
        Contact user = realm.where(Contact.class).equalTo("userId", new SessionManager(context).getUserId()).findFirst();
        Book book = new BookManager(context).createBlankBook(bookType, "");
        book.setCreatedBy(user);
        // The value returned by copyToRealmOrUpdate is not used. The book is looked up again by
        // privateId after the commit, so the caller gets the stored copy.
        realm.copyToRealmOrUpdate(book);
        realm.commitTransaction();
        return realm.where(Book.class).equalTo("privateId", book.getPrivateId()).findFirst();
    }

    @Test
    public void aBlankBookFromAParsedTypeReadsBackItsSpreadsLayoutsAndItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Book book = storeBlankBook(context, BOOK_TYPE);
        Book second = storeBlankBook(context, BOOK_TYPE);

        // Two blank books from the same type get different privateIds, and both are stored.
        assertNotEquals(book.getPrivateId(), second.getPrivateId());
        assertEquals(2, Realm.getDefaultInstance().where(Book.class).findAll().size());
        assertEquals("77", book.getType().getBookTypeId());
        // cover photo + B2's one + B1's two
        assertEquals(4, book.getType().getBasePhotoCount());
        // The spine width comes from the cover's spine element in BOOK_TYPE.
        assertEquals(0.5f, book.getType().getCoverSpreadType().getSpineWidth(), 0f);

        // Only the two default body layouts become spreads, in the order listed (B2, then B1). B3
        // is available but creates no spread.
        assertEquals(2, book.getSpreads().size());
        assertEquals("B2", book.getSpreads().get(0).getLayout().getLayoutId());
        assertEquals("B1", book.getSpreads().get(1).getLayout().getLayoutId());
        assertEquals(2, book.getSpreads().get(1).getItems().size());
        // Item order follows the layout's item order, so index 1 of B1's spread is B1-q.
        assertEquals("B1-q", book.getSpreads().get(1).getItems().get(1).getLayoutItemId());
        assertTrue(book.getSpreads().get(1).getItems().get(1).getSpreadPhotoItem() != null);

        Spread cover = book.getCoverSpread();
        assertEquals("portrait", cover.getLayout().getOrientation());
        SpreadItem coverText = cover.getItems().get(1);
        assertEquals("Title", coverText.getSpreadTextItem().getText());
        // Colour 000000 with alpha 0.5 is read back with alpha 0x80, since 0.5 × 255 = 127.5,
        // rounded to 128.
        assertEquals("#80000000", coverText.getSpreadTextItem().getFontColor());
        assertEquals("Roboto", coverText.getSpreadTextItem().getFontType());
        // The horizontal option "left" is read back as "LEFT".
        assertEquals("LEFT", coverText.getSpreadTextItem().gethAlign());

        Spread title = book.getTitleSpread();
        // Colour ff0000 with alpha 1 becomes fully opaque red, "#ffff0000".
        assertEquals("#ffff0000", title.getItems().get(0).getSpreadShapeItem().getBackgroundColor());
        assertEquals("http://127.0.0.1/star.png", title.getItems().get(1).getSpreadClipArtItem().getClipArt().getUrl());
    }

    @Test
    public void theLayoutPickerFindsTheSpreadOfALayoutThroughTheLinkPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Book book = storeBlankBook(context, BOOK_TYPE);
        Realm realm = Realm.getDefaultInstance();

        // LayoutPickerFragment.getSpreads looks each layout's spread up this way
        Spread spread = realm.where(Spread.class).equalTo("layout.layoutId", "B1").findFirst();

        // The query on the layout.layoutId link path finds B1's spread, with as many items as the
        // book's own B1 spread.
        assertEquals("B1", spread.getLayout().getLayoutId());
        assertEquals(book.getSpreads().get(1).getItems().size(), spread.getItems().size());
        // No spread uses B3, so the same query returns null.
        assertNull(realm.where(Spread.class).equalTo("layout.layoutId", "B3").findFirst());
    }

    @Test
    public void thePreviewCheckCountsPlacedPhotosOfTheBodySpreadsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Book book = storeBlankBook(context, BOOK_TYPE);
        BookManager bookManager = new BookManager(context);
        Realm realm = Realm.getDefaultInstance();

        // BookEditActivity.canPreview lets a book be previewed once this list is not empty
        assertTrue(bookManager.getPhotos(book).isEmpty());
        realm.beginTransaction();
        // A photo on the cover spread leaves the list empty, so the cover does not count.
        book.getCoverSpread().getItems().get(0).getSpreadPhotoItem().setPagePhoto(pagePhoto(realm, "cover"));
        realm.commitTransaction();
        assertTrue(bookManager.getPhotos(book).isEmpty());

        realm.beginTransaction();
        // A photo in the second body spread's second slot (B1-q) is the first one that counts.
        book.getSpreads().get(1).getItems().get(1).getSpreadPhotoItem().setPagePhoto(pagePhoto(realm, "body"));
        realm.commitTransaction();
        assertEquals(1, bookManager.getPhotos(book).size());
        // The privateId traces back to the Photo made by pagePhoto.
        assertEquals("body", bookManager.getPhotos(book).get(0).getPrivateId());
    }

    /**
     * Must be called inside an open transaction, because Realm's createObject needs one. The
     * Photo's privateId and the PagePhoto's id both take the given value.
     */
    private static PagePhoto pagePhoto(Realm realm, String photoId) {
        Photo photo = realm.createObject(Photo.class);
        photo.setPrivateId(photoId);
        PagePhoto pagePhoto = realm.createObject(PagePhoto.class);
        pagePhoto.setPagePhotoId(photoId);
        pagePhoto.setPhoto(photo);
        return pagePhoto;
    }
}
