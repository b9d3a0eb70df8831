/*
 * Builds a selectable photo grid from one of three sources chosen in onCreateView: file paths
 * passed in the arguments, Instagram media delivered later as an InstagramMediaEvent, or a
 * Facebook album read through the Graph API. For Facebook, getAllAlbumPhotoIds pages through the
 * album collecting id/date pairs, then getAllAlbumPhotos asks for each photo's image URL, and once
 * every callback has been counted, downloadURLPhotos sorts newest first. downloadImageURL then
 * adds each expected file to imagePaths and starts the shared ImageNetworkQueue, and
 * DownloadImageEvents for this albumId add finished files. Tapping a cell may first make a device
 * copy on imageScalingExecutor, then checks the cell and hands the path to the SpreadFragment.
 */
package com.brarodor.impressed.fragments;

import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.adapters.PhotosAdapter;
import com.brarodor.impressed.dialogs.InstagramLoginDialog;
import com.brarodor.impressed.events.DownloadImageEvent;
import com.brarodor.impressed.events.InstagramMediaEvent;
import com.brarodor.impressed.helpers.FileHelper;
import com.brarodor.impressed.managers.DownloadImageTask;
import com.brarodor.impressed.managers.InstagramManager;
import com.brarodor.impressed.managers.SessionManager;
import com.brarodor.impressed.models.sources.URLPhoto;
import com.brarodor.impressed.network.ImageNetworkQueue;
import com.brarodor.impressed.network.NetworkManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows photos from the sources user selected from a gridview
 * So the user highlights which images they want to add to the spread
 */
public class PhotosFragment extends Fragment {

    /**
     * The onEvent methods below receive events only after register in onCreateView, until
     * unregister in onDestroy.
     */
    private EventBus bus = EventBus.getDefault();

    /**
     * These prefixes plus the album id or title form albumId, which onEvent compares with each
     * DownloadImageEvent so only this source's downloads reach the grid.
     */
    private final static String FACEBOOK_ALBUM_ID = "facebook-";
    private final static String INSTAGRAM_ALBUM_ID = "INSTAGRAM";
    private final static String DEVICE_ALBUM_ID = "device-";

    private final String TAG = getClass().getSimpleName();

    private String title;
    private String id;
    private String albumId;

    /**
     * PhotosAdapter is given this same list, so any add here shows up in the grid after
     * notifyDataSetChanged.
     */
    private ArrayList<ImagePath> imagePaths = new ArrayList<>();
    /**
     * Raw pairs of (photo id String, created Date) gathered across every Graph page before the
     * per-photo requests start.
     */
    private ArrayList<Pair> facebookPhotoIds;
    /**
     * Counts per-photo Graph callbacks that returned JSON; when it equals the id list size, the
     * downloads begin.
     */
    private int index;
    /**
     * Directory where downloaded files are expected; downloadImageURL derives each local file from
     * the URL inside it.
     */
    private File filesDirectory;

    private PhotosAdapter adapter;
    private GridView photosGrid;
    private ProgressBar progressBar;

    private ImageNetworkQueue imageNetworkQueue;

    private File appDirectory;

