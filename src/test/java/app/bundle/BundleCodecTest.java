/*
 * Checks BundleCodec, whose kind, given as a named constant or as a plain number, decides what
 * fromBundle restores and which extractor createExtractors makes; KIND_1 also covers JSON reading,
 * device type, codec ranking, cursors, errors and flushes. Each test builds its input with the
 * bundle helper and checks both the fields it set and the defaults for the keys it left out.
 * Robolectric runs the tests so that Bundle, JsonReader, MatrixCursor and the package manager
 * behave as they do on a device.
 */
package app.bundle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import androidx.test.core.app.ApplicationProvider;

import ads.AdPlaybackState;
import codec.CodecInfo;
import container.ContainerExtractor;
import drm.DrmEvents;
import extractor.Extractor;
import fragmented.FragmentedExtractor;
import player.DeviceInfo;
import player.HeartRating;
import player.MediaItem;
import player.PercentageRating;
import player.PlaybackError;
import player.Player;
import player.PlayerTimeoutException;
import player.StarRating;
import player.ThumbRating;
import player.Timeline;
import report.ThreadInfo;
import selection.TrackOverrides;
import source.TrackGroup;
import store.StoreException;
import stream.AudioStreamExtractor;
import stream.StreamExtractor;
import text.Cue;
import video.VideoFrameSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BundleCodecTest {

    /**
     * Builds a bundle from alternating keys and values, so the argument count must be even; an odd
     * count throws ArrayIndexOutOfBoundsException on the last key. The value's runtime type picks
     * the putter, so 640 goes in as an int and 100L as a long, and the codec reads each key with
     * the getter of that type. An ArrayList is stored as a parcelable list of bundles, which
     * causes the unchecked warning. Any other value, including null, falls through to the int[]
     * cast, so an unexpected type throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static Bundle bundle(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof ArrayList) {
                bundle.putParcelableArrayList(key, (ArrayList<Bundle>) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else {
                bundle.putIntArray(key, (int[]) value);
            }
        }
        return bundle;
    }

    /**
     * Reads JSON from a string in memory; the caller positions the reader, for example with
     * beginArray, before handing it on.
     */
    private static JsonReader json(String text) {
        return new JsonReader(new StringReader(text));
    }

    @Test
    public void fromBundleRestoresFrameSizeDeviceInfoAndError() {
        // Keys "1" and "3" are left out, so height comes back 0 and the pixel ratio 1.0, the
        // codec's defaults.
        VideoFrameSize size = (VideoFrameSize) BundleCodec.KIND_1.fromBundle(bundle("0", 640, "2", 90));
        assertEquals(640, size.width);
        assertEquals(0, size.height);
        assertEquals(90, size.unappliedRotationDegrees);
        assertEquals(1.0F, size.pixelWidthHeightRatio, 0F);

        // A kind passed as a number works like the named constants: 2 restores a DeviceInfo, and
        // the absent key "1" gives minVolume 0.
        DeviceInfo info = (DeviceInfo) new BundleCodec(2).fromBundle(bundle("0", 1, "2", 15));
        assertEquals(1, info.playbackType);
        assertEquals(0, info.minVolume);
        assertEquals(15, info.maxVolume);

        // Key "0" becomes the error code and key "1" the exception message.
        PlaybackError error = (PlaybackError) BundleCodec.KIND_5.fromBundle(bundle("0", 1003, "1", "late"));
        assertEquals(1003, error.errorCode);
        assertEquals("late", error.getMessage());
    }

    @Test
    public void fromBundleRestoresEachRatingKind() {
        // Key "0" picks the rating class (0 heart, 1 percentage, 2 star, 3 thumb), and the meaning
        // of the other keys depends on it; here "1" and "2" set both heart flags.
        HeartRating heart = (HeartRating) BundleCodec.KIND_6.fromBundle(bundle("0", 0, "1", true, "2", true));
        assertTrue(heart.rated && heart.isHeart);
        assertEquals(40F, ((PercentageRating) BundleCodec.KIND_6.fromBundle(bundle("0", 1, "1", 40F))).percent, 0F);
        // With no max-stars key a star rating falls back to 5 stars.
        StarRating star = (StarRating) BundleCodec.KIND_6.fromBundle(bundle("0", 2, "2", 3F));
        assertEquals(5, star.maxStars);
        assertEquals(3F, star.starRating, 0F);
        // Only the rated flag is given, so isThumbsUp stays false.
        ThumbRating thumb = (ThumbRating) BundleCodec.KIND_6.fromBundle(bundle("0", 3, "1", true));
        assertTrue(thumb.rated);
        assertFalse(thumb.isThumbsUp);

        // A missing kind reads as -1.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> BundleCodec.KIND_6.fromBundle(new Bundle()));
        // The message quotes the type as it was read, which shows the -1 default for a missing
        // key.
        assertEquals("Encountered unknown rating type: -1", e.getMessage());
    }

    @Test
    public void fromBundleRestoresPeriodWithAndWithoutAdState() {
        // Without key "1" the duration is the default -9223372036854775807, and without key "4"
        // the ad state is the shared NONE instance, checked by identity.
        Timeline.Period period = (Timeline.Period) BundleCodec.KIND_7.fromBundle(bundle("0", 2, "3", true));
        assertEquals(2, period.windowIndex);
        assertEquals(-9223372036854775807L, period.durationUs);
        assertEquals(0L, period.positionInWindowUs);
        assertTrue(period.isPlaceholder);
        assertSame(AdPlaybackState.NONE, period.adPlaybackState);

        // Key "4" holds a nested bundle whose long array under "0" becomes the ad group times.
        period = (Timeline.Period) BundleCodec.KIND_7.fromBundle(
                bundle("1", 5000L, "4", bundle("0", new long[] {0L, 3000L})));
        assertEquals(5000L, period.durationUs);
        assertArrayEquals(new long[] {0L, 3000L}, period.adPlaybackState.adGroupTimesUs);
    }

    @Test
    public void fromBundleRestoresTrackGroupFormats() {
        // Each format bundle keys its id under "0" and its sample MIME type under "1"; the second
        // format has only an id.
        ArrayList<Bundle> formats = new ArrayList<>();
        formats.add(bundle("0", "a", "1", "video/avc"));
        formats.add(bundle("0", "b"));
        // The ArrayList makes the helper store the formats as a parcelable list under key "0".
        TrackGroup group = (TrackGroup) BundleCodec.KIND_16.fromBundle(bundle("0", formats));
        assertEquals(2, group.formats.length);
        assertEquals("video/avc", group.formats[0].sampleMimeType);
        assertEquals("b", group.formats[1].id);

        // A bundle with no list gives an empty formats array, not null, so length can be read
        // without a check.
        assertEquals(0, ((TrackGroup) BundleCodec.KIND_16.fromBundle(new Bundle())).formats.length);
    }

    @Test
    public void fromBundleRestoresCueFieldsAndDefaults() {
        // Field i is keyed Integer.toString(i, 36): "a" is 10, "d" 13, "e" 14, "g" 16.
        Bundle full = bundle("4", 0.5F, "5", 1, "9", 2, "a", 0.1F, "d", 0xFF00FF00, "e", true, "g", 7F);
        // A CharSequence and an enum are not among the helper's types, so the text and alignment
        // are put directly.
        full.putCharSequence("0", "hi");
        full.putSerializable("1", Layout.Alignment.ALIGN_CENTER);
        Cue cue = (Cue) BundleCodec.KIND_19.fromBundle(full);
        assertEquals("hi", cue.text.toString());
        assertEquals(Layout.Alignment.ALIGN_CENTER, cue.textAlignment);
        assertEquals(0.5F, cue.line, 0F);
        assertEquals(1, cue.lineType);
        assertEquals(0.1F, cue.textSize, 0F);
        assertEquals(2, cue.textSizeType);
        assertTrue(cue.windowColorSet);
        assertEquals(0xFF00FF00, cue.windowColor);
        assertEquals(7F, cue.shearDegrees, 0F);

        // Half of each pair, and the background flag without a color: all unset.
        cue = (Cue) BundleCodec.KIND_19.fromBundle(bundle("4", 0.5F, "9", 2, "e", true));
        assertEquals(null, cue.text);
        assertEquals(null, cue.multiRowAlignment);
        assertEquals(null, cue.bitmap);
        // An unset float reads as -Float.MAX_VALUE and an unset int as Integer.MIN_VALUE, while
        // the window color falls back to 0xFF000000 and shear to 0.
        assertEquals(-Float.MAX_VALUE, cue.line, 0F);
        assertEquals(Integer.MIN_VALUE, cue.lineType);
        assertEquals(Integer.MIN_VALUE, cue.textSizeType);
        assertEquals(-Float.MAX_VALUE, cue.textSize, 0F);
        assertEquals(Integer.MIN_VALUE, cue.lineAnchor);
        assertEquals(-Float.MAX_VALUE, cue.position, 0F);
        assertEquals(-Float.MAX_VALUE, cue.bitmapHeight, 0F);
        assertFalse(cue.windowColorSet);
        assertEquals(0xFF000000, cue.windowColor);
        assertEquals(Integer.MIN_VALUE, cue.verticalType);
        assertEquals(0F, cue.shearDegrees, 0F);
    }

    @Test
    public void fromBundleRestoresTrackOverridesPastFourAndRefusesNullKey() {
        // Five entries are built, each with a one-format group whose id is "f0" to "f4" and
        // indices {i}, so the map must hold more than four pairs.
        ArrayList<Bundle> entries = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ArrayList<Bundle> formats = new ArrayList<>();
            formats.add(bundle("0", "f" + i));
            entries.add(bundle("0", bundle("0", formats), "1", new int[] {i}));
        }
        TrackOverrides overrides = (TrackOverrides) BundleCodec.KIND_20.fromBundle(bundle("0", entries));
        assertEquals(5, overrides.overrides.size());
        int i = 0;
        // Walking values() in step with i shows the restored map keeps the order of the bundle
        // list.
        for (TrackOverrides.Entry entry : overrides.overrides.values()) {
            assertEquals("f" + i, entry.trackGroup.formats[0].id);
            assertArrayEquals(new int[] {i++}, entry.trackIndices);
            // Looking an entry up by its own restored group must return that very entry.
            assertSame(entry, overrides.overrides.get(entry.trackGroup));
        }
        // A bundle with no entry list restores an empty map.
        assertTrue(((TrackOverrides) BundleCodec.KIND_20.fromBundle(new Bundle())).overrides.isEmpty());

        // This sixth entry has indices but no group bundle, so its group restores as null and the
        // map refuses it as a key.
        entries.add(bundle("1", new int[] {0}));
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> BundleCodec.KIND_20.fromBundle(bundle("0", entries)));
        // Only the start of the message is checked: the null key, then "=", then the entry's
        // value.
        assertTrue(e.getMessage().startsWith("null key in entry: null="));
    }

    @Test
    public void fromBundleRestoresClippingAndRefusesNegativeStart() {
        // A start of 100 ms comes from key "0" and relativeToLiveWindow from key "2"; with no end
        // key the end is Long.MIN_VALUE and the other two flags stay false.
        MediaItem.Clipping clipping = (MediaItem.Clipping) BundleCodec.KIND_4.fromBundle(bundle("0", 100L, "2", true));
        assertEquals(100L, clipping.startPositionMs);
        assertEquals(Long.MIN_VALUE, clipping.endPositionMs);
        assertTrue(clipping.relativeToLiveWindow);
        assertFalse(clipping.relativeToDefaultPosition || clipping.startsAtKeyFrame);

        // A start of -1 ms is refused with IllegalArgumentException instead of being restored.
        assertThrows(IllegalArgumentException.class, () -> BundleCodec.KIND_4.fromBundle(bundle("0", -1L)));
    }

    @Test
    public void createExtractorsGivesOneExtractorByType() {
        // The kind decides the type of the first extractor: 10 gives a container extractor, 11 a
        // fragmented one and 12 an audio stream one.
        assertTrue(BundleCodec.KIND_10.createExtractors()[0] instanceof ContainerExtractor);
        assertTrue(new BundleCodec(11).createExtractors()[0] instanceof FragmentedExtractor);
        assertTrue(BundleCodec.KIND_12.createExtractors()[0] instanceof AudioStreamExtractor);
        // For this URI and an empty header map, KIND_1 gives a single transport stream extractor
        // with mode 1, a zero first-sample offset and 112800 search bytes.
        Extractor[] extractors = BundleCodec.KIND_1.createExtractorsFor(Uri.parse("http://a/b.ts"),
                Collections.emptyMap());
        assertEquals(1, extractors.length);
        StreamExtractor stream = (StreamExtractor) extractors[0];
        assertEquals(1, stream.mode);
        assertEquals(0L, stream.timestampOffset.firstSampleTimestampUs);
        assertEquals(112800, stream.timestampSearchBytes);
    }

    @Test
    public void readFromJsonReadsThreadAndNamesMissingProperties() throws Exception {
        // The thread object sits in an array before the number 2 and carries an unknown "extra"
        // property and an empty frame. Reading 2 afterwards shows that readFromJson consumed
        // exactly one object and skipped the extra value.
        JsonReader reader = json("[{\"name\":\"main\",\"extra\":[1],\"importance\":4,"
                + "\"frames\":[{\"class\":\"A\",\"method\":\"run\",\"file\":\"A.java\",\"line\":7},{}]},2]");
        reader.beginArray();
        ThreadInfo thread = (ThreadInfo) BundleCodec.KIND_1.readFromJson(reader);
        assertEquals(2, reader.nextInt());
        assertEquals("main", thread.name);
        assertEquals(4, thread.importance);
        assertEquals(new StackTraceElement("A", "run", "A.java", 7), thread.frames.get(0));
        // An empty frame object becomes empty class and method names, a null file and line -1.
        assertEquals(new StackTraceElement("", "", null, -1), thread.frames.get(1));

        // Missing properties are listed in the fixed order name, importance, frames, separated by
        // spaces.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> BundleCodec.KIND_1.readFromJson(json("{\"name\":\"main\"}")));
        assertEquals("Missing required properties: importance frames", e.getMessage());
        e = assertThrows(IllegalStateException.class, () -> BundleCodec.KIND_1.readFromJson(json("{}")));
        assertEquals("Missing required properties: name importance frames", e.getMessage());

        // KIND_23 reads one value per call as a string and moves the reader on, so the number 3
        // comes back as "3".
        JsonReader values = json("[\"x\",3]");
        values.beginArray();
        assertEquals("x", BundleCodec.KIND_23.readFromJson(values));
        assertEquals("3", BundleCodec.KIND_23.readFromJson(values));
    }

    @Test
    public void getDeviceTypeTakesTheFirstMatchInOrder() {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // With no device type feature set, the result is the empty string.
        assertEquals("", BundleCodec.KIND_1.getDeviceType(context));
        // Each pass turns on one more feature without clearing the earlier ones, so the expected
        // names show that television is checked before watch, watch before automotive and
        // automotive before embedded.
        String[] features = {"embedded", "automotive", "watch", "television"};
        String[] types = {"embedded", "auto", "watch", "tv"};
        for (int i = 0; i < features.length; i++) {
            pm.setSystemFeature("android.hardware.type." + features[i], true);
            assertEquals(types[i], BundleCodec.KIND_1.getDeviceType(context));
        }
    }

    @Test
    public void rankCodecPrefersSoftwareCodecs() {
        // These two software decoder names score 1 and other names score 0, so a higher rank marks
        // the codec to prefer.
        assertEquals(1, BundleCodec.KIND_1.rankCodec(new CodecInfo("OMX.google.aac.decoder")));
        assertEquals(1, BundleCodec.KIND_1.rankCodec(new CodecInfo("c2.android.avc.decoder")));
        // The raw MTK decoder scores -1 only below API 26; the tests run on API 35.
        assertEquals(0, BundleCodec.KIND_1.rankCodec(new CodecInfo("OMX.MTK.AUDIO.DECODER.RAW")));
        assertEquals(0, BundleCodec.KIND_1.rankCodec(new CodecInfo("OMX.other.video.decoder")));
    }

    @Test
    public void applyTellsWhetherCursorHasRowsAndTypeZeroThrows() {
        // Given a cursor, apply returns a Boolean telling whether it has at least one row; it is
        // checked before and after a row is added.
        MatrixCursor cursor = new MatrixCursor(new String[] {"id"});
        assertEquals(Boolean.FALSE, BundleCodec.KIND_1.apply(cursor));
        cursor.addRow(new Object[] {1});
        assertEquals(Boolean.TRUE, BundleCodec.KIND_1.apply(cursor));

        // Kind 0 takes its argument as the failure to open the store and wraps it in a
        // StoreException with a fixed message, keeping the same cause instance.
        RuntimeException timeout = new RuntimeException("timeout");
        StoreException e = assertThrows(StoreException.class, () -> new BundleCodec(0).apply(timeout));
        assertEquals("Timed out while trying to open db.", e.getMessage());
        assertSame(timeout, e.getCause());
        cursor.close();
    }

    @Test
    public void onErrorHandsTheListenerTheTimeoutError() {
        // The one-slot array lets the lambda store what it received, since a local captured by a
        // lambda must be effectively final.
        PlaybackError[] received = new PlaybackError[1];
        // onError calls the listener at once, on this thread, with a 1003 error caused by a
        // PlayerTimeoutException.
        BundleCodec.KIND_1.onError((Player.Listener) error -> received[0] = error);
        assertEquals(1003, received[0].errorCode);
        assertTrue(received[0].getCause() instanceof PlayerTimeoutException);
    }

    @Test
    public void flushSendsTheEvent() {
        // The counter records each send, so a value of 1 means flush sent the event once, before
        // returning.
        int[] sent = new int[1];
        BundleCodec.KIND_1.flush((DrmEvents.Sender) () -> sent[0]++);
        assertEquals(1, sent[0]);
    }
}
