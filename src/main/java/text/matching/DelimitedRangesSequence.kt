package text.matching

class DelimitedRangesSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: CharSequence.(currentIndex: Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        // Clamp a start outside the text into 0..input.length, so the search never begins before
        // or past the text.
        var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
        var nextSearchIndex: Int = currentStartIndex
        var nextItem: IntRange? = null
        var counter: Int = 0

        private fun calculateNext() {
            // Check if the end has been reached.
            if (nextSearchIndex < 0) {
                nextState = 0
                nextItem = null
                return
            }
            // If limit is not reached, look for the next match.
            var nextRange: Pair<Int, Int>? = null
            // A limit of zero or less means no limit. Otherwise at most limit ranges are produced:
            // with limit 2, the second range holds all text after the first match.
            if (limit <= 0 || ++counter < limit) {
                if (nextSearchIndex <= input.length) {
                    nextRange = getNextMatch(input, nextSearchIndex)
                }
            }
            // GEt the next match or create a last range.
            if (nextRange == null) {
                // The last range runs to the end of the text. It is empty when currentStartIndex
                // equals input.length, e.g. 5..4 for a length of 5.
                nextItem = currentStartIndex..input.lastIndex
                nextSearchIndex = -1
            } else {
                val (index, length) = nextRange
                // A match index of Int.MIN_VALUE yields IntRange.EMPTY instead of a range.
                nextItem = if (index == Int.MIN_VALUE) IntRange.EMPTY else currentStartIndex..index - 1
                currentStartIndex = index + length
                // Correctly handle particular case when that range itself is an empty string

                nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
            }
            // The next item is ready
            nextState = 1
        }

        override fun next(): IntRange {
            if (nextState == -1) calculateNext()
            if (nextState == 0) throw NoSuchElementException()
            return nextItem!!.also {
                nextItem = null
                nextState = -1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1) calculateNext()
            return nextState == 1
        }
    }
}