    /**
     * Core size 1 with an unbounded queue, so the pool never grows past one thread and copy tasks
     * run one at a time in click order.
     */
    private ThreadPoolExecutor imageScalingExecutor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());

    public PhotosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photos, container, false);

        // The arguments must hold PHOTO_SOURCE_ARRAY, because the loop below walks the list
        // without a null check.
        Bundle bundle = getArguments();
        title = bundle.getString("PHOTO_SOURCE_TITLE");
        id = bundle.getString("FACEBOOK_ALBUM_ID");

        //Get the Strings for the Images that should be downloaded from the URLs or taken off device
        ArrayList<String> imagePathString = bundle.getStringArrayList("PHOTO_SOURCE_ARRAY");
        for (String path : imagePathString) {
            imagePaths.add(new ImagePath(path));
        }

        SessionManager session = new SessionManager(getActivity());
        NetworkManager networkManager = new NetworkManager(getActivity());

        imageNetworkQueue = ImageNetworkQueue.getInstance();

        appDirectory = getActivity().getFilesDir();

        // Registering before the Instagram or Facebook requests start means their events cannot
        // arrive before this fragment listens.
        bus.register(this);

        facebookPhotoIds = new ArrayList<>();
        filesDirectory = getActivity().getFilesDir();

        progressBar = (ProgressBar) rootView.findViewById(R.id.photos_loading);
        photosGrid = (GridView) rootView.findViewById(R.id.photo_grid);
        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.photo_source_back);

        TextView toolbarTitle = (TextView) rootView.findViewById(R.id.photo_source_title);

        //UpdateName for Photo source
        if (title != null) {
            toolbarTitle.setText(title.toUpperCase());
        }

        // With no paths and the Instagram title, media is fetched; with no paths and a non-empty
        // album id, the Facebook album is paged; otherwise the passed device paths are shown in
        // reverse order, e.g. [a, b, c] becomes [c, b, a].
        if (imagePaths.isEmpty() && title.equals(getString(R.string.instagram))) {
            //Start the Instagram download task instead and hide the grid view
            InstagramManager instagramManager = new InstagramManager(networkManager, session);
            instagramManager.downloadImages();
            photosGrid.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            albumId = INSTAGRAM_ALBUM_ID;
        } else if (imagePaths.isEmpty() && !id.isEmpty()) {
            //Start the cursor and get all the album photos
            getAllAlbumPhotoIds(id, null);
            albumId = FACEBOOK_ALBUM_ID + id;
        } else {
            Collections.reverse(imagePaths);
            albumId = DEVICE_ALBUM_ID + title;
        }

        // The grid starts empty for the two network sources and fills as downloadImageURL and
        // onEvent add to imagePaths.
        adapter = new PhotosAdapter(getActivity(), 0, imagePaths);
        photosGrid.setAdapter(adapter);

        // Stopping the shared queue first keeps downloads from running after the photo picker is
        // closed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop the image download queue
                imageNetworkQueue.stopQueue();
                ((BookEditActivity) getActivity()).closePhotos(title);
            }
        });

        photosGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Log.v("GRID ITEM", "TAG: " + view.getTag(R.string.photo_path_key));

                // Each cell carries its ImagePath as a tag under photo_path_key; paths equal to
                // "placeholder" are ignored.
                ImagePath imgPath = (ImagePath) view.getTag(R.string.photo_path_key);
                final String path = imgPath.getPathOnDevice();

                if (path.equals("placeholder")) {
                    return;
                }
                // The counts and spread fragment are read now on the UI thread and captured, so
                // the background copy uses the values from the moment of the tap.
                final int totalNumber = ((BookEditActivity) getActivity()).getTotalNumberOfPhotos();
                final int currentNumber = ((BookEditActivity) getActivity()).getCurrentPhoto();

                final SpreadFragment spreadFragment = (SpreadFragment) getFragmentManager().findFragmentByTag("SPREAD_FRAGMENT_TAG");

                //Takes a few ms to load the original photo from the rotated photos
                //Run this in a background thread
                int orientation = ExifInterface.ORIENTATION_NORMAL;
                // If EXIF cannot be read, orientation stays ORIENTATION_NORMAL.
                try {
                    ExifInterface ei = new ExifInterface(path);
                    orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
                    Log.v ("TEST_ORIENTATION", "Before: " + orientation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only NORMAL and UNDEFINED count as upright; e.g. ORIENTATION_ROTATE_90 sends the
                // image through the copy path.
                boolean isUpright = (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_UNDEFINED);

                // Paths under /storage or rotated images go through
                // FileHelper.createDeviceImageName on the executor, and view.post brings the
                // result back to the UI thread before the cell is touched.
                if (path.startsWith("/storage") || !isUpright) {
                    Thread scaleTask = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String newPath = FileHelper.createDeviceImageName(path, appDirectory);
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    highlightImageAndAddToSpread(currentNumber, totalNumber, newPath, view, spreadFragment);
                                }
                            });
                        }
                    });
                    // The Thread is never started itself; the executor only runs it as a Runnable.
                    imageScalingExecutor.execute(scaleTask);
                } else {
                    highlightImageAndAddToSpread(currentNumber, totalNumber, path, view, spreadFragment);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroy calls shutdownNow, and a shut-down executor rejects new tasks, so a fresh one
        // is built on resume.
        if (imageScalingExecutor.isShutdown()) {
            imageScalingExecutor = new ThreadPoolExecutor(1, 2, 1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>());
        }
    }

    /**
     * Add image and show checkmark in gridview
     *
     * @param currentNumber: the current index of photos
     * @param totalNumber: the total number of photos in the book
     * @param path: path to the photo
     * @param view: view which was pressed
     * @param spreadFragment:  Fragment shown
     */
    private void highlightImageAndAddToSpread (int currentNumber, int totalNumber, String path, View view, SpreadFragment spreadFragment) {
        // The checkmark frame, the cell's second child, is shown only for a path not yet
        // highlighted and while currentNumber differs from totalNumber; the path goes to the
        // spread in every case.
        if (!((BookEditActivity) getActivity()).getHighlightedPhotos().contains(path)) {
            if (currentNumber != totalNumber) {
                RelativeLayout rView = (RelativeLayout) view;
                FrameLayout frame = (FrameLayout) rView.getChildAt(1);
                frame.setVisibility(View.VISIBLE);
            }
        }
        spreadFragment.addImageToPhotoSpreadItem(path);
    }

    /**
     * Cursor that retrieves all the facebook photos from an album
     * Uses Graph API and Pagination (cursor)
     *
     * @param id
     * @param afterCursor
     */
    public void getAllAlbumPhotoIds(final String id, String afterCursor) {
        // The first call passes a null cursor to get page one; later calls pass the previous
        // page's "after" cursor.
        Bundle params = new Bundle();

        if (afterCursor != null) {
            params.putString("after", afterCursor);
        }

        // Each page's callback appends its ids to facebookPhotoIds and either requests the next
        // page or, on the last page, hands the whole list on.
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + id + "/photos",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {        /* handle the result */
                        JSONObject res = response.getJSONObject();
                        // failed requests carry no JSON body
                        if (res == null) {
                            return;
                        }
                        final JSONArray data = res.optJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject photo = data.optJSONObject(i);
                            String photoId = photo.optString("id");
                            String createTime = photo.optString("created_time");

                            // A created_time that does not parse leaves a null Date in the pair.
                            final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss");
                            Date date = null;
                            try {
                                date = df.parse(createTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Pair<String, Date> facebookPhoto = new Pair<>(photoId, date);
                            facebookPhotoIds.add(facebookPhoto);
                        }

                        JSONObject paging = res.optJSONObject("paging");
                        JSONObject cursors = paging.optJSONObject("cursors");
                        if (cursors != null) {
                            String after = cursors.optString("after");

                            //Mean you're at the final page if either 'next' or after does not exist
                            String next = paging.optString("next");

                            // An empty "after" or an empty "next" marks the last page; e.g. with
                            // three pages, two recursive calls run before getAllAlbumPhotos.
                            if ((after == null || after.isEmpty()) || (next == null || next.isEmpty())) {
                                getAllAlbumPhotos(facebookPhotoIds);
                            } else {
                                //Call the method again with the new after cursor
                                Log.v(TAG, "After: " + after);
                                getAllAlbumPhotoIds(id, after);
                            }
                        }
                    }
                }
        ).executeAsync();
    }

    /**
     * Takes the list of IDs, gets the large picture URL and date from the graph api
     * so photos can be sorted properly by date
     *
     * @param data: ArrayList<Pair<String>> with ID, date
     */
    public void getAllAlbumPhotos(final ArrayList<Pair> data) {
        Bundle parameters = new Bundle();
        // Asking only for "images" keeps each per-photo response to the list of image sizes.
        parameters.putString("fields", "images");

        final ArrayList<URLPhoto> urlPhotos = new ArrayList<>();

        // All requests run concurrently and finish in any order, so urlPhotos is filled out of
        // order and sorted by date later; only the callback that brings index to data.size()
        // starts the downloads.
        for (int i = 0; i < data.size(); i++) {
            String photoId = (String) data.get(i).first;
            final Date date = (Date) data.get(i).second;

            new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + photoId,
                    parameters,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {        /* handle the result */
                            JSONObject result = response.getJSONObject();
                            if (result == null) {
                                return;
                            }
                            JSONArray images = result.optJSONArray("images");
                            // Only the first entry of the images array is used as the download
                            // URL.
                            JSONObject image = images.optJSONObject(0);
                            String imageUrl = image.optString("source");

                            URLPhoto urlPhoto = new URLPhoto(imageUrl, date);
                            urlPhotos.add(urlPhoto);

                            index++;

                            if (index == data.size()) {
                                downloadURLPhotos(urlPhotos);
                            }
                        }
                    }
            ).executeAsync();
        }
    }

    /**
     * Downloads list of photos from URL
     *
     * @param urlPhotos
     */
    private void downloadURLPhotos(ArrayList<URLPhoto> urlPhotos) {
        //Sort list by date
        Collections.sort(urlPhotos, new CreatedDateComparator());
        // Sorting ascends by created date, so reversing puts the newest photo first in the grid.
        Collections.reverse(urlPhotos);

        for (URLPhoto urlPhoto : urlPhotos) {
            String imageUrl = urlPhoto.getImageURL();
            downloadImageURL(imageUrl);
        }
    }

    /**
     * Add photo to downloadImageQueue
     * Photo will be downloaded by the image network queue
     *
     * @param imageURL
     */
    private void downloadImageURL(String imageURL) {
        Log.d(TAG, "downloadImageURL: " + imageURL);

        // The local file is derived from the URL, so a photo already on disk keeps the same path
        // without starting the queue.
        File file = FileHelper.getFileFromURL(imageURL, filesDirectory);
        DownloadImageTask downloadTask = new DownloadImageTask(imageURL, filesDirectory, albumId);

        if (!file.exists() && !imageNetworkQueue.isStarted()) {
            imageNetworkQueue.startQueue();
        }

        // The entry holds the expected file path plus its download task, even before the file
        // exists.
        ImagePath imagePath = new ImagePath(file.getAbsolutePath(), downloadTask);

        imagePaths.add(imagePath);

        adapter.notifyDataSetChanged();
    }

    public void onEvent(DownloadImageEvent event) {
        try {

            // Only events whose album id matches this albumId add a path; contains uses
            // ImagePath.equals, so a path already listed, in any letter case, is not added twice.
            if (event.getAlbumId().equals(albumId)) {
                ImagePath tempPath = new ImagePath(event.getFilePath());
                if (!imagePaths.contains(tempPath)) {
                    imagePaths.add(tempPath);
                    Log.d(TAG, "New path added: " + event.getFilePath());
                }
            }

            // The adapter is refreshed for every event, matching or not.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEvent(InstagramMediaEvent event) {
        // An error closes the picker, replaces the stored Instagram token with the fixed default
        // string and opens the login dialog.
        if (event.isError()) {
            ((BookEditActivity) getActivity()).closePhotos(title);

            SessionManager sessionManager = new SessionManager(getActivity());
            sessionManager.setInstagramAccessToken("DEFAULT_INSTAGRAM_TOKEN");

            //Show the Instagram Login Dialog
            InstagramLoginDialog loginDialog = new InstagramLoginDialog();
            loginDialog.show(getActivity().getFragmentManager(), "Instagram");
        } else {
            ArrayList<URLPhoto> urlPhotos = event.getUrlPhotos();

            // Media is shown newest first, and the grid replaces the progress bar before the
            // download entries are added.
            Collections.sort(urlPhotos, new CreatedDateComparator());
            Collections.reverse(urlPhotos);

            photosGrid.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            for (URLPhoto urlPhoto : urlPhotos) {
                String imageUrl = urlPhoto.getImageURL();
                downloadImageURL(imageUrl);
            }
        }

        //Remove eventbus registration for this event
        bus.unregister(event);
    }

    public PhotosAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the copies before unregistering ends background work while the fragment is
        // being torn down.
        stopBitmapScaling();
        bus.unregister(this);
    }

    public void stopBitmapScaling () {
        // shutdownNow interrupts a running copy and drops queued ones; onResume builds a new
        // executor if the fragment comes back.
        imageScalingExecutor.shutdownNow();
    }

    /**
     * Pairs a device path with an optional download task; equality looks only at the path and
     * ignores letter case.
     */
    public class ImagePath {

        private String pathOnDevice;
        private DownloadImageTask downloadTask;

        public ImagePath (String pathOnDevice) {
            this.pathOnDevice = pathOnDevice;
        }

        public ImagePath (String pathOnDevice, DownloadImageTask downloadImageTask) {
            this.pathOnDevice = pathOnDevice;
            this.downloadTask = downloadImageTask;
        }

        public String getPathOnDevice() {
            return pathOnDevice;
        }

        public void setPathOnDevice(String pathOnDevice) {
            this.pathOnDevice = pathOnDevice;
        }

        public DownloadImageTask getDwnldTask() {
            return downloadTask;
        }

        public void setDwnldTask(DownloadImageTask downloadTask) {
            this.downloadTask = downloadTask;
        }

        /**
         * Matches either another ImagePath or a plain String, e.g. "/a/B.jpg" equals "/A/b.jpg".
         */
        @Override
        public boolean equals (Object obj) {
            boolean matches = false;
            if (obj == this) {
                matches = true;
            } else if (obj instanceof String) {
                matches = pathOnDevice.equalsIgnoreCase((String)obj);
            } else if (obj instanceof ImagePath) {
                ImagePath imgPath = (ImagePath) obj;
                matches = pathOnDevice.equalsIgnoreCase (imgPath.getPathOnDevice());
            }
            return matches;
        }

        @Override
        public int hashCode () {
            return pathOnDevice.hashCode();
        }
    }

    /**
     * Orders photos by created date, oldest first; callers reverse the sorted list to get newest
     * first.
     */
    public class CreatedDateComparator implements Comparator<URLPhoto> {
        @Override
        public int compare(URLPhoto o1, URLPhoto o2) {
            return o1.getCreatedDate().compareTo(o2.getCreatedDate());
        }
    }
}
