/*
 * Photo and video picker bound to a FragmentActivity and built on ProcessResultUtil's permission
 * requests. Each entry point asks for its permissions with a result callback. A grant launches the
 * camera, album or recorder through a headless ResultFragment, whose onActivityResult passes the
 * answer to onResult. onResult turns the result into a file in the app's cache folders, crops
 * photos when asked and hands the file to the callbacks. The fragment also carries the camera's
 * target path through screen re-creation, and release() cuts the picker off from its activity and
 * callbacks so that later calls do nothing.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.callback.VideoFileCallback;
import app.dialog3.ConfirmDialog;
import app.res2.R;
import app.res3.AppSession;
import app.util.ProcessResultUtil;
import camera.FileCallback;
import kotlin.Unit;

/**
 * Gets a photo for its activity from the camera or the album, or records a video, after asking for
 * the permissions each needs. The photo goes to listener and fileCallback, the video to
 * resultListener. A denied permission offers the app's settings page. With isCropEnabled the photo
 * is first cut to its centre at aspectX:aspectY and scaled down to maxWidth x maxHeight, where those are set.
 */
public class ImagePicker extends ProcessResultUtil {
    /**
     * Request codes that onResult uses to tell the three launches apart when the fragment hands
     * their results back.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final int REQUEST_VIDEO = 1003;
    private static final String TAG = "ImagePicker";

    public FragmentActivity activity;
    public FileCallback listener;
    public FileCallback fileCallback;
    public VideoFileCallback resultListener;
    /**
     * Ready-made permission set for recording; it matches the recorder that
     * videoPermissionCallback launches.
     */
    public final String[] recordPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public final StoragePermissionDialog videoPermissionCallback = new StoragePermissionDialog(this);
    public final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * Rear-camera callback; takePhoto builds its own callback for the side it is given instead of
     * using this one.
     */
    public final CameraPermissionDialog cameraPermissionCallback = new CameraPermissionDialog(this, false);
    public final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public final GalleryPermissionDialog albumPermissionCallback = new GalleryPermissionDialog(this);
    /**
     * Set by pickFromAlbum but also read for camera photos, so a camera photo is cropped only if
     * the last album pick or a caller turned this on.
     */
    public boolean isCropEnabled;
    /**
     * Ratio and size limits for crop; zero or negative values turn the ratio cut or the scaling
     * off.
     */
    public int aspectX;
    public int aspectY;
    public int maxWidth;
    public int maxHeight;
    /**
     * Target of the current camera launch, kept because the capture result need not carry the
     * photo itself.
     */
    private File photoFile;

    public ImagePicker(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // The screen was re-created while the camera, album or recorder was open: their result comes to this picker.
        ResultFragment fragment = (ResultFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // Only a fragment with no picker, as after re-creation, is claimed here; start() reassigns
        // the fragment's picker on every launch anyway.
        if (fragment != null && fragment.picker == null) {
            fragment.picker = this;
            // Restores the camera target so that a photo taken before the screen was rebuilt can
            // still be delivered.
            if (fragment.photoPath != null) photoFile = new File(fragment.photoPath);
        }
    }

    /** A new, not yet written jpg file in the camera cache folder. */
    public static File newPhotoFile() {
        File dir = new File(AppSession.cameraCacheDir);
        dir.mkdirs();
        // Named by the current millisecond; the file itself is written later by the camera app or
        // by copy.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public static void openAppSettings(ImagePicker picker) {
        if (picker == null || picker.activity == null) {
            return;
        }
        // Opens this app's details page in system settings, where the user can grant what was
        // denied.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", picker.activity.getPackageName(), null));
        picker.activity.startActivity(intent);
    }

    public void takePhoto(boolean front) {
        // A new callback for each call carries the chosen side, so the shared
        // cameraPermissionCallback is not used here.
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new CameraPermissionDialog(this, front));
    }

    public void openCamera(boolean front) {
        takePhoto(front);
    }

    public void pickFromAlbum(boolean crop) {
        // Stored before asking because the album result arrives later and reads it then.
        isCropEnabled = crop;
        requestPermissions(storagePermissions, albumPermissionCallback);
    }

