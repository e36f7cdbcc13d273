package app.match

import android.app.Dialog
import androidx.fragment.app.Fragment
import app.guide.CertificationHost
import com.galnovo.main.guide.GuidePhotoImpl
import java.util.TreeMap

/** The certification step that stores the chosen languages and uploads the guide photos. */
class UploadFragment : Fragment() {
    /** The certification screen; told the step is done once the server stored the answers. */
    var guideController: CertificationHost? = null

    /** Language index in the config's list -> chosen. */
    val selectedLanguages = TreeMap<Int, Boolean>()
    var loadingDialog: Dialog? = null
    var progressDialog: Dialog? = null

    val uploader by lazy { GuidePhotoImpl(requireContext()) }

    /** This step's place in the certification, set by CertificationActivity. */
    val tabIndex: Int
        get() = arguments?.getInt("index") ?: 0
}
