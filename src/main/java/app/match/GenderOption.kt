package app.match

/**
 * The gender a random match asks for (type sent to the server: 0 both, 1 male, 2 female), its place
 * in the choice dialog and its price in coins, set from the match settings' priceConfig.
 */
enum class GenderOption(private val position: Int, val type: Int) {
    Both(0, 0), Female(1, 2), Male(2, 1);

    private var price = 0

    fun setPrice(price: Int) {
        this.price = price
    }

    fun getValue(): Int = price

    fun index(): Int = price

    fun count(): Int = price

    fun selectedPosition(): Int = position

    /** The current choice. */
    object GenderSetting {
        var gender: GenderOption = Both
    }

    object Gender {
        val setting: GenderOption
            get() = GenderSetting.gender
    }
}
