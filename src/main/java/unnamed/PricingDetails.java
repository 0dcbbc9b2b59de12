/*
 * Immutable price value holding a display string, a currency code and a numeric price; it is
 * compared, hashed and printed field by field. One constructor fills absent fields based on a
 * presence bitmask, and the other takes all three values as given.
 */
package unnamed;

public final class PricingDetails {
    public static final PricingDetailsCompanion Companion = new PricingDetailsCompanion();
    public final String formattedPrice;
    public final String currencyCode;
    public final long price;

    /**
     * Bit 1 marks formattedPrice as present, bit 2 currencyCode and bit 4 price; absent fields
     * become "" or 0. Example: seenFields 5 keeps formattedPrice and price but sets currencyCode
     * to "".
     */
    public PricingDetails(int seenFields, long price, String formattedPrice, String currencyCode) {
        if ((seenFields & 1) == 0) {
            this.formattedPrice = "";
        } else {
            this.formattedPrice = formattedPrice;
        }

        if ((seenFields & 2) == 0) {
            this.currencyCode = "";
        } else {
            this.currencyCode = currencyCode;
        }

        if ((seenFields & 4) == 0) {
            this.price = 0L;
        } else {
            this.price = price;
        }

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PricingDetails)) {
            return false;
        }
        PricingDetails other = (PricingDetails) o;
        if (!Equality.areEqual(this.formattedPrice, other.formattedPrice)) {
            return false;
        }
        if (!Equality.areEqual(this.currencyCode, other.currencyCode)) {
            return false;
        }
        return this.price == other.price;
    }

    @Override
    public final int hashCode() {
        // Dereferences both strings, so instances must hold non-null strings; neither constructor
        // checks this.
        int result = (this.formattedPrice.hashCode() * 31 + this.currencyCode.hashCode()) * 31;
        return Long.hashCode(this.price) + result;
    }

    @Override
    public final String toString() {
        return "PricingDetails(formattedPrice=" + this.formattedPrice
                + ", currencyCode=" + this.currencyCode + ", price=" + this.price + ")";
    }

    public PricingDetails(long price, String formattedPrice, String currencyCode) {
        this.formattedPrice = formattedPrice;
        this.currencyCode = currencyCode;
        this.price = price;
    }
}
