package app.match

import androidx.fragment.app.Fragment

/** One anchor list tab of the home page; its arguments carry show_type (1 contacts, 2 online, 3 new users). */
class MainHomeAnchorFragment : Fragment()
