/*
 * Walks the editor's list of photo sources against the local social server started in setUp. The
 * Facebook test signs in as ANN, lists the albums, opens "Summer", waits for its photos to
 * download and places the first one on a spread. The Instagram test feeds the login dialog's web
 * view a callback URL carrying CAT's token, then follows the same download-and-place path. The
 * third test stores a token named as expired and expects the login to show again. Three helpers do
 * the shared steps: tapRow picks list rows by their text, downloadedPhotos waits for the grid's
 * files, and placeFirstPhoto puts a photo on a spread.
 */
package com.brarodor.impressed.fragments;

import static com.brarodor.impressed.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brarodor.impressed.R;
import com.brarodor.impressed.TestSupport;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.dialogs.InstagramLoginDialog;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.PhotoAlbum;
import com.brarodor.impressed.social.SocialServer;
import com.facebook.AccessToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Photos from Facebook and Instagram, from the editor's photo sources, onto a spread. */
@RunWith(RobolectricTestRunner.class)
public class SocialPhotoSourcesTest {

    private ActivityController<BookEditActivity> controller;
    private BookEditActivity editor;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.startSocial();
        // Clears any current Facebook token, so each test begins signed out and the Facebook flow
        // always passes through sign-in.
        AccessToken.setCurrentAccessToken(null);
        controller = TestSupport.openEditor("101");
        editor = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Only rows currently laid out as children of the list are searched, and the text match
     * ignores case. If no visible row matches, the test fails with an AssertionError naming the
     * text.
     */
    private void tapRow(int listId, int textId, String text) {
        ListView list = (ListView) editor.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, textId).equalsIgnoreCase(text)) {
                list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The grid's photos once each is on the device, in grid order. */
    private List<String> downloadedPhotos(int count) {
        // The photos fragment is added asynchronously, so the test waits for its tag before
        // casting the lookup result.
        TestSupport.waitUntil("the photos", () -> editor.getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAGMENT") != null);
        PhotosFragment photos = (PhotosFragment) editor.getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAGMENT");
        // The wait succeeds only when the adapter holds exactly count items and every item's file
        // exists on disk. For count 5, five existing files are needed.
        TestSupport.waitUntil(count + " downloaded photos", () -> {
            if (photos.getAdapter().getCount() != count) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                if (!new File(photos.getAdapter().getItem(i).getPathOnDevice()).exists()) {
                    return false;
                }
            }
            return true;
        });
        // Paths are read after the wait, in adapter order, which is grid order.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(photos.getAdapter().getItem(i).getPathOnDevice());
        }
        return paths;
    }

    /** Taps the grid's first photo; returns its path. */
    private String placeFirstPhoto() {
        AbsListView grid = (AbsListView) editor.findViewById(R.id.photo_grid);
        // The first cell is ready once its tag holds a path starting with "/", meaning a path on
        // the device.
        TestSupport.waitUntil("the grid's cells", () -> grid.getChildCount() > 0
                && ((PhotosFragment.ImagePath) grid.getChildAt(0).getTag(R.string.photo_path_key)).getPathOnDevice().startsWith("/"));
        String path = ((PhotosFragment.ImagePath) grid.getChildAt(0).getTag(R.string.photo_path_key)).getPathOnDevice();
        // Tapping the cell places the photo. The wait then confirms that the book now lists this
        // exact path.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.waitUntil("the photo on a spread", () -> editor.getPhotoPathsInBook().contains(path));
        return path;
    }

    @Test
    public void facebookAlbumsListAndAnAlbumsPhotosDownloadAndLandOnASpread() throws Exception {
        tapRow(R.id.photo_source_list_view, R.id.photo_source_title, editor.getString(R.string.facebook));
        // Sign-in must finish before the album list exists, hence the wait on the folder list's
        // view.
        TestSupport.signInToFacebook(editor, SocialServer.ANN);
        TestSupport.waitUntil("the albums", () -> editor.findViewById(R.id.photo_folder_list) != null);

        ListView albums = (ListView) editor.findViewById(R.id.photo_folder_list);
        // ANN has two albums, and "Summer" comes first.
        assertEquals(2, albums.getAdapter().getCount());
        PhotoAlbum summer = (PhotoAlbum) albums.getAdapter().getItem(0);
        assertEquals("Summer", summer.getName());
        // The album cover is filled in later than the name, so it is waited for rather than
        // asserted at once.
        TestSupport.waitUntil("the album cover", () -> "https://graph.facebook.com/img/3005-star.png".equals(summer.getThumbnailPath()));

        tapRow(R.id.photo_folder_list, R.id.folder_name, "Summer");
        File facebook = new File(editor.getFilesDir(), "facebook");
        // Five photos are saved under files/facebook, from 3005-star.png first to 3001-book.png
        // last.
        List<String> photos = downloadedPhotos(5);
        assertEquals(new File(facebook, "3005-star.png").getPath(), photos.get(0));
        assertEquals(new File(facebook, "3001-book.png").getPath(), photos.get(4));

        // Tapping the first grid cell places the photo that was first in download order.
        assertEquals(photos.get(0), placeFirstPhoto());
    }

    @Test
    public void instagramSignInLeadsToTheUsersPhotosWhichDownloadAndLandOnASpread() {
        tapRow(R.id.photo_source_list_view, R.id.photo_source_title, editor.getString(R.string.instagram));
        TestSupport.waitUntil("the login", () -> editor.getFragmentManager().findFragmentByTag("Instagram") != null);
        InstagramLoginDialog login = (InstagramLoginDialog) editor.getFragmentManager().findFragmentByTag("Instagram");
        WebView page = (WebView) login.getDialog().findViewById(R.id.instagram_web_view);
        // The dialog loads the authorize URL, using the local client id, before any token exists.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://api.instagram.com/oauth/authorize/?client_id=local-client&"));
        // Calling onPageFinished with the callback URL and the token in its fragment acts as the
        // redirect after a successful Instagram login.
        shadowOf(page).getWebViewClient().onPageFinished(page, InstagramLoginDialog.CALLBACK_URL + "/#access_token=" + SocialServer.CAT.token());

        // Newest first; the post without a caption is left out.
        File instagram = new File(editor.getFilesDir(), "instagram");
        // Three photos are saved under files/instagram, from 5004-gifts.png first to
        // 5001-decal.png last.
        List<String> photos = downloadedPhotos(3);
        assertEquals(new File(instagram, "5004-gifts.png").getPath(), photos.get(0));
        assertEquals(new File(instagram, "5001-decal.png").getPath(), photos.get(2));

        assertEquals(photos.get(0), placeFirstPhoto());
    }

    @Test
    public void anExpiredInstagramTokenShowsTheLoginAgain() {
        // The stored token and CAT's user id make the editor try the saved session first instead
        // of showing the login straight away.
        SessionManager session = new SessionManager(editor);
        session.setInstagramAccessToken("instagram-token-expired");
        session.setInstagramUserId(SocialServer.CAT.id());

        tapRow(R.id.photo_source_list_view, R.id.photo_source_title, editor.getString(R.string.instagram));
        TestSupport.waitUntil("the login", () -> editor.getFragmentManager().findFragmentByTag("Instagram") != null);
        // After the failed token, the photo sources list stays in place as the content behind the
        // login dialog.
        assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.photo_sources_content) instanceof PhotoSourcesFragment);
        // The expired token has been replaced by the default token held in SessionManager.
        assertEquals(SessionManager.DEFAULT_INSTAGRAM_TOKEN, session.getInstagramAccessToken());
    }
}
