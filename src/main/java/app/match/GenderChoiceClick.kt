/*
 * A debounced click that opens MatchGenderChoiceDialog. The dialog's arguments are the current
 * gender index, the coin value of each gender option and the free match count. The user's pick
 * comes back to the fragment through a nested listener.
 */
package app.match

import android.os.Bundle
import android.view.View
import app.common.DebouncedClickListener
import app.dialog2.MatchGenderChoiceDialog

class GenderChoiceClick(private val fragment: MainMatchV3PrepareFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        val selection = fragment.genderIndex
        // Each option's getValue is passed as its coin amount under the matching key.
        val allCoin = GenderOption.Both.getValue()
        val femaleCoin: Int = GenderOption.Female.getValue()
        val maleCoin: Int = GenderOption.Male.getValue()
        val freeCount: Int = MainMatchV3PrepareFragment.freeMatchCount
        val dialog = MatchGenderChoiceDialog()
        val args = Bundle()
        args.putInt("selected_position", selection)
        args.putInt("all_coin", allCoin)
        args.putInt("female_coin", femaleCoin)
        args.putInt("male_coin", maleCoin)
        args.putInt("free_count", freeCount)
        dialog.setArguments(args)
        dialog.listener = GenderChoiceListener(fragment)
        dialog.show(fragment.getChildFragmentManager(), "matchGenderChoiceDialog")
    }

    private class GenderChoiceListener(private val fragment: MainMatchV3PrepareFragment) : MatchGenderChoiceDialog.OnCoinPickListener {
        override fun onPick(selection: Int) {
            // Applies the picked index to the fragment, always with true as the second argument
            // from this path.
            fragment.setGender(selection, true)
        }
    }
}
