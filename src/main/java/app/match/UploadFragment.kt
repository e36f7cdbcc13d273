package app.match

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guide.CertificationHost
import app.res2.IdRes
import app.res2.LayoutRes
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

    /** The config's languages to tick, and the button that stores them and uploads the photos. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutRes.guide_language_layout, container, false)
        val languages = guideController?.getConfig()?.languages.orEmpty()
        val list = view.findViewById<RecyclerView>(IdRes.language_recyclerview)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = languages.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                inflater.inflate(LayoutRes.language_recyclerview_item, parent, false)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val check = holder.itemView.findViewById<CheckedTextView>(IdRes.language_check_tv)
                check.text = languages[position].name
                check.isChecked = selectedLanguages[position] == true
                check.setOnClickListener {
                    check.toggle()
                    selectedLanguages[position] = check.isChecked
                }
            }
        }
        view.findViewById<View>(IdRes.language_next_tv).setOnClickListener(LanguageUploadClickListener(this))
        return view
    }
}