    /**
     * The caller supplies the permissions and the callback; recordPermissions and
     * videoPermissionCallback are the pair meant for recording.
     */
    public void recordVideo(String[] permissions, Object callback) {
        requestPermissions(permissions, callback);
    }

    @Override
    public void release() {
        // After this, start, startCamera and showSettingsDialog return at once, and a late result
        // reaches no callback.
        super.release();
        activity = null;
        listener = null;
        fileCallback = null;
        resultListener = null;
    }

    void start(Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // Committed at once so the fragment is attached before startActivityForResult, which
            // needs an attached fragment; allowing state loss lets this run after the state has
            // been saved.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Set again on each launch so the result goes to the picker that started it.
        fragment.picker = this;
        fragment.startActivityForResult(intent, requestCode);
    }

    void startCamera(boolean front) {
        if (activity == null) {
            return;
        }
        // A fresh file for each shot; the previous target is forgotten.
        photoFile = newPhotoFile();
        // The authority comes from the FILE_PROVIDER string and must match a provider declared for
        // this app, or getUriForFile throws.
        Uri output = FileProvider.getUriForFile(activity, activity.getString(R.string.FILE_PROVIDER), photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Facing hint, 1 for front and 0 for back; the capture intent does not define it, so
        // camera apps may ignore it.
        intent.putExtra("android.intent.extras.CAMERA_FACING", front ? 1 : 0);
        // Lets the camera app write into the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Both callbacks hear beforeCamera before the camera opens.
        if (listener != null) listener.beforeCamera();
        if (fileCallback != null) fileCallback.beforeCamera();
        start(intent, REQUEST_CAMERA);
    }

    void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled photo or album launch reports onFailure; a cancelled recording reports
            // nothing.
            if (requestCode != REQUEST_VIDEO) deliver(null);
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // The camera writes to photoFile itself; a missing file, as when the camera wrote
            // nothing, counts as failure.
            cropOrDeliver(photoFile != null && photoFile.exists() ? photoFile : null);
        } else if (requestCode == REQUEST_ALBUM) {
            // The album gives a content URI, which is copied into a new cache jpg so the callbacks
            // always get a plain file.
            cropOrDeliver(data == null ? null : copy(data.getData(), newPhotoFile()));
        } else if (requestCode == REQUEST_VIDEO && resultListener != null && data != null) {
            // Video needs resultListener and data; without either, or when the copy fails, nothing
            // is reported.
            File dir = new File(AppSession.videoCacheDir);
            dir.mkdirs();
            File video = copy(data.getData(), new File(dir, System.currentTimeMillis() + ".mp4"));
            if (video != null) resultListener.onSuccess(video);
        }
    }

    private void cropOrDeliver(File file) {
        // A failed crop gives null, which deliver turns into onFailure.
        deliver(isCropEnabled && file != null ? crop(file) : file);
    }

    /** The photo's centre at aspectX:aspectY, scaled down to fit maxWidth x maxHeight, as a new jpg; null when unreadable. */
    private File crop(File source) {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Trims the longer side to the ratio, e.g. 4000x3000 at 1:1: 4000 > 3000, so width becomes
        // 3000.
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) width = height * aspectX / aspectY;
            else height = width * aspectY / aspectX;
        }
        // The scale only shrinks: with 1080x1080 limits the 3000x3000 cut gets min(1, 0.36, 0.36)
        // = 0.36, giving 1080x1080; a smaller cut stays at 1.
        float scale = maxWidth > 0 && maxHeight > 0 ? Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height)) : 1f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The offsets centre the cut: (4000 - 3000) / 2 = 500 on the left and 0 on top in the
        // example.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
                width, height, matrix, true);
        // Written beside the source with a crop_ prefix; the uncropped file is kept.
        File target = new File(source.getParent(), "crop_" + source.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            // JPEG at quality 90, whatever the source format was.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    private void deliver(File file) {
        // Each non-null callback gets the same outcome, listener first, then fileCallback.
        for (FileCallback callback : new FileCallback[]{listener, fileCallback}) {
            if (callback == null) continue;
            if (file == null) callback.onFailure();
            else callback.onSuccess(file);
        }
    }

    private File copy(Uri uri, File target) {
        // No URI, or a released picker, gives null, which becomes a failure further up.
        if (uri == null || activity == null) {
            return null;
        }
        // Any error while opening or copying, including a null stream, ends as null.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            return null;
        }
    }

    void showSettingsDialog() {
        if (activity == null) {
            return;
        }
        // The first action only dismisses the dialog; the second opens the app's settings page and
        // then dismisses.
        ConfirmDialog.newInstance(activity.getString(R.string.permission_setting_tip), "",
                activity.getString(R.string.cancel), activity.getString(R.string.main_me_v2_item_title_setting),
                dialog -> {
                    dialog.dismissAllowingStateLoss();
                    return Unit.INSTANCE;
                },
                dialog -> {
                    openAppSettings(this);
                    dialog.dismissAllowingStateLoss();
                    return Unit.INSTANCE;
                }).show(activity.getSupportFragmentManager(), "PermissionSetting");
    }

    /** The camera permission answer: opens the camera, or offers the settings page. */
    public static class CameraPermissionDialog implements RequestPermissionResultCallback {
        public final ImagePicker picker;
        /**
         * The side that takePhoto asked for, passed on to startCamera.
         */
        final boolean front;

        CameraPermissionDialog(ImagePicker picker, boolean front) {
            this.picker = picker;
            this.front = front;
        }

        @Override
        public void onPermissionGranted(String permission) {
            picker.startCamera(front);
        }

        @Override
        public void onPermissionDenied(String permission, boolean isAlwaysDenied) {
            // Any denial, one-off or permanent, offers the settings page.
            picker.showSettingsDialog();
        }

        @Override
        public void onTermsDenied(String permission) {
            picker.showSettingsDialog();
        }
    }

    /** The storage permission answer for the album: opens the album, or offers the settings page. */
    public static class GalleryPermissionDialog implements RequestPermissionResultCallback {
        public final ImagePicker picker;

        GalleryPermissionDialog(ImagePicker picker) {
            this.picker = picker;
        }

        @Override
        public void onPermissionGranted(String permission) {
            // The picked image's URI comes back through ResultFragment to onResult as
            // REQUEST_ALBUM.
            picker.start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        }

        @Override
        public void onPermissionDenied(String permission, boolean isAlwaysDenied) {
            picker.showSettingsDialog();
        }

        @Override
        public void onTermsDenied(String permission) {
            picker.showSettingsDialog();
        }
    }

    /** The camera and microphone answer for recording: starts the recorder, or offers the settings page. */
    public static class StoragePermissionDialog implements RequestPermissionResultCallback {
        public final ImagePicker picker;

        StoragePermissionDialog(ImagePicker picker) {
            this.picker = picker;
        }

        @Override
        public void onPermissionGranted(String permission) {
            // Launches the system recorder; the clip's URI comes back as REQUEST_VIDEO and is
            // copied into the video cache.
            picker.start(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
        }

        @Override
        public void onPermissionDenied(String permission, boolean isAlwaysDenied) {
            picker.showSettingsDialog();
        }

        @Override
        public void onTermsDenied(String permission) {
            picker.showSettingsDialog();
        }
    }

    /**
     * Headless fragment that receives the camera, album and recorder results. It keeps the camera's photo file with
     * the screen's saved state, for the picker of the re-created screen.
     */
    public static class ResultFragment extends Fragment {
        /**
         * Not kept across re-creation; a new picker claims it in its constructor or in start.
         */
        ImagePicker picker;
        String photoPath;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only the path is restored here; the new picker's constructor turns it back into
            // photoFile.
            if (savedInstanceState != null) photoPath = savedInstanceState.getString("photoFile");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved only while a camera target exists, under the same key that onCreate reads.
            if (picker != null && picker.photoFile != null) outState.putString("photoFile", picker.photoFile.getPath());
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A result that arrives with no picker attached is dropped.
            if (picker != null) picker.onResult(requestCode, resultCode, data);
        }
    }
}
