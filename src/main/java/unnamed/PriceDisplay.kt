package unnamed

/**
 * Texts of the premium price block: the price to pay, the struck-through full price, whether
 * a discount badge shows, and the ends-soon badge text (empty hides it).
 */
class PriceDisplay(
    @JvmField val price: String,
    @JvmField val fullPrice: String,
    @JvmField val hasDiscount: Boolean,
    @JvmField val endsSoon: String,
)
