/*
 * Puts many unrelated callbacks into one class, so that a single shared instance can act as a
 * codec ranker, an extractor factory, a JSON reader, a Bundle deserializer, a device-type probe
 * and several event forwarders across the twelve interfaces it implements. The final type field,
 * set in the constructor and preset in the static KIND_ constants, picks a branch in apply,
 * createExtractors, readFromJson and fromBundle; the other callbacks do the same thing on every
 * instance. Most callbacks take an Object and cast it to one expected class, so a caller passing
 * anything else gets a ClassCastException. Most of the logic sits in fromBundle, which rebuilds
 * player value objects from Bundle entries named by each class's keyForField, filling in defaults
 * for missing keys and checking a few ranges. No state is held beyond type.
 */
package app.bundle;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.JsonReader;

import ads.AdPlaybackState;

import analytics.AnalyticsListener;

import chunks.ChunkHelper;

import codec.CodecInfo;
import codec.CodecUtil;

import collect.ArrayFixedList;
import collect.CollectionBase;
import collect.PackedMap;
import collect.Preconditions;

import container.ContainerExtractor;

import drm.DrmEvents;

import extractor.Extractor;
import extractor.ExtractorFactory;
import extractor.ExtractorFactoryDefaults;

import fragmented.FragmentedExtractor;

import json.ReportJson;

import messages.Messages;

import metadata.TagDecoder;

import platform.LibraryVersions;

import player.Bundleable;
import player.DeviceInfo;
import player.HeartRating;
import player.MediaFormat;
import player.MediaItem;
import player.PercentageRating;
import player.PlaybackError;
import player.Player;
import player.PlayerException;
import player.PlayerTimeoutException;
import player.Rating;
import player.StarRating;
import player.ThumbRating;
import player.Timeline;

import report.FrameList;
import report.ThreadInfo;

import selection.TrackOverrides;

import source.TrackGroup;

import sources.SourceHelper;

import store.StoreException;

import stream.AudioStreamExtractor;
import stream.PayloadReaderFactory;
import stream.StreamExtractor;

import strings.Strings;

import text.Cue;

import util.BundleLists;
import util.Callback;
import util.Checks;
import util.EventFlags;
import util.Listeners;
import util.Platform;
import util.TimestampOffset;

