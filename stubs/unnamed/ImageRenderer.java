// Stand-in for GPUImage's OpenGL renderer (jp.co.cyberagent.android.gpuimage.GPUImage driving a
// GLSurfaceView), which refuses to start without OpenGL ES 2. Nothing is shaded here: the preview runs
// on the camera and the surface is asked to redraw on each frame, but its renderer draws nothing; a
// saved picture holds the pixels it was given, with no filter applied.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Shows a camera's preview through a filter on a GLSurfaceView, and saves pictures to the gallery. */
public class ImageRenderer {

    /** Told, on the main thread, where a picture handed to saveToPictures was saved. */
    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GLSurfaceView glSurfaceView;

    public ImageRenderer(Context context) {
        this.context = context;
    }

    /** Takes the surface and gives it a renderer that draws when asked, as GPUImage does. */
    public void setGlSurfaceView(GLSurfaceView view) {
        glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // No GL here: nothing is drawn.
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** A GL renderer would draw the preview through the filter; here the surface is only redrawn. */
    public void setFilter(GPUImageFilter filter) {
        glSurfaceView.requestRender();
    }

    /**
     * Starts the camera's preview and redraws the surface on every frame. The turn and the flips
     * would orient the GL texture; with nothing drawn they have nothing to act on.
     */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                glSurfaceView.requestRender();
            }
        });
        camera.startPreview();
    }

    /**
     * Writes the bitmap as a JPEG to Pictures/folderName/fileName off the calling thread, hands the
     * file to the media scanner and then tells the listener on the main thread. A failed write is
     * logged and not reported, as in GPUImage.
     */
    public void saveToPictures(final Bitmap bitmap, final String folderName, final String fileName,
            final OnPictureSavedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
                final File file = new File(folder, fileName);
                try {
                    folder.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                MediaScannerConnection.scanFile(context, new String[] {file.toString()}, null, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPictureSaved(Uri.fromFile(file));
                    }
                });
            }
        }).start();
    }
}
