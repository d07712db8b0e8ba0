package com.taltelin.mobile.instore;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.zbar.ImageScanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static org.robolectric.Shadows.shadowOf;

/**
 * In-store screens act for the store the customer shops in: the store picker chooses it first.
 */
public abstract class InStoreTestSupport extends BackendTestSupport {

    protected final UserModalityManager modalityManager = ((TaltelinContextProvider) RuntimeEnvironment
            .getApplication()).getTaltelinContext().getComponent(UserModalityManager.class);

    /** The device has a back camera and its ringer is silent (scanners vibrate, no beep). */
    @Before
    public void deviceWithCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * Holds a barcode (ZBar symbology id, 12 UPC-A) in front of the camera previews on the screen
     * for a few frames, once the scanners have started reading. A screen may put its scanner up
     * only after work off the main thread (Scan, Bag and Go's session checks), which the main
     * looper's clock does not wait for: the previews are waited for first.
     */
    protected static void scan(Activity activity, String code, int type) throws InterruptedException {
        List<View> previews = new ArrayList<>();
        waitUntil(() -> {
            collectPreviews(activity.getWindow().getDecorView(), previews);
            return !previews.isEmpty();
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        previews.clear();
        collectPreviews(activity.getWindow().getDecorView(), previews);
        if (previews.isEmpty()) throw new AssertionError("No camera preview on the screen");
        ImageScanner.show(code, type);
        try {
            Camera camera = Camera.open();
            for (int frame = 0; frame < 3; frame++) {
                for (View preview : previews) ((Camera.PreviewCallback) preview).onPreviewFrame(new byte[0], camera);
                shadowOf(Looper.getMainLooper()).idle();
            }
            camera.release();
        } finally {
            ImageScanner.clear();
        }
    }

    private static void collectPreviews(View view, List<View> found) {
        if (view instanceof Camera.PreviewCallback && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPreviews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Shops in the first store the picker finds near the zip code. */
    protected void shopInStoreNear(String zip) throws Exception {
        chooseStoreNear(zip, ModalityType.IN_STORE);
    }

    /** Shops the way [type] says at the first store the picker finds near the zip code. */
    protected void chooseStoreNear(String zip, ModalityType type) throws Exception {
        Activity picker = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class,
                ModalityOptionsSelectorActivity.buildIntent(RuntimeEnvironment.getApplication(),
                        type, false, false))
                .setup().get();
        EditText zipField = picker.findViewById(R.id.zip_search);
        zipField.setText(zip);
        zipField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = picker.findViewById(R.id.modality_results);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        results.getChildAt(0).performClick();
        waitUntil(picker::isFinishing);
    }

    @After
    public void forgetTheStore() throws Exception {
        modalityManager.deleteAllModalities();
    }
}