import video.VideoFrameSize;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// One instance per role; the type value selects what each callback does.
public final class BundleCodec implements EventStore.Function, Bundleable.Creator, Listeners.Event,
        Listeners.IterationFinishedEvent, Callback, ExtractorFactory, CodecUtil.ScoreProvider,
        TagDecoder.FramePredicate, SourceHelper.Listener, ChunkHelper.Listener, LibraryVersions.VersionExtractor,
        ReportJson.Transform {

    /**
     * Selector read only by the switch statements in apply, createExtractors, readFromJson and
     * fromBundle; changing a constant's value changes which branch every user of that constant
     * reaches.
     */
    public final int type;

    public BundleCodec(int type) {
        this.type = type;
    }

    /**
     * Shared preset instances, one per selector value. Values missing from this list fall into
     * each switch's default branch unless a case names them.
     */
    public static final BundleCodec KIND_1 = new BundleCodec(1);
    public static final BundleCodec KIND_3 = new BundleCodec(3);
    public static final BundleCodec KIND_4 = new BundleCodec(4);
    public static final BundleCodec KIND_5 = new BundleCodec(5);
    public static final BundleCodec KIND_6 = new BundleCodec(6);
    public static final BundleCodec KIND_7 = new BundleCodec(7);
    public static final BundleCodec KIND_8 = new BundleCodec(8);
    public static final BundleCodec KIND_10 = new BundleCodec(10);
    public static final BundleCodec KIND_12 = new BundleCodec(12);
    public static final BundleCodec KIND_13 = new BundleCodec(13);
    public static final BundleCodec KIND_14 = new BundleCodec(14);
    public static final BundleCodec KIND_15 = new BundleCodec(15);
    public static final BundleCodec KIND_16 = new BundleCodec(16);
    public static final BundleCodec KIND_17 = new BundleCodec(17);
    public static final BundleCodec KIND_18 = new BundleCodec(18);
    public static final BundleCodec KIND_19 = new BundleCodec(19);
    public static final BundleCodec KIND_20 = new BundleCodec(20);
    public static final BundleCodec KIND_22 = new BundleCodec(22);
    public static final BundleCodec KIND_23 = new BundleCodec(23);
    public static final BundleCodec KIND_24 = new BundleCodec(24);

    /**
     * Casts the argument to DrmEvents.Sender and sends it at once, with no buffering.
     */
    @Override
    public void flush(Object p) {
        DrmEvents.Sender event = (DrmEvents.Sender) p;
        event.send();
    }

    @Override
    public boolean isSupported(int widthBits, int heightBits, int channels, int sampleRate, int encoding) {
        return false;
    }

    @Override
    public void onSelected(Object p, EventFlags flags) {
        AnalyticsListener listener = (AnalyticsListener) p;
    }

    /**
     * Reports a player error to the given Player.Listener by wrapping a new PlayerTimeoutException
     * in a PlayerException built with the codes shown; the instance's type plays no part.
     */
    @Override
    public void onError(Object p) {
        Player.Listener listener = (Player.Listener) p;
        listener.onPlayerError(PlayerException.createForUnexpected(new PlayerTimeoutException(1), 1003));
    }

    /**
     * Scores a decoder by name, for a caller that compares scores between codecs.
     */
    @Override
    public int rankCodec(Object p) {
        CodecInfo info = (CodecInfo) p;
        String name = info.name;
        // The software-prefix test comes first, so such names score 1 on any SDK. Trace: the raw
        // audio decoder name scores -1 at SDK 24 and 0 at SDK 26 or later, and any other name
        // scores 0.
        return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 :
                (Platform.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
    }

    /**
     * Behaviour depends on type, and the two branches expect different argument classes.
     */
    @Override
    public Object apply(Object p) {
        switch (this.type) {
            // Never returns a value: it wraps the given Throwable as the cause of a StoreException
            // and throws it.
            case 0: {
                Throwable e = (Throwable) p;
                throw new StoreException("Timed out while trying to open db.", e);
            }
            // Reports whether the query returned at least one row; an empty cursor yields
            // Boolean.FALSE. The cursor is neither moved nor closed here.
            default: {
                Cursor cursor = (Cursor) p;
                return Boolean.valueOf(cursor.getCount() > 0);
            }
        }
    }


    /**
     * Each call builds new extractor instances, so callers never share extractor state between
     * streams.
     */
    @Override
    public Extractor[] createExtractors() {
        switch (this.type) {
            case 10:
                return new Extractor[]{new ContainerExtractor()};
            case 11:
                return new Extractor[]{new FragmentedExtractor(0, null, null, Collections.emptyList())};
            case 12:
                return new Extractor[]{new AudioStreamExtractor()};
            // Any type not named above, including most KIND_ constants, gets the stream extractor
            // with the fixed arguments shown.
            default:
                return new Extractor[]{new StreamExtractor(1, new TimestampOffset(0L), new PayloadReaderFactory(0), 112800)};
        }
    }

    /**
     * Passes this instance to ExtractorFactoryDefaults, so the type chosen in createExtractors
     * still applies when a URI and response headers are supplied.
     */
    @Override
    public Extractor[] createExtractorsFor(Uri uri, Map responseHeaders) {
        return ExtractorFactoryDefaults.createFor(this, uri, responseHeaders);
    }

    /**
     * Type 23 hands the whole value to ReportJson; every other type expects a thread object and
     * builds a ThreadInfo from it.
     */
    @Override
    public Object readFromJson(JsonReader reader) throws IOException {
        switch (this.type) {
            case 23:
                return ReportJson.readValue(reader);
            // Reads the object's fields in any order, keeps the last value for a duplicated name
            // and checks that all three are present only after the closing brace.
            default: {
                reader.beginObject();
                String name = null;
                Integer importance = null;
                FrameList frames = null;
                while (reader.hasNext()) {
                    String nextName = reader.nextName();
                    switch (nextName) {
                        case "name":
                            name = reader.nextString();
                            Objects.requireNonNull(name, "Null name");
                            break;
                        case "importance":
                            importance = Integer.valueOf(reader.nextInt());
                            break;
                        case "frames":
                            frames = ReportJson.readArray(reader, SharedCodec.FRAME_TRANSFORM);
                            break;
                        // Unknown field names are skipped, so added fields in the input do not
                        // break parsing.
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                // Gathers each missing property name with a leading space. For example, with name
                // and frames absent it holds " name", is then combined with " frames" and produces
                // one message listing both.
                String missingProperties = "";
                if (name == null) {
                    missingProperties = " name";
                }
                if (importance == null) {
                    missingProperties = Strings.concat(missingProperties, " importance");
                }
                if (frames == null) {
                    missingProperties = Strings.concat(missingProperties, " frames");
                }
                // Throwing here means importance is non-null below, so the unboxing of
                // importance.intValue() cannot throw a NullPointerException.
                if (!missingProperties.isEmpty()) {
                    throw new IllegalStateException(Strings.concat("Missing required properties:", missingProperties));
                }
                return new ThreadInfo(name, importance.intValue(), frames);
            }
        }
    }

    /**
     * Classifies the device from system feature flags and returns an empty string when none match.
     */
    @Override
    public String getDeviceType(Object p) {
        Context context = (Context) p;
        int sdkInt = Build.VERSION.SDK_INT;
        String deviceType = "";
        // The checks run in a fixed order and the first match wins; a device reporting both the
        // television and watch features is classed as "tv".
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            deviceType = "tv";
        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            deviceType = "watch";
        } else if (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            deviceType = "auto";
        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            deviceType = "embedded";
        }
        return deviceType;
    }

    /**
     * Every branch reads only the keys its target class defines and supplies a default when a key
     * is absent, so a partial Bundle still yields an object unless a check or unknown rating type
     * throws.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            // Java selects cases by value, not position, so this default catches every type not
            // listed below. Missing ints become 0 and the missing float becomes 1.0.
            default: {
                return new VideoFrameSize(bundle.getInt(VideoFrameSize.keyForField(0), 0),
                        bundle.getInt(VideoFrameSize.keyForField(1), 0),
                        bundle.getInt(VideoFrameSize.keyForField(2), 0),
                        bundle.getFloat(VideoFrameSize.keyForField(3), 1.0F));
            }
            case 2: {
                return new DeviceInfo(bundle.getInt(DeviceInfo.keyForField(0), 0),
                        bundle.getInt(DeviceInfo.keyForField(1), 0),
                        bundle.getInt(DeviceInfo.keyForField(2), 0));
            }
            case 5: {
                return new PlaybackError(bundle);
            }
            // The rating kind is stored under Integer.toString(0, 36), which is "0". Values 0 to 3
            // pick heart, percentage, star and thumb; a missing key gives -1 and reaches the
            // exception.
            case 6: {
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                if (ratingType == 0) {
                    Bundleable.Creator heartCreator = HeartRating.CREATOR;
                    return (Rating) heartCreator.fromBundle(bundle);
                } else if (ratingType == 1) {
                    Bundleable.Creator percentageCreator = PercentageRating.CREATOR;
                    // The cast requires PercentageRating.CREATOR to be a SharedCodec instance,
                    // just as the star branch requires an ExtraCodec, or a ClassCastException is
                    // thrown.
                    return (Rating) ((SharedCodec) percentageCreator).fromBundle(bundle);
                } else if (ratingType == 2) {
                    Bundleable.Creator starCreator = StarRating.CREATOR;
                    return (Rating) ((ExtraCodec) starCreator).fromBundle(bundle);
                } else if (ratingType == 3) {
                    Bundleable.Creator thumbCreator = ThumbRating.CREATOR;
                    return (Rating) thumbCreator.fromBundle(bundle);
                } else {
                    throw new IllegalArgumentException(Messages.concat(44, "Encountered unknown rating type: ", ratingType));
                }
            }
            // Rebuilds a Timeline.Period; both leading arguments to set are null because no
            // identifiers are stored in the Bundle.
            case 7: {
                int windowIndex = bundle.getInt(Timeline.Period.keyForField(0), 0);
                long durationUs = bundle.getLong(Timeline.Period.keyForField(1), -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Timeline.Period.keyForField(2), 0L);
                boolean isPlaceholder = bundle.getBoolean(Timeline.Period.keyForField(3));
                Bundle adStateBundle = bundle.getBundle(Timeline.Period.keyForField(4));
                // A missing nested ad bundle yields AdPlaybackState.NONE rather than null.
                AdPlaybackState adState = adStateBundle != null
                        ? (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(adStateBundle)
                        : AdPlaybackState.NONE;
                Timeline.Period period = new Timeline.Period();
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adState, isPlaceholder);
                return period;
            }
            // Formats are stored as a list of Bundles under key "0"; each is decoded with
            // MediaFormat.CREATOR, and ArrayFixedList.EMPTY is the fallback passed to
            // fromBundleList.
            case 16: {
                Bundleable.Creator formatCreator = MediaFormat.CREATOR;
                ArrayList formatBundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
                List formats = BundleLists.fromBundleList(formatCreator, formatBundles, ArrayFixedList.EMPTY);
                return new TrackGroup((MediaFormat[]) formats.toArray(new MediaFormat[0]));
            }
            case 19: {
                CharSequence text = bundle.getCharSequence(Cue.keyForField(0));

                Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(Cue.keyForField(1));
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(Cue.keyForField(2));

                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.keyForField(3));
                // Negative Float.MAX_VALUE and Integer.MIN_VALUE are used throughout this branch
                // as the values for absent keys.
                float line = -3.4028235E38f;
                int lineType = Integer.MIN_VALUE;
                // Line and line type are read as a pair: if either key is missing, both keep their
                // absent values. Text size and its type below follow the same rule.
                if (bundle.containsKey(Cue.keyForField(4)) && bundle.containsKey(Cue.keyForField(5))) {
                    line = bundle.getFloat(Cue.keyForField(4));
                    lineType = bundle.getInt(Cue.keyForField(5));
                }

                int lineAnchor = bundle.containsKey(Cue.keyForField(6)) ? bundle.getInt(Cue.keyForField(6)) : Integer.MIN_VALUE;

                float position = bundle.containsKey(Cue.keyForField(7)) ? bundle.getFloat(Cue.keyForField(7)) : -3.4028235E38f;

                int positionAnchor = bundle.containsKey(Cue.keyForField(8)) ? bundle.getInt(Cue.keyForField(8)) : Integer.MIN_VALUE;

                float textSize = -3.4028235E38f;
                int textSizeType = Integer.MIN_VALUE;
                // Key 10 holds the size and key 9 its type, and the constructor takes the type
                // before the size; keep this pairing if keys change.
                if (bundle.containsKey(Cue.keyForField(10)) && bundle.containsKey(Cue.keyForField(9))) {
                    textSize = bundle.getFloat(Cue.keyForField(10));
                    textSizeType = bundle.getInt(Cue.keyForField(9));
                }

                float size = bundle.containsKey(Cue.keyForField(11)) ? bundle.getFloat(Cue.keyForField(11)) : -3.4028235E38f;

                float bitmapHeight = bundle.containsKey(Cue.keyForField(12)) ? bundle.getFloat(Cue.keyForField(12)) : -3.4028235E38f;

                // Without key 13 the color stays at its fixed default and hasWindowColor remains
                // false.
                boolean hasWindowColor = false;
                int windowColor = -16777216;
                if (bundle.containsKey(Cue.keyForField(13))) {
                    windowColor = bundle.getInt(Cue.keyForField(13));
                    hasWindowColor = true;
                }

                // True only when key 14 is true and key 13 is present; for example, key 14 true
                // with no key 13 gives false.
                boolean windowColorSet = bundle.getBoolean(Cue.keyForField(14), false) ? hasWindowColor : false;

                int verticalType = bundle.containsKey(Cue.keyForField(15)) ? bundle.getInt(Cue.keyForField(15)) : Integer.MIN_VALUE;

                float shearDegrees = bundle.containsKey(Cue.keyForField(16)) ? bundle.getFloat(Cue.keyForField(16)) : 0.0f;

                return new Cue(text, textAlignment, multiRowAlignment, bitmap,
                        line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight,
                        windowColorSet, windowColor, verticalType, shearDegrees);
            }
            // Decodes the stored override entries and maps each entry's TrackGroup to the entry
            // itself.
            case 20: {
                Bundleable.Creator entryCreator = TrackOverrides.Entry.CREATOR;
                ArrayList entryBundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
                List entries = BundleLists.fromBundleList(entryCreator, entryBundles, ArrayFixedList.EMPTY);
                // Keys and values alternate in one array, grown as needed.
                Object[] keysAndValues = new Object[8];
                int size = 0;
                for (int i = 0; i < entries.size(); i++) {
                    TrackOverrides.Entry entry = (TrackOverrides.Entry) entries.get(i);
                    TrackGroup trackGroup = entry.trackGroup;
                    // Pairs occupy two slots each, so eight slots hold four pairs; the fifth entry
                    // needs 10 slots and triggers growth through expandedCapacity(8, 10).
                    int newSize = size + 1;
                    int required = newSize * 2;
                    if (required > keysAndValues.length) {
                        keysAndValues = Arrays.copyOf(keysAndValues,
                                CollectionBase.Builder.expandedCapacity(keysAndValues.length, required));
                    }
                    // Runs before the key and value are stored, so a failing check leaves nothing
                    // partial in the array.
                    Preconditions.checkEntryNotNull(trackGroup, entry);
                    int index = size * 2;
                    keysAndValues[index] = trackGroup;
                    keysAndValues[index + 1] = entry;
                    size = newSize;
                }
                return new TrackOverrides(PackedMap.create(size, keysAndValues));
            }
            // Rebuilds clipping bounds, rejecting negative positions before they reach the
            // builder.
            case 4: {
                MediaItem.Clipping.Builder builder = new MediaItem.Clipping.Builder();
                long startMs = bundle.getLong(MediaItem.Clipping.keyForField(0), 0L);
                // A missing start defaults to 0 and passes; a stored start of -1 fails
                // checkArgument.
                Checks.checkArgument(startMs >= 0L);
                builder.startPositionMs = startMs;

                long endMs = bundle.getLong(MediaItem.Clipping.keyForField(1), Long.MIN_VALUE);
                // Long.MIN_VALUE marks an absent end and is the only negative value accepted; for
                // example, -5 is rejected.
                Checks.checkArgument((endMs == Long.MIN_VALUE) || (endMs >= 0L));
                builder.endPositionMs = endMs;
                builder.relativeToLiveWindow = bundle.getBoolean(MediaItem.Clipping.keyForField(2), false);
                builder.relativeToDefaultPosition = bundle.getBoolean(MediaItem.Clipping.keyForField(3), false);
                builder.startsAtKeyFrame = bundle.getBoolean(MediaItem.Clipping.keyForField(4), false);
                return builder.build();
            }
        }
    }
}
