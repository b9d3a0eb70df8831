/*
 * Robolectric tests that drive the book editor through its photo sources, folders, photo grid,
 * spread slots, layout picker and its close and back actions. Static helpers write small image
 * files onto the emulated external storage and list them through a fake media store provider, then
 * place photos, find spread item views and tap them. Each test opens the editor through
 * TestSupport after setUp has started the backend, and tearDown winds the activity down if it is
 * still alive. Many steps idle the main looper or wait on a view count, because lists, grids and
 * placed copies fill in after the triggering call returns.
 */
package com.brarodor.impressed.activities;

import static com.brarodor.impressed.TestSupport.answer;
import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.adapters.SpreadPagerAdapter;
import com.brarodor.impressed.fragments.PhotosFragment;
import com.brarodor.impressed.fragments.SpreadFragment;
import com.brarodor.impressed.models.realm.Book;
import com.brarodor.impressed.views.SpreadPhotoItemView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookEditActivityTest {

    /**
     * Stays null until open runs; tearDown uses it to take the activity through its remaining
     * lifecycle.
     */
    private ActivityController<BookEditActivity> controller;
    private BookEditActivity editor;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // A test that finishes the editor leaves it finishing but not destroyed, so this still
        // runs there; the check only skips destroying an activity a second time.
        if (controller != null && !editor.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The device's media store: the rows that name image files, as the gallery indexes them. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself from the class.
         * devicePhotos fills it and query reads it, and it lives across tests until the next
         * devicePhotos call clears it.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Uri, projection, selection and sort order are all ignored, so every query returns
            // one row per path: the full path under DATA and the bare file name under
            // DISPLAY_NAME, e.g. ".../DCIM/Camera/a.png" gives "a.png".
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME});
            for (String path : PATHS) {
                cursor.addRow(new Object[] {path, new File(path).getName()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, even for the .jpg files devicePhotos writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes through the provider change nothing: insert yields no uri, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Small image files in the device's folders, listed in its media store, readable by the app. */
    public static List<String> devicePhotos(String... folderAndNames) throws IOException {
        // The returned list is PATHS itself, so clearing it here also empties any list an earlier
        // call handed out.
        MediaStoreProvider.PATHS.clear();
        for (String folderAndName : folderAndNames) {
            File file = new File(Environment.getExternalStorageDirectory(), folderAndName);
            file.getParentFile().mkdirs();
            // Each file is a blank 400x300 RGB image; a name ending in ".jpg" is written as JPEG,
            // anything else as PNG, so "b.jpg" gets JPEG bytes and "c.png" PNG.
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), file.getName().endsWith(".jpg") ? "jpg" : "png", file);
            MediaStoreProvider.PATHS.add(file.getPath());
        }
        // Registering under MediaStore.AUTHORITY routes content resolver queries for the media
        // store to MediaStoreProvider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // Grants READ_EXTERNAL_STORAGE to the application, so checks for that permission pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return MediaStoreProvider.PATHS;
    }

    private void open(String productId) {
        controller = TestSupport.openEditor(productId);
        editor = controller.get();
    }

    private void tapRow(int listId, int position) {
        ListView list = (ListView) editor.findViewById(listId);
        // getChildAt counts from the first visible child, so position matches the child index only
        // while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Runs the tasks the click posted, so the next list or grid is in place before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text reads "placed/slots", e.g. "0/24" for an empty book of product 101.
     */
    public static String counter(BookEditActivity editor) {
        return text(editor, R.id.current_page_text);
    }

    @Test
    public void devicePhotosListByFolderAndATappedPhotoFillsTheFirstEmptySlot() throws IOException {
        List<String> photos = devicePhotos("DCIM/Camera/a.png", "DCIM/Camera/b.jpg", "Pictures/Holiday/c.png");
        // taken with the camera turned: the editor places an upright copy
        ExifInterface exif = new ExifInterface(photos.get(1));
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        open("101");
        // No photo is placed yet, so the first number is 0.
        assertEquals("0/24", counter(editor));

        ListView sources = (ListView) editor.findViewById(R.id.photo_source_list_view);
        // The first source counts all three files across both folders.
        assertEquals("3 Photos", text(sources.getChildAt(0), R.id.photo_source_number_photos));
        tapRow(R.id.photo_source_list_view, 0);

        ListView folders = (ListView) editor.findViewById(R.id.photo_folder_list);
        // Folders group by parent directory: Camera holds a.png and b.jpg, Holiday holds c.png.
        assertEquals(2, folders.getChildCount());
        assertEquals("Camera", text(folders.getChildAt(0), R.id.folder_name));
        assertEquals("2 Photos", text(folders.getChildAt(0), R.id.number_of_photos));
        assertEquals("Holiday", text(folders.getChildAt(1), R.id.folder_name));
        tapRow(R.id.photo_folder_list, 0);

        AbsListView grid = (AbsListView) editor.findViewById(R.id.photo_grid);
        // Grid cells appear only after loading, so the test polls instead of idling once.
        TestSupport.waitUntil("the grid's cells", () -> grid.getChildCount() == 2);
        // newest (last listed) first
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The copy is made and placed asynchronously; the counter moving to 1/24 marks that it is
        // done.
        TestSupport.waitUntil("the copy placed", () -> counter(editor).equals("1/24"));
        // A cell's second child is the checkmark, shown once its photo is placed.
        assertEquals(View.VISIBLE, ((ViewGroup) grid.getChildAt(0)).getChildAt(1).getVisibility());
        // The placed path lies under the app's files/device directory, i.e. the editor's copy
        // rather than the original file.
        assertTrue(editor.getHighlightedPhotos().get(0).startsWith(new File(editor.getFilesDir(), "device").getPath()));

        // the checkmark stays when the album is shown again
        editor.findViewById(R.id.photo_source_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(R.id.photo_folder_list, 0);
        AbsListView again = (AbsListView) editor.findViewById(R.id.photo_grid);
        // The grid is rebuilt on the way back in, so it is looked up again instead of reusing
        // grid.
        TestSupport.waitUntil("the grid's cells", () -> again.getChildCount() == 2);
        assertEquals(View.VISIBLE, ((ViewGroup) again.getChildAt(0)).getChildAt(1).getVisibility());
    }

    @Test
    public void anAlbumHoldsOnlyThePhotosOfItsOwnFolder() throws IOException {
        // The two folder names share the prefix "Camera", and the album for Camera must still list
        // only a.png.
        devicePhotos("DCIM/Camera/a.png", "DCIM/Camera2/b.png");
        open("101");
        tapRow(R.id.photo_source_list_view, 0);
        ListView folders = (ListView) editor.findViewById(R.id.photo_folder_list);
        // The folder order isn't asserted here, so the row is chosen by its name.
        tapRow(R.id.photo_folder_list, "Camera".equals(text(folders.getChildAt(0), R.id.folder_name)) ? 0 : 1);

        AbsListView grid = (AbsListView) editor.findViewById(R.id.photo_grid);
        TestSupport.waitUntil("the grid's cells", () -> grid.getChildCount() > 0);
        // The wait only ensures loading started; exactly one cell shows that b.png from Camera2
        // stayed out.
        assertEquals(1, grid.getChildCount());
    }

    /** The spread fragment's pager page at position, as built. */
    public static ViewGroup spreadView(BookEditActivity editor, int position) {
        SpreadPagerAdapter pages = (SpreadPagerAdapter) ((ViewPager) editor.findViewById(R.id.viewpager)).getAdapter();
        // position indexes the adapter's list of built spread views, 0 being the cover.
        return (ViewGroup) pages.getAllSpreadViews().get(position);
    }

    /** The index-th item view of the type on the spread at position. */
    public static <T extends View> T itemView(BookEditActivity editor, int position, Class<T> type, int index) {
        ViewGroup spread = spreadView(editor, position);
        for (int i = 0; i < spread.getChildCount(); i++) {
            // index-- compares before it decrements, so index 0 returns the first match; with
            // index 1 the first match sees 1 == 0 (false, index becomes 0) and the second sees 0
            // == 0 and is returned.
            if (type.isInstance(spread.getChildAt(i)) && index-- == 0) {
                return type.cast(spread.getChildAt(i));
            }
        }
        // Reached when the spread holds no more than index views of the type.
        throw new AssertionError("no " + type.getSimpleName() + " on spread " + position);
    }

    /** A finger's tap on the view, once the screen has drawn it. */
    public static void tap(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so the view must already be laid
        // out.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // Down and up land on the same point, (2, 2), 20 ms apart, which the view reads as a short
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SpreadFragment spreadFragment(BookEditActivity editor) {
        // FragmentManager returns null when no fragment carries this tag, and callers would then
        // fail on their next call.
        return (SpreadFragment) editor.getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");
    }

    /** Places the photos as the photo grid does, each in the first empty slot. */
    public static void place(BookEditActivity editor, List<String> photos) {
        for (String photo : photos) {
            // Each call fills the first empty slot, so the list's order becomes the slot order;
            // the fragment is looked up again for every photo.
            spreadFragment(editor).addImageToPhotoSpreadItem(photo);
        }
        // One idle after the whole list runs the work every placement posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void workingPhotosListThePhotosPlacedInTheBook() throws IOException {
        List<String> photos = devicePhotos("DCIM/Camera/a.png", "DCIM/Camera/b.png");
        open("101");
        // Only a.png goes into the book, so the working photos source should count one.
        place(editor, photos.subList(0, 1));
        // the sources are listed again on the way back from a folder
        tapRow(R.id.photo_source_list_view, 0);
        editor.findViewById(R.id.photo_source_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView sources = (ListView) editor.findViewById(R.id.photo_source_list_view);
        // With a photo in the book, the working photos source is the first row.
        assertEquals(editor.getString(R.string.working_photos), text(sources.getChildAt(0), R.id.photo_source_title));
        assertEquals("1 Photos", text(sources.getChildAt(0), R.id.photo_source_number_photos));
        // a row that the list recycles for another source shows that source
        View recycled = sources.getAdapter().getView(0, sources.getAdapter().getView(1, null, sources), sources);
        assertEquals("1 Photos", text(recycled, R.id.photo_source_number_photos));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.background_image).getVisibility());
        assertNull(((ImageView) recycled.findViewById(R.id.photo_source_image)).getDrawable());
        tapRow(R.id.photo_source_list_view, 0);
        AbsListView grid = (AbsListView) editor.findViewById(R.id.photo_grid);
        TestSupport.waitUntil("the grid's cells", () -> grid.getChildCount() == 1);
        // The cell's tag under photo_path_key keeps the original device path, not the path of the
        // editor's copy.
        assertEquals(photos.get(0), ((PhotosFragment.ImagePath) grid.getChildAt(0).getTag(R.string.photo_path_key)).getPathOnDevice());
        assertEquals(View.VISIBLE, ((ViewGroup) grid.getChildAt(0)).getChildAt(1).getVisibility());
    }

    @Test
    public void aSelectedPhotoIsRemovedFromItsSlot() throws IOException {
        open("101");
        // The photo is placed straight through the spread fragment, so its file only needs to
        // exist; the media store listing plays no part.
        place(editor, devicePhotos("DCIM/Camera/a.png"));
        assertEquals("1/24", counter(editor));
        // Spread 0 is the cover; its first photo item holds the photo just placed.
        SpreadPhotoItemView cover = itemView(editor, 0, SpreadPhotoItemView.class, 0);

        // Tapping selects the item, which shows the remove button.
        tap(cover);
        Button remove = (Button) editor.findViewById(R.id.remove_item);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(editor.getString(R.string.REMOVE), remove.getText().toString());
        remove.performClick();

        assertNull(cover.getSpreadItem().getSpreadPhotoItem().getPagePhoto());
        assertEquals("0/24", counter(editor));
        assertEquals(View.GONE, remove.getVisibility());
    }

    private void pickLayout(int row) {
        ListView layouts = (ListView) editor.findViewById(R.id.layout_picker_list);
        // Layouts load after the picker opens; the list needs row + 1 children before row can be
        // clicked.
        TestSupport.waitUntil("the layouts", () -> layouts.getChildCount() > row);
        layouts.performItemClick(layouts.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewLayoutKeepsThePhotosAndWarnsWhenItHoldsFewer() throws IOException {
        open("101");
        // the cover's slot, then both of the first body spread's (layout 12-B1)
        List<String> photos = devicePhotos("DCIM/Camera/a.png", "DCIM/Camera/b.png", "DCIM/Camera/c.png");
        place(editor, photos);
        SpreadFragment spreads = spreadFragment(editor);
        // Filling the cover's only slot moved the fragment on to the first body spread, which
        // received the other two photos.
        assertEquals(1, spreads.getCurrentSpreadPosition());
        assertEquals("3/24", counter(editor));

        editor.findViewById(R.id.layout_picker_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking alone already changes the counter: 24 slots became 26, so 12-B3 has two more
        // slots than 12-B1 and all three photos still fit.
        pickLayout(2);
        assertEquals("12-B3", spreads.getCurrentLayoutId());
        assertEquals("3/26", counter(editor));
        editor.findViewById(R.id.use_selected_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.layout_picker_content).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adjust_spread_size_button).getVisibility());
        // No warning, because the new layout holds at least as many photos as the spread had.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 12-B2 has room for one of the two photos
        editor.findViewById(R.id.layout_picker_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the layout in use is the one marked
        ViewGroup inUse = (ViewGroup) ((ListView) editor.findViewById(R.id.layout_picker_list)).getChildAt(2);
        // The layout in use, row 2, carries the red_border background.
        assertEquals(R.drawable.red_border, shadowOf(inUse.getChildAt(0).getBackground()).getCreatedFromResId());
        pickLayout(1);
        // 26 slots become 23 and placed photos 3 become 2: 12-B2 has one slot fewer than 12-B1 and
        // three fewer than 12-B3, leaving one body photo without a slot.
        assertEquals("2/23", counter(editor));
        editor.findViewById(R.id.use_selected_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.too_many_photos), shadowOf(warning).getTitle().toString());
        // Declining restores 12-B3 together with its 3/26 count and closes the picker.
        answer(warning, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("12-B3", spreads.getCurrentLayoutId());
        assertEquals("3/26", counter(editor));
        assertEquals(View.GONE, editor.findViewById(R.id.layout_picker_content).getVisibility());

        // used this time: the photo it drops can be placed again
        editor.findViewById(R.id.layout_picker_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickLayout(1);
        editor.findViewById(R.id.use_selected_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting keeps 12-B2 and drops one photo from the book.
        answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        List<String> dropped = new ArrayList<>(photos);
        // Subtracting the paths still in the book from the three placed leaves the single dropped
        // path.
        dropped.removeAll(editor.getPhotoPathsInBook());
        assertEquals("2/23", counter(editor));
        place(editor, dropped);
        // The dropped photo takes the next empty slot, so only the placed count rises, 2 to 3.
        assertEquals("3/23", counter(editor));
    }

    @Test
    public void leavingABookWithAPhotoSavesItWithAThumbnailAndOpensMyProjects() throws IOException {
        open("101");
        place(editor, devicePhotos("DCIM/Camera/a.png"));

        editor.findViewById(R.id.book_edit_close).performClick();

        // Closing starts MyProjectsActivity and finishes the editor.
        assertEquals(MyProjectsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        Book book = spreadFragment(editor).getPrintObject().getBook();
        // The thumbnail is saved as files/book_thumbnails/cover_book<privateId>.png.
        assertEquals(new File(editor.getFilesDir(), "book_thumbnails/cover_book" + book.getPrivateId() + ".png").getPath(), book.getThumbnail());
        // File.length() is 0 for a missing file, so a positive length shows the thumbnail was
        // written.
        assertTrue(new File(book.getThumbnail()).length() > 0);
    }

    @Test
    public void leavingPrintsAsksFirst() {
        open("102");

        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back alone doesn't finish the editor for product 102; it only raises the question.
        assertFalse(editor.isFinishing());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.abandon_prints), shadowOf(question).getTitle().toString());
        answer(question, AlertDialog.BUTTON_POSITIVE);
        // Answering yes finishes the editor; tearDown still destroys it, since finishing is not
        // destroyed.
        assertTrue(editor.isFinishing());
    }
}
