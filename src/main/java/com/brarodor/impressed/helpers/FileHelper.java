/*
 * Prepares images for upload and local caching. It builds target paths in subfolders of a given
 * directory and reads EXIF tags to name device images and to detect rotation or mirroring. It also
 * writes corrected copies. The write path starts at createDeviceImageName, which calls rotateImage
 * or decodes the image directly. Both routes use getSampledBitmap (power-of-two downsampling at
 * decode), scaleBitmapWithArea (caps the pixel count) and saveBitmapToFile (JPEG). rotateImage
 * also evicts the target file's URI from the shared Universal Image Loader caches before rewriting
 * the file.
 */
package com.brarodor.impressed.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
    private static FileHelper mInstance;
    /**
     * Bounds in pixels passed to the decode and scale calls below; scaleBitmapWithArea treats them
     * as an area budget (2048×2048 = 4,194,304 pixels), not a per-side limit.
     */
    public static final int RECOMMENDED_IMAGE_UPLOAD_HEIGHT = 2048;
    public static final int RECOMMENDED_IMAGE_UPLOAD_WIDTH = 2048;

    /**
     * Created on the first call and reused afterwards; every method is static, so the instance
     * carries no state.
     */
    public static FileHelper getInstance() {
        if(mInstance == null) {
            mInstance = new FileHelper();
        }
        return mInstance;
    }

    /**
     * Writes the bitmap as JPEG at quality 95 whatever the file's extension, creating or
     * overwriting the file. Failures are printed, not thrown, so the caller cannot tell whether
     * the file was written. The stream is closed in finally even when compress fails.
     */
    public static void saveBitmapToFile(File file, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (out != null) {
                    out.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies src to dst byte for byte, then reads dst's EXIF orientation only to log it.
     * IOExceptions from opening or copying propagate to the caller, and the input stream is closed
     * even if dst cannot be opened.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; a short final read writes
                // only its len bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                try {
                    // Only for logging: an unreadable EXIF block is printed and does not fail the
                    // copy.
                    ExifInterface exif = new ExifInterface(dst.getPath());
                    int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    Log.v("TEST_ORIENTATION", "Before: " + exifOrientation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Returns false only when resolving the canonical path throws IOException; the file need not
     * exist.
     */
    public static boolean isFilenameValid(String file){
        File f = new File(file);
        try {
            f.getCanonicalPath();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Maps a remote image URL to a local .png path, with the text between the last '/' and the
     * last '.' as the name. For example, ".../photos/pic.jpg" gives pic.png. The subfolder is
     * created on demand, but no file is written.
     */
    public static File getFileFromURL(String url, File filesDirectory){
        int extensionStart = url.lastIndexOf(".");
        int nameStart;
        File directory = filesDirectory;
        String dirPath;
        String filename;
        // The instagram test comes first because such URLs also contain http; any other http URL
        // goes to facebook, and anything else stays in filesDirectory itself.
        if(url.contains("instagram")) {
            dirPath = filesDirectory.getAbsolutePath() + File.separator + "instagram";
            directory = new File(dirPath);
            if(!directory.exists()){
                directory.mkdirs();
            }
        } else if (url.contains("http")) {
            dirPath = filesDirectory.getAbsolutePath() + File.separator + "facebook";
            directory = new File(dirPath);
            if(!directory.exists()){
                directory.mkdirs();
            }
        }
        nameStart = url.lastIndexOf("/") + 1;
        // With no '.' after the last '/', extensionStart is below nameStart and substring throws
        // StringIndexOutOfBoundsException.
        filename = url.substring(nameStart, extensionStart);
        return new File(directory, filename + ".png");
    }

    /**
     * Returns dir/device/<datetime>-<length>-<imageWidth>-<orientation>-<original name>.
     * Example: "2016:03:05 14:22:10", 3000, 4000, 6 and
     * "IMG_1.jpg" give "20160305142210-3000-4000-6-IMG_1.jpg". A missing tag keeps its default. An
     * IOException keeps all of them.
     */
    public static String getDeviceImageName(String path, File dir){
        // Fallbacks when a tag or the whole EXIF block is missing; with no tags, IMG_1.jpg becomes
        // 2016-01-01-1-Length-1-Height-4-IMG_1.jpg, since the default date keeps its hyphens.
        String dateTime = "2016-01-01";
        String imageLength = "1-Length";
        String imageWidth = "1-Height";
        String orientation = "4";
        try {
            ExifInterface exif = new ExifInterface(path);
            if(exif.getAttribute(ExifInterface.TAG_DATETIME) != null){
                dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            }
            if(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) != null){
                imageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            }
            if(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) != null){
                imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            }
            if(exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null){
                orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The device folder is created if needed, though only the path is returned and nothing is
        // written there.
        String dirPath = dir.getAbsolutePath() + File.separator + "device";
        File directory = new File(dirPath);
        if(!directory.exists()){
            directory.mkdirs();
        }

        // Only '/' separates path segments here, so the original name is everything after the last
        // one.
        int nameStart = path.lastIndexOf("/") + 1;
        String filename = path.substring(nameStart);
        dateTime = dateTime.replaceAll(":","");
        dateTime = dateTime.replaceAll(" ", "");
        filename = dateTime + "-" + imageLength + "-" + imageWidth + "-" + orientation +"-"+filename;
        File file = new File(directory, filename);
        return file.getAbsolutePath();
    }

    /**
     * Builds the same dir/device path as getDeviceImageName and also writes an upright, downscaled
     * JPEG copy of the image there. Returns the absolute path even when the EXIF read fails and
     * nothing was written.
     */
    public static String createDeviceImageName(String path, File dir) {
        String dateTime = "2016-01-01";
        String imageLength = "1-Length";
        String imageWidth = "1-Height";
        String orientation = "4";
        try {
            ExifInterface exif = new ExifInterface(path);
            if(exif.getAttribute(ExifInterface.TAG_DATETIME) != null){
                dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            }
            if(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) != null){
                imageLength = exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            }
            if(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) != null){
                imageWidth = exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            }
            if(exif.getAttribute(ExifInterface.TAG_ORIENTATION) != null){
                orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String dirPath = dir.getAbsolutePath() + File.separator + "device";
        File directory = new File(dirPath);
        if(!directory.exists()){
            directory.mkdirs();
        }

        int nameStart = path.lastIndexOf("/") + 1;
        String originalName = path.substring(nameStart);
        dateTime = dateTime.replaceAll(":","");
        dateTime = dateTime.replaceAll(" ", "");
        String filename = dateTime + "-" + imageLength + "-" + imageWidth + "-" + orientation + "-";
        // A name that already contains the prefix is kept, so passing an already renamed file such
        // as 20160305142210-3000-4000-6-IMG_1.jpg yields the same name instead of a doubled
        // prefix.
        if(originalName.contains(filename)){
            filename = originalName;
        } else {
            filename = filename + originalName;
        }
        File file = new File(directory, filename);

        // Check for rotation correction
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.v("TEST_ORIENTATION", "Before: " + exifOrientation);
            file.exists();
            // Work is done when the target is missing, or whenever the orientation needs
            // correcting even if the target exists. An existing file with normal or undefined
            // orientation is left untouched.
            if(!file.exists() || !(exifOrientation == ExifInterface.ORIENTATION_NORMAL || exifOrientation == ExifInterface.ORIENTATION_UNDEFINED)) {
                // Each EXIF case maps to a rotateImage code: real angles for rotations, and 1, 2,
                // 5 and 7 for horizontal mirror, vertical flip, transpose and transverse.
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotateImage(path, 90, file);
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotateImage(path, 180, file);
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotateImage(path, 270, file);
                } else if (exifOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL) {
                    rotateImage(path, 1, file);
                } else if (exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                    rotateImage(path, 2, file);
                } else if (exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE) {
                    rotateImage(path, 5, file);
                } else if (exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE) {
                    rotateImage(path, 7, file);
                } else {
                    // Reached for normal or undefined orientation with no existing file, or for
                    // any unlisted tag value: the image is only downsampled, capped to the area
                    // budget and saved.
                    long startTime = System.currentTimeMillis();
                    Bitmap bitmap = getSampledBitmap(path, RECOMMENDED_IMAGE_UPLOAD_HEIGHT, RECOMMENDED_IMAGE_UPLOAD_WIDTH);
                    Log.d("FileHelper", "Time taken load sampled bitmap into memory: " + (System.currentTimeMillis() - startTime) + "ms");
                    if (bitmap != null) {
                        startTime = System.currentTimeMillis();
                        bitmap = scaleBitmapWithArea(bitmap, FileHelper.RECOMMENDED_IMAGE_UPLOAD_HEIGHT, FileHelper.RECOMMENDED_IMAGE_UPLOAD_WIDTH);
                        Log.d("FileHelper", "Time taken to scale bitmap in memory: " + (System.currentTimeMillis() - startTime) + "ms");
                        startTime = System.currentTimeMillis();
                        saveBitmapToFile(file, bitmap);
                        Log.d("FileHelper", "Time taken to save bitmap to file: " + (System.currentTimeMillis() - startTime) + "ms");
                        // The pixels are no longer needed once saved, so their memory is released
                        // at once.
                        bitmap.recycle();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    /**
     * Decodes originalPath downsampled, applies the transform chosen by angle, caps the pixel
     * count and writes the result to destinationFile as JPEG. Returns the final bitmap, or null if
     * decoding fails. The angles 1, 2, 5 and 7 are codes: horizontal mirror, vertical flip, rotate
     * 90 then mirror, and rotate -90 then mirror. Any other value is a rotation in degrees, so a
     * real 1-degree rotation cannot be requested.
     */
    public static Bitmap rotateImage(String originalPath, float angle, File destinationFile) {
        Matrix matrix = new Matrix();
        if (angle == 1) {
            matrix.preScale(-1,1);
        } else if (angle == 2) {
            matrix.preScale(1,-1);
        } else if (angle == 7) {
            matrix.setRotate(-90);
            matrix.postScale(-1,  1);
        } else if (angle == 5) {
            matrix.setRotate(90);
            matrix.postScale(-1,  1);
        } else {
            matrix.postRotate(angle);
        }
        Bitmap retVal = getSampledBitmap(originalPath, FileHelper.RECOMMENDED_IMAGE_UPLOAD_HEIGHT, FileHelper.RECOMMENDED_IMAGE_UPLOAD_WIDTH);
        if (retVal == null) {
            return null;
        }
        // createBitmap with filter true applies the matrix with smoothing; width and height swap
        // for 90 and 270 degrees before the area cap is applied.
        retVal = scaleBitmapWithArea(Bitmap.createBitmap(retVal, 0, 0, retVal.getWidth(), retVal.getHeight(), matrix, true), FileHelper.RECOMMENDED_IMAGE_UPLOAD_HEIGHT, FileHelper.RECOMMENDED_IMAGE_UPLOAD_WIDTH);
        // The old file is deleted and its decoded file URI is evicted from the image loader's
        // memory and disk caches, so a later load of that URI is not served the previous image.
        if(destinationFile.exists()){
            String uri = Uri.fromFile(destinationFile).toString();
            destinationFile.delete();
            String decoded = Uri.decode(uri);
            MemoryCacheUtils.removeFromCache(decoded, ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache(decoded, ImageLoader.getInstance().getDiskCache());
        }
        saveBitmapToFile(destinationFile, retVal);
        try {
            // Reads the saved file's orientation only to log it.
            ExifInterface exif = new ExifInterface(destinationFile.getPath());
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.v("TEST_ORIENTATION", "Before: " + exifOrientation);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the required
     * size. Example: 8000×6000 against 2048×2048 halves to 4000×3000. Since 3000/1 ≥ 2048 the size
     * doubles to 2, and 3000/2 = 1500 stops the loop, giving 2. A 4000×3000 image gives 1, since
     * 1500 < 2048.
     */
    public static int calculateinSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight){
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if(height > requiredHeight || width > requiredWidth){
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while((halfHeight/ inSampleSize) >= requiredHeight && (halfWidth/inSampleSize) >= requiredWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Two-pass decode: the first pass only fills outWidth and outHeight, which pick the sample
     * size, and the second decodes pixels at full 8-bit ARGB without density scaling. Returns null
     * when the file cannot be decoded; callers check for that.
     */
    public static Bitmap getSampledBitmap(String path, int reqWidth, int reqHeight){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateinSampleSize(options, reqWidth, reqHeight);
        // Must be reset before the second decode, or it would again return no pixels.
        options.inJustDecodeBounds = false;
        options.inScaled = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shrinks only when a side exceeds 2048, keeping the aspect ratio via getImageTargetSize and
     * scaling without filtering; otherwise the same bitmap is returned.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap){
        if(bitmap.getHeight() > FileHelper.RECOMMENDED_IMAGE_UPLOAD_HEIGHT || bitmap.getWidth() > FileHelper.RECOMMENDED_IMAGE_UPLOAD_WIDTH){
            ImageSize size = getImageTargetSize(bitmap.getWidth(), bitmap.getHeight(), FileHelper.RECOMMENDED_IMAGE_UPLOAD_HEIGHT, FileHelper.RECOMMENDED_IMAGE_UPLOAD_WIDTH);
            bitmap = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), false);
        }
        return bitmap;
    }

    /**
     * Keeps the aspect ratio and brings the pixel count down to about reqWidth×reqHeight, so one
     * side may still exceed its limit. Example: 4000×3000 has 12,000,000 > 4,194,304 pixels; ratio
     * 1.333 gives height sqrt(3,145,728) ≈ 1773 and width ≈ 2364. Images within the budget come
     * back unchanged, never enlarged.
     */
    public static Bitmap scaleBitmapWithArea(Bitmap bitmap, int reqWidth, int reqHeight){
        int reqArea= reqWidth * reqHeight;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int area = height * width;
        if(area > reqArea){
            double ratio = ((1.0 * width) / (1.0 * height));
            int newHeight = (int) Math.sqrt(reqArea / ratio);
            int newWidth = (int) (Math.sqrt(reqArea / ratio) * ratio);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
        return bitmap;
    }

    /**
     * Both quotients equal sqrt(area / reqArea), which is rounded to the nearest integer and not
     * limited to powers of two. Example: 4000×3000 against 2048×2048 gives sqrt(2.86) ≈ 1.69,
     * rounded to 2; anything within the budget gives 1.
     */
    private static int calculateSampleSizeWithArea(BitmapFactory.Options options, int reqWidth, int reqHeight){
        int reqArea = reqHeight * reqWidth;
        int inSampleSize = 1;
        int area = options.outHeight * options.outWidth;
        if(area > reqArea){
            double sinSampleSize;
            double ratio = ((1.0 *options.outWidth) / (1.0 * options.outHeight));
            double newHeight = Math.sqrt(reqArea / ratio);
            double newWidth = (Math.sqrt(reqArea / ratio) * ratio);
            sinSampleSize = Math.max(options.outHeight / newHeight, options.outWidth / newWidth);
            inSampleSize = (int) Math.round(sinSampleSize);
        }
        inSampleSize = inSampleSize<1?1:inSampleSize;
        return inSampleSize;
    }

    /**
     * Fits the image inside the required box with its aspect ratio kept, shrinking by the smaller
     * ratio and never enlarging. Example: 4000×3000 into 2048×2048 gives ratios 0.512 and 0.683,
     * so factor 0.512 and 2048×1536; the casts truncate.
     */
    public static ImageSize getImageTargetSize(int imgWidth, int imgHeight, int requiredWidth, int requiredHeight){
        double height = imgHeight;
        double width = imgWidth;
        double resizeFactor = 1.0;
        double widthRatio = requiredWidth / width;
        double heightRatio = requiredHeight / height;
        if(widthRatio < 1 || heightRatio < 1){
            resizeFactor = Math.min(widthRatio, heightRatio);
        }
        return new ImageSize((int)(width * resizeFactor), (int)(height * resizeFactor));
    }
}
