package device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.junit.Test;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for the host's start: boots the app under Robolectric with the videos of a folder in its
 * media database, waits past the splash, prints the texts on the screen and saves it as target/screen.png.
 * Not named *Test, so the normal test run skips it. Start it with
 * mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dvideos=/some/folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private static final String[] EXTENSIONS = {".mp4", ".m4v", ".mkv", ".webm", ".3gp", ".mov"};

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        // Thumbnails are not decoded here: a decode on Glide's threads aborts the host's native graphics.
        Glide.init(application, new GlideBuilder().setDefaultRequestOptions(new RequestOptions().onlyRetrieveFromCache(true)));
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File[] files = new File(System.getProperty("videos", ".")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            for (String extension : EXTENSIONS) {
                if (file.isFile() && name.endsWith(extension)) {
                    MediaProviderStub.addVideo(application, file, durationMs(file), file.lastModified());
                }
            }
        }
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName("com.example.customvideoplayer.NavHostMainActivity");
        Activity activity = Robolectric.buildActivity(main).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(4));
        for (int i = 0; i < 5; i++) {
            looper.idle();
        }
        View decor = activity.getWindow().getDecorView();
        print(decor, 0);
        int width = application.getResources().getDisplayMetrics().widthPixels;
        int height = application.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    /** Every visible TextView's text, one per line, indented by depth. */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  ".repeat(depth) + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** The movie duration from an MP4 header (moov, then mvhd), in ms; 0 when absent or not MP4. */
    static long durationMs(File file) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long start = 0;
            boolean inMoov = false;
            while (start + 8 <= end) {
                in.seek(start);
                long size = in.readInt() & 0xffffffffL;
                String type = type(in);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - start;
                }
                if (size < header) {
                    return 0;
                }
                if (!inMoov && type.equals("moov")) {
                    inMoov = true;
                    end = start + size;
                    start += header;
                } else if (inMoov && type.equals("mvhd")) {
                    int version = in.read();
                    in.skipBytes(3);
                    in.skipBytes(version == 1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                } else {
                    start += size;
                }
            }
            return 0;
        }
    }

    private static String type(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.ISO_8859_1);
    }
}
