/*
 * Loads an image file as a bitmap that is downsampled by a power of two toward a target size,
 * turned upright according to its EXIF orientation, and then re-encoded as JPEG and decoded again.
 * The EXIF angle is kept in the public rotation field so callers can read it after the call.
 * find_new_dimension supplies the target width and height by fitting the longer side to
 * maxDimension while keeping the aspect ratio.
 */
package app.puzzle.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapLoader {
    /**
     * Reset to -1 at the start of each load, then set to 0, 90, 180 or 270. It is 0 when the EXIF
     * data cannot be read.
     */
    public int rotation = -1;

    public Bitmap loadScaledBitmap(String path ,int maxDimension) {
        rotation = -1;
        try {
            ExifInterface exif = new ExifInterface(new File(path).getAbsolutePath());
            // Orientations other than the three plain rotations, such as the mirrored ones, fall
            // through and leave the angle at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
            rotation = rotationAngle;
        } catch (Exception e) {
            // Any failure to read EXIF, for example an unreadable file, treats the image as
            // already upright.
            rotation = 0;
        }

        BitmapFactory.Options bitmapOptions;
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory
        BitmapFactory.decodeFile(path, bitmapOptions);
// find the best scaling factor for the desired dimensions
        int originalHeight = bitmapOptions.outHeight;
        int originalWidth = bitmapOptions.outWidth;
        List<Integer> tmp_dimesion = new ArrayList<>();
        tmp_dimesion.add(originalWidth);
        tmp_dimesion.add(originalHeight);
        // Example: a 4000x3000 image with maxDimension 1000 gives wh = [1000, 750], which is width
        // first and then height.
        List<Integer> wh = find_new_dimension(tmp_dimesion, maxDimension);

        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true; // obtain the size of the image, without loading it in memory
        BitmapFactory.decodeFile(path, bitmapOptions);
        originalHeight = bitmapOptions.outHeight;
        originalWidth = bitmapOptions.outWidth;
        int resizeScale = 1;
        if (originalHeight > wh.get(1) || originalWidth > wh.get(0)) {

            int width = originalHeight / 2;
            int height = originalWidth / 2;

            while ((width / resizeScale) > wh.get(1) && (height / resizeScale) > wh.get(0)) {
                resizeScale = resizeScale * 2;
            }
        }

        bitmapOptions.inSampleSize = resizeScale;
        bitmapOptions.inJustDecodeBounds = false;
        File f = new File(path);
        int IMAGE_MAX_SIZE_X = wh.get(0);
        int IMAGE_MAX_SIZE_Y = wh.get(1);
        //decode image size
        int scale = 1;
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // The bounds pass consumes this stream, so a second stream is opened for the real
            // decode.
            FileInputStream boundsStream = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsStream, null, o);
            boundsStream.close();

            //Find the correct scale value. It should be the power of 2.
            while (o.outWidth / scale / 2 >= IMAGE_MAX_SIZE_X
                    && o.outHeight / scale / 2 >= IMAGE_MAX_SIZE_Y) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream imageStream = new FileInputStream(f);
            bitmap = BitmapFactory.decodeStream(imageStream, null, o2);
            imageStream.close();
        } catch (IOException e) {
            // I/O failures, such as a missing file, surface to the caller as unchecked exceptions.
            throw new RuntimeException(e.getMessage(), e);
        }

        Matrix matrix = new Matrix();
        if (rotation != 0f) {
            matrix.preRotate(rotation);
        }
        /* recreate the new Bitmap */

        Log.i("rrtt", "from uri " + maxDimension + " " + rotation);
        if (rotation != 0) {
            Log.e("rrtt", "from uri " + maxDimension + " " + rotation);
            try {
                // With a rotation matrix, createBitmap returns a new bitmap whose size fits the
                // rotated image, so a 90 or 270 degree turn swaps width and height. Passing true
                // filters the pixels while rotating.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
            }
        }
        Bitmap bitmap2;
        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
        // Round-trips through JPEG at quality 70. The returned bitmap is a separate object decoded
        // at the full size of that JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream2);
        bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(stream2.toByteArray()));
        // The intermediate bitmap is recycled here, so callers must use only the returned bitmap.
        bitmap.recycle();
        return bitmap2;
    }

    /**
     * Takes and returns [width, height]. If the longer side exceeds max_dimension, it is set to
     * max_dimension and the other side is scaled by integer division. Otherwise the size is
     * returned unchanged. A square goes through the first branch. Example: 3000x4000 with max 1000
     * gives 3000*1000/4000 = 750, so the result is [750, 1000].
     */
    private List<Integer> find_new_dimension(List<Integer> dimension, Integer max_dimension) {
        int other_dimension;
        List<Integer> new_dimension = new ArrayList<>();
        if (dimension.get(1) >= dimension.get(0)) {
            other_dimension = (dimension.get(0) * max_dimension) / dimension.get(1);
            if (dimension.get(1) > max_dimension) {

                new_dimension.add(other_dimension);
                new_dimension.add(max_dimension);
            } else {
                new_dimension.add(dimension.get(0));
                new_dimension.add(dimension.get(1));
            }
        } else {
            other_dimension = (dimension.get(1) * max_dimension) / dimension.get(0);
            if (dimension.get(0) > max_dimension) {
                new_dimension.add(max_dimension);
                new_dimension.add(other_dimension);
            } else {
                new_dimension.add(dimension.get(0));
                new_dimension.add(dimension.get(1));
            }
        }

        return new_dimension;
    }
}
