/*
 * Shows the list of places the user can pick book photos from, and sends each tap to the hosting
 * BookEditActivity. The list can hold the book's working tray photos, the device gallery, Facebook
 * and Instagram. Device albums are built from MediaStore by grouping image paths on their folder
 * name. Facebook albums come from a Graph API call after login, which needs onActivityResult to
 * forward results to the callback manager. Instagram results arrive through EventBus in onEvent.
 * In onCreateView, the session, the storage check and the spread fragment lookup must all run
 * before createPhotoSources, because it reads their results.
 */
package com.brarodor.impressed.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.adapters.PhotoSourcesAdapter;
import com.brarodor.impressed.dialogs.InstagramLoginDialog;
import com.brarodor.impressed.events.InstagramUserEvent;
import com.brarodor.impressed.helpers.AnalyticsHelper;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.PhotoAlbum;
import com.brarodor.impressed.models.PhotoSource;
import com.brarodor.impressed.models.PrintObject;
import com.brarodor.impressed.models.realm.Photo;

import de.greenrobot.event.EventBus;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoSourcesFragment extends Fragment{

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Created in onCreateView; the Facebook login callback only fires if onActivityResult passes
     * results on to it.
     */
    private CallbackManager callbackManager;
    /**
     * Device albums passed to openPhotoSource on a Device tap; stays empty unless storage
     * permission was already granted or setAllDeviceImages supplies a list.
     */
    private ArrayList<PhotoAlbum> photoAlbums;
    /**
     * Request code passed with the storage permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL = 3;
    private boolean accessToExternalStorage;
    private EventBus bus = EventBus.getDefault();
    private SessionManager session;
    /**
     * Found by tag in the activity's fragment manager; it supplies the print object whose tray
     * photos make up the working photos item.
     */
    private SpreadFragment spreadFragment;
    /**
     * Running count of image paths seen by getPathOfAllImages; shown as the Device subtitle.
     */
    private int devicePhotos;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_sources, container, false);

        AnalyticsHelper.logEvent("PHOTO_SOURCES");

        // Lets onEvent receive InstagramUserEvent; onDestroy unregisters it.
        bus.register(this);

        session = new SessionManager(getActivity());

        callbackManager = CallbackManager.Factory.create();
        // Kept final so the login callback can reach the activity later.
        final Activity activity = getActivity();

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Stored as current so downloadFacebookAlbums can read it back.
                        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                        downloadFacebookAlbums(activity);
                    }

                    @Override
                    public void onCancel() {
                        Log.v(TAG, "Cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.v(TAG, "Error: " + error);
                    }
                });

        final ListView photoSourcesList = (ListView) rootView.findViewById(R.id.photo_source_list_view);
        photoAlbums = new ArrayList<PhotoAlbum>();

        // Must run before createPhotoSources so devicePhotos already holds the count when the
        // Device subtitle is built.
        checkExternalStoragePermission();

        spreadFragment = (SpreadFragment) getActivity().getSupportFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");

        final ArrayList<PhotoSource> photoSources = createPhotoSources();

        PhotoSourcesAdapter adapter = new PhotoSourcesAdapter(getActivity(), photoSources);

        photoSourcesList.setAdapter(adapter);
        photoSourcesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Actions are chosen by each item's title resource, so positions can shift without
                // breaking them; Dropbox and free artwork taps only log.
                switch (photoSources.get(position).getTitleStringResource()) {

                    case R.string.device:
                        AnalyticsHelper.logEvent("PHOTO_SOURCES_TAP_DEVICE");
                        Log.v("GRID CLICK", "DEVICE");
                        ((BookEditActivity) getActivity()).openPhotoSource("DEVICE", photoAlbums);
                        break;
                    case R.string.working_photos:
                        AnalyticsHelper.logEvent("PHOTO_SOURCES_TAP_WORKING_PHOTOS");

                        ArrayList<String> workingPhotos = new ArrayList<>();

                        // This item is only added when createPhotoSources found the spread
                        // fragment with a book that has tray photos, so the lookup here relies on
                        // that.
                        for (Photo photo : spreadFragment.getPrintObject().getBook().getTrayPhotos()) {
                            workingPhotos.add(photo.getOrigin().getIdentifier());
                        }

                        ((BookEditActivity) getActivity()).openPhotoGrid(workingPhotos, getString(R.string.working_photos), "");
                        break;
                    case R.string.dropbox:
                        Log.v("GRID CLICK", "DROPBOX");
                        break;
                    case R.string.facebook:
                        AnalyticsHelper.logEvent("PHOTO_SOURCES_TAP_FACEBOOK");
                        // With an existing token the albums load at once; otherwise login runs and
                        // its onSuccess callback loads them.
                        if (AccessToken.getCurrentAccessToken() != null) {
                            downloadFacebookAlbums(getActivity());
                        }else{
                            LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "user_photos"));
                        }
                        Log.v("GRID CLICK", "FACEBOOK");
                        break;
                    case R.string.instagram:
                        AnalyticsHelper.logEvent("PHOTO_SOURCES_TAP_INSTAGRAM");
                        // This local instance hides the field and reads the session state again at
                        // tap time.
                        SessionManager session = new SessionManager(getActivity());

                        // Both the token and the user must be valid to open the grid; onEvent
                        // makes the same choice when an InstagramUserEvent arrives.
                        if (session.isAccessTokenValid() && session.isInstagramUserValid()) {
                            ((BookEditActivity) getActivity()).openPhotoGrid(new ArrayList<String>(), getString(R.string.instagram),"");
                        }else{
                            InstagramLoginDialog loginDialog = new InstagramLoginDialog();
                            loginDialog.show(getActivity().getFragmentManager(), "Instagram");
                        }

                        Log.v("GRID CLICK", "INSTAGRAM");
                        break;
                    case R.string.free_artwork:
                        Log.v("GRID CLICK", "FREE ARTWORK");
                        break;
                }
            }
        });

        return rootView;
    }

    private void downloadFacebookAlbums(final Activity activity){
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // GET request on the "/{userId}/albums" edge with no extra parameters; the callback runs
        // when the async call completes.
        GraphRequest request = new GraphRequest(accessToken, "/" + accessToken.getUserId() + "/albums", null, HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject albums = response.getJSONObject();
                // failed requests carry no JSON body
                if (albums == null) {
                    return;
                }
                // Each entry in "data" becomes one album, with only its id and name.
                JSONArray data = albums.optJSONArray("data");
                JSONObject paging = albums.optJSONObject("paging");

                ArrayList<PhotoAlbum> albumArray = new ArrayList<PhotoAlbum>();

                for(int i = 0; i < data.length(); i++){
                    JSONObject albumObject = data.optJSONObject(i);

                    String albumId = albumObject.optString("id");
                    String albumName = albumObject.optString("name");

                    // For example, {"id":"10","name":"Trips"} becomes an album named "Trips" with
                    // id "10".
                    PhotoAlbum photoAlbum = new PhotoAlbum(albumName);
                    photoAlbum.setId(albumId);

                    albumArray.add(photoAlbum);
                }

                // The captured activity is checked before it is cast and used.
                if (activity != null) {
                    ((BookEditActivity) activity).openPhotoSource("FACEBOOK", albumArray);
                }
            }
        });
        request.executeAsync();
    }

    /**
     * EventBus delivers InstagramUserEvent to this method by its onEvent name; a bad access code
     * shows the login dialog again.
     */
    public void onEvent(InstagramUserEvent event){

        if (event.isAccessCodeOk()) {
            ((BookEditActivity) getActivity()).openPhotoGrid(new ArrayList<String>(), getString(R.string.instagram),"");
        }else{
            InstagramLoginDialog loginDialog = new InstagramLoginDialog();
            loginDialog.show(getActivity().getFragmentManager(), "Instagram");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Facebook SDK finish the login flow started by logInWithReadPermissions.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Groups every external image into albums keyed by the last part of its parent folder, so
     * folders with the same final name in different places merge into one album. Each album ends
     * with the number of images seen and the path of the last one in cursor order as its
     * thumbnail.
     */
    public ArrayList<PhotoAlbum> getPathOfAllImages(Activity activity)
    {
        ArrayList<PhotoAlbum> folders = new ArrayList<PhotoAlbum>();
        Uri uri;
        Cursor cursor;
        int column_index_path;
        String absolutePathOfImage;

        HashMap<String, AlbumPair> folderInfo =new HashMap<>();

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = { MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME };

        // No selection or sort order, so all images come back in the provider's default order.
        cursor = activity.getContentResolver().query(uri, projection, null, null, null);

        column_index_path = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

        while (cursor.moveToNext())
        {
            absolutePathOfImage = cursor.getString(column_index_path);

            if (absolutePathOfImage != null) {
                // Only rows with a path are counted, both here and in the per-folder counts.
                devicePhotos += 1;

                File imageFile = new File(absolutePathOfImage);

                // For example, "/storage/emulated/0/DCIM/Camera/a.jpg" has parent
                // ".../DCIM/Camera", which gives "Camera"; a parent with no slash is used whole.
                String folderName = imageFile.getParent().substring(imageFile.getParent().lastIndexOf("/") + 1);

                // The first image of a folder creates the album and its pair with count 1; later
                // images raise the count and replace the thumbnail.
                if (!folderInfo.containsKey(folderName)){

                    PhotoAlbum photoAlbum = new PhotoAlbum(folderName);
                    photoAlbum.setThumbnailPath(absolutePathOfImage);

                    folders.add(photoAlbum);

                    AlbumPair albumPair = new AlbumPair(absolutePathOfImage, 1);

                    folderInfo.put(folderName, albumPair);
                }else{
                    AlbumPair albumPair = folderInfo.get(folderName);
                    int count = albumPair.getCount();
                    albumPair.setCount(count + 1);
                    albumPair.setThumbnail(absolutePathOfImage);

                    folderInfo.put(folderName, albumPair);
                }
            }
        }

        // Copies the final tallies into the albums; for three Camera images, count goes 1, 2, 3
        // and the thumbnail ends as the third path.
        for(PhotoAlbum album : folders){
            if (folderInfo.containsKey(album.getName())){
                AlbumPair albumPair = folderInfo.get(album.getName());
                album.setPhotoCount(albumPair.getCount());
                album.setThumbnailPath(albumPair.getThumbnail());
            }
        }

        // Closed only after the cursor has been fully read.
        cursor.close();

        return folders;
    }

    /**
     * Replaces the device album list that a later Device tap will use.
     */
    public void setAllDeviceImages(ArrayList<PhotoAlbum> photoAlbums){
        this.photoAlbums = photoAlbums;
    }

    /**
     * Builds the items in a fixed order: working photos (only for a book with tray photos), then
     * Device, Facebook and Instagram. Subtitles show counts or connection state.
     */
    private ArrayList<PhotoSource> createPhotoSources() {

        ArrayList<PhotoSource> photoSources = new ArrayList<>();

        if (spreadFragment != null && spreadFragment.getPrintObject() != null) {

            PrintObject printObject = spreadFragment.getPrintObject();

            if (printObject.isBook() && printObject.getBook().getTrayPhotos() != null && !printObject.getBook().getTrayPhotos().isEmpty()) {

                RealmList<Photo> workingPhotos = printObject.getBook().getTrayPhotos();
                // The first tray photo's origin identifier is used as the cover image.
                String workingPhotosCoverImage = workingPhotos.get(0).getOrigin().getIdentifier();
                // For example, 12 tray photos give "12 Photos".
                String workingPhotosSub = workingPhotos.size() + " Photos";

                PhotoSource workingPhotosSource = new PhotoSource(R.drawable.photo_source_device, R.string.working_photos, workingPhotosSub, workingPhotosCoverImage);
                photoSources.add(workingPhotosSource);
            }
        }

        // Shows "0 Photos" when storage permission was not granted at creation, since nothing was
        // counted.
        PhotoSource device = new PhotoSource(R.drawable.photo_source_device, R.string.device, devicePhotos + " Photos", null);
        photoSources.add(device);
        String facebookSub = "Connect your photos";

        if (AccessToken.getCurrentAccessToken() != null) {
            facebookSub = "Connected";
        }

        PhotoSource facebook = new PhotoSource(R.drawable.photo_picker_facebook, R.string.facebook, facebookSub, null);
        photoSources.add(facebook);

        String instagramSub = "Connect your photos";

         // The subtitle only checks the token, while a tap also needs a valid Instagram user
         // before it opens the grid.
         if (session.isAccessTokenValid()) {
             instagramSub = "Connected";
         }

        PhotoSource instagram = new PhotoSource(R.drawable.photo_source_instagram, R.string.instagram, instagramSub, null);
        photoSources.add(instagram);

        return photoSources;
    }

    //check if the app may read photos from external storage, requesting the permission if not
    public void checkExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The request is only made when no rationale needs to be shown; either way no
                // albums load in this branch.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL);
            }
        } else {
            // Loads device albums at once when permission is already granted, which also sets
            // devicePhotos.
            photoAlbums = getPathOfAllImages(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView so the bus stops delivering events to this
        // fragment.
        bus.unregister(this);
    }

    /**
     * Running state for one folder while the cursor is read: the latest image path and how many
     * images it holds.
     */
    private class AlbumPair{
        String thumbnail;
        int count;

        public AlbumPair(String thumbnail, int count) {
            this.thumbnail = thumbnail;
            this.count = count;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
