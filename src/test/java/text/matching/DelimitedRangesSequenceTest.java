/*
 * Checks how DelimitedRangesSequence cuts text into inclusive index ranges between the matches a
 * finder reports, covering limits, a clamped start, zero-length matches and a match index of
 * Integer.MIN_VALUE.
 */
package text.matching;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ranges.IntRange;

import org.junit.Test;

public class DelimitedRangesSequenceTest {

    private static List<String> split(String text, int start, int limit) {
        // The finder returns the index and length of the next comma at or after from, or null when
        // none is left.
        DelimitedRangesSequence ranges = new DelimitedRangesSequence(text, start, limit, (input, from) -> {
            int index = input.toString().indexOf(',', from);
            return index < 0 ? null : new Pair<>(index, 1);
        });
        List<String> parts = new ArrayList<>();
        for (IntRange range : (Iterable<IntRange>) ranges::iterator) {
            parts.add(text.substring(range.getFirst(), range.getLast() + 1));
        }
        return parts;
    }

    @Test
    public void splitsAtEachMatch() {
        // Adjacent commas and a trailing comma each yield an empty range, so four parts come back.
        assertEquals(List.of("a", "", "bc", ""), split("a,,bc,", 0, 0));
    }

    @Test
    public void limitKeepsTheRestInTheLastRange() {
        // A limit of n gives at most n ranges, the last running to the end of the text; 0 sets no
        // limit.
        assertEquals(List.of("a", "b,c"), split("a,b,c", 0, 2));
        assertEquals(List.of("a,b,c"), split("a,b,c", 0, 1));
    }

    @Test
    public void startIsClampedIntoTheText() {
        assertEquals(List.of("a", "b"), split("a,b", -4, 0));
        // A start past the end gives a single empty range.
        assertEquals(List.of(""), split("a,b", 9, 0));
    }

    @Test
    public void emptyMatchMovesOn() {
        DelimitedRangesSequence ranges = new DelimitedRangesSequence("ab", 0, 0,
                (input, from) -> from < input.length() ? new Pair<>(from, 0) : null);
        List<IntRange> all = new ArrayList<>();
        ranges.iterator().forEachRemaining(all::add);
        // After a zero-length match the search moves on one character, so matches at 0 and 1 yield
        // an empty range and then one range per letter.
        assertEquals(List.of(new IntRange(0, -1), new IntRange(0, 0), new IntRange(1, 1)), all);
    }

    @Test
    public void minValueIndexGivesEmptyRange() {
        DelimitedRangesSequence ranges = new DelimitedRangesSequence("abc", 0, 0,
                (input, from) -> from == 0 ? new Pair<>(Integer.MIN_VALUE, 0) : null);
        List<IntRange> all = new ArrayList<>();
        ranges.iterator().forEachRemaining(all::add);
        assertEquals(IntRange.Companion.getEMPTY(), all.get(0));
    }
}
