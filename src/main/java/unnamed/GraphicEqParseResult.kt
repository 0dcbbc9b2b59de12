package unnamed

/** What reading a pasted GraphicEQ text gives: the band levels, or why the text was refused. */
sealed class GraphicEqParseResult

/** The text was refused; [message] says why (the screen shows its own parse-error text). */
class GraphicEqParseError(@JvmField val message: String) : GraphicEqParseResult()

/**
 * The curve read onto the engine's bands: [bandLevels] in millibels, the number of curve points
 * used and the average gain (101 Hz to 10 kHz) that was subtracted.
 */
class ParsedGraphicEq(
    @JvmField val bandLevels: List<Int>,
    @JvmField val pointCount: Int,
    @JvmField val average: Double,
) : GraphicEqParseResult()
