/*
 * Shows a list of photo albums passed in the fragment arguments and hands the album the user picks
 * to the hosting BookEditActivity. onCreateView reads the album list and title, binds the list to
 * a PhotoAlbumAdapter and, when the title matches the Facebook string, starts
 * getFacebookThumbnails. That method fills each album's thumbnail path through two chained Graph
 * API requests and then refreshes the adapter. Tapping a Facebook album opens the photo grid with
 * an empty path list and the album id. Tapping any other album first collects local image paths
 * from MediaStore through getAllImagesInFolder. The host activity must be a BookEditActivity,
 * because both click handlers cast to it.
 */
package com.brarodor.impressed.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.brarodor.impressed.R;
import com.brarodor.impressed.activities.BookEditActivity;
import com.brarodor.impressed.adapters.PhotoAlbumAdapter;
import com.brarodor.impressed.models.PhotoAlbum;

import java.util.ArrayList;

import org.json.JSONArray;

public class PhotoAlbumFragment extends Fragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Shared by the adapter, by the Graph callbacks that change thumbnail paths, and by the item
     * click handler, which reads entries by list position.
     */
    ArrayList<PhotoAlbum> photoAlbums;
    /**
     * Kept as a field so the asynchronous Graph callbacks can call notifyDataSetChanged on it.
     */
    private PhotoAlbumAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_album, container, false);
        Bundle bundle = this.getArguments();
        // The fragment must be created with arguments; otherwise bundle is null and this line
        // throws.
        photoAlbums = bundle.getParcelableArrayList("PHOTO_SOURCE_ARRAY");

        ImageButton photoSourceBack = (ImageButton) rootView.findViewById(R.id.photo_source_back);
        TextView toolbarTitle = (TextView) rootView.findViewById(R.id.photo_source_title);
        ListView photoAlbumList = (ListView) rootView.findViewById(R.id.photo_folder_list);
        String title = bundle.getString("PHOTO_SOURCE_TITLE");

        if (title != null) {
            toolbarTitle.setText(title.toUpperCase());
            // The source title decides whether the albums are Facebook albums or local folders;
            // the click handler below repeats the same comparison.
            if (title.equals(getString(R.string.facebook))) {
                getFacebookThumbnails();
            }
        }

        adapter = new PhotoAlbumAdapter(photoAlbums);
        photoAlbumList.setAdapter(adapter);

        photoSourceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BookEditActivity) getActivity()).closePhotoSource();
            }
        });

        photoAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (title != null && title.equals(getString(R.string.facebook))) {
                    ((BookEditActivity) getActivity()).openPhotoGrid(new ArrayList<String>(), photoAlbums.get(position).getName(), photoAlbums.get(position).getId());
                } else {
                    // For a local album the thumbnail path is a file inside the album's folder,
                    // and that folder selects which images are collected.
                    ArrayList<String> imagePaths = getAllImagesInFolder(photoAlbums.get(position).getThumbnailPath());
                    ((BookEditActivity) getActivity()).openPhotoGrid(imagePaths, photoAlbums.get(position).getName(), "");
                }
            }
        });

        return rootView;
    }

    public void getFacebookThumbnails() {
        Bundle parameters = new Bundle();
        // Limits the second request of each pair to the photo's images array.
        parameters.putString("fields", "images");

        // Each album gets its own request pair, and responses may arrive in any order. Each
        // callback updates only the album it captured.
        for (final PhotoAlbum photoAlbum : photoAlbums) {
            // The first request lists the album's photos, and only the first photo's id is used.
            GraphRequest getPhotoId = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + photoAlbum.getId() + "/photos",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        // failed requests carry no JSON body
                        if (response.getJSONObject() == null) {
                            return;
                        }
                        JSONArray data = response.getJSONObject().optJSONArray("data");
                        // An empty album sends no second request, so its thumbnail path stays
                        // unchanged.
                        if (data.length() != 0) {
                            String photoId = data.optJSONObject(0).optString("id");
                            // The second request fetches the image variants of that first photo.
                            GraphRequest getPhotoImagePath = new GraphRequest(
                                AccessToken.getCurrentAccessToken(),
                                "/" + photoId,
                                parameters,
                                HttpMethod.GET,
                                new GraphRequest.Callback() {
                                    public void onCompleted(GraphResponse response) {
                                        if (response.getJSONObject() == null) {
                                            return;
                                        }
                                        JSONArray data = response.getJSONObject().optJSONArray("images");
                                        // The source URL of the first entry in the images array
                                        // becomes the album thumbnail.
                                        String imageUrl = data.optJSONObject(0).optString("source");
                                        photoAlbum.setThumbnailPath(imageUrl);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            );
                            getPhotoImagePath.executeAsync();
                        }
                    }
                }
            );
            getPhotoId.executeAsync();
        }
    }

    /**
     * Returns every MediaStore image that lies directly in the folder of thumbnailPath.
     */
    public ArrayList<String> getAllImagesInFolder(String thumbnailPath) {
        ArrayList<String> imagesInFolder = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        int column_index_data;
        String absolutePathOfImage;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.Media.DISPLAY_NAME
        };

        // The query has no selection and returns every external image; the loop below filters the
        // rows by path.
        cursor = this.getActivity().getContentResolver().query(uri, projection, null, null, null);

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        ArrayList<String> paths = new ArrayList<String>();
        // thumbnailPath must contain a "/". With none, lastIndexOf gives -1 and substring throws.
        // Example: "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera".
        String begThumbnailPath = thumbnailPath.substring(0, thumbnailPath.lastIndexOf("/"));
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            if (absolutePathOfImage != null) {
                // Keeps only direct children of the folder. With prefix "/sdcard/DCIM/Camera/",
                // "/sdcard/DCIM/Camera/b.jpg" passes. "/sdcard/DCIM/Camera/sub/c.jpg" fails
                // because another "/" follows the prefix. "/sdcard/DCIM/Camera2/x.jpg" fails
                // because of the trailing slash in the prefix.
                if (absolutePathOfImage.startsWith(begThumbnailPath + "/")
                        && absolutePathOfImage.indexOf("/", begThumbnailPath.length() + 1) == -1) {
                    paths.add(absolutePathOfImage);
                }
            }
        }
        // The cursor is closed before returning, once every row has been read.
        cursor.close();
        return paths;
    }
}
