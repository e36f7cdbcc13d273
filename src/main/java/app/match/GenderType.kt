package app.match

/** The loading screens' view of [GenderOption]: the same choice and prices under the names they use. */
enum class GenderType {
    Both, Female, Male;

    private fun option(): GenderOption = GenderOption.valueOf(name)

    val code: Int
        get() = option().type

    val price: Int
        get() = option().getValue()

    val coin: Int
        get() = price

    fun getType(): Int = code

    fun defaultOption(): Int = option().selectedPosition()

    companion object Gender {
        val setting: GenderType
            get() = valueOf(GenderOption.GenderSetting.gender.name)

        val GenderSetting: GenderType
            get() = setting
    }
}
